/*
 * Lists finished downloads and plays one on tap. onCreateView fills dataList from the running
 * DownloadService's completed tasks, when the service exists, and registers with EventBus. Each
 * DownloadEvent rebuilds the list from the event's tasks, keeping only those in STATE_COMPLETE.
 * Tapping row i asks MyPlayer to play local item i, so the list order must match the order the
 * player uses. onDestroyView unregisters, pairing the registration made when the view was created.
 */
package com.calvetia.reducefat.module.mine.mydownload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hzlh.sdk.ui.BaseFragment;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownAdapter;
import com.calvetia.reducefat.components.download.DownloadEvent;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.module.play.MyPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的下载---已完成。列表与 DownloadService.getCompleteTasks() 顺序相同，点击第 i 项用
 * MyPlayer.mPlayLocal 播放第 i 个已完成任务的本地文件。
 */
public class DownloadCompleteFragment extends BaseFragment {
    private ListView listView;
    private List<DownloadTask> dataList = new ArrayList<>();
    private DownAdapter adapter;

    /**
     * 获取DownloadCompleteFragment实例
     */
    public final static DownloadCompleteFragment getInstance() {
        DownloadCompleteFragment fragment = new DownloadCompleteFragment();
        // Gives the fragment an empty arguments bundle, so getArguments returns a bundle rather
        // than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_complete, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        // dataList outlives the view, so it is cleared here; recreating the view would otherwise
        // append the same tasks again.
        dataList.clear();
        // With no service instance, the list starts empty and fills on the next DownloadEvent.
        if (DownloadService.mInstance != null) {
            dataList.addAll(DownloadService.mInstance.getCompleteTasks());
        }
        adapter = new DownAdapter(getActivity(), dataList, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed, so this relies on dataList having the same order as
                // the completed tasks the player reads.
                MyPlayer.getInstance(getActivity()).mPlayLocal(getActivity(), position);
            }
        });
        // Registered once per view and undone in onDestroyView. The greenrobot EventBus throws if
        // the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 任务有变化时重新取已完成的任务
     */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Rebuilds from the event's full task list instead of patching, so removed or newly
        // finished tasks are both reflected.
        dataList.clear();
        for (DownloadTask task : event.getDownloadTasks()) {
            // Tasks in any other state are left out.
            if (task.getState() == DownloadTask.STATE_COMPLETE) {
                dataList.add(task);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view so events no longer touch the adapter of a destroyed view.
        EventBus.getDefault().unregister(this);
    }
}
