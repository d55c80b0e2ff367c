/*
 * Walks the ask screen, opened as if from an expert's page, through choosing a reward, writing the
 * question, submitting it and reaching the payment sheet, and reads the question the backend
 * stored. The second test submits an empty question twice, once before and once after opening the
 * composer. The question table stays the same size, and the screen ends on an empty-content toast.
 */
package com.calvetia.reducefat.module.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import standin.BackendServer;

/**
 * Asking an expert: the expert comes preset from his page, an amount is added to his price, the
 * question is written in the composer and sent; its order goes to the payment sheet, which stays
 * unpaid, so the question waits unpaid and the screen stays open.
 */
public class QAAskActivityTest extends QATestSupport {

    @Test
    public void questionIsSentAndWaitsForItsPayment() throws Exception {
        signIn("13800000000");
        QAAskActivity ask = open(QAAskActivity.class,
                new Intent().putExtra("checkable", false).putExtra("expertId", "301"));
        // With checkable false, the preset expert is ticked and the other expert row cannot be
        // clicked, so the choice of expert is fixed.
        List<View> experts = rows((ListView) ask.findViewById(R.id.expert_listView));
        assertEquals(2, experts.size());
        assertTrue(((CheckBox) experts.get(0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(experts.get(1).findViewById(R.id.checkbox).isClickable());
        assertEquals("门槛价：5.00元", text(ask.getWindow().getDecorView(), R.id.least_price_txt));

        GridView amounts = (GridView) ask.findViewById(R.id.price_gridView);
        // Setup alone does not give the grid its cells, so it is measured and laid out at 600 by
        // 600 before a cell is clicked.
        amounts.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        amounts.layout(0, 0, 600, 600);
        // The second amount tag raises the price from the 5.00 threshold to 15.00, so it adds 10.
        click(amounts.getChildAt(1).findViewById(R.id.money_tag_txt));
        assertEquals("价值：15.00元", text(ask.getWindow().getDecorView(), R.id.price_txt));
        snapshot(ask, "ask");

        // The composer opens from the input row; after publishing, that row's label changes to the
        // one for editing the question.
        click(ask.findViewById(R.id.input_layout));
        ((EditText) ask.findViewById(R.id.reply_edittext)).setText("喝代餐奶昔能减肥吗？");
        snapshot(ask, "ask-writing");
        click(ask.findViewById(R.id.reply_publish));
        assertEquals("修改问题", text(ask.getWindow().getDecorView(), R.id.input_txt));
        click(ask.findViewById(R.id.submit_txt));

        JsonObject asked;
        synchronized (server) {
            asked = BackendServer.first(server.table("qaQuestions"), "content", "喝代餐奶昔能减肥吗？");
        }
        assertEquals("301", BackendServer.str(asked, "expertId"));
        // The stored charge is the 15.00 chosen above, and the sheet asks for the same amount.
        assertEquals(15.0, asked.get("chargeAmount").getAsDouble(), 0);
        DialogFragment sheet = (DialogFragment) ask.getFragmentManager().findFragmentByTag("QA");
        assertEquals("确认支付15.00元", text(sheet.getDialog().getWindow().getDecorView(), R.id.submit_btn));
        snapshot(sheet.getDialog().getWindow().getDecorView(), "ask-pay-sheet");
        click(sheet.getDialog().findViewById(R.id.submit_btn));
        // Pressing pay does not complete the payment here: after waiting for replies, the question
        // is still unpaid and the screen stays open.
        Thread.sleep(300);
        settle();
        assertFalse(asked.get("paid").getAsBoolean());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void emptyQuestionIsNotSent() throws Exception {
        signIn("13800000000");
        QAAskActivity ask = open(QAAskActivity.class, new Intent());
        // The table size taken before any submit is the baseline that both submits are checked
        // against.
        int before = server.table("qaQuestions").size();
        click(ask.findViewById(R.id.submit_txt));
        click(ask.findViewById(R.id.input_layout));
        click(ask.findViewById(R.id.submit_txt));
        assertEquals(before, server.table("qaQuestions").size());
        assertEquals("内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
