/*
 * Shows a store page in a YouzanBrowser, with a header and a set of share, refresh and home
 * actions that the header's right icon reveals. LoadFram, overridden from AppActivity, sets the
 * layout and wires the clicks. It then picks the start URL from the "url" extra or a default store
 * address, and runs initHead, initWebView and userRegister in that order. Back presses and the
 * header back icon step through web history before closing. Sharing subscribes to the browser's
 * share data and hands it to PlayWxShareUtil, and page titles from YouzanWebChromeClient replace
 * the header text.
 */
package com.calvetia.reducefat.components.webinfo;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YouzanActivity extends AppActivity implements View.OnClickListener {
    /**
     * Appended, with APP_VERSION, after the WebView's default user agent in initWebView; a default
     * agent X becomes "X kdtunion_xiongmaotingting 1.0".
     */
    private String APP_YOUZAN_UA = "kdtunion_xiongmaotingting";
    private static final String APP_VERSION = "1.0";
    private YouzanBrowser webView;
    private LinearLayout load_fail_lly;
    /**
     * Gates onCreateOptionsMenu: the share menu is inflated only while this is true, and it starts
     * false.
     */
    private boolean isReadyForShare = false;

    // 页面来源url
    private String url = "";
    /**
     * The right header icon shows imag_bg, and tapping imag_bg, share or refresh hides it again;
     * share and comment start hidden in LoadFram.
     */
    private RelativeLayout imag_bg, share_html, comment_html, refresh_html, home_html;
    private String mCurrentUrl;
    private final YouzanWebViewClient youzanWebViewClient = new YouzanWebViewClient();

    /**
     * Maps a page URL to a title; getUrlTitle gets null for any URL that was never put here.
     */
    private HashMap<String, String> url_title = new HashMap<String, String>();

    private List<String> url_list = new ArrayList<String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void InitView() {

    }


    @Override
    protected void LoadFram() {
        setContentView(R.layout.layout_youzan);
        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(this);

        imag_bg = (RelativeLayout) findViewById(R.id.imag_bg);
        imag_bg.setOnClickListener(this);
        share_html = (RelativeLayout) findViewById(R.id.share_html);
        share_html.setOnClickListener(this);
        share_html.setVisibility(View.GONE);
        comment_html = (RelativeLayout) findViewById(R.id.comment_html);
        comment_html.setOnClickListener(this);
        comment_html.setVisibility(View.GONE);
        refresh_html = (RelativeLayout) findViewById(R.id.refresh_html);
        refresh_html.setOnClickListener(this);
        home_html = (RelativeLayout) findViewById(R.id.home_html);
        home_html.setOnClickListener(this);

        getIntent().getStringExtra("htmltitle");

        // An absent or empty "url" extra falls back to the default store address, passed through
        // NetManager.baseUrl.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");

        } else {
            url = com.brinonor.library.rx.net.NetManager.baseUrl("https://h5.youzan.com/v2/showcase/feature?alias=cq6fdga9&ps=760");
        }
        // initWebView loads url at once, so the choice of url above has to come first.
        initHead();
        initWebView();
        userRegister();

    }

    private void initHead() {
        initHeader("商城");
        backImg.setOnClickListener(this);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        rightImg.setImageResource(R.drawable.no_search_setting_icons);

    }


    private void initWebView() {
        webView = (YouzanBrowser) findViewById(R.id.html);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        String youzanUA = webView.getSettings().getUserAgentString() + " " + APP_YOUZAN_UA + " " + APP_VERSION;
        settings.setUserAgentString(youzanUA);
        // The chrome client feeds each received page title into the header.
        webView.setWebChromeClient(new YouzanWebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first, so back closes the activity only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (isReadyForShare) {
            menuInflater.inflate(R.menu.main, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item asks the browser to share the current page; share() instead waits for the
        // page to send its share data.
        if (item.getItemId() == R.id.action_settings) {
            // 当前页面分享
            webView.sharePage();
        }
        return super.onOptionsItemSelected(item);
    }

    public void userRegister() {
        LogUtils.i("youzan register..........");

        String unionid = Build.SERIAL;
    }


    public void share() {
        // When the page supplies share data, its link, image, title and description go to
        // wxWebShare along with the fixed arguments 0, empty text and 6.
        webView.subscribe(new ShareDataEvent() {
            @Override
            public void call(IBridgeEnv obj, GoodsShareModel model) {
                PlayWxShareUtil.getInstance(YouzanActivity.this).wxWebShare(model.getLink(),
                        model.getImgUrl(), model.getTitle(), model.getDesc(), 0, "", 6);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // Tapping the failure view hides it and loads again the start URL held in url.
            case R.id.load_fail_lly:
                load_fail_lly.setVisibility(View.GONE);
                webView.loadUrl(url);
                break;
            case R.id.right_img:
                imag_bg.setVisibility(View.VISIBLE);
                break;
            case R.id.imag_bg:
                imag_bg.setVisibility(View.GONE);
                break;
            //分享
            case R.id.share_html:
                imag_bg.setVisibility(View.GONE);
                share();
                break;
            //刷新
            case R.id.refresh_html:
                imag_bg.setVisibility(View.GONE);
                // Refreshes by loading the browser's current URL again, so the browser stays on
                // the same page.
                webView.loadUrl(webView.getUrl());
                break;
            //返回首页
            case R.id.home_html:
                // Home closes the activity instead of navigating inside the web view.
                finish();
                break;

            default:
                break;
        }
    }


    public String getUrlTitle(String url) {
        return url_title.get(url);
    }

    public class YouzanWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Null or empty titles are ignored, so the header keeps its previous text.
            if (title != null && !title.equals("")) {
                titleTxt.setText(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * Sets the header from the page title once a page finishes; returning false from
     * shouldOverrideUrlLoading lets the WebView load every link itself.
     */
    private class YouzanWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            titleTxt.setText(view.getTitle());

        }

    }
}
