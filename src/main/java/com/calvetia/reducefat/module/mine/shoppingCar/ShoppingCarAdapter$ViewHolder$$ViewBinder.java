/*
 * Fills a shopping-cart row holder's six view fields from the row layout, and clears them again.
 * bind looks up each id in the source and casts the view to the field's type. unbind sets the same
 * six fields to null so the holder stops holding the views.
 */
package com.calvetia.reducefat.module.mine.shoppingCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ShoppingCarAdapter$ViewHolder$$ViewBinder<T extends ShoppingCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the source, so
    // every id listed here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.host_txt, "field 'hostTxt'");
    target.hostTxt = finder.castView(view, R.id.host_txt, "field 'hostTxt'");
    view = finder.findRequiredView(source, R.id.date_txt, "field 'dateTxt'");
    target.dateTxt = finder.castView(view, R.id.date_txt, "field 'dateTxt'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
  }

  /**
   * Clears exactly the fields that bind sets; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.nameTxt = null;
    target.hostTxt = null;
    target.dateTxt = null;
    target.btn = null;
    target.moneyTxt = null;
  }
}
