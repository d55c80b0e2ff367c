package com.brinonor.library.helper.bghelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a loading, error or empty view in the place of a target view (same parent, index and layout
 * params) and puts the target back on restoreView. Used by BaseAppCompatActivity and
 * BaseAppFragment for their toggle methods. A target without a parent can't be swapped, and the
 * show methods then do nothing.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View view;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showLayout(View targetView) {
        if (targetView == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        parent.removeViewAt(index);
        if (targetView.getParent() != null) {
            ((ViewGroup) targetView.getParent()).removeView(targetView);
        }
        parent.addView(targetView, index, params);
        currentView = targetView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    /**
     * A spinner with msg under it (no text when msg is empty).
     */
    public void showLoading(String msg) {
        LinearLayout layout = column();
        layout.addView(new ProgressBar(getContext()));
        if (!TextUtils.isEmpty(msg)) {
            layout.addView(text(msg));
        }
        showLayout(layout);
    }

    /**
     * The message, tappable when listener is given (e.g. to retry).
     */
    public void showError(String msg, View.OnClickListener listener) {
        LinearLayout layout = column();
        layout.addView(text(TextUtils.isEmpty(msg) ? "加载失败，点击重试" : msg));
        if (listener != null) {
            layout.setOnClickListener(listener);
        }
        showLayout(layout);
    }

    public void showNetworkError(View.OnClickListener listener) {
        showError("网络不给力，点击重试", listener);
    }

    /**
     * An optional picture (drawable 0 for none), the message and an optional action text go2; the
     * whole view takes listener.
     */
    public void showEmpty(String msg, String go2, int drawable, View.OnClickListener listener) {
        LinearLayout layout = column();
        if (drawable != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(drawable);
            layout.addView(image);
        }
        if (!TextUtils.isEmpty(msg)) {
            layout.addView(text(msg));
        }
        if (!TextUtils.isEmpty(go2)) {
            layout.addView(text(go2));
        }
        if (listener != null) {
            layout.setOnClickListener(listener);
        }
        showLayout(layout);
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView text(String msg) {
        TextView textView = new TextView(getContext());
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
