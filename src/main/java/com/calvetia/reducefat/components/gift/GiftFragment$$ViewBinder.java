/*
 * Copies views from an inflated layout into a GiftFragment's fields and clears them again. bind
 * looks up each required id in source, casts the view to the field's declared type and assigns it.
 * unbind sets the same eleven fields back to null so the target no longer holds the views. bind
 * must run after the layout exists, and the string passed with each lookup names the field in the
 * failure message.
 */
package com.calvetia.reducefat.components.gift;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class GiftFragment$$ViewBinder<T extends com.calvetia.reducefat.components.gift.GiftFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when an id is absent, so binding stops at
   * the first field whose id the layout lacks. castView assigns using the type inferred from the
   * target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.dot_layout, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.dot_layout, "field 'dotLayout'");
    view = finder.findRequiredView(source, R.id.score_txt, "field 'scoreTxt'");
    target.scoreTxt = finder.castView(view, R.id.score_txt, "field 'scoreTxt'");
    view = finder.findRequiredView(source, R.id.min_txt, "field 'minTxt'");
    target.minTxt = finder.castView(view, R.id.min_txt, "field 'minTxt'");
    view = finder.findRequiredView(source, R.id.num_edt, "field 'numEdt'");
    target.numEdt = finder.castView(view, R.id.num_edt, "field 'numEdt'");
    view = finder.findRequiredView(source, R.id.plus_txt, "field 'plusTxt'");
    target.plusTxt = finder.castView(view, R.id.plus_txt, "field 'plusTxt'");
    view = finder.findRequiredView(source, R.id.num_layout, "field 'numLayout'");
    target.numLayout = finder.castView(view, R.id.num_layout, "field 'numLayout'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.score_label_txt, "field 'scoreLabelTxt'");
    target.scoreLabelTxt = finder.castView(view, R.id.score_label_txt, "field 'scoreLabelTxt'");
    view = finder.findRequiredView(source, R.id.ll_anchor, "field 'llAnchor'");
    target.llAnchor = finder.castView(view, R.id.ll_anchor, "field 'llAnchor'");
    view = finder.findRequiredView(source, R.id.tv_select_anchor, "field 'tvSelectAnchor'");
    target.tvSelectAnchor = finder.castView(view, R.id.tv_select_anchor, "field 'tvSelectAnchor'");
  }

  /**
   * Clears exactly the fields bind assigned, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.dotLayout = null;
    target.scoreTxt = null;
    target.minTxt = null;
    target.numEdt = null;
    target.plusTxt = null;
    target.numLayout = null;
    target.sendBtn = null;
    target.scoreLabelTxt = null;
    target.llAnchor = null;
    target.tvSelectAnchor = null;
  }
}
