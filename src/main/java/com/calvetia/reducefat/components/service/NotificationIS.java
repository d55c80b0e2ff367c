/*
 * Receives push-service callbacks and handles only transmitted message data. Each message is
 * acknowledged to PushManager. Its payload is appended to the shared PushIntentService.payloadData
 * buffer and shown as a notification built from its JSON. Tapping the notification opens
 * StartActivity with extras chosen by the payload's "type" field. The other callbacks are left
 * empty.
 */
package com.calvetia.reducefat.components.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hzlh.sdk.util.YLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.StartActivity;

import org.json.JSONObject;

/**
 * igexin
 *
 */
public class NotificationIS extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        // The acknowledgement is sent before the payload is inspected, so even messages with no
        // payload get a receipt.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        YLog.i("第三方回执接口调用111" + (result ? "成功" : "失败"));

        if (payload != null) {
            // Decodes with the platform default charset.
            String data = new String(payload);
            Log.d("ISpush", "receiver payload : " + data);
            // Each payload is appended as its own line to the static buffer owned by
            // PushIntentService, which keeps growing across messages.
            PushIntentService.payloadData.append(data);
            PushIntentService.payloadData.append("\n");
            raiseNotification(data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    private void raiseNotification(String payload) {
        Notification.Builder builder = new Notification.Builder(this);
        String title = "";
        String content = "";
        YLog.i("push info == " + payload);
        Intent intent = new Intent(this, StartActivity.class);
        // Every getString below throws when its key is absent. All seven keys must be present
        // before any type is handled. Example: a payload lacking "videoId" still sets title and
        // content, then jumps to the catch, and the intent carries no "type" extra.
        try {
            JSONObject jsonObject = new JSONObject(payload);
            title = jsonObject.getString("title");
            content = jsonObject.getString("content");
            String type = jsonObject.getString("type");
            String albumId = jsonObject.getString("albumId");
            String songId = jsonObject.getString("songId");
            String videoId = jsonObject.getString("videoId");
            String anchorId = jsonObject.getString("anchorId");
            if (type.equals("1")) {
                String url = jsonObject.getString("url");
                intent.putExtra("webUrl", url);
                intent.putExtra("tittle",title);
                // The timestamp action makes each intent distinct under Intent equality, so a new
                // push does not reuse an earlier push's PendingIntent extras.
                intent.setAction("" + System.currentTimeMillis());
            } else if (type.equals("2")) {
                // Type "2" reads channelId as an int, so a non-numeric value also ends in the
                // catch.
                int channelId = jsonObject.getInt("channelId");
                intent.putExtra("channelId", channelId);
                intent.setAction("" + System.currentTimeMillis());
            } else if (type.equals("3")) {
                intent.putExtra("albumId", albumId);
                intent.setAction("" + System.currentTimeMillis());
            } else if (type.equals("4")) {
                intent.putExtra("songId", songId);
                intent.setAction("" + System.currentTimeMillis());
            } else if (type.equals("5") || type.equals("6")) {
                intent.putExtra("videoId", videoId);
                intent.setAction("" + System.currentTimeMillis());
            } else if (type.equals("7")) {
                intent.putExtra("anchorId", anchorId);
                intent.setAction("" + System.currentTimeMillis());
            }

            // Reached only when parsing succeeded. An unknown type still passes its value through
            // with no other extras.
            intent.putExtra("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
        //设置内容
        //设置提醒信息
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.logopic)
                .setTicker(content);//通知首次出现在通知栏，带上升动画效果的

        // 关联PendingIntent，同时作为通知唯一标识
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
                intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // 获取NotificationManager实例
        NotificationManager notifyManage = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notifyManage.notify(requestCode, builder.getNotification());
    }

}
