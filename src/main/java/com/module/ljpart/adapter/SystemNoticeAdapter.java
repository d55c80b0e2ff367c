/*
 * Lists system notices as four rows of the notice item layout; nothing is stored per row, because
 * the view holder keeps no views and binding sets nothing, so the count alone decides what
 * appears.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.ljpart.R;

public class SystemNoticeAdapter extends BaseRecyclerAdapter<SystemNoticeAdapter.SystemNoticeViewHolder> {
    private Context context;

    public SystemNoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SystemNoticeViewHolder getViewHolder(View view, int viewType) {
        return new SystemNoticeViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(SystemNoticeViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and the RecyclerView adds the
        // row itself.
        return LayoutInflater.from(context).inflate(R.layout.module_lj_item_system_notice, parent, false);
    }

    @Override
    public SystemNoticeViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new SystemNoticeViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Four rows regardless of data; changing the list length means changing this constant.
        return 4;
    }


    public class SystemNoticeViewHolder extends RecyclerView.ViewHolder {

        public SystemNoticeViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
