package com.calvetia.reducefat.Api;

import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;

/**
 * Signs a user of the stand-in server's data in and out, the way the app keeps the signed-in user
 * (Constants.userMode): 101 小脂 and 103 林医生 are listeners, 102 is the anchor 201.
 */
public final class TestUsers {
    private TestUsers() {
    }

    public static void signIn(String id, String anchorpersonId, String nickName) {
        UserMode user = new UserMode();
        user.setId(id);
        user.setAnchorpersonId(anchorpersonId);
        user.setNickName(nickName);
        user.setRole(anchorpersonId.isEmpty() ? 0 : 1);
        Constants.userMode = user;
        Constants.isLogin = true;
    }

    public static void signOut() {
        Constants.userMode = null;
        Constants.isLogin = false;
    }
}
