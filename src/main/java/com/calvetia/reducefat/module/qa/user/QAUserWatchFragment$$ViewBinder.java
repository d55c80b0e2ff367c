/*
 * Connects QAUserWatchFragment's annotated fields to its inflated views: bind looks up the list
 * and the swipe-refresh view by id and casts each into the target, and unbind clears both
 * references.
 */
package com.calvetia.reducefat.module.qa.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAUserWatchFragment$$ViewBinder<T extends QAUserWatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * The fragment's network callbacks check swipeLayout for null before using it, so clearing it
   * here keeps a late response away from the destroyed view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
