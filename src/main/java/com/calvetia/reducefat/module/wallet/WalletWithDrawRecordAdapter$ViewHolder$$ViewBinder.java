/*
 * Finds the three text views of one withdrawal row inside the row view and stores them on the
 * holder, then clears them on unbind. Each lookup is required, so the row layout must contain all
 * three ids or binding fails.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class WalletWithDrawRecordAdapter$ViewHolder$$ViewBinder<T extends WalletWithDrawRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
    target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
  }

  /**
   * Drops the holder's three view references.
   */
  @Override public void unbind(T target) {
    target.contentTxt = null;
    target.timeTxt = null;
    target.countTxt = null;
  }
}
