/*
 * Looks up the views of the login screen in a source by resource id, stores twelve of them in the
 * fields of a LoginJzyActivity, and routes clicks on eight of them into that activity's single
 * OnClick method, which tells them apart by view id. bind has to run before the activity reads any
 * of these fields, since until then they hold null. unbind sets all twelve back to null, which is
 * why activity code that can run late, such as the countdown timer, tests tv_get_sms for null
 * before using it.
 */
package com.calvetia.reducefat.module.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;

/**
 * The generic bound lets one binder serve LoginJzyActivity and any subclass, because it only reads
 * and writes fields the activity declares with package access.
 */
public class LoginJzyActivity$$ViewBinder<T extends LoginJzyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time when no view with this id exists in the source; the
        // quoted text names the field and method so the error shows which binding broke.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
        // castView checks the found view against the field's type, so a layout that puts a
        // different widget under this id fails here rather than later.
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The clicked view is passed on unchanged; OnClick switches on its id to choose
                // the action.
                target.OnClick(p0);
            }
        });
        // The four input fields get no listener; the activity only reads their text when one of
        // the buttons is pressed.
        view = (View) finder.findRequiredView(source, R.id.login_user_edit, "field 'login_user_edit'");
        target.login_user_edit = (EditText) finder.castView(view, R.id.login_user_edit, "field 'login_user_edit'");
        view = (View) finder.findRequiredView(source, R.id.login_sms_edit, "field 'login_sms_edit'");
        target.login_sms_edit = (EditText) finder.castView(view, R.id.login_sms_edit, "field 'login_sms_edit'");
        view = (View) finder.findRequiredView(source, R.id.login_password_edit, "field 'login_password_edit'");
        target.login_password_edit = (EditText) finder.castView(view, R.id.login_password_edit, "field 'login_password_edit'");
        view = (View) finder.findRequiredView(source, R.id.login_userName_edit, "field 'login_userName_edit'");
        target.login_userName_edit = (EditText) finder.castView(view, R.id.login_userName_edit, "field 'login_userName_edit'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_sms, "field 'tv_get_sms' and method 'OnClick'");
        target.tv_get_sms = (TextView) finder.castView(view, R.id.tv_get_sms, "field 'tv_get_sms'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_pass_see, "field 'iv_pass_see' and method 'OnClick'");
        target.iv_pass_see = (ImageView) finder.castView(view, R.id.iv_pass_see, "field 'iv_pass_see'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'OnClick'");
        target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login_wb, "field 'tv_login_wb' and method 'OnClick'");
        target.tv_login_wb = (TextView) finder.castView(view, R.id.tv_login_wb, "field 'tv_login_wb'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login_wx, "field 'tv_login_wx' and method 'OnClick'");
        target.tv_login_wx = (TextView) finder.castView(view, R.id.tv_login_wx, "field 'tv_login_wx'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login_qq, "field 'tv_login_qq' and method 'OnClick'");
        target.tv_login_qq = (TextView) finder.castView(view, R.id.tv_login_qq, "field 'tv_login_qq'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'OnClick'");
        target.tv_agreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.iv_back = null;
        target.login_user_edit = null;
        target.login_sms_edit = null;
        target.login_password_edit = null;
        target.login_userName_edit = null;
        target.tv_get_sms = null;
        target.iv_pass_see = null;
        target.tv_register = null;
        target.tv_login_wb = null;
        target.tv_login_wx = null;
        target.tv_login_qq = null;
        target.tv_agreement = null;
    }
}
