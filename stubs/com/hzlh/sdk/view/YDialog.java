// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog built from a layout. The constructor sets the layout and then calls initSetting with the
 * window, where subclasses look up their views; open() shows and close() dismisses it.
 */
public class YDialog extends Dialog {

    public YDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        initSetting(getWindow());
    }

    /** Hook for subclasses; the window already holds the layout. */
    public void initSetting(Window window) {
    }

    public void open() {
        if (!isShowing()) {
            show();
        }
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
