/*
 * Shows a pull-to-refresh list of broke news items, either the community feed or the current
 * user's own items, picked by the "type" argument that getInstance stores. Each load calls the API
 * with the cursor fId; "0" asks for the first page. The callback puts the rows into brokeNewsList,
 * moves fId to the last returned brokeId and swaps between the list and the empty placeholder.
 * Pull-down, a BrokeNewsRefreshEvent of type 0 and the first load reset the cursor and replace the
 * list. Pull-up appends to it. The EventBus registration made in onCreateView is undone in
 * onDestroyView.
 */
package com.calvetia.reducefat.components.brokenews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsApi;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsBean;
import com.calvetia.reducefat.Api.brokenews.BrokeNewsListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.util.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 爆料列表
 */

public class BrokeListFragment extends AppFragment {

    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    /**
     * Filled in place by both load callbacks and handed to the adapter once in initView; every
     * change is followed by notifyDataSetChanged.
     */
    private List<BrokeNewsBean> brokeNewsList = new ArrayList<>();
    private BrokeListAdapter adapter;

    private int type;// 0 爆料社区   1 我的爆料
    private Context context;

    /**
     * Paging cursor: "0" means start from the first page, otherwise it holds the brokeId of the
     * last row loaded. For example, after a page ending in brokeId "57", the next pull-up sends
     * "57".
     */
    private String fId = "0";
    /**
     * True makes the next response replace the list, false makes it append. Only pull-up sets it
     * to false, and it stays false until a refresh sets it back.
     */
    private boolean isRefresh = true;

    private View vBrokelistNone; // 无爆料

    /**
     * Factory that stores the list type in the arguments; onCreateView reads it back, so building
     * the fragment any other way leaves the "type" argument missing.
     */
    public static final BrokeListFragment getInstance(int type) {
        BrokeListFragment fragment = new BrokeListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_broke_list, null);
        type = getArguments().getInt("type");
        initView(view);
        // The wait dialog is dismissed by either load callback, in onResultOk or onNull.
        DialogUtils.showWaitDialog(context, "正在加载...");
        initData();
        return view;
    }


    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Keeps the current fId so the request continues after the last loaded row.
                isRefresh = false;
                initData();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor and isRefresh together makes the response replace the list
                // instead of appending to it.
                fId ="0";
                isRefresh = true;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        adapter = new BrokeListAdapter(context, brokeNewsList, type);
        listView.setAdapter(adapter);

        vBrokelistNone = view.findViewById(R.id.broke_list_none);
    }

    /**
     * Dispatches on type: 0 loads the community feed for the logged-in user's id, any other value
     * loads the user's own items.
     */
    private void initData() {
        if (type == 0) {
            getBrokeNewsList();
        } else {
            getMyBrokeNewsList();
        }
    }

    // 爆料列表
    private void getBrokeNewsList() {
        new BrokeNewsApi().getBrokeNewsList(context, fId, UserInfo.getUser().getId(), new CallBack<BrokeNewsListBean>(context) {
            @Override
            public void onResultOk(BrokeNewsListBean o) {
                super.onResultOk(o);
                // Stops the pull animation and the wait dialog before the list is touched, whether
                // or not any rows came back.
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
                if (isRefresh) {
                    brokeNewsList.clear();
                }
                if (o.getCon() != null) {
                    brokeNewsList.addAll(o.getCon());
                    adapter.notifyDataSetChanged();
                    if (!o.getCon().isEmpty()) {
                        // Moves the cursor only when rows arrived; an empty page leaves fId where
                        // it was.
                        fId = o.getCon().get(o.getCon().size() - 1).getBrokeId();
                    }
                }
                setvBrokelist();
                // The no-more toast needs a non-"0" cursor and an empty page. A first load that
                // returns nothing keeps fId at "0" and only shows the placeholder.
                if (!fId.equals("0")) {
                    if (o.getCon() == null || o.getCon().size() == 0) {
                        YToast.shortToast(context, context.getResources().getString(R.string.no_more_date_to_load));
                    }

                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
            }
        });
    }

    // 我的爆料列表
    private void getMyBrokeNewsList() {
        // Same flow as the community feed, but the request uses the anchor user id and the anchor
        // flag instead of the user id.
        new BrokeNewsApi().getMyBrokeNewsList(context, fId, UserInfo.getAnchorpersonUserId(), UserInfo.isAnchorPerson(), new CallBack<BrokeNewsListBean>(context) {
            @Override
            public void onResultOk(BrokeNewsListBean o) {
                super.onResultOk(o);
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
                if (isRefresh) {
                    brokeNewsList.clear();
                }
                if (o.getCon() != null) {
                    brokeNewsList.addAll(o.getCon());
                    adapter.notifyDataSetChanged();
                    if (!o.getCon().isEmpty()) {
                        fId = o.getCon().get(o.getCon().size() - 1).getBrokeId();
                    }
                }
                setvBrokelist();
                if (!fId.equals("0")) {
                    if (o.getCon() == null || o.getCon().size() == 0) {
                        YToast.shortToast(context, context.getResources().getString(R.string.no_more_date_to_load));
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
            }
        });
    }

    // 无爆料
    public void setvBrokelist() {
        if (brokeNewsList.isEmpty()) {
            vBrokelistNone.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
        } else {
            vBrokelistNone.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void onEvent(BrokeNewsRefreshEvent event) {
        // Only type 0 triggers a reload, and it goes back to the first page whichever list this
        // fragment shows.
        if (event.getType() == 0) {
            fId ="0";
            isRefresh = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
