/*
 * Binds one row per song for the album download checklist and owns the per-row tick toggle. For
 * each row it first asks the DownloadService singleton for a task with the song's id: a task in
 * state 1, 2 or 3 shows a progress bar, state 4 shows the complete icon, and both force the song's
 * ifDownload to 0 so it can no longer be ticked. Otherwise the row is drawn from ifDownload alone.
 * Toggling a row changes the shared song object, redraws the list and then calls the
 * OnSelectListener so the activity can update its buttons.
 */
package com.calvetia.reducefat.module.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;

import java.util.ArrayList;

public class AlbumDownloadAdapter extends BaseAdapter {

    /**
     * Optional; toggles still work when it is null, the host is simply not told.
     */
    OnSelectListener onSelectListener;

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<AlbumInfoBean.AlbumSongInfo> songList;

    public AlbumDownloadAdapter(Context context, ArrayList<AlbumInfoBean.AlbumSongInfo> songList) {
        this.context = context;
        this.songList = songList;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return songList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are inflated once and their widgets cached in the tag through ViewHolder, so each bind
     * below must set every widget's state again.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.album_download_item, null);
            viewHolder.album_download_item_progress = (ProgressBar) convertView.findViewById(R.id.album_download_item_progress);
            viewHolder.album_download_item_status = (ImageView) convertView.findViewById(R.id.album_download_item_status);
            viewHolder.album_download_item_image = (ImageView) convertView.findViewById(R.id.album_download_item_image);
            viewHolder.album_download_item_name = (TextView) convertView.findViewById(R.id.album_download_item_name);
            viewHolder.album_download_item_replynum = (TextView) convertView.findViewById(R.id.album_download_item_replynum);
            viewHolder.album_download_item_count = (TextView) convertView.findViewById(R.id.album_download_item_count);
            viewHolder.album_download_item_duration = (TextView) convertView.findViewById(R.id.album_download_item_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Stays null when the service is not running, which sends the row to the ifDownload-only
        // branch below.
        DownloadTask tempTask = null;

        if (DownloadService.mInstance != null) {
            tempTask = DownloadService.mInstance.getTask((songList.get(position)).getId());
        }

        if (tempTask != null &&
                (tempTask.getState() == 1
                        || tempTask.getState() == 2
                        || tempTask.getState() == 3)) {
            viewHolder.album_download_item_progress.setVisibility(View.VISIBLE);
            viewHolder.album_download_item_status.setVisibility(View.INVISIBLE);
            // Written during binding: once a song has a task in progress it is set to 0, which
            // blocks its toggle and keeps select-all in the activity from touching it.
            songList.get(position).setIfDownload(0);
            viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
        } else if (tempTask != null && tempTask.getState() == 4) {
            viewHolder.album_download_item_progress.setVisibility(View.GONE);
            viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
            viewHolder.album_download_item_status.setImageResource(R.drawable.ic_download_load_complete);
            songList.get(position).setIfDownload(0);
            viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
        } else {
            // No task in states 1 to 4: a row at 0 shows the clear_search icon with grey text, a
            // row at 1 the unticked icon and any other value the ticked icon, both with brown
            // text.
            if (songList.get(position).getIfDownload() == 0) {
                viewHolder.album_download_item_progress.setVisibility(View.GONE);
                viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
                viewHolder.album_download_item_status.setImageResource(R.drawable.clear_search);
                viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
            } else if (songList.get(position).getIfDownload() == 1) {
                viewHolder.album_download_item_progress.setVisibility(View.GONE);
                viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
                viewHolder.album_download_item_status.setImageResource(R.drawable.pd_not_select);
                viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
            } else {
                viewHolder.album_download_item_progress.setVisibility(View.GONE);
                viewHolder.album_download_item_status.setVisibility(View.VISIBLE);
                viewHolder.album_download_item_status.setImageResource(R.drawable.pd_select);
                viewHolder.album_download_item_name.setTextColor(context.getResources().getColor(R.color.font_brown));
            }
        }

        // A new listener is set on every bind, so a recycled view always toggles the song at its
        // current position. Clicks on a row at 0 do nothing; otherwise 1 and 2 swap, so a row at 1
        // becomes 2, the list redraws and the activity counts its ticked rows again.
        viewHolder.album_download_item_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songList.get(position).getIfDownload() != 0) {
                    if (songList.get(position).getIfDownload() == 1) {
                        songList.get(position).setIfDownload(2);
                    } else {
                        songList.get(position).setIfDownload(1);
                    }
                    notifyDataSetChanged();
                    if (onSelectListener != null) {
                        onSelectListener.onSelectClick();
                    }
                }
            }
        });

        // Artwork, name, reply count, listen count and duration are set on every bind so a
        // recycled row never shows an earlier song's data.
        YPic.with(context).into(viewHolder.album_download_item_image).resize(40, 40).load(songList.get(position).getLogoUrl());
        viewHolder.album_download_item_name.setText(songList.get(position).getName());
        viewHolder.album_download_item_replynum.setText(String.valueOf(songList.get(position).getReplyNum()));
        viewHolder.album_download_item_count.setText(String.valueOf(songList.get(position).getListenNum()));

        viewHolder.album_download_item_duration.setText(songList.get(position).getDuration());
        return convertView;
    }

    private final class ViewHolder {
        public ProgressBar album_download_item_progress;
        public ImageView album_download_item_status;
        public ImageView album_download_item_image;
        public TextView album_download_item_name;
        public TextView album_download_item_replynum;
        public TextView album_download_item_count;
        public TextView album_download_item_duration;
    }

    /**
     * Implemented by the host to react after a row's ifDownload has been toggled and the list
     * redrawn.
     */
    public interface OnSelectListener {
        public void onSelectClick();
    }

}
