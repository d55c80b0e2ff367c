/*
 * Shows a pull-to-refresh list of broadcast entries fetched through ListenApi and starts playback
 * of a tapped entry. onCreate hands recommendList to the adapter and then calls getRadiolList,
 * which is also the refresh handler. Each successful response replaces the contents of that same
 * list in place and notifies the adapter, so the activity and the adapter must keep sharing one
 * list instance.
 */
package com.calvetia.reducefat.module.listen;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.listen.ListenApi;
import com.calvetia.reducefat.Api.listen.ListenRadioBean;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.play.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class ListenRadioActivity extends AppActivity {

    ListenRadioAdapter listenRadioAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView         listview;

    /**
     * Owned by this activity and passed to the adapter by reference; it is only cleared and
     * refilled, never reassigned.
     */
    List<RecommendBean.ConBean> recommendList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_radio);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRadiolList();
            }
        });
        listview = findViewById(R.id.list_view);
        listenRadioAdapter = new ListenRadioAdapter(this, recommendList);
        listview.setAdapter(listenRadioAdapter);
        listenRadioAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                // The tapped album is handed to PlayerUtil along with the same label that is used
                // as the header title.
                PlayerUtil.playAlbumOrSong(ListenRadioActivity.this, "听广播", album);
            }
        });
        initHeader("听广播");
        playBtnView = findViewById(R.id.play_btn);
        getRadiolList();
    }

    /**
     * 获取广播资源列表
     */
    public void getRadiolList() {
        new ListenApi().getAirResourceList(this, new CallBack<ListenRadioBean>(this) {
            @Override
            public void onResultOk(ListenRadioBean result) {
                super.onResultOk(result);
                // A null con leaves the previous entries on screen, but the adapter is still
                // notified and the spinner stopped below.
                if (result.getCon() != null) {
                    recommendList.clear();
                    recommendList.addAll(result.getCon());
                }
                listenRadioAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                // The empty-result path also has to stop the spinner, or a pull-to-refresh that
                // returns nothing would keep spinning.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
