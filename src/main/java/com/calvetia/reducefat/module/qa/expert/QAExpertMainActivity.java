/*
 * Shows one expert's profile above a list of that expert's questions, with pull-to-refresh.
 * onCreate binds views, initView reads the expert ID and decides whether the logged-in user is
 * this same expert, and initData requests the expert detail; its callback runs initHeaderView,
 * which builds and fills the list header, picks the starting tab and adapter, and starts the first
 * list requests. Each list response posts an AnswerRefreshEvent, which onEvent(AnswerRefreshEvent)
 * writes into header views that exist only after initHeaderView. AnswerEvent opens a reply
 * fragment, and QAEvent types 1 and 3 close it and reload both lists from the first page.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.kuaiyou.e.a;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAExpertDetaiBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.play.reply.ReplyFragment;
import com.calvetia.reducefat.module.qa.QAAskActivity;
import com.calvetia.reducefat.module.qa.event.AnswerEvent;
import com.calvetia.reducefat.module.qa.event.AnswerRefreshEvent;
import com.calvetia.reducefat.module.qa.event.QAEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletBalanceActivity;
import com.calvetia.reducefat.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick handles the tab labels, the ask button, the head image and the inherited rightTxt.
 */
public class QAExpertMainActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.listView)                                                                        ListView listView;
    @Bind(R.id.swipe_layout)                                                                    SwipeRefreshLayout swipeLayout;

    /**
     * These header views stay null until initHeaderView runs with a non-null detail response.
     */
    private ImageView                                                                           headImg;
    TextView                                                                                    numTxt, qTabTxt, aTabTxt, askExpertTxt;
    /**
     * Read from the intent extra "expertId", sent with every request and compared with the
     * logged-in user's expert ID.
     */
    private String                                                                              expertId;
    private QAExpertDetaiBean.ExpertDetail                                                      detail;
    private QAExpertQuestionAdapter                                                             qAdapter;
    private QAExpertAnswerAdapter                                                               aAdapter;
    /**
     * Page to request next for each tab: 0 means the response replaces the list, and each
     * non-empty page raises it by one, so after two non-empty pages the next request asks for page
     * "2".
     */
    private int                                                                                 qPageIndex, aPageIndex = 0;
    /**
     * These lists are handed to the adapters at construction; the callbacks change adapter
     * contents through getList().
     */
    private List<QAExpertQuestionListBean.ConBean>                                              qDataList = new ArrayList<>();
    private List<QAExpertQuestionListBean.ConBean>                                              aDataList = new ArrayList<>();
    /**
     * Set false when a list request starts and true once its callback finishes.
     */
    private boolean                                                                             loadComplete = true;
    /**
     * True only when the logged-in user is an expert whose expert ID equals expertId.
     */
    private boolean                                                                             isExpert = false;
    /**
     * 0 selects the pending tab and qAdapter, 1 the answered tab and aAdapter; refresh reloads
     * only the selected one.
     */
    private  int                                                                                currentTabIndex = 0;
    /**
     * Kept between AnswerEvents and recreated when it is not currently added or holds another
     * question's ID.
     */
    private ReplyFragment                                                                       replyFragment;
    /**
     * Question ID, as a string, that replyFragment was created for.
     */
    private String                                                                              replyQuestionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which sets the listener on swipeLayout, and initView
        // must set expertId before initData sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_expert_main);
        ButterKnife.bind(this);
        initHeader("问答服务");
        initView();
        initData();
    }

    private void initView() {
        expertId = getIntent().getStringExtra("expertId");
        // A missing intent extra leaves expertId null, and equals(null) then gives false.
        isExpert = UserInfo.isExpert() && UserInfo.getExpertId().equals(expertId);
        qAdapter = new QAExpertQuestionAdapter(this, qDataList);
        // Only the answered-list adapter is told whether the viewer is this expert.
        aAdapter = new QAExpertAnswerAdapter(this, aDataList, isExpert);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Resetting the index to 0 makes the response replace the list instead of appending to it.
        if(currentTabIndex == 0) {
            qPageIndex = 0;
            getQeustionList();
        }else if(currentTabIndex == 1) {
            aPageIndex = 0;
            getAnswerList();
        }
    }

    @Subscribe
    public void onEvent(AnswerEvent event) {
        // The existing fragment is reused only while it is added and belongs to the same question;
        // otherwise a new one is made for the event's question with the event type as a string.
        if (replyFragment == null || !replyFragment.isAdded()
                || !String.valueOf(event.getBean().getQuestionId()).equals(replyQuestionId)) {
            replyQuestionId = String.valueOf(event.getBean().getQuestionId());
            replyFragment = ReplyFragment.getInstance(event.getBean().getQuestionId(), String.valueOf(event.getType()), true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, replyFragment).show(replyFragment).commit();
    }

    @Subscribe
    public void onEvent(AnswerRefreshEvent event) {
        // Type 1 comes from the answered list and updates both the answered count and the tab
        // label; type 0 comes from the pending list; other types change nothing.
        if(event.getType() == 1) {
            numTxt.setText("回答问题：" + event.getAnswerAccount() + "个");
            aTabTxt.setText("已回答（" + event.getAnswerAccount() + "）");
        }else if(event.getType() == 0) {
            qTabTxt.setText("待回答（" + event.getAnswerAccount() + "）");
        }
    }

    @Subscribe
    public void onEvent(QAEvent event) {
        //关闭回复页并刷新两个列表
        if (event.getType().equals(String.valueOf(1)) || event.getType().equals(String.valueOf(3))) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, replyFragment).detach(replyFragment).commit();
            // Both indices go back to 0 so each list is replaced with its first page.
            aPageIndex = 0;
            qPageIndex = 0;
            getQeustionList();
            getAnswerList();
        }
    }

    private void initHeaderView(QAExpertDetaiBean bean) {
        // With a null bean, as from onNull, nothing is built and no list request is started.
        if(bean != null) {
            //专家详情头部
            View headerView = LayoutInflater.from(this).inflate(R.layout.qa_expert_header, null);
            TextView   expertNameTxt   = (TextView) headerView.findViewById(R.id.expert_name_txt);
            TextView   introTxt        = (TextView) headerView.findViewById(R.id.intro_txt);
            TextView   tagTxt          = (TextView) headerView.findViewById(R.id.tag_txt);
            TextView   expertDetailTxt = (TextView) headerView.findViewById(R.id.expert_detail_txt);
            TextView   leastPriceTxt   = (TextView) headerView.findViewById(R.id.least_price_txt);
            RatingBar  ratingBar       = (RatingBar) headerView.findViewById(R.id.ratingBar);
            headImg = (ImageView) headerView.findViewById(R.id.expert_head_img);
            LinearLayout tabLayout     = (LinearLayout) headerView.findViewById(R.id.tab_layout);
            askExpertTxt               = (TextView) headerView.findViewById(R.id.ask_expert_txt);
            RelativeLayout ratingLayout = (RelativeLayout) headerView.findViewById(R.id.rating_layout);
            numTxt                     = (TextView) headerView.findViewById(R.id.num_txt);
            qTabTxt                    = (TextView) headerView.findViewById(R.id.question_tab_txt);
            aTabTxt                    = (TextView) headerView.findViewById(R.id.answer_tab_txt);
            qTabTxt.setOnClickListener(this);
            aTabTxt.setOnClickListener(this);
            detail = bean.getObject();
            if(detail != null) {
                expertNameTxt.setText(detail.getExpertName());
                introTxt.setText(detail.getIntro());
                tagTxt.setText(detail.getClassifyName());
                expertDetailTxt.setText(detail.getDetailIntro());
                // The step size of 0.01 lets fractional ratings show without rounding, and
                // indicator mode makes the bar read-only.
                ratingBar.setRating((float) detail.getStart_level());
                leastPriceTxt.setText("问答门槛价" + FormatUtil.getFormatMoney(detail.getMinCharge()) + "元");
                YPic.with(this).into(headImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.qa_ic_expert_head_default).load(detail.getExpertIcon());
            }
            ratingBar.setStepSize(0.01f);
            ratingBar.setIsIndicator(true);
            askExpertTxt.setOnClickListener(this);
            headImg.setOnClickListener(this);
            //登录用户是专家 并且是自己的时候
            if(UserInfo.isExpert() && expertId.equals(UserInfo.getExpertId())) {
                expertDetailTxt.setVisibility(View.GONE);
                askExpertTxt.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                numTxt.setVisibility(View.GONE);
                rightTxt.setVisibility(View.VISIBLE);
                rightTxt.setTextColor(getResources().getColor(R.color.white));
                rightTxt.setText("收入明细");
                rightTxt.setOnClickListener(this);
            }else {
                expertDetailTxt.setVisibility(View.VISIBLE);
                askExpertTxt.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                numTxt.setVisibility(View.VISIBLE);
            }
            // An expert viewing a different expert also gets no ask button.
            if(UserInfo.isExpert() && !expertId.equals(UserInfo.getExpertId())) {
                askExpertTxt.setVisibility(View.GONE);
            }
            // isExpert uses the same test as the branch above, so the tabs show only on the
            // expert's own page.
            if(!isExpert) {   //不是专家不显示tab
                tabLayout.setVisibility(View.GONE);
            }
            // Adds the header only when the list has none yet.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }



            // The expert's own page starts on the pending tab and loads it; other viewers start on
            // the answered tab. The answered list loads in both cases, which also fills its
            // counts.
            if (isExpert) {
                listView.setAdapter(qAdapter);
                getQeustionList();
            } else {
                currentTabIndex = 1;
                listView.setAdapter(aAdapter);
            }
            getAnswerList();
        }
    }

    private void initData() {
        //获取专家详情
        new QAApi().getExpertDetail(this, expertId, new CallBack<QAExpertDetaiBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                // swipeLayout is checked for null because unbind clears it and a response can
                // arrive later.
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                initHeaderView(null);
            }

            @Override
            public void onResultOk(QAExpertDetaiBean result) {
                super.onResultOk(result);
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                initHeaderView(result);
            }
        });
    }


    /**
     * 待回答列表
     */
    private void getQeustionList() {
        loadComplete = false;
        // Status "0" asks for pending questions, with the page index sent as a string.
        new QAApi().getExpertQuestion(a.getActivity(), expertId, "0", String.valueOf(qPageIndex), new CallBack<QAExpertQuestionListBean>(this) {

            @Override
            public void onNull() {
                super.onNull();
                loadComplete = true;
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResultOk(QAExpertQuestionListBean result) {
                super.onResultOk(result);
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // A non-empty page is appended (after clearing on page 0) and advances the index;
                // an empty page shows a "no more data" toast and leaves the index, so the same
                // page is requested next time.
                if (result.getCon() != null) {
                    if (qPageIndex == 0) {
                        qAdapter.getList().clear();
                    }
                    qAdapter.getList().addAll(result.getCon());
                    qAdapter.notifyDataSetChanged();

                    if (result.getCon().size() > 0) {
                        qPageIndex ++;
                    } else {
                        YToast.shortToast(a.getActivity(), a.getActivity().getString(R.string.no_more_date_to_load));
                    }

                }else {
                    // A null list on the first page empties the pending list; on later pages the
                    // loaded items stay.
                    if(qPageIndex == 0) {
                        qAdapter.getList().clear();
                        qAdapter.notifyDataSetChanged();
                    }
                }
                loadComplete = true;

                //设置头部待回答的数量
                AnswerRefreshEvent event = new AnswerRefreshEvent();
                // Type 0 tells the handler to write the pending count into qTabTxt.
                event.setType(0);
                event.setAnswerAccount(result.getCount());
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 已回答列表
     */
    private void getAnswerList() {
        loadComplete = false;
        // Status "1" asks for answered questions, paged by aPageIndex.
        new QAApi().getExpertQuestion(a.getActivity(), expertId, "1", String.valueOf(aPageIndex), new CallBack<QAExpertQuestionListBean>(this) {

            @Override
            public void onNull() {
                super.onNull();
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }

            @Override
            public void onResultOk(QAExpertQuestionListBean result) {
                super.onResultOk(result);
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // Unlike the pending list, a null list here leaves the current items even on page
                // 0.
                if (result.getCon() != null) {
                    if (aPageIndex == 0) {
                        aAdapter.getList().clear();
                    }
                    aAdapter.getList().addAll(result.getCon());
                    aAdapter.notifyDataSetChanged();

                    if (result.getCon().size() > 0) {
                        aPageIndex ++;
                    } else {
                        YToast.shortToast(a.getActivity(), a.getActivity().getString(R.string.no_more_date_to_load));
                    }

                }
                loadComplete = true;

                //设置已回答的数量和头部回答问题的数量
                AnswerRefreshEvent event = new AnswerRefreshEvent();
                event.setType(1);
                // The answered count, not the total count, goes into the type 1 event.
                event.setAnswerAccount(result.getAnsweredCount());
                EventBus.getDefault().post(event);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Switching tabs only swaps the adapter; each list keeps its loaded items and page index
        // and nothing is reloaded.
        if(v == qTabTxt) {              //点击待回答
            currentTabIndex = 0;
            listView.setAdapter(qAdapter);
        }else if(v == aTabTxt) {      //已回答
            currentTabIndex = 1;
            listView.setAdapter(aAdapter);
        }else if(v == rightTxt) {   //收入明细
            startActivity(new Intent(this, WalletBalanceActivity.class));
        }else if(v == askExpertTxt) { //咨询专家

            // Logged-out users go to login; others can ask only when the detail has loaded and the
            // expert status is non-zero, and otherwise get a toast.
            if (!UserInfo.isLogin()) {
                startActivity(LoginByPhoneActivity.class);
            } else if (detail != null && detail.getExpertStatus() != 0){  //专家状态正常才可以提问
                startActivity(new Intent(this, QAAskActivity.class).putExtra("checkable", false).putExtra("expertId", expertId));
            } else {
                YToast.shortToast(this, "专家休息啦，换个专家问问吧");
            }

        }else if(v == headImg) { //专家自己编辑资料
            // Only the expert viewing their own profile can open the editor, which receives the
            // loaded detail fields as extras.
            if(detail != null && UserInfo.isExpert() && detail.getExpertId().equals(UserInfo.getExpertId())) {
                startActivity(new Intent(this, QAExpertEditActivity.class)
                        .putExtra("name", detail.getExpertName())
                        .putExtra("icon", detail.getExpertIcon())
                        .putExtra("intro", detail.getIntro())
                        .putExtra("detail", detail.getDetailIntro())
                        .putExtra("expertId", detail.getExpertId()));
            }
        }
    }
}
