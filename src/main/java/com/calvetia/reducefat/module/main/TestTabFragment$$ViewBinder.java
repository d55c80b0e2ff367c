/*
 * Binds and releases the five view fields of TestTabFragment. bind looks up each view by id in the
 * source, and findRequiredView fails if the id is absent; it then casts the view to the field's
 * type and stores it. unbind sets the same five fields back to null.
 */
package com.calvetia.reducefat.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class TestTabFragment$$ViewBinder<T extends TestTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only names the field in the failure message.
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.user_btn, "field 'userBtn'");
    target.userBtn = finder.castView(view, R.id.user_btn, "field 'userBtn'");
    view = finder.findRequiredView(source, R.id.expert_btn, "field 'expertBtn'");
    target.expertBtn = finder.castView(view, R.id.expert_btn, "field 'expertBtn'");
    view = finder.findRequiredView(source, R.id.user_edt, "field 'userEdt'");
    target.userEdt = finder.castView(view, R.id.user_edt, "field 'userEdt'");
    view = finder.findRequiredView(source, R.id.expert_edt, "field 'expertEdt'");
    target.expertEdt = finder.castView(view, R.id.expert_edt, "field 'expertEdt'");
  }

  @Override public void unbind(T target) {
    target.txt = null;
    target.userBtn = null;
    target.expertBtn = null;
    target.userEdt = null;
    target.expertEdt = null;
  }
}
