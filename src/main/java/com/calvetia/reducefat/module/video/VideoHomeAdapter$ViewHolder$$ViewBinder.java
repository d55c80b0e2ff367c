/*
 * Connects the ten views of one video list row to the matching fields of a
 * VideoHomeAdapter.ViewHolder, and releases them again. bind looks up each view by resource id in
 * the given source and casts it to the field's declared type. unbind sets each of those ten fields
 * back to null.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class VideoHomeAdapter$ViewHolder$$ViewBinder<T extends VideoHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first requires the view to exist, failing with the quoted field name in the
   * message if the id is not found. It then casts the view to the target field's type. No lookup
   * depends on another, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_img, "field 'videoImg'");
    target.videoImg = finder.castView(view, R.id.video_img, "field 'videoImg'");
    view = finder.findRequiredView(source, R.id.state_txt, "field 'stateTxt'");
    target.stateTxt = finder.castView(view, R.id.state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.timeleft_layout, "field 'timeLeftLayout'");
    target.timeLeftLayout = finder.castView(view, R.id.timeleft_layout, "field 'timeLeftLayout'");
    view = finder.findRequiredView(source, R.id.timeleft_txt, "field 'timeLeftTxt'");
    target.timeLeftTxt = finder.castView(view, R.id.timeleft_txt, "field 'timeLeftTxt'");
    view = finder.findRequiredView(source, R.id.video_host_img, "field 'videoHostImg'");
    target.videoHostImg = finder.castView(view, R.id.video_host_img, "field 'videoHostImg'");
    view = finder.findRequiredView(source, R.id.play_logo_img, "field 'playLogoImg'");
    target.playLogoImg = finder.castView(view, R.id.play_logo_img, "field 'playLogoImg'");
    view = finder.findRequiredView(source, R.id.video_tag_txt, "field 'videoTagTxt'");
    target.videoTagTxt = finder.castView(view, R.id.video_tag_txt, "field 'videoTagTxt'");
    view = finder.findRequiredView(source, R.id.anim_img, "field 'animImg'");
    target.animImg = finder.castView(view, R.id.anim_img, "field 'animImg'");
  }

  /**
   * Clears all ten references so the holder no longer points at the row's views. Any later read of
   * these fields on the target gives null.
   */
  @Override public void unbind(T target) {
    target.videoImg = null;
    target.stateTxt = null;
    target.titleTxt = null;
    target.numTxt = null;
    target.timeLeftLayout = null;
    target.timeLeftTxt = null;
    target.videoHostImg = null;
    target.playLogoImg = null;
    target.videoTagTxt = null;
    target.animImg = null;
  }
}
