/*
 * Connects the detail toggle image, detail text, list, title text and empty-state text of a
 * VideoListFragment to its inflated layout, and clears them when its view is destroyed.
 */
package com.calvetia.reducefat.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_detail_img, "field 'showDetailImg'");
    target.showDetailImg = (ImageView) finder.castView(view, R.id.show_detail_img, "field 'showDetailImg'");
    view = finder.findRequiredView(source, R.id.video_detail_txt, "field 'videoDetailTxt'");
    target.videoDetailTxt = (TextView) finder.castView(view, R.id.video_detail_txt, "field 'videoDetailTxt'");
    // A missing id or a view of another type makes bind throw, naming the field. listView must be
    // a ListView because the fragment sets its adapter.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    // Once this runs, the fragment's null checks on listView keep late network callbacks from
    // touching released views.
    target.showDetailImg = null;
    target.videoDetailTxt = null;
    target.listView = null;
    target.titleTxt = null;
    target.emptyView = null;
  }
}
