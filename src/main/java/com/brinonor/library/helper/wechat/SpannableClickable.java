/*
 * Clickable text span for subclasses to implement onClick; each time the span is drawn,
 * updateDrawState removes the underline and shadow, and it also recolors the text when a Context
 * is present.
 */
package com.brinonor.library.helper.wechat;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brinonor.library.R;

public abstract class SpannableClickable extends ClickableSpan implements
        View.OnClickListener {
    /**
     * 初始化默认颜色
     */
    private int DEFAULT_COLOR_ID = R.color.text_color_green;
    /**
     * Only the Context constructor sets this, and the color resource can only be resolved through
     * it.
     */
    private Context context;
    /**
     * 自定义颜色
     */
    private int textColorId = DEFAULT_COLOR_ID;

    /**
     * 构造函数，供外面调用,颜色为绿色
     */
    public SpannableClickable(Context context) {
        this.context = context;
    }

    /**
     * 构造函数，供外面调用
     *
     * @param textColorId
     */
    public SpannableClickable(int textColorId) {
        // This path leaves context null, so updateDrawState skips the recolor and the given id is
        // never applied.
        this.textColorId = textColorId;
    }

    /**
     * 重写updateDrawState
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (context != null) {
            // The resource id is resolved at every draw.
            int color = context.getResources().getColor(textColorId);
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
