/*
 * Shows one top-level comment as a list header above its paged replies and posts new replies.
 * Pages use a cursor: the id of the last loaded reply fetches the next page, and the cursor "0"
 * reloads from the start and clears the list when it answers. The first response fills the header
 * and makes the comment's author the default reply target; a tap on a reply or on the header
 * changes the target, and each successful post resets it and reloads. The loading and noMore flags
 * gate the scroll-triggered paging.
 */
package com.calvetia.reducefat.module.comment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.SecondCommentBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论详情：一条一级评论和它的全部回复。取 id（一级评论id）、type（评论类型）、userId（当前用户）。
 * 回复分页加载（滑到底加载下一页），自己的回复可以删除，点别人回复的“回复”或评论本身选定回复对象，
 * 发送后重新加载回复，并发 CommentRefreshEvent(0) 让评论列表页刷新。
 */
public class CommentDetailActivity extends AppActivity implements View.OnClickListener {
    /**
     * Comment id, type and current user id come from the intent and go into every page request.
     */
    private String id;
    private String type;
    private String userId;

    private ListView listView;
    private DetailReplyAdapter adapter;
    private List<SecondCommentBean.ConBean> replyList = new ArrayList<>();
    private EditText editText;

    private ImageView headImg;
    private TextView nameTxt;
    private TextView contentTxt;
    private TextView timeTxt;
    private TextView countTxt;

    /** 一级评论本身，第一页返回后才有 */
    private CommentBean.ConBean comment;
    /** 回复总数：加载时按一级评论的 detailsCount，删除、发送时增减 */
    private int replyCount = 0;
    /** 分页游标：已加载的最后一条回复的 id，"0" 为第一页 */
    private String fId = "0";
    /**
     * Set while a page request is pending so scrolling starts no second one; each of the four
     * callbacks clears it.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back empty; only a response to the "0" cursor clears it.
     */
    private boolean noMore = false;

    /** 回复对象；没有选定某条回复时回复的是一级评论的作者 */
    private String replyUserId, replyUserName, beReplyCommentId;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_comment_detail);
        // Intent extras are read here; id and type identify the comment in every request.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        initHeader("评论详情");
    }

    @Override
    protected void InitView() {
        listView = findViewById(R.id.comment_detail_list);
        // Inflated with the list as parent but not attached, so the header gets the list's layout
        // params; addHeaderView attaches it.
        View header = LayoutInflater.from(this).inflate(R.layout.comment_detail_header, listView, false);
        headImg = header.findViewById(R.id.comment_detail_head_img);
        nameTxt = header.findViewById(R.id.comment_detail_name_txt);
        contentTxt = header.findViewById(R.id.comment_detail_content_txt);
        timeTxt = header.findViewById(R.id.comment_detail_time_txt);
        countTxt = header.findViewById(R.id.comment_detail_count_txt);
        // Any tap on the header falls into the default branch of onClick and targets the comment's
        // author.
        header.setOnClickListener(this);
        // The header takes list position 0, so the list's count in the scroll check is one more
        // than replyList.size().
        listView.addHeaderView(header);

        adapter = new DetailReplyAdapter(this, replyList, new DetailReplyAdapter.Listener() {
            @Override
            public void onReplyClicked(SecondCommentBean.ConBean reply) {
                // Replying to a reply keeps the top-level comment as parent and records the tapped
                // reply's id as beReplyCommentId.
                setReplyTarget(reply.getDiscussantId(), reply.getDiscussantName(), reply.getId());
            }

            @Override
            public void onDelete() {
                // Deleting only adjusts the local count; the next response carrying replyInfo
                // resets it from detailsCount.
                replyCount--;
                showCount();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts when scrolling stops with the last row visible, e.g. a header plus
                // 10 replies gives a count of 11, so the last visible position must reach 10.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                        && !loading && !noMore) {
                    // fId is the last loaded reply's id, so the request asks for the replies after
                    // it.
                    getReplies(fId);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        editText = findViewById(R.id.comment_detail_input);
        findViewById(R.id.comment_detail_send).setOnClickListener(this);

        // The first request uses cursor "0", and its response also supplies the comment shown in
        // the header.
        getReplies("0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_detail_send:
                // Both the login flag and a user model are required; otherwise the login screen
                // opens and the typed text stays in the box.
                if (Constants.isLogin && null != Constants.userMode) {
                    InputMethodUtils.hide(this);
                    publishToServer(editText.getText().toString());
                } else {
                    startActivity(new Intent(this, LoginByPhoneActivity.class));
                }
                break;
            default:
                // 点一级评论：回复评论的作者
                if (comment != null) {
                    setReplyTarget(comment.getDiscussantId(), comment.getDiscussantName(), null);
                }
                break;
        }
    }

    /**
     * Stores who will be replied to and shows them in the hint, with 匿名用户 for a null or empty
     * name; focus moves to the input so typing can start at once.
     */
    private void setReplyTarget(String uid, String name, String replyId) {
        replyUserId = uid;
        replyUserName = name;
        beReplyCommentId = replyId;
        editText.setHint("回复  " + (TextUtils.isEmpty(name) ? "匿名用户" : name) + ":");
        editText.requestFocus();
    }

    /** 加载一页回复；"0" 重新加载，清空已有的回复 */
    private void getReplies(final String curId) {
        loading = true;
        // curId is captured, so the callback knows whether this answer is a reload even if fId
        // changes meanwhile.
        new CommentApi().getSecondCommentList(this, curId, id, type, userId, new CallBack<SecondCommentBean>(this) {
            @Override
            public void onResultOk(SecondCommentBean result) {
                super.onResultOk(result);
                loading = false;
                // Clearing waits for the response, so the old replies stay visible during a
                // reload.
                if ("0".equals(curId)) {
                    replyList.clear();
                    noMore = false;
                }
                if (result.getReplyInfo() != null) {
                    // Each response that carries replyInfo refreshes the header and resets
                    // replyCount from detailsCount.
                    showComment(result.getReplyInfo());
                }
                if (result.getCon() != null && result.getCon().size() > 0) {
                    replyList.addAll(result.getCon());
                    // The new cursor is the id of the last reply now held, e.g. after replies with
                    // ids 7, 8 and 9 are loaded the next request sends 9.
                    fId = replyList.get(replyList.size() - 1).getId();
                } else {
                    noMore = true;
                    // An empty first page shows no toast; an empty later page shows the no-more
                    // toast once, as noMore then blocks further requests.
                    if (!"0".equals(curId)) {
                        YToast.shortToast(CommentDetailActivity.this, getResources().getString(R.string.no_more_date_to_load));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(SecondCommentBean result) {
                super.onResultError(result);
                loading = false;
                // 评论已删除等：提示服务器给的原因
                YToast.shortToast(CommentDetailActivity.this, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                loading = false;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                loading = false;
            }
        });
    }

    private void showComment(CommentBean.ConBean bean) {
        // first is true only on the first call, so later reloads never override a target the user
        // picked.
        boolean first = comment == null;
        comment = bean;
        nameTxt.setText(bean.getDiscussantName());
        contentTxt.setText(bean.getContent());
        timeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()));
        YPic.with(this).into(headImg).placeHolder(R.mipmap.def_head_img).shape(YPic.Shape.CIRCLE).load(bean.getDiscussantIcon());
        replyCount = bean.getDetailsCount();
        showCount();
        // The author becomes the default target only if no target was chosen before the first page
        // arrived.
        if (first && replyUserId == null) {
            setReplyTarget(bean.getDiscussantId(), bean.getDiscussantName(), null);
        }
    }

    private void showCount() {
        countTxt.setText("全部回复 (" + replyCount + ")");
    }

    /**
     * 发表回复：回复的都是这条一级评论（replyCommentId 为 id），beReplyCommentId 为具体回复的那条
     */
    private void publishToServer(String text) {
        // Whitespace-only input is rejected before any request; non-empty text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
            return;
        }
        // The arguments include id, the chosen target's user id and name, and beReplyCommentId,
        // which is null when the target is the comment's author.
        new CommentApi().sendComment(this, "", "", text, "", null, id, replyUserId, replyUserName, "",
                HttpClentLinkNet.providerCode, type, beReplyCommentId, "", "", "", new CallBack<SendCommentBean>(this) {
                    @Override
                    public void onResultOk(SendCommentBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(CommentDetailActivity.this, result.getDes());
                        editText.setText("");
                        // After a post the target goes back to the comment's author, so the next
                        // reply does not reuse the previous target.
                        if (comment != null) {
                            setReplyTarget(comment.getDiscussantId(), comment.getDiscussantName(), null);
                        }
                        // A full reload from "0" shows the new reply and refreshes the header
                        // count.
                        getReplies("0");
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResultError(SendCommentBean result) {
                        super.onResultError(result);
                        YToast.shortToast(CommentDetailActivity.this, result.getDes());
                    }
                });
    }
}
