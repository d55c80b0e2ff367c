/*
 * Shows an expert's profile page and adjusts it depending on whether the signed-in user is that
 * same expert. onCreate inflates and binds the views, then initView reads the expertId extra and
 * sets up the tabs and the visible parts. onResume fetches the details again each time through
 * QAApi, and initExpertInfo fills the header and stores detail for later clicks. EventBus
 * subscribers open a reply fragment on AnswerEvent and update the tab titles on
 * AnswerRefreshEvent. On QAEvent types "1" or "3" they detach the fragment. onClick sends the ask
 * button, avatar and header right text to login, asking, editing or the wallet.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAExpertDetaiBean;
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
import com.calvetia.reducefat.view.PlayBtnView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 专家个人主页
 */

public class QAExpertActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.expert_head_img)
    ImageView expertHeadImg;
    @Bind(R.id.expert_name_txt)
    TextView expertNameTxt;
    @Bind(R.id.tag_txt)
    TextView tagTxt;
    @Bind(R.id.intro_txt)
    TextView introTxt;
    @Bind(R.id.least_price_txt)
    TextView leastPriceTxt;
    @Bind(R.id.score_tag_txt)
    TextView scoreTagTxt;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.num_txt)
    TextView numTxt;
    @Bind(R.id.expert_detail_txt)
    TextView expertDetailTxt;
    @Bind(R.id.ask_expert_txt)
    TextView askExpertTxt;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rating_layout)
    RelativeLayout ratingLayout;
    @Bind(R.id.topline)
    View topline;
    private QAExpertTabAdapter tabAdapter;

    private String expertId;

    /**
     * Stays null until the first fetch returns an object, so onClick checks it before reading
     * status or IDs.
     */
    private QAExpertDetaiBean.ExpertDetail detail;
    /**
     * Cached together with replyQuestionId so that repeated answer events for the same question
     * reuse one fragment.
     */
    private ReplyFragment replyFragment;
    private String replyQuestionId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_expert_home);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("问答服务");
        expertId = getIntent().getStringExtra("expertId");
        boolean isExpert = false;
        // equals is called on UserInfo.getExpertId(), so that ID must be non-null whenever
        // isExpert() is true.
        if (UserInfo.isExpert() && UserInfo.getExpertId().equals(expertId)) {
            isExpert = true;
        }
        tabAdapter = new QAExpertTabAdapter(getSupportFragmentManager(),this, isExpert, expertId);
        // Keeps one neighbouring page alive beside the visible one, so switching between adjacent
        // tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab titles come from tabAdapter; AnswerRefreshEvent later overwrites the first and
        // last titles with counts.
        tabLayout.setupWithViewPager(viewPager);
        // A 0.01 step lets a fractional level, for example 4.37, show without being rounded, and
        // indicator mode blocks user input.
        ratingBar.setStepSize(0.01f);
        ratingBar.setIsIndicator(true);
        askExpertTxt.setOnClickListener(this);
        expertHeadImg.setOnClickListener(this);

        // expertId is dereferenced here, so the expertId extra is required. On the expert's own
        // page, rating and tabs are shown, the ask button and detail are hidden, and the header
        // right text opens income details.
        if (UserInfo.isExpert() && expertId.equals(UserInfo.getExpertId())) {
            expertDetailTxt.setVisibility(View.GONE);
            askExpertTxt.setVisibility(View.GONE);
            ratingLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            numTxt.setVisibility(View.GONE);
            topline.setVisibility(View.GONE);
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
        // Another expert viewing this page also loses the ask button. For example, expert A
        // viewing expert B's page sees no ask button, while a non-expert user still sees it.
        if (UserInfo.isExpert() && !expertId.equals(UserInfo.getExpertId())) {
            askExpertTxt.setVisibility(View.GONE);
        }
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
    }

    private void initData(){
        //获取专家详情
        QAApi qaApi = new QAApi();
        // onNull only delegates to the base, so a null response leaves the header as it was.
        qaApi.getExpertDetail(this, expertId, new CallBack<QAExpertDetaiBean>(this){

            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAExpertDetaiBean result) {
                super.onResultOk(result);
                initExpertInfo(result);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume means changes saved in QAExpertEditActivity appear when
        // the user returns here.
        initData();
    }

    private void initExpertInfo(QAExpertDetaiBean bean){
        detail = bean.getObject();
        // A response with no object is skipped, leaving the current texts and detail unchanged.
        if (detail != null) {
            expertNameTxt.setText(detail.getExpertName());
            introTxt.setText(detail.getIntro());
            tagTxt.setText(detail.getClassifyName());
            expertDetailTxt.setText(detail.getDetailIntro());
            ratingBar.setRating((float)detail.getStart_level());
            // Puts the formatted minimum charge between a fixed prefix and a yuan suffix.
            leastPriceTxt.setText("问答门槛价" + FormatUtil.getFormatMoney(detail.getMinCharge()) + "元");
            YPic.with(this).into(expertHeadImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.qa_ic_expert_head_default).load(detail.getExpertIcon());
        }

    }

    /**
     * Reuses the reply fragment while it is attached and holds this event's question ID.
     * Otherwise a new one is built for this event's question.
     */
    @Subscribe
    public void onEvent(AnswerEvent event){
        if (replyFragment == null || !replyFragment.isAdded()
                || !String.valueOf(event.getBean().getQuestionId()).equals(replyQuestionId)) {
            // The question ID is stored as a string, so a numeric ID of 42 is cached and compared
            // as "42".
            replyQuestionId = String.valueOf(event.getBean().getQuestionId());
            replyFragment = ReplyFragment.getInstance(event.getBean().getQuestionId(), String.valueOf(event.getType()),true);
        }
        // replace puts the fragment into fragment_layout, and show makes it visible again even if
        // it was hidden earlier.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout,replyFragment).show(replyFragment).commit();

    }

    @Subscribe
    public void onEvent(AnswerRefreshEvent event){
        // Type 1 updates both the answered-count text and the last tab; for example, a count of 5
        // gives "回答问题：5个" and "已回答（5）". Type 0 renames only the first tab, and other types change
        // nothing. The tabs must already exist, because getTabAt is dereferenced.
        if (event.getType() == 1){
            numTxt.setText("回答问题：" + event.getAnswerAccount() + "个");
            tabLayout.getTabAt(tabLayout.getTabCount() - 1).setText("已回答（" + event.getAnswerAccount() + "）");
        }else if(event.getType() == 0){
            tabLayout.getTabAt(0).setText("待回答（"+event.getAnswerAccount()+"）");
        }
    }

    @Subscribe
    public void onEvent(QAEvent event){
        // The type is compared as a string against "1" and "3". replyFragment must have been
        // created by an earlier AnswerEvent before this detach runs.
        if (event.getType().equals(String.valueOf(1)) || event.getType().equals(String.valueOf(3))){
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout,replyFragment)
                    .detach(replyFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // A user who is not logged in goes to login. A logged-in user can ask only once detail has
        // loaded with a non-zero expertStatus; before loading, or with status 0, a toast is shown
        // instead.
        if (v == askExpertTxt){
            if (!UserInfo.isLogin()) {
                startActivity(LoginByPhoneActivity.class);
            }else  {
                if (detail != null && detail.getExpertStatus() != 0) {
                    startActivity(new Intent(this, QAAskActivity.class).putExtra("checkable", false).putExtra("expertId",
                            expertId));
                }else {
                    YToast.shortToast(this,"专家休息啦，换个专家问问吧");
                }
            }
        }else if (v == expertHeadImg){
            // Only the expert viewing their own page opens the editor, with the current name,
            // icon, intro, detail and ID passed as extras. Other viewers' taps do nothing.
            if (detail != null && UserInfo.isExpert() && detail.getExpertId().equals(UserInfo.getExpertId())) {
                //专家个人主页编辑
                startActivity(new Intent(this, QAExpertEditActivity.class).putExtra("name", detail.getExpertName())
                        .putExtra("icon", detail.getExpertIcon()).putExtra("intro", detail.getIntro()).putExtra("detail", detail.getDetailIntro())
                        .putExtra("expertId", detail.getExpertId()));
            }
        }else if (v == rightTxt){
            // rightTxt is given a listener only on the expert's own page, so only that viewer
            // reaches the wallet screen.
            startActivity(new Intent(this, WalletBalanceActivity.class));
        }
    }
}
