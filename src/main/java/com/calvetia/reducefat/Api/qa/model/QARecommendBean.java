/*
 * Plain data holder for one recommended question, with its expert, charge fields, voice answer,
 * images and nested question items. Unlike the other beans in this package, it does not extend
 * BaseBean. Every field is set and read through a matching accessor, and nothing is computed,
 * checked or converted.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.List;

public class QARecommendBean {

    /**
     * chargeAmount and minCharge are doubles with no rounding or range check here, so any value
     * that is set is returned unchanged.
     */
    private double chargeAmount;
    private String classifyId;
    private String classifyName;
    private String content;
    /**
     * createTime is kept as a String, so this class does no date parsing or time-zone handling.
     */
    private String createTime;
    /**
     * enableView, expertDelStatus and isFee are raw int codes that are never checked against any
     * allowed set; an unset one reads as 0.
     */
    private int enableView;
    private int expertDelStatus;
    private String expertIcon;
    private String expertId;
    private String expertName;
    private String intro;
    private int isFee;
    private double minCharge;
    private String questionId;
    /**
     * All three voice fields are strings, voiceDuration included, so callers must parse the
     * duration before doing any arithmetic with it.
     */
    private String voiceContent;
    private String voiceDuration;
    private String voiceUrl;
    private int watchNum;
    /**
     * imgList holds ImgListBean objects, whereas MediaUploadBean carries its imgList as a single
     * String.
     */
    private List<ImgListBean> imgList;
    /**
     * qaList nests QASubListItemBean entries. Both list fields stay null until set, and their
     * getters hand back the same list reference that was stored.
     */
    private List<QASubListItemBean> qaList;

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEnableView() {
        return enableView;
    }

    public void setEnableView(int enableView) {
        this.enableView = enableView;
    }


    public String getExpertIcon() {
        return expertIcon;
    }

    public void setExpertIcon(String expertIcon) {
        this.expertIcon = expertIcon;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public List<QASubListItemBean> getQaList() {
        return qaList;
    }

    public void setQaList(List<QASubListItemBean> qaList) {
        this.qaList = qaList;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(double minCharge) {
        this.minCharge = minCharge;
    }

    public int getExpertDelStatus() {
        return expertDelStatus;
    }

    public void setExpertDelStatus(int expertDelStatus) {
        this.expertDelStatus = expertDelStatus;
    }
}
