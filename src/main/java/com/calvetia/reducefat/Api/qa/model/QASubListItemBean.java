/*
 * Describes one follow-up or answer under a question. It holds an int type, text content, an
 * optional voice clip with its duration, a list of images, and the answering expert's id, name,
 * icon, introduction and category. It extends nothing, so it carries no BaseBean fields.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import java.util.List;

/**
 * 问题下的追问、回答
 */
public class QASubListItemBean {
    /**
     * An int that tells entries apart; an unset value reads as 0.
     */
    private int type;
    private String content;
    private String voiceUrl;
    /**
     * The duration is text, not a number, so adding durations needs parsing first, for example
     * "15" + "20" concatenates to "1520".
     */
    private String voiceDuration;
    /**
     * Null and an empty list are different states; getImgList() returns the stored list itself, so
     * edits by the caller change this bean.
     */
    private List<ImgListBean> imgList;
    private String expertId;
    private String expertName;
    private String expertIcon;
    private String intro;
    private String classifyName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertIcon() {
        return expertIcon;
    }

    public void setExpertIcon(String expertIcon) {
        this.expertIcon = expertIcon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
