/*
 * Follows AppActivity's order: the layout is set in LoadFram, then InitView fills the header, play
 * button and content area.
 */
package com.calvetia.reducefat.components.classify.zhibo;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.radio.RadioListFragment;
import com.calvetia.reducefat.view.PlayBtnView;

/**
 * 分类页的“直播电台”入口：标题取自 Intent 的 "title"，下面是直播电台列表，点击电台进入电台页面。
 */
public class ZhiBoHomePageActivity extends AppActivity {

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_zhibo_home_page);
    }

    @Override
    protected void InitView() {
        initHeader(getIntent().getStringExtra("title"));
        // Assigned during onCreate, so AppActivity's onResume refresh already reaches it.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        // Allows state loss, so a commit after state saving does not throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.zhibo_home_content, RadioListFragment.newInstance())
                .commitAllowingStateLoss();
    }
}
