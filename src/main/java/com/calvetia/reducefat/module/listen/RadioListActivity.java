/*
 * Hosts a RadioListFragment in frame_layout under the app header; the fragment supplies the list
 * itself.
 */
package com.calvetia.reducefat.module.listen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.radio.RadioListFragment;

/**
 * 频率列表
 */
public class RadioListActivity extends AppActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_list);

		RadioListFragment fragment = RadioListFragment.newInstance();
		FragmentManager manager = getSupportFragmentManager();
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of it not being kept in that saved state.
		manager.beginTransaction()
				.replace(R.id.frame_layout, fragment)
				.commitAllowingStateLoss();

		initHeader("频率列表");
		playBtnView = findViewById(R.id.play_btn);
	}
}
