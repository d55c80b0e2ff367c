/*
 * Looks up the four reply row views by id and casts each into its ViewHolder field. Each view is
 * required, so a layout without one of the ids fails here. unbind sets all four fields back to
 * null.
 */
package com.calvetia.reducefat.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends com.calvetia.reducefat.module.comment.ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy'");
    target.ivCopy = finder.castView(view, R.id.iv_copy, "field 'ivCopy'");
    view = finder.findRequiredView(source, R.id.reply_txt, "field 'replyTxt'");
    target.replyTxt = finder.castView(view, R.id.reply_txt, "field 'replyTxt'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.ll_reply, "field 'llReply'");
  }

  @Override public void unbind(T target) {
    target.ivCopy = null;
    target.replyTxt = null;
    target.deleteTxt = null;
    target.llReply = null;
  }
}
