/*
 * Connects each view field of the question row holder to its view in the inflated row by id, and
 * clears the fields again on unbind. bind looks up and casts twelve views in turn. unbind sets the
 * same twelve fields to null, so the holder stops keeping the row's views.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertQuestionAdapter$ViewHolder$$ViewBinder<T extends QAExpertQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the holder constructor passes to ButterKnife.bind. Every id here
   * is required: findRequiredView fails when the id is missing from the layout, and the quoted
   * field name goes into the error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for all twelve lookups. castView then converts it to the field's
    // declared type, so a layout widget of the wrong class fails at that step rather than later.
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
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.answer_button, "field 'answerButton'");
    target.answerButton = finder.castView(view, R.id.answer_button, "field 'answerButton'");
    view = finder.findRequiredView(source, R.id.timelef_txt, "field 'timelefTxt'");
    target.timelefTxt = finder.castView(view, R.id.timelef_txt, "field 'timelefTxt'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. Any field added to bind must also
   * be nulled here.
   */
  @Override public void unbind(T target) {
    target.tagTxt = null;
    target.contentTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.questionTimeTxt = null;
    target.listView = null;
    target.questionPriceTxt = null;
    target.answerButton = null;
    target.timelefTxt = null;
    target.buttonLayout = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
  }
}
