/*
 * Drives the live programme screen against the test server. The open helper puts the programme and
 * column "-1" on the shared Constants and builds PlayActivity with no intent. Each test then
 * clicks views, waits with await or idle for the server round trips, and compares the screen with
 * rows from the comments, flowers, users and anchorZones tables. The comment list is expected to
 * hold one more item than there are top-level comments, with the newest comment at position 1. The
 * tests share static state: Constants.curEntity, the signed-in user and the player service
 * instance. User 103's gag flag is reset in a finally block so later tests see the user unchanged.
 */
package com.calvetia.reducefat.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.play.programorder.MPlayMainActivitys;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The live programme screen: its comments, a new comment and a reply, flowers, play and pause,
 * the countdown of a programme still to come, the schedule, and the gates in front of commenting.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayActivityTest extends PlayTestBase {

    /**
     * The screen is built without an intent, so it has to find the programme and column on
     * Constants; both must be set before setup runs create through resume.
     */
    private ActivityController<PlayActivity> open(ProgramListModel.ProgramItem.ProgamlistEntity programme) {
        Constants.curEntity = programme;
        Constants.curColumnId = "-1";
        return Robolectric.buildActivity(PlayActivity.class).setup();
    }

    private static int countOf(TextView view) {
        String text = view.getText().toString();
        // Drops every non-digit, so a label such as "(12)" gives 12; a label with no digits makes
        // parseInt throw.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    private static List<JsonObject> commentsOf(String programmeId) {
        return rows("comments", "correlateId", programmeId);
    }

    private static JsonObject lastComment() {
        // The size and the get are read together under the server's lock, so the index is taken
        // from the same table state as the read.
        synchronized (server) {
            return server.table("comments").get(server.table("comments").size() - 1).getAsJsonObject();
        }
    }

    private static void send(PlayActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_input)).setText(text);
        a.findViewById(R.id.input_send).performClick();
        // idle runs the main looper so the click's work is done before the caller checks anything.
        idle();
    }

    @Test
    public void liveProgrammeShowsItsCommentsAndSendsANewOne() throws Exception {
        TestUsers.signIn("101", "", "小脂");
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        PlayActivity a = open(programme).get();
        TextView count = a.findViewById(R.id.play_comment_count);
        // Waiting for the count label to show means the comment load has finished before counts
        // are compared.
        await(() -> count.getVisibility() == View.VISIBLE);

        int before = commentsOf(programme.getId()).size();
        assertEquals(before, countOf(count));
        assertEquals("城市之声", ((TextView) a.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(programme.getName(), ((TextView) a.findViewById(R.id.tv_host_program)).getText().toString());
        assertEquals(programme.getAnchorpersonList().get(0).getAnchorpersonName(),
                ((TextView) a.findViewById(R.id.tv_host_name)).getText().toString().split(",")[0]);

        send(a, "晚上好，主播");
        await(() -> countOf(count) == before + 1);
        JsonObject sent = lastComment();
        assertEquals("晚上好，主播", str(sent, "content"));
        assertEquals(programme.getId(), str(sent, "correlateId"));
        // Type "8" is what the screen sends for a live programme, and an empty replyCommentId
        // marks a top-level comment.
        assertEquals("8", str(sent, "type"));
        assertEquals("101", str(sent, "discussantId"));
        assertEquals("", str(sent, "replyCommentId"));
        ListView list = a.findViewById(R.id.play_list_view);
        assertEquals("晚上好，主播", ((CommentBean.ConBean) list.getAdapter().getItem(1)).getContent());
        // Counts the top-level comments on the server; the adapter must show exactly these plus
        // the one extra item.
        int shown = 0;
        for (JsonObject c : commentsOf(programme.getId())) {
            shown += str(c, "replyCommentId").isEmpty() ? 1 : 0;
        }
        assertEquals(shown + 1, list.getAdapter().getCount());
        snapshot(a, "live");
    }

    @Test
    public void aReplyGoesToItsCommentAndTheNextCommentStandsAlone() throws Exception {
        TestUsers.signIn("101", "", "小脂");
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        PlayActivity a = open(programme).get();
        TextView count = a.findViewById(R.id.play_comment_count);
        await(() -> count.getVisibility() == View.VISIBLE);
        int before = countOf(count);
        send(a, "第一条");
        await(() -> countOf(count) == before + 1);
        ListView list = a.findViewById(R.id.play_list_view);
        CommentBean.ConBean first = (CommentBean.ConBean) list.getAdapter().getItem(1);

        // Posting a CommentGetFirstEvent on the default EventBus makes `first` the comment to
        // answer, and the input hint then names its author.
        CommentGetFirstEvent reply = new CommentGetFirstEvent();
        reply.setComment(first);
        EventBus.getDefault().post(reply);
        assertEquals("回复  小脂:", ((EditText) a.findViewById(R.id.et_input)).getHint().toString());
        send(a, "回复第一条");
        await(() -> countOf(count) == before + 2);
        assertEquals(first.getId(), str(lastComment(), "replyCommentId"));

        // After a reply, the next send must go out as a plain comment again, so the reply target
        // has to be cleared once the reply is sent.
        send(a, "又一条");
        await(() -> countOf(count) == before + 3);
        assertEquals("又一条", str(lastComment(), "content"));
        assertEquals("", str(lastComment(), "replyCommentId"));
    }

    @Test
    public void commentingAsksForASignInAndAGaggedUserGetsNoComposer() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        PlayActivity a = open(programme).get();
        int before = commentsOf(programme.getId()).size();
        // Signed out, send opens the phone login screen and adds nothing to the comments table.
        send(a, "没登录");
        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, commentsOf(programme.getId()).size());

        TestUsers.signIn("101", "", "小脂");
        // Signed in, the text icon opens the separate composer for this programme with type "8"
        // and startType 2.
        a.findViewById(R.id.iv_text).performClick();
        Intent composer = awaitStarted(a);
        assertEquals(ReplyActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals(programme.getId(), composer.getStringExtra("correlateId"));
        assertEquals("8", composer.getStringExtra("type"));
        assertEquals(2, composer.getIntExtra("startType", -1));

        TestUsers.signIn("103", "", "营养师林医生");
        // gag 1 on the server user means the voice button must show a dialog and start no screen.
        JsonObject gagged = rows("users", "id", "103").get(0);
        gagged.addProperty("gag", 1);
        try {
            a.findViewById(R.id.iv_voice).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            gagged.addProperty("gag", 0);
        }
    }

    private static Intent awaitStarted(PlayActivity a) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so the one-element
        // array keeps what the polling lambda got instead of asking twice.
        awaitMain(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    private static int flowerTotal(String programmeId) {
        int total = 0;
        // Sums "num" across the rows, since one row can carry more than one flower.
        for (JsonObject f : rows("flowers", "programId", programmeId)) {
            total += f.get("num").getAsInt();
        }
        return total;
    }

    @Test
    public void theHostCardOpensTheAnchorAndTheRewardButtonTheGiftSheet() throws Exception {
        TestUsers.signIn("101", "", "小脂");
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        PlayActivity a = open(programme).get();
        String anchorId = programme.getAnchorpersonList().get(0).getAnchorpersonId();
        a.findViewById(R.id.iv_host_head).performClick();
        Intent anchor = shadowOf(a).getNextStartedActivity();
        assertEquals(AnchorInfoDetailActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals(anchorId, anchor.getStringExtra("anchorId"));

        List<JsonObject> zone = rows("anchorZones", "anchorpersonId", anchorId);
        // The reward button is expected only when the anchor has a zone row with switchStatus "1";
        // the test checks whichever case the seeded data holds.
        boolean rewards = !zone.isEmpty() && "1".equals(str(zone.get(0), "switchStatus"));
        View reward = a.findViewById(R.id.iv_reward);
        await(() -> reward.getVisibility() == (rewards ? View.VISIBLE : View.GONE));
        if (rewards) {
            reward.performClick();
            idle();
            // The gift sheet is expected as a fragment tagged "PlayActivity".
            assertNotNull(a.getSupportFragmentManager().findFragmentByTag("PlayActivity"));
        }
    }

    @Test
    public void flowersAddToTheProgrammeTotal() throws Exception {
        TestUsers.signIn("101", "", "小脂");
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        PlayActivity a = open(programme).get();
        TextView flowers = a.findViewById(R.id.tv_flower_num);
        assertEquals(String.valueOf(flowerTotal(programme.getId())), flowers.getText().toString());
        // Rows are counted before the tap, so the new row is at index `given`; the label must also
        // match the new sum.
        int given = rows("flowers", "programId", programme.getId()).size();
        a.findViewById(R.id.rl_flower).performClick();
        await(() -> rows("flowers", "programId", programme.getId()).size() == given + 1
                && flowers.getText().toString().equals(String.valueOf(flowerTotal(programme.getId()))));
        assertEquals(String.valueOf(flowerTotal(programme.getId())), flowers.getText().toString());
        assertEquals("101", str(rows("flowers", "programId", programme.getId()).get(given), "userId"));
    }

    @Test
    public void playPausesAndSeeksThroughThePlayerService() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity replay = null;
        // Keeps the last programme of 201's list; the list must not be empty, or replay stays
        // null.
        for (ProgramListModel.ProgramItem.ProgamlistEntity p : programmes("201")) {
            replay = p;
        }
        // a programme heard again: type 2 has a seek bar
        replay.setType("2");
        PlayActivity a = open(replay).get();
        ImageView play = a.findViewById(R.id.iv_play_pause);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_seek).getVisibility());

        play.performClick();
        idle();
        assertEquals(replay.getPlayUrl(), playingUrl());
        // Tag "1" stands for playing and "0" for paused, here and below.
        assertEquals("1", play.getTag());

        SeekBar seek = a.findViewById(R.id.seekbar_song);
        seek.setMax(300);
        seek.setProgress(42);
        // Nothing drags the bar in a test, so the stop-tracking callback is called by hand; that
        // is where the screen is expected to seek to 42 of 300.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        // the player goes on playing from there (every drawn frame moves the clock on): whole seconds
        ShadowMediaPlayer media = shadowOf(mediaPlayer());
        assertEquals(42, media.getCurrentPositionRaw() / 1000);

        play.performClick();
        idle();
        assertEquals("0", play.getTag());
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
    }

    private static android.media.MediaPlayer mediaPlayer() throws Exception {
        // Reads the private mediaPlayer field of the running service instance by reflection so its
        // shadow can report position and state.
        java.lang.reflect.Field f = com.calvetia.reducefat.components.service.XlPlayerService.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (android.media.MediaPlayer) f.get(com.calvetia.reducefat.components.service.XlPlayerService.instance);
    }

    @Test
    public void aProgrammeToComeCountsDownAndThenGoesLive() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        // Type "3" is a programme still to come; when its start time passes the screen must switch
        // it to type "1" and start playing.
        programme.setType("3");
        // two minutes from now (opening the first screen of a run takes a while)
        programme.setStartTime(new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 120_000)));
        PlayActivity a = open(programme).get();
        View countdown = a.findViewById(R.id.timeleft_layout);
        View play = a.findViewById(R.id.iv_play_pause);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        idleFor(1100);
        // With about 119 seconds left, the label should read 00:01:58 or 00:01:59; the pattern
        // allows 00:00 to 00:02 minutes so a slow start does not fail it.
        assertTrue(((TextView) a.findViewById(R.id.timeleft_txt)).getText().toString().matches("00:0[0-2]:\\d\\d"));
        snapshot(a, "countdown");

        // 121 seconds moves the clock past the start: the countdown hides, the play button shows
        // and the programme's URL is playing.
        idleFor(121_000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("1", Constants.curEntity.getType());
        assertEquals(programme.getPlayUrl(), playingUrl());
    }

    @Test
    public void theScheduleSwitchesTheScreenToAnotherProgramme() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity programme = onAir("201");
        ActivityController<PlayActivity> controller = open(programme);
        PlayActivity a = controller.get();
        a.findViewById(R.id.iv_orders).performClick();
        Intent schedule = shadowOf(a).getNextStartedActivity();
        assertEquals(MPlayMainActivitys.class.getName(), schedule.getComponent().getClassName());

        MPlayMainActivitys s = Robolectric.buildActivity(MPlayMainActivitys.class, schedule).setup().get();
        ListView list = s.findViewById(R.id.program_order_list);
        await(() -> list.getAdapter().getCount() > 0);
        List<ProgramListModel.ProgramItem.ProgamlistEntity> today = programmes("201");
        assertEquals(today.size(), list.getAdapter().getCount());
        snapshot(s, "schedule");
        int other = 0;
        // Walks to the first programme of today that is not the open one; the list must hold
        // another programme, or the index runs past its end.
        while (today.get(other).getId().equals(programme.getId())) {
            other++;
        }
        // No row view is needed: position and id are both set to the index.
        list.performItemClick(null, other, other);
        idle();
        // Picking a programme must set it as Constants.curEntity, start PlayActivity again and
        // close the schedule.
        assertEquals(today.get(other).getId(), Constants.curEntity.getId());
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(s.isFinishing());

        // Handing the returned intent to the same controller runs onNewIntent, so the open screen
        // must switch programme without being rebuilt.
        controller.newIntent(back);
        idle();
        assertEquals(today.get(other).getName(), ((TextView) a.findViewById(R.id.tv_host_program)).getText().toString());
    }
}
