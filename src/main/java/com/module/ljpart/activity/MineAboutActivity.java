/*
 * Shows the about screen: the title, the application label and the installed version name prefixed
 * with "V". Everything is read once from the package manager in initViewsAndEvents; no request or
 * list is involved.
 */
package com.module.ljpart.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.module.ljpart.R;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;

/**
 * 关于我们：应用名称和版本号（取自安装包信息）。
 */
public class MineAboutActivity extends BaseActivity {

    /**
     * Every boolean hook here answers false and the object hooks answer null, so none of the base
     * activity's optional features are used.
     */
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
        return R.layout.module_lj_activity_about;
    }

    @Override
    protected void initViewsAndEvents() {
        // The back arrow simply finishes the screen; there is no other navigation.
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Starts empty, so a failed lookup or a missing versionName leaves the version text blank.
        // For example, versionName "1.2.0" shows "V1.2.0", while null or "" shows nothing.
        String version = "";
        try {
            // Flags 0 requests only the basic package information, which already includes
            // versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到时不显示版本号
        }
        ((TextView) findViewById(R.id.tv_version)).setText(version == null || version.isEmpty() ? "" : "V" + version);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
