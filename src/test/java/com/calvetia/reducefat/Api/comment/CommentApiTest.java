/*
 * Runs each test as user 101 (小脂), signed in through TestUsers. list reads one page of type-8
 * comments for a correlate id, and send posts a comment or a reply. Threads 9001 and 9002 start
 * empty and are filled by the tests themselves. The praise and pin tests work on comments 2 and 1
 * of the existing thread 3101.
 */
package com.calvetia.reducefat.Api.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvetia.reducefat.Api.TestUsers;
import com.hzlh.sdk.net.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ServerTestBase;

/**
 * Comments on a program (type 8) through the app's CommentApi: stored and listed newest first with
 * their replies, paged by the fId the screens send back, praise toggled per user, pinned by an
 * anchor, deleted by their author.
 */
public class CommentApiTest extends ServerTestBase {

    @Before
    public void signIn() {
        TestUsers.signIn("101", "", "小脂");
    }

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    /**
     * Reads the page that starts after fId, where "0" asks for the first page. des holds the
     * thread's total as a string, and curcount is the value to send for the next page.
     */
    private CommentBean list(String correlateId, String fId) throws InterruptedException {
        Result<CommentBean> r = new Result<>(app);
        new CommentApi().getSpecialCommentList(app, "", "", correlateId, fId, "8", "101", r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    /**
     * A null replyCommentId posts a top-level comment; a comment id posts a reply under that
     * comment.
     */
    private void send(String correlateId, String text, String replyCommentId) throws InterruptedException {
        Result<SendCommentBean> r = new Result<>(app);
        new CommentApi().sendComment(app, "", "", text, correlateId, null, replyCommentId, null, null, "", "3010", "8",
                replyCommentId, "", "", "", r);
        assertEquals("ok", r.await().outcome);
        assertEquals("评论成功", r.bean.getDes());
    }

    @Test
    public void commentAndReplyAreStoredThenListed() throws Exception {
        send("9002", "晚上吃什么好", null);
        CommentBean page = list("9002", "0");
        CommentBean.ConBean comment = page.getCon().get(0);
        assertEquals("晚上吃什么好", comment.getContent());
        assertEquals("小脂", comment.getDiscussantName());
        assertEquals("1", page.getDes());

        // The reply adds no top-level entry: the page still has one comment with the reply in its
        // details. des still rises to 2, so it counts replies as well as comments.
        send("9002", "多吃蔬菜", comment.getId());
        page = list("9002", "0");
        assertEquals(1, page.getCon().size());
        assertEquals(1, page.getCon().get(0).getDetailsCount());
        assertEquals("多吃蔬菜", page.getCon().get(0).getDetails().get(0).getContent());
        assertEquals(comment.getId(), page.getCon().get(0).getDetails().get(0).getReplyCommentId());
        assertEquals("2", page.getDes());
    }

    @Test
    public void pagesFollowTheLastIdSentBack() throws Exception {
        // Eleven comments (0 to 10) are one more than the ten a page holds, which forces a second
        // page.
        for (int i = 0; i <= 10; i++) {
            send("9001", "第" + i + "条", null);
        }
        CommentBean first = list("9001", "0");
        assertEquals(10, first.getCon().size());
        assertEquals("第10条", first.getCon().get(0).getContent());
        // Newest first, so curcount equals the id of the page's last, oldest comment and marks
        // where the next page starts.
        assertEquals(first.getCon().get(9).getId(), String.valueOf(first.getCurcount()));
        assertEquals("11", first.getDes());

        CommentBean second = list("9001", String.valueOf(first.getCurcount()));
        assertEquals(1, second.getCon().size());
        assertEquals("第0条", second.getCon().get(0).getContent());
        // Past the end the page is empty and curcount does not change, so asking again stays in
        // place.
        CommentBean end = list("9001", String.valueOf(second.getCurcount()));
        assertEquals(0, end.getCon().size());
        assertEquals(second.getCurcount(), end.getCurcount());
    }

    @Test
    public void praiseTogglesPerUserAndGivesStateAndCount() throws Exception {
        Result<PraiseBean> r = new Result<>(app);
        // 101's first praise of comment 2 gives tag 1, meaning praised, and sum 1 as the new
        // count.
        new CommentApi().sendPraise(app, "2", "0", "3010", r);
        assertEquals(1, r.await().bean.getTag());
        assertEquals(1, r.bean.getSum());

        // A different user praises separately, so the count goes to 2 instead of toggling.
        TestUsers.signIn("103", "", "林医生");
        r = new Result<>(app);
        new CommentApi().sendPraise(app, "2", "0", "3010", r);
        assertEquals(1, r.await().bean.getTag());
        assertEquals(2, r.bean.getSum());

        TestUsers.signIn("101", "", "小脂");
        r = new Result<>(app);
        new CommentApi().sendPraise(app, "2", "0", "3010", r);
        // 101 praising a second time takes the praise back, giving tag -1 and a count of 1.
        assertEquals(-1, r.await().bean.getTag());
        assertEquals(1, r.bean.getSum());
        r = new Result<>(app);
        new CommentApi().getIsPraise(app, "2", "3010", "0", r);
        // getIsPraise reports state without changing it: tag 0 because 101 no longer praises, and
        // sum stays 1; the listed comment shows the same.
        assertEquals(0, r.await().bean.getTag());
        assertEquals(1, r.bean.getSum());
        for (CommentBean.ConBean c : list("3101", "0").getCon()) {
            if ("2".equals(c.getId())) {
                assertEquals(0, c.getIsPraise());
                assertEquals(1, c.getPraiseCount());
            }
        }

        TestUsers.signOut();
        r = new Result<>(app);
        new CommentApi().sendPraise(app, "2", "0", "3010", r);
        // With nobody signed in the praise is refused.
        assertEquals("error", r.await().outcome);
    }

    @Test
    public void anchorPinsAndAuthorDeletesWithReplies() throws Exception {
        Result<BaseBean> r = new Result<>(app);
        // Pinning with an empty anchor id is refused; anchor 201 may pin comment 2, which then
        // leads the list with isTop 1.
        new CommentApi().configCommentTop(app, "", "2", "8", "1", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        new CommentApi().configCommentTop(app, "201", "2", "8", "1", r);
        assertEquals("ok", r.await().outcome);
        CommentBean page = list("3101", "0");
        assertEquals("2", page.getCon().get(0).getId());
        assertEquals(1, page.getCon().get(0).getIsTop());

        int before = Integer.parseInt(page.getDes());
        r = new Result<>(app);
        // User 103 did not write comment 1 and is refused; its author 101 may delete it.
        new CommentApi().removeReply(app, "1", "1", "103", "8", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        new CommentApi().removeReply(app, "1", "1", "101", "8", r);
        assertEquals("ok", r.await().outcome);
        page = list("3101", "0");
        // The total drops by three, the comment plus the two replies under it, and comment 1 no
        // longer appears in the list.
        assertEquals(before - 3, Integer.parseInt(page.getDes()));
        for (CommentBean.ConBean c : page.getCon()) {
            assertFalse("1".equals(c.getId()));
        }
    }
}
