/*
 * Butter Knife binder for QAHolder: bind finds the expert name, tag and info texts, a second tag
 * text, the voice layout and the picture grid by id and stores each in its holder field; unbind
 * sets all six back to null.
 */
package com.calvetia.reducefat.module.qa;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class QAHolder$$ViewBinder<T extends QAHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the item layout lacks the id, so
    // every layout bound to QAHolder needs all six ids, and castView fails when a view is not of
    // the field's type.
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
  }

  @Override public void unbind(T target) {
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.tagTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
  }
}
