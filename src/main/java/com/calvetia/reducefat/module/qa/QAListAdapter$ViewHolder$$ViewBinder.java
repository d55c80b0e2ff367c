/*
 * Connects the eleven widget fields of the question-list row holder to views in a row layout, and
 * releases them again. bind looks up each ID in the source view, and castView stores it in the
 * field of the matching type. The quoted string names the field in the error raised when a
 * required view is missing. unbind sets the same eleven fields back to null. The holder's
 * constructor starts bind through ButterKnife.bind, so each holder is filled once, right after its
 * row is inflated.
 */
package com.calvetia.reducefat.module.qa;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class QAListAdapter$ViewHolder$$ViewBinder<T extends QAListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it has been
    // cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
    target.expertTagTxt = finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
    view = finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
    target.expertInfoTxt = finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.expert_info_layout, "field 'expertInfoLayout'");
    target.expertInfoLayout = finder.castView(view, R.id.expert_info_layout, "field 'expertInfoLayout'");
    // The layout ID expand_text_view feeds the field contentTxt, so renaming either side means
    // changing this pair together.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the row views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.tagTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.expertInfoLayout = null;
    target.contentTxt = null;
    target.headImg = null;
    target.contentLayout = null;
    target.voiceDurationTxt = null;
  }
}
