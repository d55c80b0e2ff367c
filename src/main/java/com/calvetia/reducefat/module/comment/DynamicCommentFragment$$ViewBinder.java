/*
 * Looks up the view with id listView in the source when the fragment is bound and stores it in
 * listView, failing if the view is absent. unbind sets the field back to null.
 */
package com.calvetia.reducefat.module.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.AtMostListView;

public class DynamicCommentFragment$$ViewBinder<T extends com.calvetia.reducefat.module.comment.DynamicCommentFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
