/*
 * Holds one red gift bag entry as plain get/set properties: the posting anchorperson's id, icon,
 * name and level icon, a creation time, the bag's id and name, and an int ifUserCanRob. Every
 * accessor reads or writes its field directly, with no checks.
 */
package com.calvetia.reducefat.Api.topic.bean;

/**
 * Description: 红包数据实体
 */
public class RedPaperBean {

    /**
     * anchorpersonId : 10007
     * anchorpersonIcon : http://img.example/upload/avatar/avatar_200_200.jpg
     * anchorpersonName : 哈哈哈
     * userLevelIcon :
     * createTime :
     * redgiftbagId : 10009
     * redgiftbagName : 发发发
     * ifUserCanRob:0,1
     */

    private String anchorpersonId;
    private String anchorpersonIcon;
    private String anchorpersonName;
    private String userLevelIcon;
    /**
     * createTime is kept as a raw string, and no date parsing happens here.
     */
    private String createTime;
    /**
     * Stored as a long although anchorpersonId is a String, so a missing value reads as 0 rather
     * than null.
     */
    private long redgiftbagId;
    private String redgiftbagName;
    /**
     * Being an int, it reads 0 until set; the sample above lists 0 and 1 as its values.
     */
    private int ifUserCanRob;

    public int getIfUserCanRob() {
        return ifUserCanRob;
    }

    public void setIfUserCanRob(int ifUserCanRob) {
        this.ifUserCanRob = ifUserCanRob;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public String getAnchorpersonIcon() {
        return anchorpersonIcon;
    }

    public void setAnchorpersonIcon(String anchorpersonIcon) {
        this.anchorpersonIcon = anchorpersonIcon;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getRedgiftbagId() {
        return redgiftbagId;
    }

    public void setRedgiftbagId(long redgiftbagId) {
        this.redgiftbagId = redgiftbagId;
    }

    public String getRedgiftbagName() {
        return redgiftbagName;
    }

    public void setRedgiftbagName(String redgiftbagName) {
        this.redgiftbagName = redgiftbagName;
    }
}
