package com.calvetia.reducefat.module.qa.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvetia.reducefat.Api.qa.model.QAClassifyListBean;

import java.util.List;

/**
 * One page per question category, titled with the category's name. The list is the caller's own,
 * changed in place and followed by notifyDataSetChanged.
 */
public class QATabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<QAClassifyListBean.ConBean> classifyList;

    public QATabFragmentAdapter(FragmentManager fm, Context context, List<QAClassifyListBean.ConBean> classifyList) {
        super(fm);
        this.classifyList = classifyList;
    }

    @Override
    public Fragment getItem(int position) {
        return QAMainListFragment.getInstance(classifyList.get(position).getClassifyId());
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifyList.get(position).getClassifyName();
    }
}
