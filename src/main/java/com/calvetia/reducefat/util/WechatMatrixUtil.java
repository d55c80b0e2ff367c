/*
 * Reads login state from Constants. For a logged-in user it also writes the id into
 * Constants.WX_JUZHEN_USERID as a side effect.
 */
package com.calvetia.reducefat.util;

import android.text.TextUtils;

import com.brinonor.library.utils.Constants;

/**
 * 微信矩阵活动链接：在活动地址后带上当前用户的 id 和昵称（未登录为 -1 和 "匿名用户"）。
 * 用户 id 记在 Constants.WX_JUZHEN_USERID 中，MusicHtmlActivity 分享这类链接前用它把 id 换成 -1、
 * 并去掉 "&username=昵称"。
 */
public class WechatMatrixUtil {

    public static String getWeChatMatrix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String userId;
        String userName;
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
            userName = Constants.userMode.getNickName();
            // Only the logged-in branch updates WX_JUZHEN_USERID; the anonymous branch leaves its
            // previous value in place.
            Constants.WX_JUZHEN_USERID = userId;
        } else {
            userId = "-1";
            userName = "匿名用户";
        }
        // A URL that already has a query gets "&": "a?x=1" becomes "a?x=1&userId=-1&username=...".
        // Otherwise "?" starts the query. A null or empty url was already returned unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "userId=" + userId + "&username=" + userName;
    }
}
