/*
 * Shows the comment thread for a vote (type 24) or a topic (type 19) named by the intent's
 * correlateId. Above the paged comment list it shows a header for that item and a header with the
 * comment count. Comments load page by page through the fId cursor, driven by pull-to-refresh and
 * pull-up load-more, and every load ends the pull indicator through a type-2 CommentRefreshEvent.
 * Tapping a comment arrives as a CommentGetFirstEvent or CommentGetSecondEvent, which fill the
 * reply-target fields that the next sent text comment carries. The voice, picture and text buttons
 * check login and the forbid state before opening ReplyActivity.
 */
package com.calvetia.reducefat.module.live.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.live.mode.ColumnTopicBean;
import com.calvetia.reducefat.Api.live.mode.ColumnVoteBean;
import com.calvetia.reducefat.Api.topic.bean.TopicBean;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.comment.CommentAdapter;
import com.calvetia.reducefat.module.live.chatroom.popupwindow.LiveVoteAdapter;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;
import com.calvetia.reducefat.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 投票，话题的评论Activity
 *
 */

public class CommonCommentActivity extends AppActivity implements View.OnClickListener {
    /**
     * Pull down refreshes from the first page and pull up loads the next page; getCommentList ends
     * either gesture by posting a type-2 CommentRefreshEvent.
     */
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView commentListView;
    private AtMostListView voteListView;
    private AtMostGridView gridView;
    private View emptyFooter;
    /**
     * Paging cursor sent to the server: 0 asks for the first page, and after each page it takes
     * the server's getCurcount().
     */
    private int fId = 0;
    private Context context;
    private String correlateId;
    private View viewInput;
    private EditText editText;
    private TextView tvCount, tvSend, tvVoteTitle, tvTopicTitle;
    private CommentAdapter commentAdapter;
    private LiveVoteAdapter voteAdapter;
    /**
     * isOpened is true while the layout listener judges the soft keyboard to be open, so the close
     * branch resets the input only once per opening.
     */
    private boolean isAnchor, isOpened = false;
    /**
     * Read from the intent: 24 builds the vote header and 19 the topic header; any other value
     * adds neither header and leaves commentType null.
     */
    private int type;
    /**
     * "15" for vote comments and "0" for topic comments; the same value goes to the list query, to
     * sendComment and to ReplyActivity.
     */
    private String commentType;
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /**
     * Reply target filled by the two CommentGet*Event handlers and sent with the next comment;
     * beReplyCommentId is null when the reply is to a first-level comment.
     */
    private String replyCommentId, replyUserId, replyUserName, contentType, beReplyCommentId;
    /**
     * Total taken from the server's des on each page load and lowered locally when a comment is
     * deleted.
     */
    private int commentCount;
    private ImageView imgTopicCover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must find commentListView before initData adds headers to it,
        // and getCommentList runs last because it needs commentType and commentAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_comment);
        context = this;
        setListenerToRootView();
        initView();
        initData();
        getCommentList();
    }

    private void initView() {
        commentListView = (ListView) findViewById(R.id.list_view);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.input_send);
        tvSend.setOnClickListener(this);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);
        viewInput = findViewById(R.id.view_input);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The check runs against commentListView rather than the frame's content view, so
                // load-more starts only when the list itself is scrolled to its end.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame,
                        commentListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // fId is not reset here, so this fetches the page after the last one loaded.
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        commentListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting fId makes onResultOk clear the list before adding the fresh page; for
                // a vote, the vote header is refreshed as well.
                fId = 0;
                getCommentList();
                if (type == 24) {
                    getVoteInfo();
                }
            }
        });
        // Inflated once and then added or removed as a list footer depending on whether the first
        // page is empty.
        emptyFooter = View.inflate(context, R.layout.empty_view, null);
    }

    private void initData() {
        correlateId = getIntent().getStringExtra("correlateId");
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        type = getIntent().getIntExtra("type", -1);
        // Each item header is added before the count header, so it shows above the count.
        if (type == 24) {
            //投票评论
            initHeader("投票");
            commentType = "15";
            View header = initVoteHeader();
            commentListView.addHeaderView(header, null, false);
        } else if (type == 19) {
            //话题评论
            initHeader("话题");
            commentType = "0";
            View header = initTopicHeader();
            commentListView.addHeaderView(header, null, false);
        }
        //评论总数header
        View header = initCommentCountHeader();
        commentListView.addHeaderView(header, null, false);
        initCommentAdapter();
    }

    private View initTopicHeader() {
        View header = View.inflate(context, R.layout.comment_topic_header, null);
        imgTopicCover = (ImageView) header.findViewById(R.id.img_cover);
        tvTopicTitle = (TextView) header.findViewById(R.id.tv_title);
        // Runs after the header views are found, because the callback writes the cover and title
        // into them.
        getTopicInfo();
        return header;
    }

    private void getTopicInfo() {
        new LiveInteractiveApi().getTopicInfo(context, correlateId, UserInfo.getUser().getId(), new CallBack<ColumnTopicBean>(context) {
            @Override
            public void onResultOk(ColumnTopicBean result) {
                super.onResultOk(result);
                // Only the first topic in the result is shown, and the cover is loaded only when
                // the topic has at least one image.
                if (result.getTopicInfo() != null && result.getTopicInfo().size() > 0) {
                    TopicBean topicBean = result.getTopicInfo().get(0);
                    if (topicBean.getImgList() != null && topicBean.getImgList().size() > 0) {
                        YPic.with(context).into(imgTopicCover).placeHolder(R.drawable.default_play).load(topicBean.getImgList().get(0).getUrl());
                    }
                    tvTopicTitle.setText(topicBean.getTitle());
                }

            }
        });
    }

    private View initVoteHeader() {
        View header = View.inflate(context, R.layout.comment_vote_header, null);
        voteListView = (AtMostListView) header.findViewById(R.id.list_view);
        tvVoteTitle = (TextView) header.findViewById(R.id.tv_title);
        gridView = (AtMostGridView) header.findViewById(R.id.grid_view);
        // Runs after voteListView, tvVoteTitle and gridView are set, because the callback fills
        // all three.
        getVoteInfo();
        return header;
    }

    private View initCommentCountHeader() {
        View header = View.inflate(context, R.layout.comment_count_header, null);
        tvCount = (TextView) header.findViewById(R.id.tv_count);
        return header;
    }

    private void getVoteInfo() {
        new LiveInteractiveApi().getVoteInfo(context, correlateId, UserInfo.getUser().getId(), new CallBack<ColumnVoteBean>(context) {
            @Override
            public void onResultOk(ColumnVoteBean result) {
                super.onResultOk(result);
                // Only the first vote is used, and a new LiveVoteAdapter is built on every call,
                // including each refresh.
                if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
                    VoteInfoBean voteInfoBean = result.getVoteInfo().get(0);
                    tvVoteTitle.setText(voteInfoBean.getTitle());
                    voteAdapter = new LiveVoteAdapter(context, voteInfoBean);
                    voteListView.setAdapter(voteAdapter);
                    // The picture grid appears only when the vote has images; otherwise it is
                    // hidden with GONE so it takes no space.
                    if (voteInfoBean.getImgList() != null && voteInfoBean.getImgList().size() > 0) {
                        gridView.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new PicGridAdapter(context, voteInfoBean.getImgList()));
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initCommentAdapter() {
        // The adapter is given dataList, so the adapter's list and dataList are the same list.
        commentAdapter = new CommentAdapter(context, dataList, UserInfo.getAnchorpersonUserId(), isAnchor, commentType);
        commentListView.setAdapter(commentAdapter);
        // Voice playback is not done here; the URL is posted as a VoiceEvent for a subscriber to
        // play.
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
        commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position) {
                // A deleted comment removes itself and its replies from the total: with a count of
                // 10 and a comment that has 3 details, the count becomes 10 - 3 - 1 = 6.
                commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                tvCount.setText("互动评论 (" + commentCount + ")");
            }
        });
    }

    /**
     * On success, error and onNull this posts a type-2 CommentRefreshEvent, which ends the pull
     * indicator in onEvent.
     */
    private void getCommentList() {
        // The current fId is the page cursor, commentType selects vote or topic comments, and the
        // anchor's user id is passed along.
        new CommentApi().getSpecialCommentList(context, "", "", correlateId, String.valueOf(fId), commentType, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
                // des carries the total comment count as a decimal string, both for commentCount
                // and for the header text.
                commentCount = Integer.valueOf(result.getDes());
                tvCount.setText("互动评论 (" + result.getDes() + ")");
                // fId 0 means a first-page load, so the list is cleared before the new page is
                // added. The adapter's list is dataList itself, so the page is added once.
                if (fId == 0) {
                    commentAdapter.getList().clear();
                    dataList.clear();
                }
                // A non-empty page always removes the empty footer; the footer is added only for
                // an empty first page and only when no footer is present, so it is never added
                // twice.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    commentAdapter.getList().addAll(result.getCon());
                    commentAdapter.notifyDataSetChanged();
                    commentListView.removeFooterView(emptyFooter);
                } else if (fId == 0 && commentListView.getFooterViewsCount() == 0) {
                    commentListView.addFooterView(emptyFooter);
                }
                // A toast means an empty page arrived after paging had started: with cursor 20 and
                // no comments the toast shows, while an empty first page returning cursor 0 shows
                // the empty footer instead.
                fId = result.getCurcount();
                if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onResultError(CommentBean result) {
                super.onResultError(result);
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onNull() {
                super.onNull();
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        if (event.getType() == 2) {
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        } else if (event.getType() == 0) {
            fId = 0;
            getCommentList();
        }
    }

    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // contentType is set before showInputLayout because the hint's private tag is read from
        // it.
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
        // A reply to a first-level comment targets that comment directly, so no second-level id is
        // sent.
        beReplyCommentId = null;
    }

    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        // For a second-level comment the parent thread id comes from the comment's replyCommentId,
        // the reply user is the comment's author, and the comment's own id goes into
        // beReplyCommentId.
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    private void showInputLayout(String name) {
        // An empty name falls back to the anonymous-user label; the prefix marks a private reply
        // when contentType is "6".
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint(getPrivateCommentTag() + "回复  " + name + ":");
        } else {
            editText.setHint(getPrivateCommentTag() + "回复  " + "匿名用户" + ":");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested before the keyboard is shown so that the keyboard targets editText.
        InputMethodUtils.show(this, editText);
    }

    private String getPrivateCommentTag() {
        // Only contentType "6" gives the private-message prefix; null or any other value gives an
        // empty prefix.
        return (contentType != null && contentType.equals("6")) ? "私信" : "";
    }

    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The root view's height minus the content view's height is taken as the
                        // keyboard height; for example a difference of 800 px counts as open,
                        // while 100 px does not.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 350) { // if more than 350 pixels, its probably a keyboard...
                            isOpened = true;
                            // While the keyboard is open the viewInput bar is hidden.
                            viewInput.setVisibility(View.GONE);
                        } else if (isOpened) {
                            // When the keyboard closes after being open, the bar comes back and
                            // the reply hint and any typed text are cleared.
                            viewInput.setVisibility(View.VISIBLE);
                            editText.setHint("");
                            editText.setText("");
                            isOpened = false;
                        }
                    }
                });
    }

    private void publishToServer(String text) {
        // Text that is empty after trimming is refused with a toast before any network call.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
            return;
        }
        // Send is disabled while the request is pending and re-enabled in onResultOk and onNull.
        tvSend.setClickable(false);
        // contentType and the reply fields come from the last comment tapped; commentType keeps
        // the comment under the vote or topic.
        new CommentApi().sendComment(this, "", contentType, text, correlateId, null, replyCommentId, replyUserId, replyUserName, "", "3010", commentType, beReplyCommentId, "", "", "", new CallBack<SendCommentBean>(this) {
            @Override
            public void onResultOk(SendCommentBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, result.getDes());
                // Reloading from cursor 0 replaces the list, so the new comment appears along with
                // the refreshed count.
                fId = 0;
                getCommentList();
                editText.setText("");
                InputMethodUtils.hide(context);
                tvSend.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                tvSend.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_send:
                // Only a logged-in user with a loaded userMode can send; the keyboard is hidden
                // before the request starts.
                if (Constants.isLogin && Constants.userMode != null) {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    publishToServer(editText.getText().toString());
                } else {
                    loginInfo();
                }
                break;
            case R.id.iv_voice:
                // startType 0, 1 and 2 match the iv_voice, iv_pic and iv_text buttons, and none of
                // them is a private reply.
                beforestartReplyActivity(0, false);
                break;
            case R.id.iv_pic:
                beforestartReplyActivity(1, false);
                break;
            case R.id.iv_text:
                beforestartReplyActivity(2, false);
                break;
            default:
                break;
        }
    }


    /**
     * While true, further taps are ignored so only one forbid check is outstanding. All four forbid
     * callbacks reset it.
     */
    private boolean bCheckingState = false;                //防止重复点击

    public void beforestartReplyActivity(final int startType, final boolean bPrivateReply) {
        // A logged-out user is sent to phone login and no forbid check is made.
        if (!Constants.isLogin || Constants.userMode == null) {
            loginInfo();
            return;
        }

        // Taps made while a check is pending do nothing.
        if (!bCheckingState) {
            getForbidState(startType, bPrivateReply);
            bCheckingState = true;
        }
    }

    public void getForbidState(final int startType, final boolean bPrivateReply) {
        // getIfgag() of 1 shows the forbid dialog with the server's message; any other value opens
        // ReplyActivity, and so does an onNull result, while errors only clear the pending flag.
        new UserApi().getForbidState(CommonCommentActivity.this, Constants.userMode.getId(), new CallBack<ForbidBean>(CommonCommentActivity.this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(context, result.getDes());
                } else {
                    startReplyActivity(startType, bPrivateReply);
                }
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                startReplyActivity(startType, bPrivateReply);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError(result);
                bCheckingState = false;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                bCheckingState = false;
            }
        });
    }

    private void loginInfo() {
        Intent intent = new Intent(context, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * The "type" extra passed on here is the commentType string, not this activity's int type.
     */
    public void startReplyActivity(int type, boolean bPrivateReply) {
        Intent intent = new Intent(CommonCommentActivity.this, ReplyActivity.class);
        intent.putExtra("bPrivateReply", bPrivateReply);
        intent.putExtra("startType", type);
        intent.putExtra("correlateId", correlateId);
        intent.putExtra("type", commentType);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, 0);
    }
}
