/*
 * getInstance keeps one shared object and swaps in the latest caller's application context each
 * time. share builds an ACTION_SEND text from title, content and URL, opens the chooser, and then
 * reports a share event. thirdPartLogin shows a toast and passes failure to the callback
 * registered with setCurResult, so that callback must be set before the call to be notified.
 */
package com.calvetia.reducefat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享和第三方登录。
 * 分享用系统的分享面板（ACTION_SEND 文本：标题、内容和链接），并上报一次分享统计（渠道 7：分享次数）。
 * 第三方平台（QQ、微信、微博）的授权登录在这里没有可用的平台服务，thirdPartLogin 以失败回调。
 */
public class ShareUtil {

    /**
     * This is the single shared instance, so its context and login callback are shared by all
     * callers.
     */
    private static ShareUtil instance;

    private Context context;
    private IloginResult curResult;

    private ShareUtil(Context context) {
        this.context = context;
    }

    /**
     * 每次调用都换成传入 context 的应用 context，分享面板从它打开
     */
    public static ShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtil(context);
        }
        // An application context is never an Activity, so once a context has been set here, share
        // adds FLAG_ACTIVITY_NEW_TASK. A null argument clears the context, and share and the toast
        // are then skipped.
        instance.context = context != null ? context.getApplicationContext() : null;
        return instance;
    }

    /**
     * 应用启动时调用
     */
    public void init() {
    }

    /**
     * 第三方登录结果的回调
     */
    public void setCurResult(IloginResult result) {
        this.curResult = result;
    }

    /**
     * 第三方授权登录：没有平台服务，直接按授权失败回调
     */
    public void thirdPartLogin(SHARE_MEDIA platform) {
        if (context != null) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }
        if (curResult != null) {
            // The failure is reported with null openId, nickName and iconUrl.
            curResult.onResult(false, platform, null, null, null);
        }
    }

    /**
     * 页面的 onActivityResult 转到这里；系统分享面板不需要处理返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 分享链接
     *
     * @param convertWXC 是否分享到朋友圈（朋友圈只显示标题，这时用内容作标题）
     * @param url        分享链接
     * @param title      标题
     * @param content    内容
     * @param image      缩略图（系统分享面板只分享文本，不带图片）
     * @param anchorId   主播 id（统计用）
     * @param id         分享内容的 id（统计用）
     * @param type       分享业务类型（统计用）
     */
    public void share(boolean convertWXC, String url, String title, String content, UMImage image,
                      String anchorId, String id, int type) {
        if (context == null) {
            return;
        }
        String subject = title;
        // When convertWXC is set, non-blank content replaces the title as the subject. Otherwise
        // the title is used, even if it is empty.
        if (convertWXC && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            subject = content;
        }
        // Non-empty parts are joined with newlines. Title "A", content " B " and url "u" give
        // "A\nB\nu". Content is trimmed here, but not when it is used as the subject.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(content.trim());
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);

        // This runs after startActivity returns, so it counts the chooser being opened, not a
        // share the user completed.
        UserBehaviourHttp.User_Share(anchorId, "", "", id, type, 7);
    }

    /**
     * 第三方登录结果
     */
    public interface IloginResult {
        void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String iconUrl);
    }
}
