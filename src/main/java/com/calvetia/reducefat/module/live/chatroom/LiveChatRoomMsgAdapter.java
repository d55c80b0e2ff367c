/*
 * Renders the chat room message list for a live room as ListView rows of three kinds: system
 * notices, custom messages and user messages. The list is the same LinkedList the owner passes in
 * and keeps changing, so getCount and getView always read its current contents, and the owner must
 * call notifyDataSetChanged after each change. getView picks the row kind from getItemViewType,
 * reuses the holder stored as the view tag, and then hands the message to one of the handle
 * methods. User and custom rows take their sender and payload details from the message's remote
 * extension. That extension is turned into JSON with fastjson and read back into a bean with Gson.
 */
package com.calvetia.reducefat.module.live.chatroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YLog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.Api.nim.mode.NimAccount;
import com.calvetia.reducefat.Api.topic.bean.RedPaperBean;
import com.calvetia.reducefat.Api.topic.bean.WelfareInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.nim.custom.CustomBaseMode;
import com.calvetia.reducefat.module.nim.custom.CustomMsgType;
import com.calvetia.reducefat.module.nim.custom.MsgGiftInfo;
import com.calvetia.reducefat.module.nim.helper.ChatRoomNotificationHelper;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.video.VideoEvent;
import com.calvetia.reducefat.util.ImageUtil;
import com.calvetia.reducefat.view.RichText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveChatRoomMsgAdapter extends BaseAdapter {

    // view type
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * Row kinds returned by getItemViewType. Each must stay below VIEW_TYPE_COUNT, because
     * ListView keeps one recycle pool per kind and hands back a convertView only from the matching
     * pool.
     */
    private static final int ITEM_TYPE_NOTICE_MSG = 0;
    private static final int ITEM_TYPE_USER_MSG = 1;
    private static final int ITEM_TYPE_CUSTOM_MSG = 2;

    private Context context;
    /**
     * Owned and filled by the caller; the adapter only reads it. A removal at the head shifts
     * every later position down by one.
     */
    private LinkedList<ChatRoomMessage> msgList;

    public LiveChatRoomMsgAdapter(Context context, LinkedList<ChatRoomMessage> data) {
        this.context = context;
        msgList = data;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its message when older messages are
        // dropped from the head.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Notification and tip messages both render as notices and custom ones as custom rows.
        // Every other type, including text, audio and image, renders as a user row.
        MsgTypeEnum type = msgList.get(position).getMsgType();
        if (type == MsgTypeEnum.notification || type == MsgTypeEnum.tip) {
            return ITEM_TYPE_NOTICE_MSG;
        } else if (type == MsgTypeEnum.custom) {
            return ITEM_TYPE_CUSTOM_MSG;
        } else {
            return ITEM_TYPE_USER_MSG;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Since ListView recycles by view type, a non-null convertView here was built for this
        // same item type, which keeps the tag casts below valid.
        final int itemType = getItemViewType(position);
        ChatRoomMessage message = msgList.get(position);

        switch (itemType) {
            case ITEM_TYPE_NOTICE_MSG:
                NoticeMsgViewHolder noticeMsgViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.chat_room_notice_msg_item, null);
                    noticeMsgViewHolder = new NoticeMsgViewHolder(convertView);
                    convertView.setTag(noticeMsgViewHolder);
                } else {
                    noticeMsgViewHolder = (NoticeMsgViewHolder) convertView.getTag();
                }

                // The cast assumes every notification or tip message carries a
                // ChatRoomNotificationAttachment, which the helper turns into rich text.
                String text = ChatRoomNotificationHelper.getNotificationText(context, (ChatRoomNotificationAttachment) message.getAttachment());
                noticeMsgViewHolder.tvContext.setRichText(text);
                break;

            case ITEM_TYPE_CUSTOM_MSG:
                CustomMsgViewHolder customMsgViewHolder;
                if (null == convertView){
                    convertView = View.inflate(context, R.layout.chat_room_custom_msg_item, null);
                    customMsgViewHolder = new CustomMsgViewHolder(convertView);
                    convertView.setTag(customMsgViewHolder);
                }else {
                    customMsgViewHolder = (CustomMsgViewHolder)convertView.getTag();
                }
                handleCustomMessage(customMsgViewHolder.tvContext, message);
                break;

            case ITEM_TYPE_USER_MSG:

                UserMsgViewHolder userMsgViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.chat_room_user_msg_item, null);
                    userMsgViewHolder = new UserMsgViewHolder(convertView);
                    convertView.setTag(userMsgViewHolder);
                } else {
                    userMsgViewHolder = (UserMsgViewHolder) convertView.getTag();
                }
                // All three content views are hidden first because a recycled row may still show
                // the previous message's text, voice or image. Only the one matching this
                // message's type is shown again, and any other type shows none of them.
                userMsgViewHolder.textMsg.setVisibility(View.GONE);
                userMsgViewHolder.voiceMsg.setVisibility(View.GONE);
                userMsgViewHolder.imgMsg.setVisibility(View.GONE);

                MsgTypeEnum msgType = message.getMsgType();
                if (msgType == MsgTypeEnum.text){
                    handleTextMessage(userMsgViewHolder.textMsg , message);
                }else if (msgType == MsgTypeEnum.audio){
                    handleAudioMessage(userMsgViewHolder.voiceMsg, message);
                }else if (msgType == MsgTypeEnum.image){
                    handleImageMessage(userMsgViewHolder.imgMsg, message);
                }

                // The remote extension is serialised with fastjson and parsed back with Gson into
                // a NimAccount. A missing extension becomes the JSON text null, which Gson parses
                // to null, so the next line falls back to an empty account with no fields set.
                String json = JSON.toJSONString(message.getRemoteExtension());
                NimAccount account = new Gson().fromJson(json, NimAccount.class);
                if (account == null) account = new Gson().fromJson("{}", NimAccount.class);

                String nickNme;
                // An anchor (isAnchor equal to "1") gets the anchor tag color and everyone else
                // gets yellow. The name is HTML-escaped before it goes inside the font tag.
                if ("1".equals(account.getIsAnchor())){
                    nickNme = "<font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>"+htmlText(account.getNickName())+"</font>";
                }else {
                    nickNme = "<font color='"+context.getResources().getColor(R.color.font_yellow)+"'>"+htmlText(account.getNickName())+"</font>";
                }
                userMsgViewHolder.tvUserName.setRichText(nickNme);

                // The avatar loads into a circle, with default_no shown as the placeholder.
                YPic.with(context)
                        .into(userMsgViewHolder.imgUserIcon)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.default_no)
                        .load(account.getIcon());

                // The level logo is shown only for a non-empty URL and hidden otherwise, so a
                // recycled row does not keep another user's logo.
                if (!TextUtils.isEmpty(account.getLevelLogo())){
                    userMsgViewHolder.imgLevelLogo.setVisibility(View.VISIBLE);
                    YPic.with(context)
                            .into(userMsgViewHolder.imgLevelLogo)
                            .scaleType(YPic.Scale.FIT)
                            .load(account.getLevelLogo());
                }else {
                    userMsgViewHolder.imgLevelLogo.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }


    /**
     * Fills a custom row from the CustomBaseMode parsed out of the remote extension. Notice types
     * leave the row blank, and reward actions show who gave how many of which present to the
     * anchor. Data types 25 and 30 show a welfare or red packet line with an icon on the right,
     * and any other combination leaves the row empty.
     */
    private void handleCustomMessage(RichText tvContext, ChatRoomMessage message){
        String json = JSON.toJSONString(message.getRemoteExtension());
        CustomBaseMode customMsgMode = new Gson().fromJson(json, CustomBaseMode.class);
        // The text and compound drawables are cleared first, because a recycled row may still carry
        // the previous text or the welfare or red packet icon.
        tvContext.setCompoundDrawables(null,null, null, null);
        tvContext.setText("");
        if (null != customMsgMode){
            String msgType = customMsgMode.getMsgType();
            if (CustomMsgType.MsgType.notice.toString().equals(msgType)){
                // notice messages show no content here
            }else if (CustomMsgType.MsgType.action.toString().equals(msgType)){
                if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.reward.toString())){
                    // The content field is itself JSON. If it parses to null, the row stays blank
                    // as cleared above.
                    MsgGiftInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgGiftInfo.class);
                    if (info == null) return;

                    String userName ;
                    if ("1".equals(info.getIsPresenter())){
                        userName = "<font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>"+htmlText(info.getUserName())+"</font>";
                    }else {
                        userName = "<font color='"+context.getResources().getColor(R.color.font_yellow)+"'>"+htmlText(info.getUserName())+"</font>";
                    }

                    String richText;
                    // With a level icon the line reads: sender name, level image, 送给 (gives to),
                    // anchor name, the count followed by 个, then the present image. Without the
                    // icon the level image is left out.
                    if (!TextUtils.isEmpty(info.getUserLevelIcon())) {
                        richText = userName + "<img src=\"" + htmlText(info.getUserLevelIcon()) + "\"> 送给 <font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>" + htmlText(info.getAnchorpersonName()) + "</font> "
                                + htmlText(info.getPresentNum()) + "个 <img src=\"" + htmlText(info.getPresentIcon()) + "\">";
                    }else {
                        richText = userName + " 送给 <font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>" + htmlText(info.getAnchorpersonName()) + "</font> "
                                + htmlText(info.getPresentNum()) + "个 <img src=\"" + htmlText(info.getPresentIcon()) + "\">";
                    }
                    tvContext.setRichText(richText);
                }
            }else if (CustomMsgType.MsgType.data.toString().equals(msgType)){
                // Data type 25 renders as a welfare announcement and 30 as a red packet one. Both
                // show the anchor name in the anchor color, with the level icon after it when one
                // is set.
                if (25 == customMsgMode.getDataType()){
                    WelfareInfoBean info = new Gson().fromJson(customMsgMode.getContent(), WelfareInfoBean.class);

                    String richText;
                    if (!TextUtils.isEmpty(info.getUserLevelIcon())){
                        richText = "<font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>"+htmlText(info.getAnchorpersonName())+"</font><img src='" + htmlText(info.getUserLevelIcon()) + "'/> 发福利啦 ";
                    }else{
                        richText = "<font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>"+htmlText(info.getAnchorpersonName())+"</font> 发福利啦 ";
                    }
                    tvContext.setRichText(richText);

                    Drawable wefIcon = context.getResources().getDrawable(R.drawable.icon_welfare);
                    // The icon is sized to 16 dp by multiplying by Screen.density; at a density of
                    // 3 this gives 48 by 48 pixels. Explicit bounds are needed because
                    // setCompoundDrawables draws the drawable with the bounds as given.
                    wefIcon.setBounds(0, 0, (int)(16f * Screen.density), (int)(16f * Screen.density));
                    tvContext.setCompoundDrawables(null,null,wefIcon,null);

                } else if (30 == customMsgMode.getDataType()){
                    RedPaperBean info = new Gson().fromJson(customMsgMode.getContent(), RedPaperBean.class);

                    String richText;
                    if (!TextUtils.isEmpty(info.getUserLevelIcon())){
                        richText = "<font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>"+htmlText(info.getAnchorpersonName())+"</font><img src='" + htmlText(info.getUserLevelIcon()) + "'/> 发红包啦 ";
                    }else{
                        richText = "<font color='"+context.getResources().getColor(R.color.font_anchor_tag)+"'>"+htmlText(info.getAnchorpersonName())+"</font> 发红包啦 ";
                    }
                    tvContext.setRichText(richText);

                    Drawable redIcon = context.getResources().getDrawable(R.drawable.icon_red_papger);
                    redIcon.setBounds(0, 0, (int)(16f * Screen.density), (int)(16f * Screen.density));
                    tvContext.setCompoundDrawables(null,null,redIcon,null);
                }
            }
        }
    }

    /**
     * Escapes any value for embedding in the HTML handed to RichText. String.valueOf turns null
     * into the text "null", so a missing field shows as that word.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private void handleTextMessage(TextView textView, ChatRoomMessage message){
        textView.setVisibility(View.VISIBLE);
        textView.setText(message.getContent());

    }

    private void handleImageMessage(ImageView imageView, ChatRoomMessage message){
        imageView.setVisibility(View.VISIBLE);

        List<ImgListBean> imgList = new ArrayList<>();
        // The cast assumes an image message always carries an ImageAttachment.
        String imgUrl = ((ImageAttachment) message.getAttachment()).getUrl();
        ImageUtil.setImageView(imgUrl, imageView);
        // BigImageActivity receives a one-item list holding this URL and opens at position 0. The
        // click listener is replaced on each bind, so a recycled view opens the current image.
        ImgListBean img = new ImgListBean(imgUrl, "0");
        imgList.add(img);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BigImageActivity.class)
                        .putExtra("list", (Serializable) imgList)
                        .putExtra("position", 0 ));
            }
        });
    }

    private void handleAudioMessage(TextView voiceMsg, ChatRoomMessage message){
        voiceMsg.setVisibility(View.VISIBLE);
        // The duration arrives in milliseconds, is converted to seconds, raised to at least 1 and
        // rounded. For example, 2600 ms shows 3" and 400 ms shows 1".
        double d_time = ((AudioAttachment) message.getAttachment()).getDuration() / 1000.0;
        if (d_time < 1) d_time = 1d;
        final String duration = (int) Math.round(d_time) + "\"";

        // On click, the remote URL is used, and the local path is used only when the URL is null.
        final String audioUrl = ((AudioAttachment) message.getAttachment()).getUrl();
        final String audioPth = ((AudioAttachment) message.getAttachment()).getPath();
        voiceMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceEvent event = new VoiceEvent();
                if (null != audioUrl){
                    event.setUrl(audioUrl);
                }else {
                    event.setUrl(audioPth);
                }
                // The voice event is posted first. Then, if XlPlayerService exists and reports
                // state 1, the shared MyPlayer is paused. Finally a VideoEvent with code 302 is
                // posted to other subscribers.
                EventBus.getDefault().post(event);
                if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1){
                    MyPlayer.getInstance(context).mPause();
                }

                VideoEvent videoEvent = new VideoEvent();
                videoEvent.setEvent(302);
                EventBus.getDefault().post(videoEvent);
            }
        });
        YLog.i("录音： "+audioUrl+"\n"+audioPth);
        voiceMsg.setText(duration);
    }

    /**
     * Each holder caches the findViewById results for its row layout; it is stored as the view tag
     * and read back when the row is reused.
     */
    private static class NoticeMsgViewHolder {
        private RichText tvContext;

        public NoticeMsgViewHolder(View itemView) {
            tvContext = (RichText) itemView.findViewById(R.id.tv_content);
        }
    }

    private static class CustomMsgViewHolder{
        private RichText tvContext;

        public CustomMsgViewHolder(View itemView) {
            tvContext = (RichText)itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * The user row has one view per content kind, and after binding at most one of them is
     * visible.
     */
    private static class UserMsgViewHolder {
        private RichText tvUserName;
        private TextView textMsg;
        private TextView voiceMsg;
        private ImageView imgMsg;

        private ImageView imgLevelLogo;
        private ImageView imgUserIcon;

        public UserMsgViewHolder(View itemView) {
            tvUserName = (RichText) itemView.findViewById(R.id.tv_user_name);
            textMsg = (TextView) itemView.findViewById(R.id.text_msg);
            voiceMsg = (TextView) itemView.findViewById(R.id.voice_msg);
            imgMsg = (ImageView) itemView.findViewById(R.id.img_msg);

            imgLevelLogo = (ImageView) itemView.findViewById(R.id.img_level_logo);
            imgUserIcon = (ImageView) itemView.findViewById(R.id.img_user_icon);
        }
    }

}
