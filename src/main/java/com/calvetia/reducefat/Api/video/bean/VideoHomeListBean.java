/*
 * Response model for the video home page: a list of plates, each plate a flat record with an
 * optional broadcast part (VideoInfoBean) and an optional video part (VideoExpandBean). It holds
 * plain fields with getters and setters and no logic, so nothing is checked or converted; unset
 * objects and lists stay null and unset ints stay 0. Each nested class is static, so its instances
 * exist without an outer object. The nested names are scoped to this class, and VideoListBean has
 * its own, differently shaped VideoInfoBean, so imports must name the right outer class.
 */
package com.calvetia.reducefat.Api.video.bean;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 视频首页板块列表，sort 为分页游标
 */
public class VideoHomeListBean extends BaseBean {
    /**
     * Null until set; the getter returns this very list, so callers that change it change the
     * bean.
     */
    private List<VideoPlateListBean> videoPlateList;

    public List<VideoPlateListBean> getVideoPlateList() {
        return videoPlateList;
    }

    public void setVideoPlateList(List<VideoPlateListBean> videoPlateList) {
        this.videoPlateList = videoPlateList;
    }

    /**
     * One plate of the home page. It carries both a videoInfo and a videoExpand slot, and nothing
     * in this class ties either slot to type, so readers must check each for null before use.
     */
    public static class VideoPlateListBean {
        /**
         * Plate id, 0 when absent; separate from the broadcast and video ids in the nested
         * objects.
         */
        private int id;
        /**
         * Kept as a String, so it is passed on exactly as received and never parsed or compared
         * numerically here.
         */
        private String sort;
        /**
         * Plate kind as an int code; the codes are not defined in this class, and 0 is also the
         * value when unset.
         */
        private int type;
        private String title;
        private String cover;
        /**
         * Plain text; no date format is applied or checked here.
         */
        private String liveStartTime;
        /**
         * Plate-level play address, distinct from the broadcastUrl, videoUrl and h5Url fields of
         * the nested objects.
         */
        private String playUrl;
        private String playDescribe;
        private VideoInfoBean videoInfo;
        private VideoExpandBean videoExpand;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getPlayDescribe() {
            return playDescribe;
        }

        public void setPlayDescribe(String playDescribe) {
            this.playDescribe = playDescribe;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public VideoExpandBean getVideoExpand() {
            return videoExpand;
        }

        public void setVideoExpand(VideoExpandBean videoExpand) {
            this.videoExpand = videoExpand;
        }

        /**
         * Broadcast details of a plate: id, name, stream address, icon, introduction, view count,
         * time window, web page and hosts.
         */
        public static class VideoInfoBean {
            private int broadcastId;
            private String broadcastName;
            private String broadcastUrl;
            private String broadcastIcon;
            private String broadcastIntroduce;
            /**
             * View count kept as a String, so it holds whatever text the source sends; do
             * arithmetic only after parsing it.
             */
            private String broadcastPv;
            /**
             * startTime and endTime are raw strings; any comparison must parse them first.
             */
            private String startTime;
            private String endTime;
            private String h5Url;
            /**
             * Host entries typed by the shared library's AnchorpersonListEntity; null when absent,
             * and may be empty.
             */
            private List<AnchorpersonListEntity> anchorpersonList;

            public int getBroadcastId() {
                return broadcastId;
            }

            public void setBroadcastId(int broadcastId) {
                this.broadcastId = broadcastId;
            }

            public String getBroadcastName() {
                return broadcastName;
            }

            public void setBroadcastName(String broadcastName) {
                this.broadcastName = broadcastName;
            }

            public String getBroadcastUrl() {
                return broadcastUrl;
            }

            public void setBroadcastUrl(String broadcastUrl) {
                this.broadcastUrl = broadcastUrl;
            }

            public String getBroadcastIcon() {
                return broadcastIcon;
            }

            public void setBroadcastIcon(String broadcastIcon) {
                this.broadcastIcon = broadcastIcon;
            }

            public String getBroadcastIntroduce() {
                return broadcastIntroduce;
            }

            public void setBroadcastIntroduce(String broadcastIntroduce) {
                this.broadcastIntroduce = broadcastIntroduce;
            }

            public String getBroadcastPv() {
                return broadcastPv;
            }

            public void setBroadcastPv(String broadcastPv) {
                this.broadcastPv = broadcastPv;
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
         * Recorded-video details of a plate; the same fields as VideoListBean.VideoInfoBean except
         * channelId, startTime and endTime, so copying between the two must skip those.
         */
        public static class VideoExpandBean {
            private int id;
            private String videoTitle;
            private String videoUrl;
            private String videoIcon;
            private String videoIntroduce;
            /**
             * Also a String view count, like broadcastPv.
             */
            private String videoPv;
            /**
             * Each nested object has its own h5Url; the plate itself has none, only playUrl.
             */
            private String h5Url;
            private List<AnchorpersonListEntity> anchorpersonList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
}
