/*
 * Shows a column's content list. onCreate reads the columnId and programId extras and builds the
 * list with an adapter over the shared dataList. It then asks LiveInteractiveApi for the items.
 * The callback refills dataList in place and notifies the adapter, so the adapter must keep the
 * same list instance that initView hands it.
 */
package com.calvetia.reducefat.module.live.chatroom.content;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.live.mode.ColumnContentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class ColumnContentActivity extends AppActivity {

    private Context context;
    private String columnId;
    private String programId;
    /**
     * Shared by reference with ColumnContentAdapter. It is cleared and refilled rather than
     * reassigned, which is how the adapter sees each new response.
     */
    private List<ColumnContentBean.ConBean> dataList = new ArrayList<>();
    private ColumnContentAdapter contentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloumn_content);
        context = this;
        columnId = getIntent().getStringExtra("columnId");
        programId = getIntent().getStringExtra("programId");
        initHeader("内容");
        // initView must run before initData, because the response callback calls
        // notifyDataSetChanged on contentAdapter, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        contentAdapter = new ColumnContentAdapter(context, dataList);
        listView.setAdapter(contentAdapter);
    }

    private void initData() {
        LiveInteractiveApi liveInteractiveApi = new LiveInteractiveApi();
        liveInteractiveApi.getColumnContent(context, columnId, programId, new CallBack<ColumnContentBean>(context) {
            @Override
            public void onResultOk(ColumnContentBean result) {
                super.onResultOk(result);
                // A null result or a null content list leaves the current items on screen. A
                // non-null but empty list clears them.
                if (result != null) {
                    if (result.getCon() != null) {
                        dataList.clear();
                        dataList.addAll(result.getCon());
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
