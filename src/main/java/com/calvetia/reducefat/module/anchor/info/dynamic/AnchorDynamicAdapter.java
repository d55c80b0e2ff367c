/*
 * Renders an anchor's feed of posts in a list. Each row shows an avatar, name, counts, text and
 * time, plus either an image grid (type "0") or a link card (type "1"). getView reuses rows
 * through a ViewHolder and rebinds every field and listener per position. A post's author sees a
 * delete control, which sends a server delete and drops the post from the shared list on success.
 * Taps on the avatar are forwarded to an optional GotoAnchorDetail callback.
 */
package com.calvetia.reducefat.module.anchor.info.dynamic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.anchor.bean.AnchorDynamicListBean;
import com.calvetia.reducefat.Api.dynamic.DynamicApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.comment.GridPicAdapter;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostGridView;

import java.io.Serializable;
import java.util.List;

/**
 * The list is held by reference, so removals in deleteDynamic also change the caller's list.
 */
public class AnchorDynamicAdapter extends BaseAdapter {
    private List<AnchorDynamicListBean.ConBean> list;
    private Context context;
    public AnchorDynamicAdapter(Context context,List<AnchorDynamicListBean.ConBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not stay with a post once rows shift after a
        // delete.
        return position;
    }
    private GotoAnchorDetail gotoAnchorDetail;
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v==null){
            holder = new ViewHolder();
            v=View.inflate(context,R.layout.radio_anchordynamic_item,null);
            holder.icon=v.findViewById(R.id.iv_icon);
            holder.linkIcon=v.findViewById(R.id.iv_link_icon);
            holder.tvName=v.findViewById(R.id.tv_name);
            holder.tvLinkTitle=v.findViewById(R.id.tv_link_title);
            holder.tvPraiseNum=v.findViewById(R.id.tv_praise_num);
            holder.tvCommentNum=v.findViewById(R.id.tv_comment_num);
            holder.tvContent=v.findViewById(R.id.tv_content);
            holder.tvDeleteTop=v.findViewById(R.id.tv_delete_top);
            holder.tvTime=v.findViewById(R.id.tv_time);
            holder.gradView=v.findViewById(R.id.gradview_photo);
            holder.rlLink=v.findViewById(R.id.rl_link);
            v.setTag(holder);
        }else {
            holder= (ViewHolder) v.getTag();
            // A recycled row may have shown the other post type, so both the grid and the link
            // card are hidden before this post's type decides which one to show.
            holder.gradView.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
        }
        // Clearing the drawable when there is no avatar stops a recycled row from keeping the
        // previous post's picture.
        if (!TextUtils.isEmpty(list.get(position).getAnchorImg()))
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(holder.icon).load(list.get(position).getAnchorImg());
        else
            holder.icon.setImageDrawable(null);
        holder.tvName.setText(list.get(position).getAnchorName());
        holder.tvPraiseNum.setText(list.get(position).getPraiseCount()+"");
        holder.tvCommentNum.setText(list.get(position).getCommentNum()+"");
        holder.tvContent.setText(list.get(position).getContent());
        holder.tvContent.setMaxLines(6);
        holder.tvTime.setText(TimerUtils.getFormatTime(list.get(position).getCreateTime()));
        // The delete control appears only when a user is logged in and the post's anchor id equals
        // the user's anchorperson id. In every other case it is hidden, so a recycled row never
        // keeps it from an earlier post.
        if (Constants.userMode!=null&&Constants.isLogin){
            if (list.get(position).getAnchorId().equals(Constants.userMode.getAnchorpersonId())){
                holder.tvDeleteTop.setVisibility(View.VISIBLE);
            }else {
                holder.tvDeleteTop.setVisibility(View.GONE);
            }
        }else {
            holder.tvDeleteTop.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because each one captures this bind's position; a
        // listener from a recycled row would point at the old post.
        holder.tvDeleteTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDynamic(position);
            }
        });
        if (list.get(position).getType().equals("0")){
            holder.rlLink.setVisibility(View.GONE);
            // A type "0" post with a null image list leaves the grid hidden. Tapping image n opens
            // the viewer at index n with the post's whole image list.
            if (list.get(position).getImgList()!=null){
                holder.gradView.setVisibility(View.VISIBLE);
                GridPicAdapter picAdapter = new GridPicAdapter(context,list.get(position).getImgList());
                holder.gradView.setAdapter(picAdapter);
                holder.gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                        context.startActivity(new Intent(context, BigImageActivity.class)
                                .putExtra("position",item).putExtra("list", (Serializable) list.get(position).getImgList()));
                    }
                });
                holder.gradView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        // Returning false reports that the touch on empty grid space was not
                        // handled.
                        return false;
                    }
                });
            }

        }else if (list.get(position).getType().equals("1")){
            holder.rlLink.setVisibility(View.VISIBLE);
            holder.gradView.setVisibility(View.GONE);
            holder.tvLinkTitle.setText(list.get(position).getTitle());
            if (!TextUtils.isEmpty(list.get(position).getCover()))
                YPic.with(context).into(holder.linkIcon).load(list.get(position).getCover());
            else
                holder.linkIcon.setImageDrawable(null);
            holder.rlLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", list.get(position).getLinkUrl());
                    intent.putExtra("htmltitle",list.get(position).getTitle());
                    context.startActivity(intent);
                }
            });
        }
        // Tapping the avatar does nothing until setGotoAnchor has supplied a callback.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotoAnchorDetail!=null){
                    gotoAnchorDetail.onClickFavoriteSong(position);
                }
            }
        });
        return v;
    }

    /**
     * The post at the bind-time position is captured when the request is sent. That post is
     * removed only when the server answers rt == 1. notifyDataSetChanged then rebinds every row,
     * so later rows pick up their shifted positions.
     */
    private void deleteDynamic(final int position) {
        final AnchorDynamicListBean.ConBean bean = list.get(position);
        // The delete request carries both the post id and its anchor id.
        new DynamicApi().delAnchorDynamic(context, bean.getId(), bean.getAnchorId(), new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if (result.getRt()==1){
                    // Removing the captured bean rather than the index drops the right post even
                    // if rows have shifted since the request was sent.
                    list.remove(bean);
                    notifyDataSetChanged();
                    YToast.shortToast(context,"删除成功！");
                }
            }

            @Override
            public void onNull() {
                // A null response only runs the base handling, and the post stays in the list.
                super.onNull();
            }
        });
    }
    public void setGotoAnchor(GotoAnchorDetail gotoAnchorDetail){
        this.gotoAnchorDetail=gotoAnchorDetail;
    }
    public interface GotoAnchorDetail{
        public void onClickFavoriteSong(int position);
    }
    /**
     * Holds the row's child views so rebinding a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        private TextView tvCommentNum;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvPraiseNum;
        private TextView tvContent;
        private TextView tvDeleteTop;
        private TextView tvLinkTitle;
        private ImageView icon;
        private ImageView linkIcon;
        private AtMostGridView gradView;
        private RelativeLayout rlLink;
    }
}
