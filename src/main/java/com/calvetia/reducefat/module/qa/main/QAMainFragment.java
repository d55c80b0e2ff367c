/*
 * Shows server-supplied question categories as scrollable tabs over a pager of child fragments,
 * with a floating ask button and a tap-to-retry empty message. onCreateView binds the views,
 * registers for events and builds the adapter over the shared classifyList, then starts two
 * requests. One refills classifyList and refreshes the adapter and tabs; the other stores the
 * type-4 config value as the platform price in AppConfig. The ask button is hidden for experts and
 * shown otherwise, re-checked on resume, on becoming visible and on profile events. onDestroyView
 * undoes the bind and event registration made in onCreateView.
 */
package com.calvetia.reducefat.module.qa.main;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAClassifyListBean;
import com.calvetia.reducefat.Api.qa.model.QAConfigBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.service.PlayerService;
import com.calvetia.reducefat.constant.AppConfig;
import com.calvetia.reducefat.events.PensonInfoEvent;
import com.calvetia.reducefat.module.qa.QAAskActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QAMainFragment extends AppFragment implements View.OnClickListener{

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ask_btn)
    FloatingActionButton askBtn;
    @Bind(R.id.empty_txt)
    TextView emptyTxt;


    /**
     * Handed to the adapter in initView and refilled in place rather than replaced, after which
     * the adapter is notified.
     */
    private List<QAClassifyListBean.ConBean> classifyList = new ArrayList<>();
    private QATabFragmentAdapter fragmentAdapter;
    /**
     * Set only after views are bound, because setUserVisibleHint can be called before
     * onCreateView, while askBtn is still null.
     */
    private boolean viewIsPrepared = false;

    public static QAMainFragment getInstance() {
        Bundle args = new Bundle();
        QAMainFragment pageFragment = new QAMainFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qa_fragment_main,container,false);
        ButterKnife.bind(this,view);
        // Paired with the unregister in onDestroyView, so profile events reach the fragment only
        // while its views exist.
        EventBus.getDefault().register(this);
        viewIsPrepared = true;
        initView();
        initData();
        return view;
    }


    private void initView() {
        fragmentAdapter = new QATabFragmentAdapter(getChildFragmentManager(),getActivity(),classifyList);
        // Keeps up to five pages on each side of the current one alive, so switching to nearby
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(fragmentAdapter);
        // Scrollable mode lets any number of categories fit in one strip.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        // Both clicks go to onClick, which tells the two views apart by identity.
        askBtn.setOnClickListener(this);
        emptyTxt.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is ignored; onResume applies the same rule
        // once the fragment is shown.
        if (isVisibleToUser && viewIsPrepared){
            if (UserInfo.isExpert()){
                askBtn.setVisibility(View.GONE);
            }else {
                askBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A profile change can alter expert status, so the button is re-evaluated.
     */
    @Subscribe
    public void onEvent(PensonInfoEvent event) {
        if (UserInfo.isExpert()){
            askBtn.setVisibility(View.GONE);
        }else {
            askBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfo.isExpert()){
            askBtn.setVisibility(View.GONE);
        }else {
            askBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also serves as the retry when the empty text is tapped; each call sends both requests again.
     */
    private void initData() {
        getClassifyList();
        getLeastPrice();
    }

    private void getClassifyList() {
        new QAApi().getClassifyList(getActivity(), new CallBack<QAClassifyListBean>(getActivity()) {
            @Override
            public void onResultOk(QAClassifyListBean result) {
                super.onResultOk(result);
                // A non-empty list hides the empty text; a null result, a null list or zero
                // entries shows it instead.
                if (result != null && result.getCon() != null && result.getCon().size() > 0) {
                    emptyTxt.setVisibility(View.GONE);
                    if (result.getCon() != null) {
                        classifyList.clear();
                        classifyList.addAll(result.getCon());
                    }
                    fragmentAdapter.notifyDataSetChanged();
                    // Tabs are attached only after the adapter has data, so the strip is built
                    // from the new pages; each successful retry rebuilds it.
                    tabLayout.setupWithViewPager(viewPager);
                }else {
                    emptyTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                emptyTxt.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getLeastPrice(){
        new QAApi().getQAConfig(getActivity(), new CallBack<QAConfigBean>(getActivity()) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAConfigBean result) {
                super.onResultOk(result);
                // Scans every entry, and the last one with type 4 wins: entries of type 2 and type
                // 4 with value "9.9" set the price to 9.9.
                for (int i = 0; i < result.getCon().size(); i++) {
                    if (result.getCon().get(i).getType() == 4){
                        AppConfig.qaPlatformPrice = Double.parseDouble(result.getCon().get(i).getValue());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated unbind.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback when the page is left; the service instance can be null if it
        // was never started.
        if (PlayerService.getInstance() != null){
            PlayerService.getInstance().stopVoice();
        }
    }

    @Override
    public void onClick(View v) {
        // A user who is not logged in is sent to phone login instead of the ask screen.
        if (v == askBtn){
            if (!UserInfo.isLogin()){
                startActivity(LoginByPhoneActivity.class);
            }else {
                startActivity(QAAskActivity.class);
            }
        }else if (v == emptyTxt){
            initData();
        }
    }
}
