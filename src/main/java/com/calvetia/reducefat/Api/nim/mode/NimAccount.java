/*
 * A plain holder of four String properties, each with a getter and a setter and no validation.
 */
package com.calvetia.reducefat.Api.nim.mode;

public class NimAccount {
    private String icon;
    private String levelLogo;
    private String nickName;
    /**
     * Held as a String rather than a boolean, so any text value is kept exactly as it is set.
     */
    private String isAnchor;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }
}
