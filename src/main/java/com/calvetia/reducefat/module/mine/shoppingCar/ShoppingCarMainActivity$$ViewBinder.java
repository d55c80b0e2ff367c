/*
 * Links the cart screen's list view and swipe-refresh layout to the activity's fields by id,
 * failing if either is missing, and sets both to null on unbind, which the activity calls in
 * onDestroy.
 */
package com.calvetia.reducefat.module.mine.shoppingCar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ShoppingCarMainActivity$$ViewBinder<T extends ShoppingCarMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
