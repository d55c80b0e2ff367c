/*
 * Wires the seven view fields of the gift grid's ViewHolder to views found by id under a given
 * source, and clears them again. For each field, findRequiredView fails with the quoted field
 * description if the id is absent, and castView converts the found view to the field's declared
 * type. unbind nulls the same seven fields.
 */
package com.calvetia.reducefat.components.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class GiftGridViewAdapter$ViewHolder$$ViewBinder<T extends GiftGridViewAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup reuses the single local view variable, and each field is set on its own, so the
	 * order of the pairs doesn't affect the result.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.img, "field 'img'");
		target.img = finder.castView(view, R.id.img, "field 'img'");
		view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
		target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
		view = finder.findRequiredView(source, R.id.text, "field 'text'");
		target.text = finder.castView(view, R.id.text, "field 'text'");
		view = finder.findRequiredView(source, R.id.JF_layout, "field 'JFLayout'");
		target.JFLayout = finder.castView(view, R.id.JF_layout, "field 'JFLayout'");
		view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
		target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
		view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
		target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
		view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
		target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
	}

	/**
	 * Resets exactly the fields that bind set, so the holder no longer refers to its views; any
	 * field added to bind needs a matching null here.
	 */
	@Override
	public void unbind(final T target) {
		target.img = null;
		target.nameTxt = null;
		target.text = null;
		target.JFLayout = null;
		target.moneyTxt = null;
		target.moneyLayout = null;
		target.itemLayout = null;
	}
}
