/*
 * Shows a web page passed in by intent extras inside a WebView and wraps it with a header, a
 * more-menu and bottom buttons for comment, share, refresh and home, whose visibility depends on
 * the "type" extra. Pages call back through a JavaScript interface named "injs"; each keyword is
 * handed to a main-thread Handler and then to handleJavaScriptMessage, which can open login, share
 * or pause playback. Login state is folded into the URL: after returning from login, onResume
 * rewrites the URL with the user id and reloads it. Event pages also show a sign-up button whose
 * tag records its state, and two EventBus events sync or close the shop page.
 */
package com.calvetia.reducefat.components.webinfo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.Api.activity.ActivityApi;
import com.calvetia.reducefat.Api.activity.ActivityInfoBean;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.comment.WebCommentActivity;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.reply.MyRectangleView;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

@Router("html")
public class MusicHtmlActivity extends FilePickWebActivity implements View.OnClickListener {

    public static final String TAG = MusicHtmlActivity.class.getSimpleName();
    //底部的html_layout
    private RelativeLayout home_html, comment_html, share_html, refresh_html;
    /**
     * Tag acts as a state flag: "-1" hidden (initial), "0" sign-up allowed and clickable, "1"
     * shown but inert (already signed up, ended or not started).
     */
    MyRectangleView html_signup;

    private LinearLayout load_fail_lly, layoutBottom;
    private ImageView rightImg;
    private RelativeLayout rlLayout;
    private View head_layout;
    private TextView tvCommentNum, title_txt;


    /**
     * Codes compared against the "type" extra to decide which bottom buttons show, which title is
     * used and how sharing and loading behave.
     */
    private final String TYPE_IMAGEINFO = "1";

    private final String TYPE_EVENT = "2";

    private final String TYPE_OTHER = "4";

    private final String TYPE_DAMAI = "5";

    private final String TYPE_WEIXIN = "14";

    //商家
    private final String TYPE_SHOP = "26";
    //福利
    private final String TYPE_WELFARE = "25";

    //有赞商城
    private final String TYPE_YOUZAN = "20";
    /**
     * Default "0" matches none of the codes, so a page opened without a "type" extra gets the
     * plain branch: no comment button, the title as given.
     */
    private String type = "0";

    /**
     * Login round-trip state: "1" on entry means the next login request sets "2"; onResume then
     * reloads once with the user id and moves it to "3" so that reload does not repeat.
     */
    private String ts_type = "0";

    /**
     * retStr holds the last keyword sent by the page through injs and is read by
     * handleJavaScriptMessage.
     */
    private String url = "", title = "", retStr = "";
    private String eventid = "", imgurl = "", time = "";
    private String content;
    /**
     * Set when the page asks for login while ts_type is not "1"; onResume consumes it by
     * rebuilding the URL with the user id and clears it again.
     */
    public boolean is_change = false;
    // 是否是微信分享标签点进来的
    private boolean isWxType = false, clickSignUp = false, clickRefresh = false;
    /**
     * Overlay for the more-menu; right_img toggles it, and touches on the page and most bottom
     * buttons hide it.
     */
    private RelativeLayout imag_bg;

    /**
     * Both are non-null only while a page's fullscreen view is shown; hideCustomView uses them to
     * restore the WebView and to notify the page.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    private View mCustomView;
    /**
     * Wires the header: the right image opens the more-menu, the back image goes back in the web
     * history or finishes.
     */
    private void initHead() {
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        rightImg.setImageResource(R.drawable.play_song_more);

        findViewById(R.id.back_img).setOnClickListener(this);

        title_txt = (TextView) findViewById(R.id.title_txt);
        head_layout = findViewById(R.id.head_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musichtml);


        // Registers for onEventMainThread on the de.greenrobot bus; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initWebView();
        initHead();

        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(this);

        rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
        imag_bg = (RelativeLayout) findViewById(R.id.imag_bg);


        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);


        comment_html = (RelativeLayout) findViewById(R.id.comment_html);
        comment_html.setOnClickListener(this);
        share_html = (RelativeLayout) findViewById(R.id.share_html);
        share_html.setOnClickListener(this);
        refresh_html = (RelativeLayout) findViewById(R.id.refresh_html);
        refresh_html.setOnClickListener(this);
        home_html = (RelativeLayout) findViewById(R.id.home_html);
        home_html.setOnClickListener(this);
        html_signup = (MyRectangleView) findViewById(R.id.html_signup);
        html_signup.setVisibility(View.GONE);
        html_signup.setOnClickListener(this);
        // Starts in the hidden "-1" state; only getSignUpStatus moves it to "0" or "1".
        html_signup.setTag("-1");

        // The "htmlurl" extra must be present, since contains is called on it right away.
        url = getIntent().getStringExtra("htmlurl");
        LogUtils.i("url-" + url);
        YLog.i(getClass().getSimpleName() + "url = " + url);
        // For URLs carrying "type=10" and a logged-in user, the placeholder id is replaced, e.g.
        // "...?type=10&mobileId=-1" becomes "...?type=10&mobileId=42" for user 42.
        if (url.contains("type=10")) {
            if (Constants.isLogin && Constants.userMode != null) {
                url = url.replace("mobileId=-1", "mobileId=" + Constants.userMode.getId());
            }
        }
        title = getIntent().getStringExtra("htmltitle");
        isWxType = getIntent().getBooleanExtra("isWxType", false);

        if (getIntent().hasExtra("ts_type")) {
            ts_type = getIntent().getStringExtra("ts_type");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("eventid")) {
            eventid = getIntent().getStringExtra("eventid");
        }

        if (getIntent().hasExtra("time")) {
            time = getIntent().getStringExtra("time");
        }
        // A single space replaces an empty content so the share call below always gets a non-empty
        // description.
        content = getIntent().getStringExtra("content");
        if (StringUtils.isEmpty(content)) {
            content = " ";
        }

        if (getIntent().hasExtra("imgurl")) {
            imgurl = getIntent().getStringExtra("imgurl");
            YPic.with(this).into(new ImageView(this)).resize(50, 50).load(imgurl);
        }


        // Image-info ("1") and event ("2") pages show the comment button; "1" also logs a news
        // view and uses a fixed title, while "2" falls back to a fixed title when none was passed.
        if (TYPE_IMAGEINFO.equals(type) || TYPE_EVENT.equals(type)) {
            comment_html.setVisibility(View.VISIBLE);
            if (TYPE_IMAGEINFO.equals(type)) {
                UserBehaviourHttp.User_News("2", eventid, title);
                title_txt.setText("详情");
            } else {
                title_txt.setText(TextUtils.isEmpty(title) ? "活动详情" : title);
            }
        } else if (TYPE_WEIXIN.equals(type)) {
            comment_html.setVisibility(View.VISIBLE);
            title_txt.setText(title);
        } else {
            comment_html.setVisibility(View.GONE);
            title_txt.setText(title);
        }

        // Later checks can only hide buttons, so they override the choice made above.
        if (type.equals("5")) {
            share_html.setVisibility(View.GONE);
        }

        if (type.equals("25") || type.equals("26")) {
            share_html.setVisibility(View.GONE);
            comment_html.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("hideComment",false)) {
            comment_html.setVisibility(View.GONE);
        }

        // The bar is hidden only when both comment and share are gone; refresh and home are not
        // considered.
        if (comment_html.getVisibility() == View.GONE && share_html.getVisibility() == View.GONE) {
            layoutBottom.setVisibility(View.GONE);
        }

        // The comment count is fetched only when the comment button is showing, so hidden pages
        // make no comment request.
        if (comment_html.getVisibility() == View.VISIBLE) {
            getComment();
        }
        // Exposes InJavaScript to page scripts as window.injs.
        webView.addJavascriptInterface(new InJavaScript(), "injs");
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        // The first load happens after the client and interface are set, so the page can call injs
        // from its start.
        loadWebView(url);
        // 触摸网页时收起更多菜单
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        imag_bg.setVisibility(View.GONE);
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    int getWebViewId() {
        return R.id.html;
    }

    @Override
    protected void onResume() {
        if (is_change) {
            if (Constants.isLogin && Constants.userMode != null) {

                if (url.contains("linker2583781229caodan001")) {
                    url = url.replace("linker2583781229caodan001", Constants.userMode.getId());
                } else if (url.contains("type=10")) {
                    url = url.replace("mobileId=-1", "mobileId="+Constants.userMode.getId());
                } else {
                    url = url + "/" + Constants.userMode.getId();
                }

                loadWebView(url);
                // History is cleared a second after the new load starts, so Back does not return
                // to the page shown before login.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
            }
            is_change = false;
        }

        // Refreshed on every resume so the button reflects a sign-up made in SignupActivity.
        if (TYPE_EVENT.equals(type)) {
            getSignUpStatus();
        }


        if (Constants.isLogin && Constants.userMode != null) {
            // Runs once: moving ts_type from "2" to "3" stops later resumes from reloading again.
            if (ts_type.equals("2")) {
                ts_type = "3";

              boolean isOk  =  StringUtils.isHave(url, "linker2583781229caodan001");
                if (isOk) {
                    url = url.replace("linker2583781229caodan001", Constants.userMode.getId());
                }

                loadWebView(url);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
            }
        }
        // The base resume runs only after the URL and sign-up work above.
        super.onResume();
    }

    /**
     * 获取报名状态
     */
    private void getSignUpStatus() {
        // Requires UserInfo.getUser() to be non-null, since its id is read before the request is
        // sent.
        new ActivityApi().getSignUpStatus(this, eventid, UserInfo.getUser().getId(), new CallBack<ActivityInfoBean>(this) {
            @Override
            public void onResultOk(ActivityInfoBean result) {
                super.onResultOk(result);
                //是否已报名1：已报名 0：未报名
                if (result.getIfUserSignUp().equals("1")) {
                    html_signup.settextStr("已报名");
                    html_signup.setTag("1");
                    html_signup.setRectangleColor(getResources().getColor(R.color.font_gray));
                    // clickSignUp was set when SignupActivity was opened from here, so only a
                    // sign-up made through this button bumps the red-point count, and only once.
                    if (clickSignUp) {
                        RedPointEvent.getInstance().setEventNum(RedPointEvent.getInstance().getEventNum() + 1);
                        // Posted on the org.greenrobot bus, a different class from the
                        // de.greenrobot bus this activity registers on.
                        org.greenrobot.eventbus.EventBus.getDefault().post(RedPointEvent.getInstance());
                        clickSignUp = false;
                    }
                } else {
                    //是否可以报名 1：可以 0：不可以 2:还未开始
                    if (result.getIfCanSignUp().equals("1")) {
                        html_signup.settextStr("我要报名");
                        html_signup.setRectangleColor(getResources().getColor(R.color.colorPrimary));
                        html_signup.setTag("0");
                    } else if (result.getIfCanSignUp().equals("0")) {
                        html_signup.settextStr("活动已结束");
                        html_signup.setRectangleColor(getResources().getColor(R.color.font_gray));
                        html_signup.setTag("1");
                    } else if (result.getIfCanSignUp().equals("2")) {
                        html_signup.settextStr("活动未开始");
                        html_signup.setRectangleColor(getResources().getColor(R.color.font_gray));
                        html_signup.setTag("1");
                    }
                }
                // Any ifCanSignUp value other than "0", "1" or "2" leaves the tag unchanged, so a
                // button still at "-1" stays hidden.
                if (html_signup.getTag().equals("1") || html_signup.getTag().equals("0")) {
                    html_signup.setVisibility(View.VISIBLE);
                } else {
                    html_signup.setVisibility(View.GONE);
                }
                html_signup.invalidate();
            }
        });
    }

    /**
     * Called by the WebView from a non-UI thread; it only passes the keyword on and touches no
     * views.
     */
    final class InJavaScript {

        /**
         * android用来和js交互的方法
         * <p>
         * 使用方法：在js中调用window.injs.runOnAndroidJavaScript(keyWord);
         *
         * @param keyWord
         */
        @JavascriptInterface
        public void runOnAndroidJavaScript(final String keyWord) {
            // The keyword reaches the main thread through handler; the short-lived thread only
            // sends the message.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = keyWord;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to the main looper and
     * handleMessage can update views; what 3 marks a JavaScript keyword.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    retStr = (String) msg.obj;
                    handleJavaScriptMessage();
                    break;
            }
        }
    };


    /**
     * Acts on three keywords: "login" opens login and arms one of the two resume reload paths,
     * "share" shares the page, "stop" pauses playback; any other keyword only hides the keyboard.
     */
    private void handleJavaScriptMessage() {
        InputMethodUtils.hide(this);
        if ("login".equals(retStr)) {
            // 跳转到注册登陆界面
            Intent intent = new Intent(MusicHtmlActivity.this, LoginByPhoneActivity.class);
            // When entered with ts_type "1" the ts_type path handles the reload; otherwise
            // is_change does.
            if (ts_type.equals("1")) {
                ts_type = "2";
            } else {
                is_change = true;
            }
            startActivity(intent);
        } else if ("share".equals(retStr)) {
            // Same URL choice as the share button: event pages share either the type=10 URL with
            // the user id turned back into "-1", or a fixed sign-up link built from eventid; other
            // pages use getShareURL.
            String curUrl;
            if (TYPE_EVENT.equals(type)) {
                if (url.contains("type=10")) {
                    if (Constants.isLogin && Constants.userMode != null) {
                        curUrl = url.replace("mobileId=" + Constants.userMode.getId(), "mobileId=-1");
                    } else {
                        curUrl = url;
                    }
                } else {
                    curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/signUp?activityId=" + eventid + "&providerCode=3010";
                }
            } else {
                curUrl = getShareURL();
            }
            // Share type 6 for event pages ("2"), 5 for all others.
            int curShareType = 5;
            if (type.equals("2"))
                curShareType = 6;
            PlayWxShareUtil.getInstance(MusicHtmlActivity.this).wxWebShare(curUrl, imgurl, title, content, getIntent().getIntExtra("CHANNEL", 0), eventid, curShareType);

        } else if ("stop".equals(retStr)) {
            // 当前网页停止播放音频
            if (XlPlayerService.instance != null) {
                // Pauses only when the player service exists and reports state 1.
                if (XlPlayerService.instance.getState() == 1) {
                    MyPlayer.getInstance(this).mPause();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history and finishes at its start; every other key returns false
        // without calling super, so it is left unhandled.
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 设置返回键,返回到上一个网页
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            res = true;
        }
        return res;
    }

    /**
     * 加载webview
     */
    private void loadWebView(final String url) {
        if (url.contains("mobileId=")) {
            webView.loadUrl(url + "&app=1");
            LogUtils.i("图文详情1=" + url + "&app=1");
        } else {

            // For the shop type, an auth callback is registered before loading: it opens login
            // when nobody is logged in or the page asks for it, and reloads the page when a
            // logged-in user needs no login.
            if (type.equals("20")) {
                // 设置登录态同步回调
                webView.subscribe(new AbsAuthEvent() {
                    @Override
                    public void call(View view, boolean needLogin) {

                        // 未登录状态判断
                        if (!Constants.isLogin && UserInfo.getUser()==null) {
                            LogUtils.i("s1111");
                            Intent intent = new Intent(MusicHtmlActivity.this, LoginByPhoneActivity.class);
                            intent.putExtra("type", "20");
                            startActivity(intent);
                        } else if (needLogin) {
                            // 需要登录
                            LogUtils.i("sss22222");
                            Intent intent = new Intent(MusicHtmlActivity.this, LoginByPhoneActivity.class);
                            intent.putExtra("type", "20");
                            startActivity(intent);
                        } else {
                            LogUtils.i("sss333333");
                        }

                        if (Constants.isLogin && UserInfo.getUser() != null && !needLogin) {
                            //已登录时重新加载页面
                            webView.loadUrl(url + "&app=1");
                        }

                    }
                });
                webView.loadUrl(url + "&app=1");

            } else {
                webView.loadUrl(url + (url.contains("?") ? "&app=1" : "?app=1"));
            }



            LogUtils.i("图文详情2=" + url + "?app=1");
        }


    }

    /**
     * Every button here except home and sign-up also closes the more-menu where relevant; back
     * hides the keyboard before leaving.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_img:
                InputMethodUtils.hide(this);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.load_fail_lly:
                // Retry: hides the failure layout and loads the current url, including any user id
                // already folded in.
                load_fail_lly.setVisibility(View.GONE);
                loadWebView(url);
                break;
            case R.id.right_img:
                if (imag_bg.getVisibility() == View.GONE) {
                    imag_bg.setVisibility(View.VISIBLE);
                } else {
                    imag_bg.setVisibility(View.GONE);
                }

                break;
            case R.id.comment_html:
                imag_bg.setVisibility(View.GONE);
                // Passes the page's id, type, image, title, time and channel so the comment screen
                // can show and post comments for the same item.
                intent = new Intent(MusicHtmlActivity.this, WebCommentActivity.class);
                intent.putExtra("correlateId", eventid);
                intent.putExtra("type", type);
                intent.putExtra("picUrl", imgurl);
                intent.putExtra("songNameStr", title);
                intent.putExtra("time", time);
                intent.putExtra("CHANNEL", getIntent().getIntExtra("CHANNEL", 0));
                startActivity(intent);
                break;
            case R.id.share_html:
                imag_bg.setVisibility(View.GONE);
                String curUrl;
                if (TYPE_EVENT.equals(type)) {
                    if (url.contains("type=10")) {
                        if (Constants.isLogin && Constants.userMode != null) {
                            curUrl = url.replace("mobileId=" + Constants.userMode.getId(), "mobileId=-1");
                        } else {
                            curUrl = url;
                        }
                    } else {
                        curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/signUp?activityId=" + eventid + "&providerCode=3010";
                    }
                } else {
                    curUrl = getShareURL();
                }
                int curShareType = 5;
                if (type.equals("2"))
                    curShareType = 6;
                PlayWxShareUtil.getInstance(MusicHtmlActivity.this).wxWebShare(curUrl, imgurl, title, content, getIntent().getIntExtra("CHANNEL", 0), eventid, curShareType);
                break;
            case R.id.refresh_html:
                clickRefresh = true;
                imag_bg.setVisibility(View.GONE);
                loadWebView(url);
                break;
            // CLEAR_TOP drops activities above an existing MainActivitys instance instead of
            // stacking a new one.
            case R.id.home_html:
                intent = new Intent(MusicHtmlActivity.this, MainActivitys.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.html_signup:
                // Only the "0" state reacts; a logged-out user is sent to login and clickSignUp
                // stays false.
                if (html_signup.getTag().equals("0")) {
                    if (Constants.isLogin && Constants.userMode != null) {
                        intent = new Intent(MusicHtmlActivity.this, SignupActivity.class);
                        intent.putExtra("eventid", eventid);
                        startActivity(intent);
                        clickSignUp = true;
                    } else {
                        intent = new Intent(MusicHtmlActivity.this, LoginByPhoneActivity.class);
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * Builds the shared link from url by replacing the marker string with "-1"; for pages opened
     * from the share tag, it also replaces the stored share user id with "-1" and removes the
     * username parameter, e.g. "...&username=Tom" for nickname Tom.
     */
    public String getShareURL() {
        String urls = url;

        urls = urls.replace("linker2583781229caodan001", "-1");
        if (Constants.isLogin && Constants.userMode != null) {
        }

        if(isWxType){
            if(!TextUtils.isEmpty(Constants.WX_JUZHEN_USERID))
                urls = urls.replace(Constants.WX_JUZHEN_USERID,"-1");
            if (Constants.userMode != null && Constants.isLogin) {
                urls = urls.replace("&username="+Constants.userMode.getNickName(),"");
            }else
            {
                // Without a logged-in user, the username parameter removed is the anonymous-user
                // value.
                urls = urls.replace("&username=匿名用户","");
            }
        }

        YLog.i("===微信分享urls ===" + urls);
        return urls;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pauses and then destroys the WebView before super.onDestroy; type is reset to "0" on the
        // way.
        if (webView != null) {
            webView.reload();
            webView.onPause();
        }
        type = "0";
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void progressChanged(WebView view, int newProgress) {
        super.progressChanged(view, newProgress);
        // Dismisses the wait dialog at 70% or more and shows it at 30% or less; between 31 and 69
        // nothing changes. After a refresh-button tap, clickRefresh keeps it from showing.
        if (newProgress >= 70) {
            DialogUtils.dismissDialog();

        } else if (newProgress <= 30) {
            if (!clickRefresh) {
                if (!DialogUtils.isShowWaitDialog()) {
                    DialogUtils.showWaitDialog(MusicHtmlActivity.this, "加载中...", -1L);
                }
            }
        }
    }

    @Override
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.showCustomView(view, callback);
        // A second fullscreen request while one is shown is refused by reporting it hidden at
        // once.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
        } else {
            //变成全屏
            //1.隐藏标题栏
            head_layout.setVisibility(View.GONE);
            // Swaps the WebView for the page's fullscreen view in rlLayout, then goes fullscreen
            // and landscape; hideCustomView reverses these steps.
            rlLayout.removeView(webView);
            //2.设置黑色背景
            view.setBackgroundColor(Color.BLACK);
            //3.添加view
            rlLayout.addView(view);
            mCustomView = view;
            mCallBack = callback;
            //4.设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //5.转横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void hideCustomView() {
        super.hideCustomView();
        // Does nothing unless a fullscreen view is showing; it puts the WebView back, tells the
        // page through the saved callback, and returns to portrait.
        if (mCustomView != null) {
            head_layout.setVisibility(View.VISIBLE);
            rlLayout.removeView(mCustomView);
            mCustomView = null;
            rlLayout.addView(webView);
            mCallBack.onCustomViewHidden();
            //取消全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //转竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the request, so such pages do not load.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        /**
         * Returning false lets the WebView load every link itself instead of handing it to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    private void getComment() {
        // Its result's des text is shown as the comment count next to the comment button.
        new CommentApi().getCommentList(this, eventid, "0", type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(this) {
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                tvCommentNum.setText(result.getDes());
            }

        });
    }


    /**
     * 订阅事件
     *
     * @param eventCenter
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // 490 carries the shop token after login; 500 closes this page.
        int eventCode = eventCenter.getEventCode();
        switch (eventCode) {
            // 获取到有赞 token
            case 490:

                LogUtils.i("sss获取有赞回调");
                YouzanBean youzanBean = (YouzanBean) eventCenter.getData();
                //登录成功后赋值
                YouzanToken youzanToken = new YouzanToken();
                // The cookie key, cookie value and access token come straight from the event's
                // YouzanBean.
                youzanToken.setCookieKey(youzanBean.getCookieKey()); // Cookie 的键，例如 KDTSESSION
                youzanToken.setCookieValue(youzanBean.getCookieValue()); // Cookie 的值
                youzanToken.setAccessToken(youzanBean.getToken());

                // 同步登录态到 webView 和 SDK
                webView.sync(youzanToken);
                YouzanSDK.sync(this, youzanToken);


                break;

            // 关闭有赞页面
            case 500:
                LogUtils.i("ss关闭有赞页面");
                finish();
                break;
        }
    }
}
