/*
 * Every constructor goes through init, so views created in code or inflated from XML get the same
 * settings and clients.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 通用 WebView：开启 JavaScript 和 DOM 存储，页面自适应宽度，使用 CommonWebViewClient
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport makes the page's viewport meta tag take effect, and overview mode zooms
        // out so the page fits the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new CommonWebViewClient());
        setWebChromeClient(new WebChromeClient());
    }
}
