/*
 * Looks up the completed-tab text view, the in-progress-tab text view and the fragment container
 * by resource id in the given source, casts each one to its field type and stores it in the
 * activity; unbind sets all three fields back to null.
 */
package com.calvetia.reducefat.module.mine.mydownload;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class MyDownloadActivity$$ViewBinder<T extends MyDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails with the quoted field
    // name in the message.
    view = finder.findRequiredView(source, R.id.complete_txt, "field 'completeTxt'");
    target.completeTxt = finder.castView(view, R.id.complete_txt, "field 'completeTxt'");
    view = finder.findRequiredView(source, R.id.loading_txt, "field 'loadingTxt'");
    target.loadingTxt = finder.castView(view, R.id.loading_txt, "field 'loadingTxt'");
    view = finder.findRequiredView(source, R.id.fragment_layout, "field 'fragmentLayout'");
    target.fragmentLayout = finder.castView(view, R.id.fragment_layout, "field 'fragmentLayout'");
  }

  @Override public void unbind(T target) {
    target.completeTxt = null;
    target.loadingTxt = null;
    target.fragmentLayout = null;
  }
}
