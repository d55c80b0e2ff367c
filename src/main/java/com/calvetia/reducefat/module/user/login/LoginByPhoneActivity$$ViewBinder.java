/*
 * Binds the phone-login screen's views to a LoginByPhoneActivity. bind looks up each of the ten
 * views by resource id, casts it and stores it in the field of the same name on the target. Eight
 * of those views also get a click listener that forwards to target.OnClick, so a single method
 * handles every tap. unbind nulls the ten fields again.
 */
package com.calvetia.reducefat.module.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;

public class LoginByPhoneActivity$$ViewBinder<T extends LoginByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each lookup names the field, and the method where one is
   * bound, so ButterKnife's error for an id missing from the layout says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches OnClick once. For tv_login this means one login request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two edit texts are stored only and get no listener; OnClick reads their text when
    // tv_login is tapped.
    view = finder.findRequiredView(source, R.id.login_user_edit, "field 'login_user_edit'");
    target.login_user_edit = finder.castView(view, R.id.login_user_edit, "field 'login_user_edit'");
    view = finder.findRequiredView(source, R.id.login_password_edit, "field 'login_password_edit'");
    target.login_password_edit = finder.castView(view, R.id.login_password_edit, "field 'login_password_edit'");
    view = finder.findRequiredView(source, R.id.iv_pass_see, "field 'iv_pass_see' and method 'OnClick'");
    target.iv_pass_see = finder.castView(view, R.id.iv_pass_see, "field 'iv_pass_see'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Every listener calls the same OnClick, which switches on the view id. A new clickable view
    // needs both a binding here and a case there.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'OnClick'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'OnClick'");
    target.tv_forget_password = finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_wx, "field 'tv_login_wx' and method 'OnClick'");
    target.tv_login_wx = finder.castView(view, R.id.tv_login_wx, "field 'tv_login_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_qq, "field 'tv_login_qq' and method 'OnClick'");
    target.tv_login_qq = finder.castView(view, R.id.tv_login_qq, "field 'tv_login_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'OnClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_wb, "field 'tv_login_wb' and method 'OnClick'");
    target.tv_login_wb = finder.castView(view, R.id.tv_login_wb, "field 'tv_login_wb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views. The listeners set in bind
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.login_user_edit = null;
    target.login_password_edit = null;
    target.iv_pass_see = null;
    target.tv_login = null;
    target.tv_forget_password = null;
    target.tv_login_wx = null;
    target.tv_login_qq = null;
    target.tv_register = null;
    target.tv_login_wb = null;
  }
}
