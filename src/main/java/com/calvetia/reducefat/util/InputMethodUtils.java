/*
 * Shows, hides or toggles the soft keyboard through the input method service. getManager gets the
 * service from any context. hide also needs a window token, which getWindowView finds only for an
 * Activity: it uses the focused view if there is one, otherwise the window's decor view.
 */
package com.calvetia.reducefat.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示和隐藏
 */
public class InputMethodUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void show(Context context, EditText editText) {
        // Making the field focusable first lets requestFocus succeed on fields that were set up as
        // not focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = getManager(context);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request, and the system may decline it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘（context 为 Activity 时有效）
     */
    public static void hide(Context context) {
        InputMethodManager imm = getManager(context);
        View view = getWindowView(context);
        if (imm != null && view != null) {
            // Flags of 0 hide the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换软键盘的显示状态
     */
    public static void toggle(Context context) {
        InputMethodManager imm = getManager(context);
        if (imm != null) {
            // Under HIDE_NOT_ALWAYS, a keyboard that was shown explicitly is not hidden by this
            // toggle.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private static InputMethodManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static View getWindowView(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            return focus;
        }
        // When nothing has focus, the decor view still carries the window token.
        return activity.getWindow() == null ? null : activity.getWindow().getDecorView();
    }
}
