/*
 * Fills VideoPlayActivity's package-visible view fields from its layout for Butter Knife, and
 * clears them again. bind looks up each view in source by resource id through the Finder, which
 * fails when the id is missing and names the field with the quoted description. It then casts the
 * view to the field's declared type. unbind sets the same 22 fields back to null. The ids here
 * must match the @Bind annotations on the activity, and bind must run before any code reads those
 * fields.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The generic bound T lets the same binder serve VideoPlayActivity or any subclass, since every
 * assignment goes through the target's fields.
 */
public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two checks. findRequiredView rejects an id that has no view in source.
   * castView rejects a view whose class does not match the field. Both use the description string
   * to say which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the activity is bound with ButterKnife.bind(this), source is the activity itself, so
    // ids resolve against its current content view.
    view = (View) finder.findRequiredView(source, R.id.video_area_layout, "field 'videoAreaLayout'");
    target.videoAreaLayout = (FrameLayout) finder.castView(view, R.id.video_area_layout, "field 'videoAreaLayout'");
    view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'headerLayout'");
    target.headerLayout = (LinearLayout) finder.castView(view, R.id.head_layout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, R.id.reward_img, "field 'rewardImg'");
    target.rewardImg = (ImageView) finder.castView(view, R.id.reward_img, "field 'rewardImg'");
    view = (View) finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = (RelativeLayout) finder.castView(view, R.id.input_layout, "field 'inputLayout'");
    view = (View) finder.findRequiredView(source, R.id.et_input, "field 'commentEdt'");
    target.commentEdt = (EditText) finder.castView(view, R.id.et_input, "field 'commentEdt'");
    // viewInput is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = (View) finder.findRequiredView(source, R.id.view_input, "field 'viewInput'");
    target.viewInput = view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    // iv_text is bound as a LinearLayout, so the layout must declare a LinearLayout or a subclass
    // under that id, or bind fails here.
    view = (View) finder.findRequiredView(source, R.id.iv_text, "field 'commentBtn'");
    target.commentBtn = (LinearLayout) finder.castView(view, R.id.iv_text, "field 'commentBtn'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'shareImg'");
    target.shareImg = (ImageView) finder.castView(view, R.id.iv_share, "field 'shareImg'");
    view = (View) finder.findRequiredView(source, R.id.iv_gift, "field 'giftImg'");
    target.giftImg = (ImageView) finder.castView(view, R.id.iv_gift, "field 'giftImg'");
    view = (View) finder.findRequiredView(source, R.id.input_send, "field 'sendBtn'");
    target.sendBtn = (TextView) finder.castView(view, R.id.input_send, "field 'sendBtn'");
    view = (View) finder.findRequiredView(source, R.id.video_tab_host_img, "field 'videoTabHostImg'");
    target.videoTabHostImg = (TextView) finder.castView(view, R.id.video_tab_host_img, "field 'videoTabHostImg'");
    view = (View) finder.findRequiredView(source, R.id.video_tab_live_txt, "field 'videoTabLiveTxt'");
    target.videoTabLiveTxt = (TextView) finder.castView(view, R.id.video_tab_live_txt, "field 'videoTabLiveTxt'");
    view = (View) finder.findRequiredView(source, R.id.video_tab_other_txt, "field 'videoTabOtherTxt'");
    target.videoTabOtherTxt = (TextView) finder.castView(view, R.id.video_tab_other_txt, "field 'videoTabOtherTxt'");
    view = (View) finder.findRequiredView(source, R.id.video_tab_info_img, "field 'videoTabInfoImg'");
    target.videoTabInfoImg = (ImageView) finder.castView(view, R.id.video_tab_info_img, "field 'videoTabInfoImg'");
    view = (View) finder.findRequiredView(source, R.id.video_tab_interact_img, "field 'videoTabInteractImg'");
    target.videoTabInteractImg = (ImageView) finder.castView(view, R.id.video_tab_interact_img, "field 'videoTabInteractImg'");
    // The cast fails at bind time if the layout declares a different class under ptr_layout than
    // the pull-to-refresh frame.
    view = (View) finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = (View) finder.findRequiredView(source, R.id.praise_img, "field 'praiseImg'");
    target.praiseImg = (ImageView) finder.castView(view, R.id.praise_img, "field 'praiseImg'");
    view = (View) finder.findRequiredView(source, R.id.praise_num_txt, "field 'praiseNumTxt'");
    target.praiseNumTxt = (TextView) finder.castView(view, R.id.praise_num_txt, "field 'praiseNumTxt'");
    view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = (View) finder.findRequiredView(source, R.id.right_txt, "field 'rightTxt'");
    target.rightTxt = (TextView) finder.castView(view, R.id.right_txt, "field 'rightTxt'");
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
  }

  /**
   * Nulling every field drops the activity's references to its views. Code that reads a field
   * after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.videoAreaLayout = null;
    target.headerLayout = null;
    target.rewardImg = null;
    target.inputLayout = null;
    target.commentEdt = null;
    target.viewInput = null;
    target.listView = null;
    target.commentBtn = null;
    target.shareImg = null;
    target.giftImg = null;
    target.sendBtn = null;
    target.videoTabHostImg = null;
    target.videoTabLiveTxt = null;
    target.videoTabOtherTxt = null;
    target.videoTabInfoImg = null;
    target.videoTabInteractImg = null;
    target.ptrLayout = null;
    target.praiseImg = null;
    target.praiseNumTxt = null;
    target.backImg = null;
    target.rightTxt = null;
    target.titleTxt = null;
  }
}
