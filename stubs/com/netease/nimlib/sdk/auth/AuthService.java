// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/** Sign-in to the IM service. Got from NIMClient.getService(AuthService.class). */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);
}
