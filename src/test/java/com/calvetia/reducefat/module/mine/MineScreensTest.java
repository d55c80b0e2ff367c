/*
 * Tests the screens the mine page links to. Each test signs in (the coupon test first adds a row
 * to the server's gift-box table), opens the screen, settles so its requests are answered, and
 * reads texts by id. The welfare test then fills the exchange dialog and checks the saved server
 * row. The coupon test taps its row and builds the coupon page from the started intent. The
 * support class restarts the server from seed data before each test, so the exchange made here
 * does not carry into other tests.
 */
package com.calvetia.reducefat.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.anchorwelfare.AnchorWelfareActivity;
import com.calvetia.reducefat.module.mine.coupon.CouponActivity;
import com.calvetia.reducefat.module.mine.coupon.MyCouponListActivity;
import com.calvetia.reducefat.module.mine.myaccount.MyAccountActivity;
import com.calvetia.reducefat.module.mine.myevent.MyEventActivity;
import com.calvetia.reducefat.module.mine.mymsg.MyMsgActivity;
import com.google.gson.JsonObject;
import com.module.ljpart.activity.EditProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * The screens the mine page links to: the profile, my points, my events, the anchor welfare with
 * its exchange, and the coupons.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest extends MineTestSupport {

    @Test
    public void profileShowsTheUserAndLeadsToEditing() throws Exception {
        signIn("13800000000");
        MyMsgActivity a = open(MyMsgActivity.class);
        savePng(a, "profile");
        assertEquals("昵称：小脂", text(a, R.id.msg_nick_txt));
        assertEquals("性别：男", text(a, R.id.msg_sex_txt));
        assertEquals("手机：13800000000", text(a, R.id.msg_phone_txt));
        // The title bar's right text starts EditProfileActivity from another module.
        click(a.findViewById(R.id.right_txt));
        assertEquals(EditProfileActivity.class.getName(), startedClass(a));
    }

    @Test
    public void pointsShowTheBalanceAndTheRecord() throws Exception {
        signIn("13800000000");
        MyAccountActivity a = open(MyAccountActivity.class);
        // The balance and the record list come from requests, so the test settles before reading
        // them.
        settle();
        savePng(a, "points");
        assertEquals("120", text(a, R.id.account_score_txt));
        ListView list = a.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        // Row 0 is expected to be the newest entry, so the record is listed newest first.
        View newest = rows(list).get(0);
        assertEquals("每日签到", text(newest, R.id.integral_name_txt));
        assertEquals("+5", text(newest, R.id.integral_count_txt));
        assertEquals("2024-04-30 07:55:00", text(newest, R.id.integral_time_txt));
    }

    @Test
    public void eventsListTheOnesJoined() throws Exception {
        signIn("13800000000");
        MyEventActivity a = open(MyEventActivity.class);
        settle();
        ListView list = a.findViewById(R.id.listView);
        assertEquals("21天轻断食打卡", text(rows(list).get(0), R.id.item_title_txt));

        // Signing in a second number in the same test and opening a new screen checks the empty
        // case: a user who joined no events.
        signIn("13900000002");
        MyEventActivity none = open(MyEventActivity.class);
        settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_txt).getVisibility());
    }

    @Test
    public void welfareIsExchangedWithAnAddress() throws Exception {
        signIn("13800000000");
        AnchorWelfareActivity a = open(AnchorWelfareActivity.class);
        settle();
        ListView list = a.findViewById(R.id.listView);
        assertEquals("运动水杯", text(rows(list).get(0), R.id.item_title_txt));
        assertEquals("兑换", text(rows(list).get(0), R.id.item_right_txt));

        // without an address the server refuses
        tapRow(list, 0);
        // The row tap shows the exchange form as an AlertDialog. Its positive button sends the
        // exchange.
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("请填写收货信息", ShadowToast.getTextOfLatestToast());

        tapRow(list, 0);
        // The second tap opens a new form. It is fetched again so the fields are filled in the
        // dialog that is now showing.
        form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.welfare_name_edt)).setText("小脂");
        ((EditText) form.findViewById(R.id.welfare_phone_edt)).setText("13800000000");
        ((EditText) form.findViewById(R.id.welfare_address_edt)).setText("杭州市西湖区");
        savePng(a, "welfare");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Row id "1" of userWelfares is read from the server to prove the exchange was stored,
        // with status 1 and the typed address.
        JsonObject w = BackendServer.first(server.table("userWelfares"), "id", "1");
        assertEquals(1, w.get("exchangeStatus").getAsInt());
        assertEquals("杭州市西湖区", BackendServer.str(w, "exchangeAddress"));
        // The list row reflects the exchange without reopening the screen.
        assertEquals("已兑换", text(rows(list).get(0), R.id.item_right_txt));
    }

    @Test
    public void couponsOfTheGiftBoxOpenTheirPage() throws Exception {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "1201");
        coupon.addProperty("giftId", "1201");
        coupon.addProperty("type", "4");
        coupon.addProperty("title", "轻食满50减10");
        coupon.addProperty("logo", "/files/picture.png");
        coupon.addProperty("partType", "0");
        coupon.addProperty("partCount", "0");
        coupon.addProperty("useRule", "满50元可用");
        // The row is added before signIn and open, so the list request already returns it.
        server.table("giftBoxes").add(coupon);
        signIn("13800000000");
        MyCouponListActivity a = open(MyCouponListActivity.class);
        settle();
        ListView list = a.findViewById(R.id.listView);
        // Exactly one row, the added coupon.
        assertEquals(1, list.getCount());
        assertEquals("轻食满50减10", text(rows(list).get(0), R.id.item_title_txt));

        tapRow(list, 0);
        Intent page = nextStarted(a);
        // The started intent carries type "1", a value distinct from the row's type field "4".
        assertEquals("1", page.getStringExtra("type"));
        // Robolectric records the started intent but does not create the activity, so the coupon
        // page is built from that intent.
        CouponActivity c = open(CouponActivity.class, page);
        savePng(c, "coupon");
        assertEquals("轻食满50减10", text(c, R.id.coupon_name_txt));
        assertEquals("满50元可用", text(c, R.id.coupon_rule_txt));
        // isShown is true only if the rule text and all its ancestors are visible, so the rule is
        // actually on display.
        assertTrue(c.findViewById(R.id.coupon_rule_txt).isShown());
    }
}
