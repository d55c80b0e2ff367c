/*
 * Holds one category content entry as plain fields with a getter and setter for each; nothing is
 * computed, checked or converted, so each setter stores its argument as given and each getter
 * returns it.
 */
package com.brinonor.library.rx.bean.discover;

/**
 * 分类内容的一项（detailList 里的一项）
 */
public class CategoryContentDetailBean {

    /**
     * An int, so an entry whose id was never set reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String logo;
    private String descriptions;
    private int clickCount;
    /**
     * Content type as text ("2" link, "3"-"5" pages on the server, ...).
     */
    private String type;
    private String linkType;
    private String linkUrl;
    /**
     * Kept as text; nothing here parses it, so whatever format the caller stores comes back
     * unchanged.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
