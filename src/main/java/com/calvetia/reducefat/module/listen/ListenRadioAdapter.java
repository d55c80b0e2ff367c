/*
 * Renders a list of recommendation sections, one row per RecommendBean.ConBean, choosing a row
 * layout from each section's layout and type values. getView picks a view holder per type,
 * inflates the layout or reuses a recycled view, then hands off to a show method that builds a
 * child adapter over the section's detail list. That show method also wires item and "more"
 * clicks. Item clicks open an album, on-demand playback, a radio station or, through
 * getProgramList, a live program. Child adapters route quick-play requests through wrappers that
 * read the adapter's fastPlay field at the moment of the call, so setFastPlay may come after rows
 * are built.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessZhiboAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.radio.RadioStationActivity;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;

import java.util.Date;
import java.util.List;

public class ListenRadioAdapter extends BaseAdapter {

    /**
     * Quick-play target shared by every row; null means quick-play requests are silently ignored.
     */
    private IFastPlay fastPlay;
    /**
     * The caller's list is kept by reference, so later changes to it show up after the caller
     * notifies the adapter.
     */
    List<RecommendBean.ConBean> list;
    Context context;

    public ListenRadioAdapter(Context context, List<RecommendBean.ConBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Reads the list size on every call, so a null list passed to the constructor fails here.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the index itself rather than the section bean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Android requires every value from getItemViewType to fall within 0 to 7, so a section whose
     * layout value is 8 or more falls outside that range.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Example: layout 0 with type 7 gives 7, layout 5 with type 7 gives 7, layout 5 with type 2
     * gives 5, and layout 1 with type 7 gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        // type 7 sections with layout 0 or 5 are shown as a radio grid
        return list.get(position).getLayout() == 0 && list.get(position).getType() == 7
                ? 7 : list.get(position).getLayout() == 5 &&
                list.get(position).getType() == 7
                ? 7 : list.get(position).getLayout();
    }

    /**
     * Each case keeps its holder in the row view's tag. A recycled convertView only comes back for
     * the same view type, so the cast in each else branch matches the holder created for that
     * type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Computed once so the switch and the recycling both use the same type.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                TripleGridViewHolder tripleGridViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewHolder = new TripleGridViewHolder(convertView);
                    convertView.setTag(tripleGridViewHolder);
                } else {
                    tripleGridViewHolder = (TripleGridViewHolder) convertView.getTag();
                }
                showGridThree(tripleGridViewHolder, position);
                break;
            case 1:
                ListViewHolder listViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_common, null);
                    listViewHolder = new ListViewHolder(convertView);
                    convertView.setTag(listViewHolder);
                } else {
                    listViewHolder = (ListViewHolder) convertView.getTag();
                }
                showListCommon(listViewHolder, position);
                break;
            case 2:
                RadioViewHolder radioViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_radio, null);
                    radioViewHolder = new RadioViewHolder(convertView);
                    convertView.setTag(radioViewHolder);
                } else {
                    radioViewHolder = (RadioViewHolder) convertView.getTag();
                }
                showListRadio(radioViewHolder, position);
                break;

            case 3:
                DoubleGridViewHolder doubleGridViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_double, null);
                    doubleGridViewHolder = new DoubleGridViewHolder(convertView);
                    convertView.setTag(doubleGridViewHolder);
                } else {
                    doubleGridViewHolder = (DoubleGridViewHolder) convertView.getTag();
                }
                showGridTwo(doubleGridViewHolder, position);
                break;
            // Uses the same layout as case 0 but a different holder class. Because the view type
            // differs, a type 0 view is never recycled into this branch.
            case 7:
                TripleGridViewRadioHolder tripleGridViewRadioHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewRadioHolder = new TripleGridViewRadioHolder(convertView);
                    convertView.setTag(tripleGridViewRadioHolder);
                } else {
                    tripleGridViewRadioHolder = (TripleGridViewRadioHolder) convertView.getTag();
                }
                showGridThreeRadio(tripleGridViewRadioHolder, position);
                break;
            // Any other type, such as layout 4 or 6, or layout 5 without type 7, gets an empty
            // placeholder View with nothing bound.
            default:
                if (convertView == null) {
                    convertView = new View(context);
                }
                break;
        }
        return convertView;
    }

    /**
     * Builds a fresh child adapter on every bind, so a recycled row always shows the current
     * section's details.
     */
    private void showGridTwo(final DoubleGridViewHolder holder, final int position) {
        final GridTwoAdapter itemAdapter = new GridTwoAdapter(context, list.get(position).getDetailList());
        holder.twoGridView.setAdapter(itemAdapter);
        holder.twoGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
        holder.titleTxt.setText(list.get(position).getName());
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        // The wrapper reads fastPlay when play is called, not when the row is bound, and does
        // nothing while it is null.
        itemAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                if (fastPlay != null) {
                    fastPlay.play(album, position);
                }
            }
        });
        // The "more" area shows only when the section has at least one detail item. A null or
        // empty list hides it.
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // Always visible here, whatever the list size.
        holder.moreClickLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as showGridTwo with the three-column holder. Here the visibility is set before the
     * listeners and the title.
     */
    private void showGridThree(final TripleGridViewHolder holder, final int position) {

        final GridThreeAdapter itemAdapter = new GridThreeAdapter(context, list.get(position).getDetailList());
        holder.threeGridView.setAdapter(itemAdapter);
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        itemAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                if (fastPlay != null) {
                    fastPlay.play(album, position);
                }
            }
        });
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        holder.threeGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
        holder.titleTxt.setText(list.get(position).getName());
    }

    class DoubleGridViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.two_gridView)
        AtMostGridView twoGridView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        DoubleGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views for a three-column grid row, with the grid held as an AtMostGridView.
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

        TripleGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same ids and layout as TripleGridViewHolder, but the grid is a plain GridView so its column
     * count can be set per section.
     */
    class TripleGridViewRadioHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.three_gridView)
        GridView threeGridView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        TripleGridViewRadioHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Views for a common list row, with the list held in an AtMostListView.
     */
    class ListViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views for a radio list row. It also binds a separate "more" text view and names the
     * choice_more view choiceMore.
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

        RadioViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Unlike the grid rows, the title and moreClickLayout are set before the child adapter is
     * built.
     */
    private void showListCommon(final ListViewHolder holder, final int position) {

        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        holder.titleTxt.setText(list.get(position).getName());
        // The detail list goes to the child adapter as is, even when it is null.
        ListViewRadioAdapter listViewAdapter = new ListViewRadioAdapter(context, itemlist);
        holder.listView.setAdapter(listViewAdapter);
        listViewAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                if (fastPlay != null) {
                    fastPlay.play(album, position);
                }
            }
        });

        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.listView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * Radio list rows use their own click handling instead of the Typed listeners. Their "more"
     * click opens RadioListActivity with no extras.
     */
    private void showListRadio(RadioViewHolder holder, final int position) {
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        // The section name is passed to the child adapter along with the details.
        ChoicenessZhiboAdapter zhiboAdapter = new ChoicenessZhiboAdapter(context, itemlist, list.get(position).getName());
        holder.listView.setAdapter(zhiboAdapter);
        // Inside this listener, position is the row within the radio list and shadows the section
        // index. itemlist is captured from this bind.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // link type 3 loads the program list and plays the live program directly
                if (itemlist.get(position).getLinkType() == 3) {
                    getProgramList(itemlist.get(position).getId());
                } else {
                    // Stores the link type as a string in a static Constants field before
                    // RadioStationActivity starts, so that field keeps the last clicked type.
                    Constants.modelType =String.valueOf(itemlist.get(position).getLinkType());
                    Intent intent = new Intent(context, RadioStationActivity.class);
                    intent.putExtra("radioName", itemlist.get(position).getName());
                    intent.putExtra("radioStationId", itemlist.get(position).getRadioId());
                    intent.putExtra("broadcastId", itemlist.get(position).getId());
                    intent.putExtra("playUrl", itemlist.get(position).getPlayUrl());
                    context.startActivity(intent);
                }

            }
        });


        // choiceMore is only made visible and given its label when the list has items. There is no
        // branch for the empty case.
        if (itemlist != null && itemlist.size() > 0) {
            holder.choiceMore.setVisibility(View.VISIBLE);
            holder.moreTxt.setText("更多");
        }

        holder.titleTxt.setText(list.get(position).getName());
        // Opens the full radio list without passing which section was tapped.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioListActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Serves type 7 sections. Their item clicks go straight to RadioStationActivity instead of
     * through TypedOnItemClickListener.
     */
    private void showGridThreeRadio(final TripleGridViewRadioHolder holder, final int position) {

        final GridThreeRadioAdapter itemAdapter = new GridThreeRadioAdapter(context, list.get(position).getDetailList());
        // Layout 5 gets four columns. Any other type 7 section, which by getItemViewType means
        // layout 0, gets three.
        if (list.get(position).getLayout() == 5) {
            holder.threeGridView.setNumColumns(4);

        } else {
            holder.threeGridView.setNumColumns(3);
        }
        holder.threeGridView.setAdapter(itemAdapter);
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        // position1 is the grid cell and position is the section. The detail list is re-read from
        // list at click time, not captured at bind.
        holder.threeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // The same static link-type write as in showListRadio, done before the station
                // screen starts.
                Constants.modelType = String.valueOf(list.get(position).getDetailList().get(position1).getLinkType());
                Intent intent = new Intent(context, RadioStationActivity.class);
                intent.putExtra("radioName", list.get(position).getDetailList().get(position1).getName());
                intent.putExtra("radioStationId", list.get(position).getDetailList().get(position1).getRadioId());
                intent.putExtra("broadcastId", list.get(position).getDetailList().get(position1).getId());
                intent.putExtra("playUrl", list.get(position).getDetailList().get(position1).getPlayUrl());
                context.startActivity(intent);

            }
        });
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioListActivity.class);
                context.startActivity(intent);
            }
        });

        holder.titleTxt.setText(list.get(position).getName());
    }

    /**
     * Keeps the section index and looks up the clicked detail only at click time. Detail type 3
     * opens AlbumActivity and type 4 starts on-demand playback; other types do nothing.
     */
    public class TypedOnItemClickListener implements AdapterView.OnItemClickListener {
        private List<RecommendBean.ConBean> list;
        private int position;
        private Context context;

        public TypedOnItemClickListener(Context context, List<RecommendBean.ConBean> list, int position) {
            this.list = list;
            this.position = position;
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
            // The detail type is turned into a string so it can be compared with "3" and "4".
            RecommendBean.ConBean.DetailListBean detail = list.get(position).getDetailList().get(position1);
            String type = String.valueOf(list.get(position).getDetailList().get(position1).getType());
            if ("3".equals(type)) {
                // For albums, detail is replaced by the clicked view's adapter item at that index,
                // cast to DetailListBean.
                detail = (RecommendBean.ConBean.DetailListBean) parent.getAdapter().getItem(position1);
                Intent intent = new Intent(context, AlbumActivity.class);
                intent.putExtra("zjId", detail.getAlbumId());
                intent.putExtra("providerCode", detail.getProviderCode());

                context.startActivity(intent);
            } else if ("4".equals(type)) {
                PlayerUtil.startPlayOndemandActivity(context, detail, true);
            }
        }
    }

    /**
     * Opens ClickMoreRadioActivity for the whole section and passes its layout, id, category, type
     * and name.
     */
    public class TypedMoreClickListener implements View.OnClickListener {
        private List<RecommendBean.ConBean> list;
        private int position;
        private Context context;

        public TypedMoreClickListener(Context context, List<RecommendBean.ConBean> list, int position) {
            this.list = list;
            this.position = position;
            this.context = context;
        }

        /**
         * Reads the section at click time, so it shows whatever list holds at that index when
         * tapped.
         */
        @Override
        public void onClick(View v) {
            String name = list.get(position).getName();
            String conType = String.valueOf(list.get(position).getType());
            String categoryId = list.get(position).getCategoryId();
            Intent intent = new Intent(context, ClickMoreRadioActivity.class);
            // The layout is passed as an int, while the type is passed as a string.
            intent.putExtra("layout", list.get(position).getLayout());
            intent.putExtra("sectionId", list.get(position).getId());
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("type", conType);
            intent.putExtra("titleName", name);
            context.startActivity(intent);

        }
    }


    /**
     * 获取节目列表
     */
    private void getProgramList(String broadcastId) {

        // The start and end dates are both today, so the request covers a single day.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        // A logged-in user sends their own id. Otherwise, including when userMode is null, the MAC
        // constant stands in as the user id.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        // The request runs asynchronously; nothing happens here after it returns, and all work is
        // done in the callback.
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startdate,
                enddate, userId,
                new CallBack<ProgramListModel>(context) {

                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // Goes on only when the first con entry exists and has at least one
                        // program. Otherwise the click has no visible effect.
                        if (result.getCon() != null && result.getCon().size() > 0
                                && result.getCon().get(0) != null
                                && result.getCon().get(0).getProgamlist() != null
                                && result.getCon().get(0).getProgamlist().size() > 0) {
                            String interactiveModelType = result.getInteractiveModelType();
                            String playUrl = result.getBroadcastPlayUrl();

                            // Only the first entry of type "1" is acted on.
                            for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                                if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                                    //直播列表
                                    ProgramListModel.ProgramItem.ProgamlistEntity info =
                                            result.getCon().get(0).getProgamlist().get(i);
                                    // Interactive model type "1" uses PlayerUtil's quick live
                                    // play. Any other value, including null, takes the chat-room
                                    // path below.
                                    if ("1".equals(interactiveModelType)) {
                                        PlayerUtil.fastZhiboPlay(context,
                                                info.getChannelId(),
                                                info.getBroadcastName(),
                                                playUrl,
                                                info.getId(),
                                                info.getName(),
                                                true);
                                    } else {

                                        // Reuses one shared static entity and creates it only on
                                        // first use, so fields not set below keep values from an
                                        // earlier program.
                                        if (Constants.curEntity == null) {
                                            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                        }
                                        Constants.curEntity.setChannelId(info.getChannelId());
                                        Constants.curEntity.setPlayUrl(playUrl);
                                        Constants.curEntity.setType("1");
                                        // Joins the program date and the time with a space before
                                        // converting, for both the start time and the end time.
                                        Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
                                        Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
                                        Constants.curEntity.setId(info.getId());
                                        Constants.curEntity.setLogoList(info.getLogoList());
                                        Constants.curEntity.setBroadcastName(info.getBroadcastName());
                                        Constants.curEntity.setName(info.getName());
                                        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                        Constants.curEntity.setColumnId(info.getColumnId());

                                        // Every static field is written before playback starts and
                                        // before the activity launches, so code run by those calls
                                        // sees this program.
                                        Constants.curColumnId = "-1";
                                        // Starts the stream with the response-level broadcast URL,
                                        // not a per-program one.
                                        MyPlayer.getInstance(context).play(playUrl);
                                        Intent intent = new Intent(context, LiveChatRoomActivity.class);

                                        //是否刷新列表
                                        intent.putExtra("isNewList", true);
                                        intent.putExtra("roomId", info.getColumnRoomId());
                                        intent.putExtra("columnId", info.getColumnId());
                                        intent.putExtra("programId", info.getId());
                                        intent.putExtra("status", "2");

                                        intent.putExtra("broadcastId", info.getChannelId());
                                        intent.putExtra("broadcastName", info.getBroadcastName());
                                        context.startActivity(intent);
                                    }
                                    // Stops at the first program of type "1", so later live
                                    // entries are never used.
                                    break;
                                }
                            }
                        }
                    }
                });
    }


    /**
     * May be called before or after rows are bound, because each row's wrapper reads this field at
     * click time. Passing null turns quick-play off.
     */
    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

}
