/*
 * Shows a user's profile screen: a header with avatar, name, introduction and dynamic, follow and
 * fan counts, above a paged list of that user's discover posts. The user id comes from the
 * launching intent; getUserInfo fills the header, and the list is fetched through
 * DiscoverPresenterImpl, whose results come back to onSuccess tagged with a status (190 list page,
 * 310 praise, 330 follow change). Praise and follow actions update the local list and header, then
 * post EventCenter events. Events of the same kind arriving in onEventComming keep this screen in
 * step with changes made elsewhere.
 */
package com.calvetia.reducefat.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.hzlh.sdk.net.CallBack;
import com.module.ljpart.activity.EditProfileActivity;
import com.module.ljpart.activity.FansListActivity;
import com.module.wyhpart.adapter.DiscoverBottomAdapter;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.AttentionBean;
import com.brinonor.library.rx.bean.DiscoverContentBean;
import com.brinonor.library.rx.bean.PraiseBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverDetailsBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:个人资料
 */
@Router("user_info_detail")
public class UserInfoDataActivity extends BaseActivity implements DiscoverView, View.OnClickListener {

    /**
     * The generated view binder assigns these two fields directly, so they must stay non-private
     * and are null until binding has run.
     */
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * The header widgets below are not bound; initHead finds them inside the adapter's header
     * view, so they stay null until initHead has run.
     */
    DiscoverBottomAdapter discoverBottomAdapter;
    CircleImageView iv_icon_head;
    TextView tv_user_name;
    TextView tv_change_user_info;
    TextView tv_introduce;
    LinearLayout ll_comment;
    TextView tv_comment_num;
    LinearLayout ll_follow;
    TextView tv_follow_num;
    LinearLayout ll_fans;
    TextView tv_fans_num;

    TextView tv_attention; //关注、取消关注的控件
    private DiscoverPresenterImpl discoverPresenter;//动态列表、点赞、关注的presenter
    /**
     * The id of the user in the pending follow request. On status 330, onSuccess uses it to find
     * which list rows to toggle, and onError resets it to an empty string.
     */
    private String attentionId;//当前关注的id
    /**
     * The same value is also added directly to the follow count and sent in the 340 event, so it
     * must stay +1 or -1.
     */
    private int attentionType = 0; // 1 关注  -1 取消关注
    /**
     * Decides whether a header tap sends follow or unfollow. initUserInfo sets it from the
     * server's isFollow, and a successful change sets it from attentionType.
     */
    private boolean isHaveFollow = false;  //是否关注

    /**
     * Kept so that onSuccess can pair it with the praise response's tag and sum when it builds the
     * PraiseBean.
     */
    private int praiseId = 0;//当前点赞的id
    /**
     * Cleared when a praise request starts and set back on success, on error, or when the user is
     * sent to login, so a second tap while a request is pending is ignored.
     */
    private boolean isPraise = true;//防重复点击的标记
    /**
     * The same one-request-at-a-time guard, used for the follow buttons in list rows.
     */
    private boolean isAttetion = true;
    private View headerView;
    /**
     * The profile owner. Comparing it with the logged-in id decides whether the header counts are
     * clickable, whether the edit and follow buttons show, and whether follow events change the
     * follow count.
     */
    private String userId; //传递过来的userId
    /**
     * Null until the first getUserInfo response arrives; the 340 and 360 handlers change its
     * follow count in place.
     */
    UserBean userBean;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Each code has its own if, so an event runs only the branch whose code matches. The data
        // cast must match the type the sender posted; 260 means a reply was added to one of the
        // listed posts.
        if (eventCenter.getEventCode() == 260) {
            DiscoverContentBean discoverContentBean = (DiscoverContentBean) eventCenter.getData();
            refreshContentData(discoverContentBean);
        }
        if (eventCenter.getEventCode() == 320) { //点赞成功后的回调
            PraiseBean praiseBean = (PraiseBean) eventCenter.getData();
            refreshData(praiseBean);
        }
        // Refills the name, avatar and introduction from the cached UserInfo user rather than
        // refetching. It falls back to the default head image and placeholder text when those
        // values are empty.
        if (eventCenter.getEventCode() == 350) { //编辑修改头像、昵称、描述
            tv_user_name.setText("" + UserInfo.getUser().getNickName());
            if (UserInfo.getUser().getIcon() != null && !TextUtils.isEmpty(UserInfo.getUser().getIcon())) {
                Glide.with(mContext).load(UserInfo.getUser().getIcon()).into(iv_icon_head);
            } else {
                iv_icon_head.setImageResource(R.mipmap.def_head_img);
            }
            tv_introduce.setText(UserInfo.getUser().getIntroduce() != null && !TextUtils.isEmpty(UserInfo.getUser().getIntroduce()) ?
                    "" + UserInfo.getUser().getIntroduce() : "TA没有什么想说的...");
        }
        // Refetches the whole profile header for the user shown.
        if (eventCenter.getEventCode() == 410) {
            getUserInfo(userId);
        }
        if (eventCenter.getEventCode() == 340) { //关注成功后的回调
            // Only on one's own profile: the bean's type (+1 follow, -1 unfollow) is added to the
            // cached follow count and shown, e.g. a count of 5 with type 1 becomes 6.
            if (userId.equals(UserInfo.getUser().getId())) {
                AttentionBean attentionBean = (AttentionBean) eventCenter.getData();
                userBean.getCon().getUserExtendInfo().setFollowNum(userBean.getCon().getUserExtendInfo().getFollowNum() + attentionBean.getAttentionType());
                tv_follow_num.setText("" + userBean.getCon().getUserExtendInfo().getFollowNum());
            }
        }
        // Makes the same adjustment as 340, with the own-profile check folded into the condition.
        if (eventCenter.getEventCode() == 360 && userId.equals(UserInfo.getUser().getId())) { //通知 关注成功后的回调
            AttentionBean attentionBean = (AttentionBean) eventCenter.getData();
            userBean.getCon().getUserExtendInfo().setFollowNum(userBean.getCon().getUserExtendInfo().getFollowNum() + attentionBean.getAttentionType());
            tv_follow_num.setText("" + userBean.getCon().getUserExtendInfo().getFollowNum());
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_info_data;
    }

    /**
     * The order matters: userId must be read before initHead compares it, initData creates the
     * adapter that initHead needs for setHeaderView, and the presenter must exist before
     * refreshData starts a fetch.
     */
    @Override
    protected void initViewsAndEvents() {
        userId = getIntent().getStringExtra(Constants.userId);
        UIWYHHelper.setLeftBackClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initData();
        initHead();
        discoverPresenter = new DiscoverPresenterImpl(this);
        discoverPresenter.attach(this);
        refreshData();
    }

    private void initData() {
        // Pull-to-refresh restarts the list through refreshData; pulling at the bottom asks for
        // the next page through loadData.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData();
            }
        });

        // Overrides the list's praise and follow buttons so they go through this screen's
        // presenter and guard flags.
        discoverBottomAdapter = new DiscoverBottomAdapter(UserInfoDataActivity.this) {
            @Override
            public void praise(DiscoverCommentBean discoverCommentBean) {
                if (isPraise) {
                    isPraise = false;
                    // When not logged in, the guard is released at once and the login screen
                    // opens, so the tap can be retried after signing in.
                    if (Constants.isLogin && UserInfo.getUser() != null && UserInfo.getUser().getId() != null) {
                        praiseId = discoverCommentBean.getId();
                        discoverPresenter.initialUpdatePraise(discoverCommentBean.getId() + "", "3010", "16", UserInfo.getUser().getId());
                    } else {
                        isPraise = true;
                        Intent intent = new Intent(UserInfoDataActivity.this, LoginByPhoneActivity.class);
                        startActivity(intent);

                    }
                }
            }

            @Override
            public void attention(DiscoverCommentBean discoverCommentBean) {
                if (isAttetion) {
                    isAttetion = false;
                    if (Constants.isLogin && UserInfo.getUser() != null && UserInfo.getUser().getId() != null) {
                        attentionId = discoverCommentBean.getDiscussantId();
                        // isFollow 0 means not yet followed, so it sends a follow ("1") with
                        // attentionType 1; any other value sends an unfollow ("0") with -1.
                        if (discoverCommentBean.getIsFollow() == 0) {
                            attentionType = 1;
                            discoverPresenter.initialUpdateAttention("" + discoverCommentBean.getDiscussantId(), "1", UserInfo.getUser().getId());
                        } else {
                            attentionType = -1;
                            discoverPresenter.initialUpdateAttention("" + discoverCommentBean.getDiscussantId(), "0", UserInfo.getUser().getId());
                        }
                    } else {
                        isAttetion = true;
                        Intent intent2 = new Intent(UserInfoDataActivity.this, LoginByPhoneActivity.class);
                        startActivity(intent2);
                    }
                }
            }
        };
        discoverBottomAdapter.setCanAttention(2);//可以点击关注按钮
        discoverBottomAdapter.setGo2User(true);
        // The footer's retry action reuses loadData, so a failed page load can be retried from the
        // footer.
        discoverBottomAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this) {
            @Override
            public void loadMoreAgain() {
                loadData();
            }
        });
        recycler_view.setAdapter(discoverBottomAdapter);
    }

    private void initView() {
        // Sets up refresh and load-more on the refresh view and a linear layout on the list before
        // the adapter is attached.
        initialXRecyclerView(xrefreshview, true, true);
        initialRecyclerViewLinearLayout(recycler_view);
    }

    private void initHead() {
        // Inflates the profile header into the adapter and pulls its widgets out; this needs
        // discoverBottomAdapter, which initData creates.
        headerView = discoverBottomAdapter.setHeaderView(R.layout.layout_user_info_data_head, recycler_view);
        iv_icon_head = (CircleImageView) headerView.findViewById(R.id.iv_icon_head);
        tv_user_name = (TextView) headerView.findViewById(R.id.tv_user_name);
        tv_change_user_info = (TextView) headerView.findViewById(R.id.tv_change_user_info);
        tv_introduce = (TextView) headerView.findViewById(R.id.tv_introduce);
        ll_comment = (LinearLayout) headerView.findViewById(R.id.ll_comment);
        tv_comment_num = (TextView) headerView.findViewById(R.id.tv_comment_num);
        ll_follow = (LinearLayout) headerView.findViewById(R.id.ll_follow);
        tv_follow_num = (TextView) headerView.findViewById(R.id.tv_follow_num);
        ll_fans = (LinearLayout) headerView.findViewById(R.id.ll_fans);
        tv_fans_num = (TextView) headerView.findViewById(R.id.tv_fans_num);
        tv_attention = (TextView) headerView.findViewById(R.id.tv_attention);
        tv_attention.setOnClickListener(this);
        tv_change_user_info.setOnClickListener(this);
        // The dynamic, follow and fan counts are clickable only on one's own profile; on other
        // profiles they only show numbers.
        if (userId.equals(UserInfo.getUser().getId())) {
            ll_comment.setOnClickListener(this);
            ll_follow.setOnClickListener(this);
            ll_fans.setOnClickListener(this);
        }

    }

    @Override
    protected View getLoadingTargetView() {
        return xrefreshview;
    }

    /**
     * The failed request is not identified here, so both guard flags and the pending follow id are
     * released and the spinner stops, letting every button work again.
     */
    @Override
    public void onError() {
        attentionId = "";
        isPraise = true;
        isAttetion = true;
        if (null != xrefreshview) {
            xrefreshview.stopRefresh();
        }
    }

    @Override
    public void onSuccess(int status, Object data) {
        // Nothing happens when the refresh view is gone. Otherwise the spinner stops first and the
        // status picks the branch.
        if (null != xrefreshview) {
            xrefreshview.stopRefresh();
            if (status == 190) {
                // 获取发现评论首页数据
                List<DiscoverCommentBean> listData = (List<DiscoverCommentBean>) data;
                // The inherited isLoadMore flag picks append or replace: a load-more page goes
                // onto the end, a refresh replaces the list. A null page changes nothing but still
                // reaches judgeCanLoadInfo, which then marks loading complete.
                if (isLoadMore) {
                    if (listData != null) {
                        discoverBottomAdapter.getDatas().addAll(listData);
                        discoverBottomAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (listData != null) {
                        discoverBottomAdapter.setDatas(listData);
                        discoverBottomAdapter.notifyDataSetChanged();
                    }
                }
                judgeCanLoadInfo(listData, xrefreshview, discoverBottomAdapter.getDatas());
            } else if (status == 310) {
                HttpResult<String> result = (HttpResult<String>) data;
                // The response tag says praised or not, praiseId names the post and sum is the new
                // count. The bean updates this list and is then posted as event 320.
                PraiseBean praiseBean = new PraiseBean(result.getTag(), praiseId, result.getSum());
                refreshData(praiseBean);
                EventBus.getDefault().post(new EventCenter<PraiseBean>(320, praiseBean));
                isPraise = true;
            } else if (status == 330) {//关注
                HttpResult result = (HttpResult) data;
                // Toggles the rows of the followed user, then sets the header button and fan count
                // from attentionType, whichever caller started the request.
                refreshAttentionData(attentionId);
                isHaveFollow = attentionType == 1;
                tv_attention.setText(attentionType == 1 ? "已关注" : "关注");
                if (attentionType == 1) {
                    tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green_empty);
                    tv_attention.setTextColor(getResources().getColor(R.color.text_color_green));
                    // The fan count comes from the number currently shown, so "12" becomes "13" on
                    // follow and "11" on unfollow. The text must therefore be a plain integer for
                    // parseInt.
                    tv_fans_num.setText("" + (Integer.parseInt(tv_fans_num.getText().toString()) + 1));
                } else {
                    tv_attention.setTextColor(getResources().getColor(R.color.white));
                    tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green);
                    tv_fans_num.setText("" + (Integer.parseInt(tv_fans_num.getText().toString()) - 1));
                }
                ToastUtils.showMessage(this, attentionType == 1 ? "关注成功" : "取消关注成功");
                // Posted so that other screens can change their follow counts and buttons by
                // attentionType for this user.
                EventBus.getDefault().post(new EventCenter<AttentionBean>(340, new AttentionBean(attentionType, attentionId)));
                isAttetion = true;

            }
        }
    }

    //发现首页内容的赞操作后，遍历界面数据，进行赞的改变
    private void refreshData(PraiseBean praiseBean) {
        // Scans for the first post whose id equals the praised id. Tag 1 marks it praised and any
        // other tag unpraised, and the server sum replaces the count, e.g. tag 1 and sum 8 on post
        // 42 set isPraise "1" and praiseCount 8. The adapter is notified even when no row matched.
        List<DiscoverCommentBean> datas = discoverBottomAdapter.getDatas();
        for (DiscoverCommentBean discoverCommentBean : datas) {
            if (discoverCommentBean.getId() == praiseBean.getId()) {
                if (praiseBean.getTag() == 1) {
                    discoverCommentBean.setIsPraise("1");
                } else {
                    discoverCommentBean.setIsPraise("0");
                }
                discoverCommentBean.setPraiseCount(praiseBean.getSum());
                break;
            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    //关注操作后，遍历界面数据，切换该用户的关注状态
    private void refreshAttentionData(String id) {
        // Unlike the praise scan, this does not stop at the first match: every post by the same
        // discussant is toggled. The toggle uses each row's own state, not attentionType, so 0
        // becomes 1 and anything else becomes 0.
        List<DiscoverCommentBean> datas = discoverBottomAdapter.getDatas();
        for (DiscoverCommentBean discoverCommentBean : datas) {
            if (discoverCommentBean.getDiscussantId().equals(id)) {
                int isFollow = discoverCommentBean.getIsFollow();
                if (isFollow == 0) {
                    discoverCommentBean.setIsFollow(1);
                } else {
                    discoverCommentBean.setIsFollow(0);
                }

            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    //发现首页内容的内容回复操作后，遍历界面数据，进行评论信息的初始化
    private void refreshContentData(DiscoverContentBean discoverContentBean) {
        // The matching post's reply count always grows by one. The reply itself is added to the
        // post's detail list only when the event's isOverThree flag is false; otherwise only the
        // count changes.
        List<DiscoverCommentBean> datas = discoverBottomAdapter.getDatas();
        List<DiscoverDetailsBean> commentsDatas;
        for (DiscoverCommentBean discoverCommentBean : datas) {
            if (discoverCommentBean.getId() == discoverContentBean.getId()) {
                discoverCommentBean.setDetailsCount(discoverCommentBean.getDetailsCount() + 1);
                if (!discoverContentBean.isOverThree()) {
                    commentsDatas = discoverCommentBean.getDetails();
                    // A post with no detail list yet gets a new one, which setDetails then stores
                    // on the post.
                    if (commentsDatas == null) {
                        commentsDatas = new ArrayList<>();
                    }
                    //操作数据
                    DiscoverDetailsBean discoverDetailsBean = new DiscoverDetailsBean();
                    discoverDetailsBean.setContent(discoverContentBean.getContent());
                    discoverDetailsBean.setDiscussantId(discoverContentBean.getDiscussantId());
                    discoverDetailsBean.setDiscussantName(discoverContentBean.getDiscussantName());
                    discoverDetailsBean.setReplyUserId(discoverContentBean.getReplyUserId());
                    discoverDetailsBean.setReplyUserName(discoverContentBean.getReplyUserName());
                    commentsDatas.add(discoverDetailsBean);
                    discoverCommentBean.setDetails(commentsDatas);
                }
                break;
            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    /**
     * Refetches the profile header and the first page of posts; it passes "0" where load passes
     * the last shown post's id, so the list starts from the beginning.
     */
    @Override
    public void refresh() {
        super.refresh();
        getUserInfo(userId);
        discoverPresenter.initialDiscoverCommentData("16", "0", userId, UserInfo.getUser().getId());
    }

    @Override
    public void load() {
        super.load();
        // An empty list has no last id to page from, so no request is made. Otherwise the last
        // post's id is sent, e.g. a last post with id 305 sends "305".
        if (discoverBottomAdapter.getDatas().size() != 0) {
            List<DiscoverCommentBean> discoverCommentBean = discoverBottomAdapter.getDatas();
            discoverPresenter.initialDiscoverCommentData("16", "" + discoverCommentBean.get(discoverCommentBean.size() - 1).getId(), userId, UserInfo.getUser().getId());
        }
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    private void getUserInfo(String userId) {
        // Only a non-null result replaces userBean and redraws the header; the viewer's own id is
        // passed along with the profile id.
        new UserApi().getUserInfo(this, userId, UserInfo.getUser().getId(), new CallBack<UserBean>(this, true) {
            @Override
            public void onResultOk(UserBean userBean) {
                super.onResultOk(userBean);
                if (userBean != null) {
                    UserInfoDataActivity.this.userBean = userBean;
                    initUserInfo(UserInfoDataActivity.this.userBean);
                }
            }
        });
    }

    private void initUserInfo(UserBean userBean) {
        // The page title is set here, so it appears only once the first profile has arrived.
        UIWYHHelper.setTitle(this, "个人资料", 18);
        tv_user_name.setText("" + userBean.getCon().getBaseInfo().getNickName());
        if (userBean.getCon().getBaseInfo().getUserIcon() != null && !TextUtils.isEmpty(userBean.getCon().getBaseInfo().getUserIcon())) {
            Glide.with(this).load(userBean.getCon().getBaseInfo().getUserIcon()).into(iv_icon_head);
        } else {
            iv_icon_head.setImageResource(R.mipmap.def_head_img);
        }
        tv_introduce.setText(!TextUtils.isEmpty(userBean.getCon().getBaseInfo().getUserIntroduce()) &&
                userBean.getCon().getBaseInfo().getUserIntroduce() != null ?
                "" + userBean.getCon().getBaseInfo().getUserIntroduce() : "TA没有什么想说的...");
        tv_comment_num.setText("" + userBean.getCon().getUserExtendInfo().getDynamicNum());
        tv_follow_num.setText("" + userBean.getCon().getUserExtendInfo().getFollowNum());
        tv_fans_num.setText("" + userBean.getCon().getUserExtendInfo().getFansNum());
        // The edit button's visibility changes only while a user is logged in; otherwise it keeps
        // whatever visibility it had.
        if (UserInfo.getUser() != null && Constants.isLogin && UserInfo.getUser().getId() != null) {
            if (UserInfo.getUser().getId().equals(userId)) {
                tv_change_user_info.setVisibility(View.VISIBLE);
            } else {
                tv_change_user_info.setVisibility(View.GONE);
            }
        }
        // On one's own profile the follow button is INVISIBLE rather than GONE, so it keeps its
        // space in the header layout.
        if (userId.equals(UserInfo.getUser().getId())) {
            tv_attention.setVisibility(View.INVISIBLE);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
        }
        // A server isFollow of 0 gives the filled green follow button; any other value gives the
        // hollow followed style. isHaveFollow is set to match, so the next tap sends the opposite
        // request.
        tv_attention.setText(userBean.getCon().getBaseInfo().getIsFollow() == 0 ? "关注" : "已关注");
        if (userBean.getCon().getBaseInfo().getIsFollow() == 0) {
            isHaveFollow = false;
            tv_attention.setTextColor(getResources().getColor(R.color.white));
            tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green);
        } else {
            isHaveFollow = true;
            tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green_empty);
            tv_attention.setTextColor(getResources().getColor(R.color.text_color_green));
        }
    }


    @Override
    public void onClick(View v) {
        // Taps within 1000 ms that Utils.isFastDoubleClick reports are dropped. This is the
        // header's only repeat guard, since isAttetion is not checked here.
        if (!Utils.isFastDoubleClick(1000)) {
            switch (v.getId()) {
                case R.id.tv_attention://关注
                    if (Constants.isLogin && UserInfo.getUser() != null && UserInfo.getUser().getId() != null) {
                        // Using the profile user as attentionId lets onSuccess toggle this user's
                        // rows in the list as well.
                        attentionId = userId;
                        if (!isHaveFollow) {
                            attentionType = 1;
                            discoverPresenter.initialUpdateAttention("" + userId, "1", UserInfo.getUser().getId());
                        } else {
                            attentionType = -1;
                            discoverPresenter.initialUpdateAttention("" + userId, "0", UserInfo.getUser().getId());
                        }
                    } else {
                        Intent intent2 = new Intent(UserInfoDataActivity.this, LoginByPhoneActivity.class);
                        startActivity(intent2);
                    }

                    break;
                case R.id.tv_change_user_info://改变用户的相关信息
                    startActivity(new Intent(this, EditProfileActivity.class));
                    break;
                case R.id.ll_comment://跳转到个人动态
                    UIWYHHelper.jumpBlankAcitivty(this, SimpleBackWYHPage.MINEDYNAMIC);
                    break;
                case R.id.ll_follow://处理关注逻辑
                    // The same list screen serves both the follow and fan lists, told apart only
                    // by the title extra.
                    startActivity(new Intent(this, FansListActivity.class).putExtra("title", "关注"));
                    break;
                case R.id.ll_fans://处理粉丝逻辑
                    startActivity(new Intent(this, FansListActivity.class).putExtra("title", "粉丝"));
                    break;
            }
        }

    }

    /**
     * 二次开发的判断是否可以加载更多数据方法
     */
    public void judgeCanLoadInfo(List<DiscoverCommentBean> datas, XRefreshView xRefreshView, List<DiscoverCommentBean> adapterDatas) {
        // A null or empty page marks loading finished so no further load-more fires. Otherwise
        // load-more is stopped and switched back on for the next pull.
        if (datas == null || datas.size() == 0) {
            xRefreshView.setLoadComplete(true);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
    }
}
