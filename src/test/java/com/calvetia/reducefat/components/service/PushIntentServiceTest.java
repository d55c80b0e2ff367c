/*
 * Feeds push payloads to PushIntentService and checks the notification it posts and the intent
 * behind it. push builds a JSON payload with the given type and url and sends it, followed by an
 * empty message. It then asserts that exactly one notification, with the payload's title and
 * content, appears. Constants.isPushLogin picks the route: when true the content intent opens the
 * page directly. When false it goes to StartActivity, whose handover to MainActivitys then starts
 * the video.
 */
package com.calvetia.reducefat.components.service;

import static com.calvetia.reducefat.module.homepage.StartActivityTest.handOver;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.homepage.StartActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import standin.ServerTestBase;

/** A push payload from the push SDK: its notification, and the screen that the notification opens. */
public class PushIntentServiceTest extends ServerTestBase {

    private Notification push(String type, String url) {
        String payload = "{\"title\":\"今日食谱\",\"content\":\"低脂早餐三道\",\"type\":\"" + type + "\",\"url\":\"" + url
                + "\",\"albumId\":\"\",\"songId\":\"\",\"videoId\":\"\",\"anchorId\":\"\"}";
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        // The payload is encoded as UTF-8, so the Chinese title and content arrive intact.
        service.onReceiveMessageData(app, new GTTransmitMessage("t1", "m1", payload.getBytes(StandardCharsets.UTF_8)));
        service.onReceiveMessageData(app, new GTTransmitMessage("t2", "m2", null));  // an empty message shows nothing
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A total of one notification shows the message with null data posted none.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今日食谱", shadowOf(n).getContentTitle().toString());
        assertEquals("低脂早餐三道", shadowOf(n).getContentText().toString());
        return n;
    }

    @Test
    public void whileTheAppRunsAPageNotificationOpensThePage() {
        // true stands for the app already running.
        Constants.isPushLogin = true;
        // Type 2 with a relative url: the page address is BaseAddr followed by the url.
        Intent page = shadowOf(push("2", "/radio/news/1").contentIntent).getSavedIntent();
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HttpClentLinkNet.BaseAddr + "/radio/news/1", page.getStringExtra("htmlurl"));
        assertEquals("今日食谱", page.getStringExtra("htmltitle"));
        assertEquals("1", page.getStringExtra("type"));  // the page type, not the push type
    }

    @Test
    public void beforeTheAppRunsAVideoNotificationGoesThroughTheSplashAndMainScreenToTheVideo() throws Exception {
        Constants.isPushLogin = false;
        Intent splashIntent = shadowOf(push("5", "http://video.example/v.m3u8").contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), splashIntent.getComponent().getClassName());

        int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Stores yes under isshow plus this build's version code before the splash starts.
        SharePreferenceDataUtil.setSharedStringData(app, "isshow" + code, "yes");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, splashIntent).setup().get();
        // handOver returns the intent the splash passes on to the main screen, which carries the
        // push through to the video.
        Intent mainIntent = handOver(splash);
        MainActivitys main = Robolectric.buildActivity(MainActivitys.class, mainIntent).setup().get();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The push url and title reach the video screen as its url and videoTitle.
        assertEquals("http://video.example/v.m3u8", video.getStringExtra("url"));
        assertEquals("今日食谱", video.getStringExtra("videoTitle"));
    }
}
