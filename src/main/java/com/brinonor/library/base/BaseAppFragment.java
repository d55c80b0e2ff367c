package com.brinonor.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.bghelper.VaryViewHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 所有 Fragment 的底层基类. The view is inflated from getContentViewLayoutID() into mainView; once
 * it exists the ButterKnife fields are bound, then initFindView and initViewsAndEvents run. When
 * isBindEventBusHere() says so, the fragment is on the de.greenrobot EventBus from onCreate to
 * onDestroy and every posted EventCenter arrives in onEventComming on the main thread. The toggle
 * methods work as in BaseAppCompatActivity.
 */
public abstract class BaseAppFragment extends Fragment {

    protected Context mContext;
    /**
     * Root view of the fragment's layout, for the findViewById calls of initFindView.
     */
    protected View mainView;

    private VaryViewHelper mVaryViewHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            mainView = inflater.inflate(getContentViewLayoutID(), container, false);
            return mainView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainView = view;
        // A new view needs a new helper; the old one pointed into the previous view.
        mVaryViewHelper = null;
        ButterKnife.bind(this, view);
        initFindView();
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mVaryViewHelper = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Looks up the views of mainView; runs before initViewsAndEvents.
     */
    public void initFindView() {
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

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
     * The loading view without a message, shown before the first request of a page.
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

    protected abstract int getContentViewLayoutID();

    /**
     * Whether this fragment is on the EventBus (and gets onEventComming).
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * The view that the loading, error and empty views replace; null for none.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onEventComming(EventCenter eventCenter);
}
