/*
 * Connects the activity's layout views to its fields and sends taps to its single click handler.
 * bind looks up each view by resource id in the source, casts it to the field's type and stores it
 * on the target. For the eight clickable views, bind also installs a listener that forwards the
 * tap to target.OnClick. unbind clears the same fourteen fields afterward. bind has to run after
 * the layout is in place, because a required lookup fails when its id is missing.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinonor.library.helper.CircleImageView;
import com.calvetia.reducefat.R;

public class MeasureStepUserInfoActivity$$ViewBinder<T extends com.calvetia.reducefat.module.mine.bodymeasure.MeasureStepUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each description string names the field and, where
    // there is one, the method, so a failed lookup or cast reports what needed the view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores further clicks from any such listener until the main
    // thread has finished handling the current one. This stops a quick double tap from running
    // OnClick twice, for example from saving twice through tv_ok.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views that only display data, like the avatar and the name and value labels, are stored
    // without a listener.
    view = finder.findRequiredView(source, R.id.iv_icon_head, "field 'iv_icon_head'");
    target.iv_icon_head = (CircleImageView) finder.castView(view, R.id.iv_icon_head, "field 'iv_icon_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_male, "field 'iv_male' and method 'OnClick'");
    target.iv_male = (ImageView) finder.castView(view, R.id.iv_male, "field 'iv_male'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_female, "field 'iv_female' and method 'OnClick'");
    target.iv_female = (ImageView) finder.castView(view, R.id.iv_female, "field 'iv_female'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday' and method 'OnClick'");
    target.ll_birthday = (LinearLayout) finder.castView(view, R.id.ll_birthday, "field 'll_birthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.ll_height, "field 'll_height' and method 'OnClick'");
    target.ll_height = (LinearLayout) finder.castView(view, R.id.ll_height, "field 'll_height'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = (TextView) finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.ll_weight, "field 'll_weight' and method 'OnClick'");
    target.ll_weight = (LinearLayout) finder.castView(view, R.id.ll_weight, "field 'll_weight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.ll_weight_target, "field 'll_weight_target' and method 'OnClick'");
    target.ll_weight_target = (LinearLayout) finder.castView(view, R.id.ll_weight_target, "field 'll_weight_target'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weight_target, "field 'tv_weight_target'");
    target.tv_weight_target = (TextView) finder.castView(view, R.id.tv_weight_target, "field 'tv_weight_target'");
    // The confirm button leads to the form check and the update request in OnClick.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'OnClick'");
    target.tv_ok = (TextView) finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Each field set in bind is nulled here, so a field added to bind needs a matching line here.
   * The listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.iv_icon_head = null;
    target.tv_name = null;
    target.iv_male = null;
    target.iv_female = null;
    target.ll_birthday = null;
    target.tv_birthday = null;
    target.ll_height = null;
    target.tv_height = null;
    target.ll_weight = null;
    target.tv_weight = null;
    target.ll_weight_target = null;
    target.tv_weight_target = null;
    target.tv_ok = null;
  }
}
