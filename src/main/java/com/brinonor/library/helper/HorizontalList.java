/*
 * Shows a horizontally scrolling row of cards built from AnchorRankingBean lists, in one of two
 * card styles. Each call to setAttentionUrl or setArticleUrl clears the single inner container and
 * inflates one card per list entry. Each clickable view in a card is tagged with its zero-based
 * index. Clicks on those views come back to onClick, which reads the index from the tag and
 * forwards it with the clicked view's id to the listener set by setOnPageClickListener. Clicks
 * made while no listener is set are dropped.
 */
package com.brinonor.library.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinonor.library.R;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalList extends HorizontalScrollView implements View.OnClickListener {

    private Context context;//上下文对象
    private LinearLayout container;
    /**
     * Built once in init from dimension resources and shared by every card of the matching style:
     * dimen_105 wide for attention cards, dimen_240 wide for article cards, both filling the
     * height.
     */
    private LinearLayout.LayoutParams linearLayoutParams, linearLayoutParams_Type2;//内部LinearLayout布局属性

    private List<AnchorRankingBean> noticeList;//公告列表

    /**
     * Receives the clicked view's id and the card's index in the list last passed to a setter, so
     * one callback can tell an image tap from an attention-text tap.
     */
    public interface OnADPageClickListener {
        void onPageClick(int id,int position);
    }

    private OnADPageClickListener mADPageClickListener;

    public HorizontalList(Context context) {
        super(context);
        init();
    }

    public HorizontalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor; the container is this view's only child, as
     * HorizontalScrollView allows just one, and every card goes inside it.
     */
    private void init() {
        context = getContext();
        container = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(params);
        addView(container);
        linearLayoutParams = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dimen_105), LayoutParams.MATCH_PARENT);
        linearLayoutParams_Type2 = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dimen_240), LayoutParams.MATCH_PARENT);
        noticeList = new ArrayList<>();
        setHorizontalScrollBarEnabled(false);//设置横向滚动条不可见
        setSmoothScrollingEnabled(true);//设置平滑滚动
    }

    //循环插入进来
    private LinearLayout makeLinearLayoutInside() {
        // Inflates the attention card layout into a new vertical, centred wrapper with
        // attachToRoot true, so the inflated root becomes child 0 of the wrapper.
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_discover_attention, linearLayout, true);
        return linearLayout;
    }

    /**
     * Same as makeLinearLayoutInside but with the article layout and the wider dimen_240 params.
     */
    private LinearLayout makeLinearLayoutInside_Type2() {
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(linearLayoutParams_Type2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_discover_article, linearLayout, true);
        return linearLayout;
    }

    public void setAttentionUrl(List<AnchorRankingBean> noticeList) {
        this.noticeList = noticeList;
        // Removing the old cards first means repeated calls replace the row rather than append to
        // it.
        container.removeAllViews();
        int i = 0;
        for (AnchorRankingBean notice : noticeList) {
            LinearLayout linearLayout = makeLinearLayoutInside();
            container.addView(linearLayout);
            // Relies on the layout's root being a LinearLayout whose first three children are the
            // image, the name text and the attention text in that order; a different order in the
            // XML makes these casts throw.
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
            CircleImageView imageView = (CircleImageView) linearLayout1.getChildAt(0);
            TextView textView_name = (TextView) linearLayout1.getChildAt(1);
            TextView textView_attention = (TextView) linearLayout1.getChildAt(2);
            imageView.setOnClickListener(this);
            textView_attention.setOnClickListener(this);
            // A null icon shows the bundled default picture; otherwise Glide loads the icon,
            // caching it on disk with DiskCacheStrategy.ALL.
            if (notice.getIcon() != null) {
                Glide.with(context).load(notice.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.def_pic);
            }
            // Concatenating with an empty string turns a null nickname into the text "null" rather
            // than passing null to setText.
            textView_name.setText(notice.getNickName() + "");
            // The image and the attention text share index i, for example both get 2 on the third
            // entry; onClick tells them apart by view id.
            imageView.setTag(i);
            textView_attention.setTag(i);
            i++;
        }
    }

    /**
     * Builds one wide article card per entry; the entries' fields are not read here, only their
     * count sets how many cards appear.
     */
    public void setArticleUrl(List<AnchorRankingBean> noticeList) {
        this.noticeList = noticeList;
        container.removeAllViews();
        int i = 0;
        for (AnchorRankingBean anchorRankingBean : noticeList) {
            LinearLayout linearLayout = makeLinearLayoutInside_Type2();
            container.addView(linearLayout);
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
            // The whole inflated card root is the click target and carries the card's index as its
            // tag.
            linearLayout1.setOnClickListener(this);
            linearLayout1.setTag(i);
            i++;
        }
    }


    @Override
    public void onClick(View v) {
        // Each view given this listener was tagged with an Integer index by a setter, so the cast
        // holds.
        Integer position = (Integer) v.getTag();
        if (mADPageClickListener != null) {
            mADPageClickListener.onPageClick(v.getId(),position);
        }
    }

    /**
     * Passing null stops clicks from being forwarded.
     */
    public void setOnPageClickListener(OnADPageClickListener l) {
        this.mADPageClickListener = l;
    }


}
