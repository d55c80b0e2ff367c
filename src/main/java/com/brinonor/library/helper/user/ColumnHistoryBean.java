/*
 * Holds one response of past programs for a column: the program list plus the broadcast's id and
 * name and a flag for the history button, each with a plain getter and setter; ColumnBean
 * describes one program with its date, times, type, play address, column, chat room and anchors.
 */
package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 栏目的往期节目列表
 */
public class ColumnHistoryBean extends BaseBean {
    /**
     * Past programs; null until set, and getCon returns the stored list itself, so changing it
     * changes this bean.
     */
    private List<ColumnBean> con;
    private String broadcastId;
    private String broadcastName;
    /**
     * 1 shows the history button in the chat room.
     */
    private int ifShow;

    public List<ColumnBean> getCon() {
        return con;
    }

    public void setCon(List<ColumnBean> con) {
        this.con = con;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    /**
     * 0 until set, which is not the value 1 that shows the button.
     */
    public int getIfShow() {
        return ifShow;
    }

    public void setIfShow(int ifShow) {
        this.ifShow = ifShow;
    }

    /**
     * Static, so it can be created without a ColumnHistoryBean; every field is null or 0 until its
     * setter runs.
     */
    public static class ColumnBean {
        private String programId;
        private String programName;
        /**
         * "yyyy-MM-dd".
         */
        private String programDate;
        /**
         * "HH:mm".
         */
        private String startTime;
        /**
         * "HH:mm".
         */
        private String endTime;
        /**
         * 1 直播 (live), 2 回听 (replay), 3 预告 (preview), 4 not started yet.
         */
        private int programType;
        private String playUrl;
        private String columnId;
        /**
         * Chat room id; empty when the program has none.
         */
        private String columnRoomId;
        /**
         * Anchors of the program; the getter returns this list itself.
         */
        private List<AnchorpersonListEntity> anchorpersonList;

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        /**
         * The date and times are kept as text in the formats noted above and are not parsed here.
         */
        public String getProgramDate() {
            return programDate;
        }

        public void setProgramDate(String programDate) {
            this.programDate = programDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * 0 when unset, matching none of the four listed types.
         */
        public int getProgramType() {
            return programType;
        }

        public void setProgramType(int programType) {
            this.programType = programType;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        /**
         * Callers checking for no room must handle the empty string, not only null.
         */
        public String getColumnRoomId() {
            return columnRoomId;
        }

        public void setColumnRoomId(String columnRoomId) {
            this.columnRoomId = columnRoomId;
        }

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }
    }
}
