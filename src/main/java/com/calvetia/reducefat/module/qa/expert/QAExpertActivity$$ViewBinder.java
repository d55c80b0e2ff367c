/*
 * Connects the fourteen widget fields of the expert profile activity to views found by ID in its
 * content layout, and clears them again. bind looks up each required view and casts it into the
 * field's declared type, such as RatingBar, TabLayout or ViewPager. The quoted string names the
 * field in the error raised when a view is missing. The activity calls ButterKnife.bind(this)
 * after setContentView, so every ID must be present in qa_expert_home at that point. unbind sets
 * the same fourteen fields to null.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetia.reducefat.R;

public class QAExpertActivity$$ViewBinder<T extends QAExpertActivity> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view until it is cast and stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.expert_head_img, "field 'expertHeadImg'");
    target.expertHeadImg = finder.castView(view, R.id.expert_head_img, "field 'expertHeadImg'");
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.intro_txt, "field 'introTxt'");
    target.introTxt = finder.castView(view, R.id.intro_txt, "field 'introTxt'");
    view = finder.findRequiredView(source, R.id.least_price_txt, "field 'leastPriceTxt'");
    target.leastPriceTxt = finder.castView(view, R.id.least_price_txt, "field 'leastPriceTxt'");
    view = finder.findRequiredView(source, R.id.score_tag_txt, "field 'scoreTagTxt'");
    target.scoreTagTxt = finder.castView(view, R.id.score_tag_txt, "field 'scoreTagTxt'");
    // The ID and field are both named ratingBar; initView later gives it a 0.01 step and makes it
    // indicator-only.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.expert_detail_txt, "field 'expertDetailTxt'");
    target.expertDetailTxt = finder.castView(view, R.id.expert_detail_txt, "field 'expertDetailTxt'");
    view = finder.findRequiredView(source, R.id.ask_expert_txt, "field 'askExpertTxt'");
    target.askExpertTxt = finder.castView(view, R.id.ask_expert_txt, "field 'askExpertTxt'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rating_layout, "field 'ratingLayout'");
    target.ratingLayout = finder.castView(view, R.id.rating_layout, "field 'ratingLayout'");
    // topline is declared as a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    target.topline = view;
  }

  /**
   * Nulls every field set by bind, including topline, so no reference to the activity's views is
   * left behind after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.expertHeadImg = null;
    target.expertNameTxt = null;
    target.tagTxt = null;
    target.introTxt = null;
    target.leastPriceTxt = null;
    target.scoreTagTxt = null;
    target.ratingBar = null;
    target.numTxt = null;
    target.expertDetailTxt = null;
    target.askExpertTxt = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ratingLayout = null;
    target.topline = null;
  }
}
