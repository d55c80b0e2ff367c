// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/** Base64 of text. */
public class Base64Encoder {
    /** Base64 (no line breaks) of the UTF-8 bytes of s; null stays null. */
    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
