// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomStandIn;

/**
 * Entry of the IM client. There is no IM cloud here: the services work inside this process
 * (see ChatRoomStandIn for the chat rooms).
 */
public class NIMClient {
    /** Failure code of a login with an empty account or token. */
    public static final int CODE_BAD_LOGIN = 302;

    private static Context context;
    private static SDKOptions options;
    private static String account;

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                return StandInFuture.failed(CODE_BAD_LOGIN);
            }
            setAccount(info.getAccount());
            return StandInFuture.success(info);
        }
    };

    /** Keeps the context and options; a complete LoginInfo signs in at once (auto login). */
    public static void init(Context c, LoginInfo info, SDKOptions o) {
        context = c == null ? null : c.getApplicationContext();
        options = o == null ? new SDKOptions() : o;
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            setAccount(info.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> c) {
        if (c == AuthService.class) {
            return (T) AUTH;
        }
        if (c == ChatRoomService.class) {
            return (T) ChatRoomStandIn.service();
        }
        if (c == ChatRoomServiceObserver.class) {
            return (T) ChatRoomStandIn.observers();
        }
        throw new IllegalArgumentException("no such service in the stand-in: " + c);
    }

    /** Account signed in through init or AuthService.login, or null. */
    public static synchronized String currentAccount() {
        return account;
    }

    private static synchronized void setAccount(String a) {
        account = a;
    }
}
