/*
 * Keeps navigation inside the WebView and handles load errors through both the older callback and
 * the API 23 one. Either way it shows a load-failure view found in the same window.
 */
package com.calvetia.reducefat.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvetia.reducefat.R;

/**
 * 通用的 WebViewClient：链接在当前 WebView 内打开；页面加载失败时显示页面上的加载失败提示
 * （id 为 load_fail_lly 的控件，点击后由页面自己隐藏并重新加载）。
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showLoadFail(view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of images, scripts and other subresources are ignored; only a main page failure
        // shows the failure view.
        if (request != null && request.isForMainFrame()) {
            showLoadFail(view);
        }
    }

    private void showLoadFail(WebView view) {
        // The search starts from the root view, so the failure view can sit anywhere in the
        // window; if none exists, nothing happens.
        View failView = view.getRootView().findViewById(R.id.load_fail_lly);
        if (failView != null) {
            failView.setVisibility(View.VISIBLE);
        }
    }
}
