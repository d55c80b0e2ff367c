/*
 * Provides banner pages to a looping RollPagerView: getRealCount reports the size of the banner
 * list, and getView builds a full-size ImageView for a position and has Glide load that banner's
 * URL into it. The list object passed in is kept, so setDatas changes the caller's list too.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.brinonor.library.rx.bean.home.BannerList;

import java.util.List;

public class ImageLoopAdapter extends LoopPagerAdapter {
    private Context mContext;
    private List<BannerList> bannerLists;

    public ImageLoopAdapter(Context mContext, RollPagerView viewPager, List<BannerList> bannerLists) {
        super(viewPager);
        this.mContext = mContext;
        this.bannerLists = bannerLists;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty list leaves the page blank instead of calling get on it.
        if (bannerLists.size() > 0) {
            Glide.with(mContext).load(bannerLists.get(position).getUrl()).into(view);
        }
        return view;
    }

    @Override
    public int getRealCount() {
        return bannerLists.size();
    }

    public void setDatas(List<BannerList> bannerLists) {
        // Refilled in place rather than replaced, so the reference shared with the caller stays
        // valid.
        this.bannerLists.clear();
        this.bannerLists.addAll(bannerLists);
        notifyDataSetChanged();
    }

}
