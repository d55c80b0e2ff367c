/*
 * Binds the account overview's balance and score texts, their two tappable layouts and the score
 * label to the activity's fields by resource id, and clears all five on unbind.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletMainActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout and castView converts
    // the found view to the field's type, so each field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.score_txt, "field 'scoreTxt'");
    target.scoreTxt = finder.castView(view, R.id.score_txt, "field 'scoreTxt'");
    view = finder.findRequiredView(source, R.id.score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.score_layout, "field 'scoreLayout'");
    view = finder.findRequiredView(source, R.id.score_name_txt, "field 'scoreNameTxt'");
    target.scoreNameTxt = finder.castView(view, R.id.score_name_txt, "field 'scoreNameTxt'");
  }

  @Override
  public void unbind(T target) {
    target.moneyTxt = null;
    target.moneyLayout = null;
    target.scoreTxt = null;
    target.scoreLayout = null;
    target.scoreNameTxt = null;
  }
}
