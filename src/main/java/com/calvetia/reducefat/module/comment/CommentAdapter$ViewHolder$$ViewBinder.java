/*
 * Connects each view field of a comment row holder to its child view by resource id, and clears
 * the same fields on unbind. bind runs one find-then-cast pair per field against the row's root.
 * unbind sets all thirteen fields to null, so the holder no longer refers to the row's views.
 */
package com.calvetia.reducefat.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;
import com.calvetia.reducefat.view.RichText;

/**
 * Generic over the holder type, so a subclass of CommentAdapter.ViewHolder uses these same
 * bindings.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder looks each id up under source, the row's root. findRequiredView throws, naming the
   * quoted field, when an id is absent, so a layout missing any of these ids fails on the first
   * bind instead of leaving a null field. castView then converts the found view to the field's
   * declared type; for example content_txt becomes a RichText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt'");
    target.commentTxt = finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.voice_txt, "field 'voiceTxt'");
    target.voiceTxt = finder.castView(view, R.id.voice_txt, "field 'voiceTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.comment_listView, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.more_txt, "field 'moreTxt'");
    target.moreTxt = finder.castView(view, R.id.more_txt, "field 'moreTxt'");
    view = finder.findRequiredView(source, R.id.good_txt, "field 'goodTxt'");
    target.goodTxt = finder.castView(view, R.id.good_txt, "field 'goodTxt'");
    view = finder.findRequiredView(source, R.id.comment_top_text, "field 'commentTopText'");
    target.commentTopText = finder.castView(view, R.id.comment_top_text, "field 'commentTopText'");
  }

  /**
   * Clears the fields in the same order bind set them; the holder must be bound again before any
   * field is read.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTxt = null;
    target.logoImg = null;
    target.commentTxt = null;
    target.contentTxt = null;
    target.photoGridview = null;
    target.voiceTxt = null;
    target.timeTxt = null;
    target.deleteTxt = null;
    target.commentListView = null;
    target.moreTxt = null;
    target.goodTxt = null;
    target.commentTopText = null;
  }
}
