// Stand-in for XRefreshView (com.andview.refreshview, the app's modified copy): written from the app's calls, not from the library's source.
package com.andview.refreshview.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that keeps a data list and adds an optional header row (setHeaderView)
 * before and an optional load-more row (setCustomLoadMoreView) after the subclass's rows.
 * Subclasses create their rows with onCreateContentView + onCompatCreateViewHolder and bind them in
 * onBindViewHolder(VH, int, boolean), where the position counts their own rows only (the header is
 * not counted).
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of the header and footer rows, apart from any type a subclass returns. */
    private static final int TYPE_HEADER = -0x10001;
    private static final int TYPE_FOOTER = -0x10002;

    /** Click callback for a row, by its position in the data. */
    public interface RecyclerViewClick {
        void onItemClick(int position);
    }

    protected RecyclerViewClick recyclerViewItemListener;

    private List datas = new ArrayList();
    private View headerView;
    private View customLoadMoreView;

    /** Holder of the header and footer rows; the subclasses never see it. */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Builds the holder of a row view (kept for the subclasses, which build the same holder here and in onCompatCreateViewHolder). */
    public abstract VH getViewHolder(View view, int viewType);

    /** Builds the holder around a row view made by onCreateContentView. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    /** Inflates the view of one row. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** Binds the row at position (0 = first data row); isItem is true for data rows. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of data rows (header and footer not counted). */
    public abstract int getAdapterItemCount();

    /** View type of the data row at position; 0 when the subclass has one kind of row. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public List getDatas() {
        return datas;
    }

    /** Uses the given list as the adapter's data (the list itself, not a copy). */
    public void setDatas(List datas) {
        this.datas = datas == null ? new ArrayList() : datas;
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemListener(RecyclerViewClick listener) {
        this.recyclerViewItemListener = listener;
    }

    /**
     * Inflates layoutId as the header row of recyclerView and returns it, so the caller can look up
     * its views.
     */
    public View setHeaderView(int layoutId, RecyclerView recyclerView) {
        headerView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false);
        notifyDataSetChanged();
        return headerView;
    }

    /** Shows view as the last row (the load-more footer). */
    public void setCustomLoadMoreView(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        customLoadMoreView = view;
        notifyDataSetChanged();
    }

    /** The footer row set with setCustomLoadMoreView, or null. */
    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /** Gives recyclerView a vertical list layout. */
    public void initialRecyclerViewLinearLayout(Context context, RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    private int getFooterCount() {
        return customLoadMoreView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    private boolean isFooter(int position) {
        return customLoadMoreView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getAdapterItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return getAdapterItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            detach(headerView);
            return new FixedViewHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            detach(customLoadMoreView);
            return new FixedViewHolder(customLoadMoreView);
        }
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    /** A header or footer view may still hang in a list it was shown in before. */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        onBindViewHolder((VH) holder, position - getHeaderCount(), true);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header and footer take a whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
