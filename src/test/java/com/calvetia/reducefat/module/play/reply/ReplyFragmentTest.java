/*
 * Puts the answer composer fragment into a bare activity and checks what pressing publish does in
 * each mode. With an expert signed in, it posts the text to the question on the backend and
 * announces the answer on the event bus. The asking mode only announces whether its text box was
 * empty. A subscriber registered on the default bus for each test records the last event of each
 * kind, and teardown unregisters it and clears the signed-in user so no later test starts as the
 * expert.
 */
package com.calvetia.reducefat.module.play.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.play.PlayTestBase;
import com.calvetia.reducefat.module.qa.event.QAEvent;
import com.calvetia.reducefat.module.qa.event.ReplyHideEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The answer composer of the Q&amp;A screens: an expert's answer is sent to the question and
 * announced; the asking screen's copy only says whether something was written.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReplyFragmentTest extends ServerTestBase {

    /**
     * Keeps the latest event of each type posted on the default bus, and a test reads these fields
     * once the events have arrived.
     */
    public static class Heard {
        QAEvent answer;
        ReplyHideEvent hidden;

        @Subscribe
        public void onEvent(QAEvent event) {
            answer = event;
        }

        @Subscribe
        public void onEvent(ReplyHideEvent event) {
            hidden = event;
        }
    }

    private final Heard heard = new Heard();

    @Before
    public void listen() {
        EventBus.getDefault().register(heard);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(heard);
        TestUsers.signOut();
        Constants.userBean = null;
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private View open(ReplyFragment fragment) {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void anExpertsAnswerGoesToTheQuestion() throws Exception {
        // 营养师林医生 is the expert 301, asked question 402
        TestUsers.signIn("103", "", "营养师林医生");
        // The user bean is built with only the nesting needed to carry expert id 301 and is set as
        // the app-wide user, which makes the signed-in user count as that expert.
        UserBean user = new UserBean();
        user.setCon(new UserBean.ConBean());
        user.getCon().setBaseInfo(new UserBean.ConBean.BaseInfoBean());
        user.getCon().getBaseInfo().setExpertId("301");
        Constants.userBean = user;

        // Question 402 with type 1, in expert mode.
        View v = open(ReplyFragment.getInstance("402", "1", true));
        ((EditText) v.findViewById(R.id.reply_edittext)).setText("可以吃少量坚果");
        PlayTestBase.snapshot((android.app.Activity) v.getContext(), "qa-reply");
        v.findViewById(R.id.reply_publish).performClick();
        // Publishing goes through the server, so the event arrives later; await runs the main
        // looper until it comes and fails if it never does.
        await(() -> heard.answer != null);
        assertEquals("1", heard.answer.getType());
        assertEquals("402", heard.answer.getQuestionId());
        JsonObject question;
        // Reads the table while holding the server object's monitor, so the read does not overlap
        // any code that locks the same object.
        synchronized (server) {
            question = BackendServer.first(server.table("qaQuestions"), "questionId", "402");
        }
        // The new answer is appended, so it is read from the end of the question's qaList.
        JsonArray answers = question.getAsJsonArray("qaList");
        assertEquals("可以吃少量坚果", BackendServer.str(answers.get(answers.size() - 1).getAsJsonObject(), "content"));
    }

    @Test
    public void onTheAskingScreenItOnlyTellsWhetherSomethingWasWritten() {
        // Given no question id and no text, publishing in asking mode posts the hide event flagged
        // as empty.
        View v = open(ReplyFragment.getInstance("", "0", false));
        v.findViewById(R.id.reply_publish).performClick();
        assertTrue(heard.hidden.isContentEmpty());
    }

    private static void await(Done condition) throws InterruptedException {
        awaitMain(condition);
        assertTrue(condition.isDone());
    }
}
