/*
 * Shows a song's anchors as a row of cells, each with a name and a circular 26×26 avatar. Tapping
 * a cell opens that anchor's detail screen only when the entry is flagged as an anchor. The list
 * comes straight from the caller and is not copied, and a null list produces no cells.
 */
package com.calvetia.reducefat.module.single;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;

import java.util.List;

/**
 * 单曲更多弹窗中的主播列表
 */

public class AlbumMoreAdapter extends RecyclerView.Adapter<AlbumMoreAdapter.MyViewHolder> {
    Context context;
    List<AnchorpersonListEntity> anchorpersonList;

    public AlbumMoreAdapter(Context context, List<AnchorpersonListEntity> anchorpersonList) {
        this.context = context;
        this.anchorpersonList = anchorpersonList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_more_anchorhead, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position must be within the list; the cell's name and avatar come from the entry at that
        // index.
        holder.album_more_anchor_name.setText(anchorpersonList.get(position).getAnchorpersonName());
        YPic.with(context).into(holder.album_more_anchor_headimage).resize(26,26).shape(YPic.Shape.CIRCLE).load(anchorpersonList.get(position).getAnchorpersonPic());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries whose flag equals "1" are clickable through to the detail screen; a
                // null flag or any other value makes the tap do nothing.
                if(anchorpersonList.get(position).getIsAnchorPerson() != null && anchorpersonList.get(position).getIsAnchorPerson().equals("1")){
                    Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
                    // The detail screen receives the anchor's id under the key "anchorId".
                    intent.putExtra("anchorId",anchorpersonList.get(position).getAnchorpersonId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so onBindViewHolder is never asked for an index.
        return anchorpersonList !=null ? anchorpersonList.size(): 0;
    }

    /**
     * Looks up the avatar and name views once per inflated cell so each bind only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView album_more_anchor_headimage;
        TextView album_more_anchor_name;
        public MyViewHolder(View view) {
            super(view);
            album_more_anchor_headimage = (ImageView)view.findViewById(R.id.album_more_anchor_headimage);
            album_more_anchor_name = (TextView)view.findViewById(R.id.album_more_anchor_name);
        }
    }
}
