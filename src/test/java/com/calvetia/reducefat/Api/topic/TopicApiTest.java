/*
 * Exercises TopicApi against the backend test server with the server's seed data for programs 3101
 * and 3102. The topics helper fetches a program's topics and votes as one user sees them, and each
 * test calls it again after acting. That way every vote, creation or removal is checked twice: by
 * the call's own outcome, and by the state the next fetch shows. Order inside each test matters,
 * since the second vote and the first removal fail only because of what an earlier call in the
 * same test did.
 */
package com.calvetia.reducefat.Api.topic;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.topic.bean.OptionBean;
import com.calvetia.reducefat.Api.topic.bean.SendVoteBean;
import com.calvetia.reducefat.Api.topic.bean.TopicVoteBean;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.Api.topic.bean.VoteResultBean;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;

import java.util.List;

import standin.ServerTestBase;

/**
 * Topics and votes of a program through the app's TopicApi: shown with the viewer's vote, voted
 * once per user with the counts coming back, created by an anchor with 2 to 4 options, removed by
 * that anchor.
 */
public class TopicApiTest extends ServerTestBase {

    /**
     * Calls getTopic with an empty fourth argument and fails the test unless the outcome is "ok",
     * so callers can read the bean directly.
     */
    private TopicVoteBean topics(String programId, String userId) throws InterruptedException {
        Result<TopicVoteBean> r = new Result<>(app);
        new TopicApi().getTopic(app, programId, userId, "", r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    @Test
    public void eachUserVotesOnceAndGetsTheCounts() throws Exception {
        // User 103 has not voted yet on program 3101's first vote, which the isVote of 0 below
        // confirms before the vote is cast.
        TopicVoteBean program = topics("3101", "103");
        assertEquals("你今天吃早餐了吗", program.getTopicInfo().get(0).getTitle());
        VoteInfoBean vote = program.getVoteInfo().get(0);
        assertEquals(0, vote.getIsVote());

        Result<VoteResultBean> r = new Result<>(app);
        new TopicApi().vote(app, "1", "103", vote.getId(), r);
        List<OptionBean> options = r.await().bean.getOption();
        // After this vote the first option counts 1 and the split is 50, 50 and 0, so the first
        // two options hold equal counts; isCheck 1 marks the option this user picked.
        assertEquals("1", options.get(0).getCount());
        assertEquals(50, options.get(0).getPercent());
        assertEquals(1, options.get(0).getIsCheck());
        assertEquals(50, options.get(1).getPercent());
        assertEquals(0, options.get(2).getPercent());
        // A fresh fetch must now report isVote 1 for the same user, so the vote was stored and not
        // only echoed back.
        assertEquals(1, topics("3101", "103").getVoteInfo().get(0).getIsVote());

        r = new Result<>(app);
        // The same user voting again on the same vote, with a different option, is refused.
        new TopicApi().vote(app, "2", "103", vote.getId(), r);
        assertEquals("error", r.await().outcome);
    }

    @Test
    public void anchorCreatesAndRemovesAVote() throws Exception {
        Result<SendVoteBean> r = new Result<>(app);
        // A single option in the comma-separated list is too few, so creation fails even though
        // user 201 is the creator.
        new TopicApi().createVote(app, "201", "健身主播阿杰", "201", "302", "", "跑步", "3102", "", "", "练什么", "0", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        // Three options, but the first argument is 101 instead of the 201 the passing call uses,
        // so the server refuses this creator.
        new TopicApi().createVote(app, "101", "小脂", "201", "302", "", "跑步,游泳", "3102", "", "", "练什么", "0", r);
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        // Three options from user 201 succeed; the list is split on commas, so the third name
        // comes back as its own option at index 2.
        new TopicApi().createVote(app, "201", "健身主播阿杰", "201", "302", "", "跑步,游泳,瑜伽", "3102", "", "", "练什么", "0", r);
        assertEquals("ok", r.await().outcome);
        VoteInfoBean vote = topics("3102", "101").getVoteInfo().get(0);
        assertEquals("练什么", vote.getTitle());
        assertEquals("瑜伽", vote.getOption().get(2).getName());

        Result<BaseBean> removed = new Result<>(app);
        // User 501 cannot remove the vote; only 201, who created it, can, after which program 3102
        // lists no votes at all.
        new TopicApi().removeVote(app, "501", "302", vote.getId(), "", removed);
        assertEquals("error", removed.await().outcome);
        removed = new Result<>(app);
        new TopicApi().removeVote(app, "201", "302", vote.getId(), "", removed);
        assertEquals("ok", removed.await().outcome);
        assertEquals(0, topics("3102", "101").getVoteInfo().size());
    }
}
