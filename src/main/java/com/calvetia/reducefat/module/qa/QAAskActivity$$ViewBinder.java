/*
 * Butter Knife binder for QAAskActivity: bind finds the seven screen views by id, casts each to
 * its field type and stores it in the activity; unbind sets all seven fields back to null.
 */
package com.calvetia.reducefat.module.qa;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class QAAskActivity$$ViewBinder<T extends QAAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with an error naming the field when the layout lacks the id, so
    // the layout the activity sets must contain all seven ids.
    view = finder.findRequiredView(source, R.id.expert_listView, "field 'expertListView'");
    target.expertListView = finder.castView(view, R.id.expert_listView, "field 'expertListView'");
    view = finder.findRequiredView(source, R.id.least_price_txt, "field 'leastPriceTxt'");
    target.leastPriceTxt = finder.castView(view, R.id.least_price_txt, "field 'leastPriceTxt'");
    view = finder.findRequiredView(source, R.id.price_gridView, "field 'priceGridView'");
    target.priceGridView = finder.castView(view, R.id.price_gridView, "field 'priceGridView'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.submit_txt, "field 'submitTxt'");
    target.submitTxt = finder.castView(view, R.id.submit_txt, "field 'submitTxt'");
    view = finder.findRequiredView(source, R.id.input_txt, "field 'inputTxt'");
    target.inputTxt = finder.castView(view, R.id.input_txt, "field 'inputTxt'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'");
  }

  /**
   * After unbind the activity's view fields are null, so nothing may touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.expertListView = null;
    target.leastPriceTxt = null;
    target.priceGridView = null;
    target.priceTxt = null;
    target.submitTxt = null;
    target.inputTxt = null;
    target.inputLayout = null;
  }
}
