/*
 * Shows one channel's programmes for today in a pull-to-refresh list. The channel id comes from
 * the fragment arguments and is read in onCreateView. Creating the view, pulling down and calling
 * songChange all lead to getProgramList. That method requests today's programmes, stamps each
 * entry with the broadcast name and, for non-replay entries, the channel stream URL, then gives
 * programList to a new RadioMode4Adapter. getInstance reuses one shared fragment kept in a static
 * field that onDestroy clears, while newInstance builds a separate fragment on each call.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电台节目列表的Fragment
 */

public class RadioMode4Fragment extends AppFragment {
    /**
     * The view is cached, so inflation and handler set-up happen once; later onCreateView calls
     * reuse it but still fetch again.
     */
    private View view;
    private Activity activity;
    private String broadcastId;
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = new ArrayList<ProgramListModel.ProgramItem.ProgamlistEntity>();
    private ListView radio_list_view_mode4;
    private RadioMode4Adapter mode4Adapter;
    private String playUrl;
    private String interactiveModelType;
    private PtrFrameLayout ptr_frame_layout_mode4;


    private static RadioMode4Fragment instance;

    /**
     * The single shared fragment gets the new channel id: it is merged into the existing arguments
     * if the fragment is already added, and the arguments are replaced otherwise, because
     * setArguments is not allowed on an added fragment.
     */
    public static final RadioMode4Fragment getInstance(String broadcastId) {
        if (null == instance) {
            instance = new RadioMode4Fragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("broadcastId", broadcastId);
        if (instance.isAdded()) {
            instance.getArguments().putAll(bundle);
        } else {
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Builds a separate fragment that is not stored in instance, so onDestroy leaves the shared
     * one untouched.
     */
    public static final RadioMode4Fragment newInstance(String broadcastId) {
        RadioMode4Fragment mRadioMode4Fragment = new RadioMode4Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("broadcastId", broadcastId);
        if (mRadioMode4Fragment.isAdded()) {
            mRadioMode4Fragment.getArguments().putAll(bundle);
        } else {
            mRadioMode4Fragment.setArguments(bundle);
        }
        return mRadioMode4Fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The Activity is kept for use as the context of API calls and of the adapter.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so a channel id updated through getInstance takes effect
        // the next time the view is created.
        broadcastId = getArguments().getString("broadcastId");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_radio_mode4, null);
            radio_list_view_mode4 = (ListView) view.findViewById(R.id.radio_list_view_mode4);
            ptr_frame_layout_mode4 = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout_mode4);
            ptr_frame_layout_mode4.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pull-down is allowed only while the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, radio_list_view_mode4, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    getProgramList();

                }
            });
        }

        getProgramList();

        return view;
    }
    /**
     * 外部切歌方法
     */
    public void songChange() {
        // Reloads only after the adapter's gotoLiveRoom has set curColumnId to "-1" and the
        // current entity belongs to this channel; getChannelId must be non-null.
        if (Constants.curColumnId.equals("-1")) {
            /**获取节目列表*/
            if (Constants.curEntity != null && Constants.curEntity.getChannelId().equals(broadcastId)) {
                getProgramList();
            }
        }
    }

    private void getProgramList() {
        // Start and end are both today, so one day's schedule is requested.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        // A logged-in user is identified by their id; otherwise the MAC is used, and it is also
        // sent as a separate argument.
        String userId = "";
        if (Constants.userMode != null && Constants.isLogin == true)
            userId = Constants.userMode.getId();
        else
            userId = Constants.MAC;
        new RadioApi().getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(activity) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                if (null != result) {
                    programList.clear();
                    // Only the first group in con is used; a missing or empty group leaves the
                    // list empty but still installs a new adapter.
                    if (result.getCon() != null && !result.getCon().isEmpty() && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null) {
                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                            result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                            // Entries other than replay get the channel stream URL, while replay
                            // keeps its own URL, which the adapter checks before it plays.
                            if (!result.getCon().get(0).getProgamlist().get(i).getType().equals("2")) {
                                result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                            }
                        }
                        programList.addAll(result.getCon().get(0).getProgamlist());
                    }
                    playUrl = result.getBroadcastPlayUrl();
                    interactiveModelType = result.getInteractiveModelType();
                    // A new adapter is built on each load so that it picks up the latest
                    // interactiveModelType and playUrl.
                    mode4Adapter = new RadioMode4Adapter(activity, programList, interactiveModelType, playUrl);
                    radio_list_view_mode4.setAdapter(mode4Adapter);
                    ptr_frame_layout_mode4.refreshComplete();
                }
            }

            @Override
            public void onResultError(ProgramListModel o) {
                super.onResultError(o);
                ptr_frame_layout_mode4.refreshComplete();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only when it points to this fragment, so destroying a fragment
        // from newInstance does not drop the shared one.
        if (instance == this) {
            instance = null;
        }
    }

}
