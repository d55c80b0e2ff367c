/*
 * Shows a video's title, description and cover picture, all read from the fragment arguments. Each
 * time the fragment becomes visible again, it reloads the same picture at screen size and passes
 * the bitmap to PlayUtil.blur to draw the background image. Create it through getInstance so that
 * initView finds its arguments. Views are bound in onCreateView and released in onDestroyView.
 */
package com.calvetia.reducefat.module.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.util.PlayUtil;

public class VideoInfoFragment extends AppFragment {

	@Bind(R.id.pic_img)
	ImageView picImg;

	@Bind(R.id.title_txt)
	TextView titleTxt;

	@Bind(R.id.detail_txt)
	TextView detailTxt;

	@Bind(R.id.bg_img)
	ImageView bgImg;

	@Bind(R.id.placeholder_img)
	ImageView placeholderImg;

	private View view;

	private String picUrl;

	/**
	 * Stores the three strings under the keys that initView reads back; the detail text goes under
	 * "content".
	 */
	public final static VideoInfoFragment getInstance(String title, String detail, String picUrl){
		VideoInfoFragment f = new VideoInfoFragment();
		Bundle bundle = new Bundle(2);
		bundle.putString("title", title);
		bundle.putString("content", detail);
		bundle.putString("picUrl", picUrl);
		f.setArguments(bundle);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.video_fragment_introduce,null);
		ButterKnife.bind(this,view);
		initView();
		return view;
	}

	private void initView(){
		String title = getArguments().getString("title");
		String detail = getArguments().getString("content");
		picUrl = getArguments().getString("picUrl");
		titleTxt.setText(title);
		detailTxt.setText(detail);
		// The cover is resized to screen width by 200 and center-cropped, with default_play shown
		// until the load finishes.
		YPic.with(getActivity()).into(picImg).resize(YPic.screenWidth,200).scaleType(YPic.Scale.CENTER_CROP).placeHolder(R.drawable.default_play).load(picUrl);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// This runs only when the fragment is shown, not when it is hidden. A throwaway ImageView
		// is the load target because only the bitmap passed to the listener is used.
		if (!hidden){
			YPic.with(getActivity()).into(new ImageView(getActivity())).resize(YPic.screenWidth,YPic.screenHeight).listener(new YPic.listener() {
				@Override
				public void onSuccess(final Bitmap bitmap) {
					// bgImg is null after unbind, so a load that finishes after onDestroyView is
					// ignored.
					if (bgImg != null){
						//解决fragment里面view获取不到高宽问题
						if (bgImg.getMeasuredWidth() == 0 || bgImg.getMeasuredHeight() == 0){
							// If bgImg has not been measured yet, the blur is tried once more
							// after 5000 ms instead of right away.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									PlayUtil.blur(getActivity(),bitmap,bgImg);
								}
							},5000);
						}else {
							PlayUtil.blur(getActivity(),bitmap,bgImg);
						}
					}
				}
				@Override
				public void onError() {

				}
			}).load(picUrl);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
