/*
 * Binds a horizontal-course row: four views found by id are cast and assigned to the holder's
 * fields, including the RecyclerView under rv_hotcourse, and unbind nulls all four.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$GridVideoHolder$$ViewBinder<T extends RecommendAdapter.GridVideoHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id ends bind with an error that names the quoted field,
    // and a view of the wrong class fails the cast the same way.
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = (View) finder.findRequiredView(source, R.id.rv_hotcourse, "field 'rvHotCourse'");
    target.rvHotCourse = finder.castView(view, R.id.rv_hotcourse, "field 'rvHotCourse'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.rvHotCourse = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
