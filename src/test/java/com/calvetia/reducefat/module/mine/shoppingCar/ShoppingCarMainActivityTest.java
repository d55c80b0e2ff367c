/*
 * Seeds paid album orders for user 103 on the test server, signs in as that user and checks the
 * shopping car list. A 12-month order made now stays valid and hides its button. A 1-month order
 * made two years ago shows as expired, and its button opens the album page with buying turned on.
 */
package com.calvetia.reducefat.module.mine.shoppingCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The shopping car lists the paid albums: a valid one with its expiry date, an expired one with the
 * button to buy it again.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoppingCarMainActivityTest extends MineTestSupport {

    /**
     * Adds one paid order row to the albumOrders table. expireTime holds the term in months and
     * createTime the moment it starts, as yyyy-MM-dd HH:mm:ss; the test expects the screen to
     * derive validity from these two.
     */
    private static void paid(String userId, String columnId, LocalDateTime when, int months) {
        JsonObject order = new JsonObject();
        order.addProperty("id", server.newId());
        order.addProperty("appUserId", userId);
        order.addProperty("columnId", columnId);
        order.addProperty("amount", 49.9);
        order.addProperty("expireTime", months);
        order.addProperty("status", "paid");
        order.addProperty("createTime", when.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.table("albumOrders").add(order);
    }

    @Test
    public void paidAlbumsAreListedWithTheirState() throws Exception {
        paid("103", "402", LocalDateTime.now(), 12);
        // Two years back with a one-month term puts the expiry far in the past, so this row must
        // read as expired.
        paid("103", "401", LocalDateTime.now().minusYears(2), 1);
        // This number is expected to sign in as user 103, the owner of both orders.
        signIn("13900000002");
        ShoppingCarMainActivity a = open(ShoppingCarMainActivity.class);
        settle();
        ListView list = a.findViewById(R.id.listView);
        savePng(a, "shopping-car");

        // The valid album is expected at row 0 and the expired one at row 1.
        View valid = rows(list).get(0);
        assertEquals("21天减脂训练营", text(valid, R.id.name_txt));
        assertTrue(text(valid, R.id.date_txt).startsWith("(有效期至"));
        assertEquals(View.GONE, valid.findViewById(R.id.btn).getVisibility());
        View expired = rows(list).get(1);
        assertEquals("已过期", text(expired, R.id.date_txt));

        // The buy-again button must open the album page with this order's column 401 as "zjId" and
        // showBuy set.
        click(expired.findViewById(R.id.btn));
        android.content.Intent album = nextStarted(a);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("401", album.getStringExtra("zjId"));
        assertTrue(album.getBooleanExtra("showBuy", false));
    }
}
