/*
 * Shows the download tasks that are not in state 4 in a list with a header row, where the header
 * holds an all-pause/all-start toggle and a delete-all action, and lets a tap on a row pause or
 * start that task through the running DownloadService instance. The list is filled once from the
 * service when the view is created. After that it is rebuilt from each DownloadEvent posted on the
 * default EventBus, and each event also resets the toggle label. Every action first checks that
 * DownloadService.mInstance is non-null. Starting a download checks for a network and, off Wi-Fi,
 * asks for confirmation until the "mobile_download" preference has been stored as true.
 */
package com.calvetia.reducefat.module.mine.mydownload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.ui.BaseFragment;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownAdapter;
import com.calvetia.reducefat.components.download.DownloadEvent;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的下载---进行中
 *
 */
public class DownloadLoadingFragment extends BaseFragment {
    private View view;//fragment的View
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Backing list for the adapter; initData fills it before initView builds the adapter on it.
     */
    private List<DownloadTask> dataList = new ArrayList<>();
    private DownAdapter adapter;
    private TextView controlTxt;
    private TextView deleteTxt;

    /**
     * 获取DownloadLoadingFragment实例
     * @return DownloadLoadingFragment实例
     */
    public final static DownloadLoadingFragment getInstance(){
        DownloadLoadingFragment fragment = new DownloadLoadingFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: binding must come before initView, which uses listView and
        // emptyView, and initData must fill dataList before initView builds the adapter; EventBus
        // registration comes last and is undone in onDestroyView.
        view = inflater.inflate(R.layout.fragment_download_loading, null);
        //初始化view
        ButterKnife.bind(this,view);
        //初始化数据
        initData();
        //初始化视图
        initView();
        //事件监听
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Built on dataList, so it starts with the tasks collected by initData.
        adapter = new DownAdapter(getActivity(), dataList, true);
        listView.setEmptyView(emptyView);
        // Runs before setAdapter, which older Android versions require for header views; it also
        // creates controlTxt, which updateControl below and onEvent write to.
        initHeadView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表带有头部视图，需减去头部所占位置
                int i = position - 1;
                // Positions count the header as 0, so a tap at position 3 reads task index 2; with
                // no service instance the tap does nothing.
                if (DownloadService.mInstance != null) {
                    final DownloadTask task = adapter.getList().get(i);
                    // State 1 pauses the task and then calls autoLoad; states 2 and 3 start it
                    // after the network checks; state 5 starts it directly; any other state only
                    // refreshes the toggle label.
                    if (task.getState() == 1) {
                        DownloadService.mInstance.pauseTask(task.getSongId());
                        //点击了暂停，自动加载
                        DownloadService.mInstance.autoLoad();
                    } else if (task.getState() == 2 || task.getState() == 3) {
                        if (!NetWorkUtil.hasNet(getActivity())) {
                            YToast.shortToast(getActivity(), "无网络，不可下载");
                            YLog.i( "无网络，不可下载");
                            // With no network the handler returns here, so updateControl below is
                            // skipped.
                            return;
                        } else {
                            // The flag becomes true once the user confirms a mobile-network
                            // download here or in controlAll; after that, starts off Wi-Fi go
                            // ahead without the dialog.
                            boolean showConfirm4GHintBoolean = SharePreferenceDataUtil.getSharedBooleanData(getActivity(), "mobile_download");
                            if (!NetWorkUtil.isWifi(getActivity()) && !showConfirm4GHintBoolean) {
                                // The task starts only when the dialog reports success; on cancel
                                // nothing is started and the flag stays unset.
                                DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_4g_btn), null,
                                        getActivity().getString(R.string.download_confirm_4g_btn), getActivity().getString(R.string.confirm_cancel_btn), new ICallBack() {
                                    @Override
                                    public boolean OnCallBackDispath(boolean bSucceed, Object o) {
                                        if (bSucceed) {
                                            SharePreferenceDataUtil.setSharedBooleanData(getActivity(), "mobile_download", true);
                                            DownloadService.mInstance.startDownload(task);
                                        }
                                        return false;
                                    }
                                });
                            } else {
                                DownloadService.mInstance.startDownload(task);
                            }
                        }
                    } else if (task.getState() == 5) {
                        DownloadService.mInstance.startDownload(task);
                    }
                    // Runs right after the tap, so in the dialog branch it reads the service state
                    // before the user has answered.
                    updateControl();//更新控制按钮
                }
            }
        });
        updateControl();//更新控制按钮
    }

    /**
     * 更新控制按钮
     */
    private void updateControl() {
        // With no service instance the label falls back to 全部开始.
        if (DownloadService.mInstance != null && DownloadService.mInstance.hasProcessingTask(false)) {//有处理中的任务
            controlTxt.setText("全部暂停");
            controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);
        } else {//没有处理中的任务
            controlTxt.setText("全部开始");
            controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_resume, 0, 0, 0);
        }
    }

    /**
     * 初始化头部视图
     */
    private void initHeadView() {
        // Inflated with no parent; it becomes the list's header at the end of this method.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_download_loading, null);
        controlTxt = (TextView) headView.findViewById(R.id.control_txt);
        deleteTxt = (TextView) headView.findViewById(R.id.delete_txt);
        controlTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlAll();
            }
        });
        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens only after the user confirms and only if a service instance
                // exists; this method does not change the list itself.
                DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_delete_all), null,
                        getActivity().getString(R.string.confirm_delete_btn), getActivity().getString(R.string.confirm_cancel_btn), new ICallBack() {
                    @Override
                    public boolean OnCallBackDispath(boolean bSucceed, Object o) {
                        if (bSucceed) {
                            if (DownloadService.mInstance != null) {
                                DownloadService.mInstance.removeLoadingTasks();

                            }
                        }
                        return false;
                    }
                });
            }
        });
        // Added as not selectable, so taps on the header never reach the item click listener,
        // though it still takes position 0.
        listView.addHeaderView(headView, null, false);
    }

    /**
     * 控制按钮
     */
    private void controlAll() {
        if (DownloadService.mInstance != null) {
            // When something is processing, the toggle pauses everything and flips the label at
            // once; otherwise it resumes everything, subject to the same network and mobile-data
            // checks as starting a single row.
            if (DownloadService.mInstance.hasProcessingTask(false)) {//有处理中的任务
                DownloadService.mInstance.pauseAll();
                controlTxt.setText("全部开始");
                controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_resume, 0, 0, 0);
            } else {
                // With no network the label is left as it was.
                if (!NetWorkUtil.hasNet(getActivity())) {
                    YToast.shortToast(getActivity(), "无网络，不可下载");
                    YLog.i( "无网络，不可下载");
                } else {
                    boolean showConfirm4GHintBoolean = SharePreferenceDataUtil.getSharedBooleanData(DownloadLoadingFragment.this.getActivity(), "mobile_download");
                    // Off Wi-Fi without the stored flag, the label switches and resumeAll runs
                    // only after the user confirms.
                    if (!NetWorkUtil.isWifi(getActivity()) && !showConfirm4GHintBoolean) {
                        DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_4g_btn), null,
                                getActivity().getString(R.string.download_confirm_4g_btn), getActivity().getString(R.string.confirm_cancel_btn), new ICallBack() {
                            @Override
                            public boolean OnCallBackDispath(boolean bSucceed, Object o) {
                                if (bSucceed) {
                                    SharePreferenceDataUtil.setSharedBooleanData(DownloadLoadingFragment.this.getActivity(), "mobile_download", true);
                                    controlTxt.setText("全部暂停");
                                    controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);
                                    DownloadService.mInstance.resumeAll();
                                }
                                return false;
                            }
                        });
                    } else {
                        controlTxt.setText("全部暂停");
                        controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);
                        DownloadService.mInstance.resumeAll();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list in place from the event's full task list, using the same state-4 filter as
     * initData. The label reads "全部暂停" only if some task is in state 1; an empty task list gives
     * "全部开始". The icon changes together with the text.
     */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        boolean shouldStart = true;
        // Edits the list returned by adapter.getList() in place; notifyDataSetChanged then redraws
        // the rows.
        adapter.getList().clear();
        for (DownloadTask task : event.getDownloadTasks()) {
            // Both checks run on every task, so a state-1 task both stays in the list and switches
            // the label to 全部暂停.
            if (task.getState() != 4) {
                adapter.getList().add(task);
            }
            if (task.getState() == 1) {
                shouldStart = false;
            }
        }
        adapter.notifyDataSetChanged();
        if (shouldStart) {
            controlTxt.setText("全部开始");
            controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_resume, 0, 0, 0);
        } else {
            controlTxt.setText("全部暂停");
            controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Cleared first so a repeated call does not duplicate tasks; with no service instance the
        // list stays empty and the empty view shows.
        dataList.clear();
        if (DownloadService.mInstance != null) {
            for (DownloadTask task : DownloadService.mInstance.getTasks()) {
                if (task.getState() != 4) {
                    dataList.add(task);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and stops event delivery, matching the bind and register calls in
        // onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
