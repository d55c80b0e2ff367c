/*
 * Builds footer views for the live interactive screen. One view is a broadcast grid with a "more"
 * link to the full radio list, and the other is an anchor ranking entry. Each call inflates a
 * fresh view with no parent, and the context passed in is used both to inflate views and to start
 * the activities opened on tap.
 */
package com.calvetia.reducefat.module.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvetia.reducefat.Api.live.mode.LiveInteractiveBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.listen.RadioListActivity;
import com.calvetia.reducefat.module.live.rank.RankingActivity;
import com.calvetia.reducefat.view.AtMostGridView;

import java.util.List;

/**
 *
 * 此类为直播互动界面Footer的管理
 */

public class LiveFooterViewManager {
    private Context context;


    public LiveFooterViewManager(Context context) {
        this.context = context;
    }

    /**
     * 直播互动界面的广播专区
     */
    public View getBroadcastView(int layout, String sectionName, List<LiveInteractiveBean.BroadcastSectionBean.BroadcastDetailsBean> broadcastList){
        View view = View.inflate(context, R.layout.live_interactive_broadcast_footer, null);
        AtMostGridView gridView = (AtMostGridView) view.findViewById(R.id.grid_view);
        TextView tvTitle = (TextView) view.findViewById(R.id.choice_title_txt);
        View layoutMore=view.findViewById(R.id.choice_more);

        // The title is always the fixed text set here.
        tvTitle.setText("频道推荐");
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioListActivity.class);
                context.startActivity(intent);
            }
        });
        // Layout 1 uses four columns and any other value uses three, matching how
        // BroadcastGridAdapter sizes its cells for the same flag.
        if(layout==1){
            gridView.setNumColumns(4);
        }else{
            gridView.setNumColumns(3);
        }
        gridView.setAdapter(new BroadcastGridAdapter(context,broadcastList,layout));
        return view;
    }

    /**
     * 主播排行
     */
    public View getAnchorRankView(){
        View view = View.inflate(context, R.layout.live_interactive_anchor_rank_footer, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RankingActivity.class);
                // Ranking type "5" is passed so that RankingActivity opens on the anchor ranking.
                intent.putExtra("rankingType","5");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
