/*
 * Describes one gift box entry as delivered inside GiftBoxBean.con. All fourteen fields are
 * Strings, even ones that read like flags, counts or times such as isRecommend, partCount and
 * releaseTime, so callers parse them themselves. giftId, partType and partCount match the three
 * parameters of GiftBoxApi.giftboxClick apart from the user id.
 */
package com.calvetia.reducefat.Api.giftbox;

/**
 * 礼包
 */
public class GiftBox {
    /**
     * id and giftId are separate fields, and giftboxClick takes a giftId, not an id.
     */
    private String id;
    private String giftId;
    private String type;
    private String title;
    private String logo;
    private String cover;
    private String url;
    private String relationId;
    private String recommendWord;
    /**
     * Stored as text, so a check compares with equals; == on Strings compares references, not
     * content.
     */
    private String isRecommend;
    private String partType;
    /**
     * Text as well, and giftboxClick forwards a partCount unchanged.
     */
    private String partCount;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String releaseTime;
    private String useRule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartCount() {
        return partCount;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }
}
