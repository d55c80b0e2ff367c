/*
 * Attaches the result screen's time, account and amount text views and its finish button to the
 * activity's fields, and clears all four on unbind. Each lookup is required, so the layout set
 * before binding must contain all four ids.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletWithDrawResultActivity$$ViewBinder<T extends WalletWithDrawResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.acount_txt, "field 'acountTxt'");
    target.acountTxt = finder.castView(view, R.id.acount_txt, "field 'acountTxt'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.complete_btn, "field 'completeBtn'");
  }

  /**
   * Sets all four fields to null so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.timeTxt = null;
    target.acountTxt = null;
    target.moneyTxt = null;
    target.completeBtn = null;
  }
}
