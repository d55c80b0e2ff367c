/*
 * Connects the nine view fields of RecordWeightActivity to the views in its layout, and clears
 * them again. bind finds each view by resource id in the source, casts it to the field's type and
 * stores it on the target. unbind nulls the same nine fields, so they are usable only between the
 * two calls.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecordWeightActivity$$ViewBinder<T extends com.calvetia.reducefat.module.homepage.choiceness.RecordWeightActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the id here: line_weight_inside is bound to R.id.line_weight,
    // and the quoted text names the field if the view is missing.
    view = finder.findRequiredView(source, R.id.line_weight, "field 'line_weight_inside'");
    target.line_weight_inside = finder.castView(view, R.id.line_weight, "field 'line_weight_inside'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tvBmi'");
    target.tvBmi = finder.castView(view, R.id.tv_bmi, "field 'tvBmi'");
    view = finder.findRequiredView(source, R.id.tv_contrast, "field 'tvContrast'");
    target.tvContrast = finder.castView(view, R.id.tv_contrast, "field 'tvContrast'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'");
    target.tvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'tvUpdateTime'");
  }

  /**
   * Every field set in bind is nulled here, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.line_weight_inside = null;
    target.scrollView = null;
    target.tvRecord = null;
    target.ivLeft = null;
    target.tvWeight = null;
    target.tvTarget = null;
    target.tvBmi = null;
    target.tvContrast = null;
    target.tvUpdateTime = null;
  }
}
