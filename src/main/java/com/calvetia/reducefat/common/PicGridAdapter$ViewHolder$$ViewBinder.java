/*
 * Binds and releases the picImg field of PicGridAdapter's ViewHolder. bind finds R.id.pic_img in
 * the source view, fails if it is missing, and casts it into picImg. unbind clears that reference.
 */
package com.calvetia.reducefat.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class PicGridAdapter$ViewHolder$$ViewBinder<T extends PicGridAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
  }

  @Override public void unbind(T target) {
    target.picImg = null;
  }
}
