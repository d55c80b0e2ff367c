/*
 * Models a list of activities held in con. Each activityListItem carries text fields for its id,
 * title, cover, conent and three dates, plus int counts for browsing and comments and an int type.
 * The outer class only wraps the list on top of BaseBean, and the nested class is static, so it
 * can be built without an outer instance.
 */
package com.calvetia.reducefat.Api.activity;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 活动列表
 */
public class ActivityListBean extends BaseBean {
    /**
     * Null unless set, so getCon can return null rather than an empty list.
     */
    private List<activityListItem> con;

    public List<activityListItem> getCon() {
        return con;
    }

    public void setCon(List<activityListItem> con) {
        this.con = con;
    }

    public static class activityListItem {
        private String id;
        private String title;
        private String cover;
        private String conent;
        /**
         * createTime, startDate and endDate are raw strings, so any date comparison or formatting
         * is left to the caller.
         */
        private String createTime;
        private String startDate;
        private String endDate;
        /**
         * browseVolume, commentCount and type are ints that read 0 when unset, so 0 cannot tell an
         * absent value from a real zero.
         */
        private int browseVolume;
        private int commentCount;
        private int type;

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

        public String getConent() {
            return conent;
        }

        public void setConent(String conent) {
            this.conent = conent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getBrowseVolume() {
            return browseVolume;
        }

        public void setBrowseVolume(int browseVolume) {
            this.browseVolume = browseVolume;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
