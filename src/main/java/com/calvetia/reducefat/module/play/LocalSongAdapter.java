/*
 * Lists completed downloads in a ListView by reading the task list straight from the
 * DownloadService singleton on every call, without keeping a copy of its own. getCount reports
 * zero while the service or its list is missing. getView shows each row's name and highlights the
 * row whose song id matches the song now held in Constants.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;

public class LocalSongAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private LayoutInflater layoutInflater;

    /**
     * 构造函数
     *
     * @param con
     */
    public LocalSongAdapter(Context con) {
        context = con;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (DownloadService.mInstance == null) {
            return 0;
        }
        if (DownloadService.mInstance.getCompleteTasks() == null) {
            return 0;
        }
        return DownloadService.mInstance.getCompleteTasks().size();
    }

    /**
     * Returns the position itself, not the task, so callers look the task up in the service's
     * completed list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: a holder is built and tagged once for each inflated view, and later
        // binds reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.play_playbox_item1, null);
            holder.name = (TextView) convertView.findViewById(R.id.playbox_name_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (DownloadService.mInstance != null) {
            // The background and text color are set on every bind, because a recycled row may
            // still carry the previous row's colors.
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.name.setText(DownloadService.mInstance.getCompleteTasks().get(position).getName());
            // The highlight applies only while a song is set and its id equals this task's song
            // id. For example, if curSong's id matches the task at position 2, only that row gets
            // the button color.
            if(Constants.curSong!=null&&DownloadService.mInstance.getCompleteTasks().get(position).getSongId().equals(Constants.curSong.getId())){
                holder.name.setTextColor(context.getResources().getColor(R.color.button_bg_yes));
            }else {
                holder.name.setTextColor(context.getResources().getColor(R.color.font_gray));
            }
        }
        return convertView;
    }

    private final class ViewHolder {
        private LinearLayout layout;
        public TextView name;
    }

}
