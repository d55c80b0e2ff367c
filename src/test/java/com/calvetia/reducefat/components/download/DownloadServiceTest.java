/*
 * Runs DownloadService under Robolectric and downloads the backend's audio file.
 * Constants.filePath is pointed at a temporary folder so the file lands there; the global path is
 * put back at the end. LastChange subscribes on the EventBus and keeps the last task state it
 * receives. The test waits on the main thread until the task reaches state 4, compares the saved
 * bytes with the resource, and then builds a fresh service to read the stored task back.
 */
package com.calvetia.reducefat.components.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * A song queued as the play screen queues it is downloaded by the service into the download
 * folder, announced on the bus as finished, and still listed as finished after a restart.
 */
public class DownloadServiceTest extends ServerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class LastChange {
        /**
         * Starts at -1, which no task state uses here, so a missing event fails the check against
         * 4 instead of passing by chance.
         */
        int state = -1;

        @Subscribe
        public void onEvent(TaskChangeEvent event) {
            state = event.getTask().getState();
        }
    }

    @Test
    public void queuedSongEndsAsFinishedFile() throws Exception {
        String filePath = Constants.filePath;
        Constants.filePath = folder.getRoot().getPath() + File.separator;
        // Creating the service sets DownloadService.mInstance, so it has to happen before
        // addToQueue is called on that instance.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        LastChange last = new LastChange();
        EventBus.getDefault().register(last);

        DownloadTask task = new DownloadTask();
        task.setSongId("s1");
        task.setColumnId("c1");
        task.setName("song");
        task.setPlayUrl(server.url() + "/files/audio.wav");
        DownloadService.mInstance.addToQueue(task);
        // Right after queueing, the state is already 1. Completion comes later, which is why
        // awaitMain waits for 4.
        assertEquals(1, task.getState());
        awaitMain(() -> task.getState() == 4);
        EventBus.getDefault().unregister(last);

        assertEquals(4, last.state);
        byte[] expected;
        try (InputStream in = BackendServer.class.getResourceAsStream("files/audio.wav")) {
            expected = in.readAllBytes();
        }
        // The bytes are read from the path that FileUtils.getTaskPath derives for this task, under
        // the temporary folder set above.
        assertArrayEquals(expected, Files.readAllBytes(new File(FileUtils.getTaskPath(task)).toPath()));

        service.destroy();
        // A new service instance must rebuild its task list from storage. It holds exactly one
        // task, and the song is still found by getCompleteTask("s1").
        ServiceController<DownloadService> restarted = Robolectric.buildService(DownloadService.class).create();
        assertEquals(1, DownloadService.mInstance.getTasks().size()); // one row for the song, not one per save
        assertNotNull(DownloadService.mInstance.getCompleteTask("s1"));
        restarted.destroy();
        // Puts the global path back so that later tests use the original folder.
        Constants.filePath = filePath;
    }
}
