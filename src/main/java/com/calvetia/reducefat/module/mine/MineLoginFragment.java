/*
 * Shows the logged-in user's page: a header with name, avatar and introduction, counters for
 * posts, follows and fans, and a horizontally scrolling chart of weight, BMI and body-fat values.
 * initViewsAndEvents snapshots the shared user state from Constants, fills the header and
 * counters, and then asks MeasureBodyPresenterImpl for the first page of chart records. Pages come
 * back through onSuccess with type 390. They are appended to four parallel lists, padded, reversed
 * and handed to LineWeightView. When the chart is scrolled back to x == 0, the next page is
 * requested with fId as the cursor, and onError puts the lists back if that request fails. Bus
 * events arriving in onEventComming adjust the counters, refresh the header, clear the login state
 * or restart the chart from its first page.
 */
package com.calvetia.reducefat.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.module.ljpart.activity.EditProfileActivity;
import com.module.ljpart.activity.FansListActivity;
import com.module.ljpart.activity.MineSettingActivity;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.MeasureBodyPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.ScrollViewHorizontal;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.helper.weightline.LineWeightView;
import com.brinonor.library.rx.bean.AttentionBean;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.mine.bodymeasure.BluetoothConnectActivity;
import com.calvetia.reducefat.module.mine.bodymeasure.MeasureBodyActivity;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面我的界面
 *
 */

public class MineLoginFragment extends BaseFragment implements DiscoverView {
    /**
     * The fields below are filled by the generated ViewBinder and set to null by its unbind, so
     * they are only usable while the view is bound.
     */
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.iv_body)
    ImageView iv_body;
    @Bind(R.id.iv_icon_head)
    ImageView iv_icon_head;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_introduce)
    TextView tv_introduce;
    @Bind(R.id.ll_profile)
    LinearLayout llProfile;
    @Bind(R.id.ll_fans)
    LinearLayout llFans;
    @Bind(R.id.ll_follow)
    LinearLayout llFollow;
    @Bind(R.id.line_weight)
    LineWeightView line_weight;
    @Bind(R.id.scrollView)
    ScrollViewHorizontal scrollView;
    @Bind(R.id.tv_comment_num)
    TextView tv_comment_num;
    @Bind(R.id.tv_follow_num)
    TextView tv_follow_num;
    @Bind(R.id.tv_fans_num)
    TextView tv_fans_num;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.tv_look_measure)
    TextView tv_look_measure;
    @Bind(R.id.nscroll)
    NestedScrollView nscroll;

    /**
     * A single instance is kept in this static field and handed out by getInstance.
     */
    public static MineLoginFragment mineLoginFragment = null;

    private boolean isTzZeroAll = false;

    /**
     * A Handler built with no arguments posts to the Looper of the thread that creates the
     * fragment. Here it only delays the paging request.
     */
    private Handler handler = new Handler();

    /**
     * The Bundle is applied only when the instance is first created. Calls after that return the
     * same fragment and ignore their argument.
     */
    public static synchronized MineLoginFragment getInstance(Bundle bundle) {
        if (mineLoginFragment == null) {

            mineLoginFragment = new MineLoginFragment();
            mineLoginFragment.setArguments(bundle);
        }
        return mineLoginFragment;
    }

    /**
     * One handler covers the seven clickable views and dispatches on the view id.
     */
    @OnClick({R.id.iv_message, R.id.ll_profile, R.id.ll_state, R.id.ll_follow, R.id.ll_fans, R.id.tv_look_measure, R.id.iv_body})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message://设置
                startActivity(new Intent(getActivity(), MineSettingActivity.class));
                break;
            case R.id.ll_profile://资料
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.ll_state://动态
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.MINEDYNAMIC);
                break;
            case R.id.ll_follow://关注
                // Follows and fans open the same FansListActivity, told apart only by the "title"
                // extra.
                startActivity(new Intent(getActivity(), FansListActivity.class).putExtra("title", "关注"));
                break;
            case R.id.ll_fans://粉丝
                startActivity(new Intent(getActivity(), FansListActivity.class).putExtra("title", "粉丝"));
                break;
            case R.id.tv_look_measure://所有评估
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.MEASUREBODYALL);
                break;
            case R.id.iv_body://体重秤
                // With no stored scale in Constants.tzc_bluetooth, the user goes to the connection
                // screen first.
                if (TextUtils.isEmpty(Constants.tzc_bluetooth)) {
                    readyGo(BluetoothConnectActivity.class);
                } else {

                    // The measuring screen opens only when weight and height are both non-null and
                    // non-zero and the birthday is non-empty. Any other case also goes to the
                    // connection screen.
                    if (UserInfo.getUser().getWeight() != null && UserInfo.getUser().getWeight().doubleValue() != 0.0 &&
                            UserInfo.getUser().getHeight() != null && UserInfo.getUser().getHeight().intValue() != 0 && UserInfo.getUser().getBirthday() != null && !TextUtils.isEmpty(UserInfo.getUser().getBirthday())) {
                        readyGo(MeasureBodyActivity.class);
                    } else {
                        readyGo(BluetoothConnectActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_login;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * These hold the Constants values taken in initViewsAndEvents. Setting the Constants fields to
     * null later does not clear these copies.
     */
    UserBean userBean;

    UserMode userMode;

    //体重趋势
    private List<Float> dataWeightList;
    //体重指数
    private List<Float> dataListBMIList;
    //体脂率
    private List<Float> dataBodyFatList;
    //日期
    private List<String> dataTimeList;
    /**
     * The presenter gets this fragment as its DiscoverView and reports back through onSuccess and
     * onError.
     */
    private MeasureBodyPresenterImpl measureBodyPresenter;

    /**
     * Order matters here. initData writes to bound views and creates the four lists, and it must
     * finish before the first request, because onSuccess appends to those lists.
     */
    @Override
    protected void initViewsAndEvents() {
        userBean = Constants.userBean;
        userMode = Constants.userMode;
        initView();
        initData();
        measureBodyPresenter = new MeasureBodyPresenterImpl(getActivity());
        measureBodyPresenter.attach(this);
        // Cursor 0 asks for the first page; later pages pass fId.
        measureBodyPresenter.initialMeasureLine(0, UserInfo.getUser().getId());
    }

    private void initView() {

    }

    private void initData() {

        dataWeightList = new ArrayList<>();
        dataListBMIList = new ArrayList<>();
        dataBodyFatList = new ArrayList<>();
        dataTimeList = new ArrayList<>();

        // The header and counters are filled only for a non-null user with Constants.isLogin set.
        // Otherwise the views keep their layout defaults.
        if (UserInfo.getUser() != null && Constants.isLogin) {
            tv_user_name.setText("" + UserInfo.getUser().getNickName());
            if (UserInfo.getUser().getIcon() != null && !TextUtils.isEmpty(UserInfo.getUser().getIcon())) {
                Glide.with(mContext).load(UserInfo.getUser().getIcon()).into(iv_icon_head);
            } else {
                // With no icon URL, the placeholder makes the default head image appear in place
                // of an empty view.
                Glide.with(mContext).load(UserInfo.getUser().getIcon()).placeholder(R.mipmap.def_head_img).into(iv_icon_head);
            }
            // A null or empty introduction shows the fixed fallback text.
            tv_introduce.setText(UserInfo.getUser().getIntroduce() != null && !TextUtils.isEmpty(UserInfo.getUser().getIntroduce()) ? "" + UserInfo.getUser().getIntroduce() : "TA没有什么想说的...");
            // The counters come from the first source that exists: userBean's user extend info,
            // then userMode, then the literal "0". The event handler later parses these strings as
            // integers.
            if (userBean != null) {
                if (userBean.getCon() != null) {
                    if (userBean.getCon().getUserExtendInfo() != null) {
                        tv_comment_num.setText("" + userBean.getCon().getUserExtendInfo().getDynamicNum());
                        tv_follow_num.setText("" + userBean.getCon().getUserExtendInfo().getFollowNum());
                        tv_fans_num.setText("" + userBean.getCon().getUserExtendInfo().getFansNum());
                    } else {
                        if (userMode != null) {
                            tv_comment_num.setText("" + userMode.getDynamicNum());
                            tv_follow_num.setText("" + userMode.getFollowNum());
                            tv_fans_num.setText("" + userMode.getFansNum());
                        } else {
                            tv_comment_num.setText("0");
                            tv_follow_num.setText("0");
                            tv_fans_num.setText("0");
                        }
                    }
                } else {
                    if (userMode != null) {
                        tv_comment_num.setText("" + userMode.getDynamicNum());
                        tv_follow_num.setText("" + userMode.getFollowNum());
                        tv_fans_num.setText("" + userMode.getFansNum());
                    } else {
                        tv_comment_num.setText("0");
                        tv_follow_num.setText("0");
                        tv_fans_num.setText("0");
                    }
                }
            } else {
                if (userMode != null) {
                    tv_comment_num.setText("" + userMode.getDynamicNum());
                    tv_follow_num.setText("" + userMode.getFollowNum());
                    tv_fans_num.setText("" + userMode.getFansNum());
                } else {
                    tv_comment_num.setText("0");
                    tv_follow_num.setText("0");
                    tv_fans_num.setText("0");
                }
            }
        }

        // Scrolled back to the start: drop the padding entry and load the next page
        scrollView.setScrollViewListener(new ScrollViewHorizontal.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewHorizontal scrollView, int x, int y, int oldx, int oldy) {
                // Logs every horizontal offset, so this runs on each scroll step.
                LogUtils.i("x=" + x);
                // Paging goes on only while the last page held a multiple of 21 records, that is,
                // while it came back full. For example, 21 records means more may load. 15 records
                // stops paging for good because canLoad is set false.
                if (dataWeightList.size() > 0 && lastPageSize > 0 && lastPageSize % 21 == 0) {
                    // canLoad is cleared before posting, so more scroll events at x == 0 during
                    // the delay queue no further requests. onSuccess and onError set it back to
                    // true.
                    if (x == 0 && canLoad) {
                        canLoad = false;
                        // The runnable waits 300 ms and then runs on the handler's thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // onSuccess left the lists reversed with a padding entry at index
                                // 0. Reversing restores accumulation order, which puts that
                                // padding last, and the removals drop it so the next page is
                                // appended straight after the real records.
                                Collections.reverse(dataWeightList);
                                Collections.reverse(dataListBMIList);
                                Collections.reverse(dataBodyFatList);
                                Collections.reverse(dataTimeList);
                                dataWeightList.remove(dataWeightList.size() - 1);
                                dataListBMIList.remove(dataListBMIList.size() - 1);
                                dataBodyFatList.remove(dataBodyFatList.size() - 1);
                                dataTimeList.remove(dataTimeList.size() - 1);
                                // Marks the lists as being in this un-reversed state so that
                                // onError can rebuild the chart layout if the request fails.
                                isPaging = true;
                                measureBodyPresenter.initialMeasureLine(fId, UserInfo.getUser().getId());
                            }
                        }, 300);
                    }
                } else {
                    // A short or empty page, or an empty chart, turns paging off. Only a later
                    // onSuccess or onError sets canLoad back to true.
                    canLoad = false;
                }
            }
        });

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int eventCode = eventCenter.getEventCode();
        switch (eventCode) {
            case 230:
                if (userBean != null && userBean.getCon() != null && userBean.getCon().getUserExtendInfo() != null) {
                    // The new count is the number on screen plus one, stored back into userBean
                    // when it exists. This relies on the text being a plain integer, as initData
                    // and earlier events write it. For example, "4" becomes 5.
                    userBean.getCon().getUserExtendInfo().setDynamicNum(Integer.parseInt(tv_comment_num.getText().toString()) + 1);
                    tv_comment_num.setText("" + userBean.getCon().getUserExtendInfo().getDynamicNum());
                } else {
                    tv_comment_num.setText("" + (Integer.parseInt(tv_comment_num.getText().toString()) + 1));
                }
                break;
            case 340:
                // The attention type is added to the follow count as it stands. The log in the
                // next case shows that a type of 1 means a follow, so 5 with type 1 becomes 6.
                AttentionBean attentionBean = (AttentionBean) eventCenter.getData();

                if (userBean != null && userBean.getCon() != null && userBean.getCon().getUserExtendInfo() != null) {
                    userBean.getCon().getUserExtendInfo().setFollowNum(userBean.getCon().getUserExtendInfo().getFollowNum() + attentionBean.getAttentionType());
                    tv_follow_num.setText("" + userBean.getCon().getUserExtendInfo().getFollowNum());
                } else {
                    tv_follow_num.setText("" + (Integer.parseInt(tv_follow_num.getText().toString()) + attentionBean.getAttentionType()));
                }
                break;

            // Same update as the case above, with a log line added.
            case 360:
                AttentionBean attentionBean1 = (AttentionBean) eventCenter.getData();
                LogUtils.i(attentionBean1.getAttentionType() == 1 ? "关注成功" : "取消关注成功");
                if (userBean != null && userBean.getCon() != null && userBean.getCon().getUserExtendInfo() != null) {
                    userBean.getCon().getUserExtendInfo().setFollowNum(userBean.getCon().getUserExtendInfo().getFollowNum() + attentionBean1.getAttentionType());
                    tv_follow_num.setText("" + userBean.getCon().getUserExtendInfo().getFollowNum());
                } else {
                    tv_follow_num.setText("" + (Integer.parseInt(tv_follow_num.getText().toString()) + attentionBean1.getAttentionType()));
                }
                break;

            case 350:

                // Re-reads the header from UserInfo. An empty icon here sets the default image
                // directly, while initData uses it as a Glide placeholder.
                tv_user_name.setText("" + UserInfo.getUser().getNickName());
                if (UserInfo.getUser().getIcon() != null && !TextUtils.isEmpty(UserInfo.getUser().getIcon())) {
                    Glide.with(mContext).load(UserInfo.getUser().getIcon()).into(iv_icon_head);
                } else {
                    iv_icon_head.setImageResource(R.mipmap.def_head_img);
                }
                tv_introduce.setText(UserInfo.getUser().getIntroduce() != null && !TextUtils.isEmpty(UserInfo.getUser().getIntroduce()) ? "" + UserInfo.getUser().getIntroduce() : "TA没有什么想说的...");
                break;
            case 280:

                // Reloads only the avatar.
                Glide.with(mContext).load(UserInfo.getUser().getIcon()).placeholder(R.mipmap.def_head_img).into(iv_icon_head);
                break;
            case 300:
                // Clears the login flag and the shared user objects, blanks the saved password and
                // openId, and empties the account and token held by DemoCache and Preferences. It
                // then resets and posts the red-point event and, if MainActivitys has an instance,
                // calls its login.
                Constants.isLogin = false;
                Constants.userMode = null;
                Constants.userBean = null;
                SharePreferenceDataUtil.setSharedStringData(getActivity(), "loginpassword",
                        "");
                SharePreferenceDataUtil.setSharedStringData(getActivity(), "openId",
                        "");
                DemoCache.setAccount("");
                Preferences.saveUserAccount("");
                Preferences.saveUserToken("");
                RedPointEvent redPointEvent = RedPointEvent.getInstance();
                redPointEvent.setLogin(false);
                redPointEvent.clearNum();
                EventBus.getDefault().post(redPointEvent);
                if (MainActivitys.instance != null)
                    MainActivitys.instance.login();
                break;
            case 400:

                // Restarts the chart from the first page. fId, lastPageSize and canLoad are left
                // as they are until onSuccess sets them again.
                dataWeightList.clear();
                dataListBMIList.clear();
                dataBodyFatList.clear();
                dataTimeList.clear();
                measureBodyPresenter.initialMeasureLine(0, UserInfo.getUser().getId());
                break;
            case 460:
                // Same reload as the case above.
                dataWeightList.clear();
                dataListBMIList.clear();
                dataBodyFatList.clear();
                dataTimeList.clear();
                measureBodyPresenter.initialMeasureLine(0, UserInfo.getUser().getId());
                break;

        }
    }

    /**
     * Id of the last record in the latest page, used as the cursor for the next one. It is set to
     * 0 when a page comes back null.
     */
    int fId;
/**
 * Gate for the scroll listener, so that at most one paging request is in flight.
 */
private boolean canLoad=true;
    /**
     * Number of records in the most recent page.
     */
    private int lastPageSize;
    /**
     * True while the lists are in the reordered state left by the scroll runnable.
     */
    private boolean isPaging;
    @Override
    public void onError() {
        // Re-enabling loading lets the next scroll to x == 0 retry the same page with the same
        // fId.
        canLoad=true;
        // After a failed page request the lists still lack their padding entry and are in
        // accumulation order. Adding one empty entry and reversing brings back the layout that
        // onSuccess produced, with the padding at index 0.
        if (isPaging) {
            isPaging = false;
            dataWeightList.add(0f);
            dataListBMIList.add(0f);
            dataBodyFatList.add(0f);
            dataTimeList.add("");
            Collections.reverse(dataWeightList);
            Collections.reverse(dataListBMIList);
            Collections.reverse(dataBodyFatList);
            Collections.reverse(dataTimeList);
        }
    }

    @Override
    public void onSuccess(int type, Object result) {
        if (type == 370) {
            final List<MeasureBodyBean> resultData = (List<MeasureBodyBean>) result;

        } else if (type == 390) {
            // Type 390 carries a page of chart records. Clearing isPaging first means a later
            // onError will not re-pad lists that this call is about to rebuild.
            canLoad=true;
            isPaging = false;
            List<MeasureLineBean> measureLineBeanList = (List<MeasureLineBean>) result;
                // A null result is treated as an empty page, with the cursor reset to 0.
                if (measureLineBeanList==null){
                    measureLineBeanList=new ArrayList<>();
                    fId=0;
                }else if (measureLineBeanList!=null&&measureLineBeanList.size()>0){
                    // The next request continues after the last record of this page.
                    fId=measureLineBeanList.get(measureLineBeanList.size()-1).getId();
                }
                // This size drives the paging test in the scroll listener. For example, 21 keeps
                // paging on and 20 turns it off.
                lastPageSize = measureLineBeanList.size();
                    for (int i = 0; i < measureLineBeanList.size(); i++) {
                        // Weight and BMI are doubled before plotting, so a weight of 60.5 is
                        // stored as 121. Body fat is multiplied and divided by 2, which leaves its
                        // value as it was.
                        dataWeightList.add(measureLineBeanList.get(i).getWeight() * 2);
                        dataListBMIList.add(measureLineBeanList.get(i).getBmi() * 2);
                        dataBodyFatList.add(measureLineBeanList.get(i).getBodyFatRate() * 2 / 2);
                        dataTimeList.add(measureLineBeanList.get(i).getCreateTime());
                    }

                    // Index 0 must be a today entry. If the lists are empty, or their first date
                    // is not today, a zero entry dated now is inserted. On later pages, the
                    // un-reversal in the scroll runnable has already put that entry back at index
                    // 0, so it is not added twice.
                    if (dataTimeList.size() == 0) {
                        dataWeightList.add(0, 0f);
                        dataListBMIList.add(0, 0f);
                        dataBodyFatList.add(0, 0f);
                        dataTimeList.add(0, Utils.ConverToNewString(new Date()));
                    } else if (!Utils.isToday(dataTimeList.get(0))) {
                        dataWeightList.add(0, 0f);
                        dataListBMIList.add(0, 0f);
                        dataBodyFatList.add(0, 0f);
                        dataTimeList.add(0, Utils.ConverToNewString(new Date()));
                    }
                    // Short charts are padded with empty entries up to exactly 8, because size % 8
                    // equals size below 8. For example, 3 entries get 8 - 3 = 5 more.
                    if (dataWeightList.size() < 8) {
                        int dataLastInt = 8 - dataWeightList.size() % 8;
                        for (int j = 0; j < dataLastInt; j++) {
                            dataWeightList.add(0f);
                            dataListBMIList.add(0f);
                            dataBodyFatList.add(0f);
                            dataTimeList.add("");
                        }
                    }
                    // One trailing empty entry becomes index 0 after the reversal below. The
                    // scroll runnable removes it before the next page is appended.
                    dataWeightList.add(0f);
                    dataListBMIList.add(0f);
                    dataBodyFatList.add(0f);
                    dataTimeList.add("");

                    // All four lists are reversed together so that each index still refers to the
                    // same record across weight, BMI, body fat and date.
                    Collections.reverse(dataWeightList);
                    Collections.reverse(dataListBMIList);
                    Collections.reverse(dataBodyFatList);
                    Collections.reverse(dataTimeList);
                    // The chart is given full width and a fixed height of 150 dp before the data
                    // is set.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 150));
                    line_weight.setLayoutParams(layoutParams);
                    line_weight.setDataList(dataWeightList, dataListBMIList, dataBodyFatList, dataTimeList, true);
                    //设置滚动数据源
                    line_weight.setScrollView(scrollView);
        }
    }
}
