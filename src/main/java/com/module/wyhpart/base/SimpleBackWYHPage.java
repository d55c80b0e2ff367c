/*
 * Maps each numeric page code to an appbar title string resource and a fragment class. The number
 * is what travels between screens: UIWYHHelper stores it in an Intent extra, and getPageByValue
 * turns it back into a constant. The setters change the single shared enum constant, so a change
 * is seen by every caller in the process.
 */
package com.module.wyhpart.base;

import com.module.wyhpart.R;
import com.module.wyhpart.fragment.DiscoverDetailFragment;
import com.module.wyhpart.fragment.DiscoverInsideType2Fragment;
import com.module.wyhpart.fragment.DiscoverTopAllFragment;
import com.module.wyhpart.fragment.HotCityFragment;
import com.module.wyhpart.fragment.HotTalkFragment;
import com.module.wyhpart.fragment.MeasureBodyAllDataFragment;
import com.module.wyhpart.fragment.MeasureDataReportFragment;
import com.module.wyhpart.fragment.MineDynamicListFragment;
import com.module.wyhpart.fragment.PopularityFragment;
import com.module.wyhpart.fragment.PublishDynamicsFragment;

public enum SimpleBackWYHPage {
    POPULARITY(1, R.string.module_wyh_popularity, PopularityFragment.class),
    DISCOVERINSIDETYPE2(2, R.string.module_wyh_discover_inside_type2, DiscoverInsideType2Fragment.class), //发现submodel2
    HOTTALK(3, R.string.module_wyh_hottalk, HotTalkFragment.class),   //热议话题
    HOTCITY(4, R.string.module_wyh_hotcity, HotCityFragment.class),   //热点城市
    PUBLISH(5, R.string.module_wyh_publish, PublishDynamicsFragment.class),   //发布动态
    DISCOVERDETAIL(6, R.string.module_wyh_discover_talk_detail, DiscoverDetailFragment.class),   //动态
    MEASUREREPORT(7, R.string.module_wyh_measure_report, MeasureDataReportFragment.class),   //测量报告submodel
    MINEDYNAMIC(8, R.string.module_wyh_mine_dynamic, MineDynamicListFragment.class),   //我的动态submodel
    MEASUREBODYALL(9, R.string.module_wyh_measure_report_all, MeasureBodyAllDataFragment.class),   //本次测量身体全部报告
    DISCOVERTOPALL(10, R.string.module_wyh_discover_top_all, DiscoverTopAllFragment.class),   //发现-首页

    ;
    /**
     * Codes must stay unique across constants, because lookup returns the first constant whose
     * code matches.
     */
    private int value;
    /**
     * String resource id for the appbar title, not the text itself.
     */
    private int title;// appbar标题
    private Class<?> clz;// fragment名字

    SimpleBackWYHPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing the code at runtime changes both what the jump helpers write into the Intent and
     * what getPageByValue can find afterwards.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order. A code with no match, such as 0 or 11, returns
     * null, so callers must check the result before using it.
     */
    public static SimpleBackWYHPage getPageByValue(int val) {
        for (SimpleBackWYHPage page : values())
            if (page.getValue() == val) return page;
        return null;
    }
}
