// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of request parameters.
 *
 * The original SDK's key and cipher settings are unknown and were not recovered from anywhere.
 * This stand-in uses its own key (KEY below) with AES/ECB/PKCS5Padding; a server that checks these
 * values must use the same key.
 */
public class CryptUtil {
    /** This stand-in's own 16-byte AES key (not the original one). */
    public static final String KEY = "standin-aes-key!";

    /** AES-encrypts the UTF-8 bytes of s and returns them as Base64 (no line breaks); null stays null. */
    public static String aesEncryptParameter(String s) {
        if (s == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(Charset.forName("UTF-8")), "AES"));
            byte[] out = cipher.doFinal(s.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
