/*
 * Runs the live chat room screen for one program. It reads room, column, program, broadcast and
 * status from the intent, then either shows a paged comment list (status "3") or enters a NIM chat
 * room and hosts its message fragment. Custom chat-room messages drive most of the screen: gift
 * animations, per-anchor score and money totals, fan and praise counts, the five resource tags,
 * welfare and red-packet prompts, and switching between a PLVideoView stream and the shared
 * MyPlayer audio. Anchor cards sit in a vertical pager advanced by AutoScrollHandler, and
 * anchorDataList is shared by the adapter, message handlers, gifts, sharing and replies, indexed
 * by curPagePosition. Two countdown timers switch the screen by calling onNewIntent with a new
 * status when a live starts or ends.
 */
package com.calvetia.reducefat.module.live.chatroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.ColumnHistoryBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.Api.flower.FlowerApi;
import com.calvetia.reducefat.Api.flower.FlowerBean;
import com.calvetia.reducefat.Api.gift.GiftApi;
import com.calvetia.reducefat.Api.gift.ReqGiftBean;
import com.calvetia.reducefat.Api.gift.ReqGiftSend;
import com.calvetia.reducefat.Api.gift.RewardSwitchBean;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.live.mode.ColumnAnchorInfo;
import com.calvetia.reducefat.Api.live.mode.ColumnResourceBean;
import com.calvetia.reducefat.Api.live.mode.ProgramColumnInfo;
import com.calvetia.reducefat.Api.live.mode.WelfareResultBean;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.redpaper.GetRedpaperBean;
import com.calvetia.reducefat.Api.redpaper.RedpaperApi;
import com.calvetia.reducefat.Api.topic.bean.CampaignBean;
import com.calvetia.reducefat.Api.topic.bean.RedPaperBean;
import com.calvetia.reducefat.Api.topic.bean.ShopBean;
import com.calvetia.reducefat.Api.topic.bean.TopicBean;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.Api.topic.bean.WelfareInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.gift.GiftFragment;
import com.calvetia.reducefat.components.service.PlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.events.RefreshEvent;
import com.calvetia.reducefat.module.anchor.redpager.RedpaperDetailActivity;
import com.calvetia.reducefat.module.anchor.redpager.SendRedpaperActivity;
import com.calvetia.reducefat.module.comment.CommentAdapter;
import com.calvetia.reducefat.module.live.chatroom.content.ColumnContentActivity;
import com.calvetia.reducefat.module.live.chatroom.popupwindow.PopupWindowManager;
import com.calvetia.reducefat.module.live.chatroom.popupwindow.VoteEvent;
import com.calvetia.reducefat.module.live.history.ColumnHistoryActivity;
import com.calvetia.reducefat.module.live.rank.RankingActivity;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.custom.CustomBaseMode;
import com.calvetia.reducefat.module.nim.custom.CustomMsgType;
import com.calvetia.reducefat.module.nim.custom.CustomMsgUtil;
import com.calvetia.reducefat.module.nim.custom.MsgColumnLiveInfo;
import com.calvetia.reducefat.module.nim.custom.MsgFollowInfo;
import com.calvetia.reducefat.module.nim.custom.MsgGiftInfo;
import com.calvetia.reducefat.module.nim.custom.MsgPraiseInfo;
import com.calvetia.reducefat.module.nim.custom.MsgProgramInfo;
import com.calvetia.reducefat.module.nim.custom.MsgRadioLiveInfo;
import com.calvetia.reducefat.module.nim.gift.GiftControl;
import com.calvetia.reducefat.module.nim.gift.GiftFrameLayout;
import com.calvetia.reducefat.module.nim.gift.GiftModel;
import com.calvetia.reducefat.module.nim.periscope.PeriscopeLayout;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.programorder.MPlayMainActivitys;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.radio.FixedSpeedScroller;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.video.VideoEvent;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ExpandLayout;
import com.calvetia.reducefat.view.TVOffAnimation;
import com.calvetia.reducefat.view.TVOnAnimation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kaelaela.verticalviewpager.VerticalViewPager;
import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the single click listener for every tappable view, dispatching on view id in onClick,
 * and as the gift fragment's send listener so a sent gift can refresh comments or record
 * behaviour.
 */
public class LiveChatRoomActivity extends AppActivity implements View.OnClickListener,GiftFragment.OnGiftSendListener{

    private FrameLayout frameLayout;
    private Context context;

    private ImageView imgCloud;
    private TextView tvTopTitle;
    private TextView tvBottomTitle;
    private ImageView imgThree;

    private ImageView imgShare;
    private ImageView imgPraiseFlower;
    private View viewInput;
    private EditText editText;
    private TextView tvSend;

    private GiftFragment giftFragment;

    private String roomId;
    private String columnId; //当前在直播的栏目id号码
    private String programId;
    private String broadcastId;
    private String broadcastName;

    private ListView listView;
    private TextView tvEmpty;
    private PtrClassicFrameLayout ptrFrameLayout;
    private LinearLayout llOnline;

    private ImageView imgGift;
    private ImageView imgAnchorRedPaper;
    private GiftControl giftControl;
    private PeriscopeLayout periscopeLayout;

    private PLVideoView videoView;
    private View loadingView;
    private ExpandLayout expandTop;

    private TVOffAnimation animOff;
    private TVOnAnimation animOn;
    /**
     * Video stream address, filled from program column info or a dataType 7 message; read by
     * initVideoLive and by the error listener's reconnect.
     */
    private String videoUrl;
    /**
     * Audio live address from program column info; the start countdown copies it into
     * Constants.curEntity before starting live playback.
     */
    private String playUrl;

    /**
     * Y of the last finger-down on the video view; offsetY is the signed distance at finger-up,
     * negative for an upward swipe.
     */
    private float startY;
    private float offsetY;

    /**
     * Countdown to the program's start or end, set by initTimer; each new countdown cancels the
     * previous one and onDestroy cancels the last.
     */
    private CountDownTimer timer;


    private TextView tvTagVote;
    private TextView tvTagContent;
    private TextView tvTagTopic;
    private TextView tvTagEvent;
    private TextView tvTagShop;


    //------------vp style--------------------------
    class AutoScrollHandler extends Handler {
        /**
         * Set while the user drags the pager so handleMessage skips advancing; the message chain
         * keeps running, so advancing resumes on the next tick after the pager goes idle.
         */
        boolean pause = false;

        @Override
        public void handleMessage(Message msg) {
            // Each message advances one page and then schedules itself again with the same what
            // after autoScrollTime (5000 ms), so a single message keeps the loop alive until
            // stopLoop removes it.
            if (!pause) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            sendEmptyMessageDelayed(msg.what, autoScrollTime);
        }

        void startLoop() {
            // Removing pending messages first keeps a second call from starting a second chain;
            // message 1 then arrives after autoScrollTime.
            pause = false;
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(1, autoScrollTime);
        }

        void stopLoop() {
            // A null token clears both messages and the Runnables posted on this handler, such as
            // the delayed totals refresh and the pager reveal.
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Besides driving auto-advance, this handler carries the delayed Runnables from onPageSelected
     * and getAnchorInfo, so stopLoop cancels them as well.
     */
    private AutoScrollHandler autoSkipHandler = new AutoScrollHandler();
    private PopupWindowManager popupWindowManager;
    public VerticalViewPager viewPager;
    private LiveChatRoomAnchorInfoAdapter pagerAdapter;
    /**
     * Stays false until entry succeeds; the online-status observer uses it to tell a failed
     * reconnect, which shows the SDK error code, from a drop during entry.
     */
    private boolean hasEnterSuccess = false;
    /**
     * The pager adapter receives this same list, so it is changed in place with clear, addAll and
     * setters followed by notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<ColumnAnchorInfo.ColumnAnchorBean> anchorDataList = new ArrayList<>();

    private TextView tvRmbNum;
    private TextView tvScoreNum;
    private TextView tvPraiseNum;
    private TextView tvOnlineNum;

    private LinearLayout llRmb;
    private LinearLayout llScore;

    /**
     * True only when the reward switch reply is "1"; the per-anchor RMB and score rows are filled
     * only while it is set.
     */
    private boolean switchStatus;

    /**
     * The shown count is the NIM online user count plus roomBaseNum from program info; for example
     * 12 online with a base of 300 shows "312在线".
     */
    private int onLineNum = 0;
    private int roomBaseNum;


    /**
     * Call order matters: initView binds views that initData touches, such as imgThree, and
     * initData reads status from the intent before the branch below tests it. Status "3" shows the
     * comment list and does not enter the chat room; any other status shows the message frame,
     * registers observers and then enters the room.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_chat_room_activity);
        popupWindowManager = new PopupWindowManager();
        context = this;
        initView();
        initData();
        if (status.equals("3")){

            imgPraiseFlower.setVisibility(View.GONE);
            imgCloud.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
            setListenerToRootView();
            initCommentAdapter();
            // fId 0 makes getCommentList treat the reply as the first page and clear the list
            // before adding.
            fId = 0;
            getCommentList();
        }else {
            // Status "2" shows the video-signal and praise buttons; getProgramColumnInfo may hide
            // the video button again when the program has no video.
            if (status.equals("2")){
               imgCloud.setVisibility(View.VISIBLE);
               imgPraiseFlower.setVisibility(View.VISIBLE);
            }else {
                imgCloud.setVisibility(View.GONE);
                imgPraiseFlower.setVisibility(View.GONE);
            }
            llOnline.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
            // Observers are registered before entering, so status changes and messages that arrive
            // during entry are already delivered.
            registerObservers(true);
            enterRoom(true);
        }
    }

    /**
     * Binds views and wires the click listener. Every resource tag starts disabled;
     * getColumnResource and data messages enable them through updateResourceStatus once the
     * matching resource exists.
     */
    private void initView() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgThree = (ImageView) findViewById(R.id.img_list);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.requestFocus();
        tvBottomTitle = (TextView) findViewById(R.id.tv_bottom_title);

        TextView tvComment = (TextView) findViewById(R.id.tv_comment);
        imgCloud = (ImageView) findViewById(R.id.img_signal);
        // The tag holds the video toggle state: "0" means the next tap opens the stream, "1" means
        // it closes the stream and returns to audio.
        imgCloud.setTag("0");
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgPraiseFlower = (ImageView) findViewById(R.id.img_praise_flower);
        imgGift = (ImageView) findViewById(R.id.img_gift);
        imgRightShop = (ImageView) findViewById(R.id.img_right_shop);
        imgWelfare = (ImageView) findViewById(R.id.img_welfare);
        imgRedPaper = (ImageView) findViewById(R.id.img_red_paper);
        imgAnchorRedPaper = (ImageView) findViewById(R.id.img_anchor_red_paper);

        GiftFrameLayout giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        GiftFrameLayout giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        // Gift animations run in the two gift frames held by GiftControl; handleCustomMessage
        // feeds it models and onDestroy clears it.
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);

        imgRightShop.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        imgCloud.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgGift.setOnClickListener(this);
        imgRedPaper.setOnClickListener(this);
        imgAnchorRedPaper.setOnClickListener(this);
        imgPraiseFlower.setOnClickListener(this);
        imgWelfare.setOnClickListener(this);

        llRmb = (LinearLayout) findViewById(R.id.ll_rmb);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        LinearLayout llPraise = (LinearLayout) findViewById(R.id.ll_praise);
        llRmb.setOnClickListener(this);
        llScore.setOnClickListener(this);
        llPraise.setOnClickListener(this);

        tvRmbNum = (TextView) findViewById(R.id.tv_rmb_num);
        tvScoreNum = (TextView) findViewById(R.id.tv_score_num);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        tvOnlineNum = (TextView) findViewById(R.id.tv_online_num);
        llOnline = (LinearLayout) findViewById(R.id.ll_online);

        tvTagVote = (TextView) findViewById(R.id.tv_tag_vote);
        tvTagContent = (TextView) findViewById(R.id.tv_tag_content);
        tvTagTopic = (TextView) findViewById(R.id.tv_tag_topic);
        tvTagEvent = (TextView) findViewById(R.id.tv_tag_event);
        tvTagShop = (TextView) findViewById(R.id.tv_tag_shop);
        tvTagVote.setEnabled(false);
        tvTagContent.setEnabled(false);
        tvTagTopic.setEnabled(false);
        tvTagEvent.setEnabled(false);
        tvTagShop.setEnabled(false);
        tvTagVote.setOnClickListener(this);
        tvTagContent.setOnClickListener(this);
        tvTagTopic.setOnClickListener(this);
        tvTagEvent.setOnClickListener(this);
        tvTagShop.setOnClickListener(this);

        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);

        videoView = (PLVideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.loading_view);
        expandTop = (ExpandLayout) findViewById(R.id.expand_top);
        // A vertical swipe on the video toggles the top panel. For example down at y 400 and up at
        // y 380 gives offset -20, which collapses an expanded panel, while moves within 5 px
        // either way do nothing. Returning true consumes every event, so the video view itself
        // gets no clicks.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetY = (event.getY() - startY);
                        if (offsetY < -5) {
                            if (expandTop.isExpand()) {
                                expandTop.collapse();
                            }
                        } else if (offsetY > 5) {
                            if (!expandTop.isExpand()) {
                                expandTop.expand();
                            }
                        }
                        break;
                }
                return true;
            }
        });

        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        viewPager.setPageTransformer(true, new DefaultTransformer());
        // scrollDuration is set by a field initializer, so it already holds 800 here even though
        // its declaration sits further down.
        setViewPagerSpeed(scrollDuration);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pagerAdapter = new LiveChatRoomAnchorInfoAdapter(context, anchorDataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // When the selected page comes within three positions of either end,
                // getItemIndexForPosition gives its anchor index and the pager jumps to that same
                // anchor at getStartPageIndex plus the index, so auto-advance and swipes do not
                // reach an end.
                if (position <= 2 || position >= pagerAdapter.getCount() - 3) {
                    final int page = pagerAdapter.getItemIndexForPosition(position);
                    final int newPosition = pagerAdapter.getStartPageIndex() + page;
                    viewPager.setCurrentItem(newPosition, true);
                }
                // Maps the raw position to an anchor index; position 7 with 3 anchors gives index
                // 1. handleScoreAndMoney, sharing and replies all read this index.
                curPagePosition = position % anchorDataList.size();

                // Waiting scrollDuration lets the page animation finish before the totals change.
                // For each account entry, RMB fills the money row and JF or FJF fill the score
                // row; an entry of any other type hides both rows, including one shown earlier in
                // the same pass.
                autoSkipHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (switchStatus && anchorDataList.size() > 0) {
                            List<ColumnAnchorInfo.ColumnAnchorBean.AnchorAccountPoBean> accountList = anchorDataList.get(curPagePosition).getAnchorAccountPo();
                            for (int i = 0; i < accountList.size(); i++) {
                                if ("RMB".equals(accountList.get(i).getMoneyType())) {
                                    tvRmbNum.setText(StringUtils.formatMoney(accountList.get(i).getSummoney()));
                                    llRmb.setVisibility(View.VISIBLE);
                                } else if ("JF".equals(accountList.get(i).getMoneyType()) || "FJF".equals(accountList.get(i).getMoneyType())) {
                                    tvScoreNum.setText(StringUtils.formatScore(accountList.get(i).getSummoney()));
                                    llScore.setVisibility(View.VISIBLE);
                                } else {
                                    llRmb.setVisibility(View.GONE);
                                    llScore.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, scrollDuration);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging pauses auto-advance and idle resumes it; the settling state leaves the
                // flag as it was.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        autoSkipHandler.pause = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        autoSkipHandler.pause = true;
                        break;
                }
            }
        });



        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.input_send);
        tvSend.setOnClickListener(this);
        viewInput = findViewById(R.id.view_input);

        listView = (ListView) findViewById(R.id.comment_list_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Pull-up loads the next comment page from the current fId cursor and pull-down resets fId
        // to 0 for a fresh first page. Both indicators stop when getCommentList posts its type 2
        // CommentRefreshEvent, whose handler calls refreshComplete.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fId = 0;
                getCommentList();
            }
        });
    }

    /**
     * Runs on each tap that opens video, so the path is taken from the current videoUrl every
     * time. The shared audio player is paused once the stream is prepared, and the click handler
     * pauses it too, so audio and video do not play together.
     */
    private void initVideoLive() {
        videoView.setVideoPath(videoUrl);
        this.videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        this.videoView.setScreenOnWhilePlaying(true);
        this.loadingView.setVisibility(View.VISIBLE);
        this.videoView.setBufferingIndicator(loadingView);
        this.videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                MyPlayer.getInstance(context).mPause();
                LiveChatRoomActivity.this.videoView.start();
            }
        });

        this.videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                // reconnect on these player errors while the video is shown
                if ((errorCode == -2002 || errorCode == -104) && videoView.getVisibility() == View.VISIBLE) {
                    LiveChatRoomActivity.this.videoView.setVideoPath(videoUrl);
                    LiveChatRoomActivity.this.videoView.start();
                }
                // Return true means the error has been handled
                // If return false, then `onCompletion` will be called
                return true;
            }
        });
        // These integer flags go straight to the PLDroid player; playback itself is started from
        // onPrepared above.
        AVOptions options = new AVOptions();
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        options.setInteger("start-on-prepared", 0);

        videoView.setAVOptions(options);


    }

    /**
     * Swaps ViewPager's private mScroller for a FixedSpeedScroller through reflection so each page
     * change takes the given duration. The field is looked up on ViewPager.class and set on the
     * vertical pager, which works because that pager is a ViewPager subclass; any reflection
     * failure is caught and printed and the default speed stays.
     */
    private void setViewPagerSpeed(int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            field.set(viewPager, scroller);
            scroller.setmDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCommentList() {
        // Requests one page of program comments using fId as the cursor; the reply's curcount
        // becomes the next cursor, so a pull-up continues where the last page ended. The type "8"
        // matches the type used by the reply screen and the send call.
        new CommentApi().getSpecialCommentList(context, "", "", programId, String.valueOf(fId), "8", UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
                // On the first page the list is emptied before the new items are added. The
                // adapter's list is dataList itself, so the items are added once.
                if (fId == 0) {
                    commentAdapter.getList().clear();
                    dataList.clear();
                }
                // Suppose the first page, sent with fId 0, returns curcount 8 and eight items: the
                // next pull-up sends "8", and a reply to it with no items then shows the
                // no-more-data toast.
                fId = result.getCurcount();
                if (result.getCon() != null) {
                    commentAdapter.getList().addAll(result.getCon());
                }
                commentAdapter.notifyDataSetChanged();
                // The toast needs a non-zero new cursor, so an empty first page whose cursor stays
                // 0 shows the empty view instead.
                if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }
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


    /**
     * Reads the launch extras and starts the independent loads: reward switch (which then loads
     * anchor info and starts the pager), the start or end countdown, program info and resources.
     * The tracker path carries column and program ids only for status "2".
     */
    private void initData() {
        isNewList = getIntent().getBooleanExtra("isNewList", false);
        roomId = getIntent().getStringExtra("roomId");
        YLog.i("roomId = " + roomId);
        columnId = getIntent().getStringExtra("columnId");
        programId = getIntent().getStringExtra("programId");
        status = getIntent().getStringExtra("status");
        broadcastId = getIntent().getStringExtra("broadcastId");
        broadcastName = getIntent().getStringExtra("broadcastName");

        if (status.equals("2")){
            TrackerPath.columnId = columnId;
            TrackerPath.programId = programId;
        }else {
            TrackerPath.columnId = "";
            TrackerPath.programId = "";
        }
        // Hearts start one second after creation and then continue through sendHeart's own timer
        // chain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHeart();
            }
        },1000);
        // A new-style list asks the server whether column history should show the list button;
        // otherwise the button shows at once and opens the program order screen.
        if (isNewList) {
            getColumnHistory();
        } else {
            imgThree.setVisibility(View.VISIBLE);
        }
        getRewardSwitch(true);
        initTimer();
        getProgramColumnInfo();
        getColumnResource();
    }

    /**
     * Reached both from the system and directly from the countdown dialogs with a bare Intent, so
     * only status and programId are read; room, column and broadcast ids keep their launch values.
     * Any playing video is closed before the layout switches.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        status = intent.getStringExtra("status");
        programId = intent.getStringExtra("programId");
        getColumnResource();
        if (status.equals("2")){
            TrackerPath.columnId = columnId;
            TrackerPath.programId = programId;
        }else {
            TrackerPath.columnId = "";
            TrackerPath.programId = "";
        }
        if (videoView.getVisibility() == View.VISIBLE) {
            closeVideo();
            videoView.stopPlayback();
        }
        if (status.equals("3")) {
            imgPraiseFlower.setVisibility(View.GONE);
            imgCloud.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
            // rootListenerAdded guards the root listener, so repeated switches to status "3" add
            // it once; initCommentAdapter builds a new adapter over the same dataList each time.
            setListenerToRootView();
            initCommentAdapter();
            fId = 0;
            getCommentList();
        } else {
            llOnline.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
            if (status.equals("2")){
                imgPraiseFlower.setVisibility(View.VISIBLE);
                getProgramColumnInfo();
            }else {
                imgPraiseFlower.setVisibility(View.GONE);
                imgCloud.setVisibility(View.GONE);
            }
            // noNeedEnter, set only by the start countdown, skips registering and entering the
            // room again for this call.
            if (!noNeedEnter) {
                registerObservers(true);
                enterRoom(true);
            }

        }
        // Cleared on every path so the flag affects only the single call that follows the start
        // countdown.
        noNeedEnter = false;
    }

    private CountDownTimer heartTimer;

    /**
     * Each 200 ms timer adds one heart and then calls this method again, so hearts keep coming at
     * about five per second. The chain keeps its own heartTimer, so it never cancels or
     * replaces the countdown set up in initTimer. onDestroy cancels it.
     */
    private void sendHeart() {
        // Ends the chain once finish() has run, even for a timer that fires before onDestroy
        // cancels it.
        if (isFinishing()) {
            return;
        }
        // Both arguments are 200 ms, so onTick has nothing to do and only onFinish matters.
        heartTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                periscopeLayout.addHeart();
                sendHeart();
            }
        };
        heartTimer.start();
    }

    /**
     * 初始化登录
     */
    private void enterRoom(boolean isFirst) {
        // Reset so an UNLOGIN status during this entry shows the reconnecting toast rather than a
        // reconnect failure.
        hasEnterSuccess = false;
        // Only the first entry replaces the message fragment; re-entry after login from onResume
        // keeps the fragment already shown.
        if (isFirst){
            initMessageFragment();
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Logged-in users join with their nickname and the extension map from CustomMsgUtil;
        // guests join as "游客".
        if (Constants.userMode != null && Constants.isLogin) {
            data.setNick(Constants.userMode.getNickName());
            data.setNotifyExtension(CustomMsgUtil.getInstance().getUserInfoMap());
        } else {
            data.setNick("游客");
        }
        // The pending request is kept in enterRequest, and each callback clears it through
        // onLoginDone.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // The online count is fetched right after entry; later notification messages fetch
                // it again.
                onLoginDone();
                getChatRoomOnlineNumber();//获取在线人数
                hasEnterSuccess = true;
                YLog.i("chat room 进入聊天室成功 ");
            }

            @Override
            public void onFailed(int code) {
                YLog.i("enter chat room failed, callback code=" + code);
                onLoginDone();
                YToast.longToast(context,"进入聊天室失败,请重试!");
                finish();

            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                if (roomId == null) {
                    YToast.shortToast(context, "聊天室不存在!");
                } else {
                    YToast.shortToast(context, "进入聊天室异常!");
                }
                YLog.i("onException = " + exception.getMessage());
                finish();
            }
        });
    }


    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    private void initCommentAdapter() {
        // The adapter is built over dataList together with the anchor's user id, whether the user
        // hosts this program, and the type "8". Voice clips are not played here but posted on
        // EventBus as a VoiceEvent.
        commentAdapter = new CommentAdapter(context, R.layout.item_live_comment, true, dataList, UserInfo.getAnchorpersonUserId(), UserInfo.isProgramHost(programId),"8");
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(commentAdapter);
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void initMessageFragment() {
        if (isFinishing()) {
            return;
        }
        LiveChatRoomMsgFragment messageFragment = new LiveChatRoomMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        messageFragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        // Each call builds a new fragment carrying roomId and replaces whatever sits in the frame;
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // state has been saved.
        manager.beginTransaction().replace(R.id.frame_layout, messageFragment).commitAllowingStateLoss();
    }

    /**
     * 注册/注销网络登录状态变化监听
     */
    private void registerObservers(boolean register) {
        // The same three observer objects are passed for registering and unregistering, so the
        // call from onDestroy removes exactly these callbacks.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(msgStatus, register);
    }

    /**
     * The last own message that reached success status, kept so repeated status callbacks can be
     * skipped.
     */
    ChatRoomMessage oldMsg;

    Observer<ChatRoomMessage> msgStatus = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage chatRoomMessage) {
            YLog.i(" message.equals(oldMsg) = " + chatRoomMessage.equals(oldMsg));
            // Only own messages reaching success are reported, and a repeat of oldMsg is dropped.
            // For images the URL is also compared with the previous image's URL, so two success
            // callbacks for one picture with the same URL post a single ChatRoomMsgEvent. oldMsg
            // is updated after every success, posted or not.
            if (!chatRoomMessage.equals(oldMsg) && chatRoomMessage.getFromAccount().equals(DemoCache.getAccount())) {
                if (chatRoomMessage.getStatus() == MsgStatusEnum.success) {
                    if (chatRoomMessage.getMsgType() == MsgTypeEnum.image){ //图片有发送两次
                        String imgUrl = ((ImageAttachment) chatRoomMessage.getAttachment()).getUrl();
                        String oldUrl = "";
                        if (oldMsg != null && oldMsg.getAttachment() != null && oldMsg.getAttachment() instanceof  ImageAttachment){
                            oldUrl = ((ImageAttachment) oldMsg.getAttachment()).getUrl();
                        }

                        if (!imgUrl.equals(oldUrl)){
                            ChatRoomMsgEvent event = new ChatRoomMsgEvent();
                            event.setSendComplete(true);
                            event.setMessage(chatRoomMessage);
                            EventBus.getDefault().post(event);
                        }
                    }else {
                        ChatRoomMsgEvent event = new ChatRoomMsgEvent();
                        event.setSendComplete(true);
                        event.setMessage(chatRoomMessage);
                        EventBus.getDefault().post(event);
                    }
                    oldMsg = chatRoomMessage;
                }
            }
        }
    };


     Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches return early.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            onIncomingMessage(messages);
        }
    };

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        // In status "3" the screen shows comments, so chat-room messages are ignored. Messages
        // from other rooms are dropped; notifications refresh the online count and custom messages
        // update the screen, while other types are not handled here.
        if (!status.equals("3")) {
            for (ChatRoomMessage message : messages) {
                if (isMyMessage(message)) {
                    if (message.getMsgType() == MsgTypeEnum.notification) {
                        getChatRoomOnlineNumber();
                    } else if (message.getMsgType() == MsgTypeEnum.custom) {
                        handleCustomMessage(message);
                    }
                }
            }
        }
    }

    private void handleCustomMessage(ChatRoomMessage message) {
        // The payload lives in the remote extension map: fastjson turns it into a string and Gson
        // reads it as CustomBaseMode, whose content is itself a JSON string parsed again for each
        // type. Action messages cover reward, follow and praise; data messages carry resources and
        // live changes.
        String json = JSON.toJSONString(message.getRemoteExtension());
        YLog.i("数据变化自定义消息： " + json);
        CustomBaseMode customMsgMode = new Gson().fromJson(json, CustomBaseMode.class);
        if (customMsgMode == null) {
            return;
        }
        String msgType = customMsgMode.getMsgType();
        if (CustomMsgType.MsgType.action.toString().equals(msgType)) {
            if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.reward.toString())) {
                MsgGiftInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgGiftInfo.class);
                // Only showType "2" rewards animate, but every reward updates the anchor totals
                // below.
                if (info.getShowType().equals("2")) {
                    GiftModel giftModel = new GiftModel(info.getPresentName(), info.getPresentName(), info.getPresentNum(),
                            info.getPresentIcon(), info.getUserName(), info.getUserName(), System.currentTimeMillis());
                    giftControl.loadGift(giftModel);
                }
                handleScoreAndMoney(info);
            } else if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.follow.toString())) {
                MsgFollowInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgFollowInfo.class);
                // A follow message sets the fan count of each matching anchor; the total is parsed
                // as an integer.
                for (int i = 0; i < anchorDataList.size(); i++) {
                    if (info.getAnchorId().equals(anchorDataList.get(i).getAnchorpersonId())) {
                        anchorDataList.get(i).setFansNum(Integer.valueOf(info.getTotal()));
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            } else if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.praise.toString())) {
                MsgPraiseInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgPraiseInfo.class);
                tvPraiseNum.setText(info.getTotal());
            }
        } else if (CustomMsgType.MsgType.data.toString().equals(msgType)) {
            // A content of "-1" turns the matching resource off: its tag is grayed and any open
            // popup or dialog for it is closed. Any other content carries the new resource and
            // enables the tag.
            if (customMsgMode.getContent().equals("-1")) {
                if (customMsgMode.getDataType() == 24) { //投票
                    updateResourceStatus(false, 0);
                    if (voteWindow != null && voteWindow.isShowing()) {
                        voteWindow.dismiss();
                    }
                } else if (customMsgMode.getDataType() == 11 || customMsgMode.getDataType() == 6) { //图文
                    updateResourceStatus(false, 1);
                } else if (customMsgMode.getDataType() == 19) { //话题
                    updateResourceStatus(false, 2);
                    if (topicWindow != null && topicWindow.isShowing()) {
                        topicWindow.dismiss();
                    }
                } else if (customMsgMode.getDataType() == 5) { //活动
                    updateResourceStatus(false, 3);
                    if (eventWindow != null && eventWindow.isShowing()) {
                        eventWindow.dismiss();
                    }
                } else if (customMsgMode.getDataType() == 26) { //购物车
                    updateResourceStatus(false, 4);
                    // Withdrawing the shop also hides the cart button beside the tags.
                    imgRightShop.setVisibility(View.GONE); //直播间不显示购物车
                    if (shopWindow != null && shopWindow.isShowing()) {
                        shopWindow.dismiss();
                    }
                }else if (customMsgMode.getDataType() == 25) { //福利
                    // Welfare and red-packet withdrawals have no tag; they hide their buttons and
                    // close any prompt dialog still open.
                    imgWelfare.setVisibility(View.GONE);
                    if (welfareDialog != null && welfareDialog.isShowing()) {
                        welfareDialog.dismiss();
                    }
                }else if (customMsgMode.getDataType() == 30) { //红包
                    imgRedPaper.setVisibility(View.GONE);
                    if (redPapgerDialog != null && redPapgerDialog.isShowing()) {
                        redPapgerDialog.dismiss();
                    }
                }
            } else {
                if (customMsgMode.getDataType() == 24) {
                    voteInfoBean = new Gson().fromJson(customMsgMode.getContent(), VoteInfoBean.class);
                    updateResourceStatus(true, 0);
                    voteWindow = null;
                } else if (customMsgMode.getDataType() == 11 || customMsgMode.getDataType() == 6) {
                    updateResourceStatus(true, 1);
                } else if (customMsgMode.getDataType() == 19) {
                    topicBean = new Gson().fromJson(customMsgMode.getContent(), TopicBean.class);
                    updateResourceStatus(true, 2);
                    // Nulling the window makes the next tap build a popup from the new bean; for
                    // topic, event and shop the click handler would otherwise reshow the cached
                    // popup with its earlier content.
                    topicWindow = null;
                } else if (customMsgMode.getDataType() == 5) {
                    campaignBean = new Gson().fromJson(customMsgMode.getContent(), CampaignBean.class);
                    updateResourceStatus(true, 3);
                    eventWindow = null;
                } else if (customMsgMode.getDataType() == 26) {
                    shopBean = new Gson().fromJson(customMsgMode.getContent(), ShopBean.class);
                    updateResourceStatus(true, 4);
                    shopWindow = null;
                    imgRightShop.setVisibility(View.VISIBLE);
                    // The shop button shows the new cover, with default_play as the placeholder
                    // while loading.
                    YPic.with(context).into(imgRightShop).placeHolder(R.drawable.default_play).load(shopBean.getShoppingCover());
                }else if (customMsgMode.getDataType() == 25) {
                    imgWelfare.setVisibility(View.VISIBLE);//福利
                    welfareBean = new Gson().fromJson(customMsgMode.getContent(), WelfareInfoBean.class);
                    // A new welfare prompt opens at once for everyone in the room.
                    showWelfare();
                }else if (customMsgMode.getDataType() == 30) {
                    //红包
                    if (UserInfo.isProgramHost(programId) && UserInfo.isAnchor(getAnchorPersonList())){
                        // The program's host who is also one of the anchors does not see the
                        // red-packet button; everyone else does, and showRedPager below opens the
                        // prompt, which itself skips the packet's own anchor.
                        imgRedPaper.setVisibility(View.GONE);
                    }else {
                        imgRedPaper.setVisibility(View.VISIBLE);
                    }
                    redPaperBean = new Gson().fromJson(customMsgMode.getContent(), RedPaperBean.class);
                    showRedPager();
                } else if (customMsgMode.getDataType() == 9) {//切换到视频
                    // videoStatus 1 shows the button in its open state, tag "0". Any other value
                    // hides it, closes a running video with a toast and resumes audio from
                    // Constants.curEntity.
                    MsgProgramInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgProgramInfo.class);
                    if (info.getVideoStatus() == 1) {//开启
                        imgCloud.setTag("0");
                        imgCloud.setVisibility(View.VISIBLE);
                        imgCloud.setImageResource(R.drawable.icon_chat_video);
                    } else {
                        imgCloud.setVisibility(View.GONE);
                        if (videoView.getVisibility() == View.VISIBLE){
                            closeVideo();
                            YToast.shortToast(context, "视频直播已结束");
                            videoView.stopPlayback();
                        }
                        if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null){
                            MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                        }
                    }
                } else if (customMsgMode.getDataType() == 7) {
                    // A radio live change closes any running video and resets the toggle. An empty
                    // broadcastVideo hides the button and resumes audio; otherwise the new address
                    // is stored for the next tap without starting video.
                    MsgRadioLiveInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgRadioLiveInfo.class);
                    if (videoView.getVisibility() == View.VISIBLE){
                        closeVideo();
                        videoView.stopPlayback();
                    }
                    imgCloud.setTag("0");
                    if (TextUtils.isEmpty(info.getBroadcastVideo())) {
                        imgCloud.setVisibility(View.GONE);
                        if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null){
                            MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                        }
                    } else {
                        imgCloud.setVisibility(View.VISIBLE);
                        imgCloud.setImageResource(R.drawable.icon_chat_video);
                        videoUrl = info.getBroadcastVideo();
                    }
                } else if (customMsgMode.getDataType() == 8) {
                    MsgColumnLiveInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgColumnLiveInfo.class);
                    tvTopTitle.setText(info.getColumnTitle());
                } else if (customMsgMode.getDataType() == 12) {
                    // The content is a JSON array of anchors. Fields are copied into the existing
                    // entries only when both lists have the same size, keeping the adapter's list
                    // and order; for example 2 shown anchors and 3 received leaves the list
                    // unchanged, though the adapter is still refreshed.
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(customMsgMode.getContent()).getAsJsonArray();
                    Gson gson = new Gson();
                    ArrayList<ColumnAnchorInfo.ColumnAnchorBean> beanList = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        ColumnAnchorInfo.ColumnAnchorBean bean = gson.fromJson(element, ColumnAnchorInfo.ColumnAnchorBean.class);
                        beanList.add(bean);
                    }
                    if (anchorDataList.size() == beanList.size()) {
                        for (int i = 0; i < anchorDataList.size(); i++) {
                            anchorDataList.get(i).setAnchorpersonId(beanList.get(i).getAnchorpersonId());
                            anchorDataList.get(i).setAnchorpersonName(beanList.get(i).getAnchorpersonName());
                            anchorDataList.get(i).setAnchorpersonPic(beanList.get(i).getAnchorpersonPic());
                            anchorDataList.get(i).setAnchorAccountPo(beanList.get(i).getAnchorAccountPo());
                            anchorDataList.get(i).setRewardRankingList(beanList.get(i).getRewardRankingList());
                            anchorDataList.get(i).setFansNum(beanList.get(i).getFansNum());
                            anchorDataList.get(i).setFansNickName(beanList.get(i).getFansNickName());
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * The view goes GONE only when the off animation ends, so checks of getVisibility during the
     * animation still see the video as shown.
     */
    private void closeVideo() {
        if (animOn != null) {
            animOn.cancel();
        }
        animOff = new TVOffAnimation();
        animOff.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                videoView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        videoView.startAnimation(animOff);
    }

    /**
     * The view becomes visible as soon as the on animation starts.
     */
    private void openVideo() {
        if (animOff != null) {
            animOff.cancel();
        }
        animOn = new TVOnAnimation();
        animOn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                videoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        videoView.startAnimation(animOn);
    }

    /**
     * A reward adds cast × count to the anchor's running total. For example, summoney "120" plus a
     * cast of 10 times 3 gifts gives "150". JF and FJF totals are parsed as int and RMB totals as
     * double. The method returns after the first entry of the gift's currency that parses. An entry that fails to parse
     * is logged and the next account entry is tried.
     */
    private synchronized void handleScoreAndMoney(MsgGiftInfo info) {
        // Only the anchor whose id matches the gift's anchor id is updated.
        for (int i = 0; i < anchorDataList.size(); i++) {
            if (info.getAnchorpersonId().equals(anchorDataList.get(i).getAnchorpersonId())) {
                if (anchorDataList.get(i).getAnchorAccountPo() != null) {
                    for (int j = 0; j < anchorDataList.get(i).getAnchorAccountPo().size(); j++) {
                        String mType = info.getPresentType();
                        String aType = anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyType();
                        // JF and FJF count as one currency, so a JF gift adds to an FJF account
                        // and the reverse.
                        if (("JF".equals(mType) || "FJF".equals(mType)) && ("JF".equals(aType) || "FJF".equals(aType))) {
                            try{
                                int sum = Integer.valueOf(anchorDataList.get(i).getAnchorAccountPo().get(j).getSummoney());
                                sum += info.getPresentCast() * info.getPresentNum();
                                // The visible row changes only when the rewarded anchor is on the
                                // current page; the stored total is updated either way and shows
                                // after a later page switch.
                                if (i == curPagePosition){
                                    tvScoreNum.setText(StringUtils.formatScore(String.valueOf(sum)));
                                }
                                anchorDataList.get(i).getAnchorAccountPo().get(j).setSummoney(String.valueOf(sum));
                                YLog.i("sum JF = " +StringUtils.formatScore(String.valueOf(sum)));
                                pagerAdapter.notifyDataSetChanged();
                                return;
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        } else if ("RMB".equals(mType) && "RMB".equals(aType)) {
                            try{
                                // The RMB total is stored back as a double string: "99.5" plus 2 ×
                                // 1 gives "101.5", and "150" plus 0 gives "150.0".
                                double sum = Double.valueOf(anchorDataList.get(i).getAnchorAccountPo().get(j).getSummoney());
                                sum += info.getPresentCast() * info.getPresentNum();
                                if (i == curPagePosition){
                                    tvRmbNum.setText(StringUtils.formatMoney(String.valueOf(sum)));
                                }
                                anchorDataList.get(i).getAnchorAccountPo().get(j).setSummoney(String.valueOf(sum));
                                YLog.i("sum RMB = " +StringUtils.formatMoney(String.valueOf(sum)));
                                pagerAdapter.notifyDataSetChanged();
                                return;
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only chat-room messages whose session id is this screen's room; a null session id is
     * rejected.
     */
    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.ChatRoom && message.getSessionId() != null && message.getSessionId().equals(roomId);
    }

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // Status changes of other rooms are ignored. UNLOGIN after a successful entry shows
            // the SDK's enter error code, before that a reconnecting toast; every change is
            // logged.
            if (chatRoomStatusChangeData.roomId.equals(roomId)) {
                if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
                    YLog.i("连接中...");
                } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
                    YLog.i("登录中...");
                } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                    if (hasEnterSuccess) {
                        int code = NIMClient.getService(ChatRoomService.class)
                                .getEnterErrorCode(roomId);
                        YToast.shortToast(context, "重连失败:" + code);
                        YLog.i("chat room enter error code:" + code);
                    } else {
                        YToast.shortToast(context, "断开连接，正在重连...");
                    }
                } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                    YToast.shortToast(context, "网络中断");
                }
                YLog.i("chat room online status changed to " + chatRoomStatusChangeData.status.name());
            }
        }
    };

    private void logoutChatRoom() {
        // Called from onDestroy for every status.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    public void getChatRoomOnlineNumber() {
        // A null result leaves the previous count; on success the total is the NIM count plus
        // roomBaseNum, which stays 0 until program info arrives.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                .setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
                    @Override
                    public void onResult(int code, ChatRoomInfo result, Throwable exception) {
                        if (result != null) {
                            onLineNum = result.getOnlineUserCount() + roomBaseNum;
                            tvOnlineNum.setText(onLineNum + "在线");
                        }
                    }
                });
    }

    /**
     * Pending chat-room entry; non-null only between enterRoom and its first callback.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    private void onLoginDone() {
        enterRequest = null;
    }

    @Override
    public void onClick(View v) {
        // Actions that change server data or open interactive content need a logged-in user and
        // otherwise go to login; rankings, sharing, the list button, back and the video toggle
        // also work for guests. Behaviour records are sent only in status "2".
        switch (v.getId()) {
            case R.id.tv_comment:
                // Marks the tracker path before the forbid check, which may open the reply screen.
                if (status.equals("2")){
                    TrackerPath.isFromLiveRoom = true;
                }
                beforestartReplyActivity(0, false);
                break;
            case R.id.img_list:
                // New-style lists open column history with the column name taken from the bottom
                // title; otherwise the program order screen opens.
                if (isNewList) {
                    Intent intent = new Intent(context, ColumnHistoryActivity.class);
                    intent.putExtra("columnId", columnId);
                    intent.putExtra("columnName", tvBottomTitle.getText().toString());
                    intent.putExtra("broadcastName", broadcastName);
                    intent.putExtra("programId", programId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, R.anim.activity_closes);
                } else {
                    Intent intent = new Intent(context, MPlayMainActivitys.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_anchor_red_paper:
                if (Constants.userMode != null && Constants.isLogin) {
                    anchorSendRedPaper();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_signal:
                // Tag "0": the stream is prepared, audio paused, the open animation played and the
                // tag set to "1".
                if (imgCloud.getTag().equals("0")) {
                    initVideoLive();
                    MyPlayer.getInstance(context).mPause();
                    openVideo();
                    imgCloud.setImageResource(R.drawable.icon_chat_signal);
                    imgCloud.setTag("1");

                } else if (imgCloud.getTag().equals("1")) {
                    // Tag "1": the top panel expands if collapsed, the stream stops, the view
                    // animates out and audio resumes from Constants.curEntity when it has a play
                    // URL.
                    if (!expandTop.isExpand()){
                        expandTop.expand();
                    }
                    imgCloud.setImageResource(R.drawable.icon_chat_video);
                    imgCloud.setTag("0");
                    videoView.stopPlayback();
                    closeVideo();
                    if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null){
                        MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                    }
                }
                break;
            case R.id.img_share:
                TrackerPath.isFromLiveRoom = true;
                onClickShare();
                break;

            case R.id.img_praise_flower:  //赞
                if (Constants.isLogin && Constants.userMode != null){
                    sendAppraise();
                }else {
                    gotoLogin();
                }
                break;
            case R.id.img_gift:
                sendGift();
                break;
            case R.id.input_send:
                if (Constants.userMode == null || !Constants.isLogin) {
                    gotoLogin();
                } else {
                    publishToServer(editText.getText().toString());
                }
                break;
            // shopBean comes from resources or a dataType 26 message, which are also what make
            // this button visible.
            case R.id.img_right_shop: //购物车
                if (Constants.isLogin && Constants.userMode != null){
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", shopBean.getLinkUrl());
                    intent.putExtra("htmltitle", "购物");
                    intent.putExtra("type", "26");
                    context.startActivity(intent);
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, String.valueOf(shopBean.getShoppingId()), 213);//购物车
                    }
                }else {
                    gotoLogin();
                }
                break;
            case R.id.img_red_paper://红包
                if (Constants.userMode != null && Constants.isLogin){
                    // The button stays disabled while the request runs; userRobRedPaper enables it
                    // again in its onResultOk and onNull callbacks, and welfare below works the
                    // same way.
                    imgRedPaper.setEnabled(false);
                    userRobRedPaper();
                }else {
                    gotoLogin();
                }
                break;
            case R.id.img_welfare: //福利
               if (Constants.userMode != null && Constants.isLogin){
                   imgWelfare.setEnabled(false);
                   userRobWelfare();
               }else {
                   gotoLogin();
               }
                break;

            case R.id.ll_rmb:
                // The three counters open rankings of type "RMB", "JF" and "3".
                Intent intent = new Intent(context, RankingActivity.class);
                intent.putExtra("rankingType", "RMB");
                startActivity(intent);
                break;
            case R.id.ll_score:
                Intent intentjf = new Intent(context, RankingActivity.class);
                intentjf.putExtra("rankingType", "JF");
                startActivity(intentjf);
                break;
            case R.id.ll_praise:
                Intent intenrank = new Intent(context, RankingActivity.class);
                intenrank.putExtra("rankingType", "3");
                startActivity(intenrank);
                break;


            case R.id.tv_tag_vote:
                // A vote tap always builds a new popup from voteInfoBean, while topic, event and
                // shop reuse their cached popup until a data message clears it. Topic and event
                // popups drop down below the vote tag.
                if (Constants.isLogin && Constants.userMode != null){
                    voteWindow = popupWindowManager.createVotePopupWindow(context, tvTagVote, voteInfoBean);
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, voteInfoBean.getId(), 202);//投票
                    }
                }else {
                    gotoLogin();
                }
                break;
            case R.id.tv_tag_content:
                if (Constants.isLogin && Constants.userMode != null){
                    Intent intentco = new Intent(context, ColumnContentActivity.class);
                    intentco.putExtra("columnId", columnId);
                    intentco.putExtra("programId", programId);
                    context.startActivity(intentco);
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId,"", 211);//图文
                    }
                }else {
                    gotoLogin();
                }
                break;
            case R.id.tv_tag_topic:
                if (Constants.isLogin && Constants.userMode != null){
                    if (topicWindow == null) {
                        topicWindow = popupWindowManager.createTopicPopupWindow(context, tvTagVote, topicBean);
                    } else {
                        topicWindow.showAsDropDown(tvTagVote);
                    }
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, String.valueOf(topicBean.getId()), 210);//话题
                    }
                }else {
                    gotoLogin();
                }
                break;
            case R.id.tv_tag_event:
                if (Constants.isLogin && Constants.userMode != null){
                    if (eventWindow == null) {
                        eventWindow = popupWindowManager.createEventPopupWindow(context, tvTagVote, campaignBean);
                    } else {
                        eventWindow.showAsDropDown(tvTagVote);
                    }
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, campaignBean.getId(), 212);//活动
                    }
                }else {
                    gotoLogin();
                }
                break;
            case R.id.tv_tag_shop:
                if (Constants.isLogin && Constants.userMode != null){
                    if (shopWindow == null) {
                        shopWindow = popupWindowManager.createShopPopupWindow(context, tvTagShop, shopBean);
                    } else {
                        shopWindow.showAsDropDown(tvTagShop);
                    }
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, String.valueOf(shopBean.getShoppingId()), 213);//购物车
                    }
                }else {
                    gotoLogin();
                }
                break;
        }
    }

    private void anchorSendRedPaper() {
        // Finds the current user's own anchor entry and takes the JF account's balance and money
        // name; if several JF entries exist the last wins. Nothing happens when the user is not
        // among the anchors.
        if (anchorDataList.size() > 0){
            String moneyCount = "";
            String moneyName = "";
            for (int i = 0; i < anchorDataList.size(); i++) {
                if (anchorDataList.get(i).getAnchorpersonId().equals(Constants.userMode.getAnchorpersonId())) {
                        for (int j = 0; j < anchorDataList.get(i).getAnchorAccountPo().size(); j++) {
                            if (anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyType().equals("JF")){
                                moneyCount = anchorDataList.get(i).getAnchorAccountPo().get(j).getBalance();
                                moneyName = anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyName();
                            }
                        }
                    // Tag "1", set when no red packet was sent, opens the send screen with request
                    // code 888 only if the JF balance is non-empty and not "0"; tag "2" opens the
                    // details of the packet already sent.
                    if (imgAnchorRedPaper.getTag().equals("1")){
                        if (!TextUtils.isEmpty(moneyCount) && !moneyCount.equals("0")){
                            Intent intent = new Intent(this, SendRedpaperActivity.class);
                            intent.putExtra("anchorId", Constants.userMode.getAnchorpersonId());
                            intent.putExtra("anchorIcon", Constants.userMode.getIcon());
                            intent.putExtra("anchorName", Constants.userMode.getNickName());
                            intent.putExtra("broadcastId", broadcastId);
                            intent.putExtra("moneyName", moneyName);
                            intent.putExtra("moneyCount", moneyCount);
                            startActivityForResult(intent, 888);
                        }else {
                            YToast.shortToast(this, "没有" +moneyName+ "了，暂时无法发红包");
                        }
                    }else if (imgAnchorRedPaper.getTag().equals("2")){
                        Intent intent = new Intent(this, RedpaperDetailActivity.class);
                        intent.putExtra("anchorId", Constants.userMode.getAnchorpersonId());
                        intent.putExtra("broadcastId", broadcastId);
                        intent.putExtra("moneyName", moneyName);
                        intent.putExtra("moneyCount", moneyCount);
                        startActivity(intent);
                    }
                }

            }
        }

    }

    /***主播是否打赏
     *   0：不打赏
     *   1：打赏
     * @param isFirst
     */
    private void getRewardSwitch(final boolean isFirst){
        // Asks whether rewards are on for this broadcast and anchor. On "1", gifts show and a
        // program host gets the red-packet button outside status "3", tagged "2" when one was
        // already sent and "1" otherwise, with the server icon or a default image.
        new GiftApi().getRewardSwitch(this, broadcastId, UserInfo.getUser().getAnchorpersonId(), new CallBack<RewardSwitchBean>(this) {
            @Override
            public void onResultOk(RewardSwitchBean result) {
                super.onResultOk(result);
                if(result.getSwitchStatus().equals("1")){
                    switchStatus = true;
                    imgGift.setVisibility(View.VISIBLE);
                    if (UserInfo.isProgramHost(programId)){
                        if (!status.equals("3")){
                            imgAnchorRedPaper.setVisibility(View.VISIBLE);
                        }else {
                            imgAnchorRedPaper.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(result.getGetRedGiftBag()) && result.getGetRedGiftBag().equals("1")){
                            //已经发红包
                            imgAnchorRedPaper.setTag("2");
                            if (!TextUtils.isEmpty(result.getRedGiftBagIcon())){
                                YPic.with(context).into(imgAnchorRedPaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                            }else {
                                imgAnchorRedPaper.setImageResource(R.drawable.send_redpaper);
                            }
                        }else {
                            //没发红包
                            imgAnchorRedPaper.setTag("1");
                            if (!TextUtils.isEmpty(result.getRedGiftBagIcon())){
                                YPic.with(context).into(imgAnchorRedPaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                            }else {
                                imgAnchorRedPaper.setImageResource(R.drawable.send_redpaper);
                            }
                        }
                    }
                } else {
                    // Any other value hides gifts, the host button and both total rows.
                    switchStatus = false;
                    imgAnchorRedPaper.setVisibility(View.GONE);
                    imgGift.setVisibility(View.GONE);
                    llRmb.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                }
                // Anchor info loads only after the switch reply, so switchStatus is already set
                // when totals are filled; isFirst decides whether the pager is positioned and
                // auto-advance started.
                getAnchorInfo(isFirst);
            }
        });
    }


    /**
     * Milliseconds between automatic page advances.
     */
    private int autoScrollTime = 5000;
    /**
     * Milliseconds per page animation; also the delay before totals refresh after a page change.
     */
    private int scrollDuration = 800;
    /**
     * Index into anchorDataList of the anchor on the current page.
     */
    private int curPagePosition = 0;

    private CommentAdapter commentAdapter;
    /**
     * "0" until initData reads the launch status; onNewIntent and the countdown dialogs replace
     * it.
     */
    private String status = "0";
    /**
     * Comment paging cursor; 0 requests the first page and tells getCommentList to clear the list.
     */
    private int fId = 0;
    /**
     * Set while the root layout listener judges the soft keyboard open.
     */
    boolean isOpened = false;
    private boolean isNewList;


    private void userRobWelfare() {
        // Robs the current welfare and shows the result dialog. Choosing finish hands over to the
        // red-packet prompt once when both were offered; the other choice opens the welfare page.
        // A success carrying welfare info is announced in the room as a text message.
        new LiveInteractiveApi().robWelfare(context, welfareBean.getAnchorpersonId(),
                UserInfo.getUser().getId(), UserInfo.getUser().getNickName(), UserInfo.getUser().getPhone(),
                String.valueOf(welfareBean.getWelfareId()),new CallBack<WelfareResultBean>(context) {
            @Override
            public void onResultOk(WelfareResultBean result) {
                super.onResultOk(result);
                DialogShow.getRobWelfareDialog(context, result, new DialogShow.IBackCallBack() {
                    @Override
                    public void OnChoose(boolean bFinish) {
                        if (bFinish){
                            // Example: both offered, red packet first. After robbing it
                            // redPapgerShowed is true and the welfare prompt opens; finishing
                            // welfare then finds redPapgerShowed set, so the chain stops there.
                            if (bothShow && !redPapgerShowed){
                                welfareShowed = true;
                                showRedPager();
                            }
                        }else {
                            Intent intent = new Intent(context, MusicHtmlActivity.class);
                            intent.putExtra("htmlurl", welfareBean.getLinkUrl());
                            intent.putExtra("htmltitle", welfareBean.getWelfareName());
                            intent.putExtra("eventid", String.valueOf(welfareBean.getWelfareId()));
                            intent.putExtra("type", "25");
                            context.startActivity(intent);
                        }
                    }
                });
                imgWelfare.setEnabled(true);
                if (result.getStatus() == 1 && result.getWelfareInfo() != null){
                    CustomMsgUtil.getInstance().sendTextMessage(roomId, "我在主播福利中抢到了" + result.getWelfareInfo().getWelfareName());
                }
            }
            @Override
            public void onNull(){
                super.onNull();
                imgWelfare.setEnabled(true);
            }
        });
    }

    private void userRobRedPaper() {
        // Robs the current red packet with the user's id and shows the result; closing that dialog
        // opens the welfare prompt once when both were offered.
        new RedpaperApi().getRedpaper(this, redPaperBean.getAnchorpersonId(),
                Constants.userMode.getId(), new CallBack<GetRedpaperBean>(this) {
            @Override
            public void onResultOk(GetRedpaperBean result) {
                super.onResultOk(result);
                DialogShow.getRedPaperDialog(context, result.getRedgiftbagName(), result.getStatus(), result.getIntegral(),result.getIntegralAlias(), new DialogShow.IBackCallBack() {
                    @Override
                    public void OnChoose(boolean bFinish) {
                        if (bothShow && !welfareShowed){
                            redPapgerShowed = true;
                            showWelfare();
                        }
                    }
                });
                imgRedPaper.setEnabled(true);
                // Status 1 posts a room text naming the points won and their alias.
                if (result.getStatus() == 1){
                    CustomMsgUtil.getInstance().sendTextMessage(roomId, "我在主播红包中抢到了"+ result.getIntegral() + result.getIntegralAlias());
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                imgRedPaper.setEnabled(true);
            }
        });
    }


    public void getProgramColumnInfo() {
        // Loads program header data: praise count, titles, the video button, the room base count,
        // and the video and audio addresses.
        new LiveInteractiveApi().getProgramColumnInfo(context, columnId, programId, status, UserInfo.getUser().getId(), new CallBack<ProgramColumnInfo>(context) {
            @Override
            public void onResultOk(ProgramColumnInfo result) {
                super.onResultOk(result);
                if (result.getObject() != null) {
                    tvPraiseNum.setText("" + result.getObject().getPraiseNum());//赞数量
                    if (!TextUtils.isEmpty(result.getObject().getColumnTitle())) {
                        tvTopTitle.setText(result.getObject().getColumnTitle().trim());
                    }
                    if (!TextUtils.isEmpty(result.getObject().getColumnName())){
                        tvBottomTitle.setText(result.getObject().getColumnName().trim());
                    }
                    //视频信号
                    if ("1".equals(result.getObject().getVideoStatus()) && status.equals("2")) {
                        // The video button shows only for videoStatus "1" in status "2", with tag
                        // "0" so the first tap opens the stream.
                        imgCloud.setVisibility(View.VISIBLE);
                        imgCloud.setTag("0");
                    } else {
                        imgCloud.setVisibility(View.GONE);
                    }
                    // Used by the next online-count fetch; a count fetched before this reply lacks
                    // the base.
                    roomBaseNum = result.getObject().getRoomBaseNum();
                    videoUrl = result.getObject().getVideoUrl();
                    playUrl = result.getObject().getPlayUrl();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }


    public void getAnchorInfo(final boolean isFirst) { //主播信息
        // A non-empty reply replaces the anchor list in place; an empty or null one keeps the old
        // anchors. Totals for the current page are filled when rewards are on.
        new LiveInteractiveApi().getColumnAnchorInfo(context, columnId, UserInfo.getUser().getId(), new CallBack<ColumnAnchorInfo>(context) {
            @Override
            public void onResultOk(ColumnAnchorInfo result) {
                super.onResultOk(result);
                if (result.getCon() != null && result.getCon().size() > 0) {
                    anchorDataList.clear();
                    anchorDataList.addAll(result.getCon());
                    pagerAdapter.notifyDataSetChanged();
                    if (switchStatus && anchorDataList.size() > 0){
                        List<ColumnAnchorInfo.ColumnAnchorBean.AnchorAccountPoBean> accountList = anchorDataList.get(curPagePosition).getAnchorAccountPo();
                        for (int i = 0; i < accountList.size(); i++) {
                            if ("RMB".equals(accountList.get(i).getMoneyType())) {
                                tvRmbNum.setText(StringUtils.formatMoney(accountList.get(i).getSummoney()));
                                llRmb.setVisibility(View.VISIBLE);
                            } else if ("JF".equals(accountList.get(i).getMoneyType()) || "FJF".equals(accountList.get(i).getMoneyType())) {
                                tvScoreNum.setText(StringUtils.formatScore(accountList.get(i).getSummoney()));
                                llScore.setVisibility(View.VISIBLE);
                            } else {
                                llRmb.setVisibility(View.GONE);
                                llScore.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Only the first load positions the pager and starts auto-advance, and only
                    // with two or more anchors; message 1 matches the what that handleMessage
                    // reposts. After any first load with anchors, the pager becomes visible 80 ms
                    // later.
                    if (isFirst){
                        if (anchorDataList.size() > 1) {
                            viewPager.setCurrentItem(pagerAdapter.getStartPageIndex());
                            autoSkipHandler.sendEmptyMessageDelayed(1, autoScrollTime);
                        }
                        autoSkipHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setVisibility(View.VISIBLE);
                            }
                        },80);
                    }

                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    private WelfareInfoBean welfareBean; //福利
    private RedPaperBean redPaperBean;  //红包
    private TopicBean topicBean;  //话题
    private CampaignBean campaignBean; //活动
    private ShopBean shopBean;  //购物车
    private ImageView imgRightShop;
    private PopupWindow topicWindow;
    private PopupWindow eventWindow;
    private PopupWindow shopWindow;


    private VoteInfoBean voteInfoBean; //投票
    private PopupWindow voteWindow;

    private ImageView imgWelfare;
    private ImageView imgRedPaper;
    /**
     * True when a red packet and welfare can both be robbed; together with welfareShowed and
     * redPapgerShowed it lets each result dialog open the other prompt at most once.
     */
    private boolean bothShow;
    private Dialog redPapgerDialog;
    private Dialog welfareDialog;
    private boolean welfareShowed;
    private boolean redPapgerShowed;
    /**
     * contentType and the reply fields below are set by comment events and passed to sendComment;
     * contentType "6" marks a private reply.
     */
    private String contentType;
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String beReplyCommentId;
    /**
     * Set by gotoLogin so onResume, after login, re-enters the room and reloads resources.
     */
    private boolean toLogin;
    /**
     * Set only by the start countdown, to keep onNewIntent from entering the room a second time.
     */
    private boolean noNeedEnter;


    private void getColumnResource() {
        // Loads interactive resources for the program. For each kind the first entry is kept and
        // its tag enabled, or the tag is grayed when none exists; the red-packet and welfare
        // prompts are decided last from the same reply.
        new LiveInteractiveApi().getColumnResource(context, broadcastId, columnId, programId, UserInfo.getUser().getId(), status, "-1", new CallBack<ColumnResourceBean>(context) {
            @Override
            public void onResultOk(ColumnResourceBean result) {
                super.onResultOk(result);
                if (result != null) {
                    //投票
                    if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0){
                        updateResourceStatus(true, 0);
                        voteInfoBean =  result.getVoteInfo().get(0);
                    }else {
                        updateResourceStatus(false, 0);
                    }
                    //图文
                    if (result.getContent() == 1) {
                        updateResourceStatus( true, 1);
                    } else {
                        updateResourceStatus(false, 1);
                    }
                    //话题
                    if (result.getTopicInfo() != null && result.getTopicInfo().size() > 0){
                        topicBean =  result.getTopicInfo().get(0);
                        updateResourceStatus(true, 2);
                    }else {
                        updateResourceStatus(false, 2);
                    }
                    //活动
                    if (result.getCampaignInfo() != null && result.getCampaignInfo().size() > 0){
                        campaignBean =  result.getCampaignInfo().get(0);
                        updateResourceStatus(true, 3);
                    }else {
                        updateResourceStatus(false, 3);
                    }
                    //购物车
                    if (result.getShoppingInfo() != null && result.getShoppingInfo().size() > 0){
                        shopBean =  result.getShoppingInfo().get(0);
                        updateResourceStatus(true, 4);
                        imgRightShop.setVisibility(View.VISIBLE);
                        YPic.with(context).into(imgRightShop).scaleType(YPic.Scale.FIT).placeHolder(R.drawable.default_play).load(shopBean.getShoppingCover());
                    }else {
                        updateResourceStatus(false, 4);
                        imgRightShop.setVisibility(View.GONE);
                    }

                    showRedPagerOrWelfare(result);
                }

            }
        });
    }

    private void showRedPagerOrWelfare(ColumnResourceBean result){

        // With both present the welfare button shows; the red-packet button hides for a role 1
        // user who is the packet's anchor. Prompts open only outside status "3".
        if (result.getRedGiftBagInfo() != null && result.getWelfareInfo() != null){
            redPaperBean = result.getRedGiftBagInfo();
            welfareBean = result.getWelfareInfo();
            imgWelfare.setVisibility(View.VISIBLE);
            if (Constants.userMode != null && Constants.isLogin){
                if (Constants.userMode.getRole() == 1 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())){
                    imgRedPaper.setVisibility(View.GONE);
                }else {
                    imgRedPaper.setVisibility(View.VISIBLE);
                }
                if (!status.equals("3")){
                    // When both can be robbed, bothShow is set and DateUtil.compareTime on the two
                    // creation times picks which prompt opens first; the other follows through the
                    // result dialogs.
                    if (redPaperBean.getIfUserCanRob() == 1 && welfareBean.getIfUserCanRob() == 1){
                        bothShow = true;
                        if (DateUtil.compareTime(redPaperBean.getCreateTime(),welfareBean.getCreateTime(),"yy-MM-dd HH:mm:ss")){
                            showRedPager();
                        }else {
                            showWelfare();
                        }
                    }else if (redPaperBean.getIfUserCanRob() == 1){
                        showRedPager();
                    }else if (welfareBean.getIfUserCanRob() == 1){
                        showWelfare();
                    }
                }
            }else {
                // Guests see the red-packet button and one prompt chosen by the time comparison,
                // without the can-rob checks.
                imgRedPaper.setVisibility(View.VISIBLE);
                if (!status.equals("3")){
                    if (DateUtil.compareTime(redPaperBean.getCreateTime(),welfareBean.getCreateTime(),"yy-MM-dd HH:mm:ss")){
                        showRedPager();
                    }else {
                        showWelfare();
                    }
                }
            }
        }else {
            // With at most one present there is no chaining: each is prompted on its own when it
            // can be robbed, and a missing one hides its button.
            bothShow = false;
            if (result.getRedGiftBagInfo() != null){
                redPaperBean = result.getRedGiftBagInfo();
                if (!status.equals("3") && redPaperBean.getIfUserCanRob() == 1){
                    showRedPager();
                }
                if (Constants.userMode != null && Constants.isLogin){
                    if (Constants.userMode.getRole() == 1 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())){
                        imgRedPaper.setVisibility(View.GONE);
                    }else {
                        imgRedPaper.setVisibility(View.VISIBLE);
                    }
                }else {
                    imgRedPaper.setVisibility(View.VISIBLE);
                }

            }else {
                imgRedPaper.setVisibility(View.GONE);
            }
            if (result.getWelfareInfo() != null){
                imgWelfare.setVisibility(View.VISIBLE);
                welfareBean = result.getWelfareInfo();
                if (!status.equals("3") && welfareBean.getIfUserCanRob() == 1){
                    showWelfare();
                }
            }else {
                imgWelfare.setVisibility(View.GONE);
            }
        }
    }

    private void showWelfare(){
        // The dialog is kept so a withdrawal message or onResume can close it. Confirming robs
        // welfare for logged-in users, recorded in status "2", and goes to login for guests.
        welfareDialog = DialogShow.showRobWelfareDialog(context, new DialogShow.IBackCallBack() {
            @Override
            public void OnChoose(boolean bFinish) {
                if (Constants.isLogin && Constants.userMode != null){
                    userRobWelfare();
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, String.valueOf(welfareBean.getWelfareId()),215);
                    }
                }else {
                    gotoLogin();
                }
            }
        });
    }

    private void showRedPager(){
        if (Constants.userMode != null && Constants.isLogin){
            // A logged-in user with a non-zero role who is the packet's own anchor gets no prompt.
            if (Constants.userMode.getRole() != 0 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())){
                return;
            }
            redPapgerDialog = DialogShow.showRobRedpaperDialog(context, new DialogShow.IBackCallBack() {
                @Override
                public void OnChoose(boolean bFinish) {
                    userRobRedPaper();
                    if (status.equals("2")){
                        UserBehaviourHttp.liveRecord(columnId,programId, String.valueOf(redPaperBean.getRedgiftbagId()),214);
                    }
                }
            });
        }else {
            // Guests get the same prompt, but confirming leads to login.
            redPapgerDialog = DialogShow.showRobRedpaperDialog(context, new DialogShow.IBackCallBack() {
                @Override
                public void OnChoose(boolean bFinish) {
                    gotoLogin();
                }
            });
        }

    }



    /**
     * resType 0 to 4 selects the vote, content, topic, event and shop tags; the enabled state and
     * the white or gray text change together, and other values change nothing. For example (false,
     * 2) grays the topic tag.
     */
    private void updateResourceStatus(boolean clickable, int resType) {
        int color;
        if (clickable) {
            color = getResources().getColor(R.color.white);
        } else {
            color = getResources().getColor(R.color.font_gray);
        }
        switch (resType) {
            case 0:
                tvTagVote.setEnabled(clickable);
                tvTagVote.setTextColor(color);
                break;
            case 1:
                tvTagContent.setEnabled(clickable);
                tvTagContent.setTextColor(color);
                break;
            case 2:
                tvTagTopic.setEnabled(clickable);
                tvTagTopic.setTextColor(color);
                break;
            case 3:
                tvTagEvent.setEnabled(clickable);
                tvTagEvent.setTextColor(color);
                break;
            case 4:
                tvTagShop.setEnabled(clickable);
                tvTagShop.setTextColor(color);
                break;
        }
    }

    private void sendAppraise() {
        String userId = Constants.userMode.getId();
        new FlowerApi().addLiveAppraise(context, programId, "2", "1", userId, new CallBack<FlowerBean>(context) {
            @Override
            public void onResultOk(FlowerBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, result.getDes());
                // The server returns the new praise total, which replaces the counter text.
                tvPraiseNum.setText(String.valueOf(result.getObject()));
                if (status.equals("2")) {
                    UserBehaviourHttp.liveRecord(columnId, programId, columnId, 203);//点赞
                }
            }

            @Override
            public void onResultError(FlowerBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });
    }



    private void sendGift() {
        // Requires login and at least one anchor. The request names the program as correlate id
        // and the column as reward target, adding the user's anchor id only when they have one;
        // the gift dialog reports back through onSend.
        if (Constants.userMode != null && Constants.isLogin) {
            if (anchorDataList.size() > 0){
                ReqGiftBean rgb = new ReqGiftBean();
                rgb.setCorrelateId(programId);
                rgb.setObjectType("1");
                rgb.setRewardObjectId(columnId);
                rgb.setRewardObjectName(tvBottomTitle.getText().toString());
                if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())){
                    rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
                }
                rgb.setUserId(Constants.userMode.getId());
                rgb.setUserName(Constants.userMode.getNickName());
                rgb.setUserLevelIcon(Constants.levelIcon);
                giftFragment = GiftFragment.getInstance(rgb, broadcastId, getAnchorPersonList());
                giftFragment.setOnGiftSendListener(this);
                giftFragment.show(getSupportFragmentManager(), "LiveChatRoomActivity");
            }
        } else {
            gotoLogin();
        }
    }


    private synchronized void onClickShare() {
        // Builds the share link from broadcast, column and program ids and takes the first logo as
        // the image.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audio?channelId=" + broadcastId + "&providerCode=" + "3010" + "&version=" + "1.0.0" + "&appCode=3010" + "&columnId=" + columnId + "&programId=" + programId;
        String imageUrl = "";
        if (Constants.curEntity != null ){
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0 && Constants.curEntity.getLogoList().get(0).getUrl() != null) {
                imageUrl = Constants.curEntity.getLogoList().get(0).getUrl();
            }
            // Share type is 2 when the current entity's type is "2", else 1; sharing also needs at
            // least one anchor and names the anchor on the current page.
            int curShareType = 1;
            if (Constants.curEntity.getType().equals("2")) {
                curShareType = 2;
            }
            if (anchorDataList.size() > 0){
                String content = "#" + tvBottomTitle.getText().toString() + "#正在“喜欢听”直播，喜欢听，喜欢你!";
                PlayWxShareUtil.getInstance(this).share(true, curUrl, imageUrl, "脂舍家", content, anchorDataList.get(curPagePosition).getAnchorpersonId(),columnId,curShareType);
            }
        } else {
            YToast.shortToast(context, "暂不支持分享");
        }
    }


    /**
     * bCheckingState lets only one forbid check run at a time, so repeated taps do not open
     * several reply screens. All four callbacks in getForbidState clear it.
     */
    public void beforestartReplyActivity(final int startType, final boolean bPrivateReply) {
        // Guests go to login before any check starts.
        if (Constants.isLogin && Constants.userMode != null) {
            if (!bCheckingState) {
                getForbidState(startType, bPrivateReply);
                bCheckingState = true;
            }
        } else {
            gotoLogin();
        }
    }


    public void getForbidState(final int startType, final boolean bPrivateReply) {
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // ifgag 1 shows the forbid dialog with the server message; any other value, or an
                // empty reply, opens the reply screen. Errors only clear the flag.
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

    private List<AnchorpersonListEntity> getAnchorPersonList(){
        // Copies id, name and picture of each anchor, in pager order, into new entities for the
        // gift and reply screens and the host check.
        List<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();
        for (int i = 0; i < anchorDataList.size(); i++) {
            AnchorpersonListEntity entity = new AnchorpersonListEntity();
            entity.setAnchorpersonId(anchorDataList.get(i).getAnchorpersonId());
            entity.setAnchorpersonName(anchorDataList.get(i).getAnchorpersonName());
            entity.setAnchorpersonPic(anchorDataList.get(i).getAnchorpersonPic());
            anchorpersonList.add(entity);
        }
        return anchorpersonList;
    }


    public void startReplyActivity(int startType, boolean bPrivateReply) {
        if (anchorDataList != null && anchorDataList.size() > 0){
            // The anchor on the current page becomes the reply target; nothing opens when there
            // are no anchors.
            String anchorId = anchorDataList.get(curPagePosition).getAnchorpersonId();
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("replyUserId", anchorId);
            intent.putExtra("bPrivateReply", bPrivateReply);
            intent.putExtra("startType", startType);
            intent.putExtra("correlateId", programId);
            intent.putExtra("type", "8");
            intent.putExtra("anchorpersonList", (Serializable) getAnchorPersonList());
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    private boolean bCheckingState = false;


    private void getColumnHistory() {
        new LiveInteractiveApi().getColumnHistory(this, columnId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                // The list button shows only when history exists and ifShow is 1; INVISIBLE keeps
                // its space in the layout. The history list is also stored in
                // Constants.columnList.
                if (result.getCon() != null && result.getIfShow() == 1) {
                    imgThree.setVisibility(View.VISIBLE);
                } else {
                    imgThree.setVisibility(View.INVISIBLE);
                }
                if (result.getCon() != null){
                    Constants.columnList = result.getCon();
                }
            }

        });
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
        // Read in onResume to re-enter the room as the logged-in user.
        toLogin = true;
    }

    @Override
    public void onSend(ReqGiftSend giftSend) {
        // In status "3" a sent gift reloads the first comment page and anchor totals without
        // moving the pager; otherwise it is only recorded, and only in status "2".
        if (status.equals("3")){
            fId = 0;
            getCommentList();
            getAnchorInfo(false);
        }else {
            String anchorId = giftSend.getAnchorBean().getAnchorId();
            if (status.equals("2")){
                UserBehaviourHttp.liveRecord(columnId,programId, anchorId,209);//打赏主播
            }
        }
    }

    @Subscribe
    public void onEvent(VoiceEvent event){
        // When the event reports isPlayCommented, the video resumes if shown, otherwise audio from
        // Constants.curEntity, and the adapter's pause flag is cleared.
        if (event.isPlayCommented()){
            if (videoView.getVisibility() == View.VISIBLE){
                videoView.start();
            }else {
                if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null){
                    MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                }
            }
            if (commentAdapter != null){
                commentAdapter.setbPauseByCommentListern(false);
            }
        }
    }

    @Subscribe
    public void onEvent(VideoEvent event){
        // Event 302 pauses a shown video and 304 restarts it when shown and not playing; other
        // events are ignored.
        if (event.getEvent() == 302){
            if (videoView.getVisibility() == View.VISIBLE){
                videoView.pause();
            }
        }else if (event.getEvent() == 304){
            if (videoView.getVisibility() == View.VISIBLE && !videoView.isPlaying()){
                videoView.start();
            }
        }
    }

    @Subscribe
    public void onEvent(VoteEvent event){
        // After a completed vote the updated bean is kept and the popup dropped, so the next tap
        // shows the new state.
        if (event.isVoteCompleted()){
            voteWindow = null;
            voteInfoBean = event.getVoteInfoBean();
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Only used in status "3". Type 2, posted by every getCommentList reply, stops the pull
        // indicator and refreshes anchor totals; type 0 reloads the first comment page.
        if (status.equals("3")){
            if (event.getType() == 2){
                if (ptrFrameLayout != null){
                    ptrFrameLayout.refreshComplete();
                }
                getAnchorInfo(false);
            }else if (event.getType() == 0){
                fId = 0;
                getCommentList();
            }
        }
    }
    @Subscribe
    public void onEvent(CommentGetFirstEvent event){
        // Replying to a top-level comment: its id becomes replyCommentId, its reply-user fields
        // become the target and beReplyCommentId is cleared.
        contentType = event.getComment().getContentType();
        String name =event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
        beReplyCommentId = null;
    }
    @Subscribe
    public void onEvent(CommentGetSecondEvent event){
        // Replying inside a thread: the parent id stays as replyCommentId, the second comment's
        // author is the target and its id becomes beReplyCommentId.
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    private void showInputLayout(String name){
        // The hint names the reply target, "匿名用户" when there is no name, after the private tag;
        // focus and the keyboard are then forced onto the input.
        if (StringUtils.isNotEmpty(name)){
            editText.setHint(getPrivateCommentTag() + "回复"+"  " +name+ ":");
        }else {
            editText.setHint(getPrivateCommentTag()+"回复"+"  " +"匿名用户"+ ":");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }


    private String getPrivateCommentTag(){
        // Only contentType "6" yields the private tag; null yields an empty prefix.
        return contentType != null && contentType.equals("6") ? "私信" :"";
    }

    private void publishToServer(String text) {
        // Blank or space-only text is rejected with a toast. The comment targets
        // Constants.curEntity and carries the reply fields set by comment events.
        if (TextUtils.isEmpty(text.trim())){
            YToast.shortToast(context,"评论不能为空");
        }else {
            // Send stays disabled during the request and is enabled again by onResultOk and
            // onNull.
            tvSend.setEnabled(false);
            new CommentApi().sendComment(this, "", contentType, text, Constants.curEntity.getId(),null, replyCommentId, replyUserId, replyUserName,
                    Constants.curEntity.getName(), "3010", "8", beReplyCommentId,"","","", new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(context, result.getDes());
                            // A successful send reloads from the first page so the new comment
                            // appears, then clears the input and hides the keyboard.
                            fId = 0;
                            getCommentList();
                            editText.setText("");
                            InputMethodUtils.hide(context);
                            UserBehaviourHttp.User_Program("8",Constants.curEntity.getChannelId(), Constants.curEntity.getBroadcastName(),
                                    Constants.curEntity.getColumnId(), Constants.curEntity.getName());
                            tvSend.setEnabled(true);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            DialogUtils.dismissDialog();
                            tvSend.setEnabled(true);
                        }
                    });
        }
    }

    private boolean rootListenerAdded;

    /**
     * Watches layouts of the content view to detect the soft keyboard: the bottom input bar hides
     * while it is open and returns, with hint and text cleared, once it closes. For example root
     * 1920 px and content 1100 px give 820, above 350, so the keyboard counts as open.
     */
    public void setListenerToRootView() {
        if (rootListenerAdded) {
            return;
        }
        rootListenerAdded = true;
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a large height difference means the soft keyboard is shown
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) {
                    isOpened = true;
                    viewInput.setVisibility(View.GONE);
                } else if (isOpened) {
                    // Runs once after the keyboard closes, since isOpened is reset here.
                    viewInput.setVisibility(View.VISIBLE);
                    editText.setHint("");
                    editText.setText("");
                    isOpened = false;

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: observers unregistered and room exited, voice service stopped, gift
        // animations cleared, video stopped, pager loop and its Runnables removed, both countdowns
        // cancelled, gift fragment unbound and tracker path reset.
        registerObservers(false);
        logoutChatRoom();
        if (PlayerService.getInstance() != null){
            PlayerService.getInstance().stopVoice();
        }

        if (giftControl !=null){
            giftControl.cleanAll();
        }
        videoView.stopPlayback();
        autoSkipHandler.stopLoop();
        if (timer != null) {
            timer.cancel();
        }
        if (heartTimer != null) {
            heartTimer.cancel();
        }

        if (giftFragment != null){
            giftFragment.unBindFragment();
        }
        TrackerPath.isFromLiveRoom = false;
        TrackerPath.programId = "";
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.isLogin && Constants.userMode != null){
            // After a login started from this screen, the room is re-entered as the user without
            // replacing the fragment, and resources are reloaded.
            if (toLogin){
                enterRoom(false);
                toLogin = false;
                getColumnResource();
            }
            // Refreshes the reward switch and, through it, anchor totals on each resume without
            // restarting the pager.
            getRewardSwitch(false);
            // A host gets no rob prompts, so any open welfare or red-packet dialog is closed.
            if (UserInfo.isProgramHost(programId)){
                if (welfareDialog !=null && welfareDialog.isShowing()){
                    welfareDialog.dismiss();
                }
                if (redPapgerDialog !=null && redPapgerDialog.isShowing()){
                    redPapgerDialog.dismiss();
                }
            }

        }
    }


    private void initTimer() {
        // Depends on Constants.curEntity and the global start and end times. Type "1" counts down
        // to the end, any type other than "2" counts down to the start, and type "2" sets no
        // countdown. onTick is empty, so only onFinish matters.
        if (Constants.curEntity.getType().equals("1")){//直播中
            long timeEndLeft = TimerUtils.formatToMillisecond(Constants.endTime);
            YLog.i("timeEndLeft = " + timeEndLeft);
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(timeEndLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    // At the end, audio pauses and a dialog offers to switch this screen to status
                    // "3" and reload today's program list, or to leave.
                    MyPlayer.getInstance(context).mPause();
                    DialogShow.showLiveEndDialog(context, "直播结束", "更多精彩", new DialogShow.IClickCallBack() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.putExtra("status", "3");
                            intent.putExtra("programId", programId);
                            // noNeedEnter has no effect for status "3", which skips room entry
                            // anyway.
                            noNeedEnter = false;
                            onNewIntent(intent);
                            getProgramList(broadcastId);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    RefreshEvent event = new RefreshEvent();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);
                }
            };
            timer.start();
        } else if (!Constants.curEntity.getType().equals("2")) {//未开始
            long timeStartLeft = TimerUtils.formatToMillisecond(Constants.startTime);
            YLog.i("timeStartLeft = " + timeStartLeft);
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(timeStartLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    // At the start, the current entity is marked type "1" before the dialog opens.
                    Constants.curEntity.setType("1");
                    DialogShow.showLiveEndDialog(context, "直播开始", "收听精彩", new DialogShow.IClickCallBack() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.putExtra("status", "2");
                            intent.putExtra("programId", programId);
                            // Keeps onNewIntent from entering the room again while switching to
                            // status "2".
                            noNeedEnter = true;
                            onNewIntent(intent);
                            // The program's audio address and room id are copied into the current
                            // entity before live playback starts from it.
                            Constants.curEntity.setPlayUrl(playUrl);
                            Constants.curEntity.setColumnRoomId(roomId);
                            MyPlayer.getInstance(context).mPlayZhibo(context, false, Constants.curEntity);
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    RefreshEvent event = new RefreshEvent();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);
                }
            };
            timer.start();
        }
    }





    private void getProgramList(String broadcastId) {
        // Fetches today's schedule for the broadcast, using the user id when logged in and the
        // device MAC otherwise.
        String startDate = DateUtil.getYMD(new Date());
        String endDate = DateUtil.getYMD(new Date());
        String userId;
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startDate, endDate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                if (result != null && result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null) {
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        // Each scanned program gets the broadcast name; the first whose id matches
                        // programId becomes Constants.curEntity and starts playing, and the scan
                        // stops there.
                        result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                        if (result.getCon().get(0).getProgamlist().get(i).getId().equals(programId)) {
                            Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);
                            MyPlayer.getInstance(context).mPlayZhibo(context, false, Constants.curEntity);
                            return;
                        }
                    }
                }

            }
        });
    }
}
