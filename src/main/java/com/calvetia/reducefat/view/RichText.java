/*
 * Shows an HTML string as styled text; each img tag gets an empty placeholder drawable from the
 * Html.fromHtml image getter, and a Universal Image Loader download is started for it. The latest
 * HTML is kept in richText. When a download ends, its callback checks that the view still shows
 * the HTML the download was started for, and only then sizes the placeholder to the text height
 * and sets the text again so the layout picks up the new size.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 显示 html 文本的 TextView：支持 &lt;font color&gt; 等标签和网络图片 &lt;img src="http..."&gt;。
 * 图片先占位，下载完成后按文字高度缩放显示（用 CntCenteApp 中初始化的 ImageLoader 下载）。
 */
public class RichText extends TextView {

    /**
     * The HTML most recently passed to setRichText, which download callbacks compare against to
     * drop images meant for earlier content.
     */
    private String richText;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRichText(final String html) {
        richText = html;
        // Null clears the text and stores null, so callbacks still pending for earlier HTML no
        // longer match and are ignored.
        if (html == null) {
            setText("");
            return;
        }
        setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                UrlDrawable drawable = new UrlDrawable();
                // The HTML is captured with the placeholder so the callback can tell whether this
                // view has moved on to other content.
                loadImage(html, source, drawable);
                return drawable;
            }
        }, null));
    }

    private void loadImage(final String html, String url, final UrlDrawable drawable) {
        ImageLoader loader = ImageLoader.getInstance();
        // With an empty src or an uninitialised loader, the placeholder keeps its 0x0 bounds and
        // takes no space in the text.
        if (TextUtils.isEmpty(url) || !loader.isInited()) {
            return;
        }
        loader.loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // 控件已经显示别的内容（列表复用）时不再刷新
                if (bitmap == null || !TextUtils.equals(html, richText)) {
                    return;
                }
                // The image is 1.2 times the text size tall and keeps its aspect ratio, e.g. text
                // size 30 px gives height 36, and a 200x100 bitmap then gets width 72; a bitmap
                // with no height is shown square.
                int height = (int) (getTextSize() * 1.2f);
                int width = bitmap.getHeight() > 0 ? bitmap.getWidth() * height / bitmap.getHeight() : height;
                drawable.setImage(new BitmapDrawable(getResources(), bitmap), width, height);
                // 重新设置文字，让排版按图片的新大小计算
                setText(getText());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * 网络图片的占位，下载完成后换成真正的图片
     */
    private static class UrlDrawable extends Drawable {
        private Drawable image;

        UrlDrawable() {
            // Zero bounds let the surrounding text lay out as if the image were absent until it
            // has loaded.
            setBounds(0, 0, 0, 0);
        }

        void setImage(Drawable image, int width, int height) {
            this.image = image;
            image.setBounds(0, 0, width, height);
            // Both bounds are set: the inner image draws within its own bounds, while the outer
            // bounds are what the text layout reads for the image size.
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) {
                image.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (image != null) {
                image.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the placeholder draws nothing until an image
            // arrives, and the image's own opacity is unknown.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
