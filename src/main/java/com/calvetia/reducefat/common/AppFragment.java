/*
 * Gives fragments the same class-based startActivity shortcut as AppActivity, with the host
 * activity as the Intent's context.
 */
package com.calvetia.reducefat.common;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类。
 * 不注册 EventBus：需要事件的子类在自己的生命周期里注册和注销。
 */
public class AppFragment extends Fragment {

    /**
     * 打开指定页面
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
