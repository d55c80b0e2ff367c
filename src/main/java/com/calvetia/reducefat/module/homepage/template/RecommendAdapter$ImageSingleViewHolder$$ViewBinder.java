/*
 * Binds the seven views of the single-image row, from the more header and title to the event
 * image, text, layout and tag text, by resource id into the holder, and unbind resets each of them
 * to null.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$ImageSingleViewHolder$$ViewBinder<T extends RecommendAdapter.ImageSingleViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order; the first missing id or mismatched view class stops bind with an
    // error quoting that field, and the fields before it stay assigned.
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
    view = (View) finder.findRequiredView(source, R.id.event_img, "field 'eventImg'");
    target.eventImg = finder.castView(view, R.id.event_img, "field 'eventImg'");
    view = (View) finder.findRequiredView(source, R.id.event_txt, "field 'eventTxt'");
    target.eventTxt = finder.castView(view, R.id.event_txt, "field 'eventTxt'");
    view = (View) finder.findRequiredView(source, R.id.event_layout, "field 'eventLayout'");
    target.eventLayout = finder.castView(view, R.id.event_layout, "field 'eventLayout'");
    view = (View) finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
  }

  /**
   * Clears all seven references, including eventLayout and tagTxt, so the holder no longer points
   * at the row's views.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
    target.eventImg = null;
    target.eventTxt = null;
    target.eventLayout = null;
    target.tagTxt = null;
  }
}
