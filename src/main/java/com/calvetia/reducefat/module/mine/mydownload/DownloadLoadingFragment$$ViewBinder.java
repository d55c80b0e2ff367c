/*
 * Looks up the list view and the empty-state text view by resource id in the given source, casts
 * each one and stores it in the fragment's field; unbind sets both fields back to null.
 */
package com.calvetia.reducefat.module.mine.mydownload;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class DownloadLoadingFragment$$ViewBinder<T extends DownloadLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id fails with the quoted field name in the
    // message.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}
