/*
 * Shows the playback screen for the program held in Constants.curEntity. The header holds host
 * info, flowers, reward totals, and either a countdown or play controls; a paged comment list sits
 * below it. MyPlayer drives the main audio and reports back through onStateChange and onPosChange,
 * whose tag values Play_Song reads to choose between pause, resume and start, while a separate
 * MediaPlayer plays comment voice clips. onSongChange is the hub when the program changes: it
 * redraws the header, reloads reward data and comments, and swaps the topic fragment. Reply
 * targets are filled from EventBus comment events and cleared after a send or when the keyboard
 * closes.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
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
import com.calvetia.reducefat.Api.gift.RewardTotalBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.gift.GiftFragment;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.comment.CommentAdapter;
import com.calvetia.reducefat.module.play.programorder.MPlayMainActivitys;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.play.topic.TopicFragment;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostListView;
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

public class PlayActivity extends AppActivity implements View.OnClickListener, GiftFragment.OnGiftSendListener {
    /**
     * Set by the global layout listener when the keyboard is judged open, so that the close branch
     * runs only once per close.
     */
    boolean isOpened = false;

    private ImageView ivPlayBackground;
    private RelativeLayout guideLayout;
    private ImageView guideImg;
    private ImageView ivPlayPause;
    //主播信息
    private ImageView ivHostHead;
    private TextView tvHostName;
    private TextView tvHostProgram;
    private LinearLayout rlFlower;
    private TextView tvFlowerNum;
    private TextView tvPrivate;
    //互动评论
    private TextView play_comment_count;
    //倒计时
    private RelativeLayout timeLeftLayout;
    private TextView timeLeftTxt;
    private CountDownTimer timer;
    /**
     * Milliseconds passed to the CountDownTimer; it keeps its previous value (initially -1) when
     * neither a start time nor the interactive start time supplies a new one.
     */
    private long timeLeft = -1;

    private ListView listView;
    private RewardInfoAdapter rewardInfoAdapter;
    private View viewInput;
    private ImageView ivReward;
    private Context context;
    /**
     * Id of the program whose comments are loaded; onResume and onNewIntent compare it with
     * Constants.curEntity to detect a program change, and the empty start value makes the first
     * check differ.
     */
    private String curId = "";
    private AtMostListView rewardListView;
    /**
     * Backing list shared with rewardInfoAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<RewardTotalBean.AnchorAccountListBean> rewardList = new ArrayList<>();
    private EditText editText;
    private TextView tvSend;
    private String anchorId;
    /**
     * Backing list handed to every CommentAdapter built by initCommentAdapter, so rebuilding the
     * adapter keeps the loaded comments.
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    private PtrClassicFrameLayout ptrFrameLayout;
    private CommentAdapter commentAdapter;
    /**
     * Paging cursor for getCommentList: 0 asks for the first page, and after each load it takes
     * the server's current count.
     */
    private int fId = 0;
    private int commentCount;//评论总数
    /**
     * Login state at the last check; onResume compares it with Constants.isLogin to rebuild the
     * adapter once after the user logs in.
     */
    private boolean loginTag;
    private String replyCommentId;//被回复id
    private String replyUserId;//被回复userId
    private String replyUserName;//被回复userName
    /**
     * Content type of the comment being replied to; getPrivateCommentTag reads it for the hint,
     * and it is sent with the reply.
     */
    private String contentType;

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private int mediaState = 0;//0:none,1:preparing 2:playing

    /**
     * Url of the last voice clip requested, used so a second tap on the same clip while it is
     * still preparing is ignored.
     */
    private String currentVoiceUrl = "";
    private boolean isInteractive;//是否为互动节目
    private int flowerNum = 0;//花朵数
    private GiftFragment giftFragment;//送礼prompt
    private RelativeLayout rlSeek;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private SeekBar songSeekBar;

    /**
     * Seeking happens only when the user lets go of the thumb, so dragging does not issue a seek
     * for every step of progress.
     */
    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar's max is the total that onPosChange received from the player, so the
            // progress is already in the player's own units.
            MyPlayer.getInstance(context).mSeekTo(seekBar.getProgress());
        }
    };
    private String anchorpersonId = "";
    private ImageView ivOrders;//节目单

    @Override
    protected void LoadFram() {
        if (Constants.curEntity == null) {
            finish();
        } else {
            setContentView(R.layout.activity_play);
            setListenerToRootView();
            initHeader("");
            rightImg.setVisibility(View.VISIBLE);
            context = this;
            // Snapshot of the login state, compared in onResume to notice a login made on another
            // screen.
            loginTag = Constants.isLogin;
            isInteractive = getIntent().getBooleanExtra("isInteractive", false);
            initView();
        }
    }

    //用于刷新数据接口
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Type 2 is posted by getCommentList after each load, so every comment load also stops the
        // pull spinner and reloads the reward totals; type 0 restarts paging from the first page.
        if (event.getType() == 2) {
            refreshComplete();
            getAnchorAccountSum();
        } else if (event.getType() == 0) {
            fId = 0;
            getCommentList();
        }
    }

    public void refreshComplete() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
        DialogUtils.dismissDialog();
    }

    //用于点击回复或对话框输入事件
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // contentType is set before showInputLayout because the hint prefix is built from it.
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
        // A null inner id marks a reply to a top-level comment; the second-level event below sets
        // it to the reply's own id.
        beReplyCommentId = null;
    }

    //用于点击回复或输入事件
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        // For a second-level reply the target user is the reply's author, and the thread id comes
        // from the reply's parent comment id.
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    protected void initView() {
        listView = (ListView) findViewById(R.id.play_list_view);
        View header = View.inflate(context, R.layout.play_header, null);
        // The header is added as not selectable, so taps on it are not reported as list item
        // clicks.
        listView.addHeaderView(header, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change counts, and onResume then stops jumping the list back to
                // the top.
                isScrolled = true;
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        ivPlayBackground = (ImageView) header.findViewById(R.id.iv_play_background);
        guideLayout = (RelativeLayout) header.findViewById(R.id.guide_layout);
        guideImg = (ImageView) header.findViewById(R.id.guide_img);
        guideImg.setOnClickListener(this);

        View hostInfo = header.findViewById(R.id.host_info);
        ivHostHead = (ImageView) hostInfo.findViewById(R.id.iv_host_head);
        ivHostHead.setOnClickListener(this);
        tvHostName = (TextView) hostInfo.findViewById(R.id.tv_host_name);
        tvHostProgram = (TextView) hostInfo.findViewById(R.id.tv_host_program);
        rlFlower = (LinearLayout) hostInfo.findViewById(R.id.rl_flower);
        tvFlowerNum = (TextView) hostInfo.findViewById(R.id.tv_flower_num);
        tvPrivate = (TextView) hostInfo.findViewById(R.id.tv_private);

        LinearLayout llPlay = header.findViewById(R.id.ll_play);
        ivOrders = llPlay.findViewById(R.id.iv_orders);
        ivPlayPause = llPlay.findViewById(R.id.iv_play_pause);
        rlSeek = llPlay.findViewById(R.id.rl_seek);

        tvCurrentTime = llPlay.findViewById(R.id.tv_current_time);
        tvTotalTime = llPlay.findViewById(R.id.tv_total_time);
        songSeekBar = (SeekBar) llPlay.findViewById(R.id.seekbar_song);
        songSeekBar.setOnSeekBarChangeListener(songSeekListener);

        play_comment_count = (TextView) header.findViewById(R.id.play_comment_count);

        timeLeftLayout = (RelativeLayout) header.findViewById(R.id.timeleft_layout);
        timeLeftTxt = (TextView) header.findViewById(R.id.timeleft_txt);

        rewardListView = (AtMostListView) header.findViewById(R.id.list_view);
        rewardInfoAdapter = new RewardInfoAdapter(this, rewardList);
        rewardListView.setAdapter(rewardInfoAdapter);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.input_send);
        tvSend.setOnClickListener(this);
        viewInput = findViewById(R.id.view_input);
        ivReward = (ImageView) findViewById(R.id.iv_reward);
        ivReward.setOnClickListener(this);

        rightImg.setOnClickListener(this);
        ivOrders.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        rlFlower.setOnClickListener(this);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);

        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both pull directions are disabled when the current program id is "-1", for which
                // no comments are loaded.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer) && !Constants.curEntity.getId().equals("-1");
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header) && !Constants.curEntity.getId().equals("-1");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh reloads the reward switch, restarts comments from the first
                // page and asks the topic fragment, if one exists, to reload.
                getRewardSwitch();
                fId = 0;
                getCommentList();
                if (topicFragment != null) {
                    topicFragment.getTopic();
                }
            }
        });

        // Tag "-1" is the idle state read by Play_Song, which then starts the program's url;
        // onStateChange rewrites the tag as the player reports.
        ivPlayPause.setTag("-1");

        initGuide();
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_faster);

        initCommentAdapter();
    }

    public void playVoice(String url) {
        // A repeated request for a clip that is still preparing is dropped so preparation is not
        // restarted; a different url, or the same url once playing, resets and starts again.
        if (mediaState == 1) {
            if (currentVoiceUrl.equals(url)) {
                return;
            }
        }
        // stopVoice releases and nulls the player, so a fresh instance is created here on the next
        // clip.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            currentVoiceUrl = url;
            //重置狀態
            mediaPlayer.reset();
            //设置要播放的文件
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //通过异步的方式装载媒体资源
            mediaPlayer.prepareAsync();
            // State 1 marks preparing; the prepared listener moves it to 2, and completion or
            // error sets it back to 0.
            mediaState = 1;

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放
                    mp.start();
                    mediaState = 2;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaState = 0;
                    // If the adapter paused the main program to play this clip, the main program
                    // resumes once the clip ends; the flag is then cleared either way.
                    if (commentAdapter.isbPauseByCommentListern()) {
                        MyPlayer.getInstance(context).play();
                    }
                    commentAdapter.setbPauseByCommentListern(false);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaState = 0;
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // When setting up the clip fails, the main program is restored the same way as on
            // completion, so a failed clip does not leave it paused.
            mediaState = 0;
            if (commentAdapter.isbPauseByCommentListern()) {
                MyPlayer.getInstance(context).play();
            }
            commentAdapter.setbPauseByCommentListern(false);
        }
    }

    /**
     * Only acts while audio is playing or preparing. After release the player is set to null, and
     * playVoice builds a fresh one.
     */
    public void stopVoice() {
        if (mediaPlayer != null && (mediaState == 1 || mediaPlayer.isPlaying())) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            commentAdapter.setbPauseByCommentListern(false);
        }
    }

    private boolean isProgramAnchor(List<AnchorpersonListEntity> list) {
        // A host of the current program counts at once; otherwise the anchorperson list is checked
        // through UserInfo.isAnchor.
        return UserInfo.isProgramHost(Constants.curEntity.getId()) ? true : UserInfo.isAnchor(list);
    }

    private void initGuide() {
        // The flag defaults to true, so the guide shows until the guide image is tapped, which
        // stores false.
        boolean showGuide = (boolean) SPUtils.getInstance(this).getBoolean("program_guide", true);
        if (showGuide) {
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTimer() {
        // Types "1" and "2" show the play button and no countdown; any other type hides the button
        // and counts down to the start.
        if (Constants.curEntity.getType().equals("2") || Constants.curEntity.getType().equals("1")) {
            timeLeftLayout.setVisibility(View.GONE);
            ivPlayPause.setVisibility(View.VISIBLE);
        } else {
            timeLeftLayout.setVisibility(View.VISIBLE);
            ivPlayPause.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(Constants.curEntity.getStartTime())) {
                timeLeft = TimerUtils.getTodayTimeLeft(Constants.curEntity.getStartTime());
            }

            // For an interactive program the time comes from Constants.startTime and overrides the
            // value from the entity's start time.
            if (isInteractive) {
                timeLeft = TimerUtils.formatToMillisecond(Constants.startTime);
            }
            // A running timer is cancelled first, so that repeated calls from onSongChange never
            // leave two countdowns writing to the same text.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The text is whole seconds: 90500 ms left gives 90 seconds to douToTime.
                    timeLeftTxt.setText(TimerUtils.douToTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the entity becomes type "1" and playback starts
                    // through MyPlayer. onSongChange then calls initTimer again, which now hides
                    // the countdown because of the new type, and returns before reloading comments
                    // because the program id has not changed.
                    if (isActive) {
                        ivPlayPause.setVisibility(View.VISIBLE);
                        timeLeftLayout.setVisibility(View.GONE);
                        Constants.curEntity.setType("1");
                        Constants.curEntity.setColumnRoomId("");
                        MyPlayer.getInstance(context).mPlayZhibo(context, false, Constants.curEntity);
                        onSongChange();
                    }
                }
            };
            timer.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward:
                // A reward needs both a user model and the login flag; otherwise the login screen
                // opens.
                if (Constants.userMode != null && Constants.isLogin) {//打赏
                    ReqGiftBean rgb = new ReqGiftBean();
                    rgb.setCorrelateId(Constants.curEntity.getId());//节目id
                    rgb.setObjectType("1");
                    rgb.setRewardObjectId(Constants.curEntity.getColumnId());
                    rgb.setRewardObjectName(Constants.curEntity.getName());
                    // The user's anchorperson id is set only when it is present, so ordinary users
                    // send none.
                    if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())) {
                        rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
                    }
                    rgb.setUserId(Constants.userMode.getId());
                    rgb.setUserName(Constants.userMode.getNickName());
                    rgb.setUserLevelIcon(Constants.levelIcon);
                    giftFragment = GiftFragment.getInstance(rgb, Constants.curEntity.getChannelId(), Constants.curEntity.getAnchorpersonList());
                    // The fragment is kept so onDestroy can unbind it, and this activity receives
                    // onSend after a gift goes out.
                    giftFragment.setOnGiftSendListener(this);
                    giftFragment.show(getSupportFragmentManager(), "PlayActivity");
                } else {
                    loginInfo();
                }

                break;
            case R.id.tv_private:
                // This listener is registered only by setPrivateState for users who are not
                // anchors of this program; it opens the reply screen in private mode with start
                // type 0.
                beforestartReplyActivity(0, true);
                break;
            case R.id.iv_host_head:
                if (!TextUtils.isEmpty(anchorId)) {
                    Intent intent = new Intent(this, AnchorInfoDetailActivity.class);
                    intent.putExtra("anchorId", anchorId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_flower://送花

                // An empty id or "-1" has no program to send flowers to, so a message is shown
                // instead of any request.
                if (TextUtils.isEmpty(Constants.curEntity.getId()) || Constants.curEntity.getId().equals("-1")) {
                    YToast.shortToast(context, "暂不支持献花");
                } else if (Constants.userMode == null || !Constants.isLogin) {
                    loginInfo();
                } else {
                    sendFlowers();
                }

                break;
            case R.id.input_send:
                if (!Constants.isLogin || Constants.userMode == null) {
                    loginInfo();
                } else {
                    // The keyboard is hidden before publishing, but the close handler in
                    // setListenerToRootView runs on a later layout pass, so publishToServer still
                    // reads the text and reply fields before they are cleared.
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    publishToServer(editText.getText().toString());
                }
                break;
            case R.id.iv_voice:
                // Start types 0, 1 and 2 go to the reply screen through the forbid-state check;
                // only the private button passes true.
                beforestartReplyActivity(0, false);
                break;
            case R.id.iv_pic:
                beforestartReplyActivity(1, false);
                break;
            case R.id.iv_text:
                beforestartReplyActivity(2, false);
                break;
            case R.id.right_img:
                onClickWXShare();
                break;
            case R.id.iv_play_pause:
                Play_Song();
                break;
            case R.id.guide_img:
                guideLayout.setVisibility(View.GONE);
                SPUtils.getInstance(this).putBoolean("program_guide", false);
                break;
            case R.id.iv_orders:
                Intent intent = new Intent(context, MPlayMainActivitys.class);
                startActivity(intent);
                // Only an enter animation is set; 0 leaves the exit unanimated.
                overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    private boolean bCheckingState = false;

    /**
     * bCheckingState blocks a second forbid-state request while one is in flight. It is cleared in
     * onResultOk, onResultError, onNetError and onNull.
     */
    public void beforestartReplyActivity(int startType, boolean bPrivateReply) {
        if (TextUtils.isEmpty(Constants.curEntity.getId()) || Constants.curEntity.getId().equals("-1")) {
            YToast.shortToast(context, "暂不支持评论");
        } else if (Constants.isLogin && Constants.userMode != null) {
            if (!bCheckingState) {
                getForbidState(startType, bPrivateReply);
                bCheckingState = true;
            }
        } else {
            loginInfo();
        }
    }

    public void getForbidState(int startType, boolean bPrivateReply) {
        // The reply screen opens only if the user is not gagged. If gagged (ifgag 1) a dialog
        // shows the server's text; an empty result also lets the reply go ahead, while an error or
        // a network failure just ends the check.
        new UserApi().getForbidState(PlayActivity.this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(PlayActivity.this, result.getDes());
                } else {
                    startReplyActivity(startType, bPrivateReply);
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
                startReplyActivity(startType, bPrivateReply);
                bCheckingState = false;
            }
        });
    }

    private String beReplyCommentId;//被回复EntityId

    public void startReplyActivity(int type, boolean bPrivateReply) {
        Intent intent = new Intent(this, ReplyActivity.class);
        // The reply targets the first anchor, the one updateZhiBoUI stored in anchorId.
        intent.putExtra("replyUserId", anchorId);
        intent.putExtra("bPrivateReply", bPrivateReply);
        intent.putExtra("startType", type);
        intent.putExtra("correlateId", Constants.curEntity.getId());
        intent.putExtra("type", "8");
        // The anchorperson list is cast to Serializable so it can travel as an intent extra.
        intent.putExtra("anchorpersonList", (Serializable) Constants.curEntity.getAnchorpersonList());
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    private void sendFlowers() {
        String userId = Constants.userMode.getId();
        new FlowerApi().addAppraise(context, Constants.curEntity.getId(), "2", "1", userId, new CallBack<FlowerBean>(context) {

            @Override
            public void onResultOk(FlowerBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, "献花成功！");
                // The server returns the new total, which is kept in flowerNum so a later
                // updateZhiBoUI shows the same count.
                flowerNum = result.getObject();
                tvFlowerNum.setText(String.valueOf(result.getObject()));
                UserBehaviourHttp.User_Program("1", Constants.curEntity.getChannelId(), Constants.curEntity.getBroadcastName(), Constants.curEntity.getColumnId(), Constants.curEntity.getName());
            }

            @Override
            public void onResultError(FlowerBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });
    }

    private void getCommentList() {
        // The paging cursor goes as a string, so the first page sends "0" and later pages send the
        // count returned by the previous load.
        new CommentApi().getSpecialCommentList(context, "", "", Constants.curEntity.getId(), String.valueOf(fId), "8", UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                // Posting type 2 reaches onEvent, which stops the refresh spinner and reloads
                // reward totals; onNull posts the same event so the spinner also stops on an empty
                // reply.
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
                // The description carries the total comment count and must be a decimal number,
                // since it is parsed with Integer.valueOf.
                commentCount = Integer.valueOf(result.getDes());
                play_comment_count.setVisibility(View.VISIBLE);
                play_comment_count.setText("互动评论 " + "(" + result.getDes() + "条)");
                // On the first page the list is cleared before the new items are added, so a
                // refresh replaces rather than appends. The adapter shows dataList itself, so the
                // items go in once.
                if (fId == 0) {
                    dataList.clear();
                }
                // Example: the first page returns curcount 10 with ten items, so the next load
                // sends 10; if that load returns no items while the cursor is not zero, the
                // no-more-data toast is shown.
                fId = result.getCurcount();
                if (result.getCon() != null) {
                    dataList.addAll(result.getCon());
                }
                commentAdapter.notifyDataSetChanged();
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

    private synchronized void onClickWXShare() {
        // The share needs an image, taken from the first logo, so a program without logos cannot
        // be shared.
        if (Constants.curEntity.getLogoList() == null || Constants.curEntity.getLogoList().size() == 0) {
            YToast.shortToast(context, "暂不支持分享");
            return;
        }
        int curShareType = 1;
        if (Constants.curEntity.getType().equals("2")) {
            curShareType = 2;
        }
        // The link carries the channel, column and program ids as query parameters; curShareType 2
        // is chosen for type "2" and 1 for any other type.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audio" + "?"+"channelId=" + Constants.curEntity.getChannelId()+"&providerCode=3010&version=1.0.0&appCode=3010&columnId=" + Constants.curEntity.getColumnId()+ "&programId=" + Constants.curEntity.getId() ;

        // anchorpersonId is the comma-joined id list built in updateZhiBoUI, or empty when the
        // program has no anchors.
        PlayWxShareUtil.getInstance(this).share(curUrl, Constants.curEntity.getLogoList().get(0).getUrl(), Constants.curEntity.getName(), Constants.curEntity.getBroadcastName(), anchorpersonId, Constants.curEntity.getColumnId(), curShareType);
    }


    private void loginInfo() {
        Intent intent = new Intent(context, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    private void updateZhiBoUI() {
        // The seek row is shown only for type "2"; other types have no position to seek.
        if (Constants.curEntity.getType().equals("2")) {
            rlSeek.setVisibility(View.VISIBLE);
        } else {
            rlSeek.setVisibility(View.GONE);
        }
        titleTxt.setText(Constants.curEntity.getBroadcastName());
        tvHostProgram.setText(Constants.curEntity.getName());

        if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0 && Constants.curEntity.getLogoList().get(0) != null) {
            // The background is loaded at screen width and 202 high from the first logo, and only
            // when that logo exists.
            YPic.with(this).into(ivPlayBackground).resize(YPic.screenWidth, 202).load(Constants.curEntity.getLogoList().get(0).getUrl());
        }
        //倒计时
        initTimer();

        if (Constants.curEntity.getAnchorpersonList() != null && Constants.curEntity.getAnchorpersonList().size() > 0) {
            // The first anchor drives the head image, the profile link, the reward calls and the
            // reply target.
            anchorId = Constants.curEntity.getAnchorpersonList().get(0).getAnchorpersonId();
            if (!TextUtils.isEmpty(Constants.curEntity.getAnchorpersonList().get(0).getAnchorpersonPic())) {
                YPic.with(context).shape(YPic.Shape.CIRCLE).into(ivHostHead).placeHolder(R.drawable.default_no).load(Constants.curEntity.getAnchorpersonList().get(0).getAnchorpersonPic());
            }

            StringBuffer sb = new StringBuffer();
            StringBuffer sbids = new StringBuffer();
            for (int i = 0; i < Constants.curEntity.getAnchorpersonList().size(); i++) {
                if (Constants.curEntity.getAnchorpersonList().get(i) != null) {
                    sb.append(Constants.curEntity.getAnchorpersonList().get(i).getAnchorpersonName());
                    sb.append(",");
                    sbids.append(Constants.curEntity.getAnchorpersonList().get(i).getAnchorpersonId());
                    sbids.append(",");
                }
            }
            // Each name and id is followed by a comma, and the last comma is cut off: ids "a" and
            // "b" give "a,b," and then "a,b".
            anchorpersonId = sbids.toString().substring(0, sbids.length() - 1);
            tvHostName.setText(sb.toString().substring(0, sb.length() - 1));
        } else {
            // With no anchors anchorId is null, which makes onSongChange skip the reward and
            // private-state calls.
            anchorId = null;
            anchorpersonId = "";
            tvHostName.setText("");
        }
        // Shown after the timer and anchor updates, from the value onSongChange or sendFlowers
        // stored.
        tvFlowerNum.setText(String.valueOf(flowerNum));
    }

    public void Play_Song() {
        // Type "2" with no play url has nothing to play, so the tap is ignored.
        if (Constants.curEntity.getType().equals("2")&&Constants.curEntity.getPlayUrl()==null){
            return;
        }
        // Tag "1" means playing, so the tap pauses; "0" means paused, so any comment clip is
        // stopped and playback resumes; "-1" means idle, so the program url is played. Tag "2",
        // the loading state, matches no branch and the tap does nothing.
        if (ivPlayPause.getTag().equals("1")) {
            MyPlayer.getInstance(this).mPause();
        } else if (ivPlayPause.getTag().equals("0")) {
            stopVoice();//stop Comment voice
            MyPlayer.getInstance(this).play();
        } else if (ivPlayPause.getTag().equals("-1")) {
            if (Constants.curEntity != null)
                MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.curEntity == null || curId == null) {
            finish();
        } else {
            // Runs once after a login made elsewhere, rebuilding the adapter with the user's
            // anchor status and setting up the private button.
            if (Constants.userMode != null && Constants.isLogin && !loginTag) {
                loginTag = true;
                initCommentAdapter();
                setPrivateState();
            }
            // The program may have been changed on another screen, which onSongChange picks up.
            if (!TextUtils.isEmpty(Constants.curEntity.getId()) && !curId.equals(Constants.curEntity.getId())) {
                onSongChange();
            }
            if (!isScrolled) {
                // Until the user has scrolled, the list is put back at the first row after the
                // header.
                listView.setSelectionAfterHeaderView();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The snapshot is refreshed here, so the login branch in onResume does not fire for a
        // login that happened before this intent arrived.
        loginTag = Constants.isLogin;
        if (!TextUtils.isEmpty(Constants.curEntity.getId()) && !curId.equals(Constants.curEntity.getId())) {
            onSongChange();
        }
    }

    private void getRewardSwitch() {
        // The switch is looked up by channel and the first anchor; value "1" shows the reward
        // button and the reward list, and any other value hides both.
        new GiftApi().getRewardSwitch(this, Constants.curEntity.getChannelId(), anchorId, new CallBack<RewardSwitchBean>(this) {

            @Override
            public void onResultOk(RewardSwitchBean result) {
                super.onResultOk(result);
                if (result.getSwitchStatus().equals("1")) {
                    ivReward.setVisibility(View.VISIBLE);
                    rewardListView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.getRewardIcon())) {
                        YPic.with(context).into(ivReward).shape(YPic.Shape.CIRCLE).load(result.getRewardIcon());
                    }
                } else {
                    ivReward.setVisibility(View.GONE);
                    rewardListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    private void getAnchorAccountSum() {
        new GiftApi().getAnchorAccountSum(this, anchorId, Constants.curEntity.getId(), "1", new CallBack<RewardTotalBean>(this) {
            @Override
            public void onResultOk(RewardTotalBean result) {
                super.onResultOk(result);
                // The list is replaced only when the server returns entries, so an empty answer
                // leaves the previous totals on screen.
                if (result.getAnchorAccountList() != null && result.getAnchorAccountList().size() > 0) {
                    rewardList.clear();
                    rewardList.addAll(result.getAnchorAccountList());
                    rewardInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    private String getPrivateCommentTag() {
        // Type "6" adds a prefix to the reply hint; any other type or null adds nothing.
        return contentType != null && contentType.equals("6") ? "私信" : "";
    }

    private void showInputLayout(String name) {
        // An empty author name falls back to the anonymous-user text in the hint.
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint(getPrivateCommentTag() + "回复  " + name + ":");
        } else {
            editText.setHint(getPrivateCommentTag() + "回复  " + "匿名用户:");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focusing and showing the keyboard lets the layout listener see the keyboard open and
        // hide the bottom input bar.
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    public void setPrivateState() {
        // Anchors of this program cannot send themselves private messages, so the button is
        // hidden; for others the click listener is attached here.
        if (isThisProgramAnchor(UserInfo.getAnchorId())) {
            tvPrivate.setVisibility(View.GONE);
        } else {
            tvPrivate.setOnClickListener(this);
        }
    }

    private void publishToServer(String text) {
        // Text made only of spaces is rejected before any request.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
            return;
        }
        // Send stays disabled until one of the three callbacks below runs, so a second tap cannot
        // post the same comment twice.
        tvSend.setClickable(false);
        // The reply fields are null for a top-level comment, after they are cleared either on a
        // send or when the keyboard closes.
        new CommentApi().sendComment(this, "", contentType, text, Constants.curEntity.getId(), null, replyCommentId,
                replyUserId, replyUserName, Constants.curEntity.getName(), "3010", "8", beReplyCommentId,"","","", new CallBack<SendCommentBean>(this) {
                    @Override
                    public void onResultOk(SendCommentBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(context, result.getDes());
                        // After a send the list restarts at the first page so the new comment
                        // appears at once.
                        fId = 0;
                        getCommentList();
                        editText.setText("");
                        // The reply is out: its target is cleared so the next comment is not a reply too.
                        replyCommentId = replyUserId = replyUserName = beReplyCommentId = contentType = null;
                        InputMethodUtils.hide(context);
                        UserBehaviourHttp.User_Program("8", Constants.curEntity.getChannelId(), Constants.curEntity.getBroadcastName(), Constants.curEntity.getColumnId(), Constants.curEntity.getName());
                        tvSend.setClickable(true);
                    }

                    @Override
                    public void onResultError(SendCommentBean result) {
                        super.onResultError(result);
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

    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference is the space the content view has lost inside the window: a
                // 1920-pixel root with 1100 pixels of content gives 820, over the 350 limit, so
                // the keyboard counts as open.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) {
                    // if more than 350 pixels, its probably a keyboard...
                    isOpened = true;
                    viewInput.setVisibility(View.GONE);
                } else {
                    // The hint and text are cleared only on the transition from open to closed,
                    // and isOpened makes that happen once per close. The reply target is dropped
                    // with its hint and unsent text is lost.
                    if (isOpened == true) {
                        //keyboard come down
                        viewInput.setVisibility(View.VISIBLE);
                        editText.setHint("");
                        editText.setText("");
                        replyCommentId = replyUserId = replyUserName = beReplyCommentId = contentType = null;
                        isOpened = false;
                    }
                }
            }
        });
    }


    @Override
    public void onSongChange() {
        if (isActive) {

            // flowerNum is taken from the entity before updateZhiBoUI, which writes it to the
            // flower count view.
            flowerNum = Constants.curEntity.getAppraiseCount();
            updateZhiBoUI();
            // updateZhiBoUI sets anchorId, so the reward and private-state calls must come after
            // it and are skipped when the program has no anchors.
            if (!TextUtils.isEmpty(anchorId)) {
                getRewardSwitch();
                getAnchorAccountSum();
                setPrivateState();
            }

            // A null or "-1" id, or the program already loaded, stops here, so the comments and
            // topic are reloaded only when the program really changes.
            if (Constants.curEntity.getId() == null || Constants.curEntity.getId().equals(curId) || Constants.curEntity.getId().equals("-1"))//电台，不刷新评论列表
                return;
            // curId is updated before the reload, so a later onResume or onNewIntent for the same
            // program does not reload again.
            curId = Constants.curEntity.getId();
            // The adapter is rebuilt because its anchor flag depends on the new program's
            // anchorperson list.
            initCommentAdapter();
            fId = 0;
            getCommentList();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            topicFragment = TopicFragment.getInstance(Constants.curEntity.getId(), Constants.curEntity.getColumnId(),Constants.curEntity.getChannelId(), "",Constants.curEntity.getAnchorpersonList());
            // commitAllowingStateLoss lets the swap go through even when onSongChange runs after
            // the activity state was saved, as it can from the timer.
            transaction.replace(R.id.rl_topic, topicFragment).commitAllowingStateLoss();
        }
    }

    private boolean isScrolled;//列表是否滚动过
    TopicFragment topicFragment;

    private void initCommentAdapter() {
        // Each new adapter shares dataList and gets the voice and delete callbacks again; the last
        // argument "8" matches the type used for loading and sending comments.
        commentAdapter = new CommentAdapter(context, dataList, UserInfo.getAnchorpersonUserId(), isProgramAnchor(Constants.curEntity.getAnchorpersonList()), "8");
        listView.setAdapter(commentAdapter);
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });
        commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position) {
                // A deleted comment takes its replies with it: with 10 comments in total, deleting
                // one that has 3 replies leaves 10 - 3 - 1 = 6.
                commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                play_comment_count.setText("互动评论 " + "(" + commentCount + ")");
            }
        });
    }

    private Animation loadingAnimation;

    @Override
    public void onStateChange(int state) {
        if (isActive) {
            // States map to tags: 1 gives "1" with the pause icon, 2 gives "0" with the play icon,
            // 3 gives "2" with a spinning loader, and 0 gives the idle "-1".
            if (state == 1) {
                ivPlayPause.setTag("1");
                ivPlayPause.clearAnimation();
                ivPlayPause.setImageResource(R.drawable.play_ondemand_image_pause);
            } else if (state == 2) {
                ivPlayPause.setTag("0");
                ivPlayPause.clearAnimation();
                ivPlayPause.setImageResource(R.drawable.play_ondemand_image_play);
            } else if (state == 3) {
                // The tag check starts the loading animation only once, so repeated loading
                // reports do not restart it.
                if (!ivPlayPause.getTag().equals("2")) {
                    ivPlayPause.setImageResource(R.drawable.playactivity_loading);
                    ivPlayPause.startAnimation(loadingAnimation);
                    ivPlayPause.setTag("2");
                }
            } else if (state == 0) {
                ivPlayPause.setTag("-1");
                ivPlayPause.clearAnimation();
                ivPlayPause.setImageResource(R.drawable.play_ondemand_image_play);
            }
        }
    }

    @Override
    public void onPosChange(int position, int total) {
        if (isActive) {
            // The max is set only for a positive total that differs from the current one, so a
            // report with total 0 keeps the last known max.
            if (total > 0 && (songSeekBar.getMax() != total)) {
                songSeekBar.setMax(total);
            }
            songSeekBar.setProgress(position);
            // Both labels are formatted from the same units the seek bar uses.
            tvCurrentTime.setText(TimerUtils.intToTime(position));
            tvTotalTime.setText(TimerUtils.intToTime(total));
        }
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hide(this);
        // The timer is cancelled on finish so its onFinish does not start playback after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onSend(ReqGiftSend reqGiftSend) {
        // The gift is logged from PlayerConstant's entity, after which the reward totals and
        // comments are reloaded from the first page.
        UserBehaviourHttp.User_Program("11", PlayerConstant.getEntity().getChannelId(), PlayerConstant.getEntity().getBroadcastName(), PlayerConstant.getEntity().getColumnId(), PlayerConstant.getEntity().getName());
        getAnchorAccountSum();
        fId = 0;
        getCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comment voice player is stopped and released at destruction.
        if (giftFragment != null)
            giftFragment.unBindFragment();
        // stopVoice acts only while a clip is preparing or playing; the check below also releases
        // a player that is idle.
        stopVoice();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private boolean isThisProgramAnchor(String anchorId) {
        // An empty id never matches, so users without an anchor id are not treated as anchors of
        // this program.
        if (TextUtils.isEmpty(anchorId)) {
            return false;
        }
        if (Constants.curEntity.getAnchorpersonList() != null && Constants.curEntity.getAnchorpersonList().size() > 0) {
            for (int i = 0; i < Constants.curEntity.getAnchorpersonList().size(); i++) {
                // A match with any anchor of the program counts, not only the first one.
                if (anchorId.equals(Constants.curEntity.getAnchorpersonList().get(i).getAnchorpersonId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
