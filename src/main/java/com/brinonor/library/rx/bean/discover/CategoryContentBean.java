/*
 * Holds one section of a category response: two integer codes, type and layout, and the list of
 * detail items. It is a plain mutable holder with no logic, and detailList stays null until it is
 * set.
 */
package com.brinonor.library.rx.bean.discover;

import java.util.List;

/**
 * 分类内容的一个版块: type and layout choose how the section is drawn, detailList holds its items.
 */
public class CategoryContentBean {

    private int type;
    private int layout;
    private List<CategoryContentDetailBean> detailList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public List<CategoryContentDetailBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CategoryContentDetailBean> detailList) {
        this.detailList = detailList;
    }
}
