/*
 * Wraps the interactive endpoints for topics and votes: fetching a program's topic data, creating
 * and removing topics, creating and removing votes, and casting a user's vote. Every method builds
 * its parameters in an anonymous HttpMap.Action and posts them to testUrl plus an endpoint path.
 * It then hands the parsed response to the caller's CallBack. The response type depends on the
 * endpoint: TopicVoteBean for the fetch, BaseBean for removals, and SendTopicBean, SendVoteBean or
 * VoteResultBean for creating and voting. Creation requests also tag themselves with appType
 * "LTYT".
 */
package com.calvetia.reducefat.Api.topic;

import android.content.Context;
import android.text.TextUtils;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.Api.topic.bean.SendTopicBean;
import com.calvetia.reducefat.Api.topic.bean.SendVoteBean;
import com.calvetia.reducefat.Api.topic.bean.TopicVoteBean;
import com.calvetia.reducefat.Api.topic.bean.VoteResultBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class TopicApi implements TopicDao {
    /**
     * Holds HttpClentLinkNet.BaseAddr as it stood when this TopicApi was constructed, and every
     * endpoint here is built from it.
     */
    private final String testUrl = HttpClentLinkNet.BaseAddr;

    @Override
    public void getTopic(Context context, final String programId, final String userId, final String liveVideoId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("programId", programId);
                // TextUtils.isEmpty is true for both null and "", so a null or empty userId leaves
                // the key out entirely instead of sending an empty value.
                if (!TextUtils.isEmpty(userId)) {
                    map.put("userId", userId);
                }
                map.put("liveVideoId", liveVideoId);
                // The API version sent is fixed here and is not taken from the caller.
                map.put("version", "1.0.0");
            }
        });
        YRequest.getInstance().post(context, testUrl + "/interactive/getTopicInfo", TopicVoteBean.class, map, callBack);
    }

    @Override
    public void removeTopic(Context context, final String anchorpersonId, final String topicId, final String columnId, final String liveVideoId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The anchorperson, column and live video ids go along with topicId, the same
                // pattern removeVote uses with voteId.
                map.put("anchorpersonId", anchorpersonId);
                map.put("topicId", topicId);
                map.put("columnId", columnId);
                map.put("liveVideoId", liveVideoId);
            }
        });
        YRequest.getInstance().post(context, testUrl + "/interactive/removeTopic", BaseBean.class, map, callBack);
    }

    /**
     * Each of the eleven string arguments is sent under its own key, plus the fixed appType. Null
     * arguments go into the map as they are, and what happens to them then depends on YRequest.
     */
    @Override
    public void createTopic(Context context, final String anchorpersonId, final String anchorpersonName,
                            final String broadcastId, final String columnId, final String content,
                            final String cover, final String imgList, final String programId,
                            final String liveVideoId, final String title, final String type, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("anchorpersonName", anchorpersonName);
                map.put("appType", "LTYT");
                map.put("broadcastId", broadcastId);
                map.put("programId", programId);
                map.put("columnId", columnId);
                map.put("content", content);
                map.put("cover", cover);
                // imgList is sent as a single string, and any list structure inside it is up to
                // the caller to encode.
                map.put("imgList", imgList);
                map.put("liveVideoId",liveVideoId);
                map.put("title", title);
                map.put("type", type);
            }
        });
        YRequest.getInstance().post(context, testUrl + "/interactive/createTopic", SendTopicBean.class, map, callBack);
    }

    /**
     * The signature takes columnId before voteId, so callers must pass them in that order;
     * swapping the two still compiles because both are String.
     */
    @Override
    public void removeVote(Context context, final String anchorpersonId, final String columnId, final String voteId,final String liveVideoId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("voteId", voteId);
                map.put("columnId", columnId);
                map.put("liveVideoId",liveVideoId);
            }
        });
        YRequest.getInstance().post(context, testUrl + "/interactive/removeVote", BaseBean.class, map, callBack);
    }

    /**
     * userId is put as given here, unlike getTopic, which leaves it out when it is empty.
     */
    @Override
    public void vote(Context context, final String optionId, final String userId, final String voteId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("optionId", optionId);
                map.put("userId", userId);
                map.put("voteId", voteId);
            }
        });
        YRequest.getInstance().post(context, testUrl + "/interactive/userVote", VoteResultBean.class, map, callBack);
    }

    /**
     * Mirrors the fields of createTopic but replaces content and cover with option and recommend,
     * each a single string; the response is parsed as SendVoteBean.
     */
    @Override
    public void createVote(Context context, final String anchorpersonId, final String anchorpersonName, final String broadcastId,
                           final String columnId, final String imgList, final String option, final String programId,
                           final String liveVideoId, final String recommend, final String title,
                           final String type, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("anchorpersonName", anchorpersonName);
                map.put("appType", "LTYT");
                map.put("broadcastId", broadcastId);
                map.put("columnId", columnId);
                map.put("imgList", imgList);
                map.put("option", option);
                map.put("imgList", imgList);
                map.put("programId", programId);
                map.put("liveVideoId",liveVideoId);
                map.put("recommend", recommend);
                map.put("title", title);
                map.put("type", type);
            }
        });
        YRequest.getInstance().post(context, testUrl + "/interactive/createVote", SendVoteBean.class, map, callBack);

    }

}
