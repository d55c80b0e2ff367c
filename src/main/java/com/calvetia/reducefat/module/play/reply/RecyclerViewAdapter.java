/*
 * Shows a list of local image files in a RecyclerView, each with a delete button. The adapter
 * keeps the caller's list reference, so removals made here change that list. After each removal it
 * refreshes every row and calls the IdeleteImage callback, which must be set through
 * setIdeleteImage before any delete tap.
 */
package com.calvetia.reducefat.module.play.reply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetia.reducefat.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    Context context;
    List<Image> cUrImages;
    IdeleteImage ideleteImage;

    public RecyclerViewAdapter(Context context, List<Image> cUrImages) {
        this.context = context;
        this.cUrImages = cUrImages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.imageview_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Built on every bind; memory caching is off, so bound images are not kept in
        // ImageLoader's memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .build();

        ImageLoader.getInstance().displayImage("file://"+cUrImages.get(position).path, holder.cur_image,options);
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                // every row, so the remaining rows get their new positions.
                cUrImages.remove(position);
                notifyDataSetChanged();
                ideleteImage.deleteImage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cUrImages.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView cur_image;
        ImageView image_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            cur_image = (ImageView)itemView.findViewById(R.id.cur_image);
            image_delete = (ImageView)itemView.findViewById(R.id.image_delete);
        }
    }
    public IdeleteImage getIdeleteImage(){
        return this.ideleteImage;
    }

    public void setIdeleteImage(IdeleteImage ideleteImage1){
        this.ideleteImage = ideleteImage1;
    }
    public interface IdeleteImage{
        void deleteImage();
    }
}
