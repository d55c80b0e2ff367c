/*
 * A pager adapter whose pages are standalone image views that act as their own keys:
 * instantiateItem inflates and adds a page, destroyItem removes it, and isViewFromObject matches
 * the two.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 播放页的封面翻页：每页一张歌曲封面。歌曲没有封面时用专辑封面。
 * 列表是 PlaySongActivity 自己的 songList，换专辑时原地替换内容后 notifyDataSetChanged，
 * 所以 getItemPosition 返回 POSITION_NONE 让每页重建。
 */
public class PlaySongAdapter extends PagerAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference, so changes made there show after notifyDataSetChanged.
     */
    private List<AlbumInfoBean.AlbumSongInfo> list;

    public PlaySongAdapter(Context context, List<AlbumInfoBean.AlbumSongInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the container receives it through addView below.
        View view = View.inflate(context, R.layout.item_play_song_page, null);
        ImageView image = (ImageView) view.findViewById(R.id.play_song_page_image);
        String logo = list.get(position).getLogoUrl();
        // Falls back to the current album's cover only when the song has no logo and an album is
        // set. The placeholder shows while the picture loads.
        if (TextUtils.isEmpty(logo) && Constants.curAlbum != null) {
            logo = Constants.curAlbum.getLogoUrl();
        }
        YPic.with(context).into(image).placeHolder(R.drawable.default_play).load(logo);
        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
