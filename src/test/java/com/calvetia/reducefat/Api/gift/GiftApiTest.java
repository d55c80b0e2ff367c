/*
 * Each test sets or reads server-side state for user 101 and anchor 501, then sends a gift built
 * by give. It checks the user's points, the anchor's balance for each money type and the reward
 * comments. Points are kept in the server's users table, which the test edits as JSON. Those edits
 * are made while holding the server object's lock, so they do not overlap with the server's own
 * handling of the same rows.
 */
package com.calvetia.reducefat.Api.gift;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * Gifts through the app's GiftApi: a points gift takes the user's points and fills the anchor's
 * account, and shows among the reward comments; a money gift needs its order paid, which never
 * happens here, so it is refused.
 */
public class GiftApiTest extends ServerTestBase {

    /**
     * Sets user 101's score on the server, adding the user row if it is missing. It returns that
     * same row so later checks see what the server did to it.
     */
    private JsonObject userWithPoints(double points) {
        synchronized (server) {
            JsonObject u = BackendServer.first(server.table("users"), "id", "101");
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", "101");
                server.table("users").add(u);
            }
            u.addProperty("score", points);
            return u;
        }
    }

    /**
     * Lists the gifts for user 101 along with that user's points balance in integralBalance.
     */
    private GiftListBean gifts() throws InterruptedException {
        Result<GiftListBean> r = new Result<>(app);
        new GiftApi().getGiftList(app, "101", "201", r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    /**
     * Builds a request for num of the gift from user 101 to anchor 501 on correlate 3101, then
     * waits for the reply. tradeId is empty for points gifts and is the order's trade id for money
     * gifts.
     */
    private Result<GiftResultBean> give(GiftBean gift, int num, String tradeId) throws InterruptedException {
        gift.setNum(String.valueOf(num));
        ReqGiftBean req = new ReqGiftBean();
        req.setCorrelateId("3101");
        req.setObjectType("1");
        req.setRewardObjectId("501");
        req.setRewardObjectName("晓雨");
        req.setUserId("101");
        req.setUserName("小脂");
        ReqGiftAnchorBean anchor = new ReqGiftAnchorBean();
        anchor.setAnchorId("501");
        anchor.setAnchorName("晓雨");
        ReqGiftSend send = new ReqGiftSend();
        send.setGiftInfo(gift);
        send.setReqGiftBean(req);
        send.setAnchorBean(anchor);
        Result<GiftResultBean> r = new Result<>(app);
        new GiftApi().sendGift(app, send, tradeId, r);
        return r.await();
    }

    /**
     * Returns anchor 501's balance for the given money type, or null when the account has no entry
     * of that type.
     */
    private String anchorBalance(String moneyType) throws InterruptedException {
        Result<RewardTotalBean> r = new Result<>(app);
        new GiftApi().getAnchorAccountSum(app, "501", "501", "", r);
        for (RewardTotalBean.ConBean c : r.await().bean.getCon()) {
            if (moneyType.equals(c.getMoneyType())) {
                return c.getBalance();
            }
        }
        return null;
    }

    @Test
    public void pointsGiftTakesTheUsersPoints() throws Exception {
        JsonObject user = userWithPoints(120);
        GiftListBean list = gifts();
        assertEquals(3, list.getCon().size());
        assertEquals("120", list.getIntegralBalance());
        GiftBean rose = list.getCon().get(0);
        assertEquals("JF", rose.getPresentType());

        // Two of the first gift take 120 down to 100, so each costs 10 points; the reply and the
        // user row both show 100.
        Result<GiftResultBean> r = give(rose, 2, "");
        assertEquals("ok", r.outcome);
        assertEquals("100", r.bean.getTotalIntegral());
        synchronized (server) {
            assertEquals(100, user.get("score").getAsDouble(), 0);
        }
        // The anchor's JF account reads 520 after receiving the gift.
        assertEquals("520", anchorBalance("JF"));
        Result<CommentBean> rewards = new Result<>(app);
        // The gift shows up as a reward comment by 小脂, and des counts one such comment on 3101.
        new CommentApi().getSpecialCommentList(app, "501", "5", "3101", "0", "8", "101", rewards);
        assertEquals("小脂", rewards.await().bean.getCon().get(0).getDiscussantName());
        assertEquals("1", rewards.bean.getDes());
    }

    @Test
    public void pointsGiftIsRefusedWithoutEnoughPoints() throws Exception {
        JsonObject user = userWithPoints(5);
        // With 5 points one first gift, costing 10, is refused with 积分不足, and the score stays at
        // 5.
        Result<GiftResultBean> r = give(gifts().getCon().get(0), 1, "");
        assertEquals("error", r.outcome);
        assertEquals("积分不足", r.bean.getDes());
        synchronized (server) {
            assertEquals(5, user.get("score").getAsDouble(), 0);
        }
    }

    @Test
    public void moneyGiftStaysUnpaidAndIsRefused() throws Exception {
        GiftBean car = gifts().getCon().get(2);
        assertEquals("RMB", car.getPresentType());
        Result<GiftOrderBean> order = new Result<>(app);
        // The third gift is the RMB one, and an order is created for its cost.
        new GiftApi().createGiftOrder(app, car.getPresentCost(), car.getPresentId(), car.getPresentName(), "1", order);
        assertEquals("ok", order.await().outcome);
        // The order number is the trade id with GIFT in front.
        assertEquals("GIFT" + order.bean.getRewardAlipayTradeId(), order.bean.getAlipayOrderNo());

        Result<BaseBean> paid = new Result<>(app);
        // verifyPayResult refuses this result string, so the order is not marked paid.
        new GiftApi().verifyPayResult(app, "resultStatus={9000}", paid);
        assertEquals("error", paid.await().outcome);
        // Sending with the unpaid order's trade id is refused with 订单未支付, and the anchor's RMB
        // balance stays at 12.50.
        Result<GiftResultBean> r = give(car, 1, order.bean.getRewardAlipayTradeId());
        assertEquals("error", r.outcome);
        assertEquals("订单未支付", r.bean.getDes());
        assertEquals("12.50", anchorBalance("RMB"));
    }
}
