/*
 * Wraps the shared Universal-Image-Loader instance: loads URLs into ImageViews with memory and
 * disk caching, and clears its memory cache. Each method first checks that the loader is
 * initialised. Before that, a call either does nothing or shows the default image.
 */
package com.calvetia.reducefat.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用 Universal-Image-Loader（在 CntCenteApp 中初始化）加载网络图片
 */
public class ImageUtil {

    /**
     * The field is public and mutable, and every method checks it for null before use.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public static void setImageView(String url, ImageView imageView) {
        // Without an initialised loader, the view is left unchanged.
        if (imageLoader == null || !imageLoader.isInited()) {
            return;
        }
        imageLoader.displayImage(url, imageView, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
    }

    /**
     * 加载中、地址为空或加载失败时显示 defaultRes
     */
    public static void setImageView(String url, ImageView imageView, int defaultRes) {
        if (imageLoader == null || !imageLoader.isInited()) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // One resource covers the loading, empty-URL and failure states, so the placeholder stays
        // until a download succeeds.
        imageLoader.displayImage(url, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
    }

    /**
     * 清空内存中的图片缓存
     */
    public static void clearMemoryCache() {
        if (imageLoader != null && imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
        }
    }
}
