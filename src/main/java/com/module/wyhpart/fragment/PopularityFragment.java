/*
 * Shows a ranking of anchors: the first three entries fill a fixed header with avatar, nickname
 * and fan count, and any further entries go to the list adapter below it. initViewsAndEvents reads
 * the title from the launching intent and builds the list, adapter and header in that order. It
 * then attaches a DiscoverCategoryContentPresenterImpl and requests the ranking with RankType.RMB
 * and RankType.DAY; pull-to-refresh and refresh() repeat the same request. Results arrive in
 * onSuccess under status 220, which sets the header slots, three slot flags and a copy of the full
 * list that header taps read from. Load-more never requests data, and tapping a row or a filled
 * header slot opens that anchor's detail route.
 */
package com.module.wyhpart.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.calvetia.reducefat.Api.rank.RankType;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.PopularityAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverCategoryContentPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;
import com.brinonor.library.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PopularityFragment extends BaseFragment implements DiscoverView,View.OnClickListener {
    private DiscoverCategoryContentPresenterImpl discoverCategoryContentPresenter;
    private String title;
    private int channelId;
    private PopularityAdapter popularityAdapter;
    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
    private View headerView;
    /**
     * Three header slots numbered 1 to 3 match ranking entries 0 to 2; each slot has an avatar, a
     * name, a fan count and a clickable container.
     */
    private CircleImageView iv_head_icon_1,iv_head_icon_2,iv_head_icon_3;
    private TextView tv_user_name_1,tv_user_name_2,tv_user_name_3;
    private TextView tv_user_num_1,tv_user_num_2,tv_user_num_3;
    private LinearLayout ll_1,ll_2,ll_3;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_popularity;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return xrefreshview;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both extras are read without a null check, so the launching intent must carry an extras
        // bundle. The title also becomes the screen title.
        title=getActivity().getIntent().getExtras().getString("discover_top_content_name");
        channelId=getActivity().getIntent().getExtras().getInt("discover_top_content_id");
        UIWYHHelper.setTitle(getActivity(),title, 18);
        // The order matters: initData creates popularityAdapter, which initHead needs for
        // attaching the header, and the presenter exists before the first request.
        initView();
        initData();
        initHead();
        discoverCategoryContentPresenter=new DiscoverCategoryContentPresenterImpl(getActivity());
        discoverCategoryContentPresenter.attach(this);
        toggleShowNewLoading(true);
        discoverCategoryContentPresenter.initialAnchorRankingContentData(RankType.RMB,RankType.DAY);
    }


    @Override
    public void initFindView() {
        xrefreshview= (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view= (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        initialRecyclerViewLinearLayout(recycler_view);
        initialXRecyclerView(xrefreshview,true,false);
    }
    private void initData() {
        popularityAdapter=new PopularityAdapter(getActivity());
        popularityAdapter.setOnRecyclerItemListener(new BaseRecyclerAdapter.RecyclerViewClick() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes straight into the adapter's data, which holds only
                // the entries after the top three. The anchor id is passed as the query value
                // under the Constants.userId key.
                AnchorRankingBean anchorRankingBean=(AnchorRankingBean) popularityAdapter.getDatas().get(position);
                Routers.open(getActivity(),"wyhpart://user_info_detail?"+ Constants.userId+"="+anchorRankingBean.getAnchorId());
            }
        });
        recycler_view.setAdapter(popularityAdapter);
        //暂无
        popularityAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()) {
            @Override
            public void loadMoreAgain() {

            }
        });
        // Pull-down repeats the same ranking request, while pull-up only posts message 0 to the
        // handler, so no further page is ever fetched.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                discoverCategoryContentPresenter.initialAnchorRankingContentData(RankType.RMB,RankType.DAY);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
handler.sendEmptyMessage(0);
            }
        });
    }
    private void initHead() {
        // setHeaderView inflates the header layout against recycler_view and returns it, so every
        // slot view is looked up inside that header.
        headerView= popularityAdapter.setHeaderView(R.layout.module_wyh_layout_popularity_head, recycler_view);
        iv_head_icon_1= (CircleImageView) headerView.findViewById(R.id.iv_head_icon_1);
        iv_head_icon_2= (CircleImageView) headerView.findViewById(R.id.iv_head_icon_2);
        iv_head_icon_3= (CircleImageView) headerView.findViewById(R.id.iv_head_icon_3);
        tv_user_name_1= (TextView) headerView.findViewById(R.id.tv_user_name_1);
        tv_user_name_2= (TextView) headerView.findViewById(R.id.tv_user_name_2);
        tv_user_name_3= (TextView) headerView.findViewById(R.id.tv_user_name_3);
        tv_user_num_1= (TextView) headerView.findViewById(R.id.tv_user_num_1);
        tv_user_num_2= (TextView) headerView.findViewById(R.id.tv_user_num_2);
        tv_user_num_3= (TextView) headerView.findViewById(R.id.tv_user_num_3);

        ll_1= (LinearLayout) headerView.findViewById(R.id.ll_1);
        ll_2= (LinearLayout) headerView.findViewById(R.id.ll_2);
        ll_3= (LinearLayout) headerView.findViewById(R.id.ll_3);
        // All three containers share this fragment's onClick, which tells them apart by view id.
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onError() {
        if(xrefreshview!=null)
        requestError(popularityAdapter.getDatas(),xrefreshview);
    }
    /**
     * Full copy of the last ranking, taken before the list is trimmed, so header taps can still
     * reach entries 0 to 2.
     */
    private List<AnchorRankingBean> listTemp;
    @Override
    public void onSuccess(int status, Object data) {
        if(xrefreshview!=null){
            // requestSuccess runs for any status; only status 220 carries the ranking list.
            requestSuccess(popularityAdapter.getDatas(),xrefreshview);
        if(status==220) {
            List<AnchorRankingBean> list = (List<AnchorRankingBean>) data;
            if (list != null) {
                // The copy is made first because the list itself is later trimmed by remove(0).
                listTemp=new ArrayList<>();
                listTemp.addAll(list);
                // The list size decides how many header slots are filled. Unused slots are cleared
                // and their flags set to false, so taps on them do nothing.
                if(list.size()==1){
                    is1Have=true;
                    is2Have=false;
                    is3Have=false;
                    clearSlot(tv_user_name_2, tv_user_num_2, iv_head_icon_2);
                    clearSlot(tv_user_name_3, tv_user_num_3, iv_head_icon_3);
                    tv_user_name_1.setText(list.get(0).getNickName() + "");
                    tv_user_num_1.setText(list.get(0).getFansNum() + "");
                    // An avatar is loaded through Glide with DiskCacheStrategy.ALL only when its
                    // URL is non-empty; otherwise the default head image is shown. The same rule
                    // repeats for every slot below.
                    if(list.get(0).getIcon()!=null&&!TextUtils.isEmpty(list.get(0).getIcon())){
                        Glide.with(getActivity())
                                .load(list.get(0).getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_head_icon_1);

                    }else{
                        iv_head_icon_1.setImageResource(R.mipmap.def_head_img);
                    }
                }else if(list.size()==2){
                    is1Have=true;
                    is2Have=true;
                    is3Have=false;
                    clearSlot(tv_user_name_3, tv_user_num_3, iv_head_icon_3);
                    tv_user_name_1.setText(list.get(0).getNickName() + "");
                    tv_user_num_1.setText(list.get(0).getFansNum() + "");
                    tv_user_name_2.setText(list.get(1).getNickName() + "");
                    tv_user_num_2.setText(list.get(1).getFansNum() + "");
                    if(list.get(0).getIcon()!=null&&!TextUtils.isEmpty(list.get(0).getIcon())){
                        Glide.with(getActivity())
                                .load(list.get(0).getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_head_icon_1);

                    }else{
                        iv_head_icon_1.setImageResource(R.mipmap.def_head_img);
                    }
                    if(list.get(1).getIcon()!=null&&!TextUtils.isEmpty(list.get(1).getIcon())){
                        Glide.with(getActivity())
                                .load(list.get(1).getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_head_icon_2);

                    }else{
                        iv_head_icon_2.setImageResource(R.mipmap.def_head_img);
                    }
                }else if(list.size()>=3){
                    is1Have=true;
                    is2Have=true;
                    is3Have=true;
                tv_user_name_1.setText(list.get(0).getNickName() + "");
                tv_user_num_1.setText(list.get(0).getFansNum() + "");
                tv_user_name_2.setText(list.get(1).getNickName() + "");
                tv_user_num_2.setText(list.get(1).getFansNum() + "");
                tv_user_name_3.setText(list.get(2).getNickName() + "");
                tv_user_num_3.setText(list.get(2).getFansNum() + "");
                    if(list.get(0).getIcon()!=null&&!TextUtils.isEmpty(list.get(0).getIcon())){
                        Glide.with(getActivity())
                                .load(list.get(0).getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_head_icon_1);

                    }else{
                        iv_head_icon_1.setImageResource(R.mipmap.def_head_img);
                    }
                if(list.get(1).getIcon()!=null&&!TextUtils.isEmpty(list.get(1).getIcon())){
                    Glide.with(getActivity())
                            .load(list.get(1).getIcon())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_head_icon_2);

                }else{
                    iv_head_icon_2.setImageResource(R.mipmap.def_head_img);
                }
                if(list.get(2).getIcon()!=null&&!TextUtils.isEmpty(list.get(2).getIcon())){
                    Glide.with(getActivity())
                            .load(list.get(2).getIcon())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_head_icon_3);

                }else{
                    iv_head_icon_3.setImageResource(R.mipmap.def_head_img);
                }
                }else{
                    // This branch is reached only for an empty list, since sizes 1, 2, and 3 or
                    // more are handled above; all three slots are blanked.
                    is1Have=false;
                    is2Have=false;
                    is3Have=false;
                    clearSlot(tv_user_name_1, tv_user_num_1, iv_head_icon_1);
                    clearSlot(tv_user_name_2, tv_user_num_2, iv_head_icon_2);
                    clearSlot(tv_user_name_3, tv_user_num_3, iv_head_icon_3);
                }
                // Only entries past the third go to the adapter. With 5 entries, the three
                // remove(0) calls leave the original fourth and fifth; with 3 or fewer, the
                // adapter is emptied.
                if(list.size()>3) {
                    for (int i = 0; i < 3; i++) {
                        list.remove(0);
                    }
                    popularityAdapter.setDatas(list);
                    popularityAdapter.notifyDataSetChanged();
                }else{
                    popularityAdapter.setDatas(new ArrayList<AnchorRankingBean>());
                    popularityAdapter.notifyDataSetChanged();
                }
            }
            // judgeCanLoad also runs when the list is null, and in that case the header and
            // adapter keep their previous content.
            judgeCanLoad(list,xrefreshview, popularityAdapter.getDatas());
        }
        }
    }
    /**
     * Message 0 from onLoadMore is answered by passing judgeCanLoad an empty page and the current
     * rows; no request is made.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    judgeCanLoad(new ArrayList<>(),xrefreshview, popularityAdapter.getDatas());
                    break;
            }
        };
    };
    /**
     * onSuccess sets these flags to show which header slots hold an entry. onClick opens a slot
     * only while its flag is true, which keeps listTemp.get within the list's size.
     */
    private boolean is1Have=false;
    private boolean is2Have=false;
    private boolean is3Have=false;
    /**
     * Glide.clear cancels any pending load into the avatar, so an image requested for an earlier
     * ranking cannot replace the default head image set afterwards.
     */
    private void clearSlot(TextView name, TextView num, CircleImageView icon) {
        name.setText("");
        num.setText("");
        Glide.clear(icon);
        icon.setImageResource(R.mipmap.def_head_img);
    }
    @Override
    public void onClick(View v) {
        // Each container maps to the same index in listTemp: ll_1 to entry 0, ll_2 to entry 1 and
        // ll_3 to entry 2.
        if (v.getId() == R.id.ll_1) {
                if(is1Have) {
                    Routers.open(getActivity(), "wyhpart://user_info_detail" + "?" + Constants.userId + "=" + listTemp.get(0).getAnchorId());
                }
        } else if (v.getId() == R.id.ll_2) {
                if(is2Have) {
                    Routers.open(getActivity(), "wyhpart://user_info_detail" + "?" + Constants.userId + "=" + listTemp.get(1).getAnchorId());
                }
        } else if (v.getId() == R.id.ll_3) {
                if(is3Have) {
                    Routers.open(getActivity(), "wyhpart://user_info_detail" + "?" + Constants.userId + "=" + listTemp.get(2).getAnchorId());
                }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Repeats the initial request with the same rank types, and the result goes through
        // onSuccess as before.
        discoverCategoryContentPresenter.initialAnchorRankingContentData(RankType.RMB,RankType.DAY);
    }
}
