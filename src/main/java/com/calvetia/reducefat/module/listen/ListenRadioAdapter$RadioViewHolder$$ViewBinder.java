/*
 * Binds the RadioViewHolder's five views by resource id from the source and nulls them on unbind.
 * Unlike the other holders, the choice_more view goes to choiceMore, and an extra choice_con_more
 * text view is bound as moreTxt. ButterKnife finds this class by its name when the holder calls
 * ButterKnife.bind.
 */
package com.calvetia.reducefat.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ListenRadioAdapter$RadioViewHolder$$ViewBinder<T extends ListenRadioAdapter.RadioViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in field order, and any id missing from source throws at that step. The quoted
   * field name is used in the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.choice_con_more, "field 'moreTxt'");
    target.moreTxt = finder.castView(view, R.id.choice_con_more, "field 'moreTxt'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'choiceMore'");
    target.choiceMore = finder.castView(view, R.id.choice_more, "field 'choiceMore'");
  }

  /**
   * Clears all five fields, including moreTxt and choiceMore, so no view stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.moreTxt = null;
    target.titleTxt = null;
    target.choiceMore = null;
  }
}
