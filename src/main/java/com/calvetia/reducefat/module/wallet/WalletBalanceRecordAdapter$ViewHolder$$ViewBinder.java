/*
 * Binds a cash-record row's description, time and amount TextViews to the ViewHolder's fields by
 * resource id and clears them on unbind.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletBalanceRecordAdapter$ViewHolder$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletBalanceRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookups run against the row view passed as source, and any id missing from the row layout
    // throws instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
    target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
  }

  @Override
  public void unbind(T target) {
    target.contentTxt = null;
    target.timeTxt = null;
    target.countTxt = null;
  }
}
