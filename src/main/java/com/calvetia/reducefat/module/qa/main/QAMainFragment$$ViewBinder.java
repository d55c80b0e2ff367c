/*
 * Binds the fragment's tab strip, pager, ask button and empty-state text to views looked up by id
 * in the inflated layout, and clears those fields on unbind so the fragment keeps no stale view
 * references.
 */
package com.calvetia.reducefat.module.qa.main;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAMainFragment$$ViewBinder<T extends QAMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is first looked up as a required view and then cast to the field's declared type;
   * the quoted field name only appears in the error raised when a view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ask_btn, "field 'askBtn'");
    target.askBtn = finder.castView(view, R.id.ask_btn, "field 'askBtn'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'emptyTxt'");
    target.emptyTxt = finder.castView(view, R.id.empty_txt, "field 'emptyTxt'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.askBtn = null;
    target.emptyTxt = null;
  }
}
