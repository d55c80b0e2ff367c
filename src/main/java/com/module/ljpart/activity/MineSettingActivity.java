/*
 * Settings screen offering about, feedback, cache clearing and logout. The cache size is read at
 * start and again after a successful clear, and is shown in megabytes formatted by Utils.df.
 * Logout goes through a confirmation dialog that is built once and reused. Confirming it
 * broadcasts event 300 on EventBus, logs the user out of the Youzan SDK and closes the screen.
 */
package com.module.ljpart.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.module.ljpart.R;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.dialog.OutLoginDialog;
import com.calvetia.reducefat.util.FileUtils;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.Utils;
import com.youzan.sdk.YouzanSDK;

import de.greenrobot.event.EventBus;

/**
 * 设置
 */
public class MineSettingActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_out_login;
	private OutLoginDialog outLoginDialog;
	private LinearLayout ll_clear, ll_feedback;
	private TextView tv_cache;

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
		return null;
	}

	@Override
	protected boolean isBindEventBus() {
		return false;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.module_lj_activity_setting;
	}

	@Override
	protected void initViewsAndEvents() {
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.ll_about_us).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineSettingActivity.this, MineAboutActivity.class));
			}
		});

		initView();
	}

	private void initView() {
		ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
		tv_cache = (TextView) findViewById(R.id.tv_cache);
		tv_cache.setText(Utils.df.format(FileUtils.getCacheSize(this)) + "MB");
		ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
		ll_clear.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		tv_out_login = (TextView) this.findViewById(R.id.tv_out_login);
		tv_out_login.setOnClickListener(this);
		// The logout button is shown only when a user object exists and Constants.isLogin is set.
		// Otherwise it is removed from the layout with GONE.
		if (UserInfo.getUser() != null && Constants.isLogin) {
			tv_out_login.setVisibility(View.VISIBLE);
		} else {
			tv_out_login.setVisibility(View.GONE);
		}
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_out_login) {
			dialogCreateOutLogin().show();
		} else if (v.getId() == R.id.ll_clear) {
			showProgressDialog("清理中，请稍候...");
			// An empty cache counts as success without anything being deleted. Otherwise success
			// depends on deleteCache's result. The progress dialog is shown and dismissed within
			// this same click, because the work runs inline.
			if (FileUtils.getCacheSize(this) == 0 || FileUtils.deleteCache(this)) {
				dismissProgressDialog();
				Toast.makeText(this, "缓存清理成功", Toast.LENGTH_SHORT).show();
				// Re-reads the size after clearing so the label shows what is left.
				tv_cache.setText(Utils.df.format(FileUtils.getCacheSize(this)) + "MB");
			} else {
				dismissProgressDialog();
				Toast.makeText(this, "缓存清理失败", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.ll_feedback) {
			// Feedback opens the feed_back route through the Routers library instead of a direct
			// Intent.
			Routers.open(this,"ljpart://feed_back");
		}
	}


	private OutLoginDialog dialogCreateOutLogin() {
		// Created on first use and kept, so later taps show the same dialog instance.
		if (outLoginDialog == null) {
			outLoginDialog = new OutLoginDialog(MineSettingActivity.this, new OutLoginDialog.PopWinClickListener() {
				@Override
				public void out_login() {
					// Event 300 is how other subscribers learn of the logout; this screen does not
					// bind EventBus itself.
					EventBus.getDefault().post(new EventCenter<>(300));
					YouzanSDK.userLogout(MineSettingActivity.this);
					finish();
				}
			});
		}
		return outLoginDialog;
	}
}
