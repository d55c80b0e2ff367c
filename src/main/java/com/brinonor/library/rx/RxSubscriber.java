package com.brinonor.library.rx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.brinonor.library.utils.LogUtils;

import rx.Subscriber;

/**
 * Subscriber of one request. With showDialog and an Activity context, a progress dialog is shown
 * from the start of the request until it ends either way. The result goes to _onNext, any failure
 * (network, parse, or an answer with rt other than 1) to _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final boolean showDialog;
    private final Context context;
    private ProgressDialog dialog;

    public RxSubscriber(boolean showDialog, Context context) {
        this.showDialog = showDialog;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog needs a live activity window; other contexts just skip it.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        LogUtils.i("request failed: " + e);
        _onError();
    }

    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The activity's window is already gone.
                }
            }
            dialog = null;
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError();
}
