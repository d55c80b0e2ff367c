/*
 * Looks up five views of the radio row by id, casts them to the holder's field types and assigns
 * them, then clears the same fields in unbind.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$RadioViewHolder$$ViewBinder<T extends RecommendAdapter.RadioViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // Two ids differ here: choice_con_more becomes the moreTxt text view, while choice_more, bound
    // last, fills choiceMore rather than a moreClickLayout field.
    view = (View) finder.findRequiredView(source, R.id.choice_con_more, "field 'moreTxt'");
    target.moreTxt = finder.castView(view, R.id.choice_con_more, "field 'moreTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'choiceMore'");
    target.choiceMore = finder.castView(view, R.id.choice_more, "field 'choiceMore'");
  }

  /**
   * Sets all five fields to null.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.moreTxt = null;
    target.titleTxt = null;
    target.choiceMore = null;
  }
}
