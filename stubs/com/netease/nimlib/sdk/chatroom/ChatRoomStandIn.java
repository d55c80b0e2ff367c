// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.chatroom;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StandInFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat rooms, kept in this process in place of the IM cloud.
 * <p>
 * A room is made when someone first enters it or a message is posted to it. Its members are
 * counted online; this client is one member (the signed-in account, or a guest account when no
 * one is signed in). Observers registered through ChatRoomServiceObserver get, on the main
 * thread, the messages and notices of the rooms this client is in, except its own messages
 * (those come to observeMsgStatus, as their status changes).
 * <p>
 * The public static methods are the server side: a test, or the start of the app, posts a
 * message into a room as another member, or lets another member enter or leave.
 */
public class ChatRoomStandIn {
    /** Code of a fetch for a room that does not exist. */
    public static final int CODE_NO_ROOM = 404;
    /** Code of a send to a room this client is not in. */
    public static final int CODE_NOT_IN_ROOM = 403;

    private static final class Member {
        final String account;
        final String nick;
        final Map<String, Object> extension;

        Member(String account, String nick, Map<String, Object> extension) {
            this.account = account;
            this.nick = nick;
            this.extension = extension;
        }
    }

    private static final class Room {
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }

    private static final Map<String, Room> rooms = new HashMap<>();
    /** Room id -> account this client is in that room with. */
    private static final Map<String, String> localAccounts = new HashMap<>();
    private static final Map<String, Integer> enterErrorCodes = new HashMap<>();
    private static int guestSeq;

    private static final CopyOnWriteArrayList<Observer<ChatRoomStatusChangeData>> statusObservers = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<Observer<ChatRoomMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();

    private static final ChatRoomService SERVICE = new ChatRoomService() {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            return enter(data);
        }

        @Override
        public void exitChatRoom(String roomId) {
            exit(roomId);
        }

        @Override
        public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
            int count = onlineCount(roomId);
            if (count < 0) {
                return StandInFuture.failed(CODE_NO_ROOM);
            }
            return StandInFuture.success(new ChatRoomInfo(count));
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            return send(message);
        }

        @Override
        public int getEnterErrorCode(String roomId) {
            synchronized (ChatRoomStandIn.class) {
                Integer code = enterErrorCodes.get(roomId);
                return code == null ? 0 : code;
            }
        }
    };

    private static final ChatRoomServiceObserver OBSERVERS = new ChatRoomServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            observe(statusObservers, observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
            observe(msgStatusObservers, observer, register);
        }
    };

    /** The service NIMClient.getService(ChatRoomService.class) returns. */
    public static ChatRoomService service() {
        return SERVICE;
    }

    /** The observer service NIMClient.getService(ChatRoomServiceObserver.class) returns. */
    public static ChatRoomServiceObserver observers() {
        return OBSERVERS;
    }

    // ---------------------------------------------------------------- this client

    private static AbortableFuture<EnterChatRoomResultData> enter(EnterChatRoomData data) {
        if (data == null || TextUtils.isEmpty(data.getRoomId())) {
            return StandInFuture.exception(new IllegalArgumentException("room id is empty"));
        }
        String roomId = data.getRoomId();
        ChatRoomMessage notice;
        synchronized (ChatRoomStandIn.class) {
            // The signed-in account; without one, the guest account this client already had in the
            // room, or a new guest account.
            String old = localAccounts.get(roomId);
            String account = NIMClient.currentAccount();
            if (TextUtils.isEmpty(account)) {
                account = old != null ? old : "guest" + (++guestSeq);
            }
            if (old != null && !old.equals(account)) {
                room(roomId).members.remove(old);
            }
            String nick = TextUtils.isEmpty(data.getNick()) ? account : data.getNick();
            postStatus(roomId, StatusCode.LOGINING);
            room(roomId).members.put(account, new Member(account, nick, data.getNotifyExtension()));
            localAccounts.put(roomId, account);
            enterErrorCodes.remove(roomId);
            postStatus(roomId, StatusCode.LOGINED);
            notice = notice(roomId, NotificationType.ChatRoomMemberIn, nick, data.getNotifyExtension());
        }
        deliver(notice);
        return StandInFuture.success(new EnterChatRoomResultData(roomId));
    }

    private static synchronized void exit(String roomId) {
        String account = localAccounts.remove(roomId);
        Room room = rooms.get(roomId);
        if (account != null && room != null) {
            room.members.remove(account);
        }
    }

    private static InvocationFuture<Void> send(final ChatRoomMessage message) {
        if (message == null) {
            return StandInFuture.exception(new IllegalArgumentException("message is null"));
        }
        boolean inRoom;
        synchronized (ChatRoomStandIn.class) {
            inRoom = localAccounts.containsKey(message.getSessionId());
            if (inRoom) {
                // The file is "uploaded": it is then fetched from its local address.
                if (message.getAttachment() instanceof FileAttachment) {
                    FileAttachment file = (FileAttachment) message.getAttachment();
                    if (file.getUrl() == null && file.getPath() != null) {
                        file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                    }
                }
                message.setStatus(MsgStatusEnum.success);
                room(message.getSessionId()).history.add(message);
            } else {
                message.setStatus(MsgStatusEnum.fail);
            }
        }
        if (message.getFromAccount() != null) {
            StandInFuture.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<ChatRoomMessage> o : msgStatusObservers) {
                        o.onEvent(message);
                    }
                }
            });
        }
        return inRoom ? StandInFuture.<Void>success(null) : StandInFuture.<Void>failed(CODE_NOT_IN_ROOM);
    }

    static synchronized String senderAccount(String roomId) {
        String account = localAccounts.get(roomId);
        return account != null ? account : NIMClient.currentAccount();
    }

    static synchronized String senderNick(String roomId) {
        String account = localAccounts.get(roomId);
        Room room = rooms.get(roomId);
        Member me = account == null || room == null ? null : room.members.get(account);
        return me == null ? null : me.nick;
    }

    // ---------------------------------------------------------------- server side

    /** Posts a text message into the room as fromAccount, as the server pushes it. */
    public static ChatRoomMessage postFromServer(String roomId, String fromAccount, String nick, String text,
                                                 Map<String, Object> remoteExtension) {
        return post(roomId, fromAccount, nick, MsgTypeEnum.text, text, null, remoteExtension);
    }

    /** Posts a custom message (the app reads its remote extension); the attachment may be null. */
    public static ChatRoomMessage postCustomFromServer(String roomId, String fromAccount, String nick,
                                                       MsgAttachment attachment, Map<String, Object> remoteExtension) {
        return post(roomId, fromAccount, nick, MsgTypeEnum.custom, null, attachment, remoteExtension);
    }

    /** Posts an image message whose picture is at url. */
    public static ChatRoomMessage postImageFromServer(String roomId, String fromAccount, String nick, String url,
                                                      Map<String, Object> remoteExtension) {
        return post(roomId, fromAccount, nick, MsgTypeEnum.image, null, new ImageAttachment(null, url, null), remoteExtension);
    }

    /** Posts a voice message at url, durationMs long. */
    public static ChatRoomMessage postAudioFromServer(String roomId, String fromAccount, String nick, String url,
                                                      long durationMs, Map<String, Object> remoteExtension) {
        return post(roomId, fromAccount, nick, MsgTypeEnum.audio, null, new AudioAttachment(null, url, durationMs), remoteExtension);
    }

    /** Another member enters the room: it is counted online and the room gets an entry notice. */
    public static void memberEnter(String roomId, String account, String nick, Map<String, Object> notifyExtension) {
        ChatRoomMessage notice;
        synchronized (ChatRoomStandIn.class) {
            String shown = TextUtils.isEmpty(nick) ? account : nick;
            room(roomId).members.put(account, new Member(account, shown, notifyExtension));
            notice = notice(roomId, NotificationType.ChatRoomMemberIn, shown, notifyExtension);
        }
        deliver(notice);
    }

    /** Another member leaves the room: it is no longer counted and the room gets an exit notice. */
    public static void memberExit(String roomId, String account) {
        ChatRoomMessage notice;
        synchronized (ChatRoomStandIn.class) {
            Room room = rooms.get(roomId);
            Member member = room == null ? null : room.members.remove(account);
            if (member == null) {
                return;
            }
            notice = notice(roomId, NotificationType.ChatRoomMemberExit, member.nick, member.extension);
        }
        deliver(notice);
    }

    /**
     * The link of this client to the room changes, e.g. NET_BROKEN or UNLOGIN. A non-zero
     * enterErrorCode is what getEnterErrorCode(roomId) then reports. UNLOGIN takes this client
     * out of the room.
     */
    public static void pushStatus(String roomId, StatusCode status, int enterErrorCode) {
        synchronized (ChatRoomStandIn.class) {
            if (enterErrorCode != 0) {
                enterErrorCodes.put(roomId, enterErrorCode);
            }
            if (status == StatusCode.UNLOGIN) {
                exit(roomId);
            }
            postStatus(roomId, status);
        }
    }

    /** Members online in the room, or -1 when there is no such room. */
    public static synchronized int onlineCount(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? -1 : room.members.size();
    }

    /** Accounts of the members in the room, in the order they entered. */
    public static synchronized List<String> members(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<String>() : new ArrayList<>(room.members.keySet());
    }

    /** Messages the room has carried (sent by this client or posted), oldest first. */
    public static synchronized List<ChatRoomMessage> history(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<ChatRoomMessage>() : new ArrayList<>(room.history);
    }

    /** Forgets every room, member and observer. */
    public static synchronized void reset() {
        rooms.clear();
        localAccounts.clear();
        enterErrorCodes.clear();
        guestSeq = 0;
        statusObservers.clear();
        receiveObservers.clear();
        msgStatusObservers.clear();
    }

    // ---------------------------------------------------------------- inside

    private static ChatRoomMessage post(String roomId, String fromAccount, String nick, MsgTypeEnum type, String text,
                                        MsgAttachment attachment, Map<String, Object> remoteExtension) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, fromAccount, nick, type, text, attachment, MsgStatusEnum.success);
        message.setRemoteExtension(remoteExtension);
        synchronized (ChatRoomStandIn.class) {
            room(roomId).history.add(message);
        }
        deliver(message);
        return message;
    }

    private static ChatRoomMessage notice(String roomId, NotificationType type, String nick, Map<String, Object> extension) {
        ChatRoomNotificationAttachment attachment =
                new ChatRoomNotificationAttachment(type, Collections.singletonList(nick), extension);
        return new ChatRoomMessage(roomId, null, null, MsgTypeEnum.notification, null, attachment, MsgStatusEnum.success);
    }

    /** Hands the message to the receive observers when this client is in its room. */
    private static void deliver(final ChatRoomMessage message) {
        synchronized (ChatRoomStandIn.class) {
            if (!localAccounts.containsKey(message.getSessionId())) {
                return;
            }
        }
        StandInFuture.runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean stillIn;
                synchronized (ChatRoomStandIn.class) {
                    stillIn = localAccounts.containsKey(message.getSessionId());
                }
                if (!stillIn) {
                    return;
                }
                for (Observer<List<ChatRoomMessage>> o : receiveObservers) {
                    List<ChatRoomMessage> batch = new ArrayList<>();
                    batch.add(message);
                    o.onEvent(batch);
                }
            }
        });
    }

    private static void postStatus(String roomId, StatusCode status) {
        final ChatRoomStatusChangeData data = new ChatRoomStatusChangeData(roomId, status);
        StandInFuture.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<ChatRoomStatusChangeData> o : statusObservers) {
                    o.onEvent(data);
                }
            }
        });
    }

    private static Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        return room;
    }

    private static <T> void observe(CopyOnWriteArrayList<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            list.addIfAbsent(observer);
        } else {
            list.remove(observer);
        }
    }
}
