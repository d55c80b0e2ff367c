/*
 * Shows a custom classification channel: an optional banner carousel and a list of recommendation
 * sections, with pull-to-refresh that reloads both. InitView reads the channel id and name from
 * the intent, binds RecommendAdapter to typeAllList, attaches the refresh handler and makes the
 * first request. Each response refills bannerList and typeAllList in place, and the banner area is
 * hidden when the response has no banners. The refresh indicator is ended on both the result
 * callback and the empty callback. Quick-play taps in the list go to PlayerUtil.playAlbumOrSong.
 */
package com.calvetia.reducefat.components.classify;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.classify.ClassificationApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.homepage.template.RecommendAdapter;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.view.AtMostListView;
import com.calvetia.reducefat.view.PlayBtnView;
import com.calvetia.reducefat.view.flow.CircleFlowIndicator;
import com.calvetia.reducefat.view.flow.ViewFlow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CustomClassifyDetailActivity extends AppActivity {
    private ViewFlow viewFlow;
    private AtMostListView listView;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ScrollView scrollView;
    private RelativeLayout rlBanner;

    //轮播
    private List<RecommendBean.BannerListBean> bannerList = new ArrayList<>();
    private int adNum;

    // 普通类型
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();
    private RecommendAdapter typeAdapter;

    private String channelId;
    private String name;

    @Override
    protected void LoadFram() {
        // Only the layout is set here; every view lookup happens in InitView.
        setContentView(R.layout.activity_custom_classify_detail);
    }

    @Override
    protected void InitView() {
        channelId = getIntent().getStringExtra("channelId");
        name = getIntent().getStringExtra("name");
        initHeader(name);
        // titleLine comes from AppActivity and is hidden on this screen.
        titleLine.setVisibility(View.GONE);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        rlBanner = (RelativeLayout)findViewById(R.id.rl_banner);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        listView = (AtMostListView)findViewById(R.id.list_view_classify);
        typeAdapter = new RecommendAdapter(this, typeAllList);
        listView.setAdapter(typeAdapter);
        typeAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                PlayerUtil.playAlbumOrSong(CustomClassifyDetailActivity.this, "分类", album);
            }
        });
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checked against scrollView rather than the frame's own content view, so a pull
                // starts only when the scroll view can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh repeats the first-load request; the handlers replace list contents
                // instead of appending, so repeated loads don't duplicate items.
                initData();
            }
        });
        initData();
    }

    // 广告
    private void initBanner() {
        // Runs on every response with banners, so the adapter, indicator, selection and auto-flow
        // timer are set again each time.
        adNum = bannerList.size();
        viewFlow = (ViewFlow) findViewById(R.id.view_flow_classify);
        CircleFlowIndicator vflowInd = (CircleFlowIndicator) findViewById(R.id.view_flow_classify_indicator);
        viewFlow.setAdapter(new ClassifyAdAdapter(this, bannerList, 2));
        viewFlow.setmSideBuffer(adNum); //实际图片张数
        viewFlow.setFlowIndicator(vflowInd);
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(adNum * 1000); //设置初始位置
        viewFlow.startAutoFlowTimer(); //启动自动播放
    }

    /**
     * 获取数据 轮播 和类型歌曲
     */
    private void initData() {
        // The request sends the channel id, the app-wide provider code and the current user's id,
        // so UserInfo.getUser() must return a user here.
        new ClassificationApi().getClassificationDetail(this, channelId, HttpClentLinkNet.providerCode,
                UserInfo.getUser().getId(), new CallBack<RecommendBean>(this) {
                    @Override
                    public void onResultOk(RecommendBean bean) {
                        super.onResultOk(bean);
                        // Ended before the result is examined, so a null bean still stops the
                        // refresh indicator.
                        ptrFrameLayout.refreshComplete();
                        if (bean != null) {
                            if (bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                                rlBanner.setVisibility(View.VISIBLE);
                                bannerList.clear();
                                bannerList.addAll(bean.getBannerList());
                                initBanner();
                            } else {
                                // With no banners the area is hidden and the previous bannerList
                                // and carousel are left untouched.
                                rlBanner.setVisibility(View.GONE);
                            }
                            // A null section list keeps the previous sections; an empty one clears
                            // them.
                            if (bean.getCon() != null) {
                                typeAllList.clear();
                                typeAllList.addAll(bean.getCon());
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        // Ends the refresh indicator for an empty response too, leaving the shown
                        // content unchanged.
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }
}
