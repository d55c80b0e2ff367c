/*
 * Connects the fifteen view fields of the adapter's group-row ViewHolder to the views with the
 * matching ids in a question row, and clears them again. Some ids, such as tag_txt, pic_grid and
 * head_img, are also used by the child binder. The two layouts therefore share those ids but are
 * bound separately.
 */
package com.calvetia.reducefat.module.qa.main;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * Its type parameter limits it to ViewHolder or a subclass, so each assignment targets a field
 * that ViewHolder declares.
 */
public class TestQAMainListAdapter$ViewHolder$$ViewBinder<T extends TestQAMainListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through the same two steps: findRequiredView fails with the quoted field name
   * if the id is absent from the row, and castView fails if the view is not the field's type. A
   * layout edit that removes or retypes any of these views therefore breaks binding at the first
   * inflate rather than later.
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
    // As in the child binder, contentTxt is filled from the expand_text_view id, not from an id
    // named after the field.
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
   * This nulls all fifteen fields in the order they were bound, so the holder keeps no view
   * references afterwards.
   */
  @Override public void unbind(T target) {
    target.tagTxt = null;
    target.voiceLayout = null;
    target.questionTimeTxt = null;
    target.questionPriceTxt = null;
    target.picGrid = null;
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
