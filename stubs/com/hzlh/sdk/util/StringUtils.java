// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/** String helpers used by the app's screens. */
public class StringUtils {

    /** 6 to 20 letters, digits or ASCII symbols ("密码为6-20位字母，数字或字符"). */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");
    private static final Pattern DOUBLE = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Password rule: 6 to 20 characters, each a letter, a digit or an ASCII symbol. */
    public static boolean bPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    /** Plain decimal number such as "12" or "12.5". */
    public static boolean isDouble(String s) {
        return s != null && DOUBLE.matcher(s).matches();
    }

    /** True when a contains b (false when either is null). */
    public static boolean isHave(String a, String b) {
        return a != null && b != null && a.contains(b);
    }

    /** Money with two decimals, e.g. "12.5" gives "12.50"; text that is not a number comes back unchanged. */
    public static String formatMoney(String s) {
        if (s == null) {
            return "0.00";
        }
        try {
            return new DecimalFormat("0.00").format(new BigDecimal(s.trim()));
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** Score as a whole number, e.g. "120.0" gives "120"; text that is not a number comes back unchanged. */
    public static String formatScore(String s) {
        if (s == null) {
            return "0";
        }
        try {
            return new BigDecimal(s.trim()).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * Length counted in single-byte units: an ASCII character counts 1, any other character
     * (Chinese etc.) counts 2. null counts 0.
     */
    public static int getCharCount(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return count;
    }

    /**
     * Keeps the text of the EditText within max units as counted by getCharCount: input that would
     * pass the limit is cut, and msg (when not empty) is shown as a toast.
     */
    public static void limitEditLength(final Context context, EditText editText, final int max, final String msg) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
                int room = max - getCharCount(kept);
                String in = source.subSequence(start, end).toString();
                if (getCharCount(in) <= room) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                int used = 0;
                for (int i = 0; i < in.length(); i++) {
                    int c = in.charAt(i) < 0x80 ? 1 : 2;
                    if (used + c > room) {
                        break;
                    }
                    used += c;
                    sb.append(in.charAt(i));
                }
                if (context != null && !isEmpty(msg)) {
                    YToast.shortToast(context, msg);
                }
                return sb.toString();
            }
        };
        appendFilter(editText, filter);
    }

    /**
     * Limits the EditText to max characters and shows in the TextView how many are left
     * (max - length), kept up to date as the text changes. The meaning of the last argument (0 or 1
     * at the callers) could not be told from the callers; this stand-in does not use it.
     */
    public static void showRemainsLength(final EditText editText, final TextView remainsView, final int max, int type) {
        appendFilter(editText, new InputFilter.LengthFilter(max));
        if (remainsView != null) {
            remainsView.setText(String.valueOf(max - editText.getText().length()));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (remainsView != null) {
                    remainsView.setText(String.valueOf(Math.max(0, max - s.length())));
                }
            }
        });
    }

    /**
     * Percent-encodes (UTF-8) the characters of a URL that are not ASCII (and spaces), leaving the
     * rest of the URL as it is. null stays null.
     */
    public static String url2uft8(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < url.length()) {
            int cp = url.codePointAt(i);
            int n = Character.charCount(cp);
            if (cp == ' ') {
                sb.append("%20");
            } else if (cp < 0x80) {
                sb.append((char) cp);
            } else {
                try {
                    sb.append(URLEncoder.encode(url.substring(i, i + n), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(url, i, i + n);
                }
            }
            i += n;
        }
        return sb.toString();
    }

    private static void appendFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
