/*
 * Finds the required list view by id for the rules screen and casts it into the activity's
 * listView field; a missing view makes bind fail naming the field, and unbind nulls it.
 */
package com.calvetia.reducefat.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

// Generated code from Butter Knife. Do not modify!
public class WalletScoreRuleActivity$$ViewBinder<T extends com.calvetia.reducefat.module.wallet.WalletScoreRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
