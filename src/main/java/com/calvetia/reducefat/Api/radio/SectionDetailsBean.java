/*
 * Describes one entry in a radio detail section: id, name, cover and description, a link image and
 * link address, a provider code and resource id pair, and an int type. It extends nothing and has
 * only plain getters and setters.
 */
package com.calvetia.reducefat.Api.radio;

/**
 * 电台详情板块的条目
 */
public class SectionDetailsBean {
    private String id;
    private String name;
    private String cover;
    private String descriptions;
    private String linkImg;
    private String linkUrl;
    /**
     * providerCode and resourceId are separate strings; nothing here ties them together or checks
     * that both are set.
     */
    private String providerCode;
    private String resourceId;
    /**
     * The only numeric field, so an unset value reads as 0 while every other field reads as null.
     */
    private int type;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
