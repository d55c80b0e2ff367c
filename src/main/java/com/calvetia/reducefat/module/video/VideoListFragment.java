/*
 * Loads the video list for the type, id and plate id passed to getInstance, and shows it through
 * VideoListAdapter. It reloads whenever a VideoRefreshEvent of type 0 arrives on the default
 * EventBus. After each load it posts a type 2 event, with the result attached when there is one.
 * The EventBus registration made in onActivityCreated is undone in onDestroyView, along with the
 * view unbinding.
 */
package com.calvetia.reducefat.module.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.video.VideoApi;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.events.VideoRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoListFragment extends AppFragment implements View.OnClickListener {

    @Bind(R.id.show_detail_img)
    ImageView showDetailImg;

    @Bind(R.id.video_detail_txt)
    TextView videoDetailTxt;

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.title_txt)
    TextView titleTxt;

    @Bind(R.id.empty_view)
    TextView emptyView; //显示无数据提示

    private View view;

    private List<VideoListBean.VideosBean> dataList = new ArrayList<>();

    private VideoListAdapter adapter;

    private int type;

    private int id;

    private int plateId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_list,null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens here and is matched by the unregister in onDestroyView. Registering
        // twice without that unregister would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(VideoRefreshEvent event){
        // Only type 0 triggers a reload, and the list is cleared first so the fresh result
        // replaces the old rows instead of adding to them. The getActivity check makes a detached
        // fragment ignore the event.
        if (getActivity() != null && event.getType() == 0) {
            adapter.getList().clear();
            getVideoList(type, id, plateId);
        }
    }

    public final static VideoListFragment getInstance(int type,int id, int plateId){
        VideoListFragment f = new VideoListFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("type",type);
        bundle.putInt("id",id);
        bundle.putInt("plateId",plateId);
        f.setArguments(bundle);
        return f;
    }

    private void initView(){
        showDetailImg.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        type = getArguments().getInt("type");
        id = getArguments().getInt("id");
        plateId = getArguments().getInt("plateId");
        // Argument type 11 selects adapter type 0; every other value selects 1.
        int adapterType = type == 11 ? 0 : 1;
        adapter = new VideoListAdapter(getActivity(), dataList, id, adapterType);
        listView.setAdapter(adapter);
        // The first load starts as soon as the view exists; later loads come only from refresh
        // events.
        getVideoList(type, id, plateId);
    }

    private void getVideoList(int type,int id, int plateId){
        new VideoApi().getVideoList(getActivity(), String.valueOf(type), String.valueOf(id), String.valueOf(plateId), new CallBack<VideoListBean>(getActivity()) {

            @Override
            public void onNull() {
                super.onNull();
                // listView is null after unbind, so a response arriving after onDestroyView skips
                // setting the empty view.
                if (listView != null) {
                    listView.setEmptyView(emptyView);
                }
                VideoRefreshEvent event = new VideoRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResultOk(VideoListBean result) {
                super.onResultOk(result);
                if (listView != null) {
                    listView.setEmptyView(emptyView);
                }
                if (getActivity() != null) {
                    // A null result still notifies the adapter and posts the type 2 event, just
                    // without a VideoListBean attached.
                    if (result != null){
                        adapter.getList().addAll(result.getVideoList());
                    }
                    adapter.notifyDataSetChanged();

                    VideoRefreshEvent event = new VideoRefreshEvent();
                    event.setType(2);
                    if (result != null){
                        event.setVideoListBean(result);
                    }

                    EventBus.getDefault().post(event);

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this); //反注册EventBus
    }

    private void changeDetailState(){
        // Toggles between VISIBLE and GONE; a view that is INVISIBLE counts as not visible and
        // becomes VISIBLE.
        if (videoDetailTxt.getVisibility() == View.VISIBLE){
            videoDetailTxt.setVisibility(View.GONE);
        }else {
            videoDetailTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The title tap assumes the host is VideoPlayActivity; any other host fails the cast with
        // ClassCastException.
        if (v == showDetailImg){
            changeDetailState();
        }else if (v == titleTxt){
            ((VideoPlayActivity)getActivity()).hideVideoList();
        }
    }
}
