/*
 * Binds the TripleGridViewHolder's four views by resource id from the source onto its fields, and
 * nulls them on unbind. ButterKnife finds this class by its name when the holder calls
 * ButterKnife.bind.
 */
package com.calvetia.reducefat.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ListenRadioAdapter$TripleGridViewHolder$$ViewBinder<T extends ListenRadioAdapter.TripleGridViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id throws in findRequiredView with the quoted field name. castView requires
   * three_gridView to be castable to AtMostGridView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.three_gridView, "field 'threeGridView'");
    target.threeGridView = finder.castView(view, R.id.three_gridView, "field 'threeGridView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Resets every bound field to null so the views are no longer referenced.
   */
  @Override
  public void unbind(T target) {
    target.moreLayout = null;
    target.threeGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
