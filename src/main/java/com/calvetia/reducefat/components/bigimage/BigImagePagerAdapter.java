/*
 * Gives the full-screen pager one BigImageDetailFragment for each image, built from that
 * position's URL when the pager asks for it. As a FragmentStatePagerAdapter it removes fragments
 * for pages that scroll away and creates them again later.
 */
package com.calvetia.reducefat.components.bigimage;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.ArrayList;

/**
 * 全屏浏览图片数据适合器
 */
public class BigImagePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<ImgListBean> imageList;

    public BigImagePagerAdapter(FragmentManager fm, ArrayList<ImgListBean> imageList) {
        super(fm);
        this.imageList = imageList;
    }

	/**
	 * Saved page state is ignored, so after recreation getItem builds every page fresh.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        String url = imageList.get(position).getUrl();
        return BigImageDetailFragment.newInstance(url);
    }

}
