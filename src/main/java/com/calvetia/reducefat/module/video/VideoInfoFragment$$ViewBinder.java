/*
 * Connects the five image and text fields of a VideoInfoFragment to views in an inflated layout,
 * and clears them again. bind must run before any of those fields is read, and unbind runs after
 * the view is gone.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class VideoInfoFragment$$ViewBinder<T extends VideoInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is missing, so a layout
    // lacking any of these five ids cannot be bound.
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = (ImageView) finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.detail_txt, "field 'detailTxt'");
    target.detailTxt = (TextView) finder.castView(view, R.id.detail_txt, "field 'detailTxt'");
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
    target.bgImg = (ImageView) finder.castView(view, R.id.bg_img, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.placeholder_img, "field 'placeholderImg'");
    target.placeholderImg = (ImageView) finder.castView(view, R.id.placeholder_img, "field 'placeholderImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed views be collected while the fragment instance itself
    // lives on.
    target.picImg = null;
    target.titleTxt = null;
    target.detailTxt = null;
    target.bgImg = null;
    target.placeholderImg = null;
  }
}
