/*
 * Binds the three-column grid row by finding the more header, the grid under three_gridView, the
 * title and choice_more by id, casting each to its field's type and storing it; unbind nulls these
 * four fields.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$TripleGridViewHolder$$ViewBinder<T extends RecommendAdapter.TripleGridViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    // The cast target is the holder field's declared type, so the view under three_gridView must
    // be of that grid class or bind fails.
    view = (View) finder.findRequiredView(source, R.id.three_gridView, "field 'threeGridView'");
    target.threeGridView = finder.castView(view, R.id.three_gridView, "field 'threeGridView'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.threeGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
