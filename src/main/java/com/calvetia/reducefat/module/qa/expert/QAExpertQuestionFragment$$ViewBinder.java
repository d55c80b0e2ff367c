/*
 * Connects the fragment's listView and swipeLayout fields to their views by required id, and nulls
 * both on unbind. After unbind the fragment's null checks on swipeLayout skip UI work.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertQuestionFragment$$ViewBinder<T extends QAExpertQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
