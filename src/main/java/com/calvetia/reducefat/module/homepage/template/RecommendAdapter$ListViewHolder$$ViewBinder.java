/*
 * Connects a common-list holder to its row: the more header, the RecyclerView found under
 * recycleview, the title and choice_more are each looked up, cast and stored, then nulled again by
 * unbind.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class RecommendAdapter$ListViewHolder$$ViewBinder<T extends RecommendAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    // The id is recycleview while the field is recyclerView; the quoted field name is what an
    // error would show.
    view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.recyclerView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
