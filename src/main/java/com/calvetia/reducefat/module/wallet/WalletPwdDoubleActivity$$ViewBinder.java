/*
 * Connects WalletPwdDoubleActivity to its two prompt labels and two password inputs. bind finds
 * each required view by id in the source and casts it to the field's type, which is PayPwdEditText
 * for pwdEdt and pwd2Edt. unbind sets all four fields back to null.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.PayPwdEditText;

public class WalletPwdDoubleActivity$$ViewBinder<T extends WalletPwdDoubleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout lacking any of these ids makes the required lookup fail during bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_txt, "field 'infoTxt'");
    target.infoTxt = finder.castView(view, R.id.info_txt, "field 'infoTxt'");
    view = finder.findRequiredView(source, R.id.pwd_edt, "field 'pwdEdt'");
    target.pwdEdt = finder.castView(view, R.id.pwd_edt, "field 'pwdEdt'");
    view = finder.findRequiredView(source, R.id.info2_txt, "field 'info2Txt'");
    target.info2Txt = finder.castView(view, R.id.info2_txt, "field 'info2Txt'");
    view = finder.findRequiredView(source, R.id.pwd2_edt, "field 'pwd2Edt'");
    target.pwd2Edt = finder.castView(view, R.id.pwd2_edt, "field 'pwd2Edt'");
  }

  @Override public void unbind(T target) {
    target.infoTxt = null;
    target.pwdEdt = null;
    target.info2Txt = null;
    target.pwd2Edt = null;
  }
}
