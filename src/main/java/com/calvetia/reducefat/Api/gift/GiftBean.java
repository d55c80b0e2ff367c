/*
 * Holds one gift entry: its description, cost, icon, id, name, type, unit, currency name, count
 * and display type. GiftListBean delivers a list of these, and sendGift reads one from ReqGiftSend
 * to fill its request.
 */
package com.calvetia.reducefat.Api.gift;

public class GiftBean {
    private String presentDes;
    private String presentCost;
    private String presentIcon;
    private String presentId;
    private String presentName;
    private String presentType;
    private String presentUnit;
    private String moneyName;
    /**
     * num is a String, and sendGift sends it through String.valueOf, so an unset count goes out as
     * the text null.
     */
    private String num;
    /**
     * showType is the only int field, so it defaults to 0; sendGift appends it to an empty string
     * and sends it as presentShowType.
     */
    private int showType;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPresentDes() {
        return presentDes;
    }

    public void setPresentDes(String presentDes) {
        this.presentDes = presentDes;
    }

    public String getPresentCost() {
        return presentCost;
    }

    public void setPresentCost(String presentCost) {
        this.presentCost = presentCost;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public String getPresentId() {
        return presentId;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }

    public String getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public String getPresentType() {
        return presentType;
    }

    public void setPresentType(String presentType) {
        this.presentType = presentType;
    }

    public String getPresentUnit() {
        return presentUnit;
    }

    public void setPresentUnit(String presentUnit) {
        this.presentUnit = presentUnit;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
