/*
 * Attaches the fragment's list view and pull-to-refresh layout to its listView and ptrLayout
 * fields by resource id. Both fields are set back to null on unbind.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class VideoHomeFragment$$ViewBinder<T extends VideoHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Either lookup fails, naming the field, if the inflated layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.ptrLayout = null;
  }
}
