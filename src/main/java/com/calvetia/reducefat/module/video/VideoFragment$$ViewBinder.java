/*
 * Binds the views of a VideoFragment's layout to its fields and clears them again. bind looks up
 * each required view by id in source, casts it to the field's declared type and stores it on the
 * target. unbind sets every one of those fields back to null, so code on the fragment that runs
 * after unbinding has to check them for null.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pili.pldroid.player.widget.PLVideoView;
import com.calvetia.reducefat.R;

public class VideoFragment$$ViewBinder<T extends com.calvetia.reducefat.module.video.VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is the text ButterKnife puts in its error when a required id is missing
   * from source or the view has the wrong type, so binding fails on the first such view instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = (PLVideoView) finder.castView(view, R.id.videoview, "field 'videoview'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (LinearLayout) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
    target.mediaController = (MediaControl) finder.castView(view, R.id.media_controller, "field 'mediaController'");
    view = finder.findRequiredView(source, R.id.control_area_view, "field 'controlAreaView'");
    // No castView call here, because controlAreaView is declared as a plain View and any found
    // view fits.
    target.controlAreaView = view;
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = (ImageView) finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.not_start_txt, "field 'notStartTxt'");
    target.notStartTxt = (TextView) finder.castView(view, R.id.not_start_txt, "field 'notStartTxt'");
    view = finder.findRequiredView(source, R.id.reload_txt, "field 'reloadTxt'");
    target.reloadTxt = (TextView) finder.castView(view, R.id.reload_txt, "field 'reloadTxt'");
    view = finder.findRequiredView(source, R.id.reload_layout, "field 'reloadLayout'");
    target.reloadLayout = (LinearLayout) finder.castView(view, R.id.reload_layout, "field 'reloadLayout'");
    view = finder.findRequiredView(source, R.id.reload_img, "field 'reloadImg'");
    target.reloadImg = (ImageView) finder.castView(view, R.id.reload_img, "field 'reloadImg'");
  }

  /**
   * Clears the same nine fields that bind sets; VideoFragment calls this through
   * ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.videoview = null;
    target.loadingView = null;
    target.mediaController = null;
    target.controlAreaView = null;
    target.coverImg = null;
    target.notStartTxt = null;
    target.reloadTxt = null;
    target.reloadLayout = null;
    target.reloadImg = null;
  }
}
