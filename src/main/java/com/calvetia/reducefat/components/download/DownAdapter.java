/*
 * Renders DownloadTask rows for a list view, reusing each row's views through a ViewHolder tag.
 * The isLoading flag is fixed at construction, so one adapter instance always shows either
 * progress rows or size rows. getView rereads each task on every call, so notifying the adapter
 * after the list or tasks change refreshes the text.
 */
package com.calvetia.reducefat.components.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 下载列表适配器。isLoading为true时（进行中）显示状态和进度，否则显示文件大小。
 */
public class DownAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<DownloadTask> list;
    private boolean isLoading;

    public DownAdapter(Context context, List<DownloadTask> list, boolean isLoading) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.isLoading = isLoading;
    }

    public List<DownloadTask> getList() {
        // Returns the adapter's own list, not a copy.
        return list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getItem and getView are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_download_task, null);
            holder.name = (TextView) convertView.findViewById(R.id.download_item_name);
            holder.describe = (TextView) convertView.findViewById(R.id.download_item_describe);
            holder.state = (TextView) convertView.findViewById(R.id.download_item_state);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
            convertView.setTag(holder);
        } else {
            // Recycled row: the holder saved with setTag avoids repeated findViewById calls.
            holder = (ViewHolder) convertView.getTag();
        }
        DownloadTask task = list.get(position);
        holder.name.setText(task.getName());
        holder.describe.setText(task.getDescribe());
        if (isLoading) {
            // Example: 3,145,728 of 10,485,760 bytes gives 30; while total is still 0 the percent
            // is 0 instead of dividing by zero.
            int percent = task.getTotal() > 0 ? (int) (task.getLoaded() * 100 / task.getTotal()) : 0;
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setMax(100);
            holder.progress.setProgress(percent);
            holder.state.setText(getStateText(task, percent));
        } else {
            holder.progress.setVisibility(View.GONE);
            // Bytes to megabytes with one decimal: 5,767,168 bytes gives 5.5M; the decimal mark
            // follows the default locale.
            holder.state.setText(String.format("%.1fM", task.getTotal() / 1024f / 1024f));
        }
        return convertView;
    }

    private String getStateText(DownloadTask task, int percent) {
        switch (task.getState()) {
            case DownloadTask.STATE_LOADING:
                // Only the loading text uses the percent.
                return "下载中 " + percent + "%";
            case DownloadTask.STATE_WAITING:
                return "等待中";
            case DownloadTask.STATE_PAUSE:
                return "已暂停";
            case DownloadTask.STATE_ERROR:
                return "下载失败";
            case DownloadTask.STATE_COMPLETE:
                return "已完成";
            default:
                // Any other state, such as STATE_NONE, shows no text.
                return "";
        }
    }

    static class ViewHolder {
        TextView name;
        TextView describe;
        TextView state;
        ProgressBar progress;
    }
}
