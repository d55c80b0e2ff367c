/*
 * Wires the views of FindPasswordJzyActivity from its layout. bind looks up each of seven ids and
 * casts the view into the matching target field. For the back, password-visibility, get-SMS and
 * reset-password views it also installs a click listener that forwards to target.OnClick, which
 * switches on the clicked view's id. unbind clears the seven fields, and code that runs
 * afterwards, such as the activity's countdown timer, then sees them as null.
 */
package com.calvetia.reducefat.module.user.findpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;

public class FindPasswordJzyActivity$$ViewBinder<T extends FindPasswordJzyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent, so
    // every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still being
    // handled, so a quick double tap fires OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pass_see, "field 'iv_pass_see' and method 'OnClick'");
    target.iv_pass_see = (ImageView) finder.castView(view, R.id.iv_pass_see, "field 'iv_pass_see'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_user_edit, "field 'forget_user_edit'");
    target.forget_user_edit = (EditText) finder.castView(view, R.id.forget_user_edit, "field 'forget_user_edit'");
    view = finder.findRequiredView(source, R.id.forget_sms_edit, "field 'forget_sms_edit'");
    target.forget_sms_edit = (EditText) finder.castView(view, R.id.forget_sms_edit, "field 'forget_sms_edit'");
    view = finder.findRequiredView(source, R.id.forget_password_edit, "field 'forget_password_edit'");
    target.forget_password_edit = (EditText) finder.castView(view, R.id.forget_password_edit, "field 'forget_password_edit'");
    view = finder.findRequiredView(source, R.id.tv_get_sms, "field 'tv_get_sms' and method 'OnClick'");
    target.tv_get_sms = (TextView) finder.castView(view, R.id.tv_get_sms, "field 'tv_get_sms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resert_password, "field 'tv_resert_password' and method 'OnClick'");
    target.tv_resert_password = (TextView) finder.castView(view, R.id.tv_resert_password, "field 'tv_resert_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.iv_pass_see = null;
    target.forget_user_edit = null;
    target.forget_sms_edit = null;
    target.forget_password_edit = null;
    target.tv_get_sms = null;
    target.tv_resert_password = null;
  }
}
