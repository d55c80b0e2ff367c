/*
 * Holds one entry's icon and title as plain text, each with a getter and setter; nothing is
 * checked or converted.
 */
package com.brinonor.library.rx.bean.home;

/**
 * 首页入口（图标和标题）
 */
public class TurnList {

    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
