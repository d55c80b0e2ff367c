/*
 * Fills the three fields of a hot-product holder, the more header, the RecyclerView and the title,
 * from the row by id, and clears them in unbind.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$HotProductHolder$$ViewBinder<T extends RecommendAdapter.HotProductHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This row has no choice_more lookup, since the holder declares no field for it.
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = (View) finder.findRequiredView(source, R.id.rv_hotproduct, "field 'rvHotProduct'");
    target.rvHotProduct = finder.castView(view, R.id.rv_hotproduct, "field 'rvHotProduct'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
  }

  /**
   * Nulls the three references set in bind.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.rvHotProduct = null;
    target.titleTxt = null;
  }
}
