/*
 * Connects the Alipay-account form's name field, account field and save button to the activity's
 * fields by resource id, and clears them again on unbind.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletAddAlipayActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletAddAlipayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so a renamed id breaks the screen at
    // bind time rather than leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.account_edt, "field 'accountEdt'");
    target.accountEdt = finder.castView(view, R.id.account_edt, "field 'accountEdt'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
  }

  @Override
  public void unbind(T target) {
    target.nameEdt = null;
    target.accountEdt = null;
    target.saveBtn = null;
  }
}
