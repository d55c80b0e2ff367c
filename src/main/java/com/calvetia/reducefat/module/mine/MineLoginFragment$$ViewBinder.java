/*
 * Wires the fragment's layout to its fields. bind looks up each view by resource id in source,
 * casts it into the matching field of target and, for seven of them, installs a click listener
 * that forwards to target.OnClick. unbind sets all sixteen fields back to null, so the fragment
 * can only use them between a bind and the following unbind.
 */
package com.calvetia.reducefat.module.mine;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinonor.library.helper.ScrollViewHorizontal;
import com.brinonor.library.helper.weightline.LineWeightView;
import com.calvetia.reducefat.R;

/**
 * The type bound lets one binder serve MineLoginFragment or any subclass, because it only writes
 * the package-visible fields and calls OnClick.
 */
public class MineLoginFragment$$ViewBinder<T extends MineLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, so each listener has to be attached right after its own lookup, before
    // view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_body, "field 'iv_body' and method 'OnClick'");
    target.iv_body = finder.castView(view, R.id.iv_body, "field 'iv_body'");
    // DebouncingOnClickListener drops further clicks on any view that uses it until the main
    // thread runs the re-enable it posts, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound listener calls the same OnClick, which tells the views apart by v.getId().
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon_head, "field 'iv_icon_head'");
    target.iv_icon_head = finder.castView(view, R.id.iv_icon_head, "field 'iv_icon_head'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
    target.tv_introduce = finder.castView(view, R.id.tv_introduce, "field 'tv_introduce'");
    view = finder.findRequiredView(source, R.id.ll_profile, "field 'llProfile' and method 'OnClick'");
    target.llProfile = finder.castView(view, R.id.ll_profile, "field 'llProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'OnClick'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'OnClick'");
    target.llFollow = finder.castView(view, R.id.ll_follow, "field 'llFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'OnClick'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These five views get no listener; the fragment only reads or writes them.
    view = finder.findRequiredView(source, R.id.line_weight, "field 'line_weight'");
    target.line_weight = finder.castView(view, R.id.line_weight, "field 'line_weight'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
    target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
    view = finder.findRequiredView(source, R.id.tv_follow_num, "field 'tv_follow_num'");
    target.tv_follow_num = finder.castView(view, R.id.tv_follow_num, "field 'tv_follow_num'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tv_fans_num'");
    target.tv_fans_num = finder.castView(view, R.id.tv_fans_num, "field 'tv_fans_num'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'OnClick'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look_measure, "field 'tv_look_measure' and method 'OnClick'");
    target.tv_look_measure = finder.castView(view, R.id.tv_look_measure, "field 'tv_look_measure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nscroll, "field 'nscroll'");
    target.nscroll = finder.castView(view, R.id.nscroll, "field 'nscroll'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.iv_body = null;
    target.iv_icon_head = null;
    target.tv_user_name = null;
    target.tv_introduce = null;
    target.llProfile = null;
    target.llFans = null;
    target.llFollow = null;
    target.ivMessage = null;
    target.line_weight = null;
    target.scrollView = null;
    target.tv_comment_num = null;
    target.tv_follow_num = null;
    target.tv_fans_num = null;
    target.llState = null;
    target.tv_look_measure = null;
    target.nscroll = null;
  }
}
