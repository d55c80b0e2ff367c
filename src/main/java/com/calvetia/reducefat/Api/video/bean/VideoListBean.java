/*
 * Response model for a video page: videoInfo describes the current item and videoList the items
 * listed with it. Plain fields with getters and setters and no logic; nothing is validated, so
 * missing objects and lists stay null and missing ints stay 0. Its nested VideoInfoBean shares a
 * simple name with VideoHomeListBean's broadcast bean but has different fields (id, channelId and
 * video-prefixed names), so the two are not interchangeable.
 */
package com.calvetia.reducefat.Api.video.bean;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 视频列表及当前视频信息
 */
public class VideoListBean extends BaseBean {
    /**
     * Null when not set; readers must check before using it.
     */
    private VideoInfoBean videoInfo;
    /**
     * The getter returns this same list reference, not a copy; it may be null or empty.
     */
    private List<VideosBean> videoList;

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<VideosBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideosBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Details of the current video: id and channel, title, address, icon, introduction, view
     * count, time window, web page and hosts.
     */
    public static class VideoInfoBean {
        /**
         * Numeric id, 0 when absent; channelId next to it is a String and a separate value.
         */
        private int id;
        private String channelId;
        private String videoTitle;
        private String videoUrl;
        /**
         * Icon address as given; no URL check is done.
         */
        private String videoIcon;
        private String videoIntroduce;
        /**
         * View count held as text; parse it before doing arithmetic.
         */
        private String videoPv;
        /**
         * Start and end times are raw strings with no format enforced here.
         */
        private String startTime;
        private String endTime;
        private String h5Url;
        private List<AnchorpersonListEntity> anchorpersonList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public void setVideoIntroduce(String videoIntroduce) {
            this.videoIntroduce = videoIntroduce;
        }

        public String getVideoPv() {
            return videoPv;
        }

        public void setVideoPv(String videoPv) {
            this.videoPv = videoPv;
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

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }
    }

    /**
     * One entry of videoList. Compared with VideoInfoBean it adds type and videoDuration and drops
     * channelId, so converting between the two loses or lacks those fields.
     */
    public static class VideosBean {
        private int id;
        /** 0:直播 */
        private int type;
        private String videoTitle;
        private String videoUrl;
        private String videoIcon;
        private String videoIntroduce;
        /**
         * Duration as a String; no unit or format is fixed here, so display it as given or parse
         * it knowingly.
         */
        private String videoDuration;
        /**
         * View count as text, like VideoInfoBean.videoPv.
         */
        private String videoPv;
        private String startTime;
        private String endTime;
        /**
         * Web page address for this entry, separate from videoUrl.
         */
        private String h5Url;
        /**
         * Host list; null when absent, so check before iterating.
         */
        private List<AnchorpersonListEntity> anchorpersonList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public void setVideoIntroduce(String videoIntroduce) {
            this.videoIntroduce = videoIntroduce;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getVideoPv() {
            return videoPv;
        }

        public void setVideoPv(String videoPv) {
            this.videoPv = videoPv;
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

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }
    }
}
