/*
 * Looks up the list view and the swipe refresh layout in the record screen's layout and assigns
 * them to the activity, failing with the field name if either id is missing. unbind nulls both
 * fields so the views are not held after the screen is gone.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

// Generated code from Butter Knife. Do not modify!
public class WalletScoreRecordActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletScoreRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
