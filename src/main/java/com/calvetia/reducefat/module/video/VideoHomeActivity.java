/*
 * Shows a page titled "视频汇" and puts a new VideoHomeFragment into the layout's
 * video_home_container view.
 */
package com.calvetia.reducefat.module.video;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

/**
 * 视频汇：首页功能入口（类型 4）打开的页面，标题栏下显示视频首页（VideoHomeFragment，与主界面视频tab相同）
 */
public class VideoHomeActivity extends AppActivity {

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_video_home);
    }

    @Override
    protected void InitView() {
        initHeader("视频汇");
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, though such a transaction may then be missing when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_home_container, new VideoHomeFragment())
                .commitAllowingStateLoss();
    }
}
