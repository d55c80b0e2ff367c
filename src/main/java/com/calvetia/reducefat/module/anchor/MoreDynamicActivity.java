/*
 * Shows a pageable list of anchor dynamics for one broadcast and plate taken from the launching
 * intent. InitView builds the list, its row and avatar click handlers and the pull-to-refresh
 * frame, then loads the first page. Every request passes fId as a cursor. A value of "0" fetches
 * the first page and replaces the list, while any other value appends the next page. After each
 * non-empty page fId becomes the id of its last item, so a pull down restarts at "0" and a pull up
 * continues from there.
 */
package com.calvetia.reducefat.module.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.AnchorDynamicListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicAdapter;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多动态
 */
public class MoreDynamicActivity extends AppActivity {

    /**
     * Shared with the adapter; the response handler changes it in place and then notifies.
     */
    private List<AnchorDynamicListBean.ConBean> dynamicList = new ArrayList<>();
    private AnchorDynamicAdapter anchorDynamicAdapter;
    private ListView listView;
    private String broadcastId;
    private String plateName;
    private String fId = "0";

    private PtrClassicFrameLayout ptrFrameLayout;
    private String plateId;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_more_dynamic);
        // Any of the three extras may be absent and then stays null, going into the header and
        // requests as is.
        broadcastId = getIntent().getStringExtra("broadcastId");
        plateId = getIntent().getStringExtra("plateId");
        plateName = getIntent().getStringExtra("plateName");
    }

    @Override
    protected void InitView() {
        listView = (ListView) findViewById(R.id.list_view);
        initHeader(plateName);

        anchorDynamicAdapter = new AnchorDynamicAdapter(this, dynamicList);
        listView.setAdapter(anchorDynamicAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MoreDynamicActivity.this, AnchorDynamicDetailActivity.class);
                intent.putExtra("dynamicId", dynamicList.get(i).getId());
                intent.putExtra("anchorId", dynamicList.get(i).getAnchorId());
                startActivity(intent);
            }
        });
        // The adapter reports the row position of a tapped avatar, used here to open that anchor's
        // profile.
        anchorDynamicAdapter.setGotoAnchor(new AnchorDynamicAdapter.GotoAnchorDetail() {
            @Override
            public void onClickFavoriteSong(int pos) {
                Intent intent = new Intent(MoreDynamicActivity.this, AnchorInfoDetailActivity.class);
                intent.putExtra("anchorId", dynamicList.get(pos).getAnchorId());
                startActivity(intent);
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getBroadcastAnchorDynamicList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor first makes the response handler clear the list instead of
                // appending.
                fId = "0";
                getBroadcastAnchorDynamicList();
            }
        });

        getBroadcastAnchorDynamicList();
    }

    /**
     * 获取直播间主播动态列表
     */
    private void getBroadcastAnchorDynamicList() {
        String userId;
        // Logged-in requests carry the user id; otherwise Constants.MAC is sent in its place.
        if (Constants.userMode != null) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new AnchorListApi().getBroadcastAnchorDynamicList(this, broadcastId, fId, userId, plateId, new CallBack<AnchorDynamicListBean>(this) {
            @Override
            public void onResultOk(AnchorDynamicListBean bean) {
                super.onResultOk(bean);
                // Stops the frame's progress on every answer, a null one too, so neither pull
                // gesture stays stuck.
                ptrFrameLayout.refreshComplete();
                if (bean.getCon() != null) {
                    // fId is still "0" only on the first load or after a pull down, so only those
                    // replace the list.
                    if (fId.equals("0")) {
                        dynamicList.clear();
                    }
                    dynamicList.addAll(bean.getCon());
                    anchorDynamicAdapter.notifyDataSetChanged();

                    // An empty page leaves fId unchanged, so the next pull up repeats the same
                    // request.
                    if (bean.getCon().size() > 0) {
                        fId = bean.getCon().get(bean.getCon().size() - 1).getId();
                    }
                    // Reached only with a non-null page: a pull up past the end, such as fId "57"
                    // with an empty page, shows the no-more toast, while an empty first page stays
                    // silent.
                    if (!fId.equals("0") && (bean.getCon() == null || bean.getCon().size() == 0)) {
                        YToast.shortToast(MoreDynamicActivity.this, getResources().getString(R.string.no_more_date_to_load));
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

}
