/*
 * Butter Knife binder for QAExpertListAdapter.ViewHolder. bind finds five views in one list row by
 * id: the head image, the name, the tag, the info text and the checkbox. It assigns each to the
 * holder field with a cast to that field's type. unbind clears all five fields. The adapter's
 * ViewHolder constructor calls ButterKnife.bind, which reaches this class. The row layout must
 * therefore contain every one of these ids, or findRequiredView fails with a message naming the
 * field.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertListAdapter$ViewHolder$$ViewBinder<T extends com.calvetia.reducefat.module.qa.expert.QAExpertListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is the row view passed to ButterKnife.bind in the ViewHolder constructor.
        view = (View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = (View) finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
        target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
        view = (View) finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
        target.expertTagTxt = finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
        view = (View) finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
        target.expertInfoTxt = finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
        view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    }

    @Override
    public void unbind(T target) {
        target.headImg = null;
        target.expertNameTxt = null;
        target.expertTagTxt = null;
        target.expertInfoTxt = null;
        target.checkBox = null;
    }
}
