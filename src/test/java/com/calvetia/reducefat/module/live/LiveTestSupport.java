package com.calvetia.reducefat.module.live;

import android.content.Intent;

import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.components.gift.GiftConstant;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.radio.RadioTestSupport;
import com.brinonor.library.helper.user.NimUserBean;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomStandIn;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.BackendServer;

/**
 * What the live area's tests share: no chat room or gift choice left from an earlier test, and the
 * live room opened the way the live tab opens it (Constants.curEntity set, then the room's Intent).
 * Seed data: column 301 "早安城市" (room301, programme 3101, anchor 501 晓雨) and column 303
 * (room303, anchors 501 and 201, video on) of station 201.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class LiveTestSupport extends RadioTestSupport {

    /** The room opened last, to pause, resume or close it. */
    protected static ActivityController<LiveChatRoomActivity> roomScreen;

    @Before
    public void freshRooms() {
        ChatRoomStandIn.reset();
        DemoCache.setAccount(null);
        GiftConstant.point.set(0, 0);
    }

    /** Signs in as the login screen does, IM login included; returns the IM account. */
    protected String signInIm(String phone) throws InterruptedException {
        signIn(phone);
        NimUserBean.NimBean nim = Constants.userBean.getCon().getNimInfo();
        NIMClient.getService(AuthService.class).login(new LoginInfo(nim.getAccid(), nim.getToken()));
        DemoCache.setAccount(nim.getAccid());
        return nim.getAccid();
    }

    /** Opens the room of the column in the status ("1" to come, "2" live, "3" over). */
    protected static LiveChatRoomActivity room(String columnId, String programId, String status) throws InterruptedException {
        Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        Constants.curEntity.setType("2".equals(status) ? "1" : "1".equals(status) ? "3" : "2");
        Constants.curEntity.setId(programId);
        Constants.startTime = "23:59:59";
        Constants.endTime = "23:59:59";
        Intent i = new Intent().putExtra("isNewList", true).putExtra("roomId", "room" + columnId)
                .putExtra("columnId", columnId).putExtra("programId", programId).putExtra("status", status)
                .putExtra("broadcastId", "201").putExtra("broadcastName", "城市之声");
        roomScreen = Robolectric.buildActivity(LiveChatRoomActivity.class, i).setup();
        settle();
        return roomScreen.get();
    }

    /** Rows of a server table whose field has the value. */
    protected static List<JsonObject> where(String table, String field, String value) {
        return BackendServer.where(server.table(table), field, value);
    }
}
