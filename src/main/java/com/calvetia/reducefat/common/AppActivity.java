/*
 * Base screen that subclasses specialise by overriding LoadFram and InitView, optionally calling
 * initHeader and assigning playBtnView. The lifecycle keeps shared state in step: created pages
 * join ActivityStackManager, resumed pages set isActive and receive player callbacks, and a stop
 * while the app process is no longer foreground sets Constants.isBackground. EventBus registration
 * is decided once, by scanning subclasses for @Subscribe methods, and is undone in onDestroy.
 */
package com.calvetia.reducefat.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.view.PlayBtnView;
import com.hzlh.sdk.util.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 页面基类。
 * onCreate 里先调用 LoadFram()（一般在这里 setContentView），再调用 InitView()。
 * 子类自己不注册 EventBus：有 @Subscribe 方法的子类在这里注册到 org.greenrobot 的 EventBus，
 * onDestroy 时注销；没有订阅方法的子类不注册（EventBus 对这种类会抛异常）。
 * 页面创建时压入 ActivityStackManager，销毁时移出。
 * 作为 XlPlayerService 的 IChange 监听：onResume 时把自己设给播放服务并按当前内容和状态调一次
 * onSongChange/onStateChange，默认把它们交给 playBtnView。
 */
public class AppActivity extends FragmentActivity implements XlPlayerService.IChange {

    /**
     * Simple name of the runtime subclass, so each screen logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /** 标题栏（id header）及其中的控件，由 initHeader 查找 */
    protected View headerLayout;
    protected ImageView backImg;
    protected TextView titleTxt;
    protected TextView rightTxt;
    protected ImageView rightImg;
    protected View titleLine;

    /** 底部迷你播放按钮，子类在自己的布局里找到后赋值 */
    protected PlayBtnView playBtnView;

    /** onResume 到 onPause 之间为 true */
    protected boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before the layout is built and popped only in onDestroy, so the stack holds the
        // page for its whole life.
        ActivityStackManager.getInstance().pushActivity(this);
        LoadFram();
        InitView();
        // Runs after InitView, so views found there already exist when subscribers first run,
        // including any sticky event delivered at registration.
        if (hasSubscriberMethod() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载布局，onCreate 中先调用
     */
    protected void LoadFram() {
    }

    /**
     * 初始化控件，在 LoadFram 之后调用
     */
    protected void InitView() {
    }

    /**
     * 设置标题栏：查找标题栏控件并显示标题，返回键默认关闭页面（子类可以重新设置监听）。
     */
    protected void initHeader(String title) {
        headerLayout = findViewById(R.id.header);
        backImg = (ImageView) findViewById(R.id.back_img);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        rightTxt = (TextView) findViewById(R.id.right_txt);
        rightImg = (ImageView) findViewById(R.id.right_img);
        titleLine = findViewById(R.id.title_line);
        // Any of these may be null in a layout without that view; only the title and back button
        // are used here.
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        if (backImg != null) {
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // The service may not be running; then no listener is set and the state refresh below is
        // skipped, but onSongChange still runs.
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.setChange(this);
        }
        // 回到页面时按当前播放内容和状态刷新页面（默认只刷新播放按钮；播放页自己显示当前节目/歌曲）
        onSongChange();
        if (XlPlayerService.instance != null) {
            onStateChange(XlPlayerService.instance.getState());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 应用已不在前台（按了 Home 等）时记下，MainActivitys 回到前台时据此处理
        if (!isAppOnForeground()) {
            // Nothing in this class sets it back to false.
            Constants.isBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because pages without subscriber methods were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStackManager.getInstance().popActivity(this);
    }

    @Override
    public void onStateChange(int state) {
        if (playBtnView != null) {
            playBtnView.onStateChange(state);
        }
    }

    @Override
    public void onSongChange() {
        if (playBtnView != null) {
            playBtnView.onSongChange();
        }
    }

    /**
     * Playback position updates are ignored by default; screens that show progress override this.
     */
    @Override
    public void onPosChange(int curPos, int total) {
    }

    /**
     * 本类之下（子类中）是否声明了 @Subscribe 方法
     */
    private boolean hasSubscriberMethod() {
        // Walks from the runtime class up to, but not including, AppActivity, and
        // getDeclaredMethods also sees private methods. Example: ZhiBoHomePageActivity declares no
        // @Subscribe method and its parent is AppActivity, so the loop ends and false is returned.
        for (Class<?> c = getClass(); c != null && c != AppActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            // No ActivityManager: treated as foreground, so the background flag is left alone.
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            // No process list: treated as background, so onStop sets the flag.
            return false;
        }
        String packageName = getApplicationContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package counts, and only at exactly
            // IMPORTANCE_FOREGROUND; a visible but not foreground state counts as background.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
