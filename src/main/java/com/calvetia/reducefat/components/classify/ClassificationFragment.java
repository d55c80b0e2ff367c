/*
 * Loads the classification list from the server and shows it in a pull-to-refresh grid whose
 * layout depends on the style code in the response. onCreateView finds the views and installs the
 * listeners, then starts the first load; a pull, or a tap on the failure panel, runs the same load
 * again. Each successful load records the style in modelType, rebuilds the shared list and gives
 * the grid a new adapter, and the item click handler reads modelType and the list to choose which
 * screen to open. An empty result hides the grid and shows the failure panel instead.
 */
package com.calvetia.reducefat.components.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.classify.ClassificationApi;
import com.calvetia.reducefat.Api.classify.ClassificationBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.classify.zhibo.ZhiBoHomePageActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends AppFragment {
    private Context context;//上下文
    private GridView gridView;
    /**
     * The same list object is handed to each adapter, so clear and addAll below change what the
     * current adapter reads before it is replaced.
     */
    private List<ClassificationBean.ClassifyItemBean> list = new ArrayList<>();//数据源
    /**
     * Stays null until the first load whose style code is "1" or "2"; the click handler compares
     * it with those codes.
     */
    private String modelType;//模型
    private LinearLayout llFailed;
    private PtrClassicFrameLayout ptrFrameLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classification_layout, null);
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.grid_view);
        llFailed = (LinearLayout) view.findViewById(R.id.ll_failed);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the grid is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The load's callbacks call refreshComplete, which closes the pull header.
                initData();
            }
        });
        //加载失败 点击重试
        llFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (modelType.equals("1")) {
                    // In style one, position 0 is always the live radio entry inserted by
                    // initData, not a server item.
                    if (position == 0) {//首页直播
                        Intent intent = new Intent(context, ZhiBoHomePageActivity.class);
                        intent.putExtra("title", list.get(position).getName());
                        startActivity(intent);
                    } else {//普通跳转
                        Intent intent = new Intent(context, ClassifyContentActivity.class);
                        // The numeric id is passed as a string; the live entry's -1 never reaches
                        // here because position 0 is handled above.
                        intent.putExtra("channelId", String.valueOf(list.get(position).getId()));
                        intent.putExtra("classifyTitle", list.get(position).getName());
                        startActivity(intent);
                    }
                } else if (modelType.equals("2")) {//直接进自定义页面
                    Intent intent = new Intent(context, CustomClassifyDetailActivity.class);
                    intent.putExtra("name", list.get(position).getName());
                    intent.putExtra("channelId", String.valueOf(list.get(position).getId()));
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // Both callbacks change views, so the fragment's views must exist when the result arrives.
        new ClassificationApi().getClassification(context, new CallBack<ClassificationBean>(context) {
            @Override
            public void onResultOk(ClassificationBean result) {
                super.onResultOk(result);
                if (result != null) {
                    // getDes is compared directly, so a null style code would throw here.
                    if (result.getDes().equals("1")) {//样式一 6个一组
                        //更改背景色
                        ptrFrameLayout.setBackgroundResource(R.color.bg_type_1);
                        modelType = "1";
                        list.clear();
                        // A local entry with id -1 and a fixed name goes first; the adapter gives
                        // position 0 its fixed icon and the click handler opens the live page for
                        // it.
                        ClassificationBean.ClassifyItemBean cBean = new ClassificationBean.ClassifyItemBean();
                        cBean.setName("直播电台");
                        cBean.setId(-1);
                        list.add(cBean);
                        if (result.getCon() != null) {
                            list.addAll(result.getCon());
                        }
                        // Two columns with 3-pixel gaps match the adapter's divider rule, which
                        // treats every six items as one three-row group.
                        gridView.setNumColumns(2);
                        gridView.setHorizontalSpacing(3);
                        gridView.setVerticalSpacing(3);
                        gridView.setPadding(0, 0, 0, 0);
                        ClassificationAdapter adapter = new ClassificationAdapter(context, list, modelType);
                        gridView.setAdapter(adapter);
                    } else if (result.getDes().equals("2")) {//样式二 3个一组
                        ptrFrameLayout.setBackgroundResource(R.color.bg_type_2);
                        modelType = "2";
                        list.clear();
                        if (result.getCon() != null) {
                            list.addAll(result.getCon());
                        }
                        // Three columns with no gaps; the adapter shows no dividers in this style.
                        gridView.setNumColumns(3);
                        gridView.setHorizontalSpacing(0);
                        gridView.setVerticalSpacing(0);
                        gridView.setPadding(0, 0, 0, 0);
                        ClassificationAdapter adapter = new ClassificationAdapter(context, list, modelType);
                        gridView.setAdapter(adapter);
                    }
                }
                // Runs for any successful call; a null result or an unknown style code keeps the
                // previous list and adapter, but the grid is still shown.
                ptrFrameLayout.refreshComplete();
                gridView.setVisibility(View.VISIBLE);
                llFailed.setVisibility(View.GONE);
            }

            @Override
            public void onNull() {
                super.onNull();
                // Ends the refresh even on failure, so the pull header does not stay open.
                ptrFrameLayout.refreshComplete();
                gridView.setVisibility(View.GONE);
                llFailed.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
