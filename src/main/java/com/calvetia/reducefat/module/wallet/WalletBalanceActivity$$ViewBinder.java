/*
 * Binds the balance screen's amount text, record list, pull-to-refresh layout and withdraw button
 * to the activity's fields by resource id, and nulls all four on unbind.
 */
package com.calvetia.reducefat.module.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletBalanceActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout, and castView converts the found
    // view to the field's declared type, so a view of a different class in the layout fails here.
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn'");
    target.withdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
  }

  @Override
  public void unbind(T target) {
    target.moneyTxt = null;
    target.listView = null;
    target.swipeLayout = null;
    target.withdrawBtn = null;
  }
}
