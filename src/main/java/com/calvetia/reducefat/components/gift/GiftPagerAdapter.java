/*
 * Splits the full gift list into fixed-size pages for a ViewPager, each page a GridView with its
 * own GiftGridViewAdapter over that page's slice. A tap stores (page, slot) in GiftConstant.point,
 * forces every page to be rebuilt and reports the gift to the GiftListener given at construction.
 */
package com.calvetia.reducefat.components.gift;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calvetia.reducefat.Api.gift.GiftBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private List<GiftBean>  list;
    private Context         context;
    private int             pageSize        = 0;
    private GiftListener    mListener;

    /**
     * The page count is computed only here, so getCount doesn't follow later size changes; for
     * example, 23 gifts with a page length of 10 give ceil(2.3) = 3 pages, and an empty list gives
     * 0.
     */
    GiftPagerAdapter(final Context context, List<GiftBean> list, final GiftListener listener) {
        this.list = list;
        this.context = context;
        this.mListener = listener;

        /**
         * 10个为一组，获取总屏数
         */
        this.pageSize = (int) Math.ceil(list.size() / (float) GiftConstant.PAGE_LENGTH);
    }

    @Override
    public int getCount() {
        return pageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-instantiate every page on
        // notifyDataSetChanged, so other pages lose their outline when a gift elsewhere is chosen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = View.inflate(context, R.layout.pager_gift_grid, null);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);

        final List<GiftBean> giftList = new ArrayList<>();

        int length = GiftConstant.PAGE_LENGTH;            // 每一屏的item数量
        int i = position * length;  // 开始点
        // With 23 gifts and a length of 10, page 2 starts at 20 with 3 remaining, so end becomes
        // 23; on page 0, 23 remain, so end is capped at 10.
        int end = list.size() - i;  // 总数量减去开始点

        // 若最后一屏数量小于length，则填充完所有数量。
        if (end > length) {
            end = i + length;
        } else {
            end = i + end;
        }

        for (int j = i; j < end; j++) {
            giftList.add(list.get(j));
        }

        final GiftGridViewAdapter gridAdapter = new GiftGridViewAdapter(context, giftList, position);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // point is set before the refresh below because rebuilt pages read it while
                // binding; index counts within this page's slice, so the gift is taken from
                // giftList, not list.
                GiftConstant.point.set(position, index);

                notifyDataSetChanged();
                mListener.onGiftSelected(giftList.get(index));

                gridAdapter.notifyDataSetChanged();
            }
        });

        container.addView(v);

        return v;
    }

    /**
     * 【礼物列表】点击接口
     */
    public interface GiftListener {

        /**
         * 若点击礼物，调用此方法
         *
         * @param gift
         */
        void onGiftSelected(GiftBean gift);

    }
}
