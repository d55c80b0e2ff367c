/*
 * Shows the signed-out profile screen, where the login text and the head icon both open
 * LoginByPhoneActivity through one shared listener. It returns false from isBindEventBusHere and
 * null from getLoadingTargetView, and its onEventComming handler does nothing.
 */
package com.calvetia.reducefat.module.mine;

import android.os.Bundle;
import android.view.View;

import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;

/**
 * 主界面我的界面（未登录）：只有登录入口。登录成功后 MainActivitys.login() 把它换成 MineLoginFragment，
 * 退出登录（EventCenter 300）时再换回来。
 */
public class MineOutLoginFragment extends BaseFragment {

    /**
     * 每次返回新的实例（页面替换时旧实例已被移除）
     */
    public static MineOutLoginFragment getInstance(Bundle bundle) {
        // The given bundle is set unchanged as the fragment arguments.
        MineOutLoginFragment fragment = new MineOutLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_out_login;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // One listener serves both views, so tapping the text or the avatar behaves the same.
        View.OnClickListener toLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(LoginByPhoneActivity.class);
            }
        };
        mainView.findViewById(R.id.tv_login).setOnClickListener(toLogin);
        // Both ids must exist in fragment_mine_out_login, or the lookup returns null and setting
        // the listener fails.
        mainView.findViewById(R.id.iv_icon_head).setOnClickListener(toLogin);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
