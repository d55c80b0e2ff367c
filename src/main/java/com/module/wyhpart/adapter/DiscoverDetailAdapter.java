/*
 * Binds DiscoverCommentDetailBean replies into rows showing avatar, name, relative time, content
 * and an optional "reply to" name. Tapping the avatar opens the user-detail route for the author.
 * Tapping the content calls the abstract contentReply with the row's position, so a subclass
 * decides how a reply starts. Both holder factories build the same DiscoverDetailHolder, which
 * ignores the view type.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.module.wyhpart.R;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.DateUtils;

import java.util.Date;

/**
 * Abstract only because contentReply must be supplied by a subclass.
 */
public abstract class DiscoverDetailAdapter extends BaseRecyclerAdapter {
    private Context context;

    public DiscoverDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new DiscoverDetailHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, boolean isItem) {
        DiscoverDetailHolder holder = (DiscoverDetailHolder) viewHolder;
        final DiscoverCommentDetailBean discoverCommentDetailBean = (DiscoverCommentDetailBean) getDatas().get(position);
        // When there is no icon, the default image is set so a recycled row doesn't show the
        // previous author.
        if (discoverCommentDetailBean.getDiscussantIcon() != null && !TextUtils.isEmpty(discoverCommentDetailBean.getDiscussantIcon())) {
            Glide.with(context).load(discoverCommentDetailBean.getDiscussantIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_head_icon);
        } else
            holder.iv_head_icon.setImageResource(R.mipmap.def_head_img);
        holder.iv_head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Constants.userId as the query key and the author id as its value, the same
                // route the bottom adapter uses.
                Routers.open(context, "wyhpart://user_info_detail" + "?" + Constants.userId + "=" + discoverCommentDetailBean.getDiscussantId());
            }
        });
        holder.tv_user_name.setText("" + discoverCommentDetailBean.getDiscussantName());

        // createTime is parsed with this pattern before showTimeText formats it as relative text.
        Date start = DateUtils.getDate("" + discoverCommentDetailBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

        holder.tv_time.setText("" + DateUtils.showTimeText(start));
        holder.tv_comment_content.setText("" + discoverCommentDetailBean.getContent());
        holder.tv_comment_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter position from bind time, which the subclass can use to index
                // getDatas().
                contentReply(position);
            }
        });
        // The reply label and target name are shown only for a non-empty reply name, and both are
        // hidden otherwise so a reused row drops its old target.
        if (discoverCommentDetailBean.getReplyUserName() != null && !TextUtils.isEmpty(discoverCommentDetailBean.getReplyUserName())) {
            holder.tv_reply.setVisibility(View.VISIBLE);
            holder.tv_user_name2.setVisibility(View.VISIBLE);
            holder.tv_user_name2.setText("" + discoverCommentDetailBean.getReplyUserName());
        } else {
            holder.tv_reply.setVisibility(View.GONE);
            holder.tv_user_name2.setVisibility(View.GONE);
        }
    }



    /**
     * Called with the row position whenever the comment text is tapped.
     */
    public abstract void contentReply(int position);

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView adds the inflated row itself.
        View item = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_discover_detail, parent, false);
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DiscoverDetailHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class DiscoverDetailHolder extends RecyclerView.ViewHolder {

        private CircleImageView iv_head_icon;
        private TextView tv_user_name, tv_time, tv_comment_content, tv_reply, tv_user_name2;

        /**
         * viewType is accepted but not used, because every row shares one layout.
         */
        public DiscoverDetailHolder(View itemView, int viewType) {
            super(itemView);
            iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            tv_reply = itemView.findViewById(R.id.tv_reply);
            tv_user_name2 = itemView.findViewById(R.id.tv_user_name2);


        }
    }
}
