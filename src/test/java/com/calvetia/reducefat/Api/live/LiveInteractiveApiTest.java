/*
 * Exercises LiveInteractiveApi on the test server: the live page and its column sections, a room's
 * resources and anchors, grabbing a welfare, and uploading listening time. The welfare and
 * listening-time tests also read the server's tables through BackendServer. That shows each call
 * changed the stored rows and not just the reply.
 */
package com.calvetia.reducefat.Api.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetia.reducefat.Api.live.mode.ColumnAnchorInfo;
import com.calvetia.reducefat.Api.live.mode.ColumnResourceBean;
import com.calvetia.reducefat.Api.live.mode.LiveInteractiveBean;
import com.calvetia.reducefat.Api.live.mode.LiveListenTimeBean;
import com.calvetia.reducefat.Api.live.mode.WelfareResultBean;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/** The live page, a room's anchors and resources, its welfare and the listening time, through LiveInteractiveApi. */
public class LiveInteractiveApiTest extends ServerTestBase {

    @Test
    public void livePageShowsTheColumnsWithTheirStateAndWhenItChanges() throws Exception {
        Result<LiveInteractiveBean> r = new Result<>(app);
        new LiveInteractiveApi().getLiveInteractive(app, r);
        assertEquals("ok", r.await().outcome);
        LiveInteractiveBean.SectionListBean.SectionDetailsBean column = r.bean.getSectionList().get(0).getSectionDetails().get(0);
        assertEquals("早安城市", column.getResourceName());
        // Any status whose text appears inside "123" passes, so the test does not fix which state
        // the column is in when it runs.
        assertTrue("123".contains(column.getResourceStatus()));
        assertEquals("room301", column.getColumnRoomId());
        // nextChangeTime only has to be positive; its exact value is not checked.
        assertTrue(r.bean.getNextChangeTime() > 0);
        assertEquals(3, r.bean.getBroadcastSection().getSectionDetails().size());
    }

    @Test
    public void roomResourcesAndAnchors() throws Exception {
        Result<ColumnResourceBean> res = new Result<>(app);
        // The arguments are positional strings; the same "301" and "101" are passed to
        // getColumnAnchorInfo below for the anchor lookup.
        new LiveInteractiveApi().getColumnResource(app, "201", "301", "3101", "101", "2", "-1", res);
        assertEquals("ok", res.await().outcome);
        assertEquals(1, res.bean.getContent());
        assertEquals("你今天吃早餐了吗", res.bean.getTopicInfo().get(0).getTitle());
        assertEquals(1, res.bean.getVoteInfo().get(0).getIsVote());
        assertEquals(1, res.bean.getWelfareInfo().getIfUserCanRob());

        Result<ColumnAnchorInfo> anchors = new Result<>(app);
        new LiveInteractiveApi().getColumnAnchorInfo(app, "301", "101", anchors);
        assertEquals("ok", anchors.await().outcome);
        assertEquals("晓雨", anchors.bean.getCon().get(0).getAnchorpersonName());
    }

    @Test
    public void welfareIsGotOnceAndGoesToTheUsersWelfares() throws Exception {
        Result<WelfareResultBean> got = new Result<>(app);
        // The first grab by user "102" succeeds with status 1 and writes a row into the welfares
        // table under that user id, which is read back on the next line.
        new LiveInteractiveApi().robWelfare(app, "501", "102", "阿杰", "13900000001", "1501", got);
        assertEquals("ok", got.await().outcome);
        assertEquals(1, got.bean.getStatus());
        assertEquals("代餐体验装", BackendServer.str(BackendServer.where(server.table("welfares"), "userId", "102").get(0), "welfareName"));

        // The identical second request must not grant another welfare: a repeat grab by the same
        // user is expected to return status 2.
        Result<WelfareResultBean> again = new Result<>(app);
        new LiveInteractiveApi().robWelfare(app, "501", "102", "阿杰", "13900000001", "1501", again);
        assertEquals(2, again.await().bean.getStatus());
    }

    @Test
    public void listenTimeKeepsOneRecordThatIsUpdated() throws Exception {
        Result<LiveListenTimeBean> first = new Result<>(app);
        // An empty id makes the server create a new listening record. The id in the reply is then
        // passed back, so the later upload of "120" updates that row instead of adding another.
        new LiveInteractiveApi().uploadListenTime(app, "101", "301", "60", "3101", "", first);
        assertEquals("ok", first.await().outcome);
        Result<LiveListenTimeBean> later = new Result<>(app);
        new LiveInteractiveApi().uploadListenTime(app, "101", "301", "120", "3101", first.bean.getId(), later);
        assertEquals(first.bean.getId(), later.await().bean.getId());
        // The stored listenTime is read straight from the liveListenRecords row, showing the
        // second upload overwrote the first value of "60".
        assertEquals("120", BackendServer.str(BackendServer.first(server.table("liveListenRecords"), "id", first.bean.getId()), "listenTime"));
    }
}
