/*
 * Opens MusicHtmlActivity with different extras against the test backend and checks what each page
 * type turns on. activityPage builds the intent for an activity page of type 2, whose comment
 * count and sign-up button depend on the comments table and the activity's state; type 4 hides
 * both. Several tests build the activity through an ActivityController so they can pause and
 * resume it. On that resume the screen reads the sign-up state, posts the red point count or
 * reloads the address for the signed-in user. Others reach the WebView's client objects through
 * ShadowWebView to drive the JavaScript bridge, file picking, the wait dialog and full-screen
 * views directly.
 */
package com.calvetia.reducefat.components.webinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.YouzanBean;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.util.DialogUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.youzan.sdk.YouzanSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * The web page screen: the page and its comment count, signing up for an activity, the page's
 * JavaScript bridge, the shop sign-in, and what FilePickWebActivity does for the pages (file
 * picking, the loading dialog, the full-screen view).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicHtmlActivityTest extends WebAreaTestSupport {

    /** The red point counts that reach the main screen's bus (org.greenrobot). */
    public static class RedPoints {
        /**
         * Counts in the order they are posted. The sign-up test expects exactly one, equal to 1.
         */
        final List<Integer> eventNums = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(RedPointEvent e) {
            eventNums.add(e.getEventNum());
        }
    }

    /**
     * The id is both the last path segment and eventid. Type 2 marks an activity page.
     */
    private Intent activityPage(String id, String title) {
        return new Intent(app, MusicHtmlActivity.class)
                .putExtra("htmlurl", server.url() + "/radio/coampaign_detail/" + id)
                .putExtra("htmltitle", title)
                .putExtra("eventid", id)
                .putExtra("type", "2");
    }

    /**
     * Copies comment 2 and retargets it, so that each copy with correlateId 1301 and type 2 counts
     * toward page 1301.
     */
    private void addComment(String id, String correlateId, String type) {
        JsonObject c = BackendServer.first(server.table("comments"), "id", "2").deepCopy();
        c.addProperty("id", id);
        c.addProperty("correlateId", correlateId);
        c.addProperty("type", type);
        server.table("comments").add(c);
    }

    /**
     * The page's WebView has the id html. Its shadow exposes the last loaded URL and the clients
     * set on it.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.html));
    }

    @Test
    public void anActivityPageShowsItsCommentsAndSignsTheUserUp() throws Exception {
        // Two added comments give the count of 2 checked below.
        addComment("9001", "1301", "2");
        addComment("9002", "1301", "2");
        TestUsers.signIn("101", "", "小脂");
        com.brinonor.library.utils.Constants.userMode.setMobileNum("13800000000");
        RedPoints redPoints = new RedPoints();
        org.greenrobot.eventbus.EventBus.getDefault().register(redPoints);
        // Zeroing the shared red point count makes the one event after signing up carry 1.
        RedPointEvent.getInstance().setEventNum(0);

        ActivityController<MusicHtmlActivity> page = Robolectric.buildActivity(MusicHtmlActivity.class, activityPage("1301", "全民健走挑战")).setup();
        MusicHtmlActivity a = page.get();
        settle();
        savePng(a, "html-activity");
        assertEquals("全民健走挑战", text(a, R.id.title_txt));
        // ?app=1 is appended to the given address before loading.
        assertEquals(server.url() + "/radio/coampaign_detail/1301?app=1", web(a).getLastLoadedUrl());
        assertEquals("2", text(a, R.id.tv_comment_num));
        View signUp = a.findViewById(R.id.html_signup);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        // Tag 0 means the user can still sign up. It is 1 once signed up, or when the activity is
        // over.
        assertEquals("0", signUp.getTag());

        click(signUp);
        Intent signUpPage = nextStarted(a);
        assertEquals(SignupActivity.class.getName(), signUpPage.getComponent().getClassName());
        SignupActivity s = open(SignupActivity.class, signUpPage);
        savePng(s, "signup");
        // The sign-up address carries the user id, the activity id, the mobile number and the
        // provider code.
        assertEquals(HttpClentLinkNet.signup_address + "?userId=101&activityId=1301&mobileId=13800000000&providerCode=3010",
                web(s).getLastLoadedUrl());
        post(server.url() + "/activity/signUp", "userId=101&activityId=1301"); // what the page's form sends
        assertTrue(web(s).getWebViewClient().shouldOverrideUrlLoading(s.webView, "https://www.baidu.com/")); // the page's way to close
        assertTrue(s.isFinishing());

        // Pause then resume makes the screen check again. The tag turns to 1, and one red point
        // event with count 1 is posted.
        page.pause().resume();
        settle();
        assertEquals("1", signUp.getTag());
        assertEquals(1, redPoints.eventNums.size());
        assertEquals(Integer.valueOf(1), redPoints.eventNums.get(0));
    }

    /**
     * Sends a form-encoded POST and expects 200. Closing the input stream afterwards finishes the
     * exchange.
     */
    private static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void signUpStatesFollowTheActivityAndTheUser() throws Exception {
        MusicHtmlActivity over = open(MusicHtmlActivity.class, activityPage("1302", "春季减脂打卡"));
        settle();
        assertEquals("1", over.findViewById(R.id.html_signup).getTag()); // 活动已结束: no sign-up

        MusicHtmlActivity open = open(MusicHtmlActivity.class, activityPage("1301", "全民健走挑战"));
        settle();
        View signUp = open.findViewById(R.id.html_signup);
        assertEquals("0", signUp.getTag());
        click(signUp); // signed out: the login screen instead of the sign-up page
        assertEquals("com.calvetia.reducefat.module.user.login.LoginByPhoneActivity", startedClass(open));
    }

    @Test
    public void otherPagesHideTheCommentsAndAskForNoSignUp() throws Exception {
        MusicHtmlActivity a = open(MusicHtmlActivity.class, new Intent(app, MusicHtmlActivity.class)
                .putExtra("htmlurl", server.url() + "/game/1")
                .putExtra("htmltitle", "游戏")
                .putExtra("type", "4"));
        settle();
        // Type 4 hides the comment bar and the sign-up button, but ?app=1 is still appended.
        assertEquals(View.GONE, a.findViewById(R.id.comment_html).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.html_signup).getVisibility());
        assertEquals(server.url() + "/game/1?app=1", web(a).getLastLoadedUrl());
        // right_img shows the imag_bg overlay, and refresh_html hides it again.
        click(a.findViewById(R.id.right_img));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imag_bg).getVisibility());
        click(a.findViewById(R.id.refresh_html));
        assertEquals(View.GONE, a.findViewById(R.id.imag_bg).getVisibility());
    }

    @Test
    public void theRouterOpensThePageWithTheQueryAsExtras() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router maps the html host to MusicHtmlActivity and puts each query parameter into a
        // string extra.
        assertTrue(Routers.open(from, "wyhpart://html?htmlurl=" + server.url() + "/news/1&htmltitle=文章&type=1&eventid=901"));
        Intent i = nextStarted(from);
        assertEquals(MusicHtmlActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("901", i.getStringExtra("eventid"));
        MusicHtmlActivity a = open(MusicHtmlActivity.class, i);
        // With type 1, the title bar shows 详情 rather than the htmltitle extra.
        assertEquals("详情", text(a, R.id.title_txt));
    }

    @Test
    public void thePageAsksForLoginAndIsReloadedForTheUser() throws Exception {
        ActivityController<MusicHtmlActivity> page = Robolectric.buildActivity(MusicHtmlActivity.class,
                new Intent(app, MusicHtmlActivity.class)
                        .putExtra("htmlurl", server.url() + "/vote/linker2583781229caodan001")
                        .putExtra("htmltitle", "投票")
                        .putExtra("type", "4")
                        .putExtra("ts_type", "1")).setup();
        MusicHtmlActivity a = page.get();
        // Calling the bridge with login while signed out starts the login screen. The start
        // arrives through the main looper, so the test waits with awaitMain.
        a.new InJavaScript().runOnAndroidJavaScript("login");
        awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.calvetia.reducefat.module.user.login.LoginByPhoneActivity", startedClass(a));

        TestUsers.signIn("101", "", "小脂");
        // On resume the page is reloaded with user id 101 in place of the address's last path
        // segment.
        page.pause().resume();
        assertEquals(server.url() + "/vote/101?app=1", web(a).getLastLoadedUrl());
    }

    @Test
    public void theShopPageTakesTheShopTokenAfterLoginAndClosesOnRequest() throws Exception {
        ActivityController<MusicHtmlActivity> page = Robolectric.buildActivity(MusicHtmlActivity.class,
                new Intent(app, MusicHtmlActivity.class)
                        .putExtra("htmlurl", server.url() + "/shop?alias=1")
                        .putExtra("htmltitle", "商城")
                        .putExtra("type", "20")).setup();
        MusicHtmlActivity a = page.get();
        // &app=1 is used here because the address already has a query.
        assertEquals(server.url() + "/shop?alias=1&app=1", web(a).getLastLoadedUrl());
        YouzanBean bean = new YouzanBean();
        bean.setCookieKey("KDTSESSION");
        bean.setCookieValue("s-101");
        bean.setToken("t-101");
        // Event 490 with the shop cookie and token hands the token to YouzanSDK.
        postOld(new EventCenter<>(490, bean));
        assertEquals("t-101", YouzanSDK.getToken().getAccessToken());

        // Event 500 closes the page.
        postOld(new EventCenter<>(500));
        assertTrue(a.isFinishing());
        // Logs out of the SDK so the token does not carry into other tests.
        YouzanSDK.userLogout(app);
    }

    @Test
    public void aPageCanPickAFileAndGetsNothingWhenThePickIsCancelled() throws Exception {
        MusicHtmlActivity a = open(MusicHtmlActivity.class, activityPage("1301", "全民健走挑战"));
        WebChromeClient chrome = web(a).getWebChromeClient();
        final List<Uri[]> picked = new ArrayList<>();
        // Keeps each value handed to the callback, null included.
        ValueCallback<Uri[]> callback = picked::add;

        // Returning true takes the callback, and the page starts an ACTION_GET_CONTENT picker.
        assertTrue(chrome.onShowFileChooser(a.webView, callback, null));
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://files/1.jpg");
        // An OK result hands the data URI back as a one-element array.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, picked.size());
        assertEquals(file, picked.get(0)[0]);

        chrome.onShowFileChooser(a.webView, callback, null);
        // A cancelled pick still answers the callback, with null.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_CANCELED, null);
        assertEquals(2, picked.size());
        assertNull(picked.get(1));
    }

    @Test
    public void loadingShowsTheWaitDialogAndAFullScreenViewReplacesThePage() throws Exception {
        MusicHtmlActivity a = open(MusicHtmlActivity.class, activityPage("1301", "全民健走挑战"));
        WebChromeClient chrome = web(a).getWebChromeClient();
        // Progress 10 shows the wait dialog, and progress 80 closes it.
        chrome.onProgressChanged(a.webView, 10);
        assertTrue(DialogUtils.isShowWaitDialog());
        chrome.onProgressChanged(a.webView, 80);
        assertFalse(DialogUtils.isShowWaitDialog());

        View video = new View(a);
        final boolean[] hidden = {false};
        // The custom view replaces the page in rlLayout, hides the header and turns the screen to
        // landscape.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup frame = a.findViewById(R.id.rlLayout);
        assertSame(video, frame.getChildAt(0));
        assertEquals(View.GONE, a.findViewById(R.id.head_layout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        // Hiding it puts the WebView back, calls the saved callback and returns to portrait.
        chrome.onHideCustomView();
        assertSame(a.webView, frame.getChildAt(0));
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }
}
