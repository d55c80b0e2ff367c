/*
 * Binds a list of live-page sections to two row layouts and turns a tap on a row into navigation
 * or playback. getItemViewType reads each section's numeric type: types 3, 5, 6 and 11 get the
 * single-image row, and every other type gets the column row with anchors, time span and a status
 * badge. getView reuses rows through a holder stored in the view tag, fills them via
 * showSingleImage or showColumnLive, and rebinds the click listener through handleOnClickListener
 * on every call. Only the first entry of a section's details list is ever shown or opened. The
 * list is held by reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.calvetia.reducefat.module.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.live.mode.LiveInteractiveBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

public class LiveInteractiveAdapter extends BaseAdapter {
    /**
     * Must be greater than every value getItemViewType returns (0 and 1), because ListView indexes
     * its recycled views by type.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private static final int ITEM_TYPE_SINGLE_IMG = 0;
    private static final int ITEM_TYPE_COLUMN_LIVE = 1;
    private Context context;
    /**
     * Held by reference, not copied: the fragment clears and refills this same list before
     * notifying the adapter.
     */
    private List<LiveInteractiveBean.SectionListBean> dataList;
    private final LayoutInflater mInflater;

    public LiveInteractiveAdapter(Context context, List<LiveInteractiveBean.SectionListBean> list) {
        super();
        this.context = context;
        this.dataList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list is
        // refilled.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // getSectionType() is a string parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here. The other places that parse it throw the same way. Example:
        // "8" gives 8, which is not 3, 5, 6 or 11, so the row uses the column layout.
        int type = Integer.valueOf(dataList.get(position).getSectionType());
        return type == 3 || type == 5 || type == 6 || type == 11 ? ITEM_TYPE_SINGLE_IMG : ITEM_TYPE_COLUMN_LIVE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView of the same view type, so the holder cast in each
        // branch matches the layout that was inflated for that type.
        int sectionType = getItemViewType(position);
        switch (sectionType) {
            case ITEM_TYPE_SINGLE_IMG:
                SingleImageViewHolder singleImageViewHolder = null;
                if (convertView == null) {
                    // Inflated without a parent, so the root's XML layout params are not applied.
                    // The holder goes into the tag so that later binds can skip findViewById.
                    convertView = mInflater.inflate(R.layout.template_single_img_item, null);
                    singleImageViewHolder = new SingleImageViewHolder(convertView);
                    convertView.setTag(singleImageViewHolder);
                } else {
                    singleImageViewHolder = (SingleImageViewHolder) convertView.getTag();
                }
                showSingleImage(singleImageViewHolder, position);
                // Rebound on every bind because a recycled row still carries the listener for the
                // position it showed before.
                handleOnClickListener(convertView,position);
                break;
            case ITEM_TYPE_COLUMN_LIVE:
                ColumnViewHolder columnViewHolder = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.template_column_item, null);
                    columnViewHolder = new ColumnViewHolder(convertView);
                    convertView.setTag(columnViewHolder);
                } else {
                    columnViewHolder = (ColumnViewHolder) convertView.getTag();
                }
                showColumnLive(columnViewHolder, position);
                handleOnClickListener(convertView,position);
                break;
        }
        return convertView;
    }

    /**
     * Reads the section's first details entry and its type once, at bind time. The anonymous
     * listener captures both, so a tap acts on that snapshot rather than re-reading dataList.
     * Types without a case below get a listener that does nothing, for example a column section
     * whose type is not 8.
     */
    private void handleOnClickListener(View convertView, final int position) {
        List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsList = dataList.get(position).getSectionDetails();
        if (detailsList == null || detailsList.isEmpty()) {
            // no details to open; drop any listener left on a recycled view
            convertView.setOnClickListener(null);
            return;
        }
        final LiveInteractiveBean.SectionListBean.SectionDetailsBean detailsBean = detailsList.get(0);
        final int type = Integer.valueOf(dataList.get(position).getSectionType());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 8:
                        // Type 8 writes the chosen program into static fields of Constants before
                        // starting an activity, so the opened screens can read it from there.
                        // curEntity is created the first time it is needed and reused after that.
                        if (Constants.curEntity == null) {
                            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                        }
                        // resourceStatus is mapped onto curEntity's type: "1" becomes "3", "2"
                        // becomes "1", and "3" becomes "2". Any other value leaves the type from
                        // the previous tap in place.
                        if ("1".equals(detailsBean.getResourceStatus())) {
                            Constants.curEntity.setType("3");
                        } else if ("2".equals(detailsBean.getResourceStatus())) {
                            Constants.curEntity.setType("1");
                        } else if ("3".equals(detailsBean.getResourceStatus())) {
                            Constants.curEntity.setType("2");
                        }
                        // Start and end times are reduced to hour-minute strings and stored in
                        // Constants alongside curEntity.
                        String startTime = TimerUtils.getHourMinitesByDate(detailsBean.getStartTime());
                        String endTime = TimerUtils.getHourMinitesByDate(detailsBean.getEndTime());
                        Constants.startTime = startTime;
                        Constants.endTime = endTime;
                        Constants.curEntity.setId(detailsBean.getSubResourceId());
                        Constants.curEntity.setAnchorpersonList(detailsBean.getAnchorpersonList());
                        // The logo list comes from the section itself, while the other fields come
                        // from its first details entry.
                        Constants.curEntity.setLogoList(dataList.get(position).getColumnImage());
                        Constants.curEntity.setBroadcastName(detailsBean.getParentName());
                        Constants.curEntity.setName(detailsBean.getResourceName());
                        Constants.curEntity.setColumnRoomId(detailsBean.getColumnRoomId());
                        Constants.curEntity.setColumnId(detailsBean.getResourceId());
                        Constants.curColumnId = "-1";
                        Constants.curEntity.setChannelId(detailsBean.getParentId());
                        Constants.curEntity.setPlayUrl(detailsBean.getLinkUrl());
                        // resourceTemplate 1 opens PlayActivity with the room id blanked, and 2
                        // opens the chat room with the ids passed as extras. Any other template
                        // starts no activity, but the player handling below still runs.
                        if (detailsBean.getResourceTemplate() == 1) {
                            Constants.curEntity.setColumnRoomId("");
                            Intent intent = new Intent(context, PlayActivity.class);
                            intent.putExtra("isInteractive", true);
                            context.startActivity(intent);
                        } else if (detailsBean.getResourceTemplate() == 2) {
                            Intent intent = new Intent(context, LiveChatRoomActivity.class);
                            intent.putExtra("isNewList", true);
                            intent.putExtra("roomId", detailsBean.getColumnRoomId());
                            intent.putExtra("columnId", detailsBean.getResourceId());
                            intent.putExtra("programId", detailsBean.getSubResourceId());
                            intent.putExtra("status", detailsBean.getResourceStatus());
                            intent.putExtra("broadcastId", detailsBean.getParentId());
                            intent.putExtra("broadcastName", detailsBean.getParentName());
                            context.startActivity(intent);
                        }
                        // Status "1" pauses the player. Any other status plays linkUrl when it is
                        // non-empty; otherwise it shows a toast and pauses, so the previous stream
                        // does not keep playing.
                        if (!"1".equals(detailsBean.getResourceStatus())) {
                            if (!TextUtils.isEmpty(detailsBean.getLinkUrl())) {
                                MyPlayer.getInstance(context).play(detailsBean.getLinkUrl());
                            }else{
                                YToast.shortToast(context,"精彩内容正在生成，请稍后");
                                MyPlayer.getInstance(context).mPause();
                            }
                        } else {
                            MyPlayer.getInstance(context).mPause();
                        }
                        break;
                    case 3:
                        Intent intent = new Intent(context, AlbumActivity.class);
                        intent.putExtra("zjId", detailsBean.getResourceId());
                        intent.putExtra("providerCode", "3010");
                        context.startActivity(intent);
                        break;
                    case 5:
                        // Types 5 and 6 open the same web activity with the same extras, except
                        // "type", which is "2" for type 5 and "1" for type 6.
                        Intent intent5 = new Intent(context, MusicHtmlActivity.class);
                        intent5.putExtra("htmlurl", detailsBean.getLinkUrl());
                        intent5.putExtra("htmltitle", detailsBean.getResourceName());
                        intent5.putExtra("providerLogo", "-2");
                        intent5.putExtra("eventid", detailsBean.getResourceId());
                        intent5.putExtra("imgurl", dataList.get(position).getStaticImage());
                        intent5.putExtra("type", "2");
                        context.startActivity(intent5);
                        break;
                    case 6:

                        Intent intent6 = new Intent(context, MusicHtmlActivity.class);
                        intent6.putExtra("htmlurl", detailsBean.getLinkUrl());
                        intent6.putExtra("htmltitle", detailsBean.getResourceName());
                        intent6.putExtra("providerLogo", "-2");
                        intent6.putExtra("eventid", detailsBean.getResourceId());
                        intent6.putExtra("imgurl", dataList.get(position).getStaticImage());
                        intent6.putExtra("type", "1");
                        context.startActivity(intent6);
                        break;
                    case 11:
                        Intent intent11 = new Intent(context, VideoPlayActivity.class);
                        intent11.putExtra("isLive", false);
                        intent11.putExtra("url", detailsBean.getLinkUrl());
                        // The cast to Serializable happens at runtime, so putExtra is reached only
                        // if the anchor list object actually implements Serializable; otherwise a
                        // ClassCastException is thrown.
                        intent11.putExtra("hostList", (Serializable) detailsBean.getAnchorpersonList());
                        intent11.putExtra("videoTitle", detailsBean.getResourceName());
                        // resourceId must be numeric here, or Integer.valueOf throws before the
                        // activity starts.
                        intent11.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        intent11.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        intent11.putExtra("videoContent", detailsBean.getResourceTitle());
                        intent11.putExtra("isBroadcasting", false);
                        context.startActivity(intent11);
                        break;
                }
            }
        });
    }

    private void showColumnLive(ColumnViewHolder holder, int position) {
        // Every anchor slot is hidden first because a recycled row may still show another
        // section's anchors. Below, a slot is shown again only if the first details entry has that
        // many anchors, up to two.
        holder.imgAnchor1.setVisibility(View.GONE);
        holder.tvAnchorName1.setVisibility(View.GONE);
        holder.imgAnchor2.setVisibility(View.GONE);
        holder.tvAnchorName2.setVisibility(View.GONE);
        List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList = dataList.get(position).getSectionDetails();
        // Title, time, name, status and cover are bound only when at least one details entry
        // exists.
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            List<AnchorpersonListEntity> anchorList = detailsBeanList.get(0).getAnchorpersonList();
            if (anchorList != null) {
                if (anchorList.size() > 0) {
                    holder.imgAnchor1.setVisibility(View.VISIBLE);
                    holder.tvAnchorName1.setVisibility(View.VISIBLE);
                    holder.tvAnchorName1.setText(anchorList.get(0).getAnchorpersonName());
                    YPic.with(context).into(holder.imgAnchor1)
                            .shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(anchorList.get(0).getAnchorpersonPic());
                }
                if (anchorList.size() > 1) {
                    holder.imgAnchor2.setVisibility(View.VISIBLE);
                    holder.tvAnchorName2.setVisibility(View.VISIBLE);
                    holder.tvAnchorName2.setText(anchorList.get(1).getAnchorpersonName());
                    YPic.with(context).into(holder.imgAnchor2)
                            .shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(anchorList.get(1).getAnchorpersonPic());
                }
            }
            if (!TextUtils.isEmpty(dataList.get(position).getSectionTitle())) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(dataList.get(position).getSectionTitle());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            // The first entry's start and end times are joined as "start - end" for the time
            // label.
            String startTime = TimerUtils.getHoursMinutes(detailsBeanList.get(0).getStartTime());
            String endTime = TimerUtils.getHoursMinutes(detailsBeanList.get(0).getEndTime());
            holder.tvTime.setText(startTime + " - " + endTime);
            String resName = detailsBeanList.get(0).getResourceName();
            holder.tvResourceName.setText(resName);
            // resourceStatus must be numeric. The values 1, 2 and 3 choose the badge text and
            // background, the cover source and whether the click-count area shows; any other value
            // leaves those views as they were.
            int status = Integer.valueOf(detailsBeanList.get(0).getResourceStatus());
            if (status == 1) {
                holder.tvStatus.setText("预告");
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_primary));
                holder.llyClickNum.setVisibility(View.GONE);
                // Upcoming and replay rows load the section's static image, resized to the screen
                // width by 150, with a placeholder.
                YPic.with(context).into(holder.imgCover)
                        .placeHolder(R.drawable.default_play).resize(YPic.screenWidth, 150).load(dataList.get(position).getStaticImage());

            } else if (status == 2) {
                holder.tvStatus.setText("直播");
                holder.llyClickNum.setVisibility(View.VISIBLE);
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_red));
                // Live rows load the live image as an animated GIF with Glide, caching the source
                // data on disk, instead of the static cover.
                Glide.with(context).load(dataList.get(position).getLiveImage()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgCover);
                // The count text is getStatisticalData() + getRoomBaseNum() of the first entry,
                // turned into a string.
                holder.tvClickNum.setText(String.valueOf(detailsBeanList.get(0).getStatisticalData()+detailsBeanList.get(0).getRoomBaseNum()));
            } else if (status == 3) {
                holder.tvStatus.setText("回顾");
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_gray));
                holder.llyClickNum.setVisibility(View.GONE);
                YPic.with(context).into(holder.imgCover).placeHolder(R.drawable.default_play).resize(YPic.screenWidth, 150).load(dataList.get(position).getStaticImage());
            }
        }
    }

    /**
     * The tag text follows the same four types that getItemViewType routes to this layout. The
     * cover always loads from the section's static image, resized to the screen width by 150.
     */
    private void showSingleImage(SingleImageViewHolder holder, int position) {
        List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList = dataList.get(position).getSectionDetails();
        int type = Integer.valueOf(dataList.get(position).getSectionType());
        switch (type) {
            case 6:
                holder.tvTag.setText("资讯");
                break;
            case 5:
                holder.tvTag.setText("活动");
                break;
            case 3:
                holder.tvTag.setText("专辑");
                break;
            case 11:
                holder.tvTag.setText("视频");
                break;
        }
        YPic.with(context).into(holder.imgCover)
                .placeHolder(R.drawable.default_play).resize(YPic.screenWidth, 150).load(dataList.get(position).getStaticImage());
        // The resource name is set only when a details entry exists.
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            holder.tvName.setText(detailsBeanList.get(0).getResourceName());
        }
    }

    /**
     * Caches the single-image row's three views. One is created per inflated row and kept as that
     * row's tag.
     */
    private static class SingleImageViewHolder {
        private TextView tvName;
        private TextView tvTag;
        private ImageView imgCover;

        public SingleImageViewHolder(View itemView) {
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }

    /**
     * Caches the column row's views, including the two fixed anchor slots, so that showColumnLive
     * can toggle and fill them without repeated lookups.
     */
    private static class ColumnViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private ImageView imgCover;
        private ImageView imgAnchor1;
        private TextView tvAnchorName1;
        private ImageView imgAnchor2;
        private TextView tvAnchorName2;
        private TextView tvResourceName;
        private LinearLayout llyClickNum;
        private TextView tvStatus;
        private TextView tvClickNum;

        public ColumnViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            imgAnchor1 = (ImageView) itemView.findViewById(R.id.img_anchor1);
            tvAnchorName1 = (TextView) itemView.findViewById(R.id.tv_anchor_name1);
            imgAnchor2 = (ImageView) itemView.findViewById(R.id.img_anchor2);
            tvAnchorName2 = (TextView) itemView.findViewById(R.id.tv_anchor_name2);
            tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            llyClickNum = (LinearLayout) itemView.findViewById(R.id.lly_click_num);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvClickNum = (TextView) itemView.findViewById(R.id.tv_click_num);
        }
    }
}
