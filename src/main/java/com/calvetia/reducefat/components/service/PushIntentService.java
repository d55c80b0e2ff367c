/*
 * Handles callbacks from the GTIntentService push SDK. When a transmission message arrives, the
 * service sends feedback code 90001 for it and logs the payload. A non-null payload is then
 * appended to a shared static buffer and passed to raiseNotification. raiseNotification parses the
 * payload as JSON and posts a system notification whose tap target depends on the "type" field and
 * on Constants.isPushLogin. While that flag is false, taps go through StartActivity carrying the
 * raw push type. The client-id callback only logs, and the other callbacks are empty.
 */
package com.calvetia.reducefat.components.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hzlh.sdk.util.YLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.StartActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PushIntentService extends GTIntentService {


    /**
     * Static, so every instance of the service shares it. Each payload is appended followed by a
     * newline, and nothing in this class clears it, so it holds every payload received during the
     * process's life.
     */
    public static StringBuilder payloadData = new StringBuilder();

    public PushIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();

        // Feedback is sent before the payload is checked, so a message is acknowledged even when
        // its payload is null. The boolean result is only used in the log line below.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid,
                messageid, 90001);
        LogUtils.i(messageid + "==" + taskid + "==" + (payload == null ? "" : new String(payload)) + "第三方回执接口调用111" + (result ? "成功" : "失败"));

        // A null payload stops here: nothing is buffered and no notification is posted.
        if (payload != null) {
            String data = new String(payload);
            LogUtils.i("receiver payload : " + data);
            payloadData.append(data);
            payloadData.append("\n");
            YLog.i("pushinfo=" + data);
            raiseNotification(data);

        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.i("onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Builds the notification from the JSON payload. All of title, content, type, albumId, songId,
     * videoId and anchorId must be present; a missing key throws, and then no notification is
     * posted. The deprecation warning covers the Builder constructor and
     * getNotification().
     */
    @SuppressWarnings("deprecation")
    void raiseNotification(String payload) {
        // The builder is created before parsing, so on a parse failure it is simply dropped by the
        // early return in the catch block.
        Notification.Builder builder = new Notification.Builder(this);
        String pushtitle = "";
        String pushContent = "";


        YLog.i("push info == "+payload);
        Intent intent = null;
        try {

            // Text that is not a JSON object, or that lacks any key read below, throws here or on
            // a later getString. The catch block then returns before anything is posted.
            JSONObject data = new JSONObject(payload);
            String title = data.getString("title");
            pushtitle = title;
            String content = data.getString("content");
            pushContent = content;
            String type = data.getString("type");
            // 这些字段缺失时按解析失败处理
            data.getString("albumId");
            data.getString("songId");
            data.getString("videoId");
            data.getString("anchorId");

            // Type "0" builds an intent only before login. After login, intent stays null and the
            // notification is posted without a content intent.
            if (type.equals("0")) {
                if (!Constants.isPushLogin) {
                    intent = new Intent(this, StartActivity.class);
                }
            } else if (type.equals("1")) {
                // In every routed type, StartActivity gets the same extras as the target screen
                // (but the push type) until Constants.isPushLogin is true.
                if (Constants.isPushLogin) {
                    intent = new Intent(this, MusicHtmlActivity.class);
                } else {
                    intent = new Intent(this, StartActivity.class);
                }
                // Types "1", "2", "5" and "20" also require a "url" key. Without it the whole
                // notification is abandoned.
                String htmlurl = data.getString("url");
                intent.putExtra("htmlurl", htmlurl);
                intent.putExtra("htmltitle", title);
                intent.putExtra("type", "4");

            } else if (type.equals("2")) {
                if (Constants.isPushLogin) {
                    intent = new Intent(this, MusicHtmlActivity.class);
                } else {
                    intent = new Intent(this, StartActivity.class);
                }
                String htmlMusicurl = data.getString("url");
                // The check is a substring test. For example, "/page/a.html" becomes BaseAddr +
                // "/page/a.html", while any value containing "http" anywhere is used unchanged.
                if (!htmlMusicurl.contains("http")) {
                    htmlMusicurl = HttpClentLinkNet.BaseAddr + htmlMusicurl;
                }
                intent.putExtra("htmlurl", htmlMusicurl);
                intent.putExtra("htmltitle", title);
                intent.putExtra("type", "1");

            } else if (type.equals("5")) {//视频播放
                if (Constants.isPushLogin) {
                    intent = new Intent(this, VideoPlayActivity.class);
                } else {
                    intent = new Intent(this, StartActivity.class);
                }
                String url = data.getString("url");
                intent.putExtra("url", url);
                intent.putExtra("videoTitle", title);

            } else if (type.equals("20")) {
                if (Constants.isPushLogin) {
                    intent = new Intent(this, MusicHtmlActivity.class);
                } else {
                    intent = new Intent(this, StartActivity.class);
                }
                String htmlMusicurl = data.getString("url");
                if (!htmlMusicurl.contains("http")) {
                    htmlMusicurl = HttpClentLinkNet.BaseAddr + htmlMusicurl;
                }
                intent.putExtra("htmlurl", htmlMusicurl);
                intent.putExtra("htmltitle", title);
                intent.putExtra("type", "20");

            } else {
                // Any other type value, for example "3", opens StartActivity with no extras beyond
                // the type set below.
                intent = new Intent(this, StartActivity.class);
            }
            // For example, type "2" before login first gets extra "type"="1" like the target
            // screen, and then this line replaces it with "2". Screens reached after login keep
            // their own type codes: "4", "1" or "20".
            if (intent != null && intent.getComponent().getClassName().equals(StartActivity.class.getName())) {
                intent.putExtra("type", type);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
        // 1.消息标题
        builder.setContentTitle(pushtitle);
        // 2.消息内容
        builder.setContentText(pushContent);
        // 3.小图标
        builder.setSmallIcon(R.drawable.icon_logo);
        // 4.提示信息
        builder.setTicker(pushContent);

        // The current time truncated to int serves as both the PendingIntent request code and the
        // notification id. Notifications posted in different milliseconds therefore don't replace
        // each other, and their intents don't merge under FLAG_UPDATE_CURRENT.
        int ids = (int) System.currentTimeMillis();
        // Type 0 while the app runs has no target: the notification then opens nothing.
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, ids, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            intent.getStringExtra("type");
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification is posted under the same time-derived id used for the request code.
        notificationManager.notify(ids, builder.getNotification());
        YLog.e("推送结束");
    }

}
