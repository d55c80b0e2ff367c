/*
 * Builds and posts the ongoing media notification with prev, play/pause and next buttons, and
 * promotes XlPlayerService to the foreground with it. setNoticeContent creates a fresh RemoteViews
 * and fills title, album text, cover and the play/pause icon from the globals in Constants.
 * showNotification then wires click PendingIntents onto those same views and posts them. The two
 * must be called in that order, since showNotification uses the views the other created. The
 * single instance keeps the first Context it is given.
 */
package com.calvetia.reducefat.components.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.constant.NoticeConstant;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.module.listen.TVDemandActivity;
import com.calvetia.reducefat.module.listen.TVLiveActivity;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.play.PlaySongActivity;

public class NoticePlayBar {
    /**
     * Lazily created singleton. Later calls ignore their Context argument.
     */
    private static NoticePlayBar instance;
    private Context context;
    /**
     * Created by setNoticeContent and reused by showNotification and by the asynchronous
     * cover-image callbacks.
     */
    private RemoteViews remoteViews;

    private NoticePlayBar(Context context) {
        this.context = context;
    }

    public static NoticePlayBar getInstance(Context context) {
        if (null == instance) {
            instance = new NoticePlayBar(context);
        }
        return instance;
    }

    /**
     * 显示通知栏
     */
    public void showNotification() {
        // The tapped notification opens a screen chosen by Constants.curColumnId. For "-1" it
        // opens PlayActivity, or LiveChatRoomActivity when the entity has a room id. For "-5" it
        // opens TVLiveActivity and for "-6" TVDemandActivity, both only when curSong is set.
        // Anything else opens PlaySongActivity.
        Intent intent_go;
        if("-1".equals(Constants.curColumnId)){
            if(TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())){
                intent_go = new Intent(context, PlayActivity.class);
            }else{
                intent_go = new Intent(context, LiveChatRoomActivity.class);
                intent_go.putExtra("isNewList",true);
                intent_go.putExtra("roomId",Constants.curEntity.getColumnRoomId());
                intent_go.putExtra("columnId",Constants.curEntity.getColumnId());
                intent_go.putExtra("programId",Constants.curEntity.getId());
                // Entity type maps to a chat-room status: type "1" gives "2", type "2" gives "3",
                // and any other type keeps "1".
                String status = "1";
                if(Constants.curEntity.getType().equals("1")){
                    status = "2";
                }else if(Constants.curEntity.getType().equals("2")){
                    status = "3";
                }
                intent_go.putExtra("status",status);
                intent_go.putExtra("broadcastId",Constants.curEntity.getChannelId());
                intent_go.putExtra("broadcastName",Constants.curEntity.getBroadcastName());
            }
        }else if(Constants.curColumnId.equals("-5") && Constants.curSong != null){
            intent_go = new Intent(context, TVLiveActivity.class);
            intent_go.putExtra("tittle",Constants.curSong.getArtist());
            intent_go.putExtra("logo",Constants.curSong.getLogoUrl());
            intent_go.putExtra("resourceId",Constants.curSong.getProviderName());
            intent_go.putExtra("resourceUrl",Constants.curSong.getPlayUrl());
        }else if(Constants.curColumnId.equals("-6") && Constants.curSong != null){
            intent_go = new Intent(context, TVDemandActivity.class);
            intent_go.putExtra("resourceId",Constants.curSong.getProviderName());
            intent_go.putExtra("resourceUrl",Constants.curSong.getPlayUrl());
        }else {
            intent_go = new Intent(context, PlaySongActivity.class);
        }
        // Each button uses its own request code (0, 2, 3, 4, 5). The broadcast intents share one
        // action and differ only in extras, so equal codes would make FLAG_UPDATE_CURRENT
        // overwrite one button's intent with another's.
        PendingIntent intent_go_playActivity = PendingIntent.getActivity(context, 0, intent_go, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ll_notice_bar, intent_go_playActivity);

        //点击上一曲
        Intent intent_prev = new Intent();
        intent_prev.setAction(NoticeConstant.INTENT_ACTION);
        intent_prev.putExtra(NoticeConstant.TAG_ACTION_ID, NoticeConstant.ACTION_PREV_ID);
        PendingIntent intent_prev_service = PendingIntent.getBroadcast(context, 2, intent_prev, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_prev, intent_prev_service);

        //暂停播放
        if(XlPlayerService.instance != null && XlPlayerService.instance.getState() == PlayerConstant.PLAY_STATUS_ON){
            Intent intent_play_off = new Intent();
            intent_play_off.setAction(NoticeConstant.INTENT_ACTION);
            intent_play_off.putExtra(NoticeConstant.TAG_ACTION_ID, NoticeConstant.ACTION_PAUSE_ID);
            PendingIntent intent_play_off_service = PendingIntent.getBroadcast(context, 5, intent_play_off, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, intent_play_off_service);
        }else{
            Intent intent_play_on = new Intent();
            intent_play_on.setAction(NoticeConstant.INTENT_ACTION);
            intent_play_on.putExtra(NoticeConstant.TAG_ACTION_ID, NoticeConstant.ACTION_PLAY_ID);
            PendingIntent intent_play_on_service = PendingIntent.getBroadcast(context, 4, intent_play_on, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, intent_play_on_service);
        }

        //点击下一曲
        Intent intent_next = new Intent();
        intent_next.setAction(NoticeConstant.INTENT_ACTION);
        intent_next.putExtra(NoticeConstant.TAG_ACTION_ID, NoticeConstant.ACTION_NEXT_ID);
        PendingIntent intent_next_service = PendingIntent.getBroadcast(context, 3, intent_next, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_next, intent_next_service);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.logopic);
        builder.setPriority(Notification.PRIORITY_MAX);
        Notification notify = builder.build();
        // The custom layout replaces the builder's standard content, and FLAG_ONGOING_EVENT keeps
        // the notification from being swiped away.
        notify.contentView = remoteViews;
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id is passed to notify and startForeground, so both refer to one notification
        // and repeated calls update it in place.
        notificationManager.notify(Integer.parseInt("3010"), notify);
        // Unlike the check above, this dereferences XlPlayerService.instance without a null test,
        // so the service must already exist.
        XlPlayerService.instance.startForeground(Integer.parseInt("3010"), notify);
    }

    /**
     * 设置远程视图的内容
     */
    public void setNoticeContent() {
        // A new RemoteViews is built on every call, so button visibility and text from the
        // previous track do not carry over unless set again below.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notice_play_bar);
        //设置歌曲和专辑名称
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            remoteViews.setTextViewText(R.id.tv_song_name, Constants.curEntity.getName());
            remoteViews.setTextViewText(R.id.tv_album_name, Constants.curEntity.getBroadcastName());
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0) {
                // The throwaway ImageView only satisfies the loader. The 50x50 bitmap is written
                // into the shared remoteViews when loading succeeds, and a failed load leaves the
                // cover untouched.
                YPic.with(context)
                        .into(new ImageView(context))
                        .resize(50, 50)
                        .shape(YPic.Shape.SQUARE)
                        .listener(new YPic.listener() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                remoteViews.setImageViewBitmap(R.id.iv_cover, bitmap);
                            }

                            @Override
                            public void onError() {

                            }
                        })
                        .load(Constants.curEntity.getLogoList().get(0).getUrl());
            }
            // Prev is GONE while next is INVISIBLE, so next still reserves its space in the
            // layout.
            remoteViews.setViewVisibility(R.id.iv_play_prev,View.GONE);
            remoteViews.setViewVisibility(R.id.iv_play_next,View.INVISIBLE);
        }else if(Constants.curSong != null){
            remoteViews.setTextViewText(R.id.tv_song_name, Constants.curSong.getName());
            // Album text comes from the current album only when its column matches the current
            // column. Column "-3" shows the artist and "-2" shows blank. For any other column the
            // album text is not set.
            if (Constants.curAlbum != null && Constants.curColumnId.equals(Constants.curAlbum.getColumnId())) {
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curAlbum.getColumnName());
            } else if (Constants.curColumnId.equals("-3")) {
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curSong.getArtist());
            } else if (Constants.curColumnId.equals("-2")) {
                remoteViews.setTextViewText(R.id.tv_album_name, "");
            }

            YPic.with(context)
                    .into(new ImageView(context))
                    .resize(50, 50)
                    .shape(YPic.Shape.SQUARE)
                    .listener(new YPic.listener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            remoteViews.setImageViewBitmap(R.id.iv_cover, bitmap);
                        }

                        @Override
                        public void onError() {

                        }
                    })
                    .load(Constants.curSong.getLogoUrl());

            remoteViews.setViewVisibility(R.id.iv_play_prev,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_play_next,View.VISIBLE);

        }

        //判断是否播放
        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == PlayerConstant.PLAY_STATUS_ON) {
            remoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.ic_notice_pause);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.ic_notice_play);
        }
    }
}
