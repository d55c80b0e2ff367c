/*
 * Plays a live or on-demand video alongside its comment list, like count, host, info and
 * video-list panels, and gift and share actions. onCreate binds the views, then initView reads the
 * launch Intent and adds VideoFragment to the video area. It also adds three hidden panel
 * fragments, builds the comment adapter and starts the first comment-page and like-state requests.
 * After that, the screen is driven by clicks and by EventBus events that resize or pause the
 * video, open the reply bar or reload comments. getIntentData must fill id, type and isLive before
 * any request is built. Voice clips in comments share one reusable MediaPlayer tracked by
 * mediaState.
 */
package com.calvetia.reducefat.module.video;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.Api.gift.GiftApi;
import com.calvetia.reducefat.Api.gift.ReqGiftBean;
import com.calvetia.reducefat.Api.gift.ReqGiftSend;
import com.calvetia.reducefat.Api.gift.RewardSwitchBean;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.gift.GiftFragment;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.events.VideoRefreshEvent;
import com.calvetia.reducefat.module.comment.CommentAdapter;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.play.topic.CreateVoteActivity;
import com.calvetia.reducefat.module.play.topic.NewTopicActivity;
import com.calvetia.reducefat.module.play.topic.TopicFragment;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.ConvertUtils;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so a single onClick handles every clickable view, and
 * OnGiftSendListener so GiftFragment can report a sent gift to onSend.
 */
public class VideoPlayActivity extends AppActivity implements View.OnClickListener,GiftFragment.OnGiftSendListener {

    @Bind(R.id.video_area_layout)
    FrameLayout videoAreaLayout;
    @Bind(R.id.head_layout)
    LinearLayout headerLayout;
    @Bind(R.id.reward_img)
    ImageView rewardImg;
    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;
    @Bind(R.id.et_input)
    EditText commentEdt;
    @Bind(R.id.view_input)
    View viewInput;
    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.iv_text)
    LinearLayout commentBtn;//评论
    @Bind(R.id.iv_share)
    ImageView shareImg;//分享
    @Bind(R.id.iv_gift)
    ImageView giftImg;//礼品
    @Bind(R.id.input_send)
    TextView sendBtn;//发送

    @Bind(R.id.video_tab_host_img)
    TextView videoTabHostImg;
    @Bind(R.id.video_tab_live_txt)
    TextView videoTabLiveTxt;
    @Bind(R.id.video_tab_other_txt)
    TextView videoTabOtherTxt;
    @Bind(R.id.video_tab_info_img)
    ImageView videoTabInfoImg;
    @Bind(R.id.video_tab_interact_img)
    ImageView videoTabInteractImg;

    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;

    @Bind(R.id.praise_img)
    ImageView praiseImg;
    @Bind(R.id.praise_num_txt)
    TextView praiseNumTxt;

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.right_txt)
    TextView rightTxt;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    /**
     * 评论用到的变量
     */
    private String type;//9：视频直播评论,10：视频点播评论

    //player
    private MediaPlayer mediaPlayer = new MediaPlayer();
    //fragment list
    private VideoFragment videoFragment;
    /**
     * The three panel fragments are created in initView and start hidden. onClick shows and hides
     * them. hostListFragment is also rebuilt on every pull-to-refresh.
     */
    private VideoListFragment videoListFragment;
    private VideoInfoFragment videoInfoFragment;
    private HostListFragment hostListFragment;
    private GiftFragment giftFragment;
    private FragmentManager fragmentManager;
    private TopicFragment topicFragment;
    //request params
    private String channelId, url, videoTitle, videoContent, coverUrl;
    /**
     * id is sent with every request as a string (id + ""). It falls back to 0 when the Intent has
     * no "id" extra.
     */
    private int id, plateId;//直播或者点播视频Id
    /**
     * Set from isLive in getIntentData and used only as an argument to VideoListFragment.
     */
    private int videoType;//11： 直播,12：点播
    /**
     * Comes from the Intent and is replaced by a VideoRefreshEvent only when that event carries a
     * non-null list. It may be null, which share checks for.
     */
    private List<AnchorpersonListEntity> hostList;
    /**
     * Remembers that the keyboard was seen open, so the layout listener resets the input bar once
     * per close rather than on every layout pass.
     */
    boolean isOpened = false;//是否点开键盘


    //是否直播
    private boolean isLive, isBroadcasting = true;

    private CommentAdapter commentAdapter;
    /**
     * Handed to the adapter. The comment code reads and changes the list through
     * commentAdapter.getList().
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();

    /**
     * Lives inside a list footer. getCommentList shows it only when a response leaves the adapter
     * list empty.
     */
    View emptyView;
    /**
     *   变量
     */
    private int fId = 0;//评论分页标记
    /**
     * The four reply fields are set by showCommentBar and read by publishToServer, which sends
     * them as they stand. They change only when the next reply event arrives.
     */
    private String replyCommentId;//带评论bar回复的评论的id,为一级评论的id
    private String beReplyCommentId;//带评论bar回复的评论的id,为二级评论的id，可能为空
    private String replyUserId;//带评论bar回复的评论的用户Id
    private String replyUserName;//带评论bar回复的评论的用户name
    /**
     * playVoice skips a call only while the state is 1 and the URL is the same. onPrepared moves
     * it to 2, and completion, errors and stopVoice return it to 0.
     */
    private int mediaState = 0;//mediaPlayer的状态 // 0 准备状态,1 准备中，2准备完毕
    /**
     * Starts as an empty string, so the equals call in playVoice has a non-null receiver before
     * the first clip.
     */
    private String currentVoiceUrl = "";//当前播放的语音URL

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, so the screen timeout does not
        // interrupt playback.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        // Must follow setContentView so the binder can find the views. initView then relies on
        // every bound field being set.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The order matters. getIntentData runs first because initHead, initVideoTab, the fragment
     * factories and the adapter all read the fields it fills.
     */
    private void initView() {
        //intent
        getIntentData();
        //head
        initHead();
        initRefresh();
        initVideoTab(0);
        commentBtn.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        giftImg.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        praiseImg.setOnClickListener(this);
        //1、video
        videoFragment = VideoFragment.getInstance(url, isLive, isBroadcasting);
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state. The cost is that the change is not kept if the activity is recreated
        // from that saved state.
        fragmentManager.beginTransaction()
                .add(R.id.video_area_layout, videoFragment)
                .commitAllowingStateLoss();
        //2、list
        videoListFragment = VideoListFragment.getInstance(videoType, id, plateId);
        // HostListFragment gets "2" for live and "3" for on-demand. onRefreshBegin repeats the
        // same choice when it rebuilds the fragment.
        String objType;
        if (isLive) {
            objType = "2";//直播
        } else {
            objType = "3";//点播
        }
        hostListFragment = HostListFragment.getInstance(hostList, id + "", objType);
        videoInfoFragment = VideoInfoFragment.getInstance(videoTitle, videoContent, coverUrl);
        // All three panels are attached and hidden in one transaction, so only the video and the
        // comment list appear at start. The custom animations are set after the replace calls, so
        // they apply to the hide operations that follow.
        fragmentManager.beginTransaction()
                .replace(R.id.video_list_layout, videoListFragment)
                .replace(R.id.host_list_layout, hostListFragment)
                .replace(R.id.video_info_layout, videoInfoFragment)
                .setCustomAnimations(0, 0, R.anim.in_from_bottom, R.anim.out_from_bottom)
                .hide(videoListFragment)
                .hide(hostListFragment)
                .hide(videoInfoFragment)
                .commitAllowingStateLoss();
        //3、评论
        commentAdapter = new CommentAdapter(this, dataList, UserInfo.getAnchorpersonUserId(), UserInfo.isAnchor(hostList), type);
        // The adapter hands voice-clip URLs back through this callback, so every clip plays
        // through the activity's own MediaPlayer in playVoice.
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });
        //4 interact
        if (isLive) {
            // Only live videos get the interact header and a TopicFragment, which gets the channel
            // id, the video id and the host list. On-demand videos hide the gift button instead.
            View interactHeader = LayoutInflater.from(this).inflate(R.layout.header_interact, null);
            topicFragment = TopicFragment.getInstance("", "", channelId, String.valueOf(id), hostList);
            // The header and footer are added before setAdapter, which older ListView versions
            // require. Passing false makes neither of them selectable.
            listView.addHeaderView(interactHeader, null, false);
            fragmentManager.beginTransaction()
                    .replace(R.id.interact_fragment, topicFragment)
                    .commitAllowingStateLoss();

        } else {
            // For live videos the gift button starts visible, and getRewardSwitch later sets it
            // from the server switch.
            giftImg.setVisibility(View.GONE);
        }
        //5
        View emptyFooter = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyView = emptyFooter.findViewById(R.id.empty_view);
        // Hidden until a response shows the list is empty, so no empty message flashes before the
        // first page arrives.
        emptyView.setVisibility(View.GONE);
        listView.addFooterView(emptyFooter, null, false);

        listView.setAdapter(commentAdapter);
        // fId is still 0 here, so this first call clears the list and fills it with page one.
        getCommentList();
        getIsParse();
        setListenerToRootView();
        //统计使用指数
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread two seconds after opening, via a Handler created there.
                // Live videos send "17" and on-demand videos send "18" as the action code.
                UploadUserAction.UploadAction("0", "" + id, HttpClentLinkNet.providerCode, isLive ? "17" : "18", "0");
            }
        }, 2 * 1000);
    }

    /**
     * Styles the shared title bar for the dark video area with a white title and back icon over a
     * transparent header background. A back click goes to backOrFinish.
     */
    private void initHead() {
        titleTxt.setText(videoTitle);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        backImg.setOnClickListener(this);
        backImg.setImageResource(R.drawable.icon_back_white);
        headerLayout.setBackgroundResource(R.drawable.icon_backgroung_trans);
    }

    /**
     * Called with 0 at start and again with 0 or 1 on each tab click. Each call registers the same
     * listeners again, and setOnClickListener replaces the earlier ones.
     */
    private void initVideoTab(int index) {
        // The host label opens the host panel (the onClick branch for it had no listener).
        videoTabHostImg.setOnClickListener(this);
        videoTabInfoImg.setOnClickListener(this);
        videoTabInteractImg.setOnClickListener(this);
        videoTabLiveTxt.setOnClickListener(this);
        videoTabOtherTxt.setOnClickListener(this);
        // On-demand videos hide both text tabs and the interact icon. The icon is also hidden for
        // users who are not hosts, so it shows only for a host on a live video.
        if (!isLive) {
            videoTabLiveTxt.setVisibility(View.GONE);
            videoTabOtherTxt.setVisibility(View.GONE);
            videoTabInteractImg.setVisibility(View.GONE);
        }
        if (!UserInfo.isAnchor(hostList)) {
            videoTabInteractImg.setVisibility(View.GONE);
        }
        // The chosen tab gets the primary color, 20 sp text and a scaleY pulse from 1 to 1.1 and
        // back over 500 ms. The other tab gets brown 15 sp text. Any index other than 0 or 1
        // leaves both tabs unchanged.
        switch (index) {
            case 0:
                videoTabLiveTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                videoTabOtherTxt.setTextColor(getResources().getColor(R.color.font_brown));
                ObjectAnimator anim = ObjectAnimator.ofFloat(videoTabLiveTxt, "scaleY", 1f, 1.1f, 1f);
                anim.setDuration(500);
                anim.start();
                videoTabLiveTxt.setTextSize(20);
                videoTabOtherTxt.setTextSize(15);

                break;
            case 1:
                videoTabLiveTxt.setTextColor(getResources().getColor(R.color.font_brown));
                videoTabOtherTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimator otherAnim = ObjectAnimator.ofFloat(videoTabOtherTxt, "scaleY", 1f, 1.1f, 1f);
                otherAnim.setDuration(500);
                otherAnim.start();
                videoTabLiveTxt.setTextSize(15);
                videoTabOtherTxt.setTextSize(20);
                break;
        }
    }


    /**
     * Missing extras fall back to false, 0 or null, except isBroadcasting, which defaults to true.
     * For example, a launch with isLive true and id 57 yields type "9", videoType 11 and request
     * ids "57".
     */
    private void getIntentData() {
        isLive = getIntent().getBooleanExtra("isLive", false);
        url = getIntent().getStringExtra("url");
        // The cast is unchecked, so whatever list the caller stored under "hostList" is used as
        // is. It is null when the extra is absent.
        hostList = (List<AnchorpersonListEntity>) getIntent().getSerializableExtra("hostList");
        type = isLive ? "9" : "10";
        id = getIntent().getIntExtra("id", 0);
        videoTitle = getIntent().getStringExtra("videoTitle");
        coverUrl = getIntent().getStringExtra("coverUrl");
        videoContent = getIntent().getStringExtra("videoContent");
        isBroadcasting = getIntent().getBooleanExtra("isBroadcasting", true);
        //统计行为
        TrackerPath.COMMENT_EVENT_NAME = videoTitle;

        videoType = isLive ? 11 : 12;
        plateId = getIntent().getIntExtra("plateId", 0);
    }

    /**
     * Returns the cover URL read from the Intent, which may be null.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    private void initRefresh() {
        // Pull-down reloads the first comment page, the like state and the host panel. Pull-up at
        // the list end fetches the page after the current fId cursor. Both checks look at listView
        // rather than the content view passed in.
        ptrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame,
                                              View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor makes the response handler clear the list before adding the
                // new page.
                fId = 0;
                getCommentList();
                getIsParse();
                // Live pages also post a type-0 refresh tagged with TAG.
                // onEvent(CommentRefreshEvent) skips events carrying this tag, so this page is not
                // reloaded a second time.
                if (isLive) {
                    CommentRefreshEvent event = new CommentRefreshEvent();
                    event.setType(0);
                    event.setTag(TAG);
                    EventBus.getDefault().post(event);
                }
                //更新主播列表
                String s;
                if (isLive) {
                    s = "2"; //直播
                } else {
                    s = "3"; //点播
                }
                // A fresh HostListFragment replaces the old one and is hidden in the same
                // transaction, so a refresh reloads the hosts without opening the panel.
                hostListFragment = HostListFragment.getInstance(hostList, id + "", s);
                fragmentManager.beginTransaction().replace(R.id.host_list_layout, hostListFragment).hide(hostListFragment).commitAllowingStateLoss();

            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        // fId is the paging cursor. 0 asks for the first page, and each successful response
        // replaces it with result.getCurcount(). The content type is left empty: "5" would ask
        // for reward comments only, and the video's own comments would never be listed.
        new CommentApi().getSpecialCommentList(VideoPlayActivity.this,
                "",
                "",
                id + "",
                fId + "",
                type,
                UserInfo.getAnchorpersonUserId(),
                new CallBack<CommentBean>(VideoPlayActivity.this) {
                    // Each of the three handlers ends with refreshComplete, so the pull-to-refresh
                    // layout leaves its loading state whatever the outcome.
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        ptrLayout.refreshComplete();
                        // Example: with fId 0, a response with curcount 20 and 20 comments clears
                        // the list, adds all 20 and stores 20. The next pull-up then sends "20"
                        // and appends the following page.
                        if (fId == 0) {
                            commentAdapter.getList().clear();
                        }
                        // The cursor is taken from the response before the checks below, so the
                        // toast test sees the updated value.
                        fId = result.getCurcount();
                        if (result.getCon() != null) {
                            commentAdapter.getList().addAll(result.getCon());
                        }
                        commentAdapter.notifyDataSetChanged();
                        if(commentAdapter.getList().size()>0){
                            emptyView.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // The "no more data" toast appears only when the updated cursor is
                        // non-zero and the page brought no comments, so an empty first page with
                        // curcount 0 shows only the empty view.
                        if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                            YToast.shortToast(VideoPlayActivity.this, getResources().getString(R.string.no_more_date_to_load));
                        }
                    }

                    // A null result keeps the current list and only updates the empty view. The
                    // type-2 event it posts is not handled by this activity's onEvent, which
                    // reacts only to types 0 and 1.
                    @Override
                    public void onNull() {
                        super.onNull();
                        ptrLayout.refreshComplete();
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(2);
                        EventBus.getDefault().post(event);
                        if(commentAdapter.getList().size()>0){
                            emptyView.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors only stop the spinner. The list and fId stay as they were, so the
                    // next pull-up asks for the same page again.
                    @Override
                    public void onResultError(CommentBean result) {
                        super.onResultError(result);
                        ptrLayout.refreshComplete();
                    }
                });
    }

    /**
     * 键盘弹出
     */
    public void setListenerToRootView() {
        // Detects the soft keyboard from the content view's height. When the window root is more
        // than 350 px taller than the content view, the keyboard is treated as open.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: a root 1920 px high and content 1400 px high give 520, which is
                        // above 350, so the keyboard counts as open. When the difference falls
                        // back, isOpened is true, so the bar is reset once and the flag cleared.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 350) {
                            isOpened = true;
                            // While the keyboard is open the viewInput placeholder is hidden. On
                            // close it returns, and the edit text's text and reply hint are
                            // cleared, which drops a half-typed reply.
                            viewInput.setVisibility(View.GONE);
                        } else if (isOpened == true) {
                            viewInput.setVisibility(View.VISIBLE);
                            commentEdt.setText("");
                            commentEdt.setHint("");
                            isOpened = false;
                        }
                    }
                });
    }

    /**
     * 返回 VideoListBean createVideoBean
     */
    public VideoListBean.VideosBean createVideoBean() {
        // Only id, URL and title are filled, all taken from the Intent data.
        VideoListBean.VideosBean bean = new VideoListBean.VideosBean();
        bean.setId(id);
        bean.setVideoUrl(url);
        bean.setVideoTitle(videoTitle);
        return bean;
    }

    /**
     * Applies video details loaded elsewhere. The channel id is always replaced, and the host list
     * only when the event carries one. Events without a bean or its video info are ignored.
     */
    @Subscribe
    public void onEvent(VideoRefreshEvent event) {
        if (event.getVideoListBean() == null || event.getVideoListBean().getVideoInfo() == null) {
            return;
        }
        VideoListBean bean = event.getVideoListBean();
        channelId = bean.getVideoInfo().getChannelId();
        if (bean.getVideoInfo().getAnchorpersonList() != null) {
            hostList = bean.getVideoInfo().getAnchorpersonList();
        }
        if (isLive) {
            // getRewardSwitch sends channelId, so it is called only after channelId is set above.
            getRewardSwitch();
            videoFragment.showNotStart(bean.getVideoInfo().getStartTime());
        }
        if (!TextUtils.isEmpty(String.valueOf(bean.getVideoInfo().getVideoPv()))) {
            // The participant count goes into the title bar's right text, styled white with an
            // outlined background and formatted by ConvertUtils.
            rightTxt.setVisibility(View.VISIBLE);
            rightTxt.setTextColor(getResources().getColor(R.color.white));
            rightTxt.setBackgroundResource(R.drawable.shape_white_square_empty);
            rightTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getVideoInfo().getVideoPv())) + "人参与");
        }
    }

    /**
     * 101 shrinks the video area to 202 × Screen.density pixels high and shows the input bar, and
     * 102 makes it full screen. 201 and 202 hide and show the header. 301 pauses the video. 302
     * pauses it through pauseByReply and sets the adapter flag that lets the end of a voice clip
     * resume it. 303 stops the clip, and 401 toggles the like.
     */
    @Subscribe
    public void onEvent(VideoEvent event) {
        switch (event.getEvent()) {
            case 101://小屏模式
                LinearLayout.LayoutParams areaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (Screen.density * 202));
                videoAreaLayout.setLayoutParams(areaParams);
                inputLayout.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 102://全屏模式
                LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                videoAreaLayout.setLayoutParams(fullParams);
                inputLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdt.getWindowToken(), 0);
                // Clearing isOpened keeps the layout listener from treating the next size change
                // as a keyboard close that would reset the edit text.
                isOpened = false;
                commentEdt.setVisibility(View.GONE);
                viewInput.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rewardImg.setVisibility(View.GONE);
                break;
            case 201:
                headerLayout.setVisibility(View.GONE);
                break;
            case 202:
                headerLayout.setVisibility(View.VISIBLE);
                break;
            case 301:
                videoFragment.pause();
                break;
            case 302:
                videoFragment.pauseByReply();
                if (commentAdapter != null) {
                    commentAdapter.setbPauseByCommentListern(true);
                }
                break;
            case 303:
                stopVoice();
                break;
            case 401://点赞
                setParse();
                break;
        }
    }

    /**
     * EventBus 一级评论
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        showCommentBar(event, null);
    }

    /**
     * EventBus 二级评论
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        showCommentBar(null, event);
    }

    /**
     * 显示评论Bar
     *
     * @param event
     */
    private void showCommentBar(CommentGetFirstEvent event, CommentGetSecondEvent secondEvent) {
        // Callers pass exactly one non-null event. A first-level reply targets the comment itself,
        // takes the user fields from its reply fields and clears beReplyCommentId. A second-level
        // reply keeps the parent id in replyCommentId, the replied comment in beReplyCommentId,
        // and its discussant as the user.
        String name = "";
        if (event != null) {
            name = event.getComment().getDiscussantName();
            replyCommentId = event.getComment().getId();
            replyUserId = event.getComment().getReplyUserId();
            replyUserName = event.getComment().getReplyUserName();
            beReplyCommentId = null;
        } else if (secondEvent != null) {
            name = secondEvent.getSecondComment().getDiscussantName();
            replyCommentId = secondEvent.getSecondComment().getReplyCommentId();
            replyUserId = secondEvent.getSecondComment().getDiscussantId();
            replyUserName = secondEvent.getSecondComment().getDiscussantName();
            beReplyCommentId = secondEvent.getSecondComment().getId();
        }
        // An empty discussant name produces the hint with "匿名用户" in its place.
        if (StringUtils.isNotEmpty(name)) {
            commentEdt.setHint("回复" + "  " + name + ":");
        } else {
            commentEdt.setHint("回复" + "  " + "匿名用户" + ":");
        }
        // The edit text is made focusable and focused before showSoftInput, so the keyboard opens
        // for this field. viewInput is then hidden so the edit text takes its place.
        commentEdt.setVisibility(View.VISIBLE);
        commentEdt.setFocusable(true);
        commentEdt.setFocusableInTouchMode(true);
        commentEdt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) commentEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentEdt, 0);
        viewInput.setVisibility(View.GONE);
    }

    /**
     * A type-0 refresh from another screen reloads from the first page. A type-1 refresh fetches
     * with the current cursor, appending the next page unless fId is 0. Other types are ignored.
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        //忽略本页面自己发出的刷新事件
        if (event.getType() == 0 && !TAG.equals(event.getTag())) {
            fId = 0;
            getCommentList();
        } else if (event.getType() == 1) {
            getCommentList();
        }
    }


    /**
     * Each clickable view maps to one action by identity comparison, and the first match ends the
     * chain.
     */
    @Override
    public void onClick(View v) {
        if (v == backImg) {
            backOrFinish();
        } else if (v == commentBtn) {
            // Opens ReplyActivity with startType 2, but only after the mute check in
            // beforestartReplyActivity.
            beforestartReplyActivity(2);
        } else if (v == shareImg) {
            share();
        } else if (v == giftImg) {
            showGift();
        } else if (v == rightImg) {
            share();
        } else if (v == sendBtn) {
            // Sending needs a logged-in user with a loaded profile, otherwise the login screen
            // opens. Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            if (Constants.isLogin && Constants.userMode != null) {
                InputMethodManager inputManager = (InputMethodManager) commentEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(commentEdt.getWindowToken(), 2);
                publishToServer(commentEdt.getText().toString());
            } else {
                turnToLogin();
            }
        } else if (v == videoTabLiveTxt) {
            // The live tab hides all three panels, while the other tab shows only the video list.
            initVideoTab(0);
            fragmentManager.beginTransaction()
                    .hide(videoListFragment)
                    .hide(hostListFragment)
                    .hide(videoInfoFragment)
                    .commitAllowingStateLoss();
        } else if (v == videoTabOtherTxt) {
            initVideoTab(1);
            fragmentManager.beginTransaction()
                    .show(videoListFragment)
                    .hide(hostListFragment)
                    .hide(videoInfoFragment)
                    .commitAllowingStateLoss();
        } else if (v == videoTabHostImg) {
            // Toggles the host panel with the slide animation. Opening it also hides the info
            // panel, but closing it touches nothing else.
            if (hostListFragment.isHidden())
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                        .show(hostListFragment)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
            else
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                        .hide(hostListFragment)
                        .commitAllowingStateLoss();

        } else if (v == videoTabInfoImg) {
            showVideoDetail(this);

        } else if (v == videoTabInteractImg) {
            showInteractDialog();
        } else if (v == praiseImg) {
            setParse();
        }
    }


    /**
     * Offers two creation screens, each given the video id as "liveVideoId". The popup is anchored
     * to the interact icon.
     */
    private void showInteractDialog() {
        VideoInteractPopupWindow window = new VideoInteractPopupWindow(this, new VideoInteractPopupWindow.OnOptionSelectListener() {
            @Override
            public void onTopicSelected() {
                startActivity(new Intent(VideoPlayActivity.this, NewTopicActivity.class).putExtra("liveVideoId", id + ""));
            }

            @Override
            public void onVoteSeleted() {
                startActivity(new Intent(VideoPlayActivity.this, CreateVoteActivity.class).putExtra("liveVideoId", id + ""));
            }
        });
        window.show(videoTabInteractImg);
    }

    /**
     * The gift request uses the video id as both correlate id and reward object, with object type
     * "2". The sender's host id is set only when non-empty. Registering this activity as listener
     * routes a sent gift to onSend. Without login the login screen opens.
     */
    private void showGift() {
        if (Constants.userMode != null && Constants.isLogin) {
            ReqGiftBean rgb = new ReqGiftBean();
            rgb.setCorrelateId(id + "");
            rgb.setObjectType("2");
            rgb.setRewardObjectId(id + "");
            rgb.setRewardObjectName(videoTitle);
            if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId()))
                rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
            rgb.setUserId(Constants.userMode.getId());
            rgb.setUserName(Constants.userMode.getNickName());
            rgb.setUserLevelIcon(Constants.levelIcon);
            giftFragment = GiftFragment.getInstance(rgb, channelId, hostList);
            giftFragment.setOnGiftSendListener(this);
            giftFragment.show(this.getSupportFragmentManager(), "VideoPlayActivity");
        } else {
            turnToLogin();
        }
    }

    /**
     * In landscape the back action first returns the video to normal size. In any other
     * orientation it closes the activity.
     */
    private void backOrFinish() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoFragment.toNormalScreen();
        } else {
            this.finish();
        }
    }

    /**
     * Blocks a second mute check while one is in flight. Each of the four handlers in
     * getForbidState clears it.
     */
    private boolean bCheckingState = false;//是否正在检测禁言状态

    /**
     * 先检测禁言状态
     * 0：未禁言
     * 1：禁言
     */
    public void beforestartReplyActivity(final int startType) {
        // The login check comes first because getForbidState reads Constants.userMode.getId().
        if (Constants.isLogin && Constants.userMode != null) {
            if (!bCheckingState) {
                getForbidState(startType);
                bCheckingState = true;
            }
        } else {
            turnToLogin();
        }
    }

    /**
     * Ifgag 1 shows the forbid dialog with the server's message. Any other value, or a null
     * result, opens ReplyActivity. Errors and network failures only clear the flag.
     */
    public void getForbidState(final int startType) {
        new UserApi().getForbidState(this,
                Constants.userMode.getId(),
                new CallBack<ForbidBean>(VideoPlayActivity.this) {
                    @Override
                    public void onResultOk(ForbidBean result) {
                        super.onResultOk(result);
                        if (result.getIfgag() == 1) {
                            DialogShow.showForbidDialog(VideoPlayActivity.this, result.getDes());
                        } else {
                            startReplyActivity(startType);
                        }
                        bCheckingState = false;
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        startReplyActivity(startType);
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

    /**
     * Login is checked again because this runs after the mute-check round trip.
     */
    private void startReplyActivity(int startType) {
        if (Constants.isLogin && Constants.userMode != null) {
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("startType", startType);
            intent.putExtra("correlateId", id + "");
            intent.putExtra("type", type);
            // The host list travels as a Serializable extra, so its runtime list type must
            // implement Serializable. A null list is passed as null.
            intent.putExtra("anchorpersonList", (Serializable) hostList);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open, 0);
        } else {
            turnToLogin();
        }
    }

    /**
     * 发布评论
     */
    public void publishToServer(String text) {
        // Text that is empty after trim is rejected with a toast before any request is made.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
        } else {
            // The reply fields are sent as showCommentBar left them. Before any reply event they
            // are all null.
            new CommentApi().sendComment(this, "", "", text, id + "", null,
                    replyCommentId,
                    replyUserId,
                    replyUserName,
                    videoTitle,
                    HttpClentLinkNet.providerCode,
                    type,
                    beReplyCommentId,
                    "", "", "", new CallBack<SendCommentBean>(this) {

                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(VideoPlayActivity.this, result.getDes());
                            commentEdt.setText("");
                            //刷新页面
                            fId = 0;
                            // The cursor is reset before this call, so the reload clears the list
                            // and starts from the first page.
                            getCommentList();
                            //统计发布评论数
                            countUserBehaviour(id + "", videoTitle, "4", type);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            DialogUtils.dismissDialog();
                        }
                    });
        }
    }

    //统计评论、点赞数
    private void countUserBehaviour(String id, String name, String type, String flag) {
        // Maps the comment flag to a video kind: "9" gives "0", "10" gives "1", and anything else
        // leaves it empty. The type parameter is the action code and hides the type field here.
        String videoType = "";
        if ("9".equals(flag)) {//直播
            videoType = "0";
        } else if ("10".equals(flag)) {//点播
            videoType = "1";
        }
        UserBehaviourHttp.countVideo(id, name, type, videoType);
    }

    /**
     * 分享
     */
    private void share() {
        // Anonymous users share with mobileId -1. The video id goes into broadcastId with share
        // type 7 for live, or into videoId with share type 8 for on-demand.
        String userid = "-1";
        if (Constants.isLogin && Constants.userMode != null) {
            userid = Constants.userMode.getId();
        }
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/video?mobileId=" + userid + "&providerCode=3010&inApp=0&version=1.0.0&appCode=3010";
        int curShareType;
        if (isLive) {//直播
            curUrl += "&broadcastId=" + id;
            curShareType = 7;
        } else {//点播
            curUrl += "&videoId=" + id;
            curShareType = 8;
        }
        String anchorpersonId = "";
        if (hostList != null) {
            // Example: hosts with ids 12, a null entry and 34 give "12,34". Null entries are
            // skipped and substring cuts the trailing comma. A null or empty list leaves "".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < hostList.size(); i++) {
                if (hostList.get(i) != null) {
                    sb.append(hostList.get(i).getAnchorpersonId()).append(",");
                }
            }
            if (sb.length() > 0) {
                anchorpersonId = sb.toString().substring(0, sb.length() - 1);
            }
        }
        PlayWxShareUtil.getInstance(VideoPlayActivity.this).share(curUrl, coverUrl, videoTitle, videoContent, anchorpersonId, String.valueOf(id), curShareType);

    }

    /**
     * 点击跳转登陆
     */
    private void turnToLogin() {
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * Repeated taps on a clip that is still preparing are ignored. Any other call resets the
     * player and loads the new URL, which also cuts off a clip already playing. stopVoice may have
     * released and nulled the player, so a new one is made here.
     */
    public void playVoice(String url) {
        if (mediaState == 1 && currentVoiceUrl.equals(url)) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            currentVoiceUrl = url;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous, so mediaState becomes 1 here and playback starts only
            // in onPrepared.
            mediaPlayer.prepareAsync();
            mediaState = 1;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mediaState = 2;
                }
            });
            // When a clip ends, the video resumes only if the adapter flag says the clip paused
            // it, and the flag is then cleared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaState = 0;
                    if (commentAdapter.isbPauseByCommentListern() && videoFragment != null) {
                        videoFragment.resumePlay();
                    }
                    commentAdapter.setbPauseByCommentListern(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener, which clears the flag and may resume the
                    // video.
                    mediaState = 0;
                    //播放语音出错
                    return false;
                }
            });
        } catch (Exception e) {
            // A failing setDataSource or prepare call lands here and is handled like a completed
            // clip.
            e.printStackTrace();
            mediaState = 0;
            if (commentAdapter.isbPauseByCommentListern() && videoFragment != null) {
                videoFragment.resumePlay();
            }
            commentAdapter.setbPauseByCommentListern(false);
        }
    }

    /**
     * Uses the same slide animation as the host panel when closing the video list.
     */
    public void hideVideoList() {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                .hide(videoListFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 获取是否点赞
     */
    public void getIsParse() {
        // Live videos use like type "5" and on-demand "6". Tag 1 shows the gray thumb, and any
        // other value the normal one. Counts above 999 show as "999+", so 1200 displays as "999+"
        // and 42 as "42".
        String parseType = "6";//点播
        if (isLive) {
            parseType = "5";//直播
        }
        new CommentApi().getIsPraise(this, String.valueOf(id), "3010"
                , parseType, new CallBack<PraiseBean>(this) {

                    @Override
                    public void onResultOk(PraiseBean result) {
                        super.onResultOk(result);
                        if (result.getTag() == 1) {
                            praiseImg.setImageResource(R.drawable.thumb_up_gray);
                        } else {
                            praiseImg.setImageResource(R.drawable.thumb_up);
                        }
                        if (result.getSum() > 999) {
                            praiseNumTxt.setText("999+");
                        } else {
                            praiseNumTxt.setText(String.valueOf(result.getSum()));
                        }
                    }
                });
    }

    /**
     * 点赞或取消点赞
     */
    public void setParse() {
        // Sends a like toggle with the same types. Only a result with tag 1 is counted as a like
        // action ("5"), with "0" for live and "1" for on-demand.
        String parseType = "6";//点播
        if (isLive) {
            parseType = "5";//直播
        }
        if (Constants.isLogin && Constants.userMode != null) {
            new CommentApi().sendPraise(VideoPlayActivity.this,
                    String.valueOf(id),
                    parseType,
                    "3010",
                    new CallBack<PraiseBean>(VideoPlayActivity.this) {
                        @Override
                        public void onResultOk(PraiseBean result) {
                            // The icon and count are updated before super.onResultOk runs.
                            if (result.getTag() == 1) {
                                praiseImg.setImageResource(R.drawable.thumb_up_gray);
                                // type is "9" exactly when isLive was true in getIntentData, so
                                // this matches the live and on-demand split used elsewhere.
                                if ("9".equals(type)) {
                                    UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "5", "0");
                                } else {
                                    UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "5", "1");
                                }
                            } else {
                                praiseImg.setImageResource(R.drawable.thumb_up);
                            }
                            if (result.getSum() > 999) {
                                praiseNumTxt.setText("999+");
                            } else {
                                praiseNumTxt.setText(String.valueOf(result.getSum()));
                            }
                            super.onResultOk(result);
                        }
                    });
        } else {
            turnToLogin();
        }
    }

    /**
     * 获取礼物图标是否显示
     */
    private void getRewardSwitch() {
        // Asks the server whether rewards are enabled for channelId.
        new GiftApi().getRewardSwitch(VideoPlayActivity.this, channelId, "", new CallBack<RewardSwitchBean>(VideoPlayActivity.this) {
            @Override
            public void onResultOk(RewardSwitchBean result) {
                super.onResultOk(result);
                // A switch value of "1" shows the gift button, and any other value hides it. A
                // null result leaves it as it was.
                if (result.getSwitchStatus().equals("1")) {
                    giftImg.setVisibility(View.VISIBLE);
                } else {
                    giftImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * 停止播放语音
     */
    public void stopVoice() {
        // Acts only on a clip that is playing. The player is stopped, released and nulled, so
        // playVoice builds a new one. A clip still preparing is not touched here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            commentAdapter.setbPauseByCommentListern(false);
        }
    }

    /**
     * Hides the play proxies' views, pauses the video and marks the fragment as needing a restart
     * when the screen comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoFragment != null) {
            if (videoFragment.vodPlayProxy != null) {
                videoFragment.vodPlayProxy.setVisibility(false);
            }
            if (videoFragment.livePlayProxy != null) {
                videoFragment.livePlayProxy.setVisibility(false);
            }

            videoFragment.pauseByReply();
            videoFragment.setNeedsRestart(true);
        }
    }

    /**
     * The gift fragment is unbound first, then the voice player is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (giftFragment != null) {
            giftFragment.unBindFragment();
        }
        // Releases the voice player.
        stopVoice();
        // stopVoice acts only while a clip is playing, so a player that is idle or preparing is
        // released here instead.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops the video whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        videoFragment.stop();
    }

    /**
     * The video restarts only when ActivityStackManager reports this activity as the current one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (ActivityStackManager.getInstance().getCurrentActivity() instanceof VideoPlayActivity) {
            videoFragment.restart();
        }
    }

    /**
     * If the background player service reports state 1, MyPlayer is paused so its audio and the
     * video do not play together. The on-demand proxy is then made visible and playback resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (XlPlayerService.instance != null) {
            int state = XlPlayerService.instance.getState();
            if (state == 1) {
                MyPlayer.getInstance(this).mPause();
            }
        }
        if (videoFragment != null) {
            if (videoFragment.vodPlayProxy != null) {
                videoFragment.vodPlayProxy.setVisibility(true);
            }
            videoFragment.resumePlay();
        }
    }

    /**
     * Counts a sent gift with action code "8", "0" for live and "1" for on-demand.
     */
    @Override
    public void onSend(ReqGiftSend giftSend) {
        if (isLive) {//直播
            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "8", "0");
        } else {//点播
            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "8", "1");
        }
    }

    /**
     * The dialog is shown first and its content replaced afterwards. The title and text are built
     * with "" + so a null value does not reach setText as null, and the cover loads center-cropped
     * at screen width by 200.
     */
    public void showVideoDetail(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        View view = View.inflate(context, R.layout.video_fragment_introduce, null);
        ImageView picImg = (ImageView) view.findViewById(R.id.pic_img);
        TextView tvTitle = (TextView) view.findViewById(R.id.title_txt);
        TextView tvName = (TextView) view.findViewById(R.id.detail_txt);
        tvTitle.setText("" + videoTitle);
        tvName.setText("" + videoContent);
        YPic.with(context)
                .into(picImg)
                .resize(YPic.screenWidth, 200)
                .scaleType(YPic.Scale.CENTER_CROP)
                .placeHolder(R.drawable.default_play)
                .load(coverUrl);
        // After show, the window is widened to full width and anchored to the bottom.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        dialog.setContentView(view);
    }
}
