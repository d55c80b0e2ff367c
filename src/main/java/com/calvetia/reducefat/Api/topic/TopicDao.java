/*
 * Declares the topic and vote operations: fetching and removing topics, creating topics and votes,
 * removing votes and casting a vote. Each method takes an Android Context first and a CallBack
 * last and returns nothing, so results arrive only through the callback.
 */
package com.calvetia.reducefat.Api.topic;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

/**
 * 话题、投票接口
 */
public interface TopicDao {

    void getTopic(Context context, String programId, String userId, String liveVideoId, CallBack callBack);

    void removeTopic(Context context, String anchorpersonId, String topicId, String columnId, String liveVideoId, CallBack callBack);

    /**
     * Every argument is a String, including imgList, so the caller must already have turned the
     * image list into text.
     */
    void createTopic(Context context, String anchorpersonId, String anchorpersonName, String broadcastId, String columnId, String content,
                     String cover, String imgList, String programId, String liveVideoId, String title, String type, CallBack callBack);

    void removeVote(Context context, String anchorpersonId, String columnId, String voteId, String liveVideoId, CallBack callBack);

    void vote(Context context, String optionId, String userId, String voteId, CallBack callBack);

    void createVote(Context context, String anchorpersonId, String anchorpersonName, String broadcastId, String columnId, String imgList,
                    String option, String programId, String liveVideoId, String recommend, String title, String type, CallBack callBack);
}
