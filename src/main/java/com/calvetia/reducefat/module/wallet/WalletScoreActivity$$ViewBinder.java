/*
 * Binds the score activity's webView field to the layout view with id webView, failing if that
 * view is absent, and clears the field again on unbind so the activity holds no view reference.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

// Generated code from Butter Knife. Do not modify!
public class WalletScoreActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
