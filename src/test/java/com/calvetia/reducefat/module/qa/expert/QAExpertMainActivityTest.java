/*
 * Opens the expert page for experts 301 and 302 under different sign-ins and acts on the rows of
 * its list. Row 0 is a header with the expert's name, the pending and answered tab counts and the
 * ask button; the later rows are questions. Answering, watching, paying, playing a voice and
 * asking each involve the backend or another component, so each click settles before anything is
 * read again. Rows are fetched afresh after a click rather than reused.
 */
package com.calvetia.reducefat.module.qa.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.PlayerService;
import com.calvetia.reducefat.module.qa.QAAskActivity;
import com.calvetia.reducefat.module.qa.QATestSupport;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.BackendServer;

/**
 * The expert page: the expert answers a pending question through the answer composer; a visitor
 * watches a free answer, is refused a paid one (the payment stays unpaid), plays an answer's voice
 * and asks the expert.
 */
public class QAExpertMainActivityTest extends QATestSupport {

    private QAExpertMainActivity page(String expertId) throws InterruptedException {
        return open(QAExpertMainActivity.class, new Intent().putExtra("expertId", expertId));
    }

    private static ListView list(QAExpertMainActivity page) {
        return (ListView) page.findViewById(R.id.listView);
    }

    @Test
    public void expertAnswersAPendingQuestion() throws Exception {
        signIn("13900000002");
        QAExpertMainActivity page = page("301");
        List<View> rows = rows(list(page));
        View header = rows.get(0);
        assertEquals("林医生", text(header, R.id.expert_name_txt));
        assertEquals("待回答（1）", text(header, R.id.question_tab_txt));
        assertEquals("已回答（1）", text(header, R.id.answer_tab_txt));
        // The ask button is hidden on the expert's own page.
        assertEquals(View.GONE, header.findViewById(R.id.ask_expert_txt).getVisibility());
        assertEquals("晚上八点后还能吃东西吗？", ((jaydenxiao.com.expandabletextview.ExpandableTextView)
                rows.get(1).findViewById(R.id.expand_text_view)).getText().toString());
        snapshot(page, "expert-own");

        // The answer button opens the composer for question 402, and publishing stores the text as
        // that question's first answer.
        click(rows.get(1).findViewById(R.id.answer_button));
        ((EditText) page.findViewById(R.id.reply_edittext)).setText("八点后只吃少量蔬菜。");
        snapshot(page, "expert-answering");
        click(page.findViewById(R.id.reply_publish));

        JsonArray answers = question("402").getAsJsonArray("qaList");
        assertEquals("八点后只吃少量蔬菜。", BackendServer.str(answers.get(0).getAsJsonObject(), "content"));
        rows = rows(list(page));
        // Answering moves 402 from pending to answered, so pending goes from 1 to 0 and answered
        // from 1 to 2. The pending tab stays selected and is now empty, so only the header row
        // remains.
        assertEquals("待回答（0）", text(rows.get(0), R.id.question_tab_txt));
        assertEquals("已回答（2）", text(rows.get(0), R.id.answer_tab_txt));
        assertEquals(1, rows.size());
        // Switching to the answered tab lists the header and both answered questions, 3 rows in
        // all.
        click(rows.get(0).findViewById(R.id.answer_tab_txt));
        assertEquals(3, rows(list(page)).size());
    }

    @Test
    public void visitorWatchesAFreeAnswerButAnUnpaidOneStaysClosed() throws Exception {
        // Signed in as user 102, a visitor to expert 301.
        signIn("13900000001");
        QAExpertMainActivity page = page("301");
        View row = rows(list(page)).get(1);
        assertEquals("限时免费围观", text(row, R.id.voice_price_txt));
        // The answer list inside a question row stays hidden until the answer is watched.
        assertEquals(View.GONE, row.findViewById(R.id.listView).getVisibility());
        click(row.findViewById(R.id.see_answer_voice_layout));
        row = rows(list(page)).get(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.listView).getVisibility());
        // Watching a free answer shows it, raises the watch count to 4 and adds 102 to the
        // question's watchers on the backend.
        assertEquals("4", text(row, R.id.watch_num_txt));
        assertTrue(question("401").getAsJsonArray("watchers").toString().contains("102"));

        page = page("302");
        row = rows(list(page)).get(1);
        // Expert 302's answered question costs 10.00 to watch, so the click opens the payment
        // sheet instead.
        assertEquals("10.00元围观一下", text(row, R.id.voice_price_txt));
        click(row.findViewById(R.id.see_answer_voice_layout));
        DialogFragment sheet = (DialogFragment) page.getFragmentManager().findFragmentByTag("QA");
        snapshot(sheet.getDialog().getWindow().getDecorView(), "expert-pay-sheet");
        click(sheet.getDialog().findViewById(R.id.submit_btn));
        // The pay button does not complete the payment here: after waiting, the answer is still
        // hidden and 102 is not among question 403's watchers.
        Thread.sleep(300);
        settle();
        row = rows(list(page)).get(1);
        assertEquals(View.GONE, row.findViewById(R.id.listView).getVisibility());
        assertFalse(question("403").getAsJsonArray("watchers").toString().contains("102"));
    }

    @Test
    public void visitorPlaysAnAnswersVoiceAndAsksTheExpert() throws Exception {
        // The player service is created before any click, so the voice click has a service whose
        // current URL can be read afterwards.
        PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
        QAExpertMainActivity page = page("302");
        // While signed out, the ask button leads to phone login instead of the ask screen.
        click(rows(list(page)).get(0).findViewById(R.id.ask_expert_txt));
        assertEquals(LoginByPhoneActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        signIn("13800000000");
        page = page("302");
        List<View> rows = rows(list(page));
        snapshot(page, "expert-visitor");
        // The first answer in the nested list of the first question row.
        View answer = rows((ListView) rows.get(1).findViewById(R.id.listView)).get(0);
        click(answer.findViewById(R.id.voice_layout));
        // The URL the service is set to play ends with the backend's audio file path.
        assertTrue(ReflectionHelpers.<String>getField(player, "currentVoiceUrl").endsWith("/files/audio.wav"));

        click(rows.get(0).findViewById(R.id.ask_expert_txt));
        Intent ask = nextStarted(page);
        assertEquals(QAAskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("302", ask.getStringExtra("expertId"));
        // getBooleanExtra is given true as its default here, so reading false proves the page set
        // checkable to false.
        assertFalse(ask.getBooleanExtra("checkable", true));
    }

    @Test
    public void anExpiredQuestionLeavesTheExpertsPendingListWithoutACrash() throws Exception {
        // Copies 402 so the seed question itself is left unchanged, then gives the copy its own id
        // and content and an expiry that has already passed.
        JsonObject expired = question("402").deepCopy();
        expired.addProperty("questionId", "400"); // listed last, after 402
        expired.addProperty("content", "过期的问题");
        expired.addProperty("expireDate", "2020-01-01 00:00:00");
        server.table("qaQuestions").add(expired);
        signIn("13900000002");
        QAExpertMainActivity page = page("301");
        // The rows are read once, then again after settling; the second read holds only the header
        // and 402, so the expired question is left out without a crash.
        rows(list(page));
        settle();
        List<View> rows = rows(list(page));
        assertEquals(2, rows.size());
        assertEquals("晚上八点后还能吃东西吗？", ((jaydenxiao.com.expandabletextview.ExpandableTextView)
                rows.get(1).findViewById(R.id.expand_text_view)).getText().toString());
    }
}
