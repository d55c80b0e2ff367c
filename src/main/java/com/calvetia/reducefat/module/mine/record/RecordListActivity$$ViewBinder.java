/*
 * Binds the activity's list view and empty-state text by resource id, failing with the field name
 * if either is missing, and nulls both on unbind.
 */
package com.calvetia.reducefat.module.mine.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecordListActivity$$ViewBinder<T extends RecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'emptyTxt'");
    target.emptyTxt = finder.castView(view, R.id.empty_txt, "field 'emptyTxt'");
  }

  /**
   * Clearing both fields drops the references taken in bind.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyTxt = null;
  }
}
