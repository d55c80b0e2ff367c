/*
 * Holds a single banner image URL behind one getter and setter.
 */
package com.brinonor.library.rx.bean.home;

/**
 * 首页轮播图
 */
public class BannerList {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
