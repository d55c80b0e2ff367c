/*
 * Connects each view field of the adapter's ChildViewHolder to the view with the matching id in a
 * child row, and clears those fields again. bind looks up each id through the ButterKnife Finder
 * and casts the found view to the field's declared type. unbind sets the same eleven fields back
 * to null.
 */
package com.calvetia.reducefat.module.qa.main;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * Its type parameter limits it to ChildViewHolder or a subclass, so every field it writes exists
 * on the target.
 */
public class TestQAMainListAdapter$ChildViewHolder$$ViewBinder<T extends TestQAMainListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the row lacks any of these ids, or a view has the wrong type, the
   * Finder raises an error naming the quoted field. Nothing is left half-bound in silence.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The field name and the id differ here: contentTxt is filled from the expand_text_view id, so
    // renaming either side means changing both strings.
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
   * This only drops the references held by the holder; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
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
