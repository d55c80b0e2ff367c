/*
 * Carries a my-activities reply: BaseBean's fields, an int count, and a list con of MyActivity
 * entries. Each entry holds an id, title, cover and creation time as strings.
 */
package com.calvetia.reducefat.Api.User.activity;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 我的活动列表，count 为新活动数
 */
public class MyActivityListBean extends BaseBean {
    /**
     * Nothing here ties count to con's size, so the two can differ. An unset count reads 0.
     */
    private int count;
    /**
     * getCon returns this same list object, so changes the caller makes to it show up in the bean.
     */
    private List<MyActivity> con;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MyActivity> getCon() {
        return con;
    }

    public void setCon(List<MyActivity> con) {
        this.con = con;
    }

    /**
     * 参加的一个活动
     */
    public static class MyActivity {
        /**
         * The class is static nested, so instances need no enclosing MyActivityListBean.
         */
        private String id;
        private String title;
        private String cover;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
