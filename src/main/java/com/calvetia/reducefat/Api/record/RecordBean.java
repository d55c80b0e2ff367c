/*
 * Holds one listening record as plain fields for the local database: an int id plus nine strings
 * that name, locate and date the played item. Unlike most beans nearby it does not extend
 * BaseBean, and it has no logic, so every getter returns exactly what its setter last stored.
 */
package com.calvetia.reducefat.Api.record;

/**
 * 收听记录（本地数据库实体）
 */
public class RecordBean {
    /**
     * Defaults to 0 until set, and is separate from the string recordId, so nothing in this class
     * keeps the two identifiers in step.
     */
    private int id;
    private String recordId;
    private String columnId;
    private String columnName;
    /**
     * Kept as text, with no parsing or format check here, so any ordering by date is up to the
     * code that stores or reads it.
     */
    private String date;
    private String describe;
    private String name;
    private String picUrl;
    private String playUrl;
    private String providerCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }
}
