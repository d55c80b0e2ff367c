/*
 * Binds YouzanFragment's view fields to the views of a layout and routes their clicks to its
 * OnClick method, using ButterKnife's Finder. bind looks up each view by ID in source, casts it to
 * the field's type and stores it on target. Eight of these views also get a click listener. unbind
 * clears the same thirteen fields, so the fragment stops holding the views. The fields are
 * package-private in YouzanFragment, and this class reaches them from the same package.
 */
package com.calvetia.reducefat.components.webinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;
import com.youzan.sdk.web.plugin.YouzanBrowser;

/**
 * T may be YouzanFragment or any subclass, and every field it assigns is declared on
 * YouzanFragment.
 */
public class YouzanFragment$$ViewBinder<T extends com.calvetia.reducefat.components.webinfo.YouzanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from source, and the quoted text names the
    // field in that error; castView likewise fails when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'headerLayout'");
    target.headerLayout = (RelativeLayout) finder.castView(view, R.id.head_layout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.right_txt, "field 'rightTxt'");
    target.rightTxt = (TextView) finder.castView(view, R.id.right_txt, "field 'rightTxt'");
    // The description names both the field and the OnClick method, because this view supplies
    // both.
    view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'OnClick'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one; doClick passes the view on so OnClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'OnClick'");
    target.rightImg = (ImageView) finder.castView(view, R.id.right_img, "field 'rightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    // titleLine is declared as a plain View, so it is stored without a cast.
    target.titleLine =view;
    view = (View) finder.findRequiredView(source, R.id.html, "field 'webView'");
    // The web view is bound but gets no click listener, just as its ID is absent from the @OnClick
    // list.
    target.webView = (YouzanBrowser) finder.castView(view, R.id.html, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.load_fail_lly, "field 'load_fail_lly' and method 'OnClick'");
    target.load_fail_lly = (LinearLayout) finder.castView(view, R.id.load_fail_lly, "field 'load_fail_lly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imag_bg, "field 'imag_bg' and method 'OnClick'");
    target.imag_bg = (RelativeLayout) finder.castView(view, R.id.imag_bg, "field 'imag_bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.comment_html, "field 'comment_html' and method 'OnClick'");
    target.comment_html = (RelativeLayout) finder.castView(view, R.id.comment_html, "field 'comment_html'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_html, "field 'share_html' and method 'OnClick'");
    target.share_html = (RelativeLayout) finder.castView(view, R.id.share_html, "field 'share_html'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.refresh_html, "field 'refresh_html' and method 'OnClick'");
    target.refresh_html = (RelativeLayout) finder.castView(view, R.id.refresh_html, "field 'refresh_html'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_html, "field 'home_html' and method 'OnClick'");
    target.home_html = (RelativeLayout) finder.castView(view, R.id.home_html, "field 'home_html'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views; any use of them after unbind fails with a
    // NullPointerException.
    target.headerLayout = null;
    target.titleTxt = null;
    target.rightTxt = null;
    target.backImg = null;
    target.rightImg = null;
    target.titleLine = null;
    target.webView = null;
    target.load_fail_lly = null;
    target.imag_bg = null;
    target.comment_html = null;
    target.share_html = null;
    target.refresh_html = null;
    target.home_html = null;
  }
}
