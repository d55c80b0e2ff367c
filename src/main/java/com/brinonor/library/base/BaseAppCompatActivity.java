package com.brinonor.library.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brinonor.library.R;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.bghelper.VaryViewHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 所有 Activity 的底层基类. onCreate sets the layout of getContentViewLayoutID, binds the
 * ButterKnife fields, calls initVaryViewHelper and then initViewsAndEvents. When isBindEventBus()
 * says so, the activity is on the de.greenrobot EventBus from onCreate to onDestroy and every posted
 * EventCenter arrives in onEventComming on the main thread. The toggle methods swap the view of
 * getLoadingTargetView() for a loading, error or empty view; without a target they do nothing.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * 页面切换动画
     */
    public enum TransitionMode {
        /**
         * Enters from the right edge and leaves to it.
         */
        RIGHT
    }

    protected Context mContext;

    private VaryViewHelper mVaryViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (toggleOverridePendingTransition()) {
            overrideTransition(true);
        }
        mContext = this;
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isApplyStatusBarTranslucency()) {
            setTranslucentStatus();
        }
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getContentViewLayoutID());
        initVaryViewHelper();
        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            overrideTransition(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every EventCenter posted on the de.greenrobot bus while registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    private void overrideTransition(boolean enter) {
        TransitionMode mode = getOverridePendingTransitionType();
        if (mode == TransitionMode.RIGHT) {
            if (enter) {
                overridePendingTransition(R.anim.library_right_in, 0);
            } else {
                overridePendingTransition(0, R.anim.library_right_out);
            }
        }
    }

    private void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Colours the status bar with tintDrawable. Only a plain colour can be applied; other drawables
     * leave the bar as it is.
     */
    protected void setSystemBarTintDrawable(Drawable tintDrawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tintDrawable instanceof ColorDrawable) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(((ColorDrawable) tintDrawable).getColor());
        }
    }

    /**
     * Hook run after the layout is set and before initViewsAndEvents, e.g. to look up the views
     * that getLoadingTargetView returns.
     */
    protected void initVaryViewHelper() {
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * The helper is made on first use, so getLoadingTargetView may return a view found in
     * initViewsAndEvents.
     */
    private VaryViewHelper varyViewHelper() {
        if (mVaryViewHelper == null) {
            View target = getLoadingTargetView();
            if (target != null) {
                mVaryViewHelper = new VaryViewHelper(target);
            }
        }
        return mVaryViewHelper;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        VaryViewHelper helper = varyViewHelper();
        if (helper == null) {
            return;
        }
        if (toggle) {
            helper.showLoading(msg);
        } else {
            helper.restoreView();
        }
    }

    /**
     * The loading view without a message, shown before the first request of a screen.
     */
    protected void toggleShowNewLoading(boolean toggle) {
        toggleShowLoading(toggle, null);
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        VaryViewHelper helper = varyViewHelper();
        if (helper == null) {
            return;
        }
        if (toggle) {
            helper.showError(msg, onClickListener);
        } else {
            helper.restoreView();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        VaryViewHelper helper = varyViewHelper();
        if (helper == null) {
            return;
        }
        if (toggle) {
            helper.showNetworkError(onClickListener);
        } else {
            helper.restoreView();
        }
    }

    protected void toggleShowImageEmpty(boolean toggle, String msg, String go2, int drawable, View.OnClickListener onClickListener) {
        VaryViewHelper helper = varyViewHelper();
        if (helper == null) {
            return;
        }
        if (toggle) {
            helper.showEmpty(msg, go2, drawable, onClickListener);
        } else {
            helper.restoreView();
        }
    }

    /**
     * Whether this activity is on the EventBus (and gets onEventComming).
     */
    protected abstract boolean isBindEventBus();

    protected abstract boolean isApplyStatusBarTranslucency();

    /**
     * Whether the getOverridePendingTransitionType animation runs on open and finish.
     */
    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionType();

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    /**
     * The view that the loading, error and empty views replace; null for none.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void onEventComming(EventCenter eventCenter);
}
