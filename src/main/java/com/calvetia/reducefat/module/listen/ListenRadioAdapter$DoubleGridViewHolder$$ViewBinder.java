/*
 * Binds the DoubleGridViewHolder's four views by resource id from the source onto the holder's
 * fields, and clears them again on unbind. ButterKnife finds this class by its name when the
 * holder calls ButterKnife.bind.
 */
package com.calvetia.reducefat.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ListenRadioAdapter$DoubleGridViewHolder$$ViewBinder<T extends ListenRadioAdapter.DoubleGridViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted field name goes
   * into that error. castView then casts to the field's declared type, so a layout whose view has
   * another class fails here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.two_gridView, "field 'twoGridView'");
    target.twoGridView = finder.castView(view, R.id.two_gridView, "field 'twoGridView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Nulls every bound field so the holder stops holding references to the views.
   */
  @Override
  public void unbind(T target) {
    target.moreLayout = null;
    target.twoGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
