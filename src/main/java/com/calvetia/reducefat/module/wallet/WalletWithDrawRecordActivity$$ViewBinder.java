/*
 * Attaches the record screen's list and pull-to-refresh views to the activity's fields. Both
 * lookups are required, so the layout set before binding must contain both ids.
 */
package com.calvetia.reducefat.module.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletWithDrawRecordActivity$$ViewBinder<T extends WalletWithDrawRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Nulls both fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
