/*
 * Shows a pager of anchor columns, one page per column, each with a live play/pause control or a
 * countdown to air time. Pages are built from the bound list in instantiateItem. Their initial
 * play state is read from the shared XlPlayerService, and play taps go to PlayerUtil and MyPlayer.
 * The left and right arrows report the page position and direction to an IPositionClickListener,
 * which the host must set before an arrow is tapped.
 */
package com.calvetia.reducefat.module.anchor.info;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.anchor.bean.AnchorColumnInfo;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.List;

/**
 * Each page is a freshly inflated view, used as its own key object, so isViewFromObject and
 * destroyItem work on the view directly.
 */
public class LivePagerAdapter extends PagerAdapter{
    private List<AnchorColumnInfo.ConBean> list;
    private Context context;
    IPositionClickListener listener;
    LivePagerAdapter(Context mContext,List<AnchorColumnInfo.ConBean> list) {
        this.list = list;
        this.context = mContext;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
        // so each page's play icon is recomputed from the service's current state.
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v=View.inflate(context, R.layout.radio_play_bar,null);
        // The root view is tagged with its page position so a caller can find the page for a given
        // index.
        v.setTag(position);
        final ImageView ivLeft=v.findViewById(R.id.iv_left);
        final ImageView ivRight=v.findViewById(R.id.iv_right);
        TextView tvRadio24Name=v.findViewById(R.id.tv_radio24_name);
        TextView tvLiveName=v.findViewById(R.id.tv_live_name);
        final ImageView ivPlay=v.findViewById(R.id.iv_play);
        // play button tag: "-1" not started, "1" playing, "0" paused
        if (XlPlayerService.instance!=null&&XlPlayerService.instance.getState()==1
                &&XlPlayerService.instance.getCurPlayUrl().equals(list.get(position).getBroadcastPlayUrl())){
            ivPlay.setTag("1");
            ivPlay.setImageResource(R.drawable.img_pause);
        }else {
            ivPlay.setTag("-1");
            ivPlay.setImageResource(R.drawable.img_play);
        }

        ImageView ivPlayBg=v.findViewById(R.id.iv_play_bg);

        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        tvRadio24Name.setText(list.get(position).getColumnName());
        // With two or more logos the second one is the background; with one, the first. An empty
        // list sets no image and leaves the inflated default, while a null list uses the fallback
        // drawable.
        if (list.get(position).getLogoList()!=null){
            if (list.get(position).getLogoList().size()>1){
                YPic.with(context).into(ivPlayBg).load(list.get(position).getLogoList().get(1).getUrl());
            }else if (list.get(position).getLogoList().size()==1){
                YPic.with(context).into(ivPlayBg).load(list.get(position).getLogoList().get(0).getUrl());
            }
        }else{
            ivPlayBg.setImageResource(R.drawable.icon_radio_24_live_bg);
        }

        // An interval of 0 means the column is on air. A positive interval is the time until it
        // airs, formatted for the label. A negative interval matches neither branch, so the button
        // and label keep their inflated state.
        if (list.get(position).getInterval()==0){
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag cycles "-1" → "1" → "0" → "1". Only "-1" starts a new stream. "0"
                    // resumes the shared player instead of reconnecting. If the service has moved to
                    // another stream, the tag goes back to "-1".
                    if (XlPlayerService.instance!=null&&!TextUtils.equals(XlPlayerService.instance.getCurPlayUrl(),
                            list.get(position).getBroadcastPlayUrl())){
                        ivPlay.setTag("-1");
                    }
                    if (ivPlay.getTag().equals("-1")){
                        PlayerUtil.fastZhiboPlay(context,
                                list.get(position).getBroadcastId(),"",
                                list.get(position).getBroadcastPlayUrl(),
                                list.get(position).getProgramId(),
                                list.get(position).getColumnName(),
                                false
                        );
                        ivPlay.setImageResource(R.drawable.img_pause);
                        ivPlay.setTag("1");
                    }else if (ivPlay.getTag().equals("1")){
                        MyPlayer.getInstance(context).mPause();
                        ivPlay.setImageResource(R.drawable.img_play);
                        ivPlay.setTag("0");
                    }else if (ivPlay.getTag().equals("0")){
                        MyPlayer.getInstance(context).play();
                        ivPlay.setImageResource(R.drawable.img_pause);
                        ivPlay.setTag("1");
                    }
                }
            });
            tvLiveName.setText("正在直播");
        }else if (list.get(position).getInterval()>0){
            ivPlay.setVisibility(View.GONE);
            tvLiveName.setText("距离直播还有："+TimerUtils.douToTime(list.get(position).getInterval()));
        }
        // The first page hides the left arrow and the last page hides the right one; with a single
        // column both are hidden.
        if (position==0){
            ivLeft.setVisibility(View.GONE);
        }
        if (position==list.size()-1){
            ivRight.setVisibility(View.GONE);
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after pages are built still
                // takes effect.
                listener.onClick(position,false);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position,true);
            }
        });
        container.addView(v);
        return v;
    }

    /**
     * right is true for the right arrow and false for the left, and postion is the page that was
     * showing.
     */
    interface IPositionClickListener{
        public void onClick(int postion,boolean right);
    }

    public IPositionClickListener getListener() {
        return listener;
    }

    public void setListener(IPositionClickListener listener) {
        this.listener = listener;
    }
}
