/*
 * Settings screen with four entries handled by one onClick switch on the view id. InitView decides
 * visibility once: the unbind entry appears only when logged in with a phone number, and the
 * log-out entry only when logged in. Log-out posts EventCenter code 300 on EventBus, logs out of
 * the Youzan SDK and closes the page.
 */
package com.calvetia.reducefat.module.mine.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.mine.setting.about.AboutMeActivity;
import com.calvetia.reducefat.module.mine.setting.about.FeedBackActivity;
import com.youzan.sdk.YouzanSDK;

import de.greenrobot.event.EventBus;

/**
 * 设置：意见反馈、关于、解除手机绑定（已登录且有手机号时）、退出登录（已登录时；
 * 与 MineSettingActivity 相同，发 EventCenter 300 后关闭）。
 */
public class AppSetActivity extends AppActivity implements View.OnClickListener {

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_app_set);
    }

    @Override
    protected void InitView() {
        initHeader("设置");
        findViewById(R.id.set_feedback_txt).setOnClickListener(this);
        findViewById(R.id.set_about_txt).setOnClickListener(this);
        findViewById(R.id.set_unbind_txt).setOnClickListener(this);
        findViewById(R.id.set_out_login_txt).setOnClickListener(this);
        // Requires both the flag and a non-null userMode. Because && short-circuits, the phone on
        // the next line is never read when this is false.
        boolean login = Constants.isLogin && Constants.userMode != null;
        // Visibility is set only here, so a login change while the page is open shows only after
        // the page is rebuilt.
        findViewById(R.id.set_unbind_txt).setVisibility(login && !TextUtils.isEmpty(UserInfo.getUser().getPhone()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.set_out_login_txt).setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_feedback_txt:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.set_about_txt:
                startActivity(AboutMeActivity.class);
                break;
            case R.id.set_unbind_txt:
                Intent intent = new Intent(this, UnbindPhoneActivity.class);
                // The unbind page receives the current phone number in the phone extra.
                intent.putExtra("phone", UserInfo.getUser().getPhone());
                startActivity(intent);
                break;
            case R.id.set_out_login_txt:
                // Posted on the de.greenrobot EventBus, not the org.greenrobot one imported
                // elsewhere, so only subscribers of that bus receive code 300.
                EventBus.getDefault().post(new EventCenter<>(300));
                YouzanSDK.userLogout(this);
                finish();
                break;
        }
    }
}
