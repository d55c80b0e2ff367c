/*
 * Hosts a store home page in a YouzanBrowser inside a fragment, with a header and action views
 * that ButterKnife binds through the @Bind fields. initViewsAndEvents, a BaseFragment override,
 * sets the start URL, configures the header and the browser, loads the page and subscribes to the
 * browser's auth, load and share events. Auth requests open the phone-login screen. In
 * onEventComming, event 490 delivers a YouzanBean whose cookie and token are synced into the
 * browser and the SDK, while event 510 steps back one page. back() steps back in web history and
 * reports whether it did.
 */
package com.calvetia.reducefat.components.webinfo;

import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.ToastUtils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.ShareUtil;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsStateEvent;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

public class YouzanFragment extends BaseFragment {
       /**
        * Appended, with APP_VERSION, after the default user agent in initWebView.
        */
       private String APP_YOUZAN_UA = "kdtunion_xiongmaotingting";
    private static final String APP_VERSION = "1.0";

    /**
     * The bound fields must stay non-private so that YouzanFragment$$ViewBinder can assign and
     * clear them.
     */
    @Bind(R.id.html)
    YouzanBrowser webView;
    @Bind(R.id.head_layout)
    RelativeLayout headerLayout;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.right_txt)
    TextView rightTxt;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.title_line)
    View titleLine;
    @Bind(R.id.load_fail_lly)
    LinearLayout load_fail_lly;
    @Bind(R.id.imag_bg)
    RelativeLayout imag_bg;
    @Bind(R.id.comment_html)
    RelativeLayout comment_html;
    @Bind(R.id.share_html)
    RelativeLayout share_html;
    @Bind(R.id.refresh_html)
    RelativeLayout refresh_html;
    @Bind(R.id.home_html)
    RelativeLayout home_html;

    // 页面来源url
    private String url = "";
    static final int REQUEST_CODE_LOGIN = 0x11;

    /**
     * Handles all eight IDs in the annotation; back on the first page does nothing, and the
     * comment and home actions only show a placeholder message.
     */
    @OnClick({R.id.back_img, R.id.right_img,R.id.comment_html,R.id.share_html,R.id.refresh_html,R.id.home_html,R.id.imag_bg,R.id.load_fail_lly})
    public void OnClick(View v){
        switch (v.getId()){
                /*返回*/
            case R.id.back_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.load_fail_lly:
                // Hides the failure view and loads again the start URL set in initViewsAndEvents.
                load_fail_lly.setVisibility(View.GONE);
                webView.loadUrl(url);
                break;
            case R.id.right_img:
                imag_bg.setVisibility(View.VISIBLE);
                break;
            case R.id.imag_bg:
                imag_bg.setVisibility(View.GONE);
                break;
            case R.id.comment_html:
                ToastUtils.showMessage(getActivity(),"评论等待开发");
                break;
            //分享
            case R.id.share_html:
                imag_bg.setVisibility(View.GONE);
                share();
                break;
            //刷新
            case R.id.refresh_html:
                imag_bg.setVisibility(View.GONE);
                // Refreshes by loading the browser's current URL again.
                webView.loadUrl(webView.getUrl());
                break;
            //返回首页
            case R.id.home_html:
                ToastUtils.showMessage(getActivity(),"返回首页等待开发");


                break;

            default:
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_youzan;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Without this flag the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
        // url must be set before initWebView, which loads it at once.
        url = com.brinonor.library.rx.net.NetManager.baseUrl("https://h5.youzan.com/v2/showcase/homepage?alias=8q05i2in");
        // Share and home start hidden, leaving refresh and comment visible among the action views.
        share_html.setVisibility(View.GONE);
        home_html.setVisibility(View.GONE);
        initHead();
        initWebView();
        userRegister();
    }


    private void initHead() {
        titleTxt.setText("商城");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.play_song_more);
    }

    private void initWebView() {
        /*开启JavaScript并追加有赞UA*/
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        String youzanUA = webView.getSettings().getUserAgentString() + " " + APP_YOUZAN_UA + " " + APP_VERSION;
        settings.setUserAgentString(youzanUA);
        webView.setWebChromeClient(new YouzanWebChromeClient());
        /*显示页面*/
        webView.loadUrl(url);


    }

    /**
     * Sets the header from the page title when a page finishes, and lets the WebView load every
     * link itself by returning false.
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

    /**
     * The subscriptions are made once, after initWebView has started loading the page; share()
     * adds the share-data subscription at the end.
     */
    private void userRegister() {
        String unionid = Build.SERIAL;

        // 订阅授权事件：未登录或needLogin为true时打开登录页面
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(View obj, boolean needLogin) {
                // The login screen opens only when the app flag says logged out and no stored user
                // exists; if either one shows a user, the request falls through to the needLogin
                // check. For example, isLogin false with a stored user and needLogin false only
                // logs.
                if(!Constants.isLogin && UserInfo.getUser() == null) {
                    LogUtils.i("未登录状态11111");
                    Intent intent = new Intent(getActivity(), LoginByPhoneActivity.class);
                    intent.putExtra("isFromYouzan",true);
                    intent.putExtra("type","20");
                    startActivity(intent);
                    return;
                }

                // Even a logged-in user is sent to login when the page reports needLogin true;
                // both paths pass isFromYouzan true and type "20".
                if (needLogin) {
                    LogUtils.i("22222");
                    Intent intent = new Intent(getActivity(), LoginByPhoneActivity.class);
                    intent.putExtra("isFromYouzan",true);
                    intent.putExtra("type","20");
                    startActivity(intent);

                }else {
                    LogUtils.i("333333");
                }
            }
        });
        // H5页面加载完成后回调
        webView.subscribe(new AbsStateEvent() {
            @Override
            public void call(View view) {
                LogUtils.i("回调表示: 页面加载完成");

            }
        });
        share();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is always inflated here; its settings item triggers sharePage in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // 当前页面分享
            webView.sharePage();
        }
        return super.onOptionsItemSelected(item);
    }

    public class YouzanWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Null or empty titles are ignored. Otherwise the back icon shows only while history
            // exists; on the first page it becomes INVISIBLE, keeping its space, and the page
            // title is overwritten with the default text.
            if (title != null && !title.equals("")) {
                titleTxt.setText(title);
                if (webView.canGoBack()) {
                    backImg.setVisibility(View.VISIBLE);
                } else {
                    backImg.setVisibility(View.INVISIBLE);
                    titleTxt.setText("商城");

                }

            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event 490 must carry a YouzanBean, or the cast fails. Its cookie key, cookie value
            // and token form a YouzanToken, which is synced into this browser and into the SDK for
            // the activity.
            case 490:
                LogUtils.i("获取有赞回调");
                YouzanBean youzanBean = (YouzanBean) eventCenter.getData();
                YouzanToken youzanToken = new YouzanToken();
                youzanToken.setCookieKey(youzanBean.getCookieKey());
                youzanToken.setCookieValue(youzanBean.getCookieValue());
                youzanToken.setAccessToken(youzanBean.getToken());
                webView.sync(youzanToken);
                YouzanSDK.sync(getActivity(), youzanToken);

                break;
            // Event 510 steps back one page when history exists and otherwise does nothing.
            case 510:
                LogUtils.i("关闭有赞页面");
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;

            default:
                break;
        }

    }

    public void share() {
        // Each call subscribes a new ShareDataEvent; share data from the page goes to wxWebShare
        // with the fixed trailing arguments 0, empty text and 6.
        webView.subscribe(new ShareDataEvent() {
            @Override
            public void call(IBridgeEnv obj, GoodsShareModel model) {
                PlayWxShareUtil.getInstance(getActivity()).wxWebShare(model.getLink(),
                        model.getImgUrl(), model.getTitle(), model.getDesc(), 0, "", 6);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, results are also passed to ShareUtil.
        ShareUtil.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when it used the back action to go back one page, and false on the first page
     * so the caller can handle it.
     */
    public boolean back() {
        boolean ret = false;
        if (webView.canGoBack()) {
            webView.goBack();
            ret = true;
        }

        return ret;
    }
}
