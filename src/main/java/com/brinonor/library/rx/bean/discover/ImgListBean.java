package com.brinonor.library.rx.bean.discover;

import java.io.Serializable;

/**
 * 图片（列表接口 imgList 里的一项）. Serializable because it travels inside the comment beans and to
 * the image pager.
 */
public class ImgListBean implements Serializable {
    private String url;
    /**
     * Id of the picture on the server; pictures made on the device leave it "" or "0".
     */
    private String id;

    public ImgListBean() {
    }

    public ImgListBean(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
