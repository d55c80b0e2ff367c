/*
 * Supplies the pages of an expert's question and answer tab pager. With the expert flag set there
 * are two tabs, questions then answers; otherwise there is a single answers tab. getCount and
 * getPageTitle both read the tabs array, so the page count always matches the titles.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class QAExpertTabAdapter extends FragmentStatePagerAdapter {
	private String[] tabs;
	private boolean isExpert = false;
	private String expertId = "";
	
	public QAExpertTabAdapter(FragmentManager fm, Context context, boolean isExpert, String expertId) {
		super(fm);
		this.isExpert = isExpert;
		this.expertId = expertId;
		if (isExpert) {
			tabs = new String[]{"待回答", "已回答"};
		} else {
			tabs = new String[]{"已回答"};
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		// For a non-expert, every position returns the answer fragment. For an expert, position 0
		// returns the question list and 1 returns the answers. Other positions give null, but
		// getCount never exceeds 2.
		return !isExpert ? QAExpertAnswerFragment.getInstance(expertId) : position == 0 ? QAExpertQuestionFragment.getInstance(expertId) :
				position == 1 ? QAExpertAnswerFragment.getInstance(expertId) : null;
	}
	
	@Override
	public int getCount() {
		return tabs.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return tabs[position];
	}
	
}
