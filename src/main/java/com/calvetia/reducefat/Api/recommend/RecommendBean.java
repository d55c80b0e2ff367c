/*
 * Models the home recommendation response as three independent lists: banners, shortcut entries
 * and content sections, each a static nested class. A section holds its own list of detail items,
 * and ClickMoreBean reuses that item class for its "more" lists, so changing DetailListBean
 * changes both. Banners can point at a broadcast, a programme or a song. Detail items mix play,
 * video, live-time, image and commodity fields in one flat shape. Many fields are strings even
 * where they hold numbers or flags, so callers compare text rather than numbers.
 */
package com.calvetia.reducefat.Api.recommend;

import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 首页推荐：轮播图、功能入口、分组
 */
public class RecommendBean extends BaseBean {
    /**
     * Each of the three lists is null until set, and the getters return the stored lists
     * themselves, so a caller that sorts or clears one changes this bean.
     */
    private List<BannerListBean> bannerList;
    private List<TurnBean> turnList;
    private List<ConBean> con;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<TurnBean> getTurnList() {
        return turnList;
    }

    public void setTurnList(List<TurnBean> turnList) {
        this.turnList = turnList;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * One banner; besides its own link fields it can carry a column, programme, broadcast and
     * song, any of which may be null when not set.
     */
    public static class BannerListBean {
        private String id;
        /**
         * type and linkType are Strings here, while DetailListBean keeps linkType as an int, so
         * the same check is written differently for the two shapes, for example
         * "1".equals(linkType) versus linkType == 1.
         */
        private String type;
        private String title;
        private String url;
        private String linkType;
        private String linkUrl;
        private String columnId;
        /**
         * Spelled prividerCode, and the accessors repeat it as getPrividerCode, unlike
         * providerCode in DetailListBean and SectionDetailsBean, so code reading both shapes calls
         * two different getter names.
         */
        private String prividerCode;
        /**
         * Kept as text and never parsed here, so sorting banners by this field compares strings
         * character by character.
         */
        private String createTime;
        private String programId;
        private String programColumnName;
        /**
         * The broadcast fields form one group; the frequency and play address are both strings and
         * may be null independently of the id.
         */
        private String broadcastingId;
        private String broadcastingName;
        private String broadcastingFrequency;
        private String broadcastingPlayUrl;
        /**
         * Uses the shared anchor entity from the library module, the same type DetailListBean
         * lists.
         */
        private List<AnchorpersonListEntity> anchorpersonList;
        /**
         * Null unless set; callers reading song fields must check getSong() first.
         */
        private SongBean song;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getPrividerCode() {
            return prividerCode;
        }

        public void setPrividerCode(String prividerCode) {
            this.prividerCode = prividerCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getProgramColumnName() {
            return programColumnName;
        }

        public void setProgramColumnName(String programColumnName) {
            this.programColumnName = programColumnName;
        }

        public String getBroadcastingId() {
            return broadcastingId;
        }

        public void setBroadcastingId(String broadcastingId) {
            this.broadcastingId = broadcastingId;
        }

        public String getBroadcastingName() {
            return broadcastingName;
        }

        public void setBroadcastingName(String broadcastingName) {
            this.broadcastingName = broadcastingName;
        }

        public String getBroadcastingFrequency() {
            return broadcastingFrequency;
        }

        public void setBroadcastingFrequency(String broadcastingFrequency) {
            this.broadcastingFrequency = broadcastingFrequency;
        }

        public String getBroadcastingPlayUrl() {
            return broadcastingPlayUrl;
        }

        public void setBroadcastingPlayUrl(String broadcastingPlayUrl) {
            this.broadcastingPlayUrl = broadcastingPlayUrl;
        }

        /**
         * Returns the stored list, not a copy, and null when the banner has no anchors set.
         */
        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public SongBean getSong() {
            return song;
        }

        public void setSong(SongBean song) {
            this.song = song;
        }

        /**
         * A song attached to a banner: id, name, play address and logo, all strings, with no link
         * back to the banner.
         */
        public static class SongBean {
            private String id;
            private String name;
            /**
             * A separate play address from broadcastingPlayUrl on the banner, so a banner may hold
             * both.
             */
            private String playUrl;
            private String logoUrl;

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
        }
    }

    /**
     * One shortcut entry; all ten fields are Strings, including enable and integral, so on/off
     * checks and point amounts must be compared as text or parsed first.
     */
    public static class TurnBean {
        private String id;
        private String type;
        private String title;
        private String icon;
        /**
         * turnType is separate from type; the two are set and read independently, and nothing
         * keeps them consistent.
         */
        private String turnType;
        /**
         * Link name, address and logo describe the target of the entry and may each be null.
         */
        private String linkName;
        private String linkUrl;
        private String linkLogo;
        /**
         * A flag kept as text, so a test must match the exact string supplied, and an unset value
         * is null, not false.
         */
        private String enable;
        /**
         * Parsing is needed before arithmetic: "10" + "5" gives "105", while Integer.parseInt on
         * each gives 15; null or non-numeric text makes parseInt throw NumberFormatException.
         */
        private String integral;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTurnType() {
            return turnType;
        }

        public void setTurnType(String turnType) {
            this.turnType = turnType;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLinkLogo() {
            return linkLogo;
        }

        public void setLinkLogo(String linkLogo) {
            this.linkLogo = linkLogo;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }

    /**
     * One home section: id and name, int type and layout, a category id and the detail items shown
     * inside it.
     */
    public static class ConBean {
        private String id;
        private String name;
        /**
         * type and layout are ints here, but type is a String in DetailListBean and
         * BannerListBean, so the same name means different Java types at each level; unset values
         * read as 0.
         */
        private int type;
        private int layout;
        private String categoryId;
        /**
         * Null until set; getDetailList() returns this list itself, so edits made while building a
         * view are seen by every holder of this section.
         */
        private List<DetailListBean> detailList;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * Shared by ConBean.detailList and ClickMoreBean.con, so a field added or renamed here
         * changes both lists.
         */
        public static class DetailListBean {
            private String id;
            private String type;
            private String name;
            private String descriptions;
            private String logo;
            /**
             * albumId, providerCode and radioId are independent ids; nothing here requires any of
             * them to be set.
             */
            private String albumId;
            private String providerCode;
            /**
             * userNames is a single string, not a list, whereas anchorpersonList below holds
             * anchor entities as a list.
             */
            private String userNames;
            private String createTime;
            private String radioId;
            private String linkUrl;
            /**
             * An int, unlike linkType in BannerListBean; an unset value reads as 0, which a caller
             * cannot tell apart from a real 0.
             */
            private int linkType;
            private String playUrl;
            /**
             * videoLogo and videoType sit beside playUrl; videoType is an int and defaults to 0
             * when unset.
             */
            private String videoLogo;
            private int videoType;
            /**
             * The counters are ints, so the largest count a field can hold is 2147483647; an unset
             * counter reads as 0.
             */
            private int clickCount;
            private int commentCount;
            /**
             * Start and end times are text; comparing them with compareTo orders them correctly
             * only if both use the same fixed-width format.
             */
            private String startTime;
            private String endTime;
            /**
             * needPay and isExpired are int flags whose unset value is 0, so an item with neither
             * set reads the same as one explicitly given 0.
             */
            private int needPay;
            private int isExpired;
            /** 距离下次直播的秒数 */
            private long nextLiveTime;
            private List<AnchorpersonListEntity> anchorpersonList;
            /**
             * Image items use ImgListBean from the library module, the same type QASubListItemBean
             * uses.
             */
            private List<ImgListBean> imgList;
            /**
             * The commodity fields form one group with the two prices below; each may be null
             * independently.
             */
            private String commodityUrl;
            private String commodityTitle;
            /**
             * Prices are text, so comparing them as strings misleads: "100".compareTo("59") is
             * negative because '1' sorts before '5'; parse them first, for example with new
             * BigDecimal, to get 100 > 59.
             */
            private String originPrice;
            private String price;
            /**
             * Spelled dateilUrl, and the accessors repeat it as getDateilUrl and setDateilUrl.
             */
            private String dateilUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getAlbumId() {
                return albumId;
            }

            public void setAlbumId(String albumId) {
                this.albumId = albumId;
            }

            public String getProviderCode() {
                return providerCode;
            }

            public void setProviderCode(String providerCode) {
                this.providerCode = providerCode;
            }

            public String getUserNames() {
                return userNames;
            }

            public void setUserNames(String userNames) {
                this.userNames = userNames;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getRadioId() {
                return radioId;
            }

            public void setRadioId(String radioId) {
                this.radioId = radioId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getVideoLogo() {
                return videoLogo;
            }

            public void setVideoLogo(String videoLogo) {
                this.videoLogo = videoLogo;
            }

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public int getClickCount() {
                return clickCount;
            }

            public void setClickCount(int clickCount) {
                this.clickCount = clickCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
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

            /**
             * The field comment gives seconds; for example 3725 splits into 1 hour (3725 / 3600),
             * 2 minutes ((3725 % 3600) / 60) and 5 seconds (3725 % 60).
             */
            public long getNextLiveTime() {
                return nextLiveTime;
            }

            public void setNextLiveTime(long nextLiveTime) {
                this.nextLiveTime = nextLiveTime;
            }

            /**
             * Returns the stored anchor list itself, and null when none was set.
             */
            public List<AnchorpersonListEntity> getAnchorpersonList() {
                return anchorpersonList;
            }

            public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
                this.anchorpersonList = anchorpersonList;
            }

            /**
             * Returns the stored image list itself; null when none was set, which is a different
             * state from an empty list.
             */
            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public String getCommodityUrl() {
                return commodityUrl;
            }

            public void setCommodityUrl(String commodityUrl) {
                this.commodityUrl = commodityUrl;
            }

            public String getCommodityTitle() {
                return commodityTitle;
            }

            public void setCommodityTitle(String commodityTitle) {
                this.commodityTitle = commodityTitle;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDateilUrl() {
                return dateilUrl;
            }

            public void setDateilUrl(String dateilUrl) {
                this.dateilUrl = dateilUrl;
            }
        }
    }
}
