/*
 * Binds each field of a DetailReplyAdapter.ViewHolder to the view with the matching id inside the
 * given source, and clears the fields again on unbind. Every view is looked up as required, so a
 * missing id or a wrong type fails the bind instead of leaving a null field.
 */
package com.calvetia.reducefat.module.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class DetailReplyAdapter$ViewHolder$$ViewBinder<T extends DetailReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description appears only in the error raised when the id is absent or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.reply_txt, "field 'replyTxt'");
    target.replyTxt = finder.castView(view, R.id.reply_txt, "field 'replyTxt'");
    view = finder.findRequiredView(source, R.id.del_txt, "field 'delTxt'");
    target.delTxt = finder.castView(view, R.id.del_txt, "field 'delTxt'");
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy'");
    target.ivCopy = finder.castView(view, R.id.iv_copy, "field 'ivCopy'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTxt = null;
    target.logoImg = null;
    target.contentTxt = null;
    target.timeTxt = null;
    target.replyTxt = null;
    target.delTxt = null;
    target.ivCopy = null;
  }
}
