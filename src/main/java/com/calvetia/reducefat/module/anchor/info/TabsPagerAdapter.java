/*
 * Pairs a list of fragments with a list of page titles for a ViewPager, serving page i from both
 * lists at the same index. As a FragmentStatePagerAdapter it saves and drops off-screen fragments'
 * state instead of keeping every page alive.
 */
package com.calvetia.reducefat.module.anchor.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页适配器：第 i 页显示 fragments.get(i)，标题为 titles.get(i)（TabLayout 用）。
 * 排行榜切换类型时会用新的 fragments 重新 new 一个适配器，所以页面不按位置复用旧 Fragment。
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public TabsPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs an entry for every fragment
        // index or getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
