/*
 * Holds one welfare entry as plain properties: the posting anchorperson's id, icon, name and level
 * icon, a creation time, the welfare's id, name, link and icon, and an int ifUserCanRob. It has
 * the same first five fields and ifUserCanRob as RedPaperBean but declares its own copies, with no
 * common parent. Accessors read and write their fields directly, with no checks.
 */
package com.calvetia.reducefat.Api.topic.bean;

public class WelfareInfoBean {
    /**
     * anchorpersonId : 10001
     * anchorpersonIcon : http://img.example/upload/avatar/avatar_200_200.jpg
     * anchorpersonName : 哦哦哦哦
     * userLevelIcon :
     * createTime :
     * welfareId : 10010
     * welfareName : 得得二位文
     * linkUrl :
     * welfareIcon : http://203.0.113.20:8080/upload/activity/welfare/icon.jpg
     */

    private String anchorpersonId;
    private String anchorpersonIcon;
    private String anchorpersonName;
    private String userLevelIcon;
    private String createTime;
    /**
     * Being a long, an absent id reads as 0 rather than null, unlike the String anchorpersonId.
     */
    private long welfareId;
    private String welfareName;
    /**
     * linkUrl may be empty, as the sample above shows, and nothing in this class checks it.
     */
    private String linkUrl;
    private String welfareIcon;
    /**
     * Not listed in the sample above; being an int, it reads 0 until set.
     */
    private int ifUserCanRob;

    /**
     * The accessors are grouped in a different order from the fields, but each getter and setter
     * pair still maps to exactly one field.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIfUserCanRob() {
        return ifUserCanRob;
    }

    public void setIfUserCanRob(int ifUserCanRob) {
        this.ifUserCanRob = ifUserCanRob;
    }

    public String getAnchorpersonIcon() {
        return anchorpersonIcon;
    }

    public void setAnchorpersonIcon(String anchorpersonIcon) {
        this.anchorpersonIcon = anchorpersonIcon;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public String getAnchorpersonName() {
        return anchorpersonName;
    }

    public void setAnchorpersonName(String anchorpersonName) {
        this.anchorpersonName = anchorpersonName;
    }

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public void setUserLevelIcon(String userLevelIcon) {
        this.userLevelIcon = userLevelIcon;
    }


    public String getWelfareIcon() {
        return welfareIcon;
    }

    public void setWelfareIcon(String welfareIcon) {
        this.welfareIcon = welfareIcon;
    }

    public long getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(long welfareId) {
        this.welfareId = welfareId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
