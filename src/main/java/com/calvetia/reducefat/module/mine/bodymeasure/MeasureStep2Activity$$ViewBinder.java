/*
 * Fills the view fields of MeasureStep2Activity from a source and routes clicks on the confirm and
 * back views to the activity's OnClick method. unbind later clears those fields. Each field is
 * looked up by resource id with findRequiredView, which fails with the given description if the
 * view is absent. The view is then cast to the field's declared type. The two clickable views
 * share one handler, and the activity tells them apart by view id.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;

public class MeasureStep2Activity$$ViewBinder<T extends MeasureStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rulerView_y, "field 'rulerView_y'");
    target.rulerView_y = finder.castView(view, R.id.rulerView_y, "field 'rulerView_y'");
    view = finder.findRequiredView(source, R.id.rulerView_m, "field 'rulerView_m'");
    target.rulerView_m = finder.castView(view, R.id.rulerView_m, "field 'rulerView_m'");
    view = finder.findRequiredView(source, R.id.rulerView_d, "field 'rulerView_d'");
    target.rulerView_d = finder.castView(view, R.id.rulerView_d, "field 'rulerView_d'");
    view = finder.findRequiredView(source, R.id.tv_y, "field 'tv_y'");
    target.tv_y = finder.castView(view, R.id.tv_y, "field 'tv_y'");
    view = finder.findRequiredView(source, R.id.tv_m, "field 'tv_m'");
    target.tv_m = finder.castView(view, R.id.tv_m, "field 'tv_m'");
    view = finder.findRequiredView(source, R.id.tv_d, "field 'tv_d'");
    target.tv_d = finder.castView(view, R.id.tv_d, "field 'tv_d'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'OnClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been posted
    // through, so a quick double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The back view gets its own listener instance, but it forwards to the same OnClick method as
    // the confirm view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops this binder's references to the views. The fields must not
    // be used after unbind.
    target.rulerView_y = null;
    target.rulerView_m = null;
    target.rulerView_d = null;
    target.tv_y = null;
    target.tv_m = null;
    target.tv_d = null;
    target.tv_ok = null;
    target.iv_back = null;
  }
}
