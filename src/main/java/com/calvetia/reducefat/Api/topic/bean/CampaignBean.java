/*
 * Holds one campaign entry: string id, title, logo, link URL and creation time, plus an int
 * activityType, with no logic. Unlike the response beans here, it does not extend BaseBean.
 */
package com.calvetia.reducefat.Api.topic.bean;

/**
 * 活动
 */
public class CampaignBean {
    private String id;
    private String title;
    private String logo;
    private String url;
    private String createTime;
    /**
     * An int that defaults to 0 when unset; no set of valid values is defined here.
     */
    private int activityType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
}
