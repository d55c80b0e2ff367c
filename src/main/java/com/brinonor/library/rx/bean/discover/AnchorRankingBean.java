/*
 * Holds one row of anchor ranking data as six plain fields, each read and written through a getter
 * and setter with no validation, conversion or default beyond Java's own.
 */
package com.brinonor.library.rx.bean.discover;

public class AnchorRankingBean {

    /**
     * A primitive int, so an unset fan count reads as 0 rather than null.
     */
    private int fansNum;
    private String anchorId;
    private String nickName;
    private String icon;
    private String levelIcon;
    /**
     * Kept as a String, so callers that compare or sort by income must parse it themselves.
     */
    private String income;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncome() {
        return income;
    }
}
