/*
 * Drives the shop screens under Robolectric against the test server. It opens the activity with an
 * explicit address and title, opens it with none, and hosts the shop tab fragment, then reads what
 * the web view loaded and how the title bar and menu react. The last test follows the login
 * hand-off: the page's login request starts the phone login screen, and event 490, carrying a
 * session cookie and token, is posted as the login screen would post it. After that, the shop SDK
 * reports that token. shopLogout runs after every test so that a token set in one test cannot
 * carry into the next.
 */
package com.calvetia.reducefat.components.webinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.YouzanBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * The shop: YouzanActivity (opened from the discovery tiles and the banners) and YouzanFragment
 * (the main screen's shop tab), with the shop sign-in after an app login.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest extends WebAreaTestSupport {

    @After
    public void shopLogout() {
        YouzanSDK.userLogout(app);
    }

    /**
     * Returns the Robolectric shadow of the browser, which exposes the last loaded URL and the
     * installed chrome client that the view itself does not.
     */
    private static ShadowWebView web(YouzanBrowser b) {
        return shadowOf(b);
    }

    @Test
    public void theShopScreenShowsTheGivenShopPage() throws Exception {
        YouzanActivity a = open(YouzanActivity.class, new Intent(app, YouzanActivity.class)
                .putExtra("url", server.url() + "/shop/home").putExtra("htmltitle", "商城"));
        savePng(a, "shop");
        YouzanBrowser browser = a.findViewById(R.id.html);
        assertEquals(server.url() + "/shop/home", web(browser).getLastLoadedUrl());
        assertTrue(browser.getSettings().getJavaScriptEnabled());
        // The activity adds its own marker to the default user agent, so only the suffix is
        // checked and the platform's default part can be anything.
        assertTrue(browser.getSettings().getUserAgentString().endsWith(" kdtunion_xiongmaotingting 1.0"));
        assertEquals("商城", text(a, R.id.title_txt));
        // A title reported through the chrome client replaces the title that came in the intent
        // extra.
        web(browser).getWebChromeClient().onReceivedTitle(browser, "有赞店铺");
        assertEquals("有赞店铺", text(a, R.id.title_txt));

        // The right image shows the imag_bg overlay, and a tap on the overlay hides it again;
        // home_html then closes the activity.
        click(a.findViewById(R.id.right_img));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imag_bg).getVisibility());
        click(a.findViewById(R.id.imag_bg));
        assertEquals(View.GONE, a.findViewById(R.id.imag_bg).getVisibility());
        click(a.findViewById(R.id.home_html));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAnAddressTheShopOpensItsHomePage() throws Exception {
        YouzanActivity a = open(YouzanActivity.class);
        YouzanBrowser browser = a.findViewById(R.id.html);
        // With no url extra, the activity loads a fixed showcase address under the server's base
        // URL, and served() checks that the server answers that path with page content.
        assertEquals(server.url() + "/v2/showcase/feature?alias=cq6fdga9&ps=760", web(browser).getLastLoadedUrl());
        assertTrue(served(web(browser).getLastLoadedUrl()).contains("低脂代餐粉"));
        click(a.findViewById(R.id.back_img)); // no earlier page: the screen closes
        assertTrue(a.isFinishing());
    }

    @Test
    public void theShopTabSignsInWithTheAppLoginsShopToken() throws Exception {
        YouzanFragment tab = new YouzanFragment();
        FragmentActivity host = host(tab);
        YouzanBrowser browser = host.findViewById(R.id.html);
        assertEquals(server.url() + "/v2/showcase/homepage?alias=8q05i2in", web(browser).getLastLoadedUrl());
        assertTrue(served(web(browser).getLastLoadedUrl()).contains("计数跳绳"));
        assertEquals(View.GONE, host.findViewById(R.id.share_html).getVisibility());
        // back() reports false on the first page, before any navigation has happened.
        assertFalse(tab.back());

        browser.requestLogin(); // the page asks for the user: nobody is signed in to the shop
        Intent login = nextStarted(host);
        assertEquals("com.calvetia.reducefat.module.user.login.LoginByPhoneActivity", login.getComponent().getClassName());
        // The extras tell the login screen that it was opened from the shop, with type "20".
        assertTrue(login.getBooleanExtra("isFromYouzan", false));
        assertEquals("20", login.getStringExtra("type"));

        YouzanBean bean = new YouzanBean();
        bean.setCookieKey("KDTSESSION");
        bean.setCookieValue("s-101");
        bean.setToken("t-101");
        // Posting event 490 makes the shop sign in with the bean's cookie and token, and the SDK's
        // stored access token shows that the hand-off reached it.
        postOld(new EventCenter<>(490, bean)); // what the login screen posts after an app login
        assertEquals("t-101", YouzanSDK.getToken().getAccessToken());
    }
}
