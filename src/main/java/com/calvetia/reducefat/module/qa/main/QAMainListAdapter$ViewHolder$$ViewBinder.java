/*
 * Copies the row views of one question-list item into a ViewHolder's fields, and clears them again
 * later. bind looks up each view by its id in the row, casts it to the type of the matching field
 * and stores it. unbind sets the same sixteen fields back to null. The holder's constructor runs
 * bind through ButterKnife.bind, so every id used here must be present in the row layout the
 * adapter inflates.
 */
package com.calvetia.reducefat.module.qa.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.AtMostListView;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

/**
 * The type parameter lets this binder fill any ViewHolder subtype, but it only touches the sixteen
 * fields declared on QAMainListAdapter.ViewHolder.
 */
public class QAMainListAdapter$ViewHolder$$ViewBinder<T extends QAMainListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails when the id is missing from source, and
   * castView fails when the view found is not of the field's type. The quoted field name is the
   * text used in those failures. source is the row view handed to the holder's constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.question_time_txt, "field 'questionTimeTxt'");
    target.questionTimeTxt = finder.castView(view, R.id.question_time_txt, "field 'questionTimeTxt'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The id and the field name differ here: expand_text_view fills contentTxt, so a failure names
    // contentTxt rather than the id.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    view = finder.findRequiredView(source, R.id.voice_price_txt, "field 'voicePriceTxt'");
    target.voicePriceTxt = finder.castView(view, R.id.voice_price_txt, "field 'voicePriceTxt'");
    view = finder.findRequiredView(source, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
    target.seeAnswerVoiceLayout = finder.castView(view, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
    view = finder.findRequiredView(source, R.id.see_answer_layout, "field 'seeAnswerLayout'");
    target.seeAnswerLayout = finder.castView(view, R.id.see_answer_layout, "field 'seeAnswerLayout'");
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
    target.expertTagTxt = finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
    view = finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
    target.expertInfoTxt = finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
  }

  /**
   * Clears every field that bind set, so the holder stops referring to the row's views. The fields
   * stay null until bind runs again on a new holder.
   */
  @Override public void unbind(T target) {
    target.tagTxt = null;
    target.voiceLayout = null;
    target.questionTimeTxt = null;
    target.questionPriceTxt = null;
    target.picGrid = null;
    target.listView = null;
    target.contentTxt = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
    target.voicePriceTxt = null;
    target.seeAnswerVoiceLayout = null;
    target.seeAnswerLayout = null;
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.headImg = null;
  }
}
