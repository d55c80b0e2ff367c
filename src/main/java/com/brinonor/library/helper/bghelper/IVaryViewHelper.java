package com.brinonor.library.helper.bghelper;

import android.content.Context;
import android.view.View;

/**
 * Swaps a view in place for another layout, and can later restore the original view.
 */
public interface IVaryViewHelper {
    /**
     * 获取要变换的View
     */
    View getView();

    /**
     * 显示layout
     *
     * @param targetView 要显示的View
     */
    void showLayout(final View targetView);

    /**
     * 恢复View
     */
    void restoreView();

    /**
     * 获取显示的View
     */
    View getCurrentLayout();

    /**
     * 填充布局 -- 从layout XML文件中加载布局
     *
     * @param layoutId 要加载的Layout文件Id
     * @return 填充以后的View
     */
    View inflate(final int layoutId);

    /**
     * 获取上下文
     */
    Context getContext();
}
