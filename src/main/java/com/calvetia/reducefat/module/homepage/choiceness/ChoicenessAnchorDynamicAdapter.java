/*
 * List adapter for a feed of posts in which each row shows an avatar, name, counts, text and time.
 * The row body depends on the item's link type. Type 0 shows a grid of pictures when the item has
 * an image list, and type 1 shows a link box that opens a web page. getView reuses rows through a
 * ViewHolder stored as the view tag. Every listener reads the item again from the shared list when
 * it is clicked, so the list must still hold that position then.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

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

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.comment.GridPicAdapter;
import com.calvetia.reducefat.view.AtMostGridView;

import java.io.Serializable;
import java.util.List;

public class ChoicenessAnchorDynamicAdapter extends BaseAdapter {

    private Context context;

    /**
     * Used directly by every method; a null list fails in getCount.
     */
    private List<RecommendBean.ConBean.DetailListBean> list;

    public ChoicenessAnchorDynamicAdapter(Context context,List<RecommendBean.ConBean.DetailListBean> list){
        this.context = context;
        this.list = list;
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
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are cached in the holder. A recycled row instead has
        // its grid and link box hidden first, so content from a previous item does not leak into
        // this one.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.radio_anchordynamic_item,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.linkIcon = (ImageView) convertView.findViewById(R.id.iv_link_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLinkTitle = (TextView) convertView.findViewById(R.id.tv_link_title);

            holder.tvPraiseNum = (TextView) convertView.findViewById(R.id.tv_praise_num);
            holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.gradView = (AtMostGridView) convertView.findViewById(R.id.gradview_photo);
            holder.rlLink = (RelativeLayout) convertView.findViewById(R.id.rl_link);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            holder.gradView.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
        }

        // With no logo, the placeholder is set directly so a recycled row does not keep the
        // previous avatar.
        if (!TextUtils.isEmpty(list.get(position).getLogo())){
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(holder.icon).placeHolder(R.drawable.default_no).load(list.get(position).getLogo());
        }else{
            holder.icon.setImageResource(R.drawable.default_no);
        }
        holder.tvName.setText(list.get(position).getUserNames());
        holder.tvPraiseNum.setText(String.valueOf(list.get(position).getClickCount()));
        holder.tvCommentNum.setText(String.valueOf(list.get(position).getCommentCount()));
        holder.tvContent.setText(list.get(position).getDescriptions());
        // Set on every bind, so the text never grows past six lines whatever the row showed
        // before.
        holder.tvContent.setMaxLines(6);
        holder.tvTime.setText(list.get(position).getCreateTime());
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
                // The post's radio id is passed as the anchor id of the detail screen.
                intent.putExtra("anchorId",list.get(position).getRadioId());
                context.startActivity(intent);
            }
        });
        // For a recycled row whose new item has link type 0 but a null image list, the grid and
        // link box both stay hidden. A link type other than 0 or 1 also leaves both hidden on
        // recycled rows.
        if (list.get(position).getLinkType()==0){
            holder.rlLink.setVisibility(View.GONE);
            if (list.get(position).getImgList()!=null){
                holder.gradView.setVisibility(View.VISIBLE);
                // A fresh GridPicAdapter is built on every bind and replaces whatever adapter the
                // reused grid had.
                GridPicAdapter picAdapter = new GridPicAdapter(context,list.get(position).getImgList());
                holder.gradView.setAdapter(picAdapter);
                holder.gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // Opens the picture viewer at the tapped picture. The outer position
                        // selects the post and position1 selects the picture within it. The cast
                        // requires the image list object to be Serializable, or it throws
                        // ClassCastException.
                        context.startActivity(new Intent(context, BigImageActivity.class)
                                .putExtra("position", position1)
                                .putExtra("list", (Serializable) list.get(position).getImgList()));
                    }
                });
                holder.gradView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        // Returns false for every touch on an invalid grid position.
                        return false;
                    }
                });
            }
        }else if (list.get(position).getLinkType()==1){
            holder.rlLink.setVisibility(View.VISIBLE);
            holder.gradView.setVisibility(View.GONE);
            holder.tvLinkTitle.setText(list.get(position).getName());
            if (!TextUtils.isEmpty(list.get(position).getVideoLogo())){
                YPic.with(context).into(holder.linkIcon).load(list.get(position).getVideoLogo());
            }else{
                // Clears the picture so a recycled row does not show the previous link icon.
                holder.linkIcon.setImageDrawable(null);
            }
            holder.rlLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,MusicHtmlActivity.class);
                    // The link URL is opened with the post's descriptions text as the page title.
                    intent.putExtra("htmlurl",list.get(position).getLinkUrl());
                    intent.putExtra("htmltitle",list.get(position).getDescriptions());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder{
        private ImageView icon,linkIcon;
        private TextView tvName,tvPraiseNum,tvCommentNum,tvContent,tvTime;
        private TextView tvLinkTitle;
        private AtMostGridView gradView;
        private RelativeLayout rlLink;

    }
}
