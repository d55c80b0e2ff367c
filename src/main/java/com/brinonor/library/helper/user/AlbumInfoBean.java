/*
 * Holds one column's details, its paging counters, its subscription, purchase and price data, its
 * anchor persons, and a list of AlbumSongInfo track entries in con. Every member is a plain
 * get/set pair with no validation, derivation or cross-checking, so a value such as totalPage or
 * isExpired is only what was last set. AlbumSongInfo carries per-track data and is Serializable on
 * its own. AnchorpersonListEntity items are also used by ProgramListModel. Object fields are null
 * and numbers are 0 until set.
 */
package com.brinonor.library.helper.user;

import com.hzlh.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only state to BaseBean; no method here overrides or calls anything inherited.
 */
public class AlbumInfoBean extends BaseBean {

    /**
     * Held as an int that stays 0 until set; no range is checked, so any int is stored and
     * returned unchanged.
     */
    private int collect;
    private String columnId;
    private String columnName;
    /**
     * count, currentPage, perPage and totalPage are stored separately. totalPage is not computed
     * from count and perPage: count 25 with perPage 10 keeps whatever totalPage was set, not 3.
     */
    private int count;
    private int currentPage;
    private String descriptions;
    /**
     * Like collect, a plain int; it is never derived from subscribeId or checked against it.
     */
    private int isSubscribe;
    private int listenNum;
    private String logoUrl;
    private int perPage;
    private int providerCode;
    private String providerName;
    private int subscribeId;
    /**
     * anchorpersonList and the anchorpersons string are independent. Setting one never updates the
     * other, so the two can disagree.
     */
    private List<AnchorpersonListEntity> anchorpersonList;
    private int totalPage;
    private String anchorpersons;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(int providerCode) {
        this.providerCode = providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public int getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(int subscribeId) {
        this.subscribeId = subscribeId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getAnchorpersons() {
        return anchorpersons;
    }

    public void setAnchorpersons(String anchorpersons) {
        this.anchorpersons = anchorpersons;
    }

    /**
     * The prices are doubles kept apart. Nothing here derives discountedPrice from originalPrice
     * or compares the two.
     */
    private double discountedPrice;//折扣价
    /**
     * expireTime is a raw int, and isExpired is never computed from it. Each holds only what was
     * last set.
     */
    private int expireTime;
    private int isExpired;//是否过期
    private int isPurchased;//是否已购买
    /**
     * needPay is likewise independent of isPurchased, and no combination of the two is rejected.
     */
    private int needPay;//是否需要支付
    private double originalPrice;//原价


    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     * Returns null until a list is set.
     */
    public List<AnchorpersonListEntity> getAnchorpersonList() {
        return anchorpersonList;
    }

    /**
     * Stores the given reference without copying, so the caller's later edits to that list are
     * visible through the getter.
     */
    public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
        this.anchorpersonList = anchorpersonList;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(int isPurchased) {
        this.isPurchased = isPurchased;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Per-track entries, null until setCon is called. Their order is whatever the supplied list
     * holds.
     */
    private List<AlbumSongInfo> con;

    /**
     * Serializable track record whose fields are only Strings and ints, with none marked
     * transient. listenNum, logoUrl and providerName share names with the outer class's fields but
     * hold separate per-track values.
     */
    public static class AlbumSongInfo implements Serializable {
        private String anchorperson;
        private String artist;
        /**
         * Starts as an empty string, so getId returns non-null unless setId is given null.
         */
        private String id = "";
        /**
         * Stored as given; nothing keeps it in step with the track's position in con.
         */
        private int index;
        private int isCollect;
        private int listenNum;
        private String logoUrl;
        private String name;
        private String playUrl;
        private String providerName;
        private int replyNum;
        /**
         * Kept as text and never parsed here.
         */
        private String duration;
        /**
         * ifDownload and isAudition are plain ints that are 0 until set; no value is checked.
         */
        private int ifDownload;//是否可以下载
        private int isAudition;//是否支持试听

        public String getAnchorperson() {
            return anchorperson;
        }

        public void setAnchorperson(String anchorperson) {
            this.anchorperson = anchorperson;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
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

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getIfDownload() {
            return ifDownload;
        }

        public void setIfDownload(int ifDownload) {
            this.ifDownload = ifDownload;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }
    }

    /**
     * Returns the track list reference directly, or null when none was set.
     */
    public List<AlbumSongInfo> getCon() {
        return con;
    }

    public void setCon(List<AlbumSongInfo> con) {
        this.con = con;
    }
}
