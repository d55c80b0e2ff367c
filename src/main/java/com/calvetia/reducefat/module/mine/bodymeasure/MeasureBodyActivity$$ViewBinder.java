/*
 * Connects MeasureBodyActivity to its layout. bind looks up three required views by id through the
 * finder, casts them into the activity's fields and wires the click on iv_left to onClcik. unbind
 * clears those same fields.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;

// Generated code from Butter Knife. Do not modify!
public class MeasureBodyActivity$$ViewBinder<T extends com.calvetia.reducefat.module.mine.bodymeasure.MeasureBodyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClcik'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // DebouncingOnClickListener routes the click through doClick, so a burst of taps on the back
    // arrow reaches onClcik as a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClcik(p0);
      }
    });
  }

  /**
   * Nulling the fields lets later callbacks detect a torn-down screen;
   * MeasureBodyActivity.onSuccess tests xrefreshview for null before touching the list.
   */
  @Override public void unbind(T target) {
    target.xrefreshview = null;
    target.recycler_view = null;
    target.iv_left = null;
  }
}
