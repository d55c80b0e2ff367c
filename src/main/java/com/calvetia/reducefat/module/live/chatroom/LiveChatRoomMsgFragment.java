/*
 * Keeps a capped list of the messages received or sent in one chat room and shows it in a ListView
 * through LiveChatRoomMsgAdapter, which reads the same LinkedList. Incoming messages arrive
 * through a NIM observer registered when the view is created. Sent messages arrive as a
 * ChatRoomMsgEvent on EventBus, which is registered at attach. Both paths end in saveMessage
 * followed by notifyDataSetChanged, and onDestroy unregisters both sources.
 */
package com.calvetia.reducefat.module.live.chatroom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hzlh.sdk.util.YLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.custom.CustomBaseMode;
import com.calvetia.reducefat.module.nim.custom.CustomMsgType;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveChatRoomMsgFragment extends AppFragment{

    /**
     * Upper bound on stored messages; saveMessage drops the oldest message before adding one past
     * this size.
     */
    private static final int MESSAGE_CAPACITY = 500;

    private LinkedList<ChatRoomMessage> msgList = new LinkedList<>(); // 消息列表
    private ListView messageListView; // 消息列表控件
    private LiveChatRoomMsgAdapter msgAdapter; // 消息列表适配器
    private Context context;
    private View rootView;
    private String roomId;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments bundle containing roomId, since getArguments is used without a
        // check.
        roomId = this.getArguments().getString("roomId");
        init(roomId);
        rootView = inflater.inflate(R.layout.live_chat_room_msg_fragment, container, false);
        messageListView = (ListView) rootView.findViewById(R.id.messageListView);
        // The adapter gets msgList itself, so messages added later by saveMessage show up after
        // notifyDataSetChanged.
        msgAdapter = new LiveChatRoomMsgAdapter(context, msgList);
        messageListView.setAdapter(msgAdapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false with the same observer object that was registered undoes the NIM
        // registration.
        registerObservers(false);
        EventBus.getDefault().unregister(this);
    }

    public void init(String roomId) {
        this.roomId = roomId;
        registerObservers(true);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * 网易云信 注册聊天室 接受消息 观察者
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches are ignored.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            onIncomingMessage(messages);
        }
    };

    public void onIncomingMessage(List<ChatRoomMessage> messages) {

        boolean needRefresh = false;
        for (ChatRoomMessage message : messages) {
            // Only messages whose session is this chat room are handled.
            if (isMyMessage(message)) {
                // A custom message is kept only if it is a reward action, or a data message of
                // type 25 or 30 whose content is not "-1". Every other custom message is dropped,
                // and the loop moves on in either case.
                if (message.getMsgType() == MsgTypeEnum.custom){
                    String json = JSON.toJSONString(message.getRemoteExtension());
                    YLog.i("聊天区自定义消息 = "+json);
                    CustomBaseMode customMsgMode = new Gson().fromJson(json, CustomBaseMode.class);
                    if (customMsgMode == null) {
                        continue;
                    }
                    String msgType = customMsgMode.getMsgType();
                    if (CustomMsgType.MsgType.action.toString().equals(msgType)){
                        if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.reward.toString())){
                            saveMessage(message);
                            needRefresh = true;
                        }
                    }

                    if (CustomMsgType.MsgType.data.toString().equals(msgType)
                            && !customMsgMode.getContent().equals("-1")
                            && (customMsgMode.getDataType() == 30 || customMsgMode.getDataType() == 25)){
                        saveMessage(message);
                        needRefresh = true;
                    }
                    continue;
                }

                YLog.i("ChatRoomMessage = "+message.getMsgType());
                // Image and audio messages from the current account are not stored here, while
                // other types are stored from anyone. Messages this client sends reach the list
                // through onMsgSend.
                if (message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.audio){
                    if (!message.getFromAccount().equals(DemoCache.getAccount())){
                        saveMessage(message);
                    }
                }else {
                    saveMessage(message);
                }
                needRefresh = true;
            }
        }

        // The list is refreshed once per batch rather than once per message.
        if (needRefresh) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    public boolean isMyMessage(IMMessage message) {
        // A null session id never matches.
        return message.getSessionType() == SessionTypeEnum.ChatRoom
                && message.getSessionId() != null
                && message.getSessionId().equals(roomId);
    }

    //发消息完成调用
    public void onMsgSend(ChatRoomMessage message) {
        saveMessage(message);
        msgAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onEvent(ChatRoomMsgEvent event){
        if (event.isSendComplete()){
            onMsgSend(event.getMessage());
        }
    }

    public void saveMessage(ChatRoomMessage message){
        if (message != null) {
            // At capacity the head, which is the oldest message, is removed first, so the size
            // stays at 500. With 500 stored, poll leaves 499 and add brings it back to 500. Null
            // messages are ignored.
            if (msgList.size() >= MESSAGE_CAPACITY) {
                msgList.poll();
            }
            msgList.add(message);
        }
    }

}
