/*
 * Shows one anchor's dynamic post with its praise and comment counts, hosts a comment list
 * fragment below it, and lets a logged-in user praise the post or write a comment or a reply.
 * InitView binds the views and calls initDate, which fetches the post through getAnchorDynamicInfo
 * and swaps in a fresh DynamicCommentFragment. Pull-to-refresh, coming back from login and a
 * type-1 DynamicCommentEvent reload the post again. Reply targets arrive through
 * CommentGetFirstEvent and are kept in three fields that publishToServer sends. Praise taps change
 * the label at once and undoPraise rolls them back if the request fails, while each account action
 * first checks Constants.isLogin and userMode and otherwise opens the phone login page.
 */
package com.calvetia.reducefat.module.anchor.info.dynamic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.Api.dynamic.DynamicApi;
import com.calvetia.reducefat.Api.dynamic.bean.DynamicInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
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
import com.calvetia.reducefat.view.ObservableScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主播动态详情页
 */

public class AnchorDynamicDetailActivity extends AppActivity implements View.OnClickListener {
    /**
     * Read from the launching Intent's "dynamicId" extra, and anchorId from "anchorId". Together
     * they key the post request, the praise request, the comment fragment and each new comment.
     */
    private String dynamicId;
    private String anchorId;
    /**
     * Set to "1" in initDate when the logged-in user's anchorperson id equals anchorId.
     */
    private String isAnchorperson = "0";
    /**
     * Chosen in initDate: anchorId when the user is this post's anchor, otherwise the user's own
     * id.
     */
    private String discussantId;
    /**
     * Reply target. The CommentGetFirstEvent handler fills these three fields, and taps on the
     * comment count or the input box set them back to null. publishToServer passes them with the
     * new comment, so null values mean a comment on the post itself.
     */
    private String replyUserName;
    private String replyUserId;
    private String replyCommentid;
    /**
     * Set by gotoLogin so that onResume knows to reload once the user comes back logged in.
     */
    private boolean isToLogin = false;
    private ImageView ivLinkIcon;
    private TextView tvLinkTitle;
    private RelativeLayout rlLink;
    private AtMostGridView gradviewPhoto;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvDelete;
    private EditText etComment;
    /**
     * True only until the first getAnchorDynamicInfo call, so the blocking wait dialog appears for
     * the first load and not for refreshes.
     */
    private boolean isFirst = true;
    private ObservableScrollView scrollView;
    private PtrClassicFrameLayout ptrFrameLayout;
    private TextView noCommentTxt;

    @Override
    protected void LoadFram() {
        // The views that InitView looks up by id come from this layout.
        setContentView(R.layout.activity_anchor_dymanic_detail);
    }

    @Override
    protected void InitView() {
        initHeader("动态正文");
        dynamicId = getIntent().getStringExtra("dynamicId");
        anchorId = getIntent().getStringExtra("anchorId");
        noCommentTxt = (TextView) findViewById(R.id.no_comment_txt);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        linearLayout = (LinearLayout) findViewById(R.id.ll_dynamic_info);
        // Stays hidden until a successful response fills it in onResultOk, so empty placeholders
        // are not shown while loading.
        scrollView.setVisibility(View.INVISIBLE);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        rlLink = (RelativeLayout) findViewById(R.id.rl_link);
        ivLinkIcon = (ImageView) findViewById(R.id.iv_link_icon);
        tvLinkTitle = (TextView) findViewById(R.id.tv_link_title);
        gradviewPhoto = (AtMostGridView) findViewById(R.id.gradview_photo);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        etComment = (EditText) findViewById(R.id.et_input);
        commentSendBtn = (TextView) findViewById(R.id.input_send);
        // Focusable but not focusable in touch mode, so a first tap does not start editing. The
        // tap reaches onClick, which checks login before it enables touch focus and shows the
        // keyboard.
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(false);
        etComment.requestFocus();
        tvDelete.setOnClickListener(this);
        tvPraiseNum.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        commentSendBtn.setOnClickListener(this);
        etComment.setOnClickListener(this);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Both pull checks test scrollView rather than the frame's content view. A pull down
        // starts only when scrollView is at its top, and a pull up only when it is at its bottom.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, scrollView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pull-up loads nothing here. It posts a type-4 DynamicCommentEvent for other
                // subscribers and ends the gesture at once.
                DynamicCommentEvent event = new DynamicCommentEvent();
                event.setType(4);
                EventBus.getDefault().post(event);
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                YLog.v("refresh");
                // Pull-down reloads the post and rebuilds the comment fragment.
                initDate();
            }
        });
        initDate();
    }

    private LinearLayout linearLayout;
    private TextView tvCommentNum;
    private TextView tvPraiseNum;
    private TextView commentSendBtn;

    private void initDate() {
        // The wait dialog is shown only on the first call, because getAnchorDynamicInfo clears
        // isFirst. Each of its callbacks dismisses the dialog.
        if (isFirst) {
            DialogUtils.showWaitDialog(this, "加载中...");
        }
        getAnchorDynamicInfo();
        // The refresh header is ended right after the request starts, not when the response
        // arrives.
        ptrFrameLayout.refreshComplete();
        // Moving focus to the post container keeps etComment from holding focus after a reload.
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.requestFocus();
        // Example: a user whose anchorperson id equals anchorId comments as that anchor, giving
        // discussantId = anchorId and isAnchorperson = "1". Any other user, anchor or not, gets
        // their own user id.
        if (StringUtils.isNotEmpty(UserInfo.getUser().getAnchorpersonId())) {
            if (UserInfo.getUser().getAnchorpersonId().equals(anchorId)) {
                discussantId = anchorId;
                isAnchorperson = "1";
            } else {
                discussantId = UserInfo.getUser().getId();
            }
        } else {
            discussantId = UserInfo.getUser().getId();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each call replaces the fragment in R.id.ll_comment with a new one, so every refresh
        // restarts the comment list. commitAllowingStateLoss lets the commit go through even after
        // the activity has saved its state, though that change can be lost on restore.
        DynamicCommentFragment commentFragment = DynamicCommentFragment.getInstance(CommentType.ANCHOR_DYNAMIC, anchorId, dynamicId);
        transaction.replace(R.id.ll_comment, commentFragment).commitAllowingStateLoss();
    }

    private void getAnchorDynamicInfo() {
        // Cleared before the request is sent, so later initDate calls skip the wait dialog even if
        // this request fails.
        isFirst = false;
        String userId;
        // A logged-in user is identified by their user id, otherwise Constants.MAC is sent in its
        // place. The isIsPraise flag in the reply is read for that id.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new DynamicApi().getAnchorDynamicInfo(this, dynamicId, userId, new CallBack<DynamicInfoBean>(this) {
            @Override
            public void onResultOk(DynamicInfoBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // A null object in an OK result is treated as a deleted post: a toast is shown and
                // the page closes.
                if (result.getObject() != null) {
                    final DynamicInfoBean.DynamicBean db = result.getObject();
                    if (!TextUtils.isEmpty(db.getAnchorImg())) {
                        YPic.with(AnchorDynamicDetailActivity.this).shape(YPic.Shape.CIRCLE).into(ivIcon).load(db.getAnchorImg());
                    }
                    scrollView.setVisibility(View.VISIBLE);
                    tvName.setText(db.getAnchorName());
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_host_logo, 0);
                    tvPraiseNum.setText(db.getPraiseCount() + "");
                    tvCommentNum.setText(db.getCommentNum() + "");
                    // The placeholder covers the comment area only when the server reports zero
                    // comments.
                    if (db.getCommentNum() == 0) {
                        noCommentTxt.setVisibility(View.VISIBLE);
                        noCommentTxt.setText("暂无评论");
                    } else {
                        noCommentTxt.setVisibility(View.GONE);
                    }
                    tvTime.setText(db.getCreateTime());
                    tvContent.setText(db.getContent());
                    // The server's praise state and count seed these fields. The praise click
                    // handler and undoPraise work from them afterwards.
                    isPraise = db.getIsPraise();
                    praseNum = db.getPraiseCount();
                    if (1 == db.getIsPraise()) {
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                    } else {
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                    }

                    // Type "0" is an image post shown in the grid and type "1" is a link card. For
                    // any other type neither branch runs, so rlLink and the grid keep their layout
                    // visibility.
                    if (db.getType().equals("0")) {
                        rlLink.setVisibility(View.GONE);
                        if (db.getImgList() != null) {
                            gradviewPhoto.setVisibility(View.VISIBLE);
                            gradviewPhoto.setAdapter(new GridPicAdapter(AnchorDynamicDetailActivity.this, db.getImgList()));
                            gradviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Tapping a picture opens the full image viewer at that index
                                    // with the whole list. The list is cast to Serializable so it
                                    // can travel in the Intent.
                                    startActivity(new Intent(AnchorDynamicDetailActivity.this,
                                            BigImageActivity.class).putExtra("position", position).putExtra("list", (Serializable) db.getImgList()));
                                }
                            });
                        }
                    } else if (db.getType().equals("1")) {
                        rlLink.setVisibility(View.VISIBLE);
                        gradviewPhoto.setVisibility(View.GONE);
                        tvLinkTitle.setText(db.getTitle());
                        if (!TextUtils.isEmpty(db.getCover())) {
                            YPic.with(AnchorDynamicDetailActivity.this).into(ivLinkIcon).load(db.getCover());
                        }
                        rlLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The link card opens the web page activity with the post's link
                                // and title as the "htmlurl" and "htmltitle" extras.
                                Intent intent = new Intent(AnchorDynamicDetailActivity.this, MusicHtmlActivity.class);
                                intent.putExtra("htmlurl", db.getLinkUrl());
                                intent.putExtra("htmltitle", db.getTitle());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    YToast.shortToast(AnchorDynamicDetailActivity.this, "内容已被删除，无法查看!");
                    finish();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                // On an empty response the placeholder shows a load failure. The praise label is
                // reset to the last known praseNum, which is zero before any success.
                noCommentTxt.setVisibility(View.VISIBLE);
                noCommentTxt.setText("加载失败");
                tvPraiseNum.setText(String.valueOf(praseNum));
            }

            @Override
            public void onResultError(DynamicInfoBean result) {
                super.onResultError(result);
                // An error only closes the dialog, so any content from an earlier load stays on
                // screen.
                DialogUtils.dismissDialog();
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the comment count starts a new top-level comment: it restores the default
            // hint, clears the reply target and shows the keyboard.
            case R.id.tv_comment_num:
                if (Constants.userMode != null && Constants.isLogin) {
                    etComment.setHint("写评论");
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etComment, 0);
                    replyUserId = null;
                    replyUserName = null;
                    replyCommentid = null;
                } else {
                    gotoLogin();
                }
                break;
            // Same as the comment-count case, except the hint is left as it is.
            case R.id.et_input:
                if (Constants.userMode != null && Constants.isLogin) {
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    InputMethodManager inputManager2 = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager2.showSoftInput(etComment, 0);
                    replyUserId = null;
                    replyUserName = null;
                    replyCommentid = null;
                } else {
                    gotoLogin();
                }
                break;
            case R.id.input_send:
                //发表评论
                if (Constants.userMode != null && Constants.isLogin) {
                    publishToServer();
                } else {
                    gotoLogin();
                }
                break;
            // The label changes before the server answers. For example, from not praised with 5, a
            // tap shows 6 and the selected icon, and sendPraise then confirms or reverts it.
            case R.id.tv_praise_num:
                if (Constants.userMode != null && Constants.isLogin) {
                    if (isPraise == 0) {
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                        isPraise = 1;
                        tvPraiseNum.setText(String.valueOf(++praseNum));
                    } else {
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                        isPraise = 0;
                        tvPraiseNum.setText(String.valueOf(--praseNum));
                    }
                    sendPraise(this);
                } else {
                    gotoLogin();
                }
                break;
            default:
                break;
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
        // onResume reads this flag to reload the post once login has succeeded.
        isToLogin = true;
    }

    private int isPraise = 0;
    private int praseNum = 0;

    private void sendPraise(final Context context) {
        // Sends the praise toggle for this post, passing "3" and providerCode as given. When rt ==
        // 1, the server's sum and tag replace the label, while isPraise and praseNum keep their
        // local values. Error and null responses call undoPraise.
        new CommentApi().sendPraise(context, dynamicId, "3", HttpClentLinkNet.providerCode,
                new CallBack<PraiseBean>(context) {
                    @Override
                    public void onResultOk(PraiseBean result) {
                        super.onResultOk(result);
                        if (result.getRt() == 1) {
                            tvPraiseNum.setText("" + result.getSum());
                            if (result.getTag() == 1) {
                                tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                            } else {
                                tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onResultError(PraiseBean result) {
                        super.onResultError(result);
                        undoPraise();
                        YToast.shortToast(context, result.getDes());
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        undoPraise();
                    }
                });
    }

    private void undoPraise() {
        // Reverses the change made in onClick. Example: a tap moved isPraise from 0 to 1 and
        // praseNum from 5 to 6. Here isPraise flips back to 0, so praseNum drops by one to 5 and
        // the plain icon returns.
        isPraise = isPraise == 0 ? 1 : 0;
        praseNum += isPraise == 1 ? 1 : -1;
        tvPraiseNum.setText(String.valueOf(praseNum));
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(isPraise == 1 ? R.drawable.icon_good_selected : R.drawable.icon_good, 0, 0, 0);
    }

    private void cleanAndHide() {
        // Clears the typed text, restores the default hint and hides the keyboard. The reply
        // fields are left as they are.
        etComment.setText("");
        etComment.setHint("写评论");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // A comment picked in the list arrives here and becomes the reply target. A blank name
        // falls back to an anonymous-user label in the hint. The id, name and comment id are
        // stored for publishToServer.
        String name = event.getComment().getDiscussantName();
        if (StringUtils.isNotEmpty(name)) {
            etComment.setHint("回复  " + name + ":");
        } else {
            etComment.setHint("回复  匿名用户:");
        }
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etComment, 0);
        replyUserId = event.getComment().getDiscussantId();
        replyUserName = event.getComment().getDiscussantName();
        replyCommentid = event.getComment().getId();
    }

    /**
     * 事件类型为1时刷新动态详情
     */
    @Subscribe
    public void onEvent(DynamicCommentEvent event) {
        // Other types are ignored here, including 3 and 4, which this class posts itself.
        if (event.getType() == 1) {
            getAnchorDynamicInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the page leaves the foreground.
        InputMethodUtils.hide(this);
    }

    /**
     * 发表评论
     */
    public void publishToServer() {
        // Text that is empty or only whitespace is rejected with a toast before any request is
        // made.
        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
            YToast.shortToast(this, "评论不能为空");
            return;
        }
        DialogUtils.showWaitDialog(this, "正在发送...");
        // The send button stays disabled until a callback runs, which blocks duplicate sends. Each
        // of the three callbacks enables it again.
        commentSendBtn.setClickable(false);
        // Apart from the text and dynamicId, only the reply fields and CommentType.ANCHOR_DYNAMIC
        // carry values; every other argument is an empty string or null. replyCommentid is passed
        // twice.
        new CommentApi().sendComment(this, "", "", etComment.getText().toString(),
                dynamicId, null, replyCommentid, replyUserId, replyUserName,
                null, null, CommentType.ANCHOR_DYNAMIC, replyCommentid, "", "", "",
                new CallBack<SendCommentBean>(this) {
                    @Override
                    public void onResultOk(SendCommentBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // After a successful send the post is reloaded so that its comment count
                        // updates. A type-3 event is then posted for other subscribers.
                        getAnchorDynamicInfo();
                        DynamicCommentEvent event = new DynamicCommentEvent();
                        event.setType(3);
                        EventBus.getDefault().post(event);
                        YToast.shortToast(AnchorDynamicDetailActivity.this, result.getDes());
                        cleanAndHide();
                        commentSendBtn.setClickable(true);
                    }

                    @Override
                    public void onResultError(SendCommentBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(AnchorDynamicDetailActivity.this, result.getDes());
                        // A failed send still clears the input, so the typed text is lost.
                        cleanAndHide();
                        commentSendBtn.setClickable(true);
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                        cleanAndHide();
                        commentSendBtn.setClickable(true);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when this resume follows gotoLogin and the user is now logged in. If the
        // user came back without logging in, isToLogin stays true, so a later resume after login
        // still reloads.
        if (isToLogin && Constants.isLogin && Constants.userMode != null) {
            initDate();
            isToLogin = false;
        }
    }
}
