/*
 * Fills the view fields of MeasureStep3Activity from a source: the height and weight rulers, their
 * labels, and the confirm and back views. Each view is found by id with findRequiredView, which
 * fails if the view is missing, and then cast to its field type. Clicks on confirm and back both
 * go to the activity's OnClick method. unbind nulls every field.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;

public class MeasureStep3Activity$$ViewBinder<T extends MeasureStep3Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rulerView_height, "field 'rulerView_height'");
    target.rulerView_height = finder.castView(view, R.id.rulerView_height, "field 'rulerView_height'");
    view = finder.findRequiredView(source, R.id.rulerView_weight, "field 'rulerView_weight'");
    target.rulerView_weight = finder.castView(view, R.id.rulerView_weight, "field 'rulerView_weight'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'OnClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // The debouncing listener ignores a second click that lands before the first has been posted
    // through, so OnClick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The back view reuses the same target method through a separate listener instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no bound views, so any later access to these fields finds
    // null.
    target.rulerView_height = null;
    target.rulerView_weight = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_ok = null;
    target.iv_back = null;
  }
}
