/*
 * Response model for the live interactive home page. The top level holds a refresh delay, a list
 * of sections and one separate broadcast section. Each section has a type, a title, two image
 * addresses, a list of column images and a list of detail entries, each entry describing one
 * resource with its ids, status, template number, time range, parent, room id, link, counters and
 * anchors. The broadcast section instead has a layout number, a name and its own detail entries,
 * one per broadcast, with logo, model types, play URL and radio id.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 直播互动首页：分区列表、广播分区，nextChangeTime 秒后刷新
 */
public class LiveInteractiveBean extends BaseBean {
    /**
     * A long rather than an int; with the delay given in seconds, multiply by 1000 before handing
     * it to a millisecond timer, so 30 becomes 30000.
     */
    private long nextChangeTime;
    /**
     * The ordinary sections, kept apart from broadcastSection, which has a different item type and
     * is not part of this list.
     */
    private List<SectionListBean> sectionList;
    /**
     * A single object, not a list, so the home page carries at most one broadcast section in this
     * model; it stays null when unset.
     */
    private BroadcastSectionBean broadcastSection;

    public long getNextChangeTime() {
        return nextChangeTime;
    }

    public void setNextChangeTime(long nextChangeTime) {
        this.nextChangeTime = nextChangeTime;
    }

    public List<SectionListBean> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionListBean> sectionList) {
        this.sectionList = sectionList;
    }

    public BroadcastSectionBean getBroadcastSection() {
        return broadcastSection;
    }

    public void setBroadcastSection(BroadcastSectionBean broadcastSection) {
        this.broadcastSection = broadcastSection;
    }

    /**
     * sectionType is a string, so any check against a code must use equals, not ==, which compares
     * references.
     */
    public static class SectionListBean {
        private String sectionType;
        private String sectionTitle;
        /**
         * Two single image addresses, a static one and a live one, sit beside the columnImage
         * list; which one is shown is decided outside this model.
         */
        private String staticImage;
        private String liveImage;
        /**
         * Reuses ImgListBean from the shared discover package for each column image.
         */
        private List<ImgListBean> columnImage;
        /**
         * Shares the field name sectionDetails with BroadcastSectionBean but holds a different
         * element type, so the two lists cannot be mixed.
         */
        private List<SectionDetailsBean> sectionDetails;

        public String getSectionType() {
            return sectionType;
        }

        public void setSectionType(String sectionType) {
            this.sectionType = sectionType;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public void setSectionTitle(String sectionTitle) {
            this.sectionTitle = sectionTitle;
        }

        public String getStaticImage() {
            return staticImage;
        }

        public void setStaticImage(String staticImage) {
            this.staticImage = staticImage;
        }

        public String getLiveImage() {
            return liveImage;
        }

        public void setLiveImage(String liveImage) {
            this.liveImage = liveImage;
        }

        public List<ImgListBean> getColumnImage() {
            return columnImage;
        }

        public void setColumnImage(List<ImgListBean> columnImage) {
            this.columnImage = columnImage;
        }

        public List<SectionDetailsBean> getSectionDetails() {
            return sectionDetails;
        }

        public void setSectionDetails(List<SectionDetailsBean> sectionDetails) {
            this.sectionDetails = sectionDetails;
        }

        /**
         * One resource in a section; resourceId and subResourceId are two separate string ids, and
         * parentId with parentName ties the entry to a parent record.
         */
        public static class SectionDetailsBean {
            private String resourceId;
            private String subResourceId;
            private String resourceName;
            private String resourceTitle;
            /** 1、2、3 */
            private String resourceStatus;
            /**
             * The template is an int while the status is a string, so the two are compared
             * differently; an unset template reads as 0.
             */
            private int resourceTemplate;
            /**
             * Start and end times are raw strings from the response; any comparison with the clock
             * needs parsing first.
             */
            private String startTime;
            private String endTime;
            private String parentId;
            private String parentName;
            /**
             * columnRoomId and linkUrl are strings with no checks here, so either may be null or
             * empty.
             */
            private String columnRoomId;
            private String linkUrl;
            /**
             * Two independent int counters, each reading 0 when unset; this model never combines
             * them.
             */
            private int statisticalData;
            private int roomBaseNum;
            /**
             * Uses the same AnchorpersonListEntity element type as the anchor list in
             * ColumnContentBean.
             */
            private List<AnchorpersonListEntity> anchorpersonList;

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getSubResourceId() {
                return subResourceId;
            }

            public void setSubResourceId(String subResourceId) {
                this.subResourceId = subResourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public String getResourceTitle() {
                return resourceTitle;
            }

            public void setResourceTitle(String resourceTitle) {
                this.resourceTitle = resourceTitle;
            }

            public String getResourceStatus() {
                return resourceStatus;
            }

            public void setResourceStatus(String resourceStatus) {
                this.resourceStatus = resourceStatus;
            }

            public int getResourceTemplate() {
                return resourceTemplate;
            }

            public void setResourceTemplate(int resourceTemplate) {
                this.resourceTemplate = resourceTemplate;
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

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getColumnRoomId() {
                return columnRoomId;
            }

            public void setColumnRoomId(String columnRoomId) {
                this.columnRoomId = columnRoomId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getStatisticalData() {
                return statisticalData;
            }

            public void setStatisticalData(int statisticalData) {
                this.statisticalData = statisticalData;
            }

            public int getRoomBaseNum() {
                return roomBaseNum;
            }

            public void setRoomBaseNum(int roomBaseNum) {
                this.roomBaseNum = roomBaseNum;
            }

            public List<AnchorpersonListEntity> getAnchorpersonList() {
                return anchorpersonList;
            }

            public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
                this.anchorpersonList = anchorpersonList;
            }
        }
    }

    /**
     * The broadcast section; layout is an int code, so an unset layout reads as 0.
     */
    public static class BroadcastSectionBean {
        private int layout;
        private String sectionName;
        /**
         * One entry per broadcast; null until set, so check before iterating.
         */
        private List<BroadcastDetailsBean> sectionDetails;

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public List<BroadcastDetailsBean> getSectionDetails() {
            return sectionDetails;
        }

        public void setSectionDetails(List<BroadcastDetailsBean> sectionDetails) {
            this.sectionDetails = sectionDetails;
        }

        /**
         * One broadcast. Its id field is spelled broadCastId with a capital C, unlike the
         * broadcastId request key in LiveInteractiveApi.getColumnResource, so any mapping by
         * property name must match this spelling.
         */
        public static class BroadcastDetailsBean {
            private String broadCastId;
            private String broadCastName;
            private String logoUrl;
            /**
             * modelType and interactiveModelType are two separate string codes; a check on one
             * says nothing about the other.
             */
            private String modelType;
            private String interactiveModelType;
            /**
             * playUrl and radioId are both kept as strings, and an entry may have either set
             * without the other.
             */
            private String playUrl;
            private String radioId;

            public String getBroadCastId() {
                return broadCastId;
            }

            public void setBroadCastId(String broadCastId) {
                this.broadCastId = broadCastId;
            }

            public String getBroadCastName() {
                return broadCastName;
            }

            public void setBroadCastName(String broadCastName) {
                this.broadCastName = broadCastName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getModelType() {
                return modelType;
            }

            public void setModelType(String modelType) {
                this.modelType = modelType;
            }

            public String getInteractiveModelType() {
                return interactiveModelType;
            }

            public void setInteractiveModelType(String interactiveModelType) {
                this.interactiveModelType = interactiveModelType;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getRadioId() {
                return radioId;
            }

            public void setRadioId(String radioId) {
                this.radioId = radioId;
            }
        }
    }
}
