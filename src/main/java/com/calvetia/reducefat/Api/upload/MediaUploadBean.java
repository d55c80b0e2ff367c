/*
 * Holds the upload reply: the uploaded image locations as one String in imgList and a voice file
 * address in voiceUrl, alongside the BaseBean fields.
 */
package com.calvetia.reducefat.Api.upload;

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
