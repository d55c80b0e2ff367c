/*
 * Shows one broke news item, picked by the "brokeId" intent extra, with its comments, praise
 * button and comment input. LoadFram sets the layout and reads brokeId, and InitView's view
 * binding and loads rely on both, so it must run after it. The detail comes from
 * getBrokeNewsDetail and is drawn by initData. The comment list is a DynamicCommentFragment placed
 * into R.id.ll_comment, driven through DynamicCommentEvent posts (type 3 after sending, type 4 for
 * paging). A CommentGetFirstEvent turns the input into a reply to that comment. Comment, send and
 * praise need a login; without one the user is sent to login and the page reloads in onResume.
 */
package com.calvetia.reducefat.components.brokenews;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsApi;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsBean;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsDetailBean;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.constant.CommentType;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.DynamicCommentEvent;
import com.calvetia.reducefat.module.comment.DynamicCommentFragment;
import com.calvetia.reducefat.module.comment.GridPicAdapter;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 爆料详细页
 */

public class BrokeNewsDetailActivity extends AppActivity implements View.OnClickListener {

    private Context context;
    private ScrollView scrollView;

    private PtrClassicFrameLayout ptrFrameLayout;
    private EditText etComment;// 信息输入框
    private TextView btnSend;// 发送按钮

    private TextView tvTitle; // 爆料标题
    private TextView tvContent;    // 爆料内容
    private AtMostGridView photoGridview;
    private TextView tvTime; // 时间
    private TextView tvAuther; // 来自---
    private LinearLayout llCommentPraise;
    private TextView tvPraise;
    private TextView tvComment;

    private ImageView ivAnchorLogo;// 主播小标识

    /**
     * Set only by a successful detail response; initData reads it, so initData must not run before
     * that.
     */
    private BrokeNewsBean newsBean;// 爆料详情

    private String brokeId;// 爆料ID

    private void initViews() {
        initHeader("爆料正文");
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        etComment = (EditText) findViewById(R.id.et_input);
        btnSend = (TextView) findViewById(R.id.input_send);
        etComment.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        photoGridview= (AtMostGridView) findViewById(R.id.photo_gridview);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAuther = (TextView) findViewById(R.id.tv_auther);
        tvPraise = (TextView) findViewById(R.id.tv_praise);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        llCommentPraise = (LinearLayout) findViewById(R.id.ll_comment_praise);
        ivAnchorLogo = (ImageView) findViewById(R.id.iv_anchor_logo);

        tvPraise.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // 下拉刷新、上拉加载更多监听
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both pull checks test the ScrollView, which holds the article, rather than the
                // content view the frame passes in.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, scrollView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Comment paging is left to whoever handles DynamicCommentEvent type 4; the frame
                // is finished at once instead of waiting for a result.
                DynamicCommentEvent commentEvent = new DynamicCommentEvent();
                commentEvent.setType(4);
                EventBus.getDefault().post(commentEvent);
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refetches the detail and puts in a fresh comment fragment, so
                // comment pages loaded before are dropped.
                getBrokeNewsDetail();
                loadComment();
            }

        });
    }


    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_broke_detail);
        brokeId = getIntent().getStringExtra("brokeId");
        context = this;
    }

    @Override
    protected void InitView() {
        initViews();
        getBrokeNewsDetail();
        loadComment();
    }

    // 加载评论列表
    private void loadComment() {
        // Each call replaces the container with a new fragment built from brokeId and the anchor
        // user id. commitAllowingStateLoss lets the commit go through even after the activity's
        // state is saved; a plain commit would throw then.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DynamicCommentFragment commentFragment = DynamicCommentFragment.getInstance(CommentType.BROKE_NEWS, UserInfo.getAnchorpersonUserId(), brokeId);
        ft.replace(R.id.ll_comment, commentFragment).commitAllowingStateLoss();
        ptrFrameLayout.refreshComplete();
    }

    // 爆料详情
    private void getBrokeNewsDetail() {
        // Also called after a comment is sent, on a type 1 DynamicCommentEvent and after a login
        // return, to refresh the counts and praise state. Only onResultOk is overridden; other
        // outcomes use the CallBack defaults.
        new BrokeNewsApi().getBrokeNewsDetail(context, brokeId, UserInfo.getUser().getId(),new CallBack<BrokeNewsDetailBean>(context) {
            @Override
            public void onResultOk(BrokeNewsDetailBean result) {
                super.onResultOk(result);
                // A response with no object is treated as a deleted item: toast, then the activity
                // closes.
                if (result.getObject() != null) {
                    newsBean = result.getObject();
                    initData();
                }else {
                    YToast.shortToast(context, "内容已被删除，无法查看!");
                    finish();
                }
            }
        });
    }

    // 爆料正文,评论,点赞
    private void initData() {
        tvTitle.setText(newsBean.getBrokeTitle());
        // Empty content hides the text view; nothing here makes it visible again on a later
        // reload.
        if (TextUtils.isEmpty(newsBean.getBrokeContent())){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setText(newsBean.getBrokeContent());
        }

        tvTime.setText(newsBean.getBrokeTime());
        tvAuther.setText("来自：" + newsBean.getBrokeAutherName());

        tvComment.setText(String.valueOf(newsBean.getCommentNum()));

        // Exactly 1 shows the anchor badge and any other value hides it; getIsPraise follows the
        // same rule for the selected thumb icon.
        if (newsBean.getIsPresenter() == 1) {
            ivAnchorLogo.setVisibility(View.VISIBLE);
        } else {
            ivAnchorLogo.setVisibility(View.GONE);
        }

        tvPraise.setText(String.valueOf(newsBean.getPraiseNum()));
        if (1 == newsBean.getIsPraise()) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
        }
        // The comment and praise bar appears only once a detail has been drawn.
        llCommentPraise.setVisibility(View.VISIBLE);

        // Images are shown only when the list is non-null; a null list leaves the grid as the
        // layout defines it.
        if (newsBean.getBrokeLogo() != null) {
            photoGridview.setVisibility(View.VISIBLE);
            GridPicAdapter picAdapter = new GridPicAdapter(context, newsBean.getBrokeLogo());
            photoGridview.setAdapter(picAdapter);

            photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // The image list is cast to Serializable for the intent extra, so its runtime
                    // class must implement Serializable or this throws ClassCastException.
                    context .startActivity(new Intent(context, BigImageActivity.class)
                            .putExtra("position", pos).putExtra("list", (Serializable)newsBean.getBrokeLogo()));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each action needs both a non-null Constants.userMode and Constants.isLogin; otherwise
        // gotoLogin runs. The comment counter and the input field fall through to the same branch.
        switch (v.getId()) {
            case R.id.tv_comment: // 评论
            case R.id.et_input:
                if (null != Constants.userMode && Constants.isLogin) {
                    // The flag is raised after the request is sent and lowered by its callbacks,
                    // so repeated taps send no second check. The keyboard is hidden until the
                    // check decides whether to open it.
                    if (!bCheckingState) {
                        InputMethodUtils.hide(context);
                        getForbidState();
                        bCheckingState = true;
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.input_send: // 评论请求
                if (null != Constants.userMode && Constants.isLogin) {
                    publishToServer();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_praise: // 爆料点赞
                if (null != Constants.userMode && Constants.isLogin) {
                    sendPraise();
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    /**
     * Blocks repeated forbid-state requests while one is pending. It is cleared in onResultOk,
     * onResultError, onNetError and onNull.
     */
    private boolean bCheckingState = false;
    // 获取是否禁言状态
    public void getForbidState() {
        // Uses Constants.userMode's id, which the login check in onClick has already ensured is
        // non-null.
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // A flag of 1 shows the forbid dialog with the server's description; any other
                // value opens the input.
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(BrokeNewsDetailActivity.this, result.getDes());
                } else {
                    startReply();
                }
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

            @Override
            public void onNull() {
                super.onNull();
                // A null response is treated like "not forbidden" and opens the input. An error or
                // a network failure only clears the flag and leaves the input closed.
                startReply();
                bCheckingState = false;
            }
        });
    }

    // 打开评论框
    public void startReply() {
        // Resets the input to a plain comment by clearing the reply user id, name and comment id.
        etComment.setHint("写评论");
        InputMethodUtils.show(context, etComment);
        // Nulls here make publishToServer send a top-level comment.
        replyUserId = null;
        replyUserName = null;
        replyCommentId = null;
    }

    // 回复 —被回复人ID
    private String replyUserId;
    // 回复 —被回复人昵称
    private String replyUserName;
    // 回复 —被回复评论ID
    private String replyCommentId;

    // 去登陆
    private boolean isToLogin;

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
        isToLogin = true;
    }

    // 爆料点赞
    private void sendPraise() {
        // Sends brokeId with the fixed type code "7" and the provider code. The response's sum and
        // tag replace the counter and icon, so the server's count is shown rather than a local
        // increment.
        new CommentApi().sendPraise(context, brokeId, "7", HttpClentLinkNet.providerCode, new CallBack<PraiseBean>(context) {

            @Override
            public void onResultOk(PraiseBean t) {
                super.onResultOk(t);
                tvPraise.setText("" + t.getSum());
                if (t.getTag() == 1) {
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                } else {
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                }
            }

            @Override
            public void onResultError(PraiseBean t) {
                super.onResultError(t);
                YToast.shortToast(BrokeNewsDetailActivity.this.context, t.getDes());
            }
        });
    }

    // 请求发布评论
    public void publishToServer() {
        // Text that is empty after trimming is rejected with a toast and no request; otherwise the
        // untrimmed text is sent.
        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // Send stays disabled until onResultOk, onResultError or onNull turns it back on,
            // which blocks duplicate posts while one is pending.
            btnSend.setClickable(false);
            DialogUtils.showWaitDialog(this, "正在发送...");
            InputMethodUtils.hide(context);
            // replyCommentId is passed in two positions. The comment type is fixed to BROKE_NEWS
            // and the item is identified by brokeId.
            new CommentApi().sendComment(context, "", "", etComment.getText().toString(), brokeId, null, replyCommentId, replyUserId, replyUserName, null,null, CommentType.BROKE_NEWS, replyCommentId,"","","", new CallBack<SendCommentBean>(context) {
                @Override
                public void onResultOk(SendCommentBean o) {
                    super.onResultOk(o);
                    DialogUtils.dismissDialog();
                    // After success the detail is refetched to update the comment count, and a
                    // type 3 event is posted for the comment list.
                    getBrokeNewsDetail();
                    DynamicCommentEvent commentEvent = new DynamicCommentEvent();
                    commentEvent.setType(3);
                    EventBus.getDefault().post(commentEvent);
                    YToast.shortToast(context, o.getDes());
                    cleanAndHide();
                    btnSend.setClickable(true);

                }

                @Override
                public void onResultError(SendCommentBean o) {
                    super.onResultError(o);
                    DialogUtils.dismissDialog();
                    YToast.shortToast(context, o.getDes());
                    cleanAndHide();
                    btnSend.setClickable(true);
                }

                @Override
                public void onNull() {
                    super.onNull();
                    DialogUtils.dismissDialog();
                    cleanAndHide();
                    btnSend.setClickable(true);
                }
            });
        }
    }

    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // Sets up reply mode: an empty discussant name falls back to an anonymous label. The
        // comment's ids are stored so the next publishToServer sends a reply to it.
        String name = event.getComment().getDiscussantName();
        if (StringUtils.isNotEmpty(name)) {
            etComment.setHint("回复  " + name + ":");
        } else {
            etComment.setHint("回复  匿名用户:");
        }

        InputMethodUtils.show(context, etComment);

        replyUserId = event.getComment().getDiscussantId();
        replyUserName = event.getComment().getDiscussantName();
        replyCommentId = event.getComment().getId();
    }

    /**
     * Clears the text and restores the plain hint only; the reply ids stay set until startReply or
     * another CommentGetFirstEvent changes them.
     */
    private void cleanAndHide() {
        etComment.setText("");
        etComment.setHint("写评论");
    }


    @Subscribe
    public void onEvent(DynamicCommentEvent event) {
        // Only type 1 refetches the detail; the types this activity posts itself, 3 and 4, do
        // nothing here.
        if (event.getType() == 1) {
            getBrokeNewsDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on a return from the login screen that ended logged in; then both the detail,
        // with this user's praise state, and the comments are reloaded.
        if (isToLogin && Constants.isLogin && Constants.userMode != null) {
            getBrokeNewsDetail();
            loadComment();
            isToLogin = false;
        }
    }

}
