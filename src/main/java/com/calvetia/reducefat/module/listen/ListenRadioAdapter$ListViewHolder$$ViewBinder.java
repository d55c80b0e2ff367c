/*
 * Binds the ListViewHolder's four views by resource id from the source onto the holder's fields,
 * and nulls them on unbind. ButterKnife finds this class by its name when the holder calls
 * ButterKnife.bind.
 */
package com.calvetia.reducefat.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ListenRadioAdapter$ListViewHolder$$ViewBinder<T extends ListenRadioAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, naming the quoted field. castView fails if the
   * found view is not the field's type, such as a listView that is not an AtMostListView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Drops each view reference so the holder no longer refers to the views.
   */
  @Override
  public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
