/*
 * ButterKnife binder for ChoicenessDoubleGridAdapter.ViewHolder. bind looks up each of the eight
 * annotated view ids in the source view and casts it into the matching holder field. unbind sets
 * the same eight fields back to null. findRequiredView throws when an id is not found, so the item
 * layout must contain every listed view.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ChoicenessDoubleGridAdapter$ViewHolder$$ViewBinder<T extends ChoicenessDoubleGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string given with each lookup names the field in ButterKnife's error message
   * when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.txt_duration, "field 'durationTxt'");
    target.durationTxt = finder.castView(view, R.id.txt_duration, "field 'durationTxt'");
    view = finder.findRequiredView(source, R.id.overlay_img, "field 'overlayImg'");
    target.overlayImg = finder.castView(view, R.id.overlay_img, "field 'overlayImg'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_hotcontent, "field 'llHotContent'");
    target.llHotContent = finder.castView(view, R.id.ll_hotcontent, "field 'llHotContent'");
  }

  /**
   * Releases every view reference that bind assigned, so the holder no longer retains the views.
   */
  @Override public void unbind(T target) {
    target.picImg = null;
    target.playImg = null;
    target.titleTxt = null;
    target.contentTxt = null;
    target.durationTxt = null;
    target.overlayImg = null;
    target.tvPrice = null;
    target.llHotContent = null;
  }
}
