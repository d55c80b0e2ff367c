/*
 * Describes one question-and-answer expert: identity and icon, short and detailed introductions, a
 * category name, a minimum charge, an askable status and a level value. Unlike the list beans it
 * extends nothing, so it carries no BaseBean fields.
 */
package com.calvetia.reducefat.Api.qa.model;

/**
 * 问答专家
 */
public class QAExpertBean {
    private String expertId;
    private String expertName;
    private String expertIcon;
    private String intro;
    private String detailIntro;
    private String classifyName;
    /**
     * A double, so arithmetic on amounts can show binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double minCharge;
    /** 0:不可提问 */
    private int expertStatus;
    /**
     * Kept under this name with an underscore, which the accessors repeat as getStart_level and
     * setStart_level.
     */
    private double start_level;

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

    public String getDetailIntro() {
        return detailIntro;
    }

    public void setDetailIntro(String detailIntro) {
        this.detailIntro = detailIntro;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(double minCharge) {
        this.minCharge = minCharge;
    }

    /**
     * An unset status reads as 0, which the field comment marks as not open to questions.
     */
    public int getExpertStatus() {
        return expertStatus;
    }

    public void setExpertStatus(int expertStatus) {
        this.expertStatus = expertStatus;
    }

    public double getStart_level() {
        return start_level;
    }

    public void setStart_level(double start_level) {
        this.start_level = start_level;
    }
}
