/*
 * Puts TopicFragment into a bare FragmentActivity for a programme of station 201 and drives it as
 * different signed-in users, checking both the views and the server's votes, topics and praises
 * tables. Host sign-ins carry "201" as their second argument and get the add and delete controls;
 * listeners do not. Each block call builds a new activity and reassigns screen, so one test can
 * keep a host's block and a listener's block side by side and switch users between actions. The
 * vote test removes what it created through the app's API.
 */
package com.calvetia.reducefat.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinonor.library.helper.user.ProgramListModel;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.topic.TopicApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.play.topic.CreateVoteActivity;
import com.calvetia.reducefat.module.play.topic.NewTopicActivity;
import com.calvetia.reducefat.module.play.topic.TopicFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



/**
 * The topic and vote block of a programme: a listener votes and praises, a host creates a topic or
 * a vote (two to four options) and deletes it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicTest extends PlayTestBase {

    /**
     * Finds a programme of station 201 by id; it fails with the id as the message when there is no
     * such programme.
     */
    private ProgramListModel.ProgramItem.ProgamlistEntity programme(String id) throws Exception {
        for (ProgramListModel.ProgramItem.ProgamlistEntity p : programmes("201")) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * The activity of the latest block only; earlier blocks stay attached to the activities they
     * were built in.
     */
    private FragmentActivity screen;

    /** The block as PlayActivity puts it under the programme. */
    private View block(ProgramListModel.ProgramItem.ProgamlistEntity p) {
        // commitNow attaches the fragment synchronously, so getView is not null when it returns.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicFragment fragment = TopicFragment.getInstance(p.getId(), p.getColumnId(), p.getChannelId(), "", p.getAnchorpersonList());
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aListenerVotesOnceAndSeesTheResult() throws Exception {
        // A sign-in without the second argument is a listener, for whom the vote's delete control
        // stays hidden.
        TestUsers.signIn("103", "", "营养师林医生");
        View block = block(programme("3101"));
        ListView choices = block.findViewById(R.id.select_listView);
        // The vote's options load asynchronously; the adapter is only set once they arrive.
        await(() -> choices.getAdapter() != null);
        assertEquals("互动投票", ((TextView) block.findViewById(R.id.topic_titme_txt)).getText().toString());
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals(View.GONE, block.findViewById(R.id.delete_vote_txt).getVisibility());

        // Picks the item at position 1; the server then records optionId "2" for user 103.
        choices.performItemClick(null, 1, 1);
        ListView results = block.findViewById(R.id.vote_listView);
        // After voting, the choice list is hidden and the result list appears once the results
        // arrive.
        await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null);
        assertEquals(View.GONE, choices.getVisibility());
        boolean counted = false;
        // Vote 1 is the row for programme 3101; counted is OR-ed over every voter, so one matching
        // user and option entry is enough.
        for (JsonElement v : rows("votes", "id", "1").get(0).getAsJsonArray("voters")) {
            counted |= "103".equals(str(v.getAsJsonObject(), "userId")) && "2".equals(str(v.getAsJsonObject(), "optionId"));
        }
        assertTrue(counted);
    }

    @Test
    public void aHostCreatesATopicThatListenersPraiseAndTheHostDeletes() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity p = programme("3102");
        TestUsers.signIn("102", "201", "健身主播阿杰");
        View block = block(p);
        View add = block.findViewById(R.id.add_layout);
        // The add control shows only for a host, and only once the block has loaded.
        await(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        idle();
        // add opens a dialog; its topic entry starts NewTopicActivity with the programme id.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.topic_txt).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewTopicActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("3102", create.getStringExtra("programId"));

        // The composer is built from the intent the block started, exactly as it would receive it.
        NewTopicActivity compose = Robolectric.buildActivity(NewTopicActivity.class, create).setup().get();
        ((EditText) compose.findViewById(R.id.new_topic_tittle)).setText("午饭吃什么");
        ((EditText) compose.findViewById(R.id.new_topic_content)).setText("说说你的午饭");
        snapshot(compose, "new-topic");
        // right_txt publishes the topic and finishes the composer.
        compose.findViewById(R.id.right_txt).performClick();
        await(compose::isFinishing);
        // get(0) takes the topic just created; the test deletes it at the end, so 3102 has no
        // topic again afterwards.
        JsonObject topic = rows("topics", "programId", "3102").get(0);
        assertEquals("午饭吃什么", str(topic, "title"));
        // anchorpersonId is the "201" given as the host sign-in's second argument.
        assertEquals("201", str(topic, "anchorpersonId"));
        // the block hears of it and shows the topic, with the host's delete
        TextView title = block.findViewById(R.id.topic_titme_txt);
        await(() -> "午饭吃什么".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, block.findViewById(R.id.delete_txt).getVisibility());
        snapshot(screen, "topic");

        TestUsers.signIn("101", "", "小脂");
        // A second block for the listener; screen now points to its activity, while block still
        // refers to the host's view.
        View listener = block(p);
        TextView good = listener.findViewById(R.id.good_txt);
        TextView listenerTitle = listener.findViewById(R.id.topic_titme_txt);
        await(() -> "午饭吃什么".equals(listenerTitle.getText().toString()));
        assertEquals(View.VISIBLE, good.getVisibility());
        assertEquals(View.GONE, listener.findViewById(R.id.delete_txt).getVisibility());
        good.performClick();
        // The praise count reads "1" once stored; the row has correlateId set to the topic id and
        // type "2".
        await(() -> "1".equals(good.getText().toString()));
        assertEquals("2", str(rows("praises", "correlateId", str(topic, "id")).get(0), "type"));

        // Signs back in as the host before pressing delete on the host's block, so the deletion is
        // made with the host signed in.
        TestUsers.signIn("102", "201", "健身主播阿杰");
        block.findViewById(R.id.delete_txt).performClick();
        // After deleting, the block offers add again and no topic row is left for 3102.
        await(() -> add.getVisibility() == View.VISIBLE);
        assertTrue(rows("topics", "programId", "3102").isEmpty());
    }

    @Test
    public void aVoteTakesTwoToFourOptions() throws Exception {
        TestUsers.signIn("102", "201", "健身主播阿杰");
        Intent intent = new Intent(app, CreateVoteActivity.class).putExtra("programId", "3102")
                .putExtra("channelId", "201").putExtra("columnId", "302").putExtra("liveVideoId", "");
        CreateVoteActivity a = Robolectric.buildActivity(CreateVoteActivity.class, intent).setup().get();
        LinearLayout options = a.findViewById(R.id.ll_vote_options);
        // A vote starts with two option rows; three presses give only four, so additions stop at
        // four and tv_most_option shows the limit.
        assertEquals(2, options.getChildCount());
        a.findViewById(R.id.rl_add_vote).performClick();
        a.findViewById(R.id.rl_add_vote).performClick();
        a.findViewById(R.id.rl_add_vote).performClick();
        assertEquals(4, options.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_most_option).getVisibility());

        ((EditText) a.findViewById(R.id.et_vote_title)).setText("周末练什么");
        // With only option one filled, publishing is refused with a toast and no vote is stored.
        option(options, 0).setText("跑步");
        a.findViewById(R.id.right_txt).performClick();
        assertEquals("选项一和选项二内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("votes", "programId", "3102").isEmpty());

        // With the fields at index 0 and 2 filled, the stored vote has exactly two options, the
        // empty ones left out, the second being the third field's text.
        option(options, 2).setText("游泳");
        snapshot(a, "new-vote");
        a.findViewById(R.id.right_txt).performClick();
        await(a::isFinishing);
        JsonObject vote = rows("votes", "programId", "3102").get(0);
        assertEquals("周末练什么", str(vote, "title"));
        assertEquals(2, vote.getAsJsonArray("options").size());
        assertEquals("游泳", str(vote.getAsJsonArray("options").get(1).getAsJsonObject(), "name"));

        // removed again through the app's API, so the programme is as it was
        Result<BaseBean> removed = new Result<>(app);
        // Channel 201 and column 302 match the extras the vote was created with; outcome "ok"
        // confirms the removal.
        new TopicApi().removeVote(app, "201", "302", str(vote, "id"), "", removed);
        assertEquals("ok", removed.await().outcome);
    }

    /**
     * Takes the EditText out of an option row: the row's LinearLayout, its first child
     * RelativeLayout, then that layout's third child; if the option layout's view order changes,
     * this casts the wrong view or throws.
     */
    private static EditText option(LinearLayout options, int index) {
        return (EditText) ((RelativeLayout) ((LinearLayout) options.getChildAt(index)).getChildAt(0)).getChildAt(2);
    }
}
