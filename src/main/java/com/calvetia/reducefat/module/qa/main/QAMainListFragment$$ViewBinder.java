/*
 * Fills the fragment's list view and swipe-refresh layout from its inflated view, and nulls both
 * on unbind. Both ids are required, so the fragment layout must contain listView and swipe_layout.
 * Because unbind nulls the fields, the fragment's reply handlers check swipeLayout for null.
 */
package com.calvetia.reducefat.module.qa.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAMainListFragment$$ViewBinder<T extends QAMainListFragment> implements ButterKnife.ViewBinder<T> {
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
