/*
 * Shows live body-fat scale readings above a paged list of saved measurements. On setup it builds
 * a scale User profile from the logged-in account, starts and binds WBYService, and asks the
 * presenter for the first history page. Once the service reports a connection, it syncs history
 * and then, 400 ms later, the user profile to the scale. A fat reading updates the header, is sent
 * to the presenter for saving, and is classified into BMI and body-fat bands that pick a
 * description. Presenter results come back through onSuccess, and onDestroy unbinds and stops the
 * service.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import aicare.net.cn.iweightlibrary.bleprofile.BleProfileService;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;
import aicare.net.cn.iweightlibrary.wby.WBYService;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.module.wyhpart.adapter.MeasureBodyAdapter;
import com.module.wyhpart.mvp.presenter.impl.MeasureBodyPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 体脂称-测量界面
 */
public class MeasureBodyActivity<E extends WBYService.WBYBinder> extends BaseActivity
        implements WBYService.OnDeviceDataChangeListener, BleProfileService.OnDeviceStateListener, DiscoverView {
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview; // 刷新
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;//list
    /**
     * Holds both the header with the live readings and the history rows; getDatas is the list that
     * paging, refresh and saved readings change in place.
     */
    private MeasureBodyAdapter measureBodyAdapter;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    private View headerView;
    private TextView tv_weight;
    private TextView tv_fat;
    private TextView tv_bmi;
    private TextView tv_description_tzc;
    /**
     * Read from Constants in initData and handed to the service as its device-address extra.
     */
    String address;
    /**
     * Set in onServiceConnected and cleared on service disconnect, on a state-0 unbind and in
     * onDestroy; isDeviceConnected treats null as not connected.
     */
    private E mService;
    /**
     * Holds the same binder object as mService but is set and cleared through onServiceBinded and
     * onServiceUnbinded; the sync calls in onStateChanged go through this field.
     */
    private WBYService.WBYBinder binder;
    private MeasureBodyPresenterImpl measureBodyPresenter;
    /**
     * Bands 0 to 3 computed in judgeMeasure; as fields they keep their last values between
     * readings.
     */
    private int bmiPosition = 0;
    private int bfrPosition = 0;
    /**
     * Created along with the activity, so the delayed syncUser runnables run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Built in initData from the account and sent to the scale by syncUser after each connection.
     */
    private User user = null;
    private MeasureBodyBean measureBodyBean;
    /**
     * FIFO queue: judgeMeasure appends one bean per save request and each status-380 response
     * takes the head, so beans are matched to responses purely by arrival order.
     */
    private LinkedList<MeasureBodyBean> savingBeans = new LinkedList<>();

    @OnClick(R.id.iv_left)
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return BaseAppCompatActivity.TransitionMode.RIGHT;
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
        return R.layout.activity_measure_body;
    }

    /**
     * Order matters: initHead needs the adapter that initView creates, and initData attaches
     * listeners to that adapter and to xrefreshview. The final request loads the first page with
     * paging key 0, the same call refresh makes.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        initHead();
        initData();
        measureBodyPresenter = new MeasureBodyPresenterImpl(this);
        measureBodyPresenter.attach(this);
        measureBodyPresenter.initialMeasureData(0, "3010", UserInfo.getUser().getId(),"0");

    }

    private void initView() {
        initialXRecyclerView(xrefreshview, true, false);
        initialRecyclerViewLinearLayout(recycler_view);
        measureBodyAdapter = new MeasureBodyAdapter(this, false);
        recycler_view.setAdapter(measureBodyAdapter);
    }

    private void initHead() {
        // The header scrolls with the list. Its text views are cached here because the service
        // callbacks write into them, and they stay null until this has run.
        headerView = measureBodyAdapter.setHeaderView(R.layout.module_wyh_layout_measure_head, recycler_view);

        tv_weight = (TextView) headerView.findViewById(R.id.tv_weight);
        tv_fat = (TextView) headerView.findViewById(R.id.tv_fat);
        tv_bmi = (TextView) headerView.findViewById(R.id.tv_bmi);
        tv_description_tzc = (TextView) headerView.findViewById(R.id.tv_description_tzc);

    }

    private void initData() {
        user = new User();
        // Account sex "0" becomes 1 for the scale library and any other value becomes 2; the same
        // "0" test selects the male cut-offs and texts in judgeMeasure.
        user.setSex(UserInfo.getUser().getSex().equals("0") ? 1 : 2);
        // The age is clamped to at least 16: a birthday giving 12 sends 16, one giving 35 sends
        // 35. The age is computed from the birthday twice.
        user.setAge(Utils.getAge(Utils.ConverToDate(UserInfo.getUser().getBirthday())) <= 16 ? 16 : Utils.getAge(Utils.ConverToDate(UserInfo.getUser().getBirthday())));
        user.setHeight(UserInfo.getUser().getHeight());
        user.setWeight(UserInfo.getUser().getWeight());

        address = Constants.tzc_bluetooth;
        final Intent i = new Intent(this, WBYService.class);
        i.putExtra("aicare.net.cn.EXTRA_DEVICE_ADDRESS", address);
        // The service is started before binding because bindService is called with flags 0, which
        // does not create it; the started service then runs until onDestroy stops it.
        startService(i);
        bindService(i, mServiceConnection, 0);
        // Tapping the footer after a failed page retries through loadData, the same path as a
        // pull-up.
        measureBodyAdapter.setCustomLoadMoreView(new XRefreshViewFooter(MeasureBodyActivity.this) {
            @Override
            public void loadMoreAgain() {
                loadData();
            }
        });

        // Pull-down goes to the inherited refreshData and pull-up goes to the inherited loadData.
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
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Called from onGetFatData on the UI thread. It first sends every reading to the presenter as
     * a string, so a weight of 62.5 goes out as "62.5". It then queues a bean for the list and
     * finally sets the header description from the two bands.
     */
    public void judgeMeasure(BodyFatData bodyFatData) {
        measureBodyPresenter.setMeasureData(UserInfo.getUser().getId(),
                "3010",
                "" + bodyFatData.getWeight(),
                "" + bodyFatData.getBmi(),
                "" + bodyFatData.getBfr(),
                "" + bodyFatData.getBmr(),
                "" + bodyFatData.getBodyAge(),
                "" + bodyFatData.getBm(),
                "" + bodyFatData.getPp(),
                "" + bodyFatData.getRom(),
                "" + bodyFatData.getSfr(),
                "" + bodyFatData.getUvi(),
                "" + bodyFatData.getVwc(),
                "0");
        // This bean waits in savingBeans until its status-380 response inserts it at the top of
        // the list.
        measureBodyBean = new MeasureBodyBean();
        measureBodyBean.setUserId(UserInfo.getUser().getId());
        measureBodyBean.setBmi(bodyFatData.getBmi());
        measureBodyBean.setWeight(bodyFatData.getWeight());
        measureBodyBean.setBodyFatRate(bodyFatData.getBfr());
        measureBodyBean.setBasalMetabolicRate(bodyFatData.getBmr());
        // The list bean's body age comes from the account birthday, with 0 or less raised to 1,
        // while the request above carried the scale's getBodyAge.
        measureBodyBean.setBodyAge(Utils.getAge(Utils.ConverToDate(UserInfo.getUser().getBirthday())) <= 0 ? 1 : Utils.getAge(Utils.ConverToDate(UserInfo.getUser().getBirthday())));
        measureBodyBean.setBoneMass(bodyFatData.getBm());
        measureBodyBean.setProteinPercentage(bodyFatData.getPp());
        measureBodyBean.setRateOfMuscle(bodyFatData.getRom());
        measureBodyBean.setSubcutaneousFatRate(bodyFatData.getSfr());
        measureBodyBean.setVisceralFatIndex(bodyFatData.getUvi());
        measureBodyBean.setWaterContent(bodyFatData.getVwc());
        measureBodyBean.setType(0);
        // The three time fields all come from the phone's clock at the moment the reading is
        // handled, not from the reading's own date and time.
        measureBodyBean.setCreateTime(Utils.ConverToNewString(new Date()));
        measureBodyBean.setTime(Utils.ConverToTime(new Date()));
        measureBodyBean.setDate(Utils.ConverToDate(new Date()));
        savingBeans.add(measureBodyBean);

        // A zero body-fat rate or BMI is treated as no body-composition reading, so no bands are
        // computed and the barefoot-retry prompt in the else branch is shown instead.
        if (bodyFatData.getBfr() != 0 && bodyFatData.getBmi() != 0) {
            //判断BMI的区间
            if (bodyFatData.getBmi() < 18.5) {
                bmiPosition = 0;
            } else if (bodyFatData.getBmi() >= 18.5 && bodyFatData.getBmi() < 24) {
                bmiPosition = 1;
            } else if (bodyFatData.getBmi() >= 24 && bodyFatData.getBmi() < 28) {
                bmiPosition = 2;
            } else if (bodyFatData.getBmi() >= 28) {
                bmiPosition = 3;
            }
            //判断体脂率
            if (UserInfo.getUser().getSex().equals("0")) {
                if (bodyFatData.getAge() < 30) {
                    if (bodyFatData.getBfr() < 10) {
                        bfrPosition = 0;
                    } else if (bodyFatData.getBfr() >= 10 && bodyFatData.getBfr() < 21) {
                        bfrPosition = 1;
                    } else if (bodyFatData.getBfr() >= 21 && bodyFatData.getBfr() < 26) {
                        bfrPosition = 2;
                    } else if (bodyFatData.getBfr() >= 26) {
                        bfrPosition = 3;
                    }
                } else {
                    if (bodyFatData.getBfr() < 11) {
                        bfrPosition = 0;
                    } else if (bodyFatData.getBfr() >= 11 && bodyFatData.getBfr() < 22) {
                        bfrPosition = 1;
                    } else if (bodyFatData.getBfr() >= 22 && bodyFatData.getBfr() < 27) {
                        bfrPosition = 2;
                    } else if (bodyFatData.getBfr() >= 27) {
                        bfrPosition = 3;
                    }
                }
            } else {
                if (bodyFatData.getAge() < 30) {
                    if (bodyFatData.getBfr() < 16) {
                        bfrPosition = 0;
                    } else if (bodyFatData.getBfr() >= 16 && bodyFatData.getBfr() < 24) {
                        bfrPosition = 1;
                    } else if (bodyFatData.getBfr() >= 24 && bodyFatData.getBfr() < 30) {
                        bfrPosition = 2;
                    } else if (bodyFatData.getBfr() >= 30) {
                        bfrPosition = 3;
                    }
                } else {
                    if (bodyFatData.getBfr() < 19) {
                        bfrPosition = 0;
                    } else if (bodyFatData.getBfr() >= 19 && bodyFatData.getBfr() < 27) {
                        bfrPosition = 1;
                    } else if (bodyFatData.getBfr() >= 27 && bodyFatData.getBfr() < 30) {
                        bfrPosition = 2;
                    } else if (bodyFatData.getBfr() >= 30) {
                        bfrPosition = 3;
                    }
                }
            }
            // Together the five branches cover all sixteen band pairs exactly once: BMI 0–1 or 2–3
            // crossed with fat 0–1 or 2–3, with the low-BMI, low-fat case split again by BMI band
            // 0 versus 1. For example, BMI band 1 with fat band 2 selects the third text.
            if (UserInfo.getUser().getSex().equals("0")) {//男
                if (bmiPosition == 0 && (bfrPosition == 0 || bfrPosition == 1)) {
                    tv_description_tzc.setText("精明干练，出色身姿");
                } else if (bmiPosition == 1 && (bfrPosition == 0 || bfrPosition == 1)) {
                    tv_description_tzc.setText("玉树临风，堂堂身姿");
                } else if ((bmiPosition == 1 || bmiPosition == 0) && (bfrPosition == 2 || bfrPosition == 3)) {
                    tv_description_tzc.setText("气宇轩昂，健壮身姿");
                } else if ((bmiPosition == 2 || bmiPosition == 3) && (bfrPosition == 0 || bfrPosition == 1)) {
                    tv_description_tzc.setText("魁伟健硕，强壮身姿");
                } else if ((bmiPosition == 2 || bmiPosition == 3) && (bfrPosition == 2 || bfrPosition == 3)) {
                    tv_description_tzc.setText("膀阔腰圆，魁梧身姿");
                }
            } else {//女
                if (bmiPosition == 0 && (bfrPosition == 0 || bfrPosition == 1)) {
                    tv_description_tzc.setText("玲珑有致，曼妙身姿");
                } else if (bmiPosition == 1 && (bfrPosition == 0 || bfrPosition == 1)) {
                    tv_description_tzc.setText("水灵秀气，婀娜身姿");
                } else if ((bmiPosition == 1 || bmiPosition == 0) && (bfrPosition == 2 || bfrPosition == 3)) {
                    tv_description_tzc.setText("丰韵娉婷，冶丽身姿");
                } else if ((bmiPosition == 2 || bmiPosition == 3) && (bfrPosition == 0 || bfrPosition == 1)) {
                    tv_description_tzc.setText("巾帼英雄，丰润身姿");
                } else if ((bmiPosition == 2 || bmiPosition == 3) && (bfrPosition == 2 || bfrPosition == 3)) {
                    tv_description_tzc.setText("倾国倾城，丰满身姿");

                }

            }
        } else {
            tv_description_tzc.setText("体脂称没有采集到您的身体数据信息，请确认赤脚后再试一次");
        }

    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @SuppressWarnings("unchecked")
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The cast to E is unchecked. The same binder ends up in mService and, through
            // onServiceBinded, in binder. Both listeners are registered on the service before the
            // connection check.
            final E binder = mService = (E) service;
            ((WBYService.WBYBinder) service).getService().setOnDeviceStateListener(MeasureBodyActivity.this);
            ((WBYService.WBYBinder) service).getService().setOnDeviceDataChangeListener(MeasureBodyActivity.this);
            onServiceBinded(binder);

            // We have connected to the service, let's check if the device is already connected
//             请对应各自的service通过binder.isConnected来进行判断
            if (binder.isConnected()) {
                // If the scale was already connected before binding, replaying state 1 runs the
                // same history and user sync that a fresh connection would.
                MeasureBodyActivity.this.onStateChanged(binder.getDeviceAddress(), 1);
            }

        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            mService = null;
            onServiceUnbinded();
        }
    };

    protected void onServiceBinded(final E binder) {
        this.binder = binder;
    }


    protected void onServiceUnbinded() {
        binder = null;
    }

    /**
     * Per the labels below, states 3 and 1 both start a sync, state 2 is only logged and state 0
     * unbinds; any other value is ignored.
     */
    @Override
    public void onStateChanged(String deviceAddress, int state) {
        switch (state) {
            case 3: // 连接成功
                LogUtils.i("连接成功");

                // queryBleVersion needs only the binder field, while the sync below also requires
                // isDeviceConnected, which checks mService.
                if (binder != null) {
                    binder.queryBleVersion();
                }
                if (isDeviceConnected()) {
                    LogUtils.i("user=" + user.toString());
                    binder.syncHistory();
                    // syncUser runs 400 ms after syncHistory is issued, and the runnable reads the
                    // binder field at that later moment.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binder.syncUser(user);
                        }
                    }, 400);
                }

                break;
            case 2: // 发现服务
                LogUtils.i("发现服务");
                break;
            case 0: // 连接断开
                LogUtils.i("连接断开");
                // unbindService throws IllegalArgumentException when nothing is bound, so a
                // repeated disconnect, or a disconnect followed by onDestroy, ends in the catch.
                try {
                    unbindService(mServiceConnection);
                    mService = null;
                } catch (IllegalArgumentException e) {
                    // 服务未绑定
                }
                break;
            case 1: // 已连接
                LogUtils.i("已连接");
                if (isDeviceConnected()) {
                    LogUtils.i("已连接user=" + user.toString());
                    binder.syncHistory();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binder.syncUser(user);
                        }
                    }, 400);
                }

                break;
            default:
                break;
        }

    }


    protected boolean isDeviceConnected() {
        return mService != null && mService.isConnected();
    }

    @Override
    public void onError(String message, int errorCode) {
        LogUtils.i("Message = " + message + " errorCode = " + errorCode);
    }

    @Override
    public void onGetWeightData(final WeightData weightData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_weight != null) {
                    tv_weight.setText("" + weightData.getWeight());
                }

            }
        });

    }

    @Override
    public void onGetSettingStatus(AicareBleConfig.SettingStatus status) {
        LogUtils.i("SettingStatus = " + status);
    }

    @Override
    public void onGetResult(int index, String result) {
        LogUtils.i("index = " + index + "; result = " + result);
    }


    @Override
    public void onGetFatData(boolean isHistoryData, final BodyFatData bodyFatData) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_fat != null && tv_bmi != null && tv_description_tzc != null) {
                    tv_fat.setText("" + bodyFatData.getBfr());
                    tv_bmi.setText("" + bodyFatData.getBmi());
                    if (bodyFatData.getDate() != null && bodyFatData.getTime() != null && bodyFatData.getBmi() != 0) {
                        judgeMeasure(bodyFatData);

                    }

                }
            }
        });
    }

    @Override
    public void onError() {
        // A failed request only ends the pull-down animation; the rows stay as they were.
        if (xrefreshview != null) {
            xrefreshview.stopRefresh();
        }

    }

    @Override
    public void onSuccess(int status, Object o) {
        if (xrefreshview != null) {
            xrefreshview.stopRefresh();
            if (status == 370) {
                List<MeasureBodyBean> result = (List<MeasureBodyBean>) o;
                // isLoadMore is inherited state: when set, the page is appended after the current
                // rows, otherwise it replaces them.
                if (isLoadMore) {
                    if (result != null) {
                        measureBodyAdapter.getDatas().addAll(result);
                        measureBodyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (result != null) {
                        measureBodyAdapter.setDatas(result);
                        measureBodyAdapter.notifyDataSetChanged();
                    }
                }
                // Runs even when result is null, and in that case marks loading complete.
                judgeCanLoadActivity(result, xrefreshview, measureBodyAdapter.getDatas());
            } else if (status == 380) {
                // Prepends the oldest bean still waiting for its save, then broadcasts event 400.
                measureBodyAdapter.getDatas().add(0, savingBeans.poll());
                measureBodyAdapter.notifyDataSetChanged();
                // Event 400 is broadcast to other EventBus subscribers; this activity's own
                // onEventComming ignores events.
                EventBus.getDefault().post(new EventCenter<>(400));
            }


        }
    }

    /**
     * Re-enables load-more and requests page key 0 again; onSuccess then replaces or appends
     * according to isLoadMore.
     */
    @Override
    public void refresh() {
        super.refresh();
        xrefreshview.setLoadComplete(false);
        measureBodyPresenter.initialMeasureData(0, "3010", UserInfo.getUser().getId(), "0");

    }

    @Override
    public void load() {
        super.load();
        // The next page is keyed by the id of the last row: if that id is 57, the request passes
        // 57 where refresh passes 0. With no rows, no request is made.
        if (measureBodyAdapter.getDatas().size() > 0) {
            List<MeasureBodyBean> measureBodyAdapterDatas = measureBodyAdapter.getDatas();
            measureBodyPresenter.initialMeasureData(Integer.parseInt("" + measureBodyAdapterDatas.get(measureBodyAdapter.getDatas().size() - 1).getId()), "3010", UserInfo.getUser().getId(), "0");
        }

    }

    /**
     * 判断是否还能加载更多
     */
    public void judgeCanLoadActivity(List<MeasureBodyBean> list, XRefreshView xrefreshview, List<MeasureBodyBean> integerList) {
        // A null or empty page means there is no more history, so the footer switches to its
        // complete state. Otherwise the load-more footer is reset and stays enabled for the next
        // pull.
        if (list == null || list.size() == 0) {
            xrefreshview.setLoadComplete(true);
        } else {
            xrefreshview.stopLoadMore();
            xrefreshview.setPullLoadEnable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The binding may already be gone after a state-0 disconnect, and the catch absorbs that
        // case.
        try {
            unbindService(mServiceConnection);
            mService = null;
        } catch (IllegalArgumentException e) {
            // 服务未绑定
        }
        // initData started the scale service; it goes with this screen.
        stopService(new Intent(this, WBYService.class));
        super.onDestroy();
    }
}
