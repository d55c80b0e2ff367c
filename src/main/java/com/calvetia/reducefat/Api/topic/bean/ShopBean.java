/*
 * Plain holder for a shop link: its target URL, a cover image URL and a numeric id, each exposed
 * through a getter and setter that touch the field directly.
 */
package com.calvetia.reducefat.Api.topic.bean;

public class ShopBean {
    /**
     * linkUrl : http://shop.example
     * shoppingCover : http://203.0.113.7:8080/upload/program/cover.jpg
     * shoppingId : 58
     */

    private String linkUrl;
    private String shoppingCover;
    /**
     * Being a long, it reads 0 until set.
     */
    private long shoppingId;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShoppingCover() {
        return shoppingCover;
    }

    public void setShoppingCover(String shoppingCover) {
        this.shoppingCover = shoppingCover;
    }

    public long getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(long shoppingId) {
        this.shoppingId = shoppingId;
    }
}
