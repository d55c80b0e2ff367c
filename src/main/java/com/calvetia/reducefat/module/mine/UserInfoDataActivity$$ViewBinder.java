/*
 * Attaches the activity's two view fields to their layout views and clears them again. bind()
 * looks up each required view by id in the source and casts it to the field's type, and unbind()
 * nulls both fields.
 */
package com.calvetia.reducefat.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.calvetia.reducefat.R;

public class UserInfoDataActivity$$ViewBinder<T extends UserInfoDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override public void unbind(T target) {
    target.xrefreshview = null;
    target.recycler_view = null;
  }
}
