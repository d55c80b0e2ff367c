/*
 * Drives ReplyActivity as user 101 against a programme of station 201: it presses its buttons and
 * record control, then checks the toasts shown and the last row the server stored in its comments
 * or privateMessages table. A subscriber counting type-0 CommentRefreshEvents is registered before
 * each test and removed after. AudioUtil.sampleRateInHz is changed for the test and restored
 * afterwards. Table sizes and last rows are read under the server's lock, as the base's rows
 * helper does.
 */
package com.calvetia.reducefat.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonor.library.helper.user.ProgramListModel;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.play.reply.AlbumSelectActivity;
import com.calvetia.reducefat.module.play.reply.Image;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.util.AudioUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply composer opened from the live programme screen: a text comment, pictures and a voice
 * clip uploaded with it, a press too short to record, and a private message to one of the hosts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReplyActivityTest extends PlayTestBase {

    /**
     * Counts only CommentRefreshEvents of type 0; the class and method are public because EventBus
     * calls subscriber methods from outside this class.
     */
    public static class Refreshes {
        int count;

        @Subscribe
        public void onEvent(CommentRefreshEvent event) {
            if (event.getType() == 0) {
                count++;
            }
        }
    }

    private final Refreshes refreshes = new Refreshes();

    /**
     * The static sample rate found before the test, put back in stopListening so the change does
     * not carry over into later tests.
     */
    private int sampleRate;

    @Before
    public void listen() {
        EventBus.getDefault().register(refreshes);
        // User 101 is the id later checked as the stored discussantId and senderId.
        TestUsers.signIn("101", "", "小脂");
        // The host's AudioRecord takes a stereo buffer only when a quarter of the sample rate is
        // even (44100 gives 22050 bytes, which it refuses); the permission probe uses 48000 here.
        sampleRate = AudioUtil.sampleRateInHz;
        AudioUtil.sampleRateInHz = 48000;
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(refreshes);
        AudioUtil.sampleRateInHz = sampleRate;
    }

    /** The composer as PlayActivity.startReplyActivity opens it. */
    private ReplyActivity open(ProgramListModel.ProgramItem.ProgamlistEntity programme, int startType, boolean privately) {
        // type "8" and correlateId are what the stored comment is checked against; replyUserId is
        // set to the first host, and the whole host list is passed so a private message can choose
        // another.
        Intent intent = new Intent(app, ReplyActivity.class)
                .putExtra("replyUserId", programme.getAnchorpersonList().get(0).getAnchorpersonId())
                .putExtra("bPrivateReply", privately)
                .putExtra("startType", startType)
                .putExtra("correlateId", programme.getId())
                .putExtra("type", "8")
                .putExtra("anchorpersonList", (Serializable) programme.getAnchorpersonList());
        return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
    }

    /**
     * The most recently appended row; with an empty table get(-1) throws, so it is only called
     * after a publish has finished.
     */
    private static JsonObject last(String table) {
        synchronized (server) {
            return server.table(table).get(server.table(table).size() - 1).getAsJsonObject();
        }
    }

    private static int size(String table) {
        synchronized (server) {
            return server.table(table).size();
        }
    }

    @Test
    public void aTextCommentGoesToTheProgramme() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        ReplyActivity a = open(programme, 2, false);
        int comments = size("comments");
        // An empty text is rejected with a toast; the unchanged comments count shows no row was
        // stored.
        a.findViewById(R.id.reply_publish).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, size("comments"));

        ((EditText) a.findViewById(R.id.reply_edittext)).setText("主播早上好");
        snapshot(a, "reply");
        a.findViewById(R.id.reply_publish).performClick();
        // The activity finishes after the send, so the test waits for that before reading the
        // stored row.
        await(a::isFinishing);
        JsonObject sent = last("comments");
        assertEquals("主播早上好", str(sent, "content"));
        assertEquals(programme.getId(), str(sent, "correlateId"));
        assertEquals("8", str(sent, "type"));
        assertEquals("101", str(sent, "discussantId"));
        // Exactly one type-0 refresh came from the successful publish; the rejected empty attempt
        // posted none.
        assertEquals(1, refreshes.count);
    }

    @Test
    public void picturesAndAVoiceClipAreUploadedWithTheComment() throws Exception {
        // RECORD_AUDIO is granted so that pressing the record control can start a recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        ReplyActivity a = open(programme, 1, false);

        a.findViewById(R.id.reply_image_gallery).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumSelectActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is asked for at most three pictures.
        assertEquals(3, gallery.getIntExtra("maxpic", 0));
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 60x40 PNG is written so the upload reads an actual file; the Image below
            // refers to it by name and path.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> chosen = new ArrayList<>();
        chosen.add(new Image(7, photo.getName(), photo.getPath(), true));
        // Delivers the gallery's result as if one picture had been chosen, which sets the photo
        // count to "1".
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", chosen));
        assertEquals("1", ((TextView) a.findViewById(R.id.reply_photo_count)).getText().toString());

        // hold the record button for three seconds
        View record = a.findViewById(R.id.reply_record);
        // reply_choose_record switches the composer to the recorder before reply_record is held.
        a.findViewById(R.id.reply_choose_record).performClick();
        long down = SystemClock.uptimeMillis();
        // Both events share the down time; the up event is stamped after idleFor has advanced the
        // clock by 3000 ms, long enough for the recording to be kept, unlike the 200 ms press in
        // the next test.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        idleFor(3000);
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 300, 0));
        idle();
        // The record view's tag becomes "1" after a kept recording; it stays "0" after a press
        // that is too short.
        assertEquals("1", record.getTag());
        assertEquals(View.VISIBLE, a.findViewById(R.id.audio_txt).getVisibility());
        // the host's recorder writes no sound, so the clip it would have written is put in its place
        File clip = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuntingtemp/1.amr");
        // The bytes begin with the AMR file header, so the upload sends a small non-empty .amr
        // file.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        }

        ((EditText) a.findViewById(R.id.reply_edittext)).setText("看我的早餐");
        a.findViewById(R.id.reply_publish).performClick();
        await(a::isFinishing);
        JsonObject sent = last("comments");
        assertEquals("看我的早餐", str(sent, "content"));
        // Both the picture and the clip went to the server's /files/ path, and the comment stores
        // their URLs.
        assertTrue(str(sent, "imgList").startsWith(server.url() + "/files/"));
        assertTrue(str(sent, "voiceUrl").startsWith(server.url() + "/files/"));
        // The stored voice duration is at least the three seconds the button was held.
        assertTrue(Integer.parseInt(str(sent, "voiceDuration")) >= 3);
    }

    @Test
    public void aPressTooShortRecordsNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReplyActivity a = open(onAir("201"), 0, false);
        View record = a.findViewById(R.id.reply_record);
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // The up event is stamped 200 ms after the down one, with no idling in between.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 10, 300, 0));
        idle();
        assertEquals("录音时间过短，请重新录制", ShadowToast.getTextOfLatestToast());
        assertEquals("0", record.getTag());
        // Nothing is left at the path the recorder writes its clip to.
        assertFalse(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuntingtemp/1.amr").exists());
    }

    @Test
    public void aPrivateMessageGoesToTheChosenHost() throws Exception {
        // Keeps the last programme of station 201 that has more than one host; if there is none it
        // stays null, and open would fail on it.
        ProgramListModel.ProgramItem.ProgamlistEntity twoHosts = null;
        for (ProgramListModel.ProgramItem.ProgamlistEntity p : programmes("201")) {
            if (p.getAnchorpersonList().size() > 1) {
                twoHosts = p;
            }
        }
        ReplyActivity a = open(twoHosts, 0, true);
        // With privately true the composer shows the private-message title and the host picker,
        // one row per host.
        assertEquals("私信", ((TextView) a.findViewById(R.id.comment_title_txt)).getText().toString());
        LinearLayout hosts = a.findViewById(R.id.ll_anchor);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView_anchor).getVisibility());
        assertEquals(2, hosts.getChildCount());
        // Choosing the second host shows its iv_selected mark, and the stored receiverId must be
        // that host, not the first one passed as replyUserId.
        hosts.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, hosts.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());

        ((EditText) a.findViewById(R.id.reply_edittext)).setText("想听您讲讲晚餐");
        a.findViewById(R.id.reply_publish).performClick();
        await(a::isFinishing);
        JsonObject sent = last("privateMessages");
        assertEquals("想听您讲讲晚餐", str(sent, "content"));
        assertEquals(twoHosts.getAnchorpersonList().get(1).getAnchorpersonId(), str(sent, "receiverId"));
        assertEquals("101", str(sent, "senderId"));
    }
}
