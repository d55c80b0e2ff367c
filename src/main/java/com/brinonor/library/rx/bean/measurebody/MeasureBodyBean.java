/*
 * Holds one body measurement record: ids, times as text, a type flag, body age and the
 * body-composition values as doubles. Every getter returns its field as stored and every setter
 * stores its argument unchanged. No value is derived from another here, and no range is checked.
 * Numeric fields read 0 and text fields read null until they are set, so a reader cannot tell an
 * unset value from a real zero.
 */
package com.brinonor.library.rx.bean.measurebody;

import java.io.Serializable;

/**
 * 一次体测记录. Serializable because the report page receives it in its extras.
 */
public class MeasureBodyBean implements Serializable {

    private int id;
    private String userId;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;
    /**
     * Kept as text beside createTime; nothing in this class derives time or date from createTime
     * or keeps the three in step, so a caller that changes one must set the others itself.
     */
    private String time;
    private String date;
    /**
     * 0 is a scale measurement (it has a report), other values are entered weights.
     */
    private int type;
    /**
     * Whole years as an int; a record that never sets it reads 0.
     */
    private int bodyAge;
    private double weight;
    /**
     * Stored as given; no setter here recomputes it when weight changes, so setting weight alone
     * leaves bmi at its old value.
     */
    private double bmi;
    /**
     * This and the rate and index fields below are plain doubles with no unit or range check, so
     * any value, negatives included, is kept as set.
     */
    private double bodyFatRate;
    private double basalMetabolicRate;
    private double waterContent;
    private double rateOfMuscle;
    private double proteinPercentage;
    private double boneMass;
    private double subcutaneousFatRate;
    private double visceralFatIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public double getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public void setBasalMetabolicRate(double basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public double getWaterContent() {
        return waterContent;
    }

    public void setWaterContent(double waterContent) {
        this.waterContent = waterContent;
    }

    public double getRateOfMuscle() {
        return rateOfMuscle;
    }

    public void setRateOfMuscle(double rateOfMuscle) {
        this.rateOfMuscle = rateOfMuscle;
    }

    public double getProteinPercentage() {
        return proteinPercentage;
    }

    public void setProteinPercentage(double proteinPercentage) {
        this.proteinPercentage = proteinPercentage;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public double getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    public void setSubcutaneousFatRate(double subcutaneousFatRate) {
        this.subcutaneousFatRate = subcutaneousFatRate;
    }

    public double getVisceralFatIndex() {
        return visceralFatIndex;
    }

    public void setVisceralFatIndex(double visceralFatIndex) {
        this.visceralFatIndex = visceralFatIndex;
    }
}
