/*
 * Shows one ranking list for a single date range, choosing the request and the adapter from its
 * arguments. The arguments are set by one of two getInstance factories and read in onCreateView.
 * "RMB" or "JF" loads fan rankings when an anchorId was given and anchor rankings otherwise, while
 * "3" or "5" loads column rankings. Each loader fills the list the chosen adapter was built with
 * and then notifies that adapter, so the three list fields are the adapters' backing data.
 */
package com.calvetia.reducefat.module.live.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.FansListBean;
import com.calvetia.reducefat.Api.rank.AnchorRankBean;
import com.calvetia.reducefat.Api.rank.ColumnRankBean;
import com.calvetia.reducefat.Api.rank.RankApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends AppFragment {
    /**
     * Read from the arguments in onCreateView rather than stored at construction, so the values
     * survive when the fragment is recreated from its saved arguments.
     */
    private String dateType;
    private String rankingType;
    private String anchorId;

    private Context context;
    private ListView listView;

    private ColumnRankAdapter columnRankAdapter;
    private AnchorRankAdapter anchorRankAdapter;
    private FansRankAdapter fansRankAdapter;

    /**
     * 栏目榜数据集合
     */
    public List<ColumnRankBean.ColumnRankItem> columnRankList = new ArrayList<>();

    /**
     * 主播榜数据集合
     */
    public List<AnchorRankBean.AnchorRankItem> anchorRankList = new ArrayList<>();

    /**
     * 粉丝榜数据集合
     */
    public List<FansListBean.FansBean> fansRankList = new ArrayList<>();

    /**
     * Stores no anchorId, so onCreateView reads null and takes the anchor or column branch.
     */
    public static RankingFragment getInstance(String dateType, String rankingType) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dateType", dateType);
        bundle.putString("rankingType", rankingType);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    /**
     * Stores the anchorId, which sends "RMB" and "JF" to the fan ranking request.
     */
    public static RankingFragment getInstance(String anchorId, String dateType, String rankingType) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putString("dateType", dateType);
        bundle.putString("rankingType", rankingType);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating views and for the network calls, which only run after the fragment is
        // attached.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_ranking, null);

        listView = (ListView) view.findViewById(R.id.rank_list_view);

        // 空视图
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // If rankingType matches no branch, no adapter is set, and ListView then shows this empty
        // view; it also shows it when the loaded list is empty.
        listView.setEmptyView(tvEmpty);

        anchorId = getArguments().getString("anchorId");
        dateType = getArguments().getString("dateType");
        rankingType = getArguments().getString("rankingType");

        if ("RMB".equals(rankingType) || "JF".equals(rankingType)) {

            // anchorId decides between fan and anchor rankings, and only the three-argument
            // getInstance sets it.
            if (anchorId != null) {
                fansRankAdapter = new FansRankAdapter(context, fansRankList, rankingType);
                listView.setAdapter(fansRankAdapter);
                initFansData();
            } else {
                anchorRankAdapter = new AnchorRankAdapter(context, anchorRankList, rankingType);
                listView.setAdapter(anchorRankAdapter);
                initAnchorData();
            }

        } else if("3".equals(rankingType) || "5".equals(rankingType)) {

            columnRankAdapter = new ColumnRankAdapter(context, columnRankList, rankingType);
            listView.setAdapter(columnRankAdapter);

            initColumnData();

        }

        return view;
    }

    private void initAnchorData() {
        new RankApi().getAnchorRanking(context, rankingType, dateType, new CallBack<AnchorRankBean>(context) {
            @Override
            public void onResultOk(AnchorRankBean result) {
                super.onResultOk(result);

                // A null con leaves the current rows unchanged. The list is cleared and refilled
                // in place rather than replaced, because the adapter holds this same list object.
                if (result.getCon() == null) return;
                anchorRankList.clear();
                anchorRankList.addAll(result.getCon());
                anchorRankAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initColumnData() {
        new RankApi().getColumnRanking(context, rankingType, dateType, new CallBack<ColumnRankBean>(context) {
            @Override
            public void onResultOk(ColumnRankBean result) {
                super.onResultOk(result);

                // The same in-place refill as the anchor loader, so columnRankAdapter sees the new
                // rows.
                if (result.getCon() == null) return;
                columnRankList.clear();
                columnRankList.addAll(result.getCon());
                columnRankAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initFansData() {
        new AnchorListApi().getFansRankings(context, anchorId, dateType, rankingType, new CallBack<FansListBean>(context) {
            @Override
            public void onResultOk(FansListBean result) {
                super.onResultOk(result);

                // The same in-place refill; FansRankAdapter reads fansRankList directly, so the
                // notify call is enough to redraw.
                if (result.getCon() == null) return;
                fansRankList.clear();
                fansRankList.addAll(result.getCon());
                fansRankAdapter.notifyDataSetChanged();
            }
        });
    }
}
