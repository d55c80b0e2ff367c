/*
 * Binds a list of DiscoverCommentBean posts into RecyclerView rows. Each row shows the author, the
 * text, the time, the counters, up to three comments, an image grid, a like button and a follow
 * button. The holder inflates one of four stub layouts by view type, but the adapter only ever
 * reports the comment type, so only that branch fills views. Taps on the text, the "more" row or a
 * comment open the detail page with the bean in a Bundle. Like and follow taps go to the abstract
 * praise and attention methods, which a subclass must implement. canAttention and canGo2User are
 * read at bind time, so they must be set before rows bind.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.module.wyhpart.R;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.brinonor.library.helper.HorizontalList;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.wechat.CommentAdapter;
import com.brinonor.library.helper.wechat.CommentListView;
import com.brinonor.library.helper.wechat.MagicTextView;
import com.brinonor.library.helper.wechat.MultiImageView;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverDetailsBean;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.DateUtils;
import com.brinonor.library.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Abstract because like and follow handling is left to subclasses; the rest of the row logic lives
 * here.
 */
public abstract class DiscoverBottomAdapter extends BaseRecyclerAdapter {

    private Context context;
    public static final int TYPE_DISCOVER_COMMENT = 1;//最新发现
    public static final int TYPE_ATTENTION = 2;//我的关注
    public static final int TYPE_ARTICLE = 3;//好文推荐
    public static final int TYPE_GOODS = 4;//热销产品
    /**
     * Rebuilt from the tapped post's image list on each image click, then handed to the image
     * browser.
     */
    String[] urlsData;

    /**
     * Applied after the own-post check in onBindViewHolder, so 1 shows the follow button even on
     * the user's own post and 2 hides it on every post; 0 leaves the own-post rule alone.
     */
    private int canAttention = 0;//0默认无后台控制，1为强制添加，2为强制不添加

    public void setCanAttention(int canAttention) {
        this.canAttention = canAttention;
    }

    /**
     * When false, no user-detail click listener is attached by this adapter.
     */
    private boolean canGo2User;//默认不能进入用户详情

    public void setGo2User(boolean canGo2User) {
        this.canGo2User = canGo2User;
    }

    public DiscoverBottomAdapter(Context context) {
        this.context = context;
        // Created here so onBindViewHolder can clear and refill it without a null check.
        commentListData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        // Builds the same holder as onCompatCreateViewHolder, so the view type decides the stub
        // layout either way.
        return new DiscoverBottomViewHolder(view, viewType);
    }

    /**
     * One list owned by the adapter, cleared and refilled with the first three comments whenever a
     * post has three or more.
     */
    List<DiscoverDetailsBean> commentListData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        DiscoverBottomViewHolder holder = (DiscoverBottomViewHolder) viewHolder;
        // getDatas() must hold DiscoverCommentBean items; any other type fails this cast.
        final DiscoverCommentBean discoverCommentBean = (DiscoverCommentBean) getDatas().get(position);
        final List<DiscoverDetailsBean> commentsDatas = discoverCommentBean.getDetails();
        // Only this branch binds data; the other three type branches are empty.
        if (holder.viewType == TYPE_DISCOVER_COMMENT) {
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            holder.tv_user_name.setText("" + discoverCommentBean.getDiscussantName());
            // When there is no icon, the default head image is set so a recycled row doesn't keep
            // the previous author's avatar.
            if (discoverCommentBean.getDiscussantIcon() != null && !TextUtils.isEmpty(discoverCommentBean.getDiscussantIcon()))
                Glide.with(context).load(discoverCommentBean.getDiscussantIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_head_icon);
            else
                holder.iv_head_icon.setImageResource(R.mipmap.def_head_img);

            if (!TextUtils.isEmpty(discoverCommentBean.getContent())) {
                // Utils.formatUrlString turns the raw content into the displayed text before it is
                // set on the MagicTextView.
                holder.tv_content.setText(Utils.formatUrlString(discoverCommentBean.getContent(), context));
                holder.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key "discovercommentbean" and the DISCOVERDETAIL page are the same
                        // for the text, "more" and comment-list taps.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("discovercommentbean", discoverCommentBean);
                        UIWYHHelper.jumpBlankAcitivty(context, SimpleBackWYHPage.DISCOVERDETAIL, bundle);
                    }
                });

            }
            // Visibility is set apart from the text, so empty content is hidden but any listener
            // from an earlier bind of this holder stays attached.
            holder.tv_content.setVisibility(TextUtils.isEmpty(discoverCommentBean.getContent()) ? View.GONE : View.VISIBLE);

            // createTime is parsed with this pattern, and showTimeText turns the Date into
            // relative display text.
            Date start = DateUtils.getDate("" + discoverCommentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            holder.tv_time.setText("" + DateUtils.showTimeText(start));
            holder.tv_looked_num.setText("" + discoverCommentBean.getClickCount());
            holder.tv_talk_num.setText("" + discoverCommentBean.getDetailsCount());
            holder.tv_dianzan_num.setText("" + discoverCommentBean.getPraiseCount());


            //评论格式化
            if (commentsDatas == null) {
                // With no comment list, both the list and the "more" row are hidden.
                holder.commentList.setVisibility(View.GONE);
                holder.ll_more_content.setVisibility(View.GONE);
            } else {
                // Fewer than three comments are shown in full with no "more" row. For example, 2
                // comments show both, while 5 show the first 3 plus the "more" row. Exactly 3 also
                // takes the else branch, so the "more" row appears.
                if (commentsDatas.size() < 3) {
                    holder.commentAdapter.setDatas(commentsDatas);
                    holder.commentAdapter.notifyDataSetChanged();
                    holder.commentList.setVisibility(View.VISIBLE);
                    holder.ll_more_content.setVisibility(View.GONE);
                } else {
                    // Cleared first so comments from a previously bound post don't pile up in the
                    // shared list.
                    commentListData.clear();
                    for (int i = 0; i < 3; i++) {
                        commentListData.add(commentsDatas.get(i));
                    }

                    holder.commentAdapter.setDatas(commentListData);
                    holder.commentAdapter.notifyDataSetChanged();
                    holder.commentList.setVisibility(View.VISIBLE);
                    holder.ll_more_content.setVisibility(View.VISIBLE);
                }
            }
            // Attached on every bind whether or not the row is visible.
            holder.ll_more_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("discovercommentbean", discoverCommentBean);
                    UIWYHHelper.jumpBlankAcitivty(context, SimpleBackWYHPage.DISCOVERDETAIL, bundle);
                }
            });

            //设置多图
            final List<ImgListBean> photos = discoverCommentBean.getImgList();
            // A null or empty image list hides the grid; otherwise the bean URLs are copied into a
            // plain string list for MultiImageView.
            if (photos != null && photos.size() > 0) {
                final List<String> imgList = new ArrayList<String>();
                for (int i = 0; i < photos.size(); i++) {
                    imgList.add(photos.get(i).getUrl());
                }

                holder.icon_multiImagView.setVisibility(View.VISIBLE);
                holder.icon_multiImagView.setList(imgList);
                holder.icon_multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position is the tapped image index and is passed as the start index into
                        // the full URL array.
                        urlsData = new String[imgList.size()];
                        for (int i = 0; i < imgList.size(); i++) {
                            urlsData[i] = imgList.get(i);
                        }
                        Utils.imageBrower(context, position, urlsData);
                    }
                });
            } else {
                holder.icon_multiImagView.setVisibility(View.GONE);
            }


            //点赞
            if (discoverCommentBean.getIsPraise() != null)
                holder.iv_dianzan.setImageResource(discoverCommentBean.getIsPraise().equals("1") ? R.mipmap.discover_dianzan_ok_big : R.mipmap.discover_dianzan_big);
            else
                holder.iv_dianzan.setImageResource(R.mipmap.discover_dianzan_big);

            // Hands the whole bean to the subclass; this adapter doesn't change the icon or count
            // itself.
            holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    praise(discoverCommentBean);
                }
            });
            //关注
            holder.tv_attention.setText(discoverCommentBean.getIsFollow() == 0 ? "关注" : "已关注");
            // isFollow 0 gives a filled green button with white text; any other value gives an
            // outlined button with green text.
            if (discoverCommentBean.getIsFollow() == 0) {
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else {
                holder.tv_attention.setBackgroundResource(R.drawable.ll_bg_round_50_green_empty);
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.text_color_green));
            }


            holder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The subclass decides what follow does; the button text only changes on a
                    // later bind.
                    attention(discoverCommentBean);
                }
            });

            // Only attaches a listener; when false, a holder reused from an earlier bind keeps
            // whatever listener it already had.
            if (canGo2User) {
                holder.ll_go2_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a router URI whose query key is Constants.userId and whose value
                        // is the author id.
                        Routers.open(context, "wyhpart://user_info_detail" + "?" + Constants.userId + "=" + discoverCommentBean.getDiscussantId());
                    }
                });

            }
            // The follow button is hidden on posts whose author id equals the logged-in user's id,
            // while keeping its layout space.
            if (discoverCommentBean.getDiscussantId().equals(UserInfo.getUser().getId()))
                holder.tv_attention.setVisibility(View.INVISIBLE);
            else
                holder.tv_attention.setVisibility(View.VISIBLE);

            // Runs after the own-post check so the setting wins: 1 forces VISIBLE, 2 forces
            // INVISIBLE.
            if (canAttention == 1)
                holder.tv_attention.setVisibility(View.VISIBLE);
            else if (canAttention == 2)
                holder.tv_attention.setVisibility(View.INVISIBLE);


            // Any comment tap opens the post detail; the clicked index isn't used.
            holder.commentList.setOnItemClick(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("discovercommentbean", discoverCommentBean);
                    UIWYHHelper.jumpBlankAcitivty(context, SimpleBackWYHPage.DISCOVERDETAIL, bundle);
                }
            });

        } else if (holder.viewType == TYPE_ATTENTION) {
            //我的关注
        } else if (holder.viewType == TYPE_ARTICLE) {
            //好文推荐

        } else if (holder.viewType == TYPE_GOODS) {
            //热销产品

        }

    }

    public abstract void praise(DiscoverCommentBean discoverCommentBean);

    public abstract void attention(DiscoverCommentBean discoverCommentBean);

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can add the view itself.
        View item = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_discover_bottom, parent, false);
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DiscoverBottomViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position reports the comment type, so the holder always inflates the type1 layout.
        return TYPE_DISCOVER_COMMENT;
    }

    public class DiscoverBottomViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        public LinearLayout ll_root, ll_go2_user;

        public TextView tv_time, tv_looked_num, tv_dianzan_num, tv_talk_num, tv_user_name, tv_attention, tv_goods_des, tv_goods_sell_num, tv_goods_effect, tv_price;
        public ImageView iv_head_icon, iv_dianzan, iv_goods_icon;
        public MagicTextView tv_content;
        public CommentListView commentList;
        public MultiImageView icon_multiImagView;
        public LinearLayout ll_more_content;
        public LinearLayout ll_dianzan;
        public CommentAdapter commentAdapter;

        public HorizontalList horizontalList;

        /**
         * The ViewStub can be inflated once, so each holder commits to one layout for life. Fields
         * for the other types stay null.
         */
        public DiscoverBottomViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            ll_root = itemView.findViewById(R.id.ll_root);
            ViewStub viewStub = itemView.findViewById(R.id.viewStub);
            if (viewType == TYPE_DISCOVER_COMMENT) {
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_discover_bottom_type1);
                // The views are looked up on itemView only after inflate, because they don't exist
                // before it.
                viewStub.inflate();

                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);

                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
                tv_user_name = itemView.findViewById(R.id.tv_user_name);
                tv_attention = itemView.findViewById(R.id.tv_attention);
                tv_content = itemView.findViewById(R.id.tv_content);
                icon_multiImagView = itemView.findViewById(R.id.icon_multiImagView);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_looked_num = itemView.findViewById(R.id.tv_looked_num);
                tv_dianzan_num = itemView.findViewById(R.id.tv_dianzan_num);
                tv_talk_num = itemView.findViewById(R.id.tv_talk_num);
                commentList = (CommentListView) itemView.findViewById(R.id.commentList);
                ll_more_content = (LinearLayout) itemView.findViewById(R.id.ll_more_content);
                ll_go2_user = (LinearLayout) itemView.findViewById(R.id.ll_go2_user);

                // Each holder owns its own CommentAdapter, which onBindViewHolder refills on every
                // bind.
                commentAdapter = new CommentAdapter(itemView.getContext());
                commentList.setAdapter(commentAdapter);


            } else if (viewType == TYPE_ATTENTION) {
                // The attention and article types share the type3 layout with a HorizontalList.
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_discover_bottom_type3);
                viewStub.inflate();
                horizontalList = itemView.findViewById(R.id.horizontalList);
            } else if (viewType == TYPE_ARTICLE) {
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_discover_bottom_type3);
                viewStub.inflate();
                horizontalList = itemView.findViewById(R.id.horizontalList);
            } else if (viewType == TYPE_GOODS) {
                // The goods type uses the type2 layout and fills only the goods fields.
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_discover_bottom_type2);
                viewStub.inflate();
                iv_goods_icon = itemView.findViewById(R.id.iv_goods_icon);
                tv_goods_des = itemView.findViewById(R.id.tv_goods_des);
                tv_goods_sell_num = itemView.findViewById(R.id.tv_goods_sell_num);
                tv_goods_effect = itemView.findViewById(R.id.tv_goods_effect);
                tv_price = itemView.findViewById(R.id.tv_price);
            }

        }
    }
}
