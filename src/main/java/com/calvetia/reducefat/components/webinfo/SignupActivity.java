/*
 * Shows an event sign-up web page inside the WebView that FilePickWebActivity provides; this class
 * uses the base class's initWebView and webView, and its getWebViewId override answers with
 * R.id.html. onCreate loads one URL built from the signed-in user, the intent's "eventid" extra
 * and a fixed provider code, then stretches the window to full width. Full-screen web video
 * switches the window to full screen and landscape, and leaving it returns to portrait. The page
 * closes from its close button, or when the page navigates to one fixed address.
 */
package com.calvetia.reducefat.components.webinfo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hzlh.sdk.util.YLog;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.view.CommonWebViewClient;

public class SignupActivity extends FilePickWebActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);

        initWebView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new MyWebViewClient());
        findViewById(R.id.signup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignupActivity.this.finish();
            }
        });
        // A missing "eventid" extra yields null, and string concatenation then writes the text
        // null into the query.
        String eventid = getIntent().getStringExtra("eventid");
        webView.loadUrl(HttpClentLinkNet.signup_address + "?userId=" + Constants.userMode.getId() + "&activityId=" + eventid + "&mobileId=" + Constants.userMode.getMobileNum()+"&providerCode="+3010);
        YLog.i("webview url = " + webView.getUrl());
        // Setting the width to MATCH_PARENT and writing the attributes back makes the window span
        // the screen width, whatever width the theme gave it.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attrs);
    }

    @Override
    int getWebViewId() {
        return R.id.html;
    }

    @Override
    protected void progressChanged(WebView webView, int newProgress) {
        super.progressChanged(webView, newProgress);
    }

    @Override
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.showCustomView(view, callback);
        // Full screen and landscape are applied after the base class shows the custom view;
        // hideCustomView removes full screen and forces portrait after the base class hides it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void hideCustomView() {
        super.hideCustomView();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void finish() {
        super.finish();
        // The soft keyboard is hidden as the page finishes, so one opened by a form field in the
        // page does not stay up.
        InputMethodUtils.hide(this);
    }

    private class MyWebViewClient extends CommonWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            // Returning true for this one address stops the WebView from loading it and closes the
            // page instead; every other URL returns false and loads normally in the WebView.
            if (url.equals("https://www.baidu.com/")) {
                finish();
                ret = true;
            }

            return ret;
        }
    }
}
