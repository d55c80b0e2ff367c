/*
 * Looks up the four views of a double-grid row by id, casts each to the type of its field in the
 * holder and stores it there; unbind later sets the same four fields to null.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$DoubleGridViewHolder$$ViewBinder<T extends RecommendAdapter.DoubleGridViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error quoting the field name when an id is absent
    // from the row.
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = (View) finder.findRequiredView(source, R.id.two_gridView, "field 'twoGridView'");
    target.twoGridView = finder.castView(view, R.id.two_gridView, "field 'twoGridView'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.twoGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
