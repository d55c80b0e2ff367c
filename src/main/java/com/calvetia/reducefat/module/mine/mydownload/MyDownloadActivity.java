/*
 * Hosts a completed-downloads fragment and an in-progress fragment in one FrameLayout, switched by
 * two text tabs. onCreate sets the layout, binds the views, sets the header title, then styles tab
 * 0 and sets up the fragments. initFragment reuses the fragments found under the tags "complete"
 * and "loading" after a recreation, otherwise adds new ones, and then shows the completed list.
 * Each tab tap restyles both tabs and shows one fragment while hiding the other.
 */
package com.calvetia.reducefat.module.mine.mydownload;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

public class MyDownloadActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.complete_txt)
    TextView completeTxt;
    @Bind(R.id.loading_txt)
    TextView loadingTxt;
    @Bind(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    private DownloadCompleteFragment downloadCompleteFragment;
    private DownloadLoadingFragment downloadLoadingFragment;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        ButterKnife.bind(this);
        initHeader("我的下载");
        titleLine.setVisibility(View.GONE);
        initView();
    }

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    protected void LoadFram() {
    }

    @Override
    protected void InitView() {

    }

    /**
     * 初始化视图
     */
    private void initView() {
        completeTxt.setOnClickListener(this);
        loadingTxt.setOnClickListener(this);
        // Tab 0 styling matches initFragment, which also shows the completed fragment first.
        setTab(0);//默认选中completeTxt
        initFragment();//初始化Fragment
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        downloadCompleteFragment = (DownloadCompleteFragment) fragmentManager.findFragmentByTag("complete");
        downloadLoadingFragment = (DownloadLoadingFragment) fragmentManager.findFragmentByTag("loading");
        // If either tag lookup fails, fresh instances of both are made and added under those tags;
        // both stay added in the same container, and only show and hide switch which one is seen.
        if (downloadCompleteFragment == null || downloadLoadingFragment == null) {
            downloadCompleteFragment = DownloadCompleteFragment.getInstance();
            downloadLoadingFragment = DownloadLoadingFragment.getInstance();
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        fragmentManager.beginTransaction()
                .add(R.id.fragment_layout, downloadLoadingFragment, "loading")
                .add(R.id.fragment_layout, downloadCompleteFragment, "complete")
                .commitAllowingStateLoss();
        }

        //初始化完成后，需要隐藏downloadLoadingFragment，显示downloadCompleteFragment
        fragmentManager.beginTransaction().show(downloadCompleteFragment).hide(downloadLoadingFragment).commitAllowingStateLoss();
    }

    /**
     * 设置选项卡样式
     * @param index 索引
     */
    private void setTab(int index) {
        //移除选中
        completeTxt.setTextColor(getResources().getColor(R.color.tab_normal_font));
        completeTxt.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        loadingTxt.setTextColor(getResources().getColor(R.color.tab_normal_font));
        loadingTxt.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        //设置选中样式
        switch (index) {
            // Any index other than 0 or 1 leaves both tabs in the normal colors set above.
            case 0://已完成
                completeTxt.setTextColor(getResources().getColor(R.color.tab_selected_font));
                completeTxt.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
                break;
            case 1://进行中
                loadingTxt.setTextColor(getResources().getColor(R.color.tab_selected_font));
                loadingTxt.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Taps from any other view are ignored; fragmentManager and both fragments are set by
        // initFragment during onCreate, before any tap can arrive.
        if (v == completeTxt) {
            setTab(0);
            fragmentManager.beginTransaction().show(downloadCompleteFragment).hide(downloadLoadingFragment).commitAllowingStateLoss();
        } else if (v == loadingTxt) {
            setTab(1);
            fragmentManager.beginTransaction().show(downloadLoadingFragment).hide(downloadCompleteFragment).commitAllowingStateLoss();
        }
    }


}
