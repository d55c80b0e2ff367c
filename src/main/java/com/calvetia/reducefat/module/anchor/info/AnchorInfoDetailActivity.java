/*
 * Shows one anchor's profile screen. At the top is a header with the background, avatar, fan
 * count, follow button and reward balances. Below it, up to three tabs swap a single ListView's
 * adapter between comments on the anchor's programs, the anchor's posts and the anchor's albums.
 * InitView builds both list headers and all adapters, then getAnchorIfo loads the profile, which
 * decides whether the live tab exists and lets initTabsData load every tab. Pull-down refresh
 * resets the paging cursors and reloads the profile, and pull-up asks loadDataByIndex for the next
 * page of the tab in index. The comment, post and album lists live in fields that outlive tab
 * switches, and the comment adapter's own list is refilled from commentList or rewardCommentList
 * whenever the shown sub-tab changes.
 */
package com.calvetia.reducefat.module.anchor.info;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.AnchorColumnInfo;
import com.calvetia.reducefat.Api.anchor.bean.AnchorDynamicListBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorFollowBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorInfo;
import com.calvetia.reducefat.Api.anchor.bean.AnchorProductListBean;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.Api.gift.GiftApi;
import com.calvetia.reducefat.Api.gift.ReqGiftBean;
import com.calvetia.reducefat.Api.gift.ReqGiftSend;
import com.calvetia.reducefat.Api.gift.RewardSwitchBean;
import com.calvetia.reducefat.Api.gift.RewardTotalBean;
import com.calvetia.reducefat.Api.redpaper.GetRedpaperBean;
import com.calvetia.reducefat.Api.redpaper.RedpaperApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.gift.GiftFragment;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicAdapter;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.CreateImageTextActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.CreateLinkActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.DynamicRefreshEvent;
import com.calvetia.reducefat.module.anchor.info.product.AnchorProductAdapter;
import com.calvetia.reducefat.module.anchor.redpager.RedpaperDetailActivity;
import com.calvetia.reducefat.module.anchor.redpager.SendRedpaperActivity;
import com.calvetia.reducefat.module.comment.CommentAdapter;
import com.calvetia.reducefat.module.live.rank.FansRankingActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.play.topic.TopicFragment;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.ImageUtil;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.util.ViewUtil;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.NoScrollViewPager;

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
 * 主播详情页面
 */
public class AnchorInfoDetailActivity extends AppActivity implements View.OnClickListener, GiftFragment.OnGiftSendListener {

    private ImageView followImg;
    /**
     * Starts as the "anchorId" intent extra and is overwritten in setAnchorInfo with the id the
     * server returns. Every request and every started screen reads this field.
     */
    public String anchorId;
    private TextView tvAnchorName, tvFansNum, tvChange;
    private ImageView iv_redpaper;
    /**
     * Holds a single entry built from the loaded profile. It is handed to GiftFragment and to
     * ReplyActivity, so it stays empty until getAnchorIfo succeeds.
     */
    private List<AnchorpersonListEntity> anchorpersonList = new ArrayList<AnchorpersonListEntity>();
    /**
     * This is the action the next followAnchor call sends. setAnchorInfo sets it from isFollow,
     * and each successful follow call flips it.
     */
    private String careType = "1";// 1:关注 0:取消关注
    private int fansNum;
    private String fansNickName;
    private Context context;
    /**
     * Set when this screen sends the user to log in, or when onResume sees a click made while
     * logged out. onResume consumes it once to rebuild login-dependent state.
     */
    private boolean toLogin = false;

    /**
     * Both values come only from the "JF" entry in getAnchorAccountSum. The red packet screens
     * receive them, and an empty or "0" moneyCount blocks sending a packet.
     */
    private String moneyName = "";
    private String moneyCount = "";

    /**
     * The selected tab: 0 for comments, 1 for posts, 2 for albums. It picks the loader in
     * loadDataByIndex and the branch in the item click handler.
     */
    private int index = 0;
    private ListView listView;
    private ImageView ivAnchorBG, ivAnchorIcon, ivLevelIcon;
    private TextView tvEmpty;

    private PtrClassicFrameLayout ptrFrameLayout;
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_info_detail);
        anchorId = getIntent().getStringExtra("anchorId");
        setListenerToRootView();
        context = this;
    }

    @Override
    protected void InitView() {
        initHeader("");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        // The title bar starts fully transparent with white icons over the background image. The
        // scroll listener changes this as the header scrolls away.
        setHeaderLayoutColorAndIcon(R.color.transparent, R.drawable.icon_back_white, R.drawable.icon_share_white);

        initAnchorInfoView();

        initTabsView();
        handleTransparentChange();//处理透明度
        initRefreshLoadMore();//初始化下拉刷新，上拉加载更多
        DialogUtils.showWaitDialog(context, "正在加载...");
        getAnchorIfo(true);//请求后台，获取数据
    }

    private void setHeaderLayoutColorAndIcon(int resColorId, int resIconBack, int resIconShare){
        headerLayout.setBackgroundColor(getResources().getColor(resColorId));
        backImg.setImageResource(resIconBack);
        rightImg.setImageResource(resIconShare);
    }

    private  AnchorDynamicAdapter anchorDynamicAdapter;
    private AnchorProductAdapter anchorProductAdapter;

    /**
     * Builds the profile header (header1) and the program/comment header (header2), wires their
     * click targets, and creates the three list adapters. The post and album adapters share
     * dynamicList and productList, so refilling those lists and calling notifyDataSetChanged is
     * enough to redraw them.
     */
    private void initAnchorInfoView() {
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A click made while logged out is recorded in isClickItem. If the user is logged in
            // by the next onResume, that return is treated like a return from the login screen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Constants.userMode != null && Constants.isLogin ) {
                    isClickItem = false;
                } else {
                    isClickItem = true;
                }
                // On the posts and albums tabs header2 has been removed, so only header1 sits
                // before the rows. List row n therefore arrives as position n+1; for example,
                // position 1 opens dynamicList.get(0). The size check keeps position - 1 inside
                // the list. The comments tab has no branch here.
                if(index == 1){
                    //动态tab
                    if(dynamicList.size() >= position){
                        Intent intent = new Intent(context, AnchorDynamicDetailActivity.class);
                        intent.putExtra("dynamicId", dynamicList.get(position - 1).getId());
                        intent.putExtra("anchorId", anchorId);
                        startActivity(intent);
                    }
                }else if(index == 2){
                    //作品tab
                    if(productList.size() >= position){
                        Intent intent = new Intent(context, AlbumActivity.class);
                        intent.putExtra("zjId", productList.get(position - 1).getColumnId());
                        intent.putExtra("providerCode", "3010");
                        startActivity(intent);
                    }
                }

            }
        });
        View header1 = View.inflate(this, R.layout.anchor_info_header1, null);

        // Added as not selectable, so taps on the profile header never reach onItemClick.
        listView.addHeaderView(header1, null, false);

        tvEmpty = (TextView) header1.findViewById(R.id.tv_empty);
        ivAnchorBG = (ImageView) header1.findViewById(R.id.iv_anchor_bg);
        ivAnchorIcon = (ImageView) header1.findViewById(R.id.iv_anchor_icon);
        ivLevelIcon = (ImageView) header1.findViewById(R.id.iv_level_icon);
        tvAnchorName = (TextView) header1.findViewById(R.id.tv_anchor_name);
        tvFansNum = (TextView) header1.findViewById(R.id.tv_fans_num);
        tvChange = (TextView) header1.findViewById(R.id.tv_change);
        followImg = (ImageView) header1.findViewById(R.id.follow_img);
        tvRewardJf = (TextView) header1.findViewById(R.id.tv_reward_jf);//积分
        tvPunishJf = (TextView) header1.findViewById(R.id.tv_punish_jf);//惩罚积分
        tvRewardRmb = (TextView) header1.findViewById(R.id.tv_reward_rmb);
        llRewardJf = (LinearLayout) header1.findViewById(R.id.ll_reward_jf);

        ivReward = (ImageView) findViewById(R.id.iv_reward);
        iv_redpaper = (ImageView) findViewById(R.id.iv_redpaper);
        llRewardJf.setOnClickListener(this);
        ivReward.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        followImg.setOnClickListener(this);

        iv_redpaper.setOnClickListener(this);
        private_text = header1.findViewById(R.id.private_text);
        private_text_left = header1.findViewById(R.id.private_text_left);
        // Private-message views must exist before setPrivateShow reads them. setPrivateShow runs
        // again after a login because the comparison depends on the logged-in user.
        setPrivateShow();

        // header2 is attached here once. setAnchorTab removes it for tabs 1 and 2 and adds it
        // again for tab 0. A header count of 2 versus 1 is how the rest of the class tells whether
        // it is attached.
        header2 = View.inflate(this, R.layout.anchor_info_header2, null);
        listView.addHeaderView(header2, null, false);

        viewPager = (NoScrollViewPager) header2.findViewById(R.id.live_viewpager);
        // The pager adapter reads liveList, the list that getAnchorColumnInfo refills. One
        // notifyDataSetChanged after the refill updates the pages.
        pagerAdapter = new LivePagerAdapter(context, liveList);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                setTopicFragment(currentPos);
                commentTabIndex = 0;
                commentList.clear();
                rewardCommentList.clear();
                initCommentTab();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter.setListener(new LivePagerAdapter.IPositionClickListener() {
            @Override
            public void onClick(int pos, boolean isPosNeedPlus) {
                if (isPosNeedPlus) {
                    viewPager.setCurrentItem(pos + 1);
                } else {
                    viewPager.setCurrentItem(pos - 1);
                }
            }
        });

        live_comment_count = (TextView) header2.findViewById(R.id.live_comment_count);
        commentCountLayout = (LinearLayout) header2.findViewById(R.id.comment_count_layout);
        commentCountTxt = (TextView) header2.findViewById(R.id.comment_count_txt);
        commentCountTxt.setOnClickListener(this);
        giftCommentCountTxt = (TextView) header2.findViewById(R.id.gift_count_txt);
        giftCommentCountTxt.setOnClickListener(this);


        // The adapter gets a list of its own: the comment sub-tabs refill it from commentList or
        // rewardCommentList.
        commentAdapter  = new  CommentAdapter(this, new ArrayList<CommentBean.ConBean>(), UserInfo.getAnchorpersonUserId(), isAnchor(), type);

        // Listeners belong to the adapter instance. onResume builds a new CommentAdapter after a
        // login and must call this again.
        setCommentAdapterListeners();

        anchorDynamicAdapter = new AnchorDynamicAdapter(this, dynamicList);
        anchorProductAdapter = new AnchorProductAdapter(this, productList);
    }

    /**
     * Voice clips in comments play through playVoice. After a successful delete, the header count
     * is lowered and the row is dropped from the cached list behind the shown sub-tab.
     */
    private void setCommentAdapterListeners() {
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });

        commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position) {
                // A deleted top-level comment takes its replies with it. For example, with 20
                // comments counted and a deleted comment holding 3 replies, the count becomes 20 -
                // 3 - 1 = 16. The row is read from the adapter before it is removed from any list.
                commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                // Only "0" uses the single count label. Any other value, including null before the
                // profile has loaded, writes to the sub-tab label.
                if ("0".equals(switchStatus)) {//同首页默认样式
                    if (live_comment_count != null) {
                        live_comment_count.setText("互动评论 (" + commentCount + ")");
                    }

                } else {
                    commentCountTxt.setText("互动评论 (" + commentCount + ")");
                }
                // Bounds check because the position comes from the adapter's list, which is
                // filled from the list of the sub-tab being shown.
                List<CommentBean.ConBean> shownList = commentTabIndex == 0 ? commentList : rewardCommentList;
                if(shownList.size() > position){
                    shownList.remove(position);
                }
            }
        });
    }


    /**
     * Returns true only when a user is logged in and that user's anchor id equals this page's
     * anchorId. It feeds CommentAdapter's constructor and the visibility of the create-post
     * button.
     */
    private boolean isAnchor(){
        if(Constants.userMode != null && Constants.isLogin){
            return anchorId.equals(Constants.userMode.getAnchorpersonId());
        }else{
            return false;
        }
    }
    private View private_text;
    private View private_text_left;

    /**
     * 只看主播 私信非主播本人，都显示
     */
    public void setPrivateShow() {
        // On the anchor's own profile both private-message views are hidden. Otherwise only the
        // click listener is attached, and the visibility stays as it is.
        if (UserInfo.getAnchorId().equals(anchorId)) {
            private_text.setVisibility(View.GONE);
            private_text_left.setVisibility(View.GONE);
        } else {
            private_text.setOnClickListener(this);
        }
    }

    /**
     * Created with the activity. stopVoice releases it and sets the field to null, and playVoice
     * creates a new player whenever it finds null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Tracks the voice clip through its steps: 0 idle, 1 preparing, 2 playing.
     */
    private int mediaState = 0;//0 空闲，1 准备中，2 播放中
    private String currentVoiceUrl = "";

    public void playVoice(String url) {
        // A repeated tap on the clip that is still preparing is ignored. A different URL, or the
        // same one once it is playing or finished, starts over.
        if (mediaState == 1 && currentVoiceUrl.equals(url)){
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            currentVoiceUrl = url;
            // reset puts the player back to idle, because MediaPlayer accepts setDataSource only
            // in that state after an earlier clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background. Playback starts in onPrepared, where the state
            // moves to 2.
            mediaPlayer.prepareAsync();
            mediaState = 1;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mediaState = 2;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaState = 0;
                    // The comment adapter may have paused the main player to play this clip. In
                    // that case the main player resumes when the clip ends, and the flag is
                    // cleared so the next clip starts clean.
                    if(commentAdapter.isbPauseByCommentListern()){
                        MyPlayer.getInstance(context).play();
                    }
                    commentAdapter.setbPauseByCommentListern(false);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaState = 0;
                    // Returning false makes MediaPlayer also call the completion listener. That is
                    // where the main player is resumed after an error.
                    return false;
                }
            });
        } catch (Exception e) {
            // A failure while setting the source or starting preparation gets the same cleanup as
            // a finished clip: the state goes back to idle and the paused main player resumes.
            e.printStackTrace();
            mediaState = 0;
            if(commentAdapter.isbPauseByCommentListern()){
                MyPlayer.getInstance(context).play();
            }
            commentAdapter.setbPauseByCommentListern(false);
        }
    }

    @Override
    protected void onPause() {
        // Keeps the soft keyboard from staying open over the next screen.
        super.onPause();
        InputMethodUtils.hide(this);
    }

    public void stopVoice() {
        // The player is stopped if it is playing, and released whether playing, preparing or idle.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            commentAdapter.setbPauseByCommentListern(false);
        }
    }


    private NoScrollViewPager viewPager;
    private LivePagerAdapter pagerAdapter;
    private List<AnchorColumnInfo.ConBean> liveList = new ArrayList<AnchorColumnInfo.ConBean>();

    private TopicFragment topicFragment;
    private View header2;


    private String contentType;
    /**
     * Loads one page of the comment sub-tab tabIndex. The fid cursor "0" asks for the first page:
     * the response then clears the cached list and the adapter list before appending. Any other
     * value appends the next page. Each response stores the server's curcount as the next cursor.
     */
    private void getCommentList(final int tabIndex  ){
        String fId;
        // Sub-tab 0 asks for all comments (empty contentType) with commentFid as its cursor.
        // Sub-tab 1 asks for reward comments (contentType "5") with rewardCommentFid.
        // The list's type is kept apart from the contentType field, which is what publishToServer
        // sends.
        String listContentType;
        if(tabIndex == 0){
            listContentType = "";
            fId = commentFid;
        }else{
            listContentType = "5";
            fId = rewardCommentFid;
        }
        // Captures the cursor that was sent, so the "no more data" toast depends on this request
        // and not on the field updated by the response.
        final String s = fId;
        new CommentApi().getSpecialCommentList(this, anchorId,listContentType,programId, fId, type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(this){
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                if(tabIndex == 0){
                    // des carries the total comment count as text. It is kept in commentCount so
                    // that deletes can lower it.
                    commentCount = Integer.valueOf(result.getDes());
                    if (result.getCon() != null) {
                        if (commentFid.equals("0")) {
                            commentList.clear();
                            commentAdapter.getList().clear();
                        }
                        // The next page starts from the server's curcount. For example, after a
                        // first page with curcount 10, the following pull-up sends "10".
                        commentFid = (result.getCurcount() + "");
                        if (result.getCon() != null){
                            commentAdapter.getList().addAll(result.getCon());
                            commentList.addAll(result.getCon());
                        }
                    }
                    if ("0".equals(switchStatus)) {//同首页默认样式
                        if (live_comment_count != null) {
                            live_comment_count.setText("互动评论 (" + result.getDes() + ")");
                        }

                    } else {
                        commentCountTxt.setText("互动评论 (" + result.getDes() + ")");
                    }
                }else{
                    giftCommentCountTxt.setText("打赏动态 (" + result.getDes() + ")");
                    if (result.getCon() != null) {
                        if (rewardCommentFid.equals("0")) {
                            rewardCommentList.clear();
                            commentAdapter.getList().clear();
                        }
                        rewardCommentFid = (result.getCurcount() + "");
                        if (result.getCon() != null){
                            commentAdapter.getList().addAll(result.getCon());
                            rewardCommentList.addAll(result.getCon());
                        }
                    }
                }
                // Both sub-tab requests run at the same time. Rebuilding the adapter list from the
                // shown sub-tab's cache discards whatever the other sub-tab's response appended to
                // it.
                setCommentTab(commentTabIndex);
                // A first page never triggers the toast, because its cursor was "0". Only an empty
                // later page does.
                if(!s.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                // Only ends the refresh spinner. Both cached lists keep their contents.
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Loads the anchor's programs into the pager. With tag true the comments load afterwards,
     * because getCommentList sends programId, and setTopicFragment sets programId from liveList
     * just before.
     */
    private void getAnchorColumnInfo(final boolean tag){
        new AnchorListApi().getAnchorColumnInfo(this, anchorId, new CallBack<AnchorColumnInfo>(this){
            @Override
            public void onResultOk(AnchorColumnInfo result) {
                super.onResultOk(result);
                if(result.getCon() != null){
                    liveList.clear();
                    liveList.addAll(result.getCon());
                    pagerAdapter.notifyDataSetChanged();
                    setTopicFragment(currentPos);
                    if(tag){
                        initCommentTab();
                    }
                }
            }
        });
    }

    /**
     * With the reward switch on ("1"), both sub-tab labels show and both comment lists load from
     * their first page. Otherwise only all comments load, and the single count label is shown.
     */
    private void initCommentTab(){
        if ("1".equals(switchStatus)) {//点赞、回复、打赏样式
            commentCountLayout.setVisibility(View.VISIBLE);
            live_comment_count.setVisibility(View.GONE);
            isRefresh = true;
            commentFid = "0";
            getCommentList(0);

            rewardCommentFid = "0";
            getCommentList(1);
        } else {
            commentFid = "0";
            getCommentList(0);
            commentCountLayout.setVisibility(View.GONE);
            live_comment_count.setVisibility(View.VISIBLE);
        }
    }

    private TextView commentCountTxt;
    private TextView giftCommentCountTxt;
    private LinearLayout commentCountLayout;
    private TextView live_comment_count;
    /**
     * Restyles both sub-tab labels and shows the chosen one by copying its cached list into the
     * adapter's list. For example, a tap on the reward label passes 1, so rewardCommentList is
     * shown, and later pull-ups page through rewardCommentFid.
     */
    private void  setCommentTab(int index){
        commentCountTxt.setTextColor(getResources().getColor(R.color.font_gray));
        commentCountTxt.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));

        giftCommentCountTxt.setTextColor(getResources().getColor(R.color.font_gray));
        giftCommentCountTxt.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        commentTabIndex = index;
        isRefresh = true;
        switch(index){
            case 0:
                commentCountTxt.setTextColor(getResources().getColor(R.color.font_brown));
                commentCountTxt.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));

                commentAdapter.getList().clear();
                commentAdapter.getList().addAll(commentList);
                commentAdapter.notifyDataSetChanged();
                break;
            case 1:
                giftCommentCountTxt.setTextColor(getResources().getColor(R.color.font_brown));
                giftCommentCountTxt.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));

                commentAdapter.getList().clear();
                commentAdapter.getList().addAll(rewardCommentList);
                commentAdapter.notifyDataSetChanged();
                break;

        }
    }
    private String programId, columnId;
    private int currentPos = 0;
    /**
     * Reads programId and columnId from the program at position. Comments, replies, gifts and
     * tracking all use these two values. The topic fragment is replaced only while both headers
     * are attached. An empty liveList makes get throw, which is caught and printed; programId then
     * stays as it was.
     */
    private void setTopicFragment(int position){
        try{
            programId = liveList.get(position).getProgramId();
            columnId = liveList.get(position).getColumnId();
            if(listView.getHeaderViewsCount() == 2){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                topicFragment = TopicFragment.getSingleInstance(programId, columnId, broadcastId, anchorId);
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved, for example when a network callback lands during a pause.
                transaction.replace(R.id.fl_topic, topicFragment).commitAllowingStateLoss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 表情输入框
     */
    private View viewInput;
    private View viewEditText;
    private EditText editText;
    private View viewLeft;
    /**
     * Wires the three tab labels, the create-post button and the comment input bar. Voice, picture
     * and text open ReplyActivity, while input_send posts the typed text directly.
     */
    private void initTabsView(){
        tvTabLive = (TextView) findViewById(R.id.tv_tab_live);
        tvTabDynamic = (TextView) findViewById(R.id.tv_tab_dynamic);
        tvTabProduct = (TextView) findViewById(R.id.tv_tab_product);
        tvTabLive.setOnClickListener(this);
        tvTabDynamic.setOnClickListener(this);
        tvTabProduct.setOnClickListener(this);

        tvCreateDynamic= (TextView) findViewById(R.id.tv_create_dynamic);
        tvCreateDynamic.setOnClickListener(this);

        viewInput = findViewById(R.id.view_input);
        viewEditText = findViewById(R.id.view_edit_text);
        editText = (EditText) findViewById(R.id.et_input);
        viewLeft = findViewById(R.id.view_left);

        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);

        findViewById(R.id.input_send).setOnClickListener(this);

    }

    /**
     * 处理标题栏透明度
     */
    private void handleTransparentChange() {

        // The title bar fades in while the background image scrolls away. For example, with a 600
        // px image and a scroll of 300 px, the alpha is 300 * 255 / 600 = 127. From 600 px on, the
        // bar is opaque with dark icons, and at 0 it is transparent with white icons again.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int y = getScrollY();
                int dY = ivAnchorBG.getHeight();

                if (y > 0 && y < dY) {
                    int alpha = y * 255 / dY;
                    setHeaderLayoutColorAndIcon(R.color.bg_lightwhite, R.drawable.icon_back_white, R.drawable.icon_share_white);
                    headerLayout.getBackground().setAlpha(alpha);
                } else if (y >= dY) {
                    setHeaderLayoutColorAndIcon(R.color.bg_lightwhite, R.drawable.icon_back_black, R.drawable.icon_share_black);
                } else {
                    setHeaderLayoutColorAndIcon(R.color.transparent, R.drawable.icon_back_white, R.drawable.icon_share_white);
                }
            }
        });
    }

    /**
     * Exact only while the first row is on screen, where the scroll is -top; for example, a top of
     * -120 gives 120. Once the first row has left, it returns 500 dp in pixels, which counts as
     * fully scrolled past any normal background height. With no rows it returns 0.
     */
    public int getScrollY() {
        int top = 0;
        int i = 0;
        View c = listView.getChildAt(0);
        if (c != null) {
            i = listView.getFirstVisiblePosition();
            if (i == 0) {
                top = c.getTop();
                return -top + i * c.getHeight();
            } else {
                return (int) (500 * Screen.density);
            }
        }
        return i;
    }

    private TextView tvTabLive;
    private TextView tvTabDynamic;
    private TextView tvTabProduct;
    private TextView tvCreateDynamic;

    /**
     * 初始化下拉刷新，上拉加载更多
     */
    private void initRefreshLoadMore() {
        // Pull-up pages the shown tab and pull-down reloads everything. checkContent keeps each
        // gesture to the moment the list is at its bottom or top edge.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // isRefresh false makes the posts response append instead of replace.
                isRefresh = false;
                loadDataByIndex();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets every paging cursor so the next loads start from the first page.
                // getAnchorIfo(false) then reloads the profile, and its callback reloads the
                // current tab.
                isRefresh = true;
                commentFid = "0";
                rewardCommentFid = "0";
                dynamicFid = "0";
                getAnchorIfo(false);
            }
        });
    }

    /**
     * 上拉、下拉加载数据
     */
    private void loadDataByIndex(){
        // Dispatches to the loader of the shown tab. The comments tab uses the cursor of whichever
        // sub-tab is showing.
        if(index == 0){
            getCommentList(commentTabIndex);
        }else if(index == 1){
            getAnchorDynamicList();
        }else if(index == 2){
            getAnchorProductList();
        }
    }

    private String anchorName;//主播名称
    private int liveShowTag = 0;
    private boolean isLiveShowChanged = false;
    private String switchStatus;
    /**
     * 获取主播详情，设置相关数据
     */
    private void getAnchorIfo(final boolean isFirst) {
        // Remembers whether the live tab was shown before this request, so a refresh can tell
        // whether it appeared or vanished.
        final int lastLiveState = liveShowTag;
        String userId = "";
        // Logged-out users are identified by Constants.MAC instead of a user id.
        if(Constants.userMode != null && Constants.isLogin){
            userId = Constants.userMode.getId();
        }else{
            userId = Constants.MAC;
        }
        new AnchorListApi().getAnchorInfo(this, anchorId, userId, "", new CallBack<AnchorInfo>(this) {

            @Override
            public void onResultOk(AnchorInfo result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                if (result.getEntity() != null) {
                    final AnchorInfo.AnchorEntity entity = result.getEntity();
                    broadcastId = entity.getBroadcastId();
                    switchStatus = entity.getSwitchStatus();//设为"1"时表示打赏开关开启，反之关闭
                    if ("1".equals(switchStatus)) {
                        // Reward icons and balances are fetched only when the profile's switch is
                        // on. Otherwise ivReward and the balances keep their layout defaults.
                        getRewardSwitch();//初始化打赏相关设置
                        getAnchorAccountSum();
                    }
                    // A model type of "1" is what gives the anchor a live tab with programs and
                    // comments. The first load then opens on that tab instead of on posts.
                    if( !TextUtils.isEmpty(entity.getAnchorzoneModelType()) && entity.getAnchorzoneModelType().equals("1")){
                        tvTabLive.setVisibility(View.VISIBLE);
                        if(isFirst){
                            index = 0;
                        }
                        liveShowTag = 1;
                    }else{
                        liveShowTag = 0;
                        tvTabLive.setVisibility(View.GONE);
                        if(isFirst){
                            index = 1;
                        }
                    }
                    if(!isFirst){
                        isLiveShowChanged = liveShowTag != lastLiveState;
                    }
                    initTabsData(isFirst);
                    setAnchorInfo(entity);
                }
            }
            @Override
            public void onNull() {
                // Without a profile, the first load falls back to the posts tab. liveShowTag keeps
                // its previous value, which is 0 on the first load.
                super.onNull();
                DialogUtils.dismissDialog();
                if(isFirst){
                    index = 1;
                }
                initTabsData(isFirst);
            }


        });

    }
    /**
     * 初始化Tab数据
     * @param isFirst
     */
    private void initTabsData(boolean isFirst){
        if(isFirst){
            //第一次初始化
            if(liveShowTag == 1){
                listView.setAdapter(commentAdapter);
                getAnchorColumnInfo(true);
                setAnchorTab(0);
            }else{
                listView.setAdapter(anchorDynamicAdapter);
            }
            // Runs after the live-tab branch as well, so that setAnchorTab sees the index chosen
            // in getAnchorIfo: 0 when a live tab exists, 1 otherwise.
            setAnchorTab(index);
            getAnchorDynamicList();
            getAnchorProductList();
        }else{
            if(isLiveShowChanged){
                if(liveShowTag == 1){
                    setAnchorTab(index);
                    loadDataByIndex();
                }else{
                    if(index == 0){
                        setAnchorTab(1);
                        getAnchorDynamicList();
                    }else{
                        loadDataByIndex();
                    }
                }

            }else{
                loadDataByIndex();
            }

            if(liveShowTag == 1){
                // Programs reload without comments (tag false), because loadDataByIndex above
                // already fetched the comments when the comments tab is shown.
                getAnchorColumnInfo(false);
            }

        }
    }

    private boolean firstLoadDynamic = true;
    /**
     * Pages through the anchor's posts. The cursor is the id of the last post received, and "0"
     * asks for the first page. A non-empty response replaces the list when isRefresh is true and
     * appends otherwise. An empty response leaves the list and the cursor as they are.
     */
    private void getAnchorDynamicList() {
        String userId = "";
        if(Constants.userMode != null && Constants.isLogin){
            userId = Constants.userMode.getId();
        }else{
            userId = Constants.MAC;
        }
        // Cleared before the request, so setAnchorTab(1) shows the empty text only once a load has
        // started.
        firstLoadDynamic = false;
        new AnchorListApi().getAnchorDynamicList(this,anchorId, dynamicFid, userId, new CallBack<AnchorDynamicListBean>(this){
            @Override
            public void onResultOk(AnchorDynamicListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                if(result.getCon() != null && result.getCon().size() > 0) {
                    if(isRefresh){
                        dynamicList.clear();
                    }
                    dynamicList.addAll(result.getCon());
                    anchorDynamicAdapter.notifyDataSetChanged();
                    dynamicFid = result.getCon().get(result.getCon().size() - 1).getId();
                }
                // The empty hint is shown only while the posts tab is selected. Its wording
                // depends on whether the viewer is the anchor.
                if(dynamicList.size() == 0 && index == 1) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context,150));
                    setDynamicText();
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                // A first page that comes back empty leaves dynamicFid at "0", so no toast. Only
                // running out of later pages triggers it.
                if(!dynamicFid.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }

            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                if(dynamicList.size() == 0 && index == 1) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context,150));
                    setDynamicText();
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 0 selects all comments and 1 selects reward comments. It picks which cache fills the adapter
     * and which cursor pull-up uses.
     */
    private int commentTabIndex = 0;
    private List<CommentBean.ConBean> commentList = new ArrayList<CommentBean.ConBean>();
    private List<CommentBean.ConBean> rewardCommentList = new ArrayList<CommentBean.ConBean>();
    private CommentAdapter commentAdapter ;
    private int commentCount;
    /**
     * Paging cursors for the three paged lists. "0" always means the first page.
     */
    private String commentFid = "0";
    private String rewardCommentFid = "0";
    private String dynamicFid = "0";
    /**
     * Set true by refreshes, tab styling and reload events, and set false only by pull-up. Only
     * the posts loader reads it.
     */
    private boolean isRefresh = true;
    private String type = "8";//评论类型
    /**
     * True while the soft keyboard is judged open by the root-view height check.
     */
    boolean isOpened = false;
    private ImageView ivReward;//打赏
    private GiftFragment giftFragment;
    private TextView tvRewardJf, tvPunishJf, tvRewardRmb;
    private String oldBgUrl;
    public String broadcastId;
    private String anchorPic, anchorIcon;//anchorIcon为头像
    private String broadcastName; //电台名称

    private List<AnchorDynamicListBean.ConBean> dynamicList = new ArrayList<AnchorDynamicListBean.ConBean>();
    private List<AnchorProductListBean.ConBean> productList = new ArrayList<AnchorProductListBean.ConBean>();
    private boolean firstLoadProduct = true;
    private String songName;
    private String replyCommentId;//评论或回复的评论id
    private String beReplyCommentId;//评论或回复的二级评论id
    private String replyUserId;//回复的用户id
    private String replyUserName;//回复的用户昵称
    /**
     * 设置主播信息
     * @param entity
     */
    private void setAnchorInfo(AnchorInfo.AnchorEntity entity){
        if(Constants.userMode != null && Constants.isLogin){
            if(anchorId.equals(Constants.userMode.getAnchorpersonId())){
                followImg.setVisibility(View.GONE);
                tvChange.setVisibility(View.VISIBLE);
            }else{
                followImg.setVisibility(View.VISIBLE);
                tvChange.setVisibility(View.GONE);
            }
        }else{
            followImg.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.GONE);
        }

        if (entity.getIsFollow() == 1) {
            careType = "0";
            if (TextUtils.isEmpty(entity.getFocusIcon())) {
                followImg.setImageResource(R.drawable.anchor_default_follow);
            } else {
                YPic.with(context).into(followImg).scaleType(YPic.Scale.FIT).load(entity.getFocusIcon());
            }

        } else {
            careType = "1";
            if (TextUtils.isEmpty(entity.getUnfocusIcon())) {
                followImg.setImageResource(R.drawable.anchor_default_unfollow);
            } else {
                YPic.with(context).into(followImg).scaleType(YPic.Scale.FIT).load(entity.getUnfocusIcon());
            }
        }

        anchorIcon = entity.getAnchorpersonPic();
        // Replaces the intent's id with the server's id for this anchor. All later requests use
        // it.
        anchorId = entity.getAnchorpersonId();
        anchorName = entity.getAnchorpersonName();
        broadcastName = entity.getBroadcastName();
        AnchorpersonListEntity anchor = new AnchorpersonListEntity();
        anchor.setAnchorpersonId(entity.getAnchorpersonId());
        anchor.setAnchorpersonName(anchorName);
        anchor.setAnchorpersonPic(entity.getAnchorpersonPic());
        anchorpersonList.clear();
        anchorpersonList.add(anchor);

        // Stored in a shared static, so comment tracking in publishToServer reports this
        // broadcast's name.
        TrackerPath.COMMENT_EVENT_NAME = broadcastName;

        tvAnchorName.setText ( anchorName );
        fansNum = entity.getFansNum ();
        if(!TextUtils.isEmpty(entity.getFansNickName())){
            fansNickName = entity.getFansNickName();
        }else{
            fansNickName = "关注";
        }
        tvFansNum.setText ( fansNickName + "  " + fansNum );

        //背景图
        if (!TextUtils.isEmpty ( entity.getBgUrl ())) {
            YPic.with ( context ).into ( ivAnchorBG ).load ( entity.getBgUrl () );
            // Kept so that the change-background screen receives the current image.
            oldBgUrl =  entity.getBgUrl ();
        } else {
            ivAnchorBG.setBackgroundResource(R.drawable.icon_anchor_detail_bg);
        }

        //头像
        if (!TextUtils.isEmpty (entity.getAnchorpersonPic())) {
            YPic.with( context ).into ( ivAnchorIcon ).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load ( entity.getAnchorpersonPic() );
            anchorPic = entity.getAnchorpersonPic();
        } else {
            ivAnchorIcon.setImageResource ( R.drawable.default_no );
        }

        //等级图标
        if (!TextUtils.isEmpty (entity.getLevelIcon())) {
            ImageUtil.setImageView ( entity.getLevelIcon(), ivLevelIcon, R.drawable.icon_anchor_detail_bg);
        }

    }

    //切换标签
    private void setAnchorTab(int index){
        tvTabLive.setTextColor(getResources().getColor(R.color.font_gray));
        tvTabLive.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));

        tvTabDynamic.setTextColor(getResources().getColor(R.color.font_gray));
        tvTabDynamic.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));

        tvTabProduct.setTextColor(getResources().getColor(R.color.font_gray));
        tvTabProduct.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        this.index = index;
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrFrameLayout.refreshComplete();
        switch (index){
            case 0:
                //互动评论
                if (listView.getHeaderViewsCount() == 1) {
                    listView.addHeaderView(header2, null, false);
                    if(topicFragment == null){
                        setTopicFragment(currentPos);
                    }
                }
                viewInput.setVisibility(View.VISIBLE);
                viewEditText.setVisibility(View.VISIBLE);
                tvCreateDynamic.setVisibility(View.GONE);

                ViewUtil.setMargins(listView, 0, 0, 0, Util.dip2px(context, 50));

                tvTabLive.setTextColor(getResources().getColor(R.color.font_brown));
                tvTabLive.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));

                // The adapter's list may hold the other sub-tab's rows from before. It is rebuilt
                // from the cache of the current sub-tab before the adapter is attached again.
                if(commentTabIndex == 0){
                    commentAdapter.getList().clear();
                    commentAdapter.getList().addAll(commentList);
                }else{
                    commentAdapter.getList().clear();
                    commentAdapter.getList().addAll(rewardCommentList);
                }
                listView.setAdapter(commentAdapter);
                tvEmpty.setVisibility(View.GONE);
                break;
            case 1:
                //主播动态
                viewInput.setVisibility(View.GONE);
                viewEditText.setVisibility(View.GONE);
                // Sets the create-post button and the bottom margin for the anchor's own profile.
                // This must run after index is set to 1, because the method returns early on any
                // other tab.
                setCreateButtonStatue();
                if (listView.getHeaderViewsCount() == 2) {
                    listView.removeHeaderView(header2);
                }

                tvTabDynamic.setTextColor(getResources().getColor(R.color.font_brown));
                tvTabDynamic.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));

                listView.setAdapter(anchorDynamicAdapter);
                // An empty list counts as empty only after a load has been started. This keeps the
                // hint away while the first request is still pending.
                if(dynamicList.size() == 0 && !firstLoadDynamic){
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context,150));
                    setDynamicText();
                }else{
                    tvEmpty.setVisibility(View.GONE);
                }
                break;
            case 2:
                //专辑商品
                viewInput.setVisibility(View.GONE);
                viewEditText.setVisibility(View.GONE);
                tvCreateDynamic.setVisibility(View.GONE);
                ViewUtil.setMargins(listView, 0, 0, 0, 0);

                if (listView.getHeaderViewsCount() == 2) {
                    listView.removeHeaderView(header2);
                }
                tvTabProduct.setTextColor(getResources().getColor(R.color.font_brown));
                tvTabProduct.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));

                listView.setAdapter(anchorProductAdapter);
                if(productList.size() == 0 && !firstLoadProduct){
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context,150));
                    tvEmpty.setText(getResources().getString(R.string.product_empty_view));
                }else{
                    tvEmpty.setVisibility(View.GONE);
                }
                // Albums load as one full list with no cursor, so pull-up is turned off on this
                // tab.
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
                break;
        }

    }

    /**
     * 动态tab下的“创建动态”按钮：只给主播本人显示，列表底部为它留出位置。
     * 登录返回时也会调用，此时不在动态tab则不改动。
     */
    private void setCreateButtonStatue() {
        if (index != 1) {
            return;
        }
        if (isAnchor()) {
            tvCreateDynamic.setVisibility(View.VISIBLE);
            ViewUtil.setMargins(listView, 0, 0, 0, Util.dip2px(context, 50));
        } else {
            tvCreateDynamic.setVisibility(View.GONE);
            ViewUtil.setMargins(listView, 0, 0, 0, 0);
        }
    }

    /**
     * 主播本人与其他人，不同的空动态文案
     */
    public void setDynamicText(){
        if(UserInfo.getAnchorId().equals(anchorId)){
            tvEmpty.setText(getResources().getString(R.string.dynamic_empty_view_self));
        }else{
            tvEmpty.setText(getResources().getString(R.string.dynamic_empty_view));
        }
    }
    /**
     * 分享
     */
    private void clickShare() {
        // The share link is built from the share host constant with the anchor and broadcast ids
        // as query values. anchorPic, anchorName and broadcastName stay null until setAnchorInfo
        // has run.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/anchorZone?anchorId=" + anchorId + "&broadcastId=" + broadcastId + "&providerCode=3010&version=1.0.0&appCode=3010";
        PlayWxShareUtil.getInstance(this).share(curUrl, anchorPic, anchorName, broadcastName, anchorId, anchorId, 0);
    }


    //跳转登录
    private void gotoLogin() {
        // The flag tells onResume to rebuild login-dependent views once the user comes back logged
        // in.
        toLogin = true;
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * 关注主播
     */
    public void followAnchor() {
        // Needs Constants.userMode to be non-null. Every caller checks login before calling. On
        // success the local fan count and the user's global follow count move by one in opposite
        // directions, and careType flips. For example, an unfollow from 10 fans shows 9, and the
        // next tap will follow again.
        new AnchorListApi().followAnchor(this, anchorId, careType, Constants.userMode.getId(), new CallBack<AnchorFollowBean>(this) {
            @Override
            public void onResultOk(AnchorFollowBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, result.getDes());
                if (careType.equals("0")) {
                    //之前关注状态>>>取消关注
                    fansNum--;
                    tvFansNum.setText(fansNickName + "  " + fansNum);
                    careType = "1";
                    Constants.userBean.getCon().getUserExtendInfo().setFollowNum(Constants.userBean.getCon().getUserExtendInfo().getFollowNum() - 1);
                } else {
                    //未关注状态>>>关注
                    fansNum++;
                    tvFansNum.setText(fansNickName + "  " + fansNum);
                    careType = "0";
                    Constants.userBean.getCon().getUserExtendInfo().setFollowNum(Constants.userBean.getCon().getUserExtendInfo().getFollowNum() + 1);
                }
                // A focus icon in the response is used for both states. Without one, the default
                // drawable matching the new careType is shown.
                if (TextUtils.isEmpty(result.getFocusIcon())) {
                    if (careType.equals("0")) {
                        followImg.setImageResource(R.drawable.anchor_default_follow);
                    } else {
                        followImg.setImageResource(R.drawable.anchor_default_unfollow);
                    }
                } else {
                    YPic.with(context).into(followImg).scaleType(YPic.Scale.FIT)
                            .load(result.getFocusIcon());
                }

            }

            @Override
            public void onResultError(AnchorFollowBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });

    }



    private boolean isClickItem = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (!Constants.curColumnId.equals("-1") && pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // Turns a click made while logged out into a login return once the user is logged in.
        if (Constants.userMode != null && Constants.isLogin && isClickItem ) {
            toLogin = true;
            isClickItem = false;
        }
        if (Constants.userMode != null && Constants.isLogin && toLogin) {
            toLogin = false;
            // The comment adapter receives the user id and isAnchor() only in its constructor.
            // After a login it is rebuilt, so that owner actions match the new user, and it is
            // attached again through setAnchorTab.
            if(liveShowTag == 1){
                commentAdapter = new CommentAdapter(this, new ArrayList<CommentBean.ConBean>(), UserInfo.getAnchorpersonUserId(), isAnchor(), type);
                setCommentAdapterListeners();
                if(index == 0){
                    listView.setAdapter(commentAdapter);
                }
                setAnchorTab(index);
            }

            // Reloads the profile so the follow state and owner-only views match the logged-in
            // user.
            getAnchorIfo(false);

            setCreateButtonStatue();
            setPrivateShow();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 999 belongs to the change-background screen opened from tv_change. The new image
        // URL also becomes oldBgUrl for the next change.
        if (requestCode == 999 && resultCode == 999) {
            if (data != null) {
                String newBgImg = data.getStringExtra("newBgImg");
                oldBgUrl = newBgImg;
                //获取背景图
                YPic.with(context).into(ivAnchorBG).load(newBgImg);
            }
        } else if (requestCode == 888){
            // Coming back from the red packet send or detail screen reloads the switch, which sets the
            // red-packet tag and icon again.
            getRewardSwitch();
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        if(event.getType() == 0){
            getAnchorAccountSum();
            isRefresh = true;
            commentFid = "0";
            getCommentList(0);
        }
    }
    @Subscribe
    public void onEvent(DynamicRefreshEvent event){
        if(event.isRefresh()){
            isRefresh = true;
            dynamicFid = "0";
            getAnchorDynamicList();
            tvEmpty.setVisibility(View.GONE);
        }
    }
    /**
     * 获取状态开关
     */
    private void getRewardSwitch() {
        // When the reward switch is on, the red-packet icon gets a tag that onClick reads. "2"
        // means the anchor has an active packet and opens its detail. "1" means the anchor has
        // none and can send one. "0" lets other users grab an active packet. Other users see no
        // icon when there is no packet. When the switch is off, ivReward is hidden and the
        // red-packet icon is left as it was.
        new GiftApi().getRewardSwitch(this, broadcastId, anchorId, new CallBack<RewardSwitchBean>(this) {
            @Override
            public void onResultOk(RewardSwitchBean result) {
                super.onResultOk(result);
                if (result.getSwitchStatus().equals("1")) {
                    //图标显示状态
                    ivReward.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.getRewardIcon())) {
                        YPic.with(context).into(ivReward).shape(YPic.Shape.CIRCLE).load(result.getRewardIcon());
                    }
                    if (!TextUtils.isEmpty(result.getGetRedGiftBag()) && result.getGetRedGiftBag().equals("1")) {
                        //红包显示状态
                        iv_redpaper.setVisibility(View.VISIBLE);
                        if (Constants.userMode!= null && Constants.isLogin && Constants.userMode.getAnchorpersonId() !=null && Constants.userMode.getAnchorpersonId().equals(anchorId)) {
                            iv_redpaper.setTag("2");
                            if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                            } else {
                                iv_redpaper.setImageResource(R.drawable.send_redpaper);
                            }
                        } else {
                            iv_redpaper.setTag("0");
                            if (!TextUtils.isEmpty(result.getGetRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getGetRedGiftBagIcon());
                            }
                        }

                    } else {
                        if (Constants.userMode !=null && Constants.isLogin && Constants.userMode.getAnchorpersonId()!= null && Constants.userMode.getAnchorpersonId().equals(anchorId)) {
                            iv_redpaper.setVisibility(View.VISIBLE);
                            iv_redpaper.setTag("1");
                            if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                            } else {
                                iv_redpaper.setImageResource(R.drawable.send_redpaper);
                            }
                        } else {
                            iv_redpaper.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    ivReward.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onNull() {
                super.onNull();

            }
        });

    }
    private LinearLayout llRewardJf; //积分

    /**
     * 获取打赏主播总数
     */
    private void getAnchorAccountSum() {
        // Hides all three balance views, then shows one for each money type present. A repeated
        // type overwrites the earlier text. Only "JF" also sets moneyName and moneyCount, which
        // the red packet screens need. An empty or null list leaves the views untouched.
        new GiftApi().getAnchorAccountSum(this, anchorId, anchorId, "", new CallBack<RewardTotalBean>(this){
            @Override
            public void onResultOk(RewardTotalBean result) {
                super.onResultOk(result);
                if(result.getCon() != null && result.getCon().size() > 0) {
                    llRewardJf.setVisibility(View.GONE);
                    tvRewardRmb.setVisibility(View.GONE);
                    tvPunishJf.setVisibility(View.GONE);
                    for(int i = 0; i < result.getCon().size(); i++) {
                        //打赏的积分
                        if(result.getCon().get(i).getMoneyType().equals("JF")) {
                            llRewardJf.setVisibility(View.VISIBLE);
                            moneyName = result.getCon().get(i).getMoneyName();
                            moneyCount = result.getCon().get(i).getBalance();
                            tvRewardJf.setText(moneyName + "：" + moneyCount);
                        } else if(result.getCon().get(i).getMoneyType().equals("RMB")) {
                            tvRewardRmb.setVisibility(View.VISIBLE);
                            tvRewardRmb.setText(result.getCon().get(i).getMoneyName() + "：" + result.getCon().get(i).getBalance());
                        } else if(result.getCon().get(i).getMoneyType().equals("FJF")) {
                            tvPunishJf.setVisibility(View.VISIBLE);
                            tvPunishJf.setText(result.getCon().get(i).getMoneyName() + "："  + result.getCon().get(i).getBalance());
                        }
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    //红包
    private void getRedPaper() {
        // While the tag is "-1", no branch in onClick matches, so repeated taps do nothing until a
        // callback sets it back to "0".
        iv_redpaper.setTag("-1");     //防止多次点击，会有多次弹出
        DialogUtils.showWaitDialog(this, "正在加载...");
        new RedpaperApi().getRedpaper(this, anchorId, Constants.userMode.getId(), new CallBack<GetRedpaperBean>(this) {
            @Override
            public void onResultOk(GetRedpaperBean result) {
                super.onResultOk(result);
                iv_redpaper.setTag("0");
                DialogUtils.dismissDialog();
                DialogShow.getRedPaperDialog(context, result.getRedgiftbagName(), result.getStatus(), result.getIntegral(), result.getIntegralAlias(), null);
            }

            @Override
            public void onNull() {
                iv_redpaper.setTag("0");
                DialogUtils.dismissDialog();
                YToast.shortToast(context, "抢红包失败");
                super.onNull();
            }
        });
    }

    @Override
    public void onSend(ReqGiftSend giftSend) {
        //打赏埋点
        UserBehaviourHttp.User_Program("11", broadcastId, broadcastName, programId, PlayerConstant.getEntity().getName());
        isRefresh = true;
        rewardCommentFid = "0";
        getCommentList(1);
        getAnchorAccountSum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (giftFragment != null) {
            // unBindFragment is called only if a gift panel was ever opened from this screen.
            giftFragment.unBindFragment();
        }
        // The voice player is released here.
        stopVoice();

    }

    /**
     * 监听软件盘弹起关闭
     */
    public void setListenerToRootView() {
        // Treats the soft keyboard as open when the window is more than 350 px taller than the
        // content view. For example, 1920 - 1100 = 820 counts as open. While open, the bottom
        // input bar is hidden. On the first layout after closing, the bar returns, and the edit
        // text's text and reply hint are cleared.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();

                        if (heightDiff > 350) { // 高度差较大时认为软键盘已弹起
                            isOpened = true;
                            viewInput.setVisibility(View.GONE);
                        }else if (isOpened == true) {
                            viewInput.setVisibility(View.VISIBLE);
                            editText.setText("");
                            editText.setHint("");
                            isOpened = false;
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(CommentGetFirstEvent event){
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
        beReplyCommentId = null;
    }

    @Subscribe
    public void onEvent(CommentGetSecondEvent event){
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();

    }
    /**
     * 显示输入框
     * @param name
     */
    private void showInputLayout(String name){
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint( getPrivateCommentTag() + "回复  " + name + ":");
        } else {
            editText.setHint( getPrivateCommentTag() + "回复  " + "匿名用户:");
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    //私信回复前缀
    private String getPrivateCommentTag() {
        // Only content type "6" gets the private-message prefix. A null type, before any reply was
        // picked, gets none.
        if (contentType != null && contentType.equals("6")) {
            return "私信";
        }
        return "";
    }
    /**
     * 直接发布评论
     * @param text
     */
    public void publishToServer(String text){
        songName = "";

        if(Constants.curSong != null){
            songName = Constants.curSong.getName();
        }
        if(TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
            return;
        }

        new CommentApi().sendComment(this, "", contentType, text, programId, null, replyCommentId, replyUserId, replyUserName, songName, HttpClentLinkNet.providerCode, type, beReplyCommentId, "" ,"","",new CallBack<SendCommentBean>(this) {
            @Override
            public void onResultOk(SendCommentBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, result.getDes());
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(0);
                EventBus.getDefault().post(event);
                editText.setText("");

                InputMethodUtils.hide(context);
                UserBehaviourHttp.User_Program("8", broadcastId, TrackerPath.COMMENT_EVENT_NAME, programId, songName);
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
            }
        });
    }
    /**
     * Keeps more than one mute-status check from running at the same time.
     */
    private boolean bCheckingState = false;

    /**
     * Logged-out users go to login. Logged-in users first pass the mute check, which opens
     * ReplyActivity only if they are not muted.
     */
    public void beforestartReplyActivity(int startType, boolean bPrivateReply) {
        if (Constants.isLogin && Constants.userMode != null) {
            // Only one mute-status check runs at a time; all four callbacks below clear the flag.
            if(!bCheckingState){
                getForbidState(startType, bPrivateReply);
                bCheckingState = true;
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * 获取禁言状态
     *
     * @param
     */
    public void getForbidState(final int startType, final boolean bPrivateReply) {
        new UserApi ().getForbidState ( this, Constants.userMode.getId (), new CallBack<ForbidBean> ( this ) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk ( result );
                // An ifgag of 1 means the user is muted: a dialog is shown and no reply screen
                // opens. A null result is treated as not muted. Errors only clear the flag.
                if ( result.getIfgag () == 1) {      //禁言
                    DialogShow.showForbidDialog ( AnchorInfoDetailActivity.this, result.getDes () );
                } else {
                    startReplyActivity(startType, bPrivateReply);
                }
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull ();
                startReplyActivity(startType, bPrivateReply);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError ( result );
                bCheckingState = false;
            }

            @Override
            public void onNetError() {
                super.onNetError ();
                bCheckingState = false;
            }
        } );

    }


    /**
     * startType is 0 for voice, 1 for picture and 2 for text, as mapped in onClick. The reply goes
     * to this anchor and to the program selected in the pager.
     */
    public void startReplyActivity(int startType, boolean bPrivateReply){
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("bPrivateReply", bPrivateReply);
        intent.putExtra("replyUserId", anchorId);
        intent.putExtra("startType", startType);
        intent.putExtra("correlateId", programId);
        intent.putExtra("type", type);
        intent.putExtra("anchorpersonList", (Serializable) anchorpersonList);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open,  0);
    }

    /**
     * Albums have no cursor. Each load replaces the whole list, and a null result keeps the
     * previous list. Clearing firstLoadProduct first lets setAnchorTab(2) show the empty hint once
     * a load has started.
     */
    private void getAnchorProductList(){
        firstLoadProduct = false;
        new AnchorListApi().getAnchorProductList(this,  anchorId, new CallBack<AnchorProductListBean>(this){
            @Override
            public void onResultOk(AnchorProductListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                if(result.getCon() != null){
                    productList.clear();
                    productList.addAll(result.getCon());
                    anchorProductAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward://打赏
                if (Constants.userMode != null && Constants.isLogin ) {
                    // The gift request names this anchor as the target under object type "3" and
                    // the current program as the related item. The user's anchor id is added only
                    // for users who are anchors themselves.
                    ReqGiftBean rgb = new ReqGiftBean();
                    rgb.setCorrelateId(programId);
                    rgb.setObjectType("3");      //3 主播
                    rgb.setRewardObjectId(anchorId);
                    rgb.setRewardObjectName(anchorName);
                    if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())) {
                        rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
                    }
                    rgb.setUserId(Constants.userMode.getId());
                    rgb.setUserName(Constants.userMode.getNickName());
                    rgb.setUserLevelIcon(Constants.levelIcon);
                    giftFragment = GiftFragment.getInstance(rgb, broadcastId, anchorpersonList);
                    giftFragment.setOnGiftSendListener(this);
                    giftFragment.show(getSupportFragmentManager(), "AnchorDetailActivity");
                } else {
                    gotoLogin();
                }
                break;
            case R.id.iv_redpaper:
                if (Constants.userMode != null && Constants.isLogin ) {
                    // Dispatches on the tag set by getRewardSwitch. A null tag, when
                    // getRewardSwitch has not set one yet, fails at equals.
                    if (iv_redpaper.getTag().equals("0")) {
                        getRedPaper();
                    } else if (iv_redpaper.getTag().equals("1")) {
                        // Sending needs a non-zero balance from the "JF" entry. Code 888 makes the
                        // return reload the switch in onActivityResult.
                        if (!TextUtils.isEmpty(moneyCount) && !moneyCount.equals("0")) {
                            Intent intent2 = new Intent(this, SendRedpaperActivity.class);
                            intent2.putExtra("anchorId", anchorId);
                            intent2.putExtra("anchorName", anchorName);
                            intent2.putExtra("anchorIcon", anchorIcon);
                            intent2.putExtra("broadcastId", broadcastId);
                            intent2.putExtra("moneyName", moneyName);
                            intent2.putExtra("moneyCount", moneyCount);
                            startActivityForResult(intent2, 888);
                        } else {
                            YToast.shortToast(this, "没有积分了，暂时无法发红包");
                        }
                    } else if (iv_redpaper.getTag().equals("2")){
                        Intent intent2 = new Intent(this, RedpaperDetailActivity.class);
                        intent2.putExtra("anchorId", anchorId);
                        intent2.putExtra("broadcastId", broadcastId);
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        // For a result, like the send screen: a revoked or deleted packet reloads
                        // the switch, so the button offers sending again.
                        startActivityForResult(intent2, 888);
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_create_dynamic://创建动态
                // The dialog's gallery choice opens CreateLinkActivity and its camera choice opens
                // CreateImageTextActivity, each for this anchor.
                DialogShow.showDynamicDialog(context, new DialogShow.ISelectPhotoCallback() {
                    @Override
                    public void clickGallery() {
                        Intent intent = new Intent(context, CreateLinkActivity.class);
                        intent.putExtra("anchorId", anchorId);
                        startActivity(intent);
                    }

                    @Override
                    public void clickCamera() {
                        Intent intent = new Intent(context, CreateImageTextActivity.class);
                        intent.putExtra("anchorId", anchorId);
                        startActivity(intent);
                    }
                });

                break;
            case R.id.ll_reward_jf://积分
                Intent intentJF = new Intent(context, FansRankingActivity.class);
                intentJF.putExtra("anchorId", anchorId);
                intentJF.putExtra("rankingType", "JF");
                startActivity(intentJF);
                break;
            case R.id.tv_change://切换背景图
                Intent intent1 = new Intent(context, AnchorChangeBgActivity.class);
                intent1.putExtra("anchorId", anchorId);
                intent1.putExtra("oldBgUrl", oldBgUrl);
                startActivityForResult(intent1, 999);
                break;
            case R.id.follow_img:     //关注
                if (Constants.userMode != null && Constants.isLogin ) {
                    followAnchor();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.private_text:
                // Opens the reply screen as a private message to the anchor, after the same login
                // and mute checks as the input icons.
                beforestartReplyActivity(0, true);
                break;
            case R.id.comment_count_txt://互动评论
                setCommentTab(0);
                break;
            case R.id.gift_count_txt://打赏动态
                setCommentTab(1);
                break;

            case R.id.tv_tab_live:

                setAnchorTab(0);
                break;
            case R.id.tv_tab_dynamic:
                setAnchorTab(1);
                break;
            case R.id.tv_tab_product:
                setAnchorTab(2);
                break;
            case R.id.input_send:
                // Hides the keyboard before sending. Logged-out users are sent to login and the
                // text stays in the field.
                if (Constants.isLogin && Constants.userMode != null) {
                    InputMethodUtils.hide(context);
                    publishToServer(editText.getText().toString());
                } else {
                   gotoLogin();
                }
                break;
            case R.id.iv_voice:
                beforestartReplyActivity(0, false);
                break;
            case R.id.iv_pic:
                beforestartReplyActivity(1, false);
                break;
            case R.id.iv_text:
                beforestartReplyActivity(2, false);
                break;
            case R.id.right_img:
                //分享
                clickShare();
                break;
            default:
                break;

        }
    }
}
