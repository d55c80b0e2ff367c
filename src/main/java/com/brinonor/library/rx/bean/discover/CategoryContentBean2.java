/*
 * Holds one article entry of a list response as a plain mutable holder. It carries an id, display
 * text, a logo address, view and comment counters, a type code kept as text, a link and its
 * creation time. It has no logic of its own, and how linkUrl is read depends on linkType.
 */
package com.brinonor.library.rx.bean.discover;

/**
 * 文章列表的一项（channelIndex2 接口）
 */
public class CategoryContentBean2 {

    private int id;
    private String name;
    private String logo;
    private String descriptions;
    /**
     * These counts are primitive ints, so they stay 0 when nothing sets them.
     */
    private int clickCount;
    private int commentCount;
    /**
     * Unlike the integer codes in this class, type is a String, so it must be compared as text.
     */
    private String type;
    /**
     * 0 means linkUrl is a path on the server, anything else a full address.
     */
    private int linkType;
    private String linkUrl;
    /**
     * Kept as the text it was set to; nothing here parses it.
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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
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
