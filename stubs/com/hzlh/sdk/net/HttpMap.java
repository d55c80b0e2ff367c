// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.net;

import android.content.pm.ApplicationInfo;

import com.hzlh.sdk.ui.BaseApp;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameter map of a request: a new map with the common fields, then the caller's own
 * fields through Action.addParams (which may replace a common field).
 *
 * Common fields this stand-in can derive without the app's classes: systemCode (the provide code of
 * the BaseApp application) and appName/systemName (the application's label). Fields that need the
 * app's own state (userId, appType) are left to the callers, which put them where they need them.
 */
public class HttpMap {

    /** Kind of map. SIGN adds a "sign" field computed over the other fields. */
    public enum MapType {
        NORMAL, SIGN
    }

    /** Lets the caller add its own fields to the map. */
    public interface Action {
        void addParams(HashMap<String, String> map);
    }

    /** Name of the signature field added for MapType.SIGN. */
    public static final String SIGN_KEY = "sign";

    public static HashMap<String, String> getMap() {
        return getMap(MapType.NORMAL, null);
    }

    public static HashMap<String, String> getMap(Action action) {
        return getMap(MapType.NORMAL, action);
    }

    public static HashMap<String, String> getMap(MapType type, Action action) {
        HashMap<String, String> map = new HashMap<>();
        BaseApp app = BaseApp.getBaseApp();
        if (app != null) {
            String code = app.getProvideCode();
            if (code != null) {
                map.put("systemCode", code);
            }
            ApplicationInfo info = app.getApplicationInfo();
            CharSequence label = info == null ? null : app.getPackageManager().getApplicationLabel(info);
            if (label != null) {
                map.put("appName", label.toString());
                map.put("systemName", label.toString());
            }
        }
        if (action != null) {
            action.addParams(map);
        }
        if (type == MapType.SIGN) {
            map.put(SIGN_KEY, sign(map));
        }
        return map;
    }

    /**
     * Signature of a parameter map: MD5 (lower-case hex) of "k1=v1&k2=v2..." over the keys in
     * sorted order, leaving out null values (YRequest does not send them) and the sign field
     * itself. The original SDK's signing rule and any secret key are unknown; no key is used.
     */
    public static String sign(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = map.get(key);
            if (key == null || value == null || SIGN_KEY.equals(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
