/*
 * Drives AnchorListApi for anchor 501 with 101 as the viewer, and waits on each call's Result
 * before checking its outcome and bean. The follow test reads the anchor page, follows, then reads
 * the page and the followed list again. It then unfollows and reads the fans count once more. The
 * ranking test asks for the fans list over two periods and compares them.
 */
package com.calvetia.reducefat.Api.anchor;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.anchor.bean.AnchorFollowBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorInfo;
import com.calvetia.reducefat.Api.anchor.bean.AnchorListBean;
import com.calvetia.reducefat.Api.anchor.bean.FansListBean;

import org.junit.Test;

import standin.ServerTestBase;

/**
 * The anchor page through the app's AnchorListApi: the anchor with the viewer's follow and the fans
 * count, following and the followed list, and the fans ranked by what they gave.
 */
public class AnchorListApiTest extends ServerTestBase {

    /**
     * Loads anchor 501's page as the given viewer sees it; the follow flag depends on that viewer,
     * so it must be the same user 101 that follow() acts for.
     */
    private AnchorInfo.AnchorEntity anchor(String viewer) throws InterruptedException {
        Result<AnchorInfo> r = new Result<>(app);
        new AnchorListApi().getAnchorInfo(app, "501", viewer, "LTYT", r);
        assertEquals("ok", r.await().outcome);
        return r.bean.getEntity();
    }

    /**
     * Follows or unfollows anchor 501 as user 101; the expected des is the follow message for type
     * "1" and the cancel message for any other type.
     */
    private void follow(String type) throws InterruptedException {
        Result<AnchorFollowBean> r = new Result<>(app);
        new AnchorListApi().followAnchor(app, "501", type, "101", r);
        assertEquals("ok", r.await().outcome);
        assertEquals("1".equals(type) ? "关注成功" : "取消关注成功", r.bean.getDes());
    }

    @Test
    public void followShowsOnTheAnchorPageAndInTheFollowedList() throws Exception {
        AnchorInfo.AnchorEntity before = anchor("101");
        assertEquals("晓雨", before.getAnchorpersonName());
        assertEquals(0, before.getIsFollow());

        follow("1");
        AnchorInfo.AnchorEntity after = anchor("101");
        assertEquals(1, after.getIsFollow());
        // Following adds exactly one fan, so the count is compared with the one read before rather
        // than with a fixed number.
        assertEquals(before.getFansNum() + 1, after.getFansNum());
        Result<AnchorListBean> list = new Result<>(app);
        new AnchorListApi().myFollowAnchor(app, "0", "101", list);
        AnchorListBean.AnchorBean first = list.await().bean.getCon().get(0);
        assertEquals("501", first.getAnchorpersonId());
        assertEquals("1", first.getIsFollow());

        follow("0");
        // Unfollowing takes that fan off again, so the count returns to the value read at the
        // start.
        assertEquals(before.getFansNum(), anchor("101").getFansNum());
    }

    @Test
    public void fansAreRankedByTheGiftsTheyGave() throws Exception {
        Result<FansListBean> r = new Result<>(app);
        new AnchorListApi().getFansRankings(app, "501", "total", "JF", r);
        assertEquals(2, r.await().bean.getCon().size());
        assertEquals("林医生", r.bean.getCon().get(0).getNickName());
        // The total ranking is ordered by reward, highest first: 100 before 50.
        assertEquals("100", r.bean.getCon().get(0).getRewardTotal());
        assertEquals("50", r.bean.getCon().get(1).getRewardTotal());

        r = new Result<>(app);
        new AnchorListApi().getFansRankings(app, "501", "day", "JF", r);
        // The day ranking for the same anchor is expected to be empty while the total ranking
        // holds two fans.
        assertEquals(0, r.await().bean.getCon().size());
    }
}
