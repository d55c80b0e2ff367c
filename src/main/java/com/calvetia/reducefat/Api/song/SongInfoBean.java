/*
 * Wraps one song's details: the BaseBean subclass holds a single SongInfo, which carries ids,
 * playback and logo URLs, its column, duration, counters, several int flags and the list of
 * anchorpersons. SongInfo is Serializable, so a whole song can be written with Java serialization,
 * for example as a Serializable extra in an Android Intent or Bundle. No field is validated; the
 * getters return exactly what was set.
 */
package com.calvetia.reducefat.Api.song;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.hzlh.sdk.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 歌曲详情
 */
public class SongInfoBean extends BaseBean {
    /**
     * Null until setSongInfo runs; SongInfoBean itself is not Serializable, only the nested
     * SongInfo is.
     */
    private SongInfo songInfo;

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    /**
     * Serialization writes every field including anchorpersonList, so it succeeds only if that
     * list's AnchorpersonListEntity elements are themselves Serializable.
     */
    public static class SongInfo implements Serializable {
        private String id;
        private String name;
        private String playUrl;
        private String logoUrl;
        private String columnId;
        private String columnName;
        /**
         * Duration is text, so no unit or format is enforced here.
         */
        private String duration;
        /**
         * The counters are ints that default to 0 when unset, so each holds at most 2,147,483,647.
         */
        private int listenNum;
        private int replyNum;
        private int praiseCount;
        /**
         * isPraise and isCollect are int flags rather than booleans; an unset value reads as 0.
         */
        private int isPraise;
        private int isCollect;
        /** 0:不可下载 1:可下载 */
        private int ifDownload;
        /**
         * needPay and isExpired are also ints defaulting to 0; this class does not combine them
         * with ifDownload into any single decision about playing or downloading.
         */
        private int needPay;
        private int isExpired;
        /**
         * Null until set; it uses the same AnchorpersonListEntity type as the video banner beans.
         */
        private List<AnchorpersonListEntity> anchorpersonList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIfDownload() {
            return ifDownload;
        }

        public void setIfDownload(int ifDownload) {
            this.ifDownload = ifDownload;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }
    }
}
