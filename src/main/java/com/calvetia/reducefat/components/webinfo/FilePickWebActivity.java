/*
 * Base activity for pages built on a YouzanBrowser web view. Subclasses must call initWebView
 * after their layout is set, because webView is null until then. The chrome client sends progress
 * and full-screen events to overridable hooks. It also handles file inputs: pickFile stores the
 * page's callback and starts a system picker, and onActivityResult returns the chosen URIs, or
 * null, to that callback. A new request first answers any pending callback.
 */
package com.calvetia.reducefat.components.webinfo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvetia.reducefat.common.AppActivity;
import com.youzan.sdk.web.plugin.YouzanBrowser;

/**
 * 网页页面基类：子类在 setContentView 之后调用 initWebView()，由 getWebViewId() 找到页面上的 webView。
 * 网页里的 &lt;input type="file"&gt; 由这里打开系统的文件选择，选中的文件交回网页；
 * 加载进度和网页视频的全屏控件交给子类的 progressChanged / showCustomView / hideCustomView。
 */
public abstract class FilePickWebActivity extends AppActivity {

    /** 网页选择文件的请求码 */
    private static final int REQUEST_FILE_PICK = 0x51;

    /**
     * Null until initWebView runs.
     */
    protected YouzanBrowser webView;

    /** 等待文件选择结果的网页回调 */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * 页面布局中 webView 的 id
     */
    abstract int getWebViewId();

    /**
     * 找到 webView 并设置：开启 JavaScript 和本地存储，网页适应屏幕宽度，进度、全屏和文件选择回调。
     */
    void initWebView() {
        // The cast expects the view with this id to be a YouzanBrowser; any other view type throws
        // ClassCastException.
        webView = (YouzanBrowser) findViewById(getWebViewId());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The superclass call comes first, then the subclass hook receives the same 0–100
                // value.
                super.onProgressChanged(view, newProgress);
                progressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Per WebChromeClient, true promises the callback will be called later; false
                // makes the WebView cancel the request itself.
                return pickFile(callback, params);
            }
        });
    }

    /**
     * 网页加载进度（0–100）
     */
    protected void progressChanged(WebView view, int newProgress) {
    }

    /**
     * 网页要求全屏显示 view（如视频）
     */
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    /**
     * 网页退出全屏
     */
    protected void hideCustomView() {
    }

    private boolean pickFile(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // 上一次的选择还没有结果时先结束它，网页才会再次发起选择
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        // createIntent uses the page's accept types. Without params, or if it gives no intent, the
        // fallback accepts any openable file of any MIME type.
        Intent intent = params != null ? params.createIntent() : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        try {
            startActivityForResult(intent, REQUEST_FILE_PICK);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, the stored callback is dropped and false is
            // returned, so the WebView resets the input itself.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or arriving when no page is waiting, are passed on only
        // to super.
        if (requestCode == REQUEST_FILE_PICK && filePathCallback != null) {
            // 取消时交回 null，网页的选择框复位
            filePathCallback.onReceiveValue(pickedFiles(resultCode, data));
            // Cleared after answering, so a later result cannot call the same callback a second
            // time.
            filePathCallback = null;
        }
    }

    /**
     * 选择结果中的文件：一个（data）或多个（clipData）；取消或没有文件时为 null
     */
    private static Uri[] pickedFiles(int resultCode, Intent data) {
        // Any result other than RESULT_OK, or a missing intent, counts as cancelled.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        // A multi-select result with three items gives an array of three URIs in clip order; the
        // clip data is checked before getData.
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        // A single pick gives a one-element array; an intent with neither clip data nor a data URI
        // gives null.
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }
}
