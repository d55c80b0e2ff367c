/*
 * Holds one point of the weight curve: an int id, weight, BMI and body-fat rate as floats, and the
 * creation time as text, each behind a getter and setter with no conversion.
 */
package com.brinonor.library.rx.bean.measurebody;

/**
 * 体重曲线的一个点; id is the paging cursor of the next request.
 */
public class MeasureLineBean {

    private int id;
    /**
     * A float, while MeasureBodyBean holds weight, bmi and bodyFatRate as doubles, so copying
     * those values from there to here narrows them to float precision.
     */
    private float weight;
    private float bmi;
    private float bodyFatRate;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(float bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
