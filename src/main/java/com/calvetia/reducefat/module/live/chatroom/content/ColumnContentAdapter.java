/*
 * Binds column content items to rows of two layouts. Items whose content type is 11 get the video
 * row and open VideoPlayActivity when tapped. All other items get the image-text row and open
 * MusicHtmlActivity. getItemViewType picks the row kind, and getView reuses a recycled view
 * through the holder stored in its tag before filling in the title, author, a third text and the
 * cover. The list is the caller's own instance, so rows change when the caller refills it and
 * calls notifyDataSetChanged.
 */
package com.calvetia.reducefat.module.live.chatroom.content;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.live.mode.ColumnContentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ColumnContentAdapter extends BaseAdapter {

    /**
     * Must match the number of distinct values getItemViewType returns (0 and 1). That way
     * ListView keeps one recycle pool per layout and only hands each branch views of its own
     * layout.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private static final int ITEM_TYPE_IMG_TEXT = 0;
    private static final int ITEM_TYPE_VIDEO = 1;
    /**
     * The initializer is replaced in the constructor. The list in use is the one passed in and
     * shared with the caller.
     */
    private List<ColumnContentBean.ConBean> dataList = new ArrayList<>();
    private Context context;

    public ColumnContentAdapter(Context context, List<ColumnContentBean.ConBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: contentType 11 gives ITEM_TYPE_VIDEO (1). Any other value, such as 0 or 3,
        // gives ITEM_TYPE_IMG_TEXT (0).
        return dataList.get(position).getContentType() == 11 ? ITEM_TYPE_VIDEO : ITEM_TYPE_IMG_TEXT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ITEM_TYPE_VIDEO) {
            VideoViewHolder videoViewHolder;
            // A recycled convertView comes from the same view-type pool, so its tag holds a
            // VideoViewHolder and the cast below matches the layout.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_cloumn_video, null);
                videoViewHolder = new VideoViewHolder(convertView);
                convertView.setTag(videoViewHolder);
            } else {
                videoViewHolder = (VideoViewHolder) convertView.getTag();
            }
            videoViewHolder.tvTitle.setText(dataList.get(position).getContentTitle());
            videoViewHolder.tvAuthor.setText(dataList.get(position).getAnchorpersonName());
            // In the video row the third text shows statisticalData followed by a fixed suffix.
            // For example, 12 is shown as "12" plus that suffix.
            videoViewHolder.tvComment.setText(dataList.get(position).getStatisticalData() + "评论");
            YPic.with(context).into(videoViewHolder.imgCover).placeHolder(R.drawable.default_play)
                    .load(dataList.get(position).getLinkImg());
            // A new listener is attached on every bind, so a recycled row opens the item at its
            // current position rather than the one it was first inflated for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("isLive", false);
                    intent.putExtra("url", dataList.get(position).getLinkUrl());
                    // The anchor list is cast to Serializable so it can be stored as an extra
                    // under hostList.
                    intent.putExtra("hostList", (Serializable) dataList.get(position).getAnchorpersonList());
                    intent.putExtra("videoTitle", dataList.get(position).getContentTitle());
                    // contentId is parsed with Integer.valueOf, so the id extra carries an int
                    // rather than the string.
                    intent.putExtra("id", Integer.valueOf(dataList.get(position).getContentId()));
                    intent.putExtra("coverUrl", dataList.get(position).getLinkImg());
                    // The same title is sent twice, under videoTitle and under videoContent.
                    intent.putExtra("videoContent", dataList.get(position).getContentTitle());
                    intent.putExtra("isBroadcasting", false);
                    context.startActivity(intent);
                }
            });
        } else {
            ImageTextViewHolder imageTextViewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_cloumn_img_text, null);
                imageTextViewHolder = new ImageTextViewHolder(convertView);
                convertView.setTag(imageTextViewHolder);
            } else {
                imageTextViewHolder = (ImageTextViewHolder) convertView.getTag();
            }
            // This row reuses the tv_comment view, but here it holds the formatted createTime
            // instead of a comment count.
            imageTextViewHolder.tvTitle.setText(dataList.get(position).getContentTitle());
            imageTextViewHolder.tvAuthor.setText(dataList.get(position).getAnchorpersonName());
            // Only a non-empty createTime is passed to the formatter; otherwise the text is
            // cleared in this bind.
            if (!TextUtils.isEmpty(dataList.get(position).getCreateTime())) {
                imageTextViewHolder.tvComment.setText(TimerUtils.getFormatTime(dataList.get(position).getCreateTime()));
            } else {
                imageTextViewHolder.tvComment.setText("");
            }
            // default_play stays visible until the cover at linkImg has loaded.
            YPic.with(context).into(imageTextViewHolder.imgCover).placeHolder(R.drawable.default_play)
                    .load(dataList.get(position).getLinkImg());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", dataList.get(position).getLinkUrl());
                    intent.putExtra("htmltitle", dataList.get(position).getContentTitle());
                    intent.putExtra("providerLogo", "-2");
                    // The content id becomes a string by concatenating it with an empty string.
                    // providerLogo and type are fixed values for every image-text item.
                    intent.putExtra("eventid", dataList.get(position).getContentId() + "");
                    intent.putExtra("imgurl", dataList.get(position).getLinkImg());
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Looks up the row's child views once, at inflation. Binding then reuses these references
     * instead of searching the view tree each time.
     */
    private static class ImageTextViewHolder {
        private TextView tvTitle;
        private TextView tvComment;
        private TextView tvAuthor;
        private ImageView imgCover;

        public ImageTextViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }

    /**
     * Uses the same view ids as ImageTextViewHolder but is a separate class, so each branch of
     * getView casts the tag to the holder of its own layout.
     */
    private static class VideoViewHolder {
        private TextView tvTitle;
        private TextView tvComment;
        private TextView tvAuthor;
        private ImageView imgCover;

        public VideoViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }
}
