/*
 * Connects the nine views of the withdrawal screen to the activity's fields. For each id it
 * requires the view to exist, failing with the field's name otherwise, and casts it to the field's
 * declared type. unbind sets the same nine fields back to null.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

// Generated code from Butter Knife. Do not modify!
public class WalletWithDrawActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletWithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by its cast before the next lookup reuses the local view variable. The
   * ids are taken in the same order as the fields are declared in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_account_txt, "field 'addAccountTxt'");
    target.addAccountTxt = finder.castView(view, R.id.add_account_txt, "field 'addAccountTxt'");
    view = finder.findRequiredView(source, R.id.addlayout, "field 'addlayout'");
    target.addlayout = finder.castView(view, R.id.addlayout, "field 'addlayout'");
    view = finder.findRequiredView(source, R.id.modify_account_txt, "field 'modifyAccountTxt'");
    target.modifyAccountTxt = finder.castView(view, R.id.modify_account_txt, "field 'modifyAccountTxt'");
    view = finder.findRequiredView(source, R.id.modify_layout, "field 'modifyLayout'");
    target.modifyLayout = finder.castView(view, R.id.modify_layout, "field 'modifyLayout'");
    view = finder.findRequiredView(source, R.id.money_edt, "field 'moneyEdt'");
    target.moneyEdt = finder.castView(view, R.id.money_edt, "field 'moneyEdt'");
    view = finder.findRequiredView(source, R.id.balance_txt, "field 'balanceTxt'");
    target.balanceTxt = finder.castView(view, R.id.balance_txt, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.withdraw_all_btn, "field 'withdrawAllBtn'");
    target.withdrawAllBtn = finder.castView(view, R.id.withdraw_all_btn, "field 'withdrawAllBtn'");
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn'");
    target.withdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
    view = finder.findRequiredView(source, R.id.account_txt, "field 'accountTxt'");
    target.accountTxt = finder.castView(view, R.id.account_txt, "field 'accountTxt'");
  }

  /**
   * After this runs, reading any of these fields gives null, so code that touches them later must
   * check for null first.
   */
  @Override public void unbind(T target) {
    target.addAccountTxt = null;
    target.addlayout = null;
    target.modifyAccountTxt = null;
    target.modifyLayout = null;
    target.moneyEdt = null;
    target.balanceTxt = null;
    target.withdrawAllBtn = null;
    target.withdrawBtn = null;
    target.accountTxt = null;
  }
}
