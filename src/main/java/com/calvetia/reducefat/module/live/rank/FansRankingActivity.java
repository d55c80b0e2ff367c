/*
 * Shows one anchor's fan reward rankings as four ViewPager tabs for day, week, month and total.
 * Each tab is a RankingFragment built from the anchor id and ranking type read from the launching
 * Intent. onCreate must run initData before initView, because initView picks the title from
 * rankNameList and then calls initFragment, which needs the date labels and the pager views.
 * Tapping the title area opens a popup listing the two ranking names; picking one sets rankingType
 * and rebuilds all four fragments through initFragment.
 */
package com.calvetia.reducefat.module.live.rank;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.rank.RankType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.anchor.info.TabsPagerAdapter;
import com.calvetia.reducefat.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FansRankingActivity extends AppActivity implements View.OnClickListener{

    private Context context;
    private String rankingType;
    private ImageView imgQuestion;
    private TextView tvRankTitle;
    private LinearLayout llyRank;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles, in the same order as the fragments added in initFragment, so index 0 labels the
     * DAY page.
     */
    private List<String> dateList = new ArrayList<>();
    private List<String> rankNameList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;
    private String anchorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ranking);

        context = this;

        initData();

        initView();

    }

    private void initData() {
        // Either extra may be absent. If anchorId is null, RankingFragment loads anchor rankings
        // instead of fan rankings.
        rankingType = getIntent().getStringExtra("rankingType");
        anchorId = getIntent().getStringExtra("anchorId");

        // The index order matters: the popup's item click maps position 0 and position 1 to the
        // two ranking types, and initView uses the same indices for the title.
        rankNameList.add("现金打赏排行榜");
        rankNameList.add(Constants.scoreName + "打赏排行榜");

        dateList.add("日");
        dateList.add("周");
        dateList.add("月");
        dateList.add("总");
    }

    private void initFragment() {

        // The list is cleared first so it holds exactly the four new pages. Each call also makes a
        // new TabsPagerAdapter, so a change of type reloads every date tab with the current
        // rankingType.
        fragments.clear();
        fragments.add(RankingFragment.getInstance(anchorId,RankType.DAY, rankingType));
        fragments.add(RankingFragment.getInstance(anchorId, RankType.WEEK, rankingType));
        fragments.add(RankingFragment.getInstance(anchorId, RankType.MONTH, rankingType));
        fragments.add(RankingFragment.getInstance(anchorId, RankType.TOTAL, rankingType));

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(),  dateList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initView() {

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        llyRank = (LinearLayout) findViewById(R.id.lly_rank);
        llyRank.setOnClickListener(this);

        tvRankTitle = (TextView) findViewById(R.id.tv_rank_title);

        imgQuestion = (ImageView) findViewById(R.id.img_question);
        imgQuestion.setOnClickListener(this);
        // The help icon is hidden on this screen.
        imgQuestion.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With four pages, a limit of 4 keeps every page alive, so swiping between tabs does not
        // recreate fragments and fetch their data again.
        viewPager.setOffscreenPageLimit(4);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(tabLayout.MODE_FIXED);

        // If rankingType is neither "RMB" nor "JF", the title stays as the layout provides it.
        if ("RMB".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(0));
        } else if ("JF".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(1));
        }

        initFragment();

    }

    public PopupWindow createPopupWindow(Context context, View view) {

        View rankView = View.inflate(context, R.layout.popup_window_rank_names, null);

        // A new window is built on every tap. Its width is 196 converted by Util.dip2px, its
        // height wraps the list, and it drops 20 pixels below the anchor view, which is the rank
        // title.
        final PopupWindow window = new PopupWindow(rankView, Util.dip2px(context, 196), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background is set so that the focusable, outside-touchable window can be dismissed by
        // touching outside it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        window.showAsDropDown(view, 0,20);

        ListView listView = (ListView) rankView.findViewById(R.id.list_view);
        listView.setAdapter(new RankNamesAdapter(context, rankNameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tvRankTitle.setText(rankNameList.get(position));

                // Position 0 is the first name in rankNameList and position 1 is the second,
                // matching the indices initView uses for "RMB" and "JF".
                if (position == 0) {
                    rankingType = RankType.RMB;
                } else if (position == 1) {
                    rankingType = RankType.JF;
                }

                initFragment();

                window.dismiss();
            }
        });

        return window;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.lly_rank:
                createPopupWindow(context, tvRankTitle);
                break;
        }
    }

    public void showExplanationDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        // The dialog is shown before setContentView, because AlertDialog installs its own content
        // when it is first shown and would replace a view set earlier.
        dialog.show();
        View view = View.inflate(context, R.layout.rank_explanation_dialog, null);
        dialog.setContentView(view);

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
