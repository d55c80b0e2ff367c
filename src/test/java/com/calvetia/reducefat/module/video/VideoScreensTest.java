/*
 * Exercises the video home and the player activity against the test server, with Robolectric's
 * ShadowMediaPlayer told which URLs can play. Home tests read the plate list and check the intents
 * a tap starts. Player tests open VideoPlayActivity from the intent tapPlate returns, so each sees
 * exactly the extras the home screen sends. Playback time is advanced by idling the main looper
 * for a given number of milliseconds, which drives both the media shadow's callbacks and the
 * controller's delayed hide. In the seeded data, plate 0 is on-demand video 601 and plate 2 is
 * live video 603.
 */
package com.calvetia.reducefat.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvetia.reducefat.Api.video.bean.VideoHomeListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.AnchorTestSupport;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/**
 * Video: the video home (banner and plates from VideoApi) opening the player, and the player
 * screen: playback states, the controller, full screen, reload after an error, comments and
 * praise, and the live-only parts (not started yet, gift).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the manifest's CntCenteApp: the player reads its version and network type
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoScreensTest extends AnchorTestSupport {

    private static String videoUrl() {
        // The player and the test share this URL, so streamPlays registers media info for the same
        // data source the activity opens.
        return server.url() + "/files/audio.wav";
    }

    /** The stream can be played, 60 s long. */
    private static void streamPlays() {
        // MediaInfo(60000, 0) gives a 60 000 ms duration and no preparation delay, so playback can
        // start on the first idle and completes after 60 s of looper time. If this is not
        // registered, opening the stream fails, which the reload test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Opens the video home and taps the plate's picture: the intent it starts. */
    private Intent tapPlate(int row) throws Exception {
        VideoHomeActivity home = open(VideoHomeActivity.class, new Intent());
        ListView list = (ListView) home.findViewById(R.id.listView);
        List<View> rows = rows(list);
        // The banner header takes the first list position, so plate indices are shifted by the
        // header count. With one header, plate 0 is list position 1.
        click(rows.get(row + list.getHeaderViewsCount()).findViewById(R.id.video_img));
        // Returns the intent the home activity started for that tap, which the player tests then
        // open directly.
        return nextStarted(home);
    }

    private static void play(int ms) {
        // idleFor moves the main looper clock forward and runs everything due in that window. The
        // tests treat it as elapsed playback time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void homeListsThePlatesAndOpensAVideo() throws Exception {
        VideoHomeActivity home = open(VideoHomeActivity.class, new Intent());
        savePng(home, "video-home");
        ListView list = (ListView) home.findViewById(R.id.listView);
        assertEquals(1, list.getHeaderViewsCount()); // the banner
        rows(list);
        String text = allText(list);
        assertTrue(text, text.contains("5分钟燃脂操") && text.contains("健康早餐这样做") && text.contains("营养师直播间"));

        Intent vod = tapPlate(0);
        assertEquals(VideoPlayActivity.class.getName(), vod.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the
        // assertion.
        assertFalse(vod.getBooleanExtra("isLive", true));
        assertEquals(601, vod.getIntExtra("id", 0));
        assertEquals(videoUrl(), vod.getStringExtra("url"));
        Intent live = tapPlate(2);
        assertTrue(live.getBooleanExtra("isLive", false));
        // Plate 2 is live and already broadcasting, so the player will try to play its stream.
        assertTrue(live.getBooleanExtra("isBroadcasting", false));
        assertEquals(603, live.getIntExtra("id", 0));
    }

    @Test
    public void aRowReusedForAWebPlateDropsTheLivePlatesMarks() throws Exception {
        VideoHomeActivity home = open(VideoHomeActivity.class, new Intent());
        ListView list = (ListView) home.findViewById(R.id.listView);
        VideoHomeAdapter plates = (VideoHomeAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A null convertView makes the adapter inflate a fresh row for the live plate, which shows
        // the live tag.
        View row = plates.getView(2, null, list);
        assertEquals("直播", text(row, R.id.video_tag_txt));
        VideoHomeListBean.VideoPlateListBean web = new VideoHomeListBean.VideoPlateListBean();
        web.setType(1);
        web.setTitle("减脂讲堂");
        // The plate at position 2 is replaced in place with a type 1 plate. Asking again with the
        // old row as convertView then exercises row reuse.
        plates.getList().set(2, web);
        // The same instance comes back, so the row was recycled. Every live-only field must then
        // be cleared, or the web plate would show the previous plate's tag, count, state and
        // animation.
        assertTrue(row == plates.getView(2, row, list));
        assertEquals("", text(row, R.id.video_tag_txt));
        assertEquals("", text(row, R.id.num_txt));
        assertEquals("", text(row, R.id.state_txt));
        assertEquals(View.GONE, row.findViewById(R.id.anim_img).getVisibility());
    }

    @Test
    public void repliesAfterTheHomeLeftStartNoRefresh() throws Exception {
        // A bare FragmentActivity hosts the fragment so it can be removed while its first requests
        // are still unanswered.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoHomeFragment home = new VideoHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ListView list = home.getView().findViewById(R.id.listView);
        ListAdapter plates = list.getAdapter();
        // the list and banner requests are out; the home leaves before their replies are run
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // A one-element array lets the anonymous observer change a counter, since captured locals
        // must be effectively final.
        int[] changes = {0};
        plates.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Running the pending replies still fills the adapter with three plates even though the
        // fragment is gone.
        settle();
        assertEquals(3, plates.getCount()); // the reply came
        // The counter is reset after the reply, so only changes during the next five seconds of
        // looper time are counted, and there must be none.
        changes[0] = 0;
        play(5000);
        assertEquals(0, changes[0]);
        assertEquals(0, list.getHeaderViewsCount()); // no banner, so no auto-advance either
    }

    @Test
    public void onDemandVideoPlaysWithItsListAndComments() throws Exception {
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        // 100 ms of looper time lets the shadow player prepare and start, hiding the loading view
        // and the cover.
        play(100);
        PLVideoView video = (PLVideoView) a.findViewById(R.id.videoview);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cover_img).getVisibility());
        savePng(a, "video-play");
        View head = a.findViewById(R.id.head_layout);
        assertEquals("5分钟燃脂操", text(head, R.id.title_txt));
        // Only the suffix is checked, because the count before it comes from server data.
        assertTrue(text(head, R.id.right_txt).endsWith("人参与"));
        // the other videos of the channel are in the (hidden) list panel
        ListView others = (ListView) a.findViewById(R.id.video_list_layout).findViewById(R.id.listView);
        assertEquals("健康早餐这样做", text(rows(others).get(0), R.id.name_txt));
    }

    @Test
    public void commentIsSentAndListedOnTheVideo() throws Exception {
        signIn("13900000002"); // 103
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        ((EditText) a.findViewById(R.id.et_input)).setText("跟着练了一遍");
        click(a.findViewById(R.id.input_send));
        settle();
        JsonObject sent = null;
        // Rows already stored for 601 are skipped. Only the row whose content is the text just
        // typed is kept.
        for (JsonObject c : where("comments", "correlateId", "601")) {
            if ("跟着练了一遍".equals(c.get("content").getAsString())) {
                sent = c;
            }
        }
        // If no row matched, sent is still null and this line throws, failing the test.
        assertEquals("10", sent.get("type").getAsString());
        ListView comments = (ListView) a.findViewById(R.id.listView);
        assertTrue(allText(comments).contains("跟着练了一遍"));
        // The last row of the comment list carries the empty-state view, which is hidden once a
        // comment is listed.
        assertEquals(View.GONE, rows(comments).get(rows(comments).size() - 1).findViewById(R.id.empty_view).getVisibility());

        // Tapping iv_text leads, after the replies run, to ReplyActivity being started.
        click(a.findViewById(R.id.iv_text));
        settle();
        Intent reply = nextStarted(a);
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
    }

    @Test
    public void praiseTogglesOnTheServer() throws Exception {
        signIn("13900000002");
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        assertEquals("0", text(a, R.id.praise_num_txt));
        click(a.findViewById(R.id.praise_img));
        settle();
        // The first tap adds one row to the praises table for 601, and the counter shows the new
        // count.
        assertEquals(1, where("praises", "correlateId", "601").size());
        assertEquals("1", text(a, R.id.praise_num_txt));
        click(a.findViewById(R.id.praise_img));
        settle();
        // A second tap removes that row again, so the toggle returns both table and counter to
        // zero.
        assertEquals(0, where("praises", "correlateId", "601").size());
        assertEquals("0", text(a, R.id.praise_num_txt));
    }

    @Test
    public void controllerShowsAndHidesWithTheHeaderAndPausesPlayback() throws Exception {
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        play(100);
        MediaControl controller = (MediaControl) a.findViewById(R.id.media_controller);
        PLVideoView video = (PLVideoView) a.findViewById(R.id.videoview);
        // With playback running, the controller starts hidden.
        assertFalse(controller.isShowing());

        click(a.findViewById(R.id.control_area_view));
        // A tap on the control area shows the controller together with the header.
        assertTrue(controller.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.head_layout).getVisibility());
        click(a.findViewById(R.id.mc_play_img));
        // mc_play_img toggles between pause and play on the same video view.
        assertFalse(video.isPlaying());
        click(a.findViewById(R.id.mc_play_img));
        assertTrue(video.isPlaying());

        click(a.findViewById(R.id.control_area_view));
        assertFalse(controller.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.head_layout).getVisibility());
        // shown again, it hides itself after three seconds
        click(a.findViewById(R.id.control_area_view));
        // 3100 ms is just past the three-second auto-hide delay, leaving a small margin.
        play(3100);
        assertFalse(controller.isShowing());
    }

    @Test
    public void fullScreenAndBackAgain() throws Exception {
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        // The controller is shown first so its full-screen button is on screen to be clicked.
        click(a.findViewById(R.id.control_area_view));
        click(a.findViewById(R.id.mc_full_screen_img));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // In landscape the comment input bar is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.input_layout).getVisibility());
        // back leaves full screen first
        click(a.findViewById(R.id.back_img));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.input_layout).getVisibility());
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.back_img));
        // The second back, now in portrait, finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void streamThatCannotBeOpenedOffersReloadWhichPlaysIt() throws Exception {
        // No media info is registered for the URL here, so opening the stream fails. The page then
        // shows the reload panel and a network toast.
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        play(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.reload_layout).getVisibility());
        assertEquals("请检查网络状态！", toast());
        PLVideoView video = (PLVideoView) a.findViewById(R.id.videoview);
        assertFalse(video.isPlaying());

        // Registering the source only now makes the same URL playable, so a tap on reload_txt
        // succeeds.
        streamPlays();
        click(a.findViewById(R.id.reload_txt));
        play(100);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.reload_layout).getVisibility());
    }

    @Test
    public void finishedVideoShowsTheCoverAndPlaysAgain() throws Exception {
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        // 61 000 ms passes the 60 000 ms duration given in streamPlays, so playback completes.
        play(61000);
        PLVideoView video = (PLVideoView) a.findViewById(R.id.videoview);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cover_img).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.reload_img).getVisibility());

        // The reload image shown on completion restarts the same video and hides itself.
        click(a.findViewById(R.id.reload_img));
        play(100);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.reload_img).getVisibility());
    }

    @Test
    public void liveNotStartedKeepsTheControllerAndTellsTheStartTime() throws Exception {
        // The live plate's intent is overridden to a live video that has not begun, so nothing is
        // played and no stream needs registering.
        Intent live = tapPlate(2).putExtra("isBroadcasting", false);
        VideoPlayActivity a = open(VideoPlayActivity.class, live);
        MediaControl controller = (MediaControl) a.findViewById(R.id.media_controller);
        assertTrue(controller.isShowing());
        click(a.findViewById(R.id.control_area_view));
        // Unlike an on-demand video, the controller stays up after the tap and three seconds.
        play(3100);
        assertTrue(controller.isShowing());
        assertFalse(((PLVideoView) a.findViewById(R.id.videoview)).isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.not_start_txt).getVisibility());
        assertTrue(text(a, R.id.not_start_txt).contains("本次直播将于"));
        savePng(a, "video-live-not-started");
    }

    @Test
    public void liveVideoOffersTheGiftOnlyWhenRewardsAreOn() throws Exception {
        signIn("13900000002");
        streamPlays();
        VideoPlayActivity live = open(VideoPlayActivity.class, tapPlate(2));
        play(100);
        assertEquals("正在直播", text(live, R.id.mc_live_state_txt));
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_gift).getVisibility());
        click(live.findViewById(R.id.iv_gift));
        settle();
        // The gift tap adds a fragment tagged "VideoPlayActivity" to the support fragment manager.
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("VideoPlayActivity"));

        VideoPlayActivity vod = open(VideoPlayActivity.class, tapPlate(0));
        // For the same user, an on-demand video hides the gift button.
        assertEquals(View.GONE, vod.findViewById(R.id.iv_gift).getVisibility());
    }

    @Test
    public void hostPanelListsTheHostsAndOpensTheAnchorPage() throws Exception {
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(0));
        // The host panel is a fragment in host_list_layout whose view starts GONE.
        assertEquals(View.GONE, a.getSupportFragmentManager().findFragmentById(R.id.host_list_layout).getView().getVisibility());

        click(a.findViewById(R.id.video_tab_host_img));
        View hosts = a.getSupportFragmentManager().findFragmentById(R.id.host_list_layout).getView();
        assertEquals(View.VISIBLE, hosts.getVisibility());
        savePng(a, "video-hosts");
        ListView list = (ListView) hosts.findViewById(R.id.host_list_view);
        assertEquals("健身主播阿杰", text(rows(list).get(0), R.id.tv_host_name));
        // Tapping the first host opens the anchor detail page. The anchor id travels as the string
        // "201".
        tapRow(list, 0);
        Intent page = nextStarted(a);
        assertEquals(com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("201", page.getStringExtra("anchorId"));

        // A second tap on the same tab hides the panel again.
        click(a.findViewById(R.id.video_tab_host_img));
        assertEquals(View.GONE, hosts.getVisibility());
    }

    @Test
    public void liveVideoListsEarlierVideosThatOpenAsOnDemand() throws Exception {
        streamPlays();
        VideoPlayActivity a = open(VideoPlayActivity.class, tapPlate(2));
        // The other-videos tab shows the list panel, whose first row is on-demand video 601.
        click(a.findViewById(R.id.video_tab_other_txt));
        View panel = a.getSupportFragmentManager().findFragmentById(R.id.video_list_layout).getView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView list = (ListView) panel.findViewById(R.id.listView);
        View first = rows(list).get(0);
        assertEquals("5分钟燃脂操", text(first, R.id.name_txt));
        click(first);
        Intent vod = nextStarted(a);
        assertEquals(VideoPlayActivity.class.getName(), vod.getComponent().getClassName());
        assertFalse(vod.getBooleanExtra("isLive", true));
        assertEquals(601, vod.getIntExtra("id", 0));

        // Switching back to the live tab hides the panel again.
        click(a.findViewById(R.id.video_tab_live_txt));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void hostOfTheLiveVideoCanStartATopicOrAVote() throws Exception {
        streamPlays();
        VideoPlayActivity listener = open(VideoPlayActivity.class, tapPlate(2));
        // For the current session, the interact tab is hidden.
        assertEquals(View.GONE, listener.findViewById(R.id.video_tab_interact_img).getVisibility());

        signIn("13900000003"); // 104, anchor 501 hosts the live video
        VideoPlayActivity host = open(VideoPlayActivity.class, tapPlate(2));
        assertEquals(View.VISIBLE, host.findViewById(R.id.video_tab_interact_img).getVisibility());
        click(host.findViewById(R.id.video_tab_interact_img));
        // The interact tap shows a popup menu. The application shadow returns the most recent
        // PopupWindow, and its content view holds the vote entry.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.add_vote_txt));
        Intent vote = nextStarted(host);
        assertEquals(com.calvetia.reducefat.module.play.topic.CreateVoteActivity.class.getName(), vote.getComponent().getClassName());
        // The vote screen gets the live video's id as a string extra.
        assertEquals("603", vote.getStringExtra("liveVideoId"));
    }
}
