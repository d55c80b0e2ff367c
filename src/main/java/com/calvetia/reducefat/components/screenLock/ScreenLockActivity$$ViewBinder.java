/*
 * Attaches the lock screen's nine view fields to views found by id, and clears them. For each
 * field, findRequiredView fails with the quoted field description when the id is missing from the
 * source, and castView converts the view to the field's declared type. unbind sets the same nine
 * fields back to null.
 */
package com.calvetia.reducefat.components.screenLock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ScreenLockActivity$$ViewBinder<T extends ScreenLockActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Every id named here must exist under source; a missing one makes findRequiredView fail, so
	 * the fields after it are left unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
		target.bgImg = finder.castView(view, R.id.bg_img, "field 'bgImg'");
		view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.subtitle_txt, "field 'subtitleTxt'");
		target.subtitleTxt = finder.castView(view, R.id.subtitle_txt, "field 'subtitleTxt'");
		view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
		target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
		view = finder.findRequiredView(source, R.id.prev_img, "field 'prevImg'");
		target.prevImg = finder.castView(view, R.id.prev_img, "field 'prevImg'");
		view = finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
		target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
		view = finder.findRequiredView(source, R.id.next_img, "field 'nextImg'");
		target.nextImg = finder.castView(view, R.id.next_img, "field 'nextImg'");
		view = finder.findRequiredView(source, R.id.placeholder_img, "field 'placeHolderImg'");
		target.placeHolderImg = finder.castView(view, R.id.placeholder_img, "field 'placeHolderImg'");
		view = finder.findRequiredView(source, R.id.placeholder_bg_img, "field 'placeHolderBgImg'");
		target.placeHolderBgImg = finder.castView(view, R.id.placeholder_bg_img, "field 'placeHolderBgImg'");
	}

	/**
	 * Mirrors bind field for field; a field added to bind needs a matching null here.
	 */
	@Override
	public void unbind(final T target) {
		target.bgImg = null;
		target.titleTxt = null;
		target.subtitleTxt = null;
		target.picImg = null;
		target.prevImg = null;
		target.playImg = null;
		target.nextImg = null;
		target.placeHolderImg = null;
		target.placeHolderBgImg = null;
	}
}
