package com.module.wyhpart.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.module.wyhpart.R;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;
import com.brinonor.library.rx.net.NetManager;

/**
 * Concrete, unlike the other discover adapters, since row taps are handled here without a subclass
 * hook.
 */
public class DiscoverInsideType2Adapter extends BaseRecyclerAdapter {
    private Context context;

    public DiscoverInsideType2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new DiscoverInsideType2ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, boolean isItem) {
        DiscoverInsideType2ViewHolder holder = (DiscoverInsideType2ViewHolder) viewHolder;
        // getDatas() must hold CategoryContentBean2 items, or this cast fails.
        final CategoryContentBean2 item = (CategoryContentBean2) getDatas().get(position);
        if (item.getLogo() != null) {
            // centerCrop fills the icon bounds, and disk caching keeps the logo after the first
            // load.
            Glide.with(context).load(item.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.iv_icon);
        } else {
            // Clears any pending Glide load first so an earlier item's image can't land in this
            // recycled view after it is blanked.
            Glide.clear(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }

        // Concatenating with "" passes a String, so a numeric count goes to the text overload
        // instead of being read as a resource id.
        holder.tv_brower.setText("" + item.getClickCount());
        holder.tv_comment.setText("" + item.getCommentCount());
        // The like counter is set to a fixed "0" on every bind; no bean field is read for it.
        holder.tv_dianzan.setText("0");
        // Checked because "" + null would display the text "null"; an empty string is shown
        // instead.
        if (item.getName() != null)
            holder.tv_title.setText("" + item.getName());
        else
            holder.tv_title.setText("");
        if (item.getDescriptions() != null)
            holder.tv_content.setText("" + item.getDescriptions());
        else
            holder.tv_content.setText("");
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkType 0 means getLinkUrl is joined to the base address from
                // NetManager.baseUrl; any other value uses getLinkUrl unchanged.
                if (item.getLinkType() == 0) {
                    url = NetManager.baseUrl("http://interface.example/srv") + item.getLinkUrl();
                } else
                    url = item.getLinkUrl();
                // String values are encoded before being joined into the query.
                Routers.open(context, "wyhpart://html" + "?" + "htmlurl" + "=" + Uri.encode(String.valueOf(url == null ? item.getLinkUrl() : url)) + "&" + "htmltitle" + "=" + Uri.encode(String.valueOf(item.getName())) + "&" + "eventid" + "=" + item.getId() + "&" + "imgurl" + "=" + Uri.encode(String.valueOf(item.getLogo())) + "&" + "time" + "=" + Uri.encode(String.valueOf(item.getCreateTime())) + "&" + "type" + "=" + 1 + "&" + "providerLogo" + "=" + "-2");

            }
        });

    }
    /**
     * Shared by all rows; each click assigns it before the route is built, so it holds the link of
     * the last tapped row.
     */
    String url =null;

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself.
        View item = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_discover_inside_type2, parent, false);
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DiscoverInsideType2ViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class DiscoverInsideType2ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_content;
        LinearLayout ll_root;
        TextView tv_brower, tv_dianzan, tv_comment;

        /**
         * viewType is ignored because every row uses the same inside_type2 layout.
         */
        public DiscoverInsideType2ViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_root = itemView.findViewById(R.id.ll_root);
            tv_brower = itemView.findViewById(R.id.tv_brower);
            tv_dianzan = itemView.findViewById(R.id.tv_dianzan);
            tv_comment = itemView.findViewById(R.id.tv_comment);

        }
    }
}
