/*
 * Backs the photo grid with the caller's image list plus one trailing add tile, so the count is
 * always size + 1. Photo tiles decode the file at each path and show a delete icon that removes
 * that entry from the shared list and refreshes the grid. The add tile hides its image once the
 * list holds maxNum entries. A new view is inflated on every getView call.
 */
package com.calvetia.reducefat.components.brokenews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.play.reply.Image;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Image> imageList = new ArrayList<Image>();
    private int maxNum;

    public PhotoAdapter(Context context, List<Image> imageList, int maxNum) {
        this.context = context;
        // Keeps the caller's list itself, so removals made here are seen by the activity, and
        // additions made there show up here after notifyDataSetChanged.
        this.imageList = imageList;
        this.maxNum = maxNum;
    }

    @Override
    public int getCount() {
        return imageList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not an Image.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_photo_gridview, null);
        holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
        holder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        view.setTag(holder);

        if(position == imageList.size()) {
            // 最后一项为添加图片按钮，达到上限时隐藏
            holder.image.setImageResource(R.drawable.new_topic_add_image);
            holder.ivDelete.setVisibility(View.GONE);
            // For example, with maxNum 9 and nine photos, position 9 is the add tile and its image
            // is hidden, while its grid cell remains.
            if (position == maxNum) {
                holder.image.setVisibility(View.GONE);

            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of
            // each decoded photo; the photo is still decoded at full size.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;//设置图片可抖动
            Bitmap curImage = BitmapFactory.decodeFile(imageList.get(position).path, options);
            holder.image.setImageBitmap(curImage);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile gets this listener too, but its position equals the list size, so
                // it never removes anything.
                if(position < imageList.size()) {
                    imageList.remove(position);
                    PhotoAdapter.this.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageView ivDelete;
    }
}
