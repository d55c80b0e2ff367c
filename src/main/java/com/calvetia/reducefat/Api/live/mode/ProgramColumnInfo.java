/*
 * Holds a live room's programme column details one level down. The outer bean only keeps a
 * reference to a nested object. That nested class stores a praise count, title and name, video
 * state, a base room number and two address strings. Readers call getObject() first and then the
 * nested getters.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.hzlh.sdk.net.BaseBean;

/**
 * 直播间节目栏目信息
 */
public class ProgramColumnInfo extends BaseBean {
    /**
     * Null until setObject is called, so getObject() can return null and callers must check it
     * before reading nested values.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {
        private int praiseNum;
        private String columnTitle;
        private String columnName;
        /** 1:有视频信号 */
        private String videoStatus;
        /**
         * An int like praiseNum, so an unset value reads as 0 and never as null.
         */
        private int roomBaseNum;
        private String videoUrl;
        private String playUrl;

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        /**
         * Returns text, so the signal check against 1 in the field comment must compare with the
         * string "1", not the number 1.
         */
        public String getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(String videoStatus) {
            this.videoStatus = videoStatus;
        }

        public int getRoomBaseNum() {
            return roomBaseNum;
        }

        public void setRoomBaseNum(int roomBaseNum) {
            this.roomBaseNum = roomBaseNum;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
