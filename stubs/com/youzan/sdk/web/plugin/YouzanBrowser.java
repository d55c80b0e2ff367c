// Stand-in for the Youzan shop SDK (old API): written from the app's calls, not from the library's source.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsStateEvent;
import com.youzan.sdk.event.Event;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A WebView for the shop pages. It loads the page it is given with the synced user's cookie, tells
 * the AbsStateEvent subscribers when a page has finished, answers sharePage with the current page,
 * and passes a page's sign-in request (requestLogin) to the AbsAuthEvent subscribers.
 */
public class YouzanBrowser extends WebView implements IBridgeEnv {
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private YouzanToken token;
    private int syncedAtLogout;

    public YouzanBrowser(Context context) {
        super(context);
        super.setWebViewClient(new Client(null));
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(new Client(null));
    }

    /** Adds a subscriber (AbsAuthEvent, AbsStateEvent or ShareDataEvent). */
    public void subscribe(Event event) {
        if (event != null) {
            events.add(event);
        }
    }

    /** Signs the shop user in on this browser: the token's cookie is set for the page shown now and each page loaded. */
    public void sync(YouzanToken t) {
        token = t;
        syncedAtLogout = YouzanSDK.logoutCount();
        YouzanSDK.applyCookie(getUrl(), t);
    }

    @Override
    public void loadUrl(String url) {
        YouzanSDK.applyCookie(url, currentToken());
        super.loadUrl(url);
    }

    /** Hands the current page's title and address to the ShareDataEvent subscribers. */
    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(getTitle(), "", getUrl(), "");
        for (Event e : events) {
            if (e instanceof ShareDataEvent) {
                ((ShareDataEvent) e).call(this, model);
            }
        }
    }

    /** The page asks who the user is: AbsAuthEvent subscribers hear whether a sign-in is needed. */
    public void requestLogin() {
        boolean needLogin = currentToken() == null;
        for (Event e : events) {
            if (e instanceof AbsAuthEvent) {
                ((AbsAuthEvent) e).call(this, needLogin);
            }
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new Client(client));
    }

    private YouzanToken currentToken() {
        if (token != null && syncedAtLogout == YouzanSDK.logoutCount()) {
            return token;
        }
        return YouzanSDK.getToken();
    }

    private void pageFinished() {
        for (Event e : events) {
            if (e instanceof AbsStateEvent) {
                ((AbsStateEvent) e).call(this);
            }
        }
    }

    /** Passes everything to the app's client (if any) and reports finished pages. */
    private class Client extends WebViewClient {
        private final WebViewClient app;

        Client(WebViewClient app) {
            this.app = app;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return app != null && app.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return app != null && app.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (app != null) {
                app.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (app != null) {
                app.onPageFinished(view, url);
            }
            pageFinished();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (app != null) {
                app.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (app != null) {
                app.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (app != null) {
                app.onReceivedHttpError(view, request, response);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (app != null) {
                app.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }
    }
}
