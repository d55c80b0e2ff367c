/*
 * Copies the views of one adapter row into the matching fields of
 * QAExpertAnswerAdapter.ViewHolder, and sets those fields back to null on unbind. Each view is
 * looked up by its resource id and cast to the field's type. ButterKnife.bind, called from the
 * holder's constructor, reaches this binder by its class name. Every lookup is required, so a row
 * layout that lacks any of the ids fails at bind time instead of leaving a field null.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.AtMostListView;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class QAExpertAnswerAdapter$ViewHolder$$ViewBinder<T extends QAExpertAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root View passed to ButterKnife.bind. Each pair of lines finds one child
   * by id and casts it. The quoted field name is used only in the error raised when the view is
   * missing or has the wrong type; for example, if pic_grid were not a GridView, the failure would
   * name 'picGrid'.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.question_time_txt, "field 'questionTimeTxt'");
    target.questionTimeTxt = finder.castView(view, R.id.question_time_txt, "field 'questionTimeTxt'");
    // listView is declared as AtMostListView on the holder, so this cast requires that custom view
    // class under this id in the layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.add_answer_txt, "field 'addAnswerTxt'");
    target.addAnswerTxt = finder.castView(view, R.id.add_answer_txt, "field 'addAnswerTxt'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.opt_layout, "field 'optLayout'");
    target.optLayout = finder.castView(view, R.id.opt_layout, "field 'optLayout'");
    view = finder.findRequiredView(source, R.id.voice_price_txt, "field 'voicePriceTxt'");
    target.voicePriceTxt = finder.castView(view, R.id.voice_price_txt, "field 'voicePriceTxt'");
    view = finder.findRequiredView(source, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
    target.seeAnswerVoiceLayout = finder.castView(view, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
    view = finder.findRequiredView(source, R.id.see_answer_layout, "field 'seeAnswerLayout'");
    target.seeAnswerLayout = finder.castView(view, R.id.see_answer_layout, "field 'seeAnswerLayout'");
    view = finder.findRequiredView(source, R.id.expert_info_layout, "field 'expertInfoLayout'");
    target.expertInfoLayout = finder.castView(view, R.id.expert_info_layout, "field 'expertInfoLayout'");
  }

  /**
   * Nulls the same sixteen fields that bind set, so the holder drops its references to the row's
   * views; calling bind again fills them in again.
   */
  @Override public void unbind(T target) {
    target.tagTxt = null;
    target.contentTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.questionTimeTxt = null;
    target.listView = null;
    target.questionPriceTxt = null;
    target.addAnswerTxt = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
    target.shareImg = null;
    target.optLayout = null;
    target.voicePriceTxt = null;
    target.seeAnswerVoiceLayout = null;
    target.seeAnswerLayout = null;
    target.expertInfoLayout = null;
  }
}
