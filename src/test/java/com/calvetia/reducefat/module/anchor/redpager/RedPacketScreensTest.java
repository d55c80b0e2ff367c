/*
 * Exercises the anchor red-packet screens against the server tables: SendRedpaperActivity creating
 * a packet, RedpaperDetailActivity revoking or deleting one, RedpaperHistoryActivity listing them,
 * and the anchor page's packet icon changing state after a delete. Each test signs in, seeds or
 * reads rows of "redPackets" and "anchorZones", drives the views through the support helpers, and
 * then checks both the screen and the server rows. The detail tests keep the JsonObject they
 * seeded and read its fields after the screen acts, so they depend on the server changing that
 * same object. settle() is called after each request-making click so that server state is final
 * before it is asserted.
 */
package com.calvetia.reducefat.module.anchor.redpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.AnchorTestSupport;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.BackendServer;

/**
 * Red packets of anchor 501 (500 points): sending one with its checks, the detail with revoke and
 * delete, and the history.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketScreensTest extends AnchorTestSupport {

    /**
     * Every extra is a string, including moneyCount "500", which the send screen shows as the
     * available balance.
     */
    private static Intent sendIntent() {
        // what the anchor page passes (AnchorInfoDetailActivity, tag "1")
        return new Intent().putExtra("anchorId", "501").putExtra("anchorName", "晓雨")
                .putExtra("anchorIcon", "").putExtra("broadcastId", "201")
                .putExtra("moneyName", "积分").putExtra("moneyCount", "500");
    }

    /**
     * Sets points, count and name in that order; an empty name leaves the field blank, which the
     * send check rejects.
     */
    private static void fill(SendRedpaperActivity a, String points, String count, String name) {
        ((EditText) a.findViewById(R.id.sendredpaper_moneyedit)).setText(points);
        ((EditText) a.findViewById(R.id.sendredpaper_redpaperedit)).setText(count);
        ((EditText) a.findViewById(R.id.sendredpaper_redpapername)).setText(name);
    }

    /**
     * Returns the nested "accounts" object of the first anchorZones row for this anchor; its "JF"
     * field is the point balance that sending debits and revoking credits.
     */
    private static JsonObject account(String anchorId) {
        return BackendServer.first(server.table("anchorZones"), "anchorpersonId", anchorId).getAsJsonObject("accounts");
    }

    /**
     * Only a packet with status 0 that is not flagged deleted counts as running; the first match
     * wins.
     */
    private static JsonObject runningPacket() {
        for (JsonObject p : where("redPackets", "anchorId", "501")) {
            if (p.get("status").getAsInt() == 0 && !p.get("deleted").getAsBoolean()) {
                return p;
            }
        }
        // A null result is what the validation test uses to prove that no packet was created.
        return null;
    }

    @Test
    public void anchorSendsARedPacketFromThePoints() throws Exception {
        signIn("13900000003");
        // The balance label comes from the moneyCount extra, not from the server.
        SendRedpaperActivity a = open(SendRedpaperActivity.class, sendIntent());
        assertEquals("可用积分数量：500", text(a, R.id.sendredpaper_total));
        fill(a, "100", "4", "早安红包");
        savePng(a, "send");
        // settle() lets the send request finish before the server rows are read.
        click(a.findViewById(R.id.sendredpaper_send));
        settle();
        JsonObject p = runningPacket();
        assertEquals("早安红包", p.get("redgiftbagName").getAsString());
        assertEquals(100, p.get("integral").getAsInt());
        assertEquals(4, p.get("sendNum").getAsInt());
        // The whole 100 points leave the balance at once: 500 - 100 = 400.
        assertEquals(400, account("501").get("JF").getAsInt());
        // On success the screen sets result code 888 for its caller and finishes.
        assertEquals(888, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sendChecksTheFieldsBeforeAnyRequest() throws Exception {
        signIn("13900000003");
        SendRedpaperActivity a = open(SendRedpaperActivity.class, sendIntent());
        View send = a.findViewById(R.id.sendredpaper_send);

        // The name check fires first, even though the points and count are valid.
        fill(a, "100", "4", "");
        click(send);
        assertEquals("请输入正确的红包金额名称以及个数", toast());

        // 600 points is more than the 500 available, so the balance check refuses it.
        fill(a, "600", "4", "大红包");
        click(send);
        assertEquals("红包不足", toast());

        // 3 points cannot cover 4 packets, so the screen refuses a count higher than the points.
        fill(a, "3", "4", "大红包");
        click(send);
        assertEquals("红包数应大于发送人数", toast());
        // Draining pending work before the checks proves that none of the three refusals sent
        // anything: no running packet and the balance is still 500.
        settle();
        assertEquals(null, runningPacket());
        assertEquals(500, account("501").get("JF").getAsInt());
    }

    /** A running packet of anchor 501: 30 points in 3, one grabbed by 101. */
    private JsonObject seedRunningPacket() {
        // Id "900" is fixed, so each test seeds this packet at most once.
        JsonObject p = new JsonObject();
        p.addProperty("redgiftbagId", "900");
        p.addProperty("anchorId", "501");
        p.addProperty("redgiftbagName", "早安红包");
        p.addProperty("integral", 30);
        p.addProperty("sendNum", 3);
        p.addProperty("status", 0);
        p.addProperty("deleted", false);
        p.addProperty("createTime", "2024-05-01 08:00:00");
        // One grab of 10 points out of 30 leaves 20 unclaimed, which the revoke test expects to
        // see refunded.
        JsonArray grabs = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("userId", "101");
        g.addProperty("nickName", "小脂");
        g.addProperty("icon", "/files/avatar.png");
        g.addProperty("integral", 10);
        g.addProperty("createTime", "2024-05-01 08:01:00");
        grabs.add(g);
        p.add("grabs", grabs);
        server.table("redPackets").add(p);
        // 470 = 500 - 30, the balance as if this packet had just been sent.
        account("501").addProperty("JF", 470);
        return p;
    }

    @Test
    public void detailShowsTheRunningPacketAndRevokesItAfterConfirming() throws Exception {
        signIn("13900000003");
        JsonObject p = seedRunningPacket();
        // moneyCount "470" matches the balance the seed set.
        RedpaperDetailActivity a = open(RedpaperDetailActivity.class,
                new Intent().putExtra("anchorId", "501").putExtra("moneyName", "积分").putExtra("moneyCount", "470"));
        savePng(a, "detail");
        assertEquals("早安红包", text(a, R.id.redpaper_detail_name));
        assertEquals("正在进行中...", text(a, R.id.redpaper_detail_status));
        // The single seeded grab gives the count of 1.
        assertEquals("已领取个数: 1", text(a, R.id.redpaper_detail_left));
        assertTrue(allText(a.findViewById(R.id.redpaper_detail_list)).contains("小脂"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.redpaper_detail_revoke).getVisibility());

        // Revoke opens a confirmation dialog; the packet is only revoked after its tv_ok button is
        // tapped.
        click(a.findViewById(R.id.redpaper_detail_revoke));
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok));
        settle();
        // Status 1 is the same value the delete tests use for a finished packet.
        assertEquals(1, p.get("status").getAsInt());
        // the 20 points not grabbed go back to the anchor
        assertEquals(490, account("501").get("JF").getAsInt());
        assertEquals(888, shadowOf(a).getResultCode());
    }

    @Test
    public void finishedPacketCanBeDeleted() throws Exception {
        signIn("13900000003");
        JsonObject p = seedRunningPacket();
        // Marking the packet finished before opening makes the screen hide revoke and offer
        // delete.
        p.addProperty("status", 1);
        RedpaperDetailActivity a = open(RedpaperDetailActivity.class, new Intent().putExtra("anchorId", "501"));
        assertEquals("已领完", text(a, R.id.redpaper_detail_status));
        assertEquals(View.GONE, a.findViewById(R.id.redpaper_detail_revoke).getVisibility());
        click(a.findViewById(R.id.redpaper_detail_delete));
        settle();
        // Delete sets the deleted flag on the row instead of removing it from the table.
        assertTrue(p.get("deleted").getAsBoolean());
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyListsTheAnchorsPackets() throws Exception {
        signIn("13900000003");
        seedRunningPacket();
        RedpaperHistoryActivity a = open(RedpaperHistoryActivity.class, new Intent().putExtra("anchorId", "501"));
        savePng(a, "history");
        // The count of 2 is the seeded packet plus the "开播福利" packet already held in the table.
        assertEquals("发出2个红包", text(a, R.id.readpaper_history_head_count));
        List<View> rows = rows((ListView) a.findViewById(R.id.redpaper_history_list));
        assertEquals(3, rows.size()); // the header and two packets, newest first
        // Index 0 is the list header, so packets start at index 1, with the seeded one first.
        assertEquals("早安红包", text(rows.get(1), R.id.redpaperhistory_name));
        assertEquals("开播福利", text(rows.get(2), R.id.redpaperhistory_name));
    }

    @Test
    public void anchorPageOffersSendingAgainAfterThePacketIsDeleted() throws Exception {
        signIn("13900000003");
        JsonObject p = seedRunningPacket();
        p.addProperty("status", 1);
        // The anchor page is built through its controller so that it stays open and can later
        // receive the detail screen's result.
        ActivityController<AnchorInfoDetailActivity> page = Robolectric.buildActivity(AnchorInfoDetailActivity.class,
                new Intent().putExtra("anchorId", "501")).setup();
        settle();
        AnchorInfoDetailActivity anchor = page.get();
        View packet = anchor.findViewById(R.id.iv_redpaper);
        // Tag "2" is what the page shows while a finished packet exists; "1" is the state used
        // when sending a new one.
        assertEquals("2", packet.getTag());
        click(packet);
        // The detail is opened with the exact intent the anchor page started for a result, so that
        // intent can be matched when the result is returned.
        Intent detailIntent = shadowOf(anchor).getNextStartedActivityForResult().intent;
        RedpaperDetailActivity detail = open(RedpaperDetailActivity.class, detailIntent);
        click(detail.findViewById(R.id.redpaper_detail_delete));
        settle();
        // Robolectric does not deliver activity results by itself, so the detail's code and data
        // are handed back by hand, which triggers the page's refresh.
        shadowOf(anchor).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
        assertEquals("1", packet.getTag());
    }
}
