/*
 * Connects each widget field of a TopicFragment to the view with the matching resource id in an
 * inflated layout, and routes clicks on four of those views to the fragment's shared onClick
 * handler. bind looks up, casts and assigns the views in one pass and attaches the click listeners
 * along the way. unbind only clears the fields again. The fragment calls ButterKnife.bind before
 * it touches any widget and ButterKnife.unbind when its view is destroyed, so the fields are
 * non-null only between those two calls.
 */
package com.calvetia.reducefat.module.play.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;

/**
 * Assigns the fragment's package-private fields directly, which only works because it sits in the
 * same package as TopicFragment.
 */
public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a fixed sequence: find the view by id in source, cast it to the field's
   * declared type, then store it on target. The description string is used only to word the error
   * thrown when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null. A layout without add_layout therefore
    // fails here, and none of the fields after this one get assigned.
    view = finder.findRequiredView(source, R.id.add_layout, "field 'addLayout' and method 'onClick'");
    target.addLayout = finder.castView(view, R.id.add_layout, "field 'addLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the add panel opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four clickable views share one handler. TopicFragment.onClick tells them apart by
        // comparing the clicked view against the stored fields, which is why the field must be
        // assigned before any click can arrive.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_titme_txt, "field 'topicTitmeTxt'");
    target.topicTitmeTxt = finder.castView(view, R.id.topic_titme_txt, "field 'topicTitmeTxt'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.voice_txt, "field 'voiceTxt'");
    target.voiceTxt = finder.castView(view, R.id.voice_txt, "field 'voiceTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    // The delete buttons are debounced as well, so a fast double tap sends one remove request
    // rather than two.
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt' and method 'onClick'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_txt, "field 'goodTxt'");
    target.goodTxt = finder.castView(view, R.id.good_txt, "field 'goodTxt'");
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt'");
    target.commentTxt = finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
    // The list fields are cast to AtMostListView. A layout that declares a plain ListView under
    // this id fails the cast at bind time rather than later.
    view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.comment_listView, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.more_txt, "field 'moreTxt'");
    target.moreTxt = finder.castView(view, R.id.more_txt, "field 'moreTxt'");
    view = finder.findRequiredView(source, R.id.topic_layout, "field 'topicLayout'");
    target.topicLayout = finder.castView(view, R.id.topic_layout, "field 'topicLayout'");
    view = finder.findRequiredView(source, R.id.select_listView, "field 'selectListView'");
    target.selectListView = finder.castView(view, R.id.select_listView, "field 'selectListView'");
    view = finder.findRequiredView(source, R.id.vote_listView, "field 'voteListView'");
    target.voteListView = finder.castView(view, R.id.vote_listView, "field 'voteListView'");
    view = finder.findRequiredView(source, R.id.time_vote_txt, "field 'timeVoteTxt'");
    target.timeVoteTxt = finder.castView(view, R.id.time_vote_txt, "field 'timeVoteTxt'");
    view = finder.findRequiredView(source, R.id.delete_vote_txt, "field 'deleteVoteTxt' and method 'onClick'");
    target.deleteVoteTxt = finder.castView(view, R.id.delete_vote_txt, "field 'deleteVoteTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_layout, "field 'voteLayout'");
    target.voteLayout = finder.castView(view, R.id.vote_layout, "field 'voteLayout'");
    view = finder.findRequiredView(source, R.id.divider_img, "field 'dividerImg'");
    target.dividerImg = finder.castView(view, R.id.divider_img, "field 'dividerImg'");
    view = finder.findRequiredView(source, R.id.campaign_txt, "field 'campaignTxt'");
    target.campaignTxt = finder.castView(view, R.id.campaign_txt, "field 'campaignTxt'");
    // campaign_img is the only ImageView with a click handler. The divider image is bound for
    // visibility changes only.
    view = finder.findRequiredView(source, R.id.campaign_img, "field 'campaignImg' and method 'onClick'");
    target.campaignImg = finder.castView(view, R.id.campaign_img, "field 'campaignImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.campaign_layout, "field 'campaignLayout'");
    target.campaignLayout = finder.castView(view, R.id.campaign_layout, "field 'campaignLayout'");
  }

  /**
   * Clears all 22 fields so the fragment stops holding the old view tree. The click listeners stay
   * attached to the views themselves, and the fragment's network callbacks test for null fields to
   * notice the unbinding.
   */
  @Override public void unbind(T target) {
    target.addLayout = null;
    target.topicTitmeTxt = null;
    target.userLayout = null;
    target.contentTxt = null;
    target.photoGridview = null;
    target.voiceTxt = null;
    target.timeTxt = null;
    target.deleteTxt = null;
    target.goodTxt = null;
    target.commentTxt = null;
    target.commentListView = null;
    target.moreTxt = null;
    target.topicLayout = null;
    target.selectListView = null;
    target.voteListView = null;
    target.timeVoteTxt = null;
    target.deleteVoteTxt = null;
    target.voteLayout = null;
    target.dividerImg = null;
    target.campaignTxt = null;
    target.campaignImg = null;
    target.campaignLayout = null;
  }
}
