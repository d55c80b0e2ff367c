/*
 * Connects the five view fields of RecordSearchActivity to the views in its layout, and clears
 * them again. bind looks up each view by its resource id in the source, casts it to the field's
 * type and stores it on the target. unbind sets the same five fields back to null, so the fields
 * hold views only between the two calls.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecordSearchActivity$$ViewBinder<T extends com.calvetia.reducefat.module.homepage.choiceness.RecordSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if no view with that id exists; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
  }

  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.xRefreshView = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.ivClear = null;
  }
}
