/*
 * Binds the fragment's listView field to the required R.id.listView view on bind and sets it to
 * null on unbind; the fragment's ButterKnife.bind and ButterKnife.unbind calls drive both methods.
 */
package com.calvetia.reducefat.components.gift;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.AtMostListView;

public class GiftCommentListFragment$$ViewBinder<T extends GiftCommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
