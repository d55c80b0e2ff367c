/*
 * Wraps one SpannableStringBuilder made from the content, with null becoming an empty string. Each
 * getSpannableString call adds spans to it and returns that same object.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 给一段文字的部分内容设置颜色。多次调用 getSpannableString 作用在同一段文字上，颜色会累加。
 */
public class CustomSpannableBuilder {

    private final Context context;
    private final SpannableStringBuilder builder;

    public CustomSpannableBuilder(Context context, String content) {
        this.context = context;
        this.builder = new SpannableStringBuilder(content == null ? "" : content);
    }

    /**
     * 把 [start, end) 的文字设为 colorRes 颜色；listener 不为空时这段文字可以点击
     */
    public SpannableStringBuilder getSpannableString(int start, int end, final int colorRes, final View.OnClickListener listener) {
        int s = Math.max(0, Math.min(start, builder.length()));
        // Clamping keeps the range inside the text and never reversed. For content of length 5,
        // start 3 and end 10 give [3, 5), and start 7 gives the empty range [5, 5).
        int e = Math.max(s, Math.min(end, builder.length()));
        final int color = ContextCompat.getColor(context, colorRes);
        builder.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            // The click fires only if the TextView showing the text has a LinkMovementMethod set.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link style, so the clickable part keeps colorRes and
                    // has no underline.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The same builder is returned every time, so text already handed out also shows spans
        // added later.
        return builder;
    }
}
