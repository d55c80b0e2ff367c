/*
 * Holds the category list reply from getClassification as a list in con whose ClassifyItemBean
 * entries give an int id, a name and a logo address.
 */
package com.calvetia.reducefat.Api.classify;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 分类列表，des 为显示样式
 */
public class ClassificationBean extends BaseBean {
    private List<ClassifyItemBean> con;

    public List<ClassifyItemBean> getCon() {
        return con;
    }

    public void setCon(List<ClassifyItemBean> con) {
        this.con = con;
    }

    public static class ClassifyItemBean {
        /**
         * id is an int, while getoldClassification and getClassificationDetail take channelId as a
         * string, so it must be turned into a string before it is passed to them.
         */
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
