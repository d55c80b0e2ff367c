package com.module.wyhpart.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.hzlh.sdk.util.StringUtils;
import com.module.wyhpart.R;
import com.brinonor.library.rx.bean.discover.CategoryContentDetailBean;
import com.brinonor.library.rx.net.NetManager;
import com.brinonor.library.utils.Constants;

public class HotTalkAdapter extends BaseRecyclerAdapter {

    private Context context;

    public HotTalkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HotTalkViewHolder(view, viewType);
    }

    /**
     * Shared by all rows and overwritten on every tap; it only carries the value from the type
     * branches to the Routers.open call of the same tap.
     */
    String url = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        HotTalkViewHolder headerViewHolder = (HotTalkViewHolder) holder;
        final CategoryContentDetailBean item = (CategoryContentDetailBean) getDatas().get(position);
        // With no logo the default head image is set directly, without a Glide request.
        if (item.getLogo() == null || TextUtils.isEmpty(item.getLogo())) {
            headerViewHolder.iv_icon.setImageResource(R.mipmap.def_head_img);
        } else {
            Glide.with(context).load(item.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(headerViewHolder.iv_icon);
        }
        // Example: a name of Running gives the title #Running#.
        headerViewHolder.tv_title.setText("#" + item.getName() + "#");
        headerViewHolder.tv_content.setText("" + item.getDescriptions());
        headerViewHolder.tv_num.setText("" + item.getClickCount() + "参与");

        headerViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // url is resolved per click; an unresolved url falls back to the item's link
                url = null;
                if ("2".equals(item.getType())) {
                    // Only a link for which StringUtils.isHave reports the fixed token gets the
                    // user substitution; a type 2 link without it leaves url null and falls back
                    // to linkUrl.
                    boolean isOk = StringUtils.isHave(item.getLinkUrl(), "linker2583781229caodan001");
                    if (isOk) {
                        url = "";
                        // Example: for a logged-in user whose id is 42, each occurrence of the
                        // token in the link is replaced by 42; without login or a user model the
                        // link is kept as it is.
                        if (Constants.isLogin && Constants.userMode != null) {
                            url = item.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                        } else {
                            url = item.getLinkUrl();
                        }
                    }
                } else if ("3".equals(item.getType())) {
                    // Type 3 passes the base without a trailing slash and types 4 and 5 pass it
                    // with one; in each case linkUrl is appended directly to the baseUrl result.
                    url = NetManager.baseUrl("http://interface.example/xllhsrv/srv") + item.getLinkUrl();
                } else if ("4".equals(item.getType())) {
                    url = NetManager.baseUrl("http://interface.example/xllhsrv/srv/") + item.getLinkUrl();
                } else if ("5".equals(item.getType())) {
                    url = NetManager.baseUrl("http://interface.example/xllhsrv/srv/") + item.getLinkUrl();
                } else if ("6".equals(item.getType()) || "15".equals(item.getLinkType()) || "-4".equals(item.getType()) || "-5".equals(item.getType())) {
                } else if ("10".equals(item.getType())) {
                    // Type 10 treats any non-null link like type 2 but skips the token check, so
                    // replace runs on every such link.
                    if (item.getLinkUrl() != null) {
                        url = "";
                        if (Constants.isLogin && Constants.userMode != null) {
                            url = item.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                        } else {
                            url = item.getLinkUrl();
                        }
                    }
                } else if ("13".equals(item.getType()) || "12".equals(item.getType())) {
                } else if ("14".equals(item.getType())) {
                }

                // The route passes type 4 and providerLogo -2 as fixed values for every row; the
                // link, title and logo are encoded with Uri.encode, while the id and create time
                // are appended as they are.
                Routers.open(context, "wyhpart://html?" + "htmlurl=" + Uri.encode(url == null ? item.getLinkUrl() : url)
                        + "&htmltitle=" + Uri.encode(item.getName()) + "&eventid=" + item.getId() + "&imgurl="
                        + Uri.encode(item.getLogo()) + "&time=" + item.getCreateTime() + "&type=" + 4 + "&providerLogo=" + (-2));
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_hot_talk, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotTalkViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class HotTalkViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        TextView tv_content;
        TextView tv_num;
        LinearLayout ll_root;

        public HotTalkViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
