/*
 * Looks up the view with id pic_img in a grid item and stores it in the holder's picImg, failing
 * if it is absent. unbind sets picImg back to null.
 */
package com.calvetia.reducefat.module.comment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class GridPicAdapter$ViewHolder$$ViewBinder<T extends com.calvetia.reducefat.module.comment.GridPicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
  }

  @Override public void unbind(T target) {
    target.picImg = null;
  }
}
