/*
 * Butter Knife binder for the add-money grid cell holder: bind finds the tag TextView and the
 * amount EditText by id and stores them in the holder, and unbind clears both fields.
 */
package com.calvetia.reducefat.module.qa;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class QAAddMoneyAdapter$ViewHolder$$ViewBinder<T extends QAAddMoneyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the cell layout lacks this id.
    view = finder.findRequiredView(source, R.id.money_tag_txt, "field 'moneyTagTxt'");
    target.moneyTagTxt = finder.castView(view, R.id.money_tag_txt, "field 'moneyTagTxt'");
    view = finder.findRequiredView(source, R.id.money_edit, "field 'moneyEdit'");
    target.moneyEdit = finder.castView(view, R.id.money_edit, "field 'moneyEdit'");
  }

  @Override public void unbind(T target) {
    target.moneyTagTxt = null;
    target.moneyEdit = null;
  }
}
