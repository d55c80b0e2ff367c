package com.calvetia.reducefat.view;

/**
 * 对ScrollView滑动做监听
 */

public interface OnSrollViewListener {
    /**
     * 设置滑动监听的方法
     * @param scrollView  监听滑动的继承自ScrollView的控件
     * @param x    当前的横向滚动位置
     * @param y    当前的纵向滚动位置
     * @param oldX   之前的横向滚动位置
     * @param oldY   之前的纵向滚动位置
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
