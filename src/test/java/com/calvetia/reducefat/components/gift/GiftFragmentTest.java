/*
 * Drives the live room's gift sheet through three of its gift cells against the test backend. The
 * first is a points gift that is recorded and lowers the balance, the second a points gift whose
 * count is raised past the balance, and the third a money gift that only creates an unpaid order.
 * Each test calls sheet first, which signs in, opens room 301 and taps one grid cell. Each then
 * counts the giftRecords table before and after the send button, so the assertions check the
 * change rather than a fixed total.
 */
package com.calvetia.reducefat.components.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.live.LiveTestSupport;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class GiftFragmentTest extends LiveTestSupport {

    /**
     * A bus subscriber that keeps every CommentRefreshEvent and GiftCommentEvent in the order they
     * arrive. It is registered only just before the send click, so events posted while the sheet
     * opens stay out of the count.
     */
    public static class Posted {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(CommentRefreshEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(GiftCommentEvent e) {
            events.add(e);
        }
    }

    /**
     * Set by sheet, so the tests can reach the activity for the screenshot and for its fragment
     * manager.
     */
    private LiveChatRoomActivity room;

    /** Signs in as 小脂 (120 points), opens the gift sheet of room 301 and picks the gift at the cell. */
    private Dialog sheet(int cell) throws Exception {
        signIn("13800000000");
        room = room("301", "3101", "2");
        click(room.findViewById(R.id.img_gift));
        // The gift sheet is the newest dialog once the gift icon has been clicked.
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) d.findViewById(R.id.gridView);
        // Passing the row view, with the cell index as both position and id, selects that gift the
        // way a tap would. idle then runs the posted UI work so the sheet reflects the choice.
        grid.performItemClick(rows(grid).get(cell), cell, cell);
        idle();
        return d;
    }

    @Test
    public void pointsGiftIsSentToTheAnchorAndTheBalanceGoesDown() throws Exception {
        Dialog d = sheet(0);
        savePng(room, "live-gift");
        // Before sending, the sheet shows the signed-in user's balance of 120.
        assertEquals("120", text(d.getWindow().getDecorView(), R.id.score_txt));
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // Counting first keeps the check independent of the rows the backend is seeded with.
        int records = server.table("giftRecords").size();
        click(d.findViewById(R.id.send_btn));
        assertEquals(records + 1, server.table("giftRecords").size());
        // One send of the cell-0 gift takes the shown balance from 120 to 110.
        assertEquals("110", text(d.getWindow().getDecorView(), R.id.score_txt));
        // The send posts two events that Posted receives.
        assertEquals(2, posted.events.size());
    }

    @Test
    public void pointsGiftBeyondTheBalanceIsRefused() throws Exception {
        Dialog d = sheet(1);
        // Two taps on plus raise the count, so the total cost passes the 120-point balance.
        click(d.findViewById(R.id.plus_txt));
        click(d.findViewById(R.id.plus_txt));
        int records = server.table("giftRecords").size();
        click(d.findViewById(R.id.send_btn));
        // No record is written, and the newest dialog carries a confirm button, which is the
        // refusal prompt.
        assertEquals(records, server.table("giftRecords").size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    @Test
    public void moneyGiftWaitsForThePaymentWhichStaysUnpaid() throws Exception {
        Dialog d = sheet(2);
        // The money gift relabels the send button and hides the points balance.
        assertEquals("打赏", text(d.getWindow().getDecorView(), R.id.send_btn));
        assertEquals(android.view.View.GONE, d.findViewById(R.id.score_txt).getVisibility());
        int records = server.table("giftRecords").size();
        click(d.findViewById(R.id.send_btn));
        // Sending creates one giftOrders row and puts WalletPayConfirmFragment under the tag GIFT.
        // Since the payment is never completed, no gift record is added.
        assertEquals(1, server.table("giftOrders").size());
        assertTrue(room.getFragmentManager().findFragmentByTag("GIFT") instanceof WalletPayConfirmFragment);
        assertEquals(records, server.table("giftRecords").size());
    }
}
