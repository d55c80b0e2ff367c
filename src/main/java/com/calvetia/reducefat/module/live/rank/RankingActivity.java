/*
 * Shows ranking lists that are not tied to an anchor. It reads rankingType from the Intent, picks
 * the screen title from rankNameList, and fills a ViewPager with four RankingFragment pages for
 * day, week, month and total through initFragment. Choosing a name in the popup maps its position
 * to a RankType constant and rebuilds the pages, and the help icon opens showExplanationDialog.
 * initData must run before initView, because the title lookup and initFragment read the lists that
 * initData fills.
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

public class RankingActivity extends AppActivity implements View.OnClickListener{

    private Context context;
    private String rankingType;
    private ImageView imgQuestion;
    private TextView tvRankTitle;
    private LinearLayout llyRank;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<String> dateList = new ArrayList<>();
    private List<String> rankNameList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        context = this;

        initData();

        initView();

    }

    private void initData() {
        rankingType = getIntent().getStringExtra("rankingType");

        // Both initView and the popup rely on these indices. Indices 0 and 2 pair with "5" and
        // "3", which RankingFragment loads as column rankings. Indices 1 and 3 pair with "RMB" and
        // "JF", which it loads as anchor rankings.
        rankNameList.add("栏目收听榜");
        rankNameList.add("主播现金榜");
        rankNameList.add("栏目点赞榜");
        rankNameList.add("主播" + Constants.scoreName + "榜");

        dateList.add("日");
        dateList.add("周");
        dateList.add("月");
        dateList.add("总");
    }

    private void initFragment() {

        // Cleared so the list holds exactly the four new pages; a new TabsPagerAdapter then
        // replaces the old one.
        fragments.clear();
        // Uses the two-argument getInstance, so no anchorId is stored and RankingFragment loads
        // anchor rankings rather than fan rankings for "RMB" and "JF".
        fragments.add(RankingFragment.getInstance(RankType.DAY, rankingType));
        fragments.add(RankingFragment.getInstance(RankType.WEEK, rankingType));
        fragments.add(RankingFragment.getInstance(RankType.MONTH, rankingType));
        fragments.add(RankingFragment.getInstance(RankType.TOTAL, rankingType));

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

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With four pages, a limit of 4 keeps every page alive, so swiping between tabs does not
        // recreate fragments and fetch their data again.
        viewPager.setOffscreenPageLimit(4);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(tabLayout.MODE_FIXED);

        // The type maps to a title index: "RMB" to 1, "JF" to 3, "3" to 2 and "5" to 0. Any other
        // value leaves the title from the layout.
        if ("RMB".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(1));
        } else if ("JF".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(3));
        } else if ("3".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(2));
        } else if ("5".equals(rankingType)){
            tvRankTitle.setText(rankNameList.get(0));
        }

        initFragment();

    }

    public PopupWindow createPopupWindow(Context context, View view) {

        View rankView = View.inflate(context, R.layout.popup_window_rank_names, null);

        // A new window is built on every tap, 196 wide after Util.dip2px and dropped 20 pixels
        // below the rank title; the background lets an outside touch dismiss it.
        final PopupWindow window = new PopupWindow(rankView, Util.dip2px(context, 196), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        window.showAsDropDown(view, 0,20);

        ListView listView = (ListView) rankView.findViewById(R.id.list_view);
        listView.setAdapter(new RankNamesAdapter(context, rankNameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tvRankTitle.setText(rankNameList.get(position));

                // Positions follow the order of rankNameList. For example, tapping the third entry
                // (position 2) sets RankType.PRAISE and reloads all four date tabs with it.
                if (position == 1) {
                    rankingType = RankType.RMB;
                } else if (position == 3) {
                    rankingType = RankType.JF;
                } else if (position == 2) {
                    rankingType = RankType.PRAISE;
                } else if (position == 0) {
                    rankingType = RankType.LISTEN;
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

            // The help icon opens the explanation dialog.
            case R.id.img_question:
                showExplanationDialog();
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
        TextView tvAnchorRank = (TextView) view.findViewById(R.id.tv_anchor_rank);
        // The text is built at runtime so it can include Constants.scoreName.
        tvAnchorRank.setText("给你喜欢的主播打赏后，根据主播收" +
                "到礼物对应的金额或" + Constants.scoreName + "进行排列后的榜单。");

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
