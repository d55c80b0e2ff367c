/*
 * Fills WalletPwdMainActivity's two option labels, modifyTxt and forgetTxt, from the layout by id.
 * bind fails if either is missing, and unbind nulls both.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletPwdMainActivity$$ViewBinder<T extends WalletPwdMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_txt, "field 'modifyTxt'");
    target.modifyTxt = finder.castView(view, R.id.modify_txt, "field 'modifyTxt'");
    view = finder.findRequiredView(source, R.id.forget_txt, "field 'forgetTxt'");
    target.forgetTxt = finder.castView(view, R.id.forget_txt, "field 'forgetTxt'");
  }

  @Override public void unbind(T target) {
    target.modifyTxt = null;
    target.forgetTxt = null;
  }
}
