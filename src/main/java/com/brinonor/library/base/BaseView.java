package com.brinonor.library.base;

import android.view.View;

/**
 * View的基类的就可以
 */

public interface BaseView {
  //一般的错误
  void showError(final String errorText, final View.OnClickListener onClickListener);
  //程序出现错误
  void showException(final String errorText);
  //网络错误
  void showNetError();
  //加载中
  void showLoading(String title);
  ///隐藏loading
  void hideLoading();
  //这个是空点击刷新事件
  void showEmpty(final String tip,final String go2, int drawable, View.OnClickListener onClickListener);
}
