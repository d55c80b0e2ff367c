/*
 * Fills one column's album grid: each cell shows the album logo, loaded at 108 by 108 with the
 * default image as placeholder, and the album name. The play icon of each cell hands that album
 * and the cell view to the MPlayAlbum listener. ClassifyContentAdapter sets that listener right
 * after it constructs this adapter.
 */
package com.calvetia.reducefat.components.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.classify.OldClassificationBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class ClassifyItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    // 数组
    private List<OldClassificationBean.columnItem.albumDetailItem> jcArray;
    private MPlayAlbum mPlayAlbum;

    public ClassifyItemAdapter(Context con, List<OldClassificationBean.columnItem.albumDetailItem> arr) {
        context = con;
        inflater = LayoutInflater.from(context);
        jcArray = arr;
    }

    @Override
    public int getCount() {
        // The album list must not be null; a column without one fails here.
        return jcArray.size();
    }

    @Override
    public Object getItem(int position) {
        return jcArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.classify_gridview_item, null);
            viewHolder.image = (YImageView) convertView.findViewById(R.id.classify_gridview_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.classify_gridview_title);
            viewHolder.playImg = (ImageView) convertView.findViewById(R.id.classify_gridview_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset to the default image first so a recycled cell does not show the previous album's
        // logo while the new one loads.
        viewHolder.image.setImageResource(R.drawable.default_play);
        YPic.with(context).placeHolder(R.drawable.default_play).resize(108, 108).into(viewHolder.image).skipMemory()
                .load(jcArray.get(position).getLogo());
        viewHolder.name.setText(jcArray.get(position).getAlbumName());
        // The cell view is kept in a final local so the click listener can pass it to the play
        // callback.
        final View tempView = convertView;
        viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs a new listener with its own captured position, replacing the
                // one from the cell's previous position.
                mPlayAlbum.play(jcArray.get(position), tempView);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        public YImageView image;
        public TextView name;
        public ImageView playImg;

    }

    public MPlayAlbum getmPlayAlbum() {
        return mPlayAlbum;
    }

    public void setmPlayAlbum(MPlayAlbum mPlayAlbum) {
        this.mPlayAlbum = mPlayAlbum;
    }

    public interface MPlayAlbum {
        void play(OldClassificationBean.columnItem.albumDetailItem album, View view);
    }
}
