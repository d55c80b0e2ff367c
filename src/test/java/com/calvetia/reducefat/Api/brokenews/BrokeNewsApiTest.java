/*
 * Signs user 103 in before each test and out after it, then publishes, lists and deletes broke
 * news through BrokeNewsApi. The detail test first praises and comments on news 1 through
 * CommentApi, then reads that news's detail.
 */
package com.calvetia.reducefat.Api.brokenews;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.hzlh.sdk.net.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ServerTestBase;

/**
 * Broke news through the app's BrokeNewsApi: a new one waits for review and shows only in its
 * author's list; the detail counts the praise and comments it gets; its author deletes it.
 */
public class BrokeNewsApiTest extends ServerTestBase {

    @Before
    public void signIn() {
        TestUsers.signIn("103", "", "林医生");
    }

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    /**
     * With mine set, reads the author's own list for user 101, which includes news still under
     * review; otherwise reads the general list as user 103.
     */
    private BrokeNewsListBean list(boolean mine) throws InterruptedException {
        Result<BrokeNewsListBean> r = new Result<>(app);
        if (mine) {
            new BrokeNewsApi().getMyBrokeNewsList(app, "0", "101", "0", r);
        } else {
            new BrokeNewsApi().getBrokeNewsList(app, "0", "103", r);
        }
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    @Test
    public void newsWaitsForReviewInItsAuthorsListAndIsDeleted() throws Exception {
        Result<BaseBean> r = new Result<>(app);
        new BrokeNewsApi().publishBrokeNews(app, "101", "夜跑注意安全", "/files/picture.png", "河边夜跑", "0", r);
        assertEquals("ok", r.await().outcome);
        BrokeNewsBean published = list(true).getCon().get(0);
        assertEquals("河边夜跑", published.getBrokeTitle());
        assertEquals(0, published.getIfExamine());
        // The general list still has one item, so the new, unreviewed news is not shown there.
        assertEquals(1, list(false).getCon().size());

        r = new Result<>(app);
        // Publishing with empty text, picture and title is expected to fail.
        new BrokeNewsApi().publishBrokeNews(app, "101", "", "", "", "0", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        new BrokeNewsApi().deleteBrokeNews(app, published.getBrokeId(), r);
        assertEquals("ok", r.await().outcome);
        // After the delete one item is left in 101's list, so that list held one other item
        // besides the new news.
        assertEquals(1, list(true).getCon().size());
    }

    @Test
    public void detailCountsPraiseAndComments() throws Exception {
        Result<PraiseBean> praise = new Result<>(app);
        // The praise is sent with target type "7", where comment praise uses "0"; tag 1 means the
        // praise is now given.
        new CommentApi().sendPraise(app, "1", "7", "3010", praise);
        assertEquals(1, praise.await().bean.getTag());
        Result<SendCommentBean> comment = new Result<>(app);
        // Most sendComment arguments are null or empty; this comment counts toward news 1, as the
        // detail below checks.
        new CommentApi().sendComment(app, "", "", "在哪个门？", "1", null, null, null, null, null, null, "12", null, "", "", "", comment);
        assertEquals("ok", comment.await().outcome);

        Result<BrokeNewsDetailBean> detail = new Result<>(app);
        new BrokeNewsApi().getBrokeNewsDetail(app, "1", "103", detail);
        BrokeNewsBean news = detail.await().bean.getObject();
        assertEquals("小区新开了健身步道", news.getBrokeTitle());
        assertEquals(1, news.getIsPraise());
        assertEquals(1, news.getPraiseNum());
        assertEquals(1, news.getCommentNum());
        // Picture paths are stored relative, and the detail returns them with the server url in
        // front.
        assertEquals(server.url() + "/files/picture.png", news.getBrokeLogo().get(0).getUrl());
    }
}
