/*
 * Binds the video row's more header, title, choice_more and list view into the holder by resource
 * id, with each view cast to its field type, and unbind sets all four back to null.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$VideoViewHolder$$ViewBinder<T extends RecommendAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'choiceMore'");
    target.choiceMore = finder.castView(view, R.id.choice_more, "field 'choiceMore'");
    // The list is found under listView, the same id the radio row uses; a row without it fails
    // bind with an error naming the field.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.titleTxt = null;
    target.choiceMore = null;
    target.listView = null;
  }
}
