/*
 * Walks the settings screens of a signed-in user against the backend test server. Each test signs
 * in, opens a screen, clicks a view, takes the captured intent from nextStarted into the next
 * screen, and reads the server's feedbacks, smsCodes and users tables to check what was sent. The
 * unbind tests edit user 101's server record in place through user101 and read it back the same
 * way. A @Before hook empties the static end-time map of the text counter, because that map
 * outlives a single test.
 */
package com.calvetia.reducefat.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.mine.setting.about.AboutMeActivity;
import com.calvetia.reducefat.module.mine.setting.about.FeedBackActivity;
import com.calvetia.reducefat.module.mine.setting.about.HelpActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.ljpart.activity.MineSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * The setting screens: feedback (from the settings page's router link), the app settings page with
 * about, help, unbinding the phone and logging out.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingScreensTest extends MineTestSupport {

    /** No SMS countdown of an earlier test is still running. */
    @org.junit.Before
    public void noCountdown() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.hzlh.sdk.util.TextViewCounter.class, "END_TIMES")).clear();
    }

    @Test
    public void feedbackIsSentCutTo140Characters() throws Exception {
        // The checks below expect this phone number to sign in as user 101.
        signIn("13800000000");
        MineSettingActivity settings = open(MineSettingActivity.class);
        click(settings.findViewById(R.id.ll_feedback));
        Intent intent = nextStarted(settings);
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity a = open(FeedBackActivity.class, intent);

        // With the box empty, send shows a prompt toast and posts nothing, so the feedbacks table
        // stays empty.
        click(a.findViewById(R.id.send_message_btn));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("feedbacks").size());

        StringBuilder text = new StringBuilder();
        // 20 copies of an 11-character sentence give 220 characters, over the limit, so the server
        // is expected to receive only the first 140.
        for (int i = 0; i < 20; i++) {
            text.append("晚餐吃得太少容易饿醒。");
        }
        ((EditText) a.findViewById(R.id.feedbackcontentet1)).setText(text);
        savePng(a, "feedback");
        click(a.findViewById(R.id.send_message_btn));
        // settle lets the request reach the server before its table is read.
        settle();
        JsonObject sent = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals(text.substring(0, 140), BackendServer.str(sent, "content"));
        assertEquals("101", BackendServer.str(sent, "userId"));
        // After a successful send the screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void appSettingsLeadToAboutAndHelp() throws Exception {
        signIn("13800000000");
        AppSetActivity set = open(AppSetActivity.class);
        savePng(set, "app-settings");
        click(set.findViewById(R.id.set_about_txt));
        AboutMeActivity about = open(AboutMeActivity.class, nextStarted(set));
        savePng(about, "about");
        // The version label on the about screen is expected to start with "V".
        assertTrue(text(about, R.id.s_ver).startsWith("V"));

        click(about.findViewById(R.id.about_index_3));
        Intent help = nextStarted(about);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity page = open(HelpActivity.class, help);
        // The help screen must load the exact url it was handed into its web view; the last check
        // fetches that url from the test server and expects the page title text in the body.
        assertEquals(help.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.help_html)).getLastLoadedUrl());
        assertEquals("使用帮助", text(page, R.id.title_txt));
        assertTrue(served(help.getStringExtra("url")).contains("使用帮助"));
    }

    @Test
    public void appSettingsLogOut() throws Exception {
        signIn("13800000000");
        AppSetActivity set = open(AppSetActivity.class);
        click(set.findViewById(R.id.set_out_login_txt));
        // Logging out posts an event, and the last one posted must carry code 300; the settings
        // screen then closes.
        assertEquals(300, posted.get(posted.size() - 1).getEventCode());
        assertTrue(set.isFinishing());
    }

    @Test
    public void phoneIsUnboundWithTheSmsCode() throws Exception {
        signIn("13800000000");
        // A second login way of type 2 is added to user 101, so the phone is not the only binding
        // and the server lets it go; lastLoginWayIsNotUnbound leaves this out and is refused.
        JsonObject wx = new JsonObject();
        wx.addProperty("accountNumber", "wx-101");
        wx.addProperty("nickName", "小脂");
        wx.addProperty("type", 2);
        user101().getAsJsonArray("bindList").add(wx);
        // The settings page is expected to pass this stored number on as the "phone" extra, and
        // unbinding must empty it.
        SharePreferenceDataUtil.setSharedStringData(app, "loginphone", "13800000000");

        AppSetActivity set = open(AppSetActivity.class);
        click(set.findViewById(R.id.set_unbind_txt));
        Intent intent = nextStarted(set);
        assertEquals("13800000000", intent.getStringExtra("phone"));
        UnbindPhoneActivity a = open(UnbindPhoneActivity.class, intent);
        savePng(a, "unbind");
        click(a.findViewById(R.id.unbind_phone_getCode));
        settle();
        // The code is taken from the server's smsCodes row for this number, which the getCode
        // click has just created.
        String code = BackendServer.str(BackendServer.first(server.table("smsCodes"), "mobilNumber", "13800000000"), "code");
        ((EditText) a.findViewById(R.id.unbind_phone_code)).setText(code);
        click(a.findViewById(R.id.unbind_phone_commit));
        settle();

        // The latest toast is the failure message, so a refused unbind reports why. On success the
        // user's phone is empty and no binding of type 0 remains.
        assertEquals(ShadowToast.getTextOfLatestToast(), "", BackendServer.str(user101(), "phone"));
        for (JsonElement e : user101().getAsJsonArray("bindList")) {
            assertFalse(e.getAsJsonObject().get("type").getAsInt() == 0);
        }
        assertEquals("", SharePreferenceDataUtil.getSharedStringData(app, "loginphone"));
        assertTrue(a.isFinishing());
    }

    /** The phone is the only way in: the server refuses and the screen stays. */
    @Test
    public void lastLoginWayIsNotUnbound() throws Exception {
        signIn("13800000000");
        // The intent is built by hand with the phone extra, skipping the settings page; no second
        // binding is added here.
        UnbindPhoneActivity a = open(UnbindPhoneActivity.class, new Intent().putExtra("phone", "13800000000"));
        click(a.findViewById(R.id.unbind_phone_getCode));
        settle();
        String code = BackendServer.str(BackendServer.first(server.table("smsCodes"), "mobilNumber", "13800000000"), "code");
        ((EditText) a.findViewById(R.id.unbind_phone_code)).setText(code);
        click(a.findViewById(R.id.unbind_phone_commit));
        settle();
        assertEquals("至少保留一种登录方式", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", BackendServer.str(user101(), "phone"));
        // After the refusal the screen stays open.
        assertFalse(a.isFinishing());
    }

    /**
     * The tests change the returned object in place and expect the server to see those changes.
     */
    private static JsonObject user101() {
        return BackendServer.first(server.table("users"), "id", "101");
    }
}
