/*
 * Drives the community post requests through DiscoverInteractorImpl and RxManager. Each test
 * subscribes an Rx recorder and calls await until a value or an error arrives. The first test
 * pages posts, reads one post's replies and praises that post, then reads the praise again through
 * CommentApi with a signed-in user. The second test follows, unfollows and tries to follow itself.
 * signOut clears the signed-in user after each test.
 */
package com.brinonor.library.rx.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.module.wyhpart.mvp.interactor.impl.DiscoverInteractorImpl;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import standin.ServerTestBase;

/**
 * The community posts of DiscoverCommentService through the app's DiscoverInteractorImpl and
 * RxManager: posts with their replies, praise and follow, which share their state with the
 * in-house request layer's callers of the same paths.
 */
public class DiscoverCommentServiceTest extends ServerTestBase {

    /** Records what RxManager delivers on the main thread. */
    static class Rx<T> extends RxSubscriber<T> {
        T value;
        boolean error;
        /**
         * Both callbacks set done, so await also returns after a failure. error tells the two
         * cases apart, and value stays null when the request fails.
         */
        boolean done;

        Rx(Context context) {
            super(false, context);
        }

        @Override
        protected void _onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        protected void _onError() {
            error = true;
            done = true;
        }

        /**
         * Hands the done flag to the base class's awaitMain and returns this, so a test can read
         * value or error in the same expression.
         */
        Rx<T> await() throws InterruptedException {
            awaitMain(() -> done);
            return this;
        }
    }

    /**
     * Clears the static Constants.userMode and isLogin, because postsRepliesAndPraise signs user
     * 101 in and that state would carry into the next test.
     */
    @After
    public void signOut() {
        TestUsers.signOut();
    }

    /**
     * Loads one page of posts as seen by viewer. fId is the paging cursor, given as 0 for the
     * first page, and the result is null if the request fails.
     */
    private List<DiscoverCommentBean> posts(String fId, String viewer) throws InterruptedException {
        Rx<List<DiscoverCommentBean>> r = new Rx<>(app);
        RxManager.getInstance().subscribeCon(new DiscoverInteractorImpl().getCommentList("16", fId, null, viewer), r);
        return r.await().value;
    }

    @Test
    public void postsRepliesAndPraise() throws Exception {
        List<DiscoverCommentBean> posts = posts("801", "103");  // the page after the discover posts 810 to 801
        assertEquals(7, posts.get(0).getId());
        DiscoverCommentBean run = posts.get(1);
        assertEquals("今天跑了五公里，打卡！", run.getContent());
        assertEquals(1, run.getDetailsCount());
        assertEquals("1", run.getIsPraise());
        assertEquals(server.url() + "/files/picture.png", run.getImgList().get(0).getUrl());

        Rx<HttpResult<List<DiscoverCommentDetailBean>>> replies = new Rx<>(app);
        RxManager.getInstance().subscribeResult(new DiscoverInteractorImpl().getSecondCommentList("0", "5", "16", "101"), replies);
        assertEquals("厉害，坚持住", replies.await().value.getCon().get(0).getContent());
        assertEquals("0", replies.value.getReplyInfo().getIsPraise());
        assertEquals(5, replies.value.getReplyInfo().getClickCount());

        // The praise reply for post 5 carries tag 1 and a sum of 2. The same two numbers are then
        // read back through CommentApi, so both request layers see one praise state.
        Rx<HttpResult<String>> praise = new Rx<>(app);
        RxManager.getInstance().subscribeResult(new DiscoverInteractorImpl().updatePraise("5", "3010", "16", "101"), praise);
        assertEquals(1, praise.await().value.getTag());
        assertEquals(2, praise.value.getSum());
        // getIsPraise takes no user id, so user 101, the id passed to updatePraise, is signed in
        // first.
        TestUsers.signIn("101", "", "小脂");
        ServerTestBase.Result<PraiseBean> isPraise = new ServerTestBase.Result<>(app);
        new CommentApi().getIsPraise(app, "5", "3010", "16", isPraise);
        assertEquals(1, isPraise.await().bean.getTag());
        assertEquals(2, isPraise.bean.getSum());
    }

    @Test
    public void followIsSetAndTakenBack() throws Exception {
        // updateAttention with 1 makes 101 follow user 103, the author of the first post 101 sees,
        // and with 0 takes the follow back. The sum in the reply counts followers, so unfollowing
        // gives one less than following did.
        assertEquals(0, posts("0", "101").get(0).getIsFollow());
        Rx<HttpResult<String>> follow = new Rx<>(app);
        RxManager.getInstance().subscribeResult(new DiscoverInteractorImpl().updateAttention("103", "1", "101"), follow);
        int fans = follow.await().value.getSum();
        assertEquals(1, posts("0", "101").get(0).getIsFollow());

        Rx<HttpResult<String>> unfollow = new Rx<>(app);
        RxManager.getInstance().subscribeResult(new DiscoverInteractorImpl().updateAttention("103", "0", "101"), unfollow);
        assertEquals(fans - 1, unfollow.await().value.getSum());
        assertEquals(0, posts("0", "101").get(0).getIsFollow());

        // A user following itself reaches _onError rather than _onNext.
        Rx<HttpResult<String>> self = new Rx<>(app);
        RxManager.getInstance().subscribeResult(new DiscoverInteractorImpl().updateAttention("101", "1", "101"), self);
        assertEquals(true, self.await().error);
    }
}
