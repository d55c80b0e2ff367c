/*
 * Builds section rows from CategoryContentBean records. getAdapterItemViewType maps each record's
 * type and layout pair to one of five section constants. The holder stores that constant, fills
 * the shared row shell's ViewStub with the matching section layout and wires its "more" link to an
 * activity. onBindViewHolder then fills the section from the record's detail list. The plan
 * section loads a logo into one image; the course, goods and content sections rebuild their child
 * rows; the article section hands the list to one nested HomeArticleAdapter that this adapter
 * creates once and shares.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.module.ljpart.R;
import com.module.ljpart.activity.HotArticleActivity;
import com.module.ljpart.activity.HotContentActivity;
import com.module.ljpart.activity.HotCourseActivity;
import com.module.ljpart.activity.HotProductActivity;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentDetailBean;

import java.util.List;

public class HotArticleAdapter extends BaseRecyclerAdapter {

    /**
     * 必须外部传入
     */
    private Context context;
    public static final int TYPE_HOME_PLAN = 0x01;// 训练计划
    public static final int TYPE_HOME_HOT_COURSE = 0x02;// 热门课程
    public static final int TYPE_HOME_HOT_GOODS = 0x03;// 好物推荐
    public static final int TYPE_HOME_HOT_CONTENT = 0x04;// 热门内容
    public static final int TYPE_HOME_HOT_ARTICLE = 0x05;// 热门文章

    /**
     * Holds the article list found during the detail loop until setDatas runs after the loop.
     */
    private List<CategoryContentDetailBean> categoryContentDetailBeenList;
    /**
     * Set inside the loop when an article section is seen and reset right after setDatas, so it is
     * false between binds.
     */
    private boolean isRecyclerAdapter = false;

    /**
     * One nested adapter serves every article-type row, and binding any of them replaces its data,
     * so all article rows show the list of the most recently bound one.
     */
    private HomeArticleAdapter homeArticleAdapter;

    public HotArticleAdapter(Context context) {
        this.context = context;
        homeArticleAdapter = new HomeArticleAdapter(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HotArticleViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        HotArticleViewHolder holder = (HotArticleViewHolder) viewHolder;
        final CategoryContentBean categoryContentBean = (CategoryContentBean) getDatas().get(position);

        // A null detail list skips the whole bind, leaving whatever children a recycled holder
        // already had.
        if (categoryContentBean.getDetailList() != null) {
            // Holders are recycled, so each container is cleared before rows are added; without
            // this, child views from earlier binds would pile up.
            if (holder.viewType == TYPE_HOME_HOT_COURSE) {
                holder.ll_hotcourse.removeAllViews();
            } else if (holder.viewType == TYPE_HOME_HOT_GOODS) {
                holder.ll_hotgoods.removeAllViews();
            } else if (holder.viewType == TYPE_HOME_HOT_CONTENT) {
                holder.ll_hotcontent.removeAllViews();
            }

            // Runs once per detail. An empty list clears the containers and adds nothing, and the
            // article branch never runs, so the nested adapter keeps its previous data.
            for (int i = 0; i < categoryContentBean.getDetailList().size(); i++) {
                List<CategoryContentDetailBean> itemList = categoryContentBean.getDetailList();
                // Every detail loads into the same ImageView, and Glide replaces the earlier
                // request on that target, so with three details only the third logo remains.
                if (holder.viewType == TYPE_HOME_PLAN) {
                    Glide.with(context).load(itemList.get(i).getLogo()).into(holder.iv_train_plan);
                } else if (holder.viewType == TYPE_HOME_HOT_COURSE) {
                    // Inflated against the container with attachToRoot false, so layout params
                    // come from it; the view is then added explicitly.
                    View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_hotcourse, holder.ll_hotcourse, false);
                    ImageView ivHotCourseBg = (ImageView) view.findViewById(R.id.image);
                    Glide.with(context).load(itemList.get(i).getLogo()).into(ivHotCourseBg);
                    holder.ll_hotcourse.addView(view);
                } else if (holder.viewType == TYPE_HOME_HOT_GOODS) {
                    View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_hotproduct, holder.ll_hotgoods, false);
                    ImageView img = (ImageView) view.findViewById(R.id.iv_hotgoods);
                    Glide.with(context).load(itemList.get(i).getLogo()).into(img);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    tvName.setText(itemList.get(i).getName());
                    holder.ll_hotgoods.addView(view);
                } else if (holder.viewType == TYPE_HOME_HOT_CONTENT) {
                    View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_hotcontent, holder.ll_hotcontent, false);
                    ImageView ivHotContent = (ImageView) view.findViewById(R.id.iv_hotcontent);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    Glide.with(context).load(itemList.get(i).getLogo()).into(ivHotContent);
                    tvName.setText(itemList.get(i).getName());
                    holder.ll_hotcontent.addView(view);
                } else if (holder.viewType == TYPE_HOME_HOT_ARTICLE) {
                    // The nested RecyclerView gets its layout manager and adapter only on its
                    // first bind; later binds only swap the data.
                    if (holder.recycleview.getAdapter() == null) {
                        initialRecyclerViewLinearLayout(context, holder.recycleview);
                        holder.recycleview.setAdapter(homeArticleAdapter);
                    }
                    // Repeated on each iteration; with three details the flag is set three times,
                    // but setDatas still runs once with the whole list.
                    isRecyclerAdapter = true;
                    categoryContentDetailBeenList = categoryContentBean.getDetailList();
                }
            }

            // Data is pushed after the loop, so the nested adapter is updated once per bind rather
            // than once per detail.
            if (isRecyclerAdapter) {
                homeArticleAdapter.setDatas(categoryContentDetailBeenList);
                isRecyclerAdapter = false;
            }
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_home_item, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotArticleViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        CategoryContentBean categoryContentBean = (CategoryContentBean) getDatas().get(position);
        // Pairs are checked in order and the first match wins. Type 6 with layout 1 is the plan, 8
        // with 2 is courses, 6 with 0 is goods, 6 with 3 is content, and 4 with 1 is articles. Any
        // other pair, for example type 6 with layout 2, yields 0, which matches no section
        // constant, so the holder inflates no stub and binding fills nothing.
        return categoryContentBean.getType() == 6 && categoryContentBean.getLayout() == 1 ? TYPE_HOME_PLAN :
                categoryContentBean.getType() == 8 && categoryContentBean.getLayout() == 2 ? TYPE_HOME_HOT_COURSE :
                        categoryContentBean.getType() == 6 && categoryContentBean.getLayout() == 0 ? TYPE_HOME_HOT_GOODS :
                                categoryContentBean.getType() == 6 && categoryContentBean.getLayout() == 3 ? TYPE_HOME_HOT_CONTENT :
                                        categoryContentBean.getType() == 4 && categoryContentBean.getLayout() == 1 ? TYPE_HOME_HOT_ARTICLE : 0;
    }

    public class HotArticleViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_root;
        /**
         * Kept so onBindViewHolder can branch without working out the type again from the data.
         */
        public int viewType;
        /**
         * Only the fields of the holder's own section are assigned and the rest stay null, so
         * binding branches on viewType before touching any of them.
         */
        ImageView iv_train_plan;
        LinearLayout ll_hotcourse;
        TextView tvHotCourseMore;
        LinearLayout ll_hotgoods;
        TextView tvHotGoodsMore;
        LinearLayout ll_hotcontent;
        TextView tvHotContent;
        RecyclerView recycleview;
        TextView tvHotArticleMore;

        public HotArticleViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            // A ViewStub can be inflated only once, so each holder is fixed to the section type it
            // was created with; RecyclerView reuses it only for rows of that same view type.
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
            if (viewType == TYPE_HOME_PLAN) {
                viewStub.setLayoutResource(R.layout.module_lj_home_item_plan);
                viewStub.inflate();
                iv_train_plan = (ImageView) itemView.findViewById(R.id.iv_train_plan);
            } else if (viewType == TYPE_HOME_HOT_COURSE) {
                viewStub.setLayoutResource(R.layout.module_lj_home_item_hot_course);
                viewStub.inflate();
                ll_hotcourse = (LinearLayout) itemView.findViewById(R.id.ll_hotcourse);
                tvHotCourseMore = (TextView) itemView.findViewById(R.id.tv_hotcourse_more);
                tvHotCourseMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder is an inner class, so its listeners start activities through
                        // the adapter's context.
                        context.startActivity(new Intent(context, HotCourseActivity.class));
                    }
                });
            } else if (viewType == TYPE_HOME_HOT_GOODS) {
                viewStub.setLayoutResource(R.layout.module_lj_home_item_hot_goods);
                viewStub.inflate();
                ll_hotgoods = (LinearLayout) itemView.findViewById(R.id.ll_hotgoods);
                tvHotGoodsMore = (TextView) itemView.findViewById(R.id.tv_hotgoods_more);
                tvHotGoodsMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HotProductActivity.class));
                    }
                });
            } else if (viewType == TYPE_HOME_HOT_CONTENT) {
                viewStub.setLayoutResource(R.layout.module_lj_home_item_hot_content);
                viewStub.inflate();
                ll_hotcontent = (LinearLayout) itemView.findViewById(R.id.ll_hotcontent);
                tvHotContent = (TextView) itemView.findViewById(R.id.tv_hotcontent_more);
                tvHotContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HotContentActivity.class));
                    }
                });
            } else if (viewType == TYPE_HOME_HOT_ARTICLE) {
                viewStub.setLayoutResource(R.layout.module_lj_home_item_hot_article);
                viewStub.inflate();
                recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
                tvHotArticleMore = (TextView) itemView.findViewById(R.id.tv_hotarticle_more);
                tvHotArticleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HotArticleActivity.class));
                    }
                });
            }
        }
    }
}
