package com.calvetia.reducefat.module.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.album.AlbumApi;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hzlh.sdk.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.ServerTestBase;

/**
 * What the play screens need around them in a test: the player service running (it plays
 * through the host's MediaPlayer, which Robolectric prepares for any address), WiFi, no one signed
 * in and nothing playing; and helpers to read the stand-in server's data and to look at a screen.
 */
public abstract class PlayTestBase extends ServerTestBase {
    protected ServiceController<XlPlayerService> player;
    protected Activity host;

    @Before
    public void playerReady() throws Exception {
        TestUsers.signOut();
        Constants.curEntity = null;
        Constants.curSong = null;
        Constants.curAlbum = null;
        Constants.curColumnId = "";
        Constants.startTime = "";
        Field myPlayer = MyPlayer.class.getDeclaredField("instance");
        myPlayer.setAccessible(true);
        myPlayer.set(null, null);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300_000, 0));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        player = Robolectric.buildService(XlPlayerService.class).create();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void playerGone() {
        player.destroy();
        XlPlayerService.instance = null;
        EventBus.clearCaches();
    }

    protected void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // the app tells WiFi from mobile data by the type's name
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the main looper until the condition holds; fails when it does not within five seconds. */
    protected static void await(Done condition) throws InterruptedException {
        awaitMain(condition);
        if (!condition.isDone()) {
            throw new AssertionError("condition not reached");
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        v.performClick();
        idle();
    }

    /** Today's programmes of a station, as the app asks for them. */
    protected List<ProgramListModel.ProgramItem.ProgamlistEntity> programmes(String broadcastId) throws Exception {
        Result<ProgramListModel> r = new Result<>(app);
        String today = DateUtil.getYMD(new Date());
        new RadioApi().getProgramList(app, Constants.MAC, broadcastId, today, today, "", r);
        assertEquals("ok", r.await().outcome);
        List<ProgramListModel.ProgramItem.ProgamlistEntity> list = new ArrayList<>(r.bean.getCon().get(0).getProgamlist());
        for (ProgramListModel.ProgramItem.ProgamlistEntity p : list) {
            p.setBroadcastName(r.bean.getBroadcastName());
        }
        return list;
    }

    /** The programme on air now, with the station's stream, as PlayerUtil.fastZhiboPlay sets it. */
    protected ProgramListModel.ProgramItem.ProgamlistEntity onAir(String broadcastId) throws Exception {
        for (ProgramListModel.ProgramItem.ProgamlistEntity p : programmes(broadcastId)) {
            if ("1".equals(p.getType())) {
                return p;
            }
        }
        throw new AssertionError("nothing on air at " + broadcastId);
    }

    protected AlbumInfoBean album(String id) throws Exception {
        Result<AlbumInfoBean> r = new Result<>(app);
        new AlbumApi().getAlbumInfo(app, -1, id, "3010", 1, r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    /** The rows of a server table whose field has the value. */
    protected static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    protected static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    protected static String playingUrl() {
        return XlPlayerService.instance.getCurPlayUrl();
    }

    /**
     * Draws the activity's window into a PNG under /tmp, to look at the screen; only when the
     * environment variable PLAY_SNAPSHOTS is set.
     */
    public static void snapshot(Activity activity, String name) throws Exception {
        if (System.getenv("PLAY_SNAPSHOTS") == null) {
            return;
        }
        // let a frame run: the paused looper has drawn nothing since the data came in
        idleFor(100);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp", "play-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
