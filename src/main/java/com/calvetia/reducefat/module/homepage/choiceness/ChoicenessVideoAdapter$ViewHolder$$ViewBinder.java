/*
 * Fills a video row holder by finding each of its thirteen views under the row's root view by
 * resource id, casting it to the field's declared type and storing it on the holder, one lookup
 * after another. The holder's constructor reaches this through ButterKnife.bind, so all thirteen
 * fields are set before any row data is shown. Unbind clears the same thirteen fields, which lets
 * the holder drop its references to the row's views.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YImageView;
import com.calvetia.reducefat.R;

/**
 * The type bound T keeps every cast target matching the field types declared on
 * ChoicenessVideoAdapter.ViewHolder.
 */
public class ChoicenessVideoAdapter$ViewHolder$$ViewBinder<T extends ChoicenessVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description is only used in the exception ButterKnife throws when a required
   * id is missing from the layout or the view has the wrong type, so a layout change without a
   * matching id fails here at bind time.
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
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_trainplan, "field 'llTrainPlan'");
    target.llTrainPlan = finder.castView(view, R.id.ll_trainplan, "field 'llTrainPlan'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
  }

  /**
   * Nulls every field that bind set, so after this the holder must not be used until bound again.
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
    target.llTitle = null;
    target.llTrainPlan = null;
    target.tvDescription = null;
  }
}
