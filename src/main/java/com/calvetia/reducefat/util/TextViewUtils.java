/*
 * Renders HTML into a TextView, with an ImageGetter that turns each img src into a drawable
 * resource sized to the text. The getter reads the TextView's text size when it resolves each
 * image, so images follow the font size set before the call.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * 显示带本地图片的 html 文本：&lt;img src='资源id'/&gt; 中的 src 是 drawable 的资源 id，
 * 图片按 TextView 的字号大小显示；找不到的资源显示为空白。
 */
public class TextViewUtils {

    public static void showImageInTextView(final Context context, final TextView textView, String html) {
        if (html == null) {
            textView.setText("");
            return;
        }
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The text size in pixels becomes the image height.
                int size = (int) textView.getTextSize();
                Drawable drawable = null;
                try {
                    // Spaces around the id are allowed. A non-numeric src or an unknown id falls
                    // through to the empty placeholder.
                    drawable = context.getResources().getDrawable(Integer.parseInt(source.trim()));
                } catch (NumberFormatException | Resources.NotFoundException e) {
                    drawable = null;
                }
                if (drawable == null) {
                    drawable = new ColorDrawable(0);
                    // Zero bounds keep a missing image from taking up any space.
                    drawable.setBounds(0, 0, 0, 0);
                    return drawable;
                }
                // Width keeps the aspect ratio: a 64x32 drawable at 40 px text is drawn 80x40. A
                // drawable without an intrinsic height becomes a size x size square.
                int width = drawable.getIntrinsicHeight() > 0
                        ? drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight() : size;
                drawable.setBounds(0, 0, width, size);
                return drawable;
            }
        }, null));
    }
}
