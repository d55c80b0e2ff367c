/*
 * Builds a PIN entry field from two layers: a numeric EditText with invisible text that takes the
 * keyboard input, and a row of boxes drawn over it that shows one dot per typed digit. The
 * constructors add no children, so initStyle must run before the view is usable; until then
 * showInputKeyboard returns without doing anything. Tapping the boxes focuses the hidden EditText
 * and asks for the soft keyboard, and its text watcher redraws the dots on every change and calls
 * the finish listener once the text length equals the number of boxes.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 支付密码输入框：一排方格，每输入一位显示一个圆点，输满后回调 OnTextFinishListener。
 * 实际输入由底下一个看不见的 EditText 接收。
 */
public class PayPwdEditText extends RelativeLayout {

    private EditText editText;
    /**
     * Starts empty so it has length 0 before initStyle; initStyle replaces it with one TextView
     * per digit.
     */
    private TextView[] pwdViews = new TextView[0];
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置样式
     *
     * @param bgResId         方格外框背景（drawable）
     * @param pwdLength       密码位数
     * @param splitLineWidth  格子之间分隔线的宽度（dp）
     * @param splitLineColor  分隔线颜色（color 资源）
     * @param pwdColor        圆点颜色（color 资源）
     * @param pwdSize         圆点大小（sp）
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        Context context = getContext();
        // Clears any earlier build so calling initStyle again replaces the boxes and the EditText
        // instead of stacking new ones over them.
        removeAllViews();

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at pwdLength characters, so the text can never be longer than the box count
        // and the finish check below can only match at exactly full length.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.setCursorVisible(false);
        // Color 0 is fully transparent, so the typed digits are never visible; only the dots in
        // the boxes show.
        editText.setTextColor(0);
        editText.setBackground(null);
        editText.setLongClickable(false);
        // Added before the boxes, so the boxes layer is drawn on top of it and covers the same
        // area.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setBackgroundResource(bgResId);
        // Converts dp to pixels and keeps the divider at least 1 px, e.g. 0.5 dp at density 1
        // gives 0.5, cast to 0, then raised to 1.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                splitLineWidth, getResources().getDisplayMetrics()));
        pwdViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // Dividers go only between boxes, so 6 boxes get 5 dividers.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, splitLineColor));
                boxes.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView pwdView = new TextView(context);
            pwdView.setGravity(Gravity.CENTER);
            pwdView.setTextColor(ContextCompat.getColor(context, pwdColor));
            pwdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Width 0 with weight 1 makes all boxes share the width left after the dividers
            // equally.
            boxes.addView(pwdView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            pwdViews[i] = pwdView;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 点方格时把焦点给输入框并弹出键盘
        boxes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputKeyboard();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change so deleted digits lose their dot, e.g.
                // text "123" with 6 boxes shows dots in boxes 0 to 2 and clears boxes 3 to 5.
                for (int i = 0; i < pwdViews.length; i++) {
                    pwdViews[i].setText(i < s.length() ? "●" : "");
                }
                // Fires each time the text reaches full length, including again after a digit is
                // deleted and typed back.
                if (s.length() == pwdViews.length && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * 输入框获得焦点并弹出软键盘
     */
    public void showInputKeyboard() {
        if (editText == null) {
            return;
        }
        // The EditText is made focusable before requestFocus, because a view that is not focusable
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case focus still moves but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
