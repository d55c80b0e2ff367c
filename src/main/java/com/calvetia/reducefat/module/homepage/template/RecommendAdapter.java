/*
 * Renders a home-page recommendation feed in a ListView, one row per section bean, where each
 * section carries a name, a type, a layout code and a detail list. getItemViewType folds type and
 * layout into a row kind from 0 to 10, getView inflates or reuses the matching layout and holder,
 * and a show method per kind attaches a nested grid, list or horizontal RecyclerView adapter plus
 * click listeners. Taps record the section in TrackerPath's static fields and send a tracking
 * event, then play through the optional fastPlay callback, start a radio program, or open an event
 * web page.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.anchor.RadioAnchorGridAdapter;
import com.calvetia.reducefat.module.anchor.RadioAnchorSquareGridAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessDoubleGridAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessGridViewAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessListViewAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessVideoAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessZhiboAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.HorizontalGridAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.HotProductAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;

import java.util.Date;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, converting dp to pixels and starting activities; the list adapter
     * and every tracking call cast it to Activity, so it must be an Activity for those rows and
     * taps to work.
     */
    private Context context;
    /**
     * Kept by reference, not copied: getCount and each getView read it live, so the caller must
     * call notifyDataSetChanged after changing it, and a null list fails on the first getCount.
     */
    private List<RecommendBean.ConBean> list;
    /**
     * Optional play handler; while it is null, the play callbacks built in showGridThree,
     * showGridTwo and showListCommon do nothing, neither tracking nor playing.
     */
    private IFastPlay fastPlay;

    public IFastPlay getFastPlay() {
        return fastPlay;
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    public RecommendAdapter(Context context, List<RecommendBean.ConBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the section, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TripleGridViewHolder tripleGridViewHolder;
        DoubleGridViewHolder doubleGridViewHolder;
        ImageSingleViewHolder singleViewHolder;
        ListViewHolder listViewHolder;
        RadioViewHolder radioViewHolder;
        VideoViewHolder videoViewHolder;
        GridVideoHolder gridVideoHolder;
        HotProductHolder hotProductHolder;
        // Kind 7, or any value with no case, falls through to the default branch.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewHolder = new TripleGridViewHolder(convertView);
                    convertView.setTag(tripleGridViewHolder);
                } else {
                    tripleGridViewHolder = (TripleGridViewHolder) convertView.getTag();
                }
                // The show method and the title are applied on every call, so a recycled row
                // displays this section's name rather than the previous one.
                showGridThree(tripleGridViewHolder, position);
                tripleGridViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_common, null);
                    listViewHolder = new ListViewHolder(convertView);
                    convertView.setTag(listViewHolder);
                } else {
                    listViewHolder = (ListViewHolder) convertView.getTag();
                }
                showListCommon(listViewHolder, position);
                listViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_image_single, null);
                    singleViewHolder = new ImageSingleViewHolder(convertView);
                    convertView.setTag(singleViewHolder);
                } else {
                    singleViewHolder = (ImageSingleViewHolder) convertView.getTag();
                }
                showImageSingle(singleViewHolder, position);
                singleViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_double, null);
                    doubleGridViewHolder = new DoubleGridViewHolder(convertView);
                    convertView.setTag(doubleGridViewHolder);
                } else {
                    doubleGridViewHolder = (DoubleGridViewHolder) convertView.getTag();
                }
                showGridTwo(doubleGridViewHolder, position);
                doubleGridViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 4:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewHolder = new TripleGridViewHolder(convertView);
                    convertView.setTag(tripleGridViewHolder);
                } else {
                    tripleGridViewHolder = (TripleGridViewHolder) convertView.getTag();
                }
                showGridThree(tripleGridViewHolder, position);
                tripleGridViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 5:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_common, null);
                    videoViewHolder = new VideoViewHolder(convertView);
                    convertView.setTag(videoViewHolder);
                } else {
                    videoViewHolder = (VideoViewHolder) convertView.getTag();
                }
                showListVideo(videoViewHolder, position);
                videoViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 6:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_radio, null);
                    radioViewHolder = new RadioViewHolder(convertView);
                    convertView.setTag(radioViewHolder);
                } else {
                    radioViewHolder = (RadioViewHolder) convertView.getTag();
                }
                showListRadio(radioViewHolder, position);
                radioViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 8:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_hotcourse, null);
                    gridVideoHolder = new GridVideoHolder(convertView);
                    convertView.setTag(gridVideoHolder);
                } else {
                    gridVideoHolder = (GridVideoHolder) convertView.getTag();
                }
                showGridVideo(gridVideoHolder, position);
                gridVideoHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 9:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_hotproduct, null);
                    hotProductHolder = new HotProductHolder(convertView);
                    convertView.setTag(hotProductHolder);
                } else {
                    hotProductHolder = (HotProductHolder) convertView.getTag();
                }
                showHotProduct(hotProductHolder, position);
                hotProductHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 10:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_hotproduct, null);
                    hotProductHolder = new HotProductHolder(convertView);
                    convertView.setTag(hotProductHolder);
                } else {
                    hotProductHolder = (HotProductHolder) convertView.getTag();
                }
                showHotContent(hotProductHolder, position);
                hotProductHolder.titleTxt.setText(list.get(position).getName());
                break;
            // Unknown kinds get an empty View with no tag; a recycled view of this kind is
            // returned unchanged.
            default:
                if (convertView == null) {
                    convertView = new View(context);

                }
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        int layout = list.get(position).getLayout();
        int type = list.get(position).getType();
        if(type==4){
            if (layout == 0) {
                layout = 1;
            } else if (layout == 2) {
                layout = 10;
            } else if (layout == 3) {
                layout = 10;
            } else if (layout == 4) {
                layout = 10;
            }else{
                layout = 10;
            }
        }else if(type==8){
            if (layout == 2) {
                layout = 5;
            } else if (layout == 4) {
                layout = 8;
            }else{
                layout = 8;
            }
        }else if(type==20){
            if (layout == 2) {
                layout = 9;
            } else if (layout == 3) {
                layout = 9;
            } else if (layout == 4) {
                layout = 9;
            }else{
                layout = 9;
            }
        }else if(type==3){
            // Type 3 with layout 2 uses the common list row; showListCommon checks the same pair
            // to hide choice_more.
            if (layout == 2) {
                layout = 1;
            }
        }
        return layout;
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    /**
     * Lays a GridView out as a single row: one column per item, each w dp wide in pixels, 17 dp
     * apart, no stretching, and a total width of column width times item count. Example: 3 items
     * with w = 150 give a width of 3 × dip2px(150) and 3 columns. The list must be non-null; an
     * empty one gives zero width and zero columns.
     */
    private void setGridView(GridView gridView, List list, int w) {
        int length = list.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(context, w) * length, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(Util.dip2px(context, w));
        gridView.setHorizontalSpacing(Util.dip2px(context, 17.0F));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(length);

    }

    /**
     * Binds a video section: a fresh ChoicenessVideoAdapter over the detail list and section name,
     * the more header shown, choice_more hidden, and item taps passed the whole section list with
     * this position.
     */
    private void showListVideo(VideoViewHolder holder, int position) {
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        ChoicenessVideoAdapter videoAdapter = new ChoicenessVideoAdapter(context, itemlist, list.get(position).getName());
        holder.listView.setAdapter(videoAdapter);
        holder.moreLayout.setVisibility(View.VISIBLE);
        holder.choiceMore.setVisibility(View.GONE);
        holder.listView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
    }

    /**
     * Shows the detail list in a horizontal RecyclerView; a new layout manager and adapter are
     * built on each bind, replacing those left on a recycled row.
     */
    private void showGridVideo(GridVideoHolder holder, int position) {
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        HorizontalGridAdapter horizontalGridAdapter = new HorizontalGridAdapter(context);
        horizontalGridAdapter.setDatas(itemlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvHotCourse.setLayoutManager(linearLayoutManager);
        holder.rvHotCourse.setAdapter(horizontalGridAdapter);
        holder.moreLayout.setVisibility(View.VISIBLE);
        // The more header's listener gets the whole section list and this position rather than the
        // section alone.
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * Kind 9 binding; it matches showHotContent step for step except that it passes 2 as the
     * adapter's third argument where kind 10 passes 3.
     */
    private void showHotProduct(HotProductHolder holder, int position) {
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        HotProductAdapter hotProductAdapter = new HotProductAdapter(context, list.get(position).getName(),2);
        hotProductAdapter.setDatas(itemlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvHotProduct.setLayoutManager(linearLayoutManager);
        holder.rvHotProduct.setAdapter(hotProductAdapter);
        holder.moreLayout.setVisibility(View.VISIBLE);
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    private void showHotContent(HotProductHolder holder, int position) {
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        HotProductAdapter hotProductAdapter = new HotProductAdapter(context, list.get(position).getName(),3);
        hotProductAdapter.setDatas(itemlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvHotProduct.setLayoutManager(linearLayoutManager);
        holder.rvHotProduct.setAdapter(hotProductAdapter);
        holder.moreLayout.setVisibility(View.VISIBLE);
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * Binds a three-column grid. Type 10 sections use RadioAnchorSquareGridAdapter for layout 0 or
     * RadioAnchorGridAdapter for layout 4 and hide choice_more; all other types use
     * ChoicenessGridViewAdapter with a play callback and show choice_more. Item and more-header
     * taps are wired the same way for every type.
     */
    private void showGridThree(TripleGridViewHolder holder, final int position) {
        // The type is compared as a string, so the numeric type 10 matches "10".
        final String type = String.valueOf(list.get(position).getType());
        int layout = list.get(position).getLayout();
        if ("10".equals(type)) {
            if(layout==0){
                RadioAnchorSquareGridAdapter anchorSquareGridAdapter = new RadioAnchorSquareGridAdapter(context, list.get(position).getDetailList());
                holder.threeGridView.setAdapter(anchorSquareGridAdapter);
            }else if(4==layout){
                RadioAnchorGridAdapter anchorGradAdapter = new RadioAnchorGridAdapter(context, list.get(position).getDetailList());
                holder.threeGridView.setAdapter(anchorGradAdapter);
            }
        } else {
            final ChoicenessGridViewAdapter itemAdapter = new ChoicenessGridViewAdapter(context, list.get(position).getDetailList(), type, list.get(position).getId(), "");
            holder.threeGridView.setAdapter(itemAdapter);
            final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
            // The callback captures this bind's position and detail list; position1 indexes that
            // list, so it must be within the items given to the adapter.
            itemAdapter.setFastPlay(new IFastPlay() {
                @Override
                public void play(RecommendBean.ConBean.DetailListBean album, int position1) {
                    if (fastPlay != null) {
                        // Tracking state is static: WHERE is set to 1 and POSITION_NAME to the
                        // section name, the event is sent with the item's description and name,
                        // and only then is playback delegated.
                        TrackerPath.WHERE = 1;
                        TrackerPath.POSITION_NAME = list.get(position).getName();
                        UploadUserAction.appTracker((Activity) context, itemlist.get(position1).getDescriptions(), "推荐", "-", itemlist.get(position1).getName(),
                                list.get(position).getName(), "点击");
                        fastPlay.play(album, position1);
                    }
                }
            });
            // An absent or empty detail list hides the more header; visibility is set in both
            // branches, so a recycled row never keeps the previous section's state.
            if (itemlist==null||itemlist.isEmpty()) {
                holder.moreLayout.setVisibility(View.GONE);
            }else{
                holder.moreLayout.setVisibility(View.VISIBLE);
            }
        }
        if ("10".equals(type)) {
            holder.moreClickLayout.setVisibility(View.GONE);
        } else {
            holder.moreClickLayout.setVisibility(View.VISIBLE);
        }
        holder.threeGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * Binds a two-column section as one horizontal row of 150 dp columns; choice_more is always
     * shown for this kind, and the play callback follows the same track-then-play steps as
     * showGridThree.
     */
    private void showGridTwo(DoubleGridViewHolder holder, final int position) {
        // setGridView reads the list's size, so it is skipped for a null list; the adapter is
        // still built with that null list.
        if (list.get(position).getDetailList() != null) {
            setGridView(holder.twoGridView, list.get(position).getDetailList(), 150);
        }
        final ChoicenessDoubleGridAdapter itemAdapter=new ChoicenessDoubleGridAdapter(context,list.get(position).getDetailList(),list.get(position).getId(),list.get(position).getName());
        holder.twoGridView.setAdapter(itemAdapter);
        holder.twoGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
        final  List<RecommendBean.ConBean.DetailListBean> itemlist=list.get(position).getDetailList();
        itemAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position1) {
                if(fastPlay!=null){
                    TrackerPath.WHERE = 1;
                    TrackerPath.POSITION_NAME = list.get(position).getName();
                    UploadUserAction.appTracker((Activity) context, itemlist.get(position1).getDescriptions(), "推荐", "-", itemlist.get(position1).getName(),
                            list.get(position).getName(), "点击");
                    fastPlay.play(album, position1);

                }

            }
        });

        if (itemlist==null||itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.GONE);
        }else{
            holder.moreLayout.setVisibility(View.VISIBLE);
        }
        holder.moreClickLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the single-image row only for type 4 with a non-empty detail list: the first item's
     * name and logo are shown, choice_more is hidden, and tapping the image opens that item's
     * event page. Other types and empty lists leave the row's views as they were.
     */
    private void showImageSingle(ImageSingleViewHolder holder, final int position) {
        final String type = String.valueOf(list.get(position).getType());
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        if ("4".equals(type)) {
            if (itemlist != null && itemlist.size() > 0) {
                holder.eventTxt.setText(itemlist.get(0).getName());
                holder.moreClickLayout.setVisibility(View.GONE);
                YPic.with(context).into(holder.eventImg).load(itemlist.get(0).getLogo());
                holder.eventImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startEventActivity(itemlist.get(0),list.get(position).getName());
                    }
                });
            }
        }
    }

    /**
     * Binds the common vertical list. Type 3 with layout 2 hides choice_more and any other section
     * shows it; the more header is shown only when the detail list has items.
     */
    private void showListCommon(ListViewHolder holder, final int position) {
        String type = String.valueOf(list.get(position).getType());
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        if(list.get(position).getType()==3&&list.get(position).getLayout()==2){
            holder.moreClickLayout.setVisibility(View.GONE);
        }else{
            holder.moreClickLayout.setVisibility(View.VISIBLE);
        }
        // Sections of type 9 set no fast-play handler here, and any adapter left by a recycled row is cleared.
        if (!type.equals("9")) {
            // The context is cast to Activity here, so this row kind needs an Activity context;
            // the adapter gets the list both in its constructor and through setDatas before it is
            // attached.
            final ChoicenessListViewAdapter listViewAdapter = new ChoicenessListViewAdapter((Activity) context, itemlist, type, list.get(position).getId(), "热门文章");
            // A new layout manager with vertical scrolling turned off is installed on each bind,
            // so the inner list does not take vertical scrolls itself.
            initialRecyclerViewLinearLayout(holder.recyclerView);
            listViewAdapter.setDatas(itemlist);
            holder.recyclerView.setAdapter(listViewAdapter);
            listViewAdapter.notifyDataSetChanged();
            listViewAdapter.setFastPlay(new IFastPlay() {
                @Override
                public void play(RecommendBean.ConBean.DetailListBean album, int position1) {
                    if (fastPlay != null) {
                        TrackerPath.WHERE = 1;
                        TrackerPath.POSITION_NAME = list.get(position).getName();
                        UploadUserAction.appTracker((Activity) context, itemlist.get(position1).getDescriptions(), "推荐", "-", itemlist.get(position1).getName(),
                                list.get(position).getName(), "点击");
                        fastPlay.play(album, position1);
                    }
                }
            });
        } else {
            holder.recyclerView.setAdapter(null);
        }
        if (itemlist==null||itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.GONE);
        }else{
            holder.moreLayout.setVisibility(View.VISIBLE);
        }
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * Binds a live-radio list. Tapping an item looks up today's programs for that broadcast and
     * starts one through getProgramList, then records tracking; unlike the other rows, this tap
     * never goes through fastPlay.
     */
    private void showListRadio(RadioViewHolder holder, final int position) {
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        ChoicenessZhiboAdapter zhiboAdapter = new ChoicenessZhiboAdapter(context, itemlist, list.get(position).getName());
        holder.listView.setAdapter(zhiboAdapter);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Only the lookup is issued here; playback and the screen change happen later in
                // its callback.
                getProgramList(itemlist.get(position1).getId());
                TrackerPath.WHERE = 1;
                TrackerPath.POSITION_NAME = list.get(position).getName();
                UploadUserAction.appTracker((Activity) context, itemlist.get(position1).getDescriptions(), "推荐", "-", itemlist.get(position1).getName(),
                        list.get(position).getName(), "点击");
            }
        });
        // When the first item has linkType 3, choice_more is hidden. Otherwise choice_more and the
        // "more" header are shown with its label. An empty or null list changes neither.
        if (itemlist != null && itemlist.size() > 0) {
            if (3 == itemlist.get(0).getLinkType()) {
                holder.choiceMore.setVisibility(View.GONE);
            } else {
                holder.choiceMore.setVisibility(View.VISIBLE);
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.moreTxt.setText("进专区");
            }
        }
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }


    /**
     * Holds the single-image row's views; the constructor binds every annotated field from the
     * given row view, so that layout must contain each id.
     */
    class ImageSingleViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;
        @Bind(R.id.event_img)
        ImageView eventImg;
        @Bind(R.id.event_txt)
        TextView eventTxt;
        @Bind(R.id.event_layout)
        LinearLayout eventLayout;
        @Bind(R.id.tag_txt)
        TextView tagTxt;

        ImageSingleViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Views of the two-column row; twoGridView is the grid that setGridView resizes into a single
     * row.
     */
    class DoubleGridViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.two_gridView)
        AtMostGridView twoGridView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        DoubleGridViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the common list row, whose RecyclerView receives the non-scrolling layout manager.
     */
    class ListViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.recycleview)
        RecyclerView recyclerView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        ListViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the three-column row, shared by kinds 0 and 4.
     */
    class TripleGridViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.three_gridView)
        AtMostGridView threeGridView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        TripleGridViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the radio row; moreTxt is the text inside the more header, and choiceMore takes the
     * place of moreClickLayout.
     */
    class RadioViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.choice_con_more)
        TextView moreTxt;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout choiceMore;

        RadioViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the video row, using choiceMore and an AtMostListView like the radio holder.
     */
    class VideoViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout choiceMore;
        @Bind(R.id.listView)
        AtMostListView listView;

        VideoViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the horizontal-course row; only rvHotCourse and the more header are changed by
     * showGridVideo.
     */
    class GridVideoHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;
        @Bind(R.id.rv_hotcourse)
        RecyclerView rvHotCourse;

        GridVideoHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of kinds 9 and 10; it has no choice_more field, and its RecyclerView is set horizontal
     * on each bind.
     */
    class HotProductHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.rv_hotproduct)
        RecyclerView rvHotProduct;

        HotProductHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 获取节目类表
     */
    private void getProgramList(String broadcastId) {
        // The range is a single day: start and end are both today's date formatted by
        // DateUtil.getYMD.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        // A user id is sent only when userMode is set and isLogin is true; otherwise the device
        // MAC constant stands in as the id.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        RadioApi api = new RadioApi();
        // The MAC constant is also sent as a separate argument; results arrive in onResultOk.
        api.getProgramList(context, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Acts only when the first con entry exists and has a non-empty program list;
                // otherwise the tap has no visible effect.
                if (result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null && result.getCon().get(0).getProgamlist().size() > 0) {
                    String interactiveModelType = result.getInteractiveModelType();
                    String playUrl = result.getBroadcastPlayUrl() ;
                    // Picks the first program whose type is "1" and stops there; if no program has
                    // that type, nothing plays.
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);
                            // With interactiveModelType "1" the program goes to
                            // PlayerUtil.fastZhiboPlay; any other value fills the static Constants
                            // state, starts MyPlayer on the broadcast URL and opens the chat room
                            // screen.
                            if("1".equals(interactiveModelType)) {
                                PlayerUtil.fastZhiboPlay(context, info.getChannelId(), info.getBroadcastName(),
                                        playUrl, info.getId(), info.getName(),
                                        true);
                            } else {
                                // curEntity is static; it is created only when absent, otherwise
                                // the same object is reused and the fields below are overwritten.
                                if (Constants.curEntity == null) {
                                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                }
                                Constants.curEntity.setChannelId(info.getChannelId());
                                Constants.curEntity.setPlayUrl(playUrl);
                                Constants.curEntity.setType("1");
                                // TimerUtils receives the program date, a space and the clock time
                                // joined into one string, and the result is stored as the static
                                // start or end time.
                                Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
                                Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
                                Constants.curEntity.setId(info.getId());
                                Constants.curEntity.setLogoList(info.getLogoList());
                                Constants.curEntity.setBroadcastName(info.getBroadcastName());
                                Constants.curEntity.setName(info.getName());
                                Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                Constants.curEntity.setColumnId(info.getColumnId());
                                Constants.curColumnId = "-1";
                                // Playback starts before the activity opens, on the broadcast URL
                                // from the response rather than a per-program URL.
                                MyPlayer.getInstance(context).play(playUrl);
                                //跳转至播放界面
                                Intent intent = new Intent(context, LiveChatRoomActivity.class);
                                // isNewList is always true and status is the fixed string "2"; the
                                // broadcast id extra comes from the program's channel id.
                                intent.putExtra("isNewList", true);
                                intent.putExtra("roomId", info.getColumnRoomId());
                                intent.putExtra("columnId", info.getColumnId());
                                intent.putExtra("programId", info.getId());
                                intent.putExtra("status", "2");
                                intent.putExtra("broadcastId", info.getChannelId());
                                intent.putExtra("broadcastName", info.getBroadcastName());
                                context.startActivity(intent);
                            }
                            break;
                        }

                    }
                }
            }
        });
    }

    /**
     * Opens an event web page for one item. It logs module behaviour and a tracking event first,
     * then picks the URL: types -2 and -3 use the item's own link, any other type uses the
     * campaign-detail path under BaseAddr with the item id, plus the user id when logged in.
     * Example: item 42 with user 7 logged in ends in 42/7, and the same item with nobody logged in
     * ends in 42. The bean's type must be non-null, since equals is called on it.
     */
    public void startEventActivity(RecommendBean.ConBean.DetailListBean bean,String layoutName) {

        UserBehaviourHttp.User_Modules("2", bean.getId(), bean.getName());
        TrackerPath.POSITION_NAME =layoutName;
        UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), "推荐", "-", bean.getName(),
                layoutName, "点击");
        String url;
        if (bean.getType().equals("-2") || bean.getType().equals("-3")) {
            url =  bean.getLinkUrl();
        } else {
            url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + bean.getId();
            if (Constants.isLogin && Constants.userMode != null) {
                url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + bean.getId() + "/" + Constants.userMode.getId();
            }
        }
        // htmlurl and htmltitle carry the page, eventid, imgurl and time describe the item, and
        // providerLogo and type are fixed strings.
        Intent intent = new Intent(context, MusicHtmlActivity.class);
        intent.putExtra("htmlurl", url);
        intent.putExtra("htmltitle", bean.getName());
        intent.putExtra("providerLogo", "-2");
        intent.putExtra("eventid", bean.getId());
        intent.putExtra("imgurl", bean.getLogo());
        intent.putExtra("time", bean.getCreateTime());
        intent.putExtra("type", "2");
        context.startActivity(intent);
    }

    /**
     * Installs a layout manager with vertical scrolling disabled and marks the RecyclerView
     * fixed-size, so adapter changes that leave its size unchanged need no new layout pass.
     */
    public void initialRecyclerViewLinearLayout(RecyclerView recyclerView) {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off; the flag starts true.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Scrolling needs both the flag and the base class's own check, so a horizontal
            // manager still reports false.
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
