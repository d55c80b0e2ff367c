/*
 * Binds the activity's list view and swipe-refresh layout from the view tree by resource ID,
 * failing if either is missing, and clears both fields again on unbind.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertMainActivity$$ViewBinder<T extends QAExpertMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's type, with the field name used in the
    // error message.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references keeps the activity from holding views after unbinding.
    target.listView = null;
    target.swipeLayout = null;
  }
}
