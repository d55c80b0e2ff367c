/*
 * Message hub screen whose rows each open another screen. The comment, mention and like rows all
 * open MineCommentActivity and are told apart by the int extra "type" (1, 2 and 3). The fans row
 * opens FansListActivity, the system-notice row opens MineNoticeActivity, and back closes the
 * screen.
 */
package com.module.ljpart.activity;

import android.content.Intent;
import android.view.View;

import com.module.ljpart.R;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;

public class MineMessageActivity extends BaseActivity {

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
		return R.layout.module_lj_activity_message;
	}

	@Override
	protected void initViewsAndEvents() {
		findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "type" value is the only thing that separates the three MineCommentActivity
				// rows, so changing a number here changes which list that row opens.
				startActivity(new Intent(mContext,MineCommentActivity.class).putExtra("type",1));
			}
		});
		findViewById(R.id.ll_atmine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,MineCommentActivity.class).putExtra("type",2));
			}
		});
		findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,FansListActivity.class));
			}
		});
		findViewById(R.id.ll_parise).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,MineCommentActivity.class).putExtra("type",3));
			}
		});
		findViewById(R.id.ll_system_notice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,MineNoticeActivity.class));
			}
		});
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected View getLoadingTargetView() {
		// No loading view is returned; this screen makes no requests of its own.
		return null;
	}
}
