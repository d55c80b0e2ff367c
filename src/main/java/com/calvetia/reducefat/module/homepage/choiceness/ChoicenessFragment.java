/*
 * Builds the home recommendation screen: a pull-to-refresh ListView whose header holds a banner
 * carousel, a row of function shortcuts and a row of listen shortcuts, plus an optional gift-box
 * badge. Recommendation data comes from RecommendApi, and each successful response is serialized
 * with Gson into shared preferences under "choicenessdata". On first creation the cached copy is
 * rendered before fresh data is requested. handleChoicenessData splits the turn items into listen
 * items (types "10" and "11") and function items and rebuilds the header child views, which
 * setFunctionData and setListenFunctionData then fill by child index. A live entry with a positive
 * next-live time schedules a Handler message that refetches everything, and the gift-box badge
 * routes clicks by the gift's type string.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.account.AccountApi;
import com.calvetia.reducefat.Api.User.account.SignBean;
import com.calvetia.reducefat.Api.giftbox.GiftBox;
import com.calvetia.reducefat.Api.giftbox.GiftBoxApi;
import com.calvetia.reducefat.Api.giftbox.GiftBoxBean;
import com.calvetia.reducefat.Api.recommend.RecommendApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.brokenews.BrokeNewsListActivity;
import com.calvetia.reducefat.components.classify.ClassifyAdAdapter;
import com.calvetia.reducefat.components.discovery.DiscoveryActivity;
import com.calvetia.reducefat.components.discovery.DiscoveryFragment;
import com.calvetia.reducefat.components.discovery.game.GameListActivity;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.template.RecommendAdapter;
import com.calvetia.reducefat.module.listen.ListenRadioActivity;
import com.calvetia.reducefat.module.listen.ListenTVActivity;
import com.calvetia.reducefat.module.mine.SignEvent;
import com.calvetia.reducefat.module.mine.bodymeasure.MeasureStepUserInfoActivity;
import com.calvetia.reducefat.module.mine.coupon.CouponActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.video.VideoHomeActivity;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.flow.CircleFlowIndicator;
import com.calvetia.reducefat.view.flow.ViewFlow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @title：精选模块
 */
public class ChoicenessFragment extends AppFragment implements View.OnClickListener {
    /**
     * Root view, inflated only when null; a later onCreateView on the same instance returns it
     * without re-running initView or the initial fetches.
     */
    private View view;
    private TextView my_gitfbox_text;
    private RelativeLayout my_gitfbox_relat;
    private ImageView my_gitfbox_logo;
    /**
     * First entry of the last non-empty gift-box response. It stays null until one arrives, which
     * keeps onClick and the pull-to-refresh gift reload inactive.
     */
    private GiftBox giftBoxBean;
    /**
     * Context captured in onAttach and used for every API call, inflation, image load and intent
     * in this class.
     */
    private Activity activity;
    private ListView choiceTypeListView;
    private RelativeLayout choicenessDataContianer;
    private LinearLayout loadFailLly;
    /**
     * Header inflated on its own and added to the ListView; llHome and listenLayout are looked up
     * inside it, not in view.
     */
    private View view_head;
    private List<RecommendBean.BannerListBean> bannerList = new ArrayList<RecommendBean.BannerListBean>();

    /**
     * All turn items from the latest response that had a turn list; listenList and functionList
     * below are partitions rebuilt from it on every handleChoicenessData call.
     */
    private List<RecommendBean.TurnBean> turnList = new ArrayList<>();
    private List<RecommendBean.TurnBean> listenList = new ArrayList<>();
    private List<RecommendBean.TurnBean> functionList = new ArrayList<>();
    /**
     * Backing list for RecommendAdapter, refilled from the response's con list.
     */
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<RecommendBean.ConBean>();
    private ViewFlow vflow;
    private ClassifyAdAdapter classifyAdAdapter;
    private RelativeLayout scyt_relativelayout_image_slide;
    private RecommendAdapter typeAdapter;
    public PtrClassicFrameLayout ptrFrameLayout;
    private LinearLayout llHome;
    private LinearLayout listenLayout;
    private boolean isScrolling = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, cache render and network fetches happen only on the first inflation of this
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.main_choiceness_scyt, null);
            initView();
            // Renders the last cached response right away so the screen has content before the
            // network answers; an empty stored string means nothing is rendered yet.
            String jsonStr = SharePreferenceDataUtil.getSharedStringData(activity, "choicenessdata");
            if (!jsonStr.isEmpty()) {
                RecommendBean result = new Gson().fromJson(jsonStr, RecommendBean.class);
                handleChoicenessData(result);
            }
            // The gift box is requested only when Constants.switchGiftOpen is set; with it off,
            // giftBoxBean stays null and pull-to-refresh never reloads it either.
            if (Constants.switchGiftOpen) {
                refreshGiftBox();
            }
            // Runs after the cached render, so its result overwrites the lists and rebuilds the
            // header rows.
            getChoicenessData();
        }
        return view;
    }

    private void initView() {
        // 礼包
        my_gitfbox_relat = (RelativeLayout) view.findViewById(R.id.my_gitfbox_relat);
        my_gitfbox_relat.setOnClickListener(this);
        my_gitfbox_text = (TextView) view.findViewById(R.id.my_gitfbox_text);
        my_gitfbox_logo = (ImageView) view.findViewById(R.id.my_gitfbox_logo);

        // Inflated without a parent, so its layout params come from the ListView once it is added
        // as a header.
        view_head = LayoutInflater.from(activity).inflate(R.layout.main_choiceness_head, null);
        choiceTypeListView = (ListView) view.findViewById(R.id.choiceness_type_list);
        choiceTypeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        llHome = (LinearLayout) view_head.findViewById(R.id.ll_home);
        listenLayout = (LinearLayout) view_head.findViewById(R.id.listen_layout);
        // A pull reloads recommendations; the gift box is reloaded only if one was loaded before,
        // so an empty first gift response is never retried by pulling.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getChoicenessData();
                if (giftBoxBean != null) {
                    refreshGiftBox();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when choiceTypeListView itself is scrolled to the top,
                // rather than the frame's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, choiceTypeListView, header);
            }
        });
        choicenessDataContianer = (RelativeLayout) view.findViewById(R.id.scyt_choiceness_data_contianer);
        loadFailLly = (LinearLayout) view.findViewById(R.id.scyt_choiceness_load_fail_lly);
        // The failure panel doubles as a retry button that repeats the recommendation request.
        loadFailLly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChoicenessData();
            }
        });
        // Added here in initView, before loadChoiceTypeData calls setAdapter; older platform
        // versions require header views to be added before an adapter is set.
        choiceTypeListView.addHeaderView(view_head);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dropping all pending messages removes a queued 1001 refetch, so getChoicenessData cannot
        // fire after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-binds the function row when the screen returns so the sign-in label follows
        // Constants.userMode. It relies on llHome already holding one child per functionList entry
        // from handleChoicenessData.
        if (turnList != null && turnList.size() > 0) {
            setFunctionData();
        }
        super.onResume();
    }

    /**
     * Fetches the gift box; a non-empty response shows the badge and keeps its first entry, while
     * an empty list or a null result hides the badge and its text.
     */
    public void refreshGiftBox() {
        GiftBoxApi giftBoxApi = new GiftBoxApi();
        giftBoxApi.getGiftBox(activity, new CallBack<GiftBoxBean>(activity) {
            @Override
            public void onResultOk(GiftBoxBean result) {
                super.onResultOk(result);
                // Only the first entry of the returned list is ever used.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    my_gitfbox_relat.setVisibility(View.VISIBLE);
                    giftBoxBean = result.getCon().get(0);
                    if (!TextUtils.isEmpty(giftBoxBean.getLogo())) {
                        YPic.with(activity).into(my_gitfbox_logo).shape(YPic.Shape.SQUARE).load(giftBoxBean.getLogo());
                    }
                    // The slogan is shown with the gitfbox_open animation only when the recommend
                    // word is non-empty and isRecommend equals "0"; otherwise the text keeps
                    // whatever visibility it had before.
                    if (!TextUtils.isEmpty(giftBoxBean.getRecommendWord()) && giftBoxBean.getIsRecommend().equals("0")) {
                        my_gitfbox_text.setText(giftBoxBean.getRecommendWord() + " >> ");
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.gitfbox_open);
                        my_gitfbox_text.setAnimation(animation);
                        my_gitfbox_text.setVisibility(View.VISIBLE);
                    }
                } else {
                    my_gitfbox_relat.setVisibility(View.GONE);
                    my_gitfbox_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                my_gitfbox_relat.setVisibility(View.GONE);
                my_gitfbox_text.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Requests recommendations for UserInfo.getUser().getId(); all three callbacks shown end the
     * pull-to-refresh, so the header never stays in its loading state.
     */
    public void getChoicenessData() {
        RecommendApi recommendApi = new RecommendApi();
        recommendApi.getRecommend(activity, UserInfo.getUser().getId(), new CallBack<RecommendBean>(activity) {
            @Override
            public void onResultOk(RecommendBean result) {
                super.onResultOk(result);
                // The result is re-serialized and cached before rendering, so the next cold start
                // shows exactly this response.
                String json = new Gson().toJson(result);
                if (StringUtils.isNotEmpty(json)) {
                    SharePreferenceDataUtil.setSharedStringData(activity, "choicenessdata", json);
                    handleChoicenessData(result);
                }
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                // The toast appears only when the device has no network; other network errors end
                // silently and the content already on screen stays.
                if (!NetWorkUtil.hasNet(activity)) {
                    YToast.shortToast(activity, "网络连接已断开");
                }
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();

            }
        });
    }

    /**
     * Applies one response to the screen in a fixed order: copy lists, partition turn items,
     * rebuild and bind the function row, rebuild and bind the listen row, then banners and the
     * type list. A null bean changes nothing.
     */
    private void handleChoicenessData(RecommendBean bean) {
        if (bean != null) {
            // A null banner or turn list in the response leaves the previous contents in place
            // instead of clearing them.
            if (bean.getBannerList() != null) {
                bannerList.clear();
                bannerList.addAll(bean.getBannerList());
            }
            if(bean.getTurnList()!=null){
                turnList.clear();
                turnList.addAll(bean.getTurnList());
            }
            // Partitions are always rebuilt from turnList, which may still hold the previous
            // response's items when this response had no turn list.
            functionList.clear();
            listenList.clear();
            for (int i = 0; i < turnList.size(); i++) {
                // Example: item types "1", "10", "8", "11" give listenList "10", "11" and
                // functionList "1", "8", keeping their order.
                if ("10".equals(turnList.get(i).getType()) || "11".equals(turnList.get(i).getType())) { //听电视，听电台
                    listenList.add(turnList.get(i));
                } else {
                    functionList.add(turnList.get(i));
                }
            }
            if(functionList.size()>0){
                int count = functionList.size();
                // Children are removed and recreated one per function item, so setFunctionData can
                // address each item by the same index i.
                llHome.removeAllViews();
                for (int i = 0; i < count; i++) {
                    View item = View.inflate(activity, R.layout.home_head_item, null);
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                    // With at most four items each gets a quarter of the screen width, e.g. 270 px
                    // on a 1080 px screen; with five or more each gets screenWidth / 4.5, i.e. 240
                    // px.
                    if(count<=4){
                        layoutParams.width = screenWidth/4;
                        item.setLayoutParams(layoutParams);
                    }else {
                        layoutParams.width = (int) (screenWidth/4.5);
                        item.setLayoutParams(layoutParams);
                    }

                    llHome.addView(item);
                }

                setFunctionData();
                llHome.setVisibility(View.VISIBLE);
            }else {
                llHome.setVisibility(View.GONE);
            }

            if(listenList.size()>0){
                int count = listenList.size();
                // The listen row is rebuilt the same way, one home_head_listen_item child per
                // listen item, so setListenFunctionData can index it.
                listenLayout.removeAllViews();
                for (int i = 0; i < listenList.size(); i++) {
                    View item = View.inflate(activity, R.layout.home_head_listen_item, null);
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                    // One or two listen items each take half the screen width (540 px on 1080 px);
                    // with three or more the items keep WRAP_CONTENT.
                    if(listenList.size()<=2){
                        layoutParams.width = screenWidth/2;
                        item.setLayoutParams(layoutParams);
                    }
                    listenLayout.addView(item);
                }

                setListenFunctionData();
                listenLayout.setVisibility(View.VISIBLE);
            }else {
                listenLayout.setVisibility(View.GONE);
            }

            // The presence of con alone picks between the data container and the retry panel, so a
            // response without con shows the retry panel even after header rows were built.
            if (bean.getCon() != null) {
                // ==============type数据
                typeAllList.clear();
                typeAllList.addAll(bean.getCon());
                // Banners are bound before the list adapter, using the bannerList updated at the
                // top of this method.
                loadAdData();
                loadChoiceTypeData();
                choicenessDataContianer.setVisibility(View.VISIBLE);
                loadFailLly.setVisibility(View.INVISIBLE);
            } else {
                choicenessDataContianer.setVisibility(View.INVISIBLE);
                loadFailLly.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds title, round icon and click routing to each llHome child at the matching index; child
     * 0 of each item is the ImageView and child 1 the TextView.
     */
    private void setFunctionData() {
        for (int i = 0; i < functionList.size(); i++) {
            LinearLayout item = (LinearLayout) llHome.getChildAt(i);
            ImageView ivLogo = (ImageView) item.getChildAt(0);
            TextView tvName = (TextView) item.getChildAt(1);

            // The listener reads functionList at click time through pos, so it sees the list as it
            // stands then.
            final int pos = i;
            tvName.setText(functionList.get(pos).getTitle());
            YPic.with(activity)
                    .into(ivLogo)
                    .shape(YPic.Shape.CIRCLE)
                    .load(functionList.get(pos).getIcon());

            // For the sign-in item a logged-in user sees the title when isSign is 0 and "已签到" when
            // it is 1; any other value, or a logged-out user, keeps the plain title.
            if (functionList.get(pos).getType().equals("8")) { //签到
                if (Constants.userMode != null && Constants.isLogin){
                    if (Constants.userMode.getIsSign() == 0) {
                        tvName.setText(functionList.get(pos).getTitle());
                    } else if (Constants.userMode.getIsSign() == 1) {
                        tvName.setText("已签到");
                    }
                }
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // turnType "1" opens a native screen picked by the numeric type, "2" opens the
                    // link in MusicHtmlActivity with type "4", and any other turnType opens
                    // nothing but is still tracked below.
                    if (functionList.get(pos).getTurnType().equals("1")) {
                        // A type string that is not an integer throws NumberFormatException here.
                        int type = Integer.valueOf(functionList.get(pos).getType());
                        String APP_YOUZAN_UA = "example_youzan_ua";
                        switch (type) {
                            case 0:
                                break;
                            case 1: //游戏
                                intent = new Intent(activity, GameListActivity.class);
                                break;
                            case 2: //积分商城
                                intent = new Intent(activity, YouzanActivity.class);
                                intent.putExtra("htmltitle", functionList.get(pos).getLinkName());
                                intent.putExtra("user_name", APP_YOUZAN_UA);
                                intent.putExtra("url", functionList.get(pos).getLinkUrl());
                                break;
                            case 3:
                                break;
                            case 4://视频汇
                                intent = new Intent(activity, VideoHomeActivity.class);
                                break;
                            case 5://我的体重
                                // Logged-in users with non-zero weight and height and a non-empty
                                // birthday go to RecordWeightActivity, others to
                                // MeasureStepUserInfoActivity with type "1"; logged-out users go
                                // to login. These branches start their screens directly and leave
                                // intent null.
                                if (Constants.userMode != null && Constants.isLogin) {
                                    if(UserInfo.getUser().getWeight() != null
                                            &&UserInfo.getUser().getWeight()!= 0.0
                                            && UserInfo.getUser().getHeight() != null
                                            && UserInfo.getUser().getHeight() != 0
                                            && UserInfo.getUser().getBirthday() != null
                                            && !TextUtils.isEmpty(UserInfo.getUser().getBirthday())) {
                                        startActivity(new Intent(activity, RecordWeightActivity.class));
                                    } else {
                                        startActivity(new Intent(activity, MeasureStepUserInfoActivity.class).putExtra("type", 1+""));
                                    }
                                }else{
                                    activity.startActivity(new Intent(activity,LoginByPhoneActivity.class));
                                }
                                break;
                            case 6: //发现
                                intent = new Intent(activity, DiscoveryActivity.class);
                                break;
                            case 7: //积分商城
                                intent = new Intent(activity, MusicHtmlActivity.class);
                                intent.putExtra("htmlurl", functionList.get(pos).getLinkUrl());
                                intent.putExtra("htmltitle", functionList.get(pos).getTitle());
                                intent.putExtra("type", "5");
                                break;
                            case 8: //签到
                                if (Constants.userMode != null && Constants.isLogin) {
                                    // Signing in is attempted only when the item's enable flag
                                    // equals "0"; any other value shows the not-open toast.
                                    if(functionList.get(pos).getEnable().equals("0")){
                                        goToSign(functionList.get(pos).getIntegral(),tvName);
                                    }else {
                                        YToast.shortToast(activity,"签到功能还未开启~（￣▽￣）");
                                    }
                                }else{
                                    activity.startActivity(new Intent(activity,LoginByPhoneActivity.class));
                                }
                                break;
                            case 9:
                                intent = new Intent(activity, BrokeNewsListActivity.class);
                                break;

                            case 13: //记录饮食

                                if (Constants.userMode != null && Constants.isLogin) {
                                    startActivity(new Intent(activity, RecordDietActivity.class));
                                }else{
                                    activity.startActivity(new Intent(activity,LoginByPhoneActivity.class));
                                }
                                break;

                            // Cases 0 and 3 open nothing. Types 10 and 11 never arrive here
                            // because they are partitioned into listenList, so this default
                            // catches types such as 12 or 14 and opens the MINEDYNAMIC page.
                            default:
                                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.MINEDYNAMIC);
                                break;
                        }

                    } else if (functionList.get(pos).getTurnType().equals("2")) {
                        intent = new Intent(activity, MusicHtmlActivity.class);
                        intent.putExtra("htmlurl", functionList.get(pos).getLinkUrl());
                        intent.putExtra("htmltitle", functionList.get(pos).getLinkName());
                        intent.putExtra("imgurl", functionList.get(pos).getLinkLogo());
                        intent.putExtra("type", "4");
                    }
                    // Both tracking calls run on every click, whichever branch was taken,
                    // including branches that open nothing.
                    UserBehaviourHttp.User_Modules("2", functionList.get(pos).getId(), functionList.get(pos).getTitle());
                    UploadUserAction.UploadAction("0", functionList.get(pos).getId(), HttpClentLinkNet.providerCode, "16", "ChoicenessFragment", "6");
                    // intent stays null for the branches that started their own screen or had
                    // nothing to open.
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Mirrors setFunctionData for listenLayout: only turnType "1" with type 10 or 11 opens a
     * screen, passing the title under the extra key "tittle"; every click is tracked with the same
     * arguments as the function row.
     */
    private void setListenFunctionData() {
        for (int i = 0; i < listenList.size(); i++) {
            LinearLayout item = (LinearLayout) listenLayout.getChildAt(i);
            ImageView ivLogo = (ImageView) item.getChildAt(0);
            TextView tvName = (TextView) item.getChildAt(1);

            final int pos = i;
            tvName.setText(listenList.get(pos).getTitle());
            YPic.with(activity)
                    .into(ivLogo)
                    .shape(YPic.Shape.CIRCLE)
                    .load(listenList.get(pos).getIcon());

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    if (listenList.get(pos).getTurnType().equals("1")) {
                        int type = Integer.valueOf(listenList.get(pos).getType());
                        switch (type) {
                            case 10://听电视
                                intent = new Intent(activity, ListenTVActivity.class);
                                intent.putExtra("tittle",listenList.get(pos).getTitle());
                                break;
                            case 11://听电台
                                intent = new Intent(activity, ListenRadioActivity.class);
                                intent.putExtra("tittle",listenList.get(pos).getTitle());
                                break;
                            default:
                                break;
                        }
                    }
                    UserBehaviourHttp.User_Modules("2", listenList.get(pos).getId(), listenList.get(pos).getTitle());
                    UploadUserAction.UploadAction("0", listenList.get(pos).getId(), HttpClentLinkNet.providerCode, "16", "ChoicenessFragment", "6");
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Posts an integral change for the current user with the item's integral amount; the passed
     * TextView is updated in place, so no row rebuild is needed after signing in.
     */
    private void goToSign(final String integral, final TextView tvName) {
        AccountApi accountApi = new AccountApi();
        accountApi.integralChange(activity, "" + Constants.userMode.getId(), integral, "0", "", "",
                new CallBack<SignBean>(activity) {
                    @Override
                    public void onResultOk(SignBean result) { //签到成功
                        super.onResultOk(result);
                        // The dialog shows the integral amount and alias with a 2000 value passed
                        // as its last argument.
                        new SignDialog().showDialog(activity, integral, result.getIntegralAlias(), "签到成功", 2000);
                        tvName.setText("已签到");
                        // Setting isSign to 1 keeps later setFunctionData calls, e.g. from
                        // onResume, showing "已签到".
                        Constants.userMode.setIsSign(1);
                        SignEvent myEvent = new SignEvent();
                        myEvent.setbSign(true);
                        // Subscribers receive a SignEvent with bSign true; the error path below
                        // never posts one.
                        EventBus.getDefault().post(myEvent);
                    }

                    @Override
                    public void onResultError(SignBean result) { //重复签到
                        super.onResultError(result);
                        YToast.shortToast(activity, result.getDes());
                        // rt 2 is treated as already signed in: the label and flag are updated
                        // just like on success, after the server's message is shown.
                        if (result.getRt() == 2) {
                            tvName.setText("已签到");
                            Constants.userMode.setIsSign(1);
                        }
                    }
                }
        );
    }

    /**
     * A new ClassifyAdAdapter is built around bannerList on every call, and the carousel is shown
     * only when there is at least one banner.
     */
    private void loadAdData() {
        classifyAdAdapter = new ClassifyAdAdapter(activity, bannerList, 0);
        vflow = (ViewFlow) view.findViewById(R.id.scyt_choiceness_viewflow);
        scyt_relativelayout_image_slide = (RelativeLayout) view.findViewById(R.id.scyt_relativelayout_image_slide);

        CircleFlowIndicator flowIndicator = (CircleFlowIndicator) view.findViewById(R.id.scyt_choiceness_viewflowindic);
        if (bannerList != null && bannerList.size() > 0) {
            scyt_relativelayout_image_slide.setVisibility(View.VISIBLE);
            int adNum = bannerList.size();
            vflow.setAdapter(classifyAdAdapter);
            // The side buffer is set to the real banner count.
            vflow.setmSideBuffer(adNum); // 实际轮播图片数量
            vflow.setFlowIndicator(flowIndicator);
            // 4500L is passed as the time span for the automatic advance started below.
            vflow.setTimeSpan(4500L);
            // The start position is a multiple of the banner count far from zero, e.g. 3 banners
            // start at 3000.
            vflow.setSelection(adNum * 1000); // 设置初始位置
            vflow.startAutoFlowTimer(); // 启动自动播放
        } else {
            scyt_relativelayout_image_slide.setVisibility(View.GONE);
        }
    }

    /**
     * A new RecommendAdapter is set on each call; its fast-play callback plays the album through
     * PlayerUtil labelled "推荐".
     */
    private void loadChoiceTypeData() {
        typeAdapter = new RecommendAdapter(activity, typeAllList);
        choiceTypeListView.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        typeAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int p) {
                PlayerUtil.playAlbumOrSong(activity, "推荐", album);
            }
        });

        //设置直播栏目的时间
        for (int i = 0; i < typeAllList.size(); i++) {
            // The first type-5 entry whose first detail has a positive nextLiveTime schedules
            // message 1001 after (nextLiveTime + 10) seconds, e.g. 50 gives a 60000 ms delay. A
            // pending 1001 is removed first so only one refetch is queued, and that refetch runs
            // this method again, rescheduling it.
            if (typeAllList.get(i).getType() == 5
                    && typeAllList.get(i).getDetailList() != null
                    && typeAllList.get(i).getDetailList().size() > 0
                    && typeAllList.get(i).getDetailList().get(0).getNextLiveTime() > 0
                    ) {
                if (mHandler.hasMessages(1001)) {
                    mHandler.removeMessages(1001);
                }
                mHandler.sendEmptyMessageDelayed(1001, (typeAllList.get(i).getDetailList().get(0).getNextLiveTime() + 10) * 1000);
                break;
            }
        }
        //单期活动 是否过期
        for (int i = 0; i < typeAllList.size(); i++) {
            if (typeAllList.get(i).getType() == 8
                    && typeAllList.get(i).getDetailList() != null
                    && typeAllList.get(i).getDetailList().size() > 0
                    && TimerUtils.isFuture(typeAllList.get(i).getDetailList().get(0).getStartTime())
                    ) {
                //活动还未过期
                break;
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; only message 1001 triggers
     * work, and returning true marks every message as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: //直播时间刷新
                    getChoicenessData();
                    break;
            }
            return true;
        }
    });

    /**
     * Builds a relative path that callers prefix with HttpClentLinkNet.BaseAddr, e.g.
     * generateUrl(false, "42") gives "/radio/news_detail/42" and isEvent true gives the
     * coampaign_detail path.
     */
    public String generateUrl(boolean isEvent, String id) {
        String url;
        if (isEvent) {
            url = "/radio/coampaign_detail/" + id;
        } else {
            url = "/radio/news_detail/" + id;
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        // Only the gift badge is handled, and only once a gift has loaded. The click is reported
        // first, then routed by type "0" to "4"; any other type is reported but opens nothing.
        if (v == my_gitfbox_relat && giftBoxBean != null) {
            GiftBoxApi giftBoxApi = new GiftBoxApi();
            giftBoxApi.giftboxClick(giftBoxBean.getGiftId(), giftBoxBean.getPartType(), giftBoxBean.getPartCount());

            // Type "0" opens YouzanActivity with the gift URL and DiscoveryFragment.APP_YOUZAN_UA.
            if (giftBoxBean.getType().equals("0")) {
                Intent intent = new Intent();
                intent.setClass(activity, YouzanActivity.class);
                intent.putExtra("htmltitle", giftBoxBean.getTitle());
                intent.putExtra("user_name", DiscoveryFragment.APP_YOUZAN_UA);
                intent.putExtra("url", giftBoxBean.getUrl());
                activity.startActivity(intent);
            } else if (giftBoxBean.getType().equals("1")) {
                String url;
                boolean isOk = false;
                // With a non-empty URL, a fixed token string inside it is replaced by the user id
                // when logged in; isOk records whether the token was present, whether or not the
                // user is logged in.
                if ((null != giftBoxBean.getUrl()) && (!(giftBoxBean.getUrl().equals("")))) {
                    url = giftBoxBean.getUrl();
                    isOk = StringUtils.isHave(url, "linker2583781229caodan001");
                    if (isOk && (Constants.isLogin) && (null != Constants.userMode)) {
                        url = url.replace("linker2583781229caodan001", Constants.userMode.getId());
                    }
                } else {
                    // Without a URL the event path is used, with "/" and the user id appended when
                    // logged in, e.g. relation id "7" and user "u1" give BaseAddr +
                    // "/radio/coampaign_detail/7/u1".
                    url = HttpClentLinkNet.BaseAddr + generateUrl(true, giftBoxBean.getRelationId());
                    if ((Constants.isLogin) && (null != Constants.userMode)) {
                        url += "/" + Constants.userMode.getId();
                    }
                }

                Intent intent = new Intent(activity, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", url);
                intent.putExtra("htmltitle", giftBoxBean.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("eventid", giftBoxBean.getRelationId());
                intent.putExtra("imgurl", giftBoxBean.getCover());
                intent.putExtra("time", giftBoxBean.getReleaseTime());
                // Exactly one of the two extras is set: "ts_type" "2" when the token was found,
                // "type" "2" otherwise.
                if (isOk) {
                    intent.putExtra("ts_type", "2");
                } else {
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
            } else if (giftBoxBean.getType().equals("2")) {
                // Type "2" passes the gift URL unchanged, even when it is empty, with type "4".
                Intent intent = new Intent(activity, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", giftBoxBean.getUrl());
                intent.putExtra("htmltitle", giftBoxBean.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("eventid", giftBoxBean.getRelationId());
                intent.putExtra("type", "4");
                startActivity(intent);
            } else if (giftBoxBean.getType().equals("3")) {
                String url;
                // Type "3" uses the gift URL when present, otherwise the news detail path with no
                // user id appended, and always sends type "1".
                if ((null != giftBoxBean.getUrl()) && (!(giftBoxBean.getUrl().equals("")))) {
                    url = giftBoxBean.getUrl();
                } else {
                    // 不存在
                    url = HttpClentLinkNet.BaseAddr + generateUrl(false, giftBoxBean.getRelationId());
                }

                Intent intent = new Intent(activity, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", url);
                intent.putExtra("htmltitle", giftBoxBean.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("eventid", giftBoxBean.getRelationId());
                intent.putExtra("imgurl", giftBoxBean.getCover());
                intent.putExtra("time", giftBoxBean.getReleaseTime());
                intent.putExtra("type", "1");
                activity.startActivity(intent);
            } else if (giftBoxBean.getType().equals("4")) {
                // Type "4" opens CouponActivity with the gift's id, title and use rule and type
                // "0".
                Intent intent = new Intent(activity, CouponActivity.class);
                intent.putExtra("contentId", giftBoxBean.getId());
                intent.putExtra("name", giftBoxBean.getTitle());
                intent.putExtra("useRule", giftBoxBean.getUseRule());
                intent.putExtra("type", "0");
                activity.startActivity(intent);
            }

        }
    }
}
