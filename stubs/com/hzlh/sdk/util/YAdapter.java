// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a live list with one item layout. getView inflates the layout when there is no
 * view to reuse and hands the view to the ViewBind (viewIsNull tells whether it was just inflated).
 */
public class YAdapter<T> extends BaseAdapter {

    /** Fills one item view. */
    public interface ViewBind {
        void bindData(int position, View view, ViewGroup parent, boolean viewIsNull);
    }

    private final Context sdkContext;
    private final List<T> sdkList;
    private final int sdkLayoutId;
    private ViewBind sdkBinder;

    public YAdapter(Context context, List<T> list, int layoutId, ViewBind binder) {
        this.sdkContext = context;
        this.sdkList = list;
        this.sdkLayoutId = layoutId;
        this.sdkBinder = binder;
    }

    public void setBinder(ViewBind binder) {
        this.sdkBinder = binder;
    }

    /** The list the adapter shows (the same object that was passed in). */
    public List<T> getList() {
        return sdkList;
    }

    /** Last element of the list, or null when the list is empty. */
    public T getLastItem() {
        if (sdkList == null || sdkList.isEmpty()) {
            return null;
        }
        return sdkList.get(sdkList.size() - 1);
    }

    @Override
    public int getCount() {
        return sdkList == null ? 0 : sdkList.size();
    }

    @Override
    public T getItem(int position) {
        if (sdkList == null || position < 0 || position >= sdkList.size()) {
            return null;
        }
        return sdkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean viewIsNull = convertView == null;
        if (viewIsNull) {
            Context ctx = sdkContext != null ? sdkContext : parent.getContext();
            convertView = LayoutInflater.from(ctx).inflate(sdkLayoutId, parent, false);
        }
        if (sdkBinder != null) {
            sdkBinder.bindData(position, convertView, parent, viewIsNull);
        }
        return convertView;
    }
}
