/*
 * Holds top-level broadcast fields (name, live image, play URL, nextLiveTime and two type strings)
 * plus con, a list of ProgramItem groups. Each group is a datetime string with its list of
 * ProgamlistEntity programs. Each program entry carries ids, a name, a cover, start and end times,
 * a play URL, counters, ImgListBean logos and AnchorpersonListEntity anchor persons. Every member
 * is a plain accessor with no parsing, ordering or validation, so times and dates come back
 * exactly as set. Of the three classes, only ProgamlistEntity implements Serializable.
 */
package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;
import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only state to BaseBean; nothing inherited is overridden or called here.
 */
public class ProgramListModel extends BaseBean {
    private List<ProgramItem> con;

    /**
     * Both type strings are stored as given; no set of accepted values is defined here.
     */
    private String interactiveModelType;
    private String modelType;
    private String broadcastLiveImg;
    private String broadcastName;
    private String broadcastPlayUrl;
    /**
     * Raw int that is 0 until set. This class fixes no unit for it and never compares it with the
     * programs' times.
     */
    private int nextLiveTime;

    public String getInteractiveModelType() {
        return interactiveModelType;
    }

    public void setInteractiveModelType(String interactiveModelType) {
        this.interactiveModelType = interactiveModelType;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getBroadcastLiveImg() {
        return broadcastLiveImg;
    }

    public void setBroadcastLiveImg(String broadcastLiveImg) {
        this.broadcastLiveImg = broadcastLiveImg;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public String getBroadcastPlayUrl() {
        return broadcastPlayUrl;
    }

    public void setBroadcastPlayUrl(String broadcastPlayUrl) {
        this.broadcastPlayUrl = broadcastPlayUrl;
    }

    public int getNextLiveTime() {
        return nextLiveTime;
    }

    public void setNextLiveTime(int nextLiveTime) {
        this.nextLiveTime = nextLiveTime;
    }


    /**
     * Keeps the caller's list reference without copying; null is accepted and later returned by
     * getCon.
     */
    public void setCon(List<ProgramItem> con) {
        this.con = con;
    }

    public List<ProgramItem> getCon() {
        return con;
    }

    /**
     * Groups programs under one datetime string. The string is never parsed, and nothing checks
     * that the entries' programDate matches it.
     */
    public static class ProgramItem {

        private String datetime;
        /**
         * Null until setProgamlist is called; entries keep the order of the supplied list.
         */
        private List<ProgamlistEntity> progamlist;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setProgamlist(List<ProgamlistEntity> progamlist) {
            this.progamlist = progamlist;
        }

        public List<ProgamlistEntity> getProgamlist() {
            return progamlist;
        }

        /**
         * Serializable program entry with no field marked transient, so default serialization
         * writes every field.
         */
        public static class ProgamlistEntity implements Serializable {
            private String id;
            private String name;
            private String columnId;
            /**
             * columnRoomId, channelId and columnId are separate strings; none is derived from
             * another.
             */
            private String columnRoomId;
            private String channelId;
            public String getColumnRoomId() {
                return columnRoomId;
            }

            public void setColumnRoomId(String columnRoomId) {
                this.columnRoomId = columnRoomId;
            }
            /**
             * Fields resume after the columnRoomId accessors. Java allows members in any order, so
             * these are ordinary instance fields like those above.
             */
            private List<ImgListBean> logoList;
            private String cover;
            /**
             * startTime and endTime are raw strings; nothing parses them or checks that start
             * comes before end.
             */
            private String startTime;
            private String endTime;
            private String programDate;
            private String playUrl;
            /**
             * A String here, unlike the int listenNum counters in AlbumInfoBean, so callers must
             * parse it themselves if they need a number.
             */
            private String playTimes;
            private String type;

            /**
             * Per-program value, independent of the outer ProgramListModel's broadcastName.
             */
            private String broadcastName;
            /**
             * Plain int count that is 0 until set.
             */
            private int appraiseCount;

            private List<AnchorpersonListEntity> anchorpersonList;


            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlayTimes(String playTimes) {
                this.playTimes = playTimes;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public void setProgramDate(String programDate) {
                this.programDate = programDate;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Stores the reference without copying, so the caller's later edits to the list are
             * seen through getAnchorpersonList.
             */
            public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
                this.anchorpersonList = anchorpersonList;
            }

            public void setLogoList(List<ImgListBean> logoList) {
                this.logoList = logoList;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getColumnId() {
                return columnId;
            }

            public String getCover() {
                return cover;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPlayTimes() {
                return playTimes;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getProgramDate() {
                return programDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getType() {
                return type;
            }

            public String getBroadcastName() {
                return broadcastName;
            }

            public void setBroadcastName(String broadcastName) {
                this.broadcastName = broadcastName;
            }

            public int getAppraiseCount() {
                return appraiseCount;
            }

            public void setAppraiseCount(int appraiseCount) {
                this.appraiseCount = appraiseCount;
            }

            /**
             * Both list getters return the stored reference, or null when it was never set.
             */
            public List<AnchorpersonListEntity> getAnchorpersonList() {
                return anchorpersonList;
            }

            public List<ImgListBean> getLogoList() {
                return logoList;
            }
        }
    }
}
