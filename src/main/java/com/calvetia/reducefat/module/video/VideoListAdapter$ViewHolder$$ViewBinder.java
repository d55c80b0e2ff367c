/*
 * Connects the nine views of one video list row to the matching fields of a
 * VideoListAdapter.ViewHolder, and clears them on unbind. The ViewHolder constructor triggers bind
 * once for each newly inflated row.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YImageView;
import com.calvetia.reducefat.R;

public class VideoListAdapter$ViewHolder$$ViewBinder<T extends VideoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field, if the row layout lacks the id, and castView throws
    // the same way if the view is not the declared type. So item_video_list must contain all nine
    // ids with these widget types.
    view = finder.findRequiredView(source, R.id.video_img, "field 'videoImg'");
    target.videoImg = (YImageView) finder.castView(view, R.id.video_img, "field 'videoImg'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = (TextView) finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    view = finder.findRequiredView(source, R.id.state_txt, "field 'stateTxt'");
    target.stateTxt = (TextView) finder.castView(view, R.id.state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.live_time_txt, "field 'liveTimeTxt'");
    target.liveTimeTxt = (TextView) finder.castView(view, R.id.live_time_txt, "field 'liveTimeTxt'");
    // playLayout and videoLayout are alternatives: the adapter shows one and hides the other on
    // every row.
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
    target.playLayout = (LinearLayout) finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = (TextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.video_time_txt, "field 'videoTimeTxt'");
    target.videoTimeTxt = (TextView) finder.castView(view, R.id.video_time_txt, "field 'videoTimeTxt'");
    view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
    target.countTxt = (TextView) finder.castView(view, R.id.count_txt, "field 'countTxt'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = (RelativeLayout) finder.castView(view, R.id.video_layout, "field 'videoLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the row views be released, while the holder itself stays in the
    // view's tag.
    target.videoImg = null;
    target.statusTxt = null;
    target.stateTxt = null;
    target.liveTimeTxt = null;
    target.playLayout = null;
    target.nameTxt = null;
    target.videoTimeTxt = null;
    target.countTxt = null;
    target.videoLayout = null;
  }
}
