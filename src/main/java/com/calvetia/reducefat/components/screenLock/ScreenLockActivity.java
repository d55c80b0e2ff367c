/*
 * Shows a full-screen player card above the keyguard with the current item's title, subtitle,
 * cover and background image, plus previous, play/pause and next controls. The content comes from
 * the static fields of Constants and the play state from XlPlayerService.instance. initView reads
 * them on create, on a new intent and on each PlayUpdateEvent. The back key is ignored, and
 * touches go to a SwipeBackController before normal handling.
 */
package com.calvetia.reducefat.components.screenLock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.events.PlayUpdateEvent;
import com.calvetia.reducefat.module.play.MyPlayer;

import org.greenrobot.eventbus.Subscribe;

public class ScreenLockActivity extends AppActivity implements View.OnClickListener {

	@Bind(R.id.bg_img)
	ImageView			bgImg;
	@Bind(R.id.title_txt)
	TextView 			titleTxt;
	@Bind(R.id.subtitle_txt)
	TextView 			subtitleTxt;
	@Bind(R.id.pic_img)
	ImageView			picImg;
	@Bind(R.id.prev_img)
	ImageView			prevImg;
	@Bind(R.id.play_img)
	ImageView			playImg;
	@Bind(R.id.next_img)
	ImageView			nextImg;
	@Bind(R.id.placeholder_img)
	ImageView placeHolderImg;
	@Bind(R.id.placeholder_bg_img)
	ImageView placeHolderBgImg;

	private SwipeBackController swipeBackController;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These flags let the window appear over the lock screen, dismiss a non-secure keyguard
		// and hide the status bar.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		hideBottomUIMenu();

		setContentView(R.layout.screenlock_activity);
		// Views must be bound before initView runs, because initView uses them right away.
		ButterKnife.bind(this);

		swipeBackController = new SwipeBackController(this);

		initView();
	}

    @Subscribe
    public void onEvent(PlayUpdateEvent evnet) {
        initView();
    }

	private void initView() {
		prevImg.setOnClickListener(this);
		playImg.setOnClickListener(this);
		nextImg.setOnClickListener(this);

		// When curColumnId is "-1" and curEntity is set, the entity's name, broadcast name and
		// first logo are shown and previous/next are hidden. Otherwise curSong, if set, supplies
		// the title and cover, and the album's column name supplies the subtitle. If neither case
		// applies, the texts keep what they last showed.
		if ("-1".equals(Constants.curColumnId) && Constants.curEntity != null) {
			titleTxt.setText(Constants.curEntity.getName());
			subtitleTxt.setText(Constants.curEntity.getBroadcastName());
			if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0) {
				loadPic(Constants.curEntity.getLogoList().get(0).getUrl());
			}
			prevImg.setVisibility(View.GONE);
			nextImg.setVisibility(View.GONE);
		} else if (Constants.curSong != null) {
			titleTxt.setText(Constants.curSong.getName());
			if (Constants.curAlbum != null) {
				subtitleTxt.setText(Constants.curAlbum.getColumnName());
			}
			loadPic(Constants.curSong.getLogoUrl());
			prevImg.setVisibility(View.VISIBLE);
			nextImg.setVisibility(View.VISIBLE);
		}

		// States 2 and 0 show the play icon and any other state the pause icon; with no service
		// instance the icon is left unchanged.
		if (XlPlayerService.instance != null) {
			if (2 == XlPlayerService.instance.getState()
					|| XlPlayerService.instance.getState() == 0) {
				playImg.setImageResource(R.drawable.ic_screen_play);
			} else {
				playImg.setImageResource(R.drawable.ic_screen_pause);
			}
		}
	}

	/**
	 * Each image loads into a placeholder view, and the listener copies the bitmap into the
	 * visible view or falls back to default_play on error; both requests use the same url.
	 */
	private void loadPic(String url) {

		// 主页面的封面
		YPic.with(this).into(placeHolderImg).placeHolder(R.drawable.default_play).scaleType(YPic.Scale.CENTER_CROP).listener(new YPic.listener() {
			@Override
			public void onSuccess(Bitmap bitmap) {
				picImg.setImageBitmap(bitmap);
			}

			@Override
			public void onError() {
				picImg.setImageResource(R.drawable.default_play);
			}
		}).load(url);

		// 底部的大的背景图
		YPic.with(this).into(placeHolderBgImg).placeHolder(R.drawable.default_play).scaleType(YPic.Scale.CENTER_CROP).listener(new YPic.listener() {
			@Override
			public void onSuccess(Bitmap bitmap) {
				bgImg.setImageBitmap(bitmap);
			}

			@Override
			public void onError() {
				bgImg.setImageResource(R.drawable.default_play);
			}
		}).load(url);
	}

	/**
	 * On API 12 to 18 this hides the navigation and status bars; from API 19, IMMERSIVE_STICKY is
	 * added so the bars come back only briefly after a swipe. Nothing is done at API 11 or below.
	 */
	protected void hideBottomUIMenu() {
		// 隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Refreshes the card when an intent reaches this running instance instead of creating a new
	 * one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initView();
	}

	@Override
	public void onBackPressed() {
		// 禁止返回键
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The swipe controller sees each touch first; an event it consumes never reaches the
		// default handling.
		if (swipeBackController.processEvent(ev)) {
			return true;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {

		if (v == prevImg) {
			MyPlayer.getInstance(this).mPreSong();
		} else if (v == playImg && XlPlayerService.instance != null) {
			// Uses the same state test as initView, so the icon switches to match the action the
			// tap just requested. Without a service instance the tap does nothing, as in initView.
			if (2 == XlPlayerService.instance.getState()
					|| XlPlayerService.instance.getState() == 0) {
				MyPlayer.getInstance(this).play();
				playImg.setImageResource(R.drawable.ic_screen_pause);
			} else {
				MyPlayer.getInstance(this).mPause();
				playImg.setImageResource(R.drawable.ic_screen_play);
			}
		} else if (v == nextImg) {
			MyPlayer.getInstance(this).mNextSong();
		}
	}
}
