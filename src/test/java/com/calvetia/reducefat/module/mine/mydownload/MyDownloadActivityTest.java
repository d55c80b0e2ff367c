/*
 * Runs DownloadService against a temporary storage folder and checks MyDownloadActivity's finished
 * and unfinished tabs. Before each test the setup fakes a connected WiFi network and a fixed media
 * length, and clears MyPlayer's singleton. It also points Constants.filePath into the
 * TemporaryFolder and creates the service, whose static mInstance the tests queue tasks on. The
 * teardown destroys the service, clears XlPlayerService.instance and restores the saved path. One
 * test downloads a file from the backend, waits for it to finish and plays it from disk. The other
 * points at a local socket that never answers, so the task stays in progress while it is paused,
 * resumed and deleted.
 */
package com.calvetia.reducefat.module.mine.mydownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.util.FileUtils;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * My downloads: a song queued for download finishes into storage, is listed as done and plays from
 * its file; an unfinished one is paused, resumed and deleted from the unfinished tab.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDownloadActivityTest extends MineTestSupport {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String filePath;
    private ServiceController<DownloadService> service;

    @Before
    public void startTheDownloadService() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // a connected WiFi network that has its type name, which the player checks before playing
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is set directly by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Every data source reports 300,000 ms of length, so the player can prepare any path
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300_000, 0));
        ReflectionHelpers.setStaticField(MyPlayer.class, "instance", null);
        filePath = Constants.filePath;
        // Downloads land in the per-test folder, which the rule deletes afterwards; the previous
        // path was saved in filePath for the teardown.
        Constants.filePath = folder.getRoot().getPath() + File.separator;
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void stopTheDownloadService() {
        service.destroy();
        XlPlayerService.instance = null;
        Constants.filePath = filePath;
    }

    /** A task as the play screen queues it. */
    private static DownloadTask song(String id, String url) {
        DownloadTask task = new DownloadTask();
        task.setSongId(id);
        task.setColumnId("301");
        task.setColumnName("早安城市");
        task.setName("燕麦的一百种吃法" + id);
        task.setDescribe("阿杰");
        task.setPlayUrl(url);
        return task;
    }

    /**
     * Reads the fragment by field name, so renaming downloadCompleteFragment or
     * downloadLoadingFragment breaks these tests at run time, not at compile time.
     */
    private static ListView list(MyDownloadActivity a, String fragmentField) {
        Fragment f = ReflectionHelpers.getField(a, fragmentField);
        return (ListView) f.getView().findViewById(R.id.listView);
    }

    @Test
    public void finishedSongIsListedAndPlaysFromItsFile() throws Exception {
        DownloadTask task = song("7001", server.url() + "/files/audio.wav");
        DownloadService.mInstance.addToQueue(task);
        // Waits until the service marks the task complete; the state is read from the same task
        // object that was queued.
        awaitMain(() -> task.getState() == DownloadTask.STATE_COMPLETE);
        // The player service is created after the download and before the tap, so the tap hands
        // the file to this instance.
        XlPlayerService player = Robolectric.buildService(XlPlayerService.class).create().get();

        MyDownloadActivity a = open(MyDownloadActivity.class);
        ListView done = list(a, "downloadCompleteFragment");
        savePng(a, "downloads-done");
        assertEquals("燕麦的一百种吃法7001", text(rows(done).get(0), R.id.download_item_name));

        tapRow(done, 0);
        assertEquals(PlaySongActivity.class.getName(), startedClass(a));
        // The player must receive the local path from FileUtils.getTaskPath, not the server URL,
        // and the file must be non-empty, proving bytes were written.
        assertEquals(FileUtils.getTaskPath(task), player.getCurPlayUrl());
        assertTrue(new File(FileUtils.getTaskPath(task)).length() > 0);
    }

    @Test
    public void unfinishedSongPausesResumesAndIsDeleted() throws Exception {
        // a server that takes the connection and never answers keeps the download going
        ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // Accepted sockets are kept open, so the client keeps waiting for a reply; they are closed
        // at the end of the test.
        List<Socket> held = new ArrayList<>();
        // The loop only ends when silent.close() makes accept throw.
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    held.add(silent.accept());
                }
            } catch (Exception e) {
                // closed
            }
        });
        acceptor.start();
        SharePreferenceDataUtil.setSharedBooleanData(app, "mobile_download", true);
        DownloadTask task = song("7002", "http://127.0.0.1:" + silent.getLocalPort() + "/song.mp3");
        DownloadService.mInstance.addToQueue(task);

        MyDownloadActivity a = open(MyDownloadActivity.class);
        // Switches to the unfinished tab.
        click(a.findViewById(R.id.loading_txt));
        ListView loading = list(a, "downloadLoadingFragment");
        savePng(a, "downloads-loading");
        assertEquals("全部暂停", text(loading, R.id.control_txt));
        // The task sits at row 1, after the list's header view; its state text begins with the
        // in-progress label.
        assertTrue(text(rows(loading).get(1), R.id.download_item_state).startsWith("下载中"));

        // Tapping the row pauses just this task, and the header button switches to start-all
        // because nothing is downloading.
        tapRow(loading, 1);
        assertEquals(DownloadTask.STATE_PAUSE, task.getState());
        assertEquals("已暂停", text(rows(loading).get(1), R.id.download_item_state));
        assertEquals("全部开始", text(loading, R.id.control_txt));

        // Start-all puts the task back to loading and the button back to pause-all.
        click(loading.findViewById(R.id.control_txt));
        assertEquals(DownloadTask.STATE_LOADING, task.getState());
        assertEquals("全部暂停", text(loading, R.id.control_txt));

        // Delete asks for confirmation; after it the service holds no tasks, the list holds only
        // header views and the empty view shows.
        click(loading.findViewById(R.id.delete_txt));
        confirmDialog();
        assertTrue(DownloadService.mInstance.getTasks().isEmpty());
        assertEquals(0, loading.getAdapter().getCount() - loading.getHeaderViewsCount());
        View empty = ((Fragment) ReflectionHelpers.getField(a, "downloadLoadingFragment")).getView().findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Closing the server socket ends the acceptor thread, and each held connection is closed
        // so none outlives the test.
        silent.close();
        for (Socket s : held) {
            s.close();
        }
    }
}
