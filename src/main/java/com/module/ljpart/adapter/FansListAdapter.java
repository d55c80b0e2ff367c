/*
 * Binds FansBean records to follower rows showing an avatar, a nickname, an introduction and a
 * follow button whose label and colours reflect the record's follow state. The class is abstract
 * because a tap on the button hands the record to attention, which a subclass must implement. A
 * tap on the row opens the user-detail route, taking the anchor id or the user id depending on the
 * type given at construction.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.module.ljpart.R;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.utils.Constants;

public abstract class FansListAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * 1 routes row taps by the record's anchor id; any other value routes by its user id.
     */
    private int type;

    public FansListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new FansListViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        FansListViewHolder holder = (FansListViewHolder) viewHolder;
        // Each entry in getDatas() must be a FansBean, or the cast throws ClassCastException.
        final FansBean item = (FansBean) getDatas().get(position);

        // Both branches load the same URL; only a null or empty one adds the default head image as
        // a placeholder.
        if (item.getUnfocusIcon() != null && !TextUtils.isEmpty(item.getUnfocusIcon())) {
            Glide.with(context).load(item.getUnfocusIcon()).into(holder.iv_icon_head);
        } else {
            Glide.with(context).load(item.getUnfocusIcon()).placeholder(R.mipmap.def_head_img).into(holder.iv_icon_head);
        }
        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // throwing.
        holder.tv_nikeName.setText("" + item.getFansNickName());
        // A null or empty introduction becomes an empty string, so a recycled row does not keep
        // the previous person's text.
        holder.tv_user_des.setText(item.getUserIntroduce() != null && !TextUtils.isEmpty(item.getUserIntroduce()) ? "" + item.getUserIntroduce() : "");

        // 0 shows the filled green follow style, and 1 and 2 show the outlined style with the
        // followed or mutual label. Any other value sets nothing, so the button keeps whatever the
        // recycled view last showed.
        if (item.getIsFollow() == 0) {
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green);
        } else if (item.getIsFollow() == 1) {
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_color_green));
            holder.tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green_empty);
        } else if (item.getIsFollow() == 2) {
            holder.tv_attention.setText("互相关注");
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_color_green));
            holder.tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green_empty);
        }

        // Each bind replaces the listener, and it captures the final item, so a tap passes the
        // record currently bound to this row.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attention(item);
            }
        });

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    Routers.open(context, "wyhpart://user_info_detail?" + Constants.userId + "=" + item.getAnchorId());
                } else {
                    Routers.open(context, "wyhpart://user_info_detail?" + Constants.userId + "=" + item.getUserId());
                }
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_fanslist, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new FansListViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }


    public class FansListViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_icon_head;
        TextView tv_nikeName;
        TextView tv_user_des;
        TextView tv_attention;
        LinearLayout ll_root;

        public FansListViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_icon_head = (CircleImageView) itemView.findViewById(R.id.iv_icon_head);
            tv_nikeName = (TextView) itemView.findViewById(R.id.tv_nikeName);
            tv_user_des = (TextView) itemView.findViewById(R.id.tv_user_des);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Receives the tapped record. The adapter itself changes nothing on the button, so its look
     * only changes when the row is bound again.
     */
    public abstract void attention(FansBean item);
}
