/*
 * Butter Knife binder for QAExpertEditActivity. bind looks up six views by id in the activity's
 * content view: the name text, the intro and info edit texts, the count text, the save text and
 * the head image. It assigns each one to the matching field, casting it to that field's type.
 * unbind sets all six fields back to null. The ids and field names here must match the @Bind
 * annotations in the activity. If a required id is missing from the layout, findRequiredView fails
 * and its message names the field.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertEditActivity$$ViewBinder<T extends com.calvetia.reducefat.module.qa.expert.QAExpertEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds a required view and then casts it. The description string
        // identifies the field in the failure message when the id is absent.
        view = (View) finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = (View) finder.findRequiredView(source, R.id.intro_edt, "field 'introEdt'");
        target.introEdt = finder.castView(view, R.id.intro_edt, "field 'introEdt'");
        view = (View) finder.findRequiredView(source, R.id.info_edt, "field 'infoEdt'");
        target.infoEdt = finder.castView(view, R.id.info_edt, "field 'infoEdt'");
        view = (View) finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
        target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
        view = (View) finder.findRequiredView(source, R.id.save_txt, "field 'saveTxt'");
        target.saveTxt = finder.castView(view, R.id.save_txt, "field 'saveTxt'");
        view = (View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    }

    @Override
    public void unbind(T target) {
        // The views are released in the same set they were bound, so no field keeps a reference
        // after unbinding.
        target.nameTxt = null;
        target.introEdt = null;
        target.infoEdt = null;
        target.numTxt = null;
        target.saveTxt = null;
        target.headImg = null;
    }
}
