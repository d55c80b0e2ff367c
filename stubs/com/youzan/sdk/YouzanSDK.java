// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The shop SDK's entry. The shop is a web service that is not here: this keeps the client id and
 * the signed-in user's token, sets the token's cookie for the shop pages that are opened, and
 * takes it away again on logout.
 */
public class YouzanSDK {
    private static String clientId;
    private static YouzanToken token;
    private static int logouts;
    /** Pages whose cookie was set with the token (cookieKey), so logout can expire it. */
    private static final Set<String> cookiePages = new LinkedHashSet<>();
    private static final Set<String> cookieKeys = new LinkedHashSet<>();

    public static synchronized void init(Context context, String id) {
        clientId = id;
    }

    /** The user is signed in to the shop with this token. */
    public static synchronized void sync(Context context, YouzanToken t) {
        token = t;
    }

    /** Token from sync, or null after userLogout or before any sync. */
    public static synchronized YouzanToken getToken() {
        return token;
    }

    /** Signs the shop user out: the token is dropped and the cookies set with it expire. */
    public static synchronized void userLogout(Context context) {
        token = null;
        logouts++;
        CookieManager cookies = CookieManager.getInstance();
        for (String url : cookiePages) {
            for (String key : cookieKeys) {
                cookies.setCookie(url, key + "=; Max-Age=0");
            }
        }
        cookiePages.clear();
        cookieKeys.clear();
    }

    /** How many times userLogout ran; a token synced into a browser before a logout is void. */
    public static synchronized int logoutCount() {
        return logouts;
    }

    /** Sets the token's cookie for the page at url (used by YouzanBrowser before it loads a page). */
    public static synchronized void applyCookie(String url, YouzanToken t) {
        if (t == null || TextUtils.isEmpty(t.getCookieKey()) || TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager.getInstance().setCookie(url, t.getCookieKey() + "=" + (t.getCookieValue() == null ? "" : t.getCookieValue()));
        cookiePages.add(url);
        cookieKeys.add(t.getCookieKey());
    }
}
