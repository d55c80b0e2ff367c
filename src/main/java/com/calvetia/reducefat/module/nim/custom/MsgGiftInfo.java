/*
 * Holds the data of a gift message: the gift's name, icon, amount spent and count; the sender's
 * name and level icon; a presenter flag and display type stored as strings; and the gift type plus
 * anchor id and name. Each field has a plain getter and setter with no checks.
 */
package com.calvetia.reducefat.module.nim.custom;

public class MsgGiftInfo {
	private String presentName;  //礼物名称
	private String presentIcon;  //礼物图标
	/**
	 * A double, so amounts with fractions are kept as given.
	 */
	private double presentCast;  //送礼物花的钱币
    /**
     * 0 until set.
     */
    private int  presentNum;  //送礼物个数
    private String userLevelIcon;//用户等级图标
    private String userName;  //用户名字
    /**
     * Stored as a string rather than a boolean, so readers compare string values.
     */
    private String isPresenter;  //是否是主持人
    private String showType;  //展示类型

    /**
     * Like the fields above, these are plain strings that stay null until set.
     */
    private String presentType;
    private String anchorpersonId;
    private String anchorpersonName;

	public double getPresentCast() {
		return presentCast;
	}
	public void setPresentCast(double presentCast) {
		this.presentCast = presentCast;
	}
	public String getPresentIcon() {
		return presentIcon;
	}
	public void setPresentIcon(String presentIcon) {
		this.presentIcon = presentIcon;
	}
	public String getPresentName() {
		return presentName;
	}
	public void setPresentName(String presentName) {
		this.presentName = presentName;
	}

    public int getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
    }

    public String getPresentType() {
        return presentType;
    }

    public void setPresentType(String presentType) {
        this.presentType = presentType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public void setUserLevelIcon(String userLevelIcon) {
        this.userLevelIcon = userLevelIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsPresenter() {
        return isPresenter;
    }

    public void setIsPresenter(String isPresenter) {
        this.isPresenter = isPresenter;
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
}
