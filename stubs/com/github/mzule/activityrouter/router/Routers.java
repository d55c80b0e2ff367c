// Stand-in for ActivityRouter (com.github.mzule.activityrouter): written from the app's calls, not from the library's source.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens router URLs such as "wyhpart://user_info_detail?userId=12": the Activity whose
 * {@link Router} value equals the URL's host is started, with each query pair as a String extra.
 * The routes are read at run time from the activities declared in the app's manifest.
 */
public class Routers {

    private static final String TAG = "Routers";

    /** host -> activity class; filled on first use. */
    private static Map<String, Class<? extends Activity>> sRoutes;

    /**
     * Starts the activity routed to url's host. Returns false (and starts nothing) when the URL has
     * no host or no activity is routed to it.
     */
    public static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        Class<? extends Activity> target = routes(context).get(host);
        if (target == null) {
            Log.w(TAG, "no activity routed to " + url);
            return false;
        }
        Intent intent = new Intent(context, target);
        // Everything after the first '?' is the query (a '#' in a value is kept as part of it).
        int q = url.indexOf('?');
        putQueryExtras(intent, q < 0 ? null : url.substring(q + 1));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Each "key=value" pair of the query becomes a String extra (percent escapes decoded). */
    private static void putQueryExtras(Intent intent, String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                intent.putExtra(Uri.decode(key), Uri.decode(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, Class<? extends Activity>> routes(Context context) {
        if (sRoutes != null) {
            return sRoutes;
        }
        Map<String, Class<? extends Activity>> routes = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                ClassLoader loader = context.getClassLoader();
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        // Not initialised: only the annotation is read.
                        cls = Class.forName(activity.name, false, loader);
                    } catch (Throwable e) {
                        continue;
                    }
                    Router router = cls.getAnnotation(Router.class);
                    if (router == null || !Activity.class.isAssignableFrom(cls)) {
                        continue;
                    }
                    for (String host : router.value()) {
                        routes.put(host, (Class<? extends Activity>) cls);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found", e);
        }
        sRoutes = routes;
        return routes;
    }
}
