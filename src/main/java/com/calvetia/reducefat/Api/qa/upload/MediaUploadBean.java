/*
 * Upload response with imgList and voiceUrl, both Strings, on top of BaseBean. imgList is one
 * String rather than a list, so any splitting is left to the caller.
 */
package com.calvetia.reducefat.Api.qa.upload;

import com.hzlh.sdk.net.BaseBean;

public class MediaUploadBean extends BaseBean {

    private String imgList;
    private String voiceUrl;

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
