/*
 * Builds the flat list of search results shown after a query: seven categories of hotSearchItem
 * lists appear one after another, each behind a header row, and a category is left out when its
 * list is empty. getCount recomputes the row count of each category. getItemViewType and getView
 * then read those counts to tell a header (types 0 to 6) from a result row (type 7) and to map a
 * position to a list and index. Result rows show the keyword in green and open the item through
 * ClickHotSearch. Headers can show a "more" button that starts SearchMoreActivity with a category
 * code and the keyword.
 */
package com.calvetia.reducefat.components.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.search.HotSearchBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class SearchAfterAdapter extends BaseAdapter {
    List<HotSearchBean.hotSearchItem> recommendList;
    List<HotSearchBean.hotSearchItem> anchorList;
    List<HotSearchBean.hotSearchItem> albumList;
    List<HotSearchBean.hotSearchItem> columList;
    List<HotSearchBean.hotSearchItem> songList;
    List<HotSearchBean.hotSearchItem> pictureList;
    List<HotSearchBean.hotSearchItem> videoList;
    Context context;

    /**
     * Rows per category: 0 when the list is empty, otherwise list size plus one for the header.
     * getCount writes these counts and getItemViewType and getView read them, so they describe the
     * lists as of the last getCount call.
     */
    int recommendCount;
    int anchorCount;
    int albumCount;
    int columCount;
    int songCount;
    int pictureCount;
    int videoCount;

    /**
     * Term highlighted in result names and passed on to SearchMoreActivity. It must be set through
     * setKeyWord before rows are bound, because setTextColor calls indexOf with it.
     */
    String keyWord;

    public SearchAfterAdapter(Context context, List<HotSearchBean.hotSearchItem> recommendList,
                              List<HotSearchBean.hotSearchItem> anchorList, List<HotSearchBean.hotSearchItem> albumList,
                              List<HotSearchBean.hotSearchItem> columList, List<HotSearchBean.hotSearchItem> songList,
                              List<HotSearchBean.hotSearchItem> pictureList, List<HotSearchBean.hotSearchItem> videoList) {
        this.context = context;
        this.recommendList = recommendList;
        this.anchorList = anchorList;
        this.albumList = albumList;
        this.columList = columList;
        this.songList = songList;
        this.pictureList = pictureList;
        this.videoList = videoList;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        // Resetting first means a category that became empty since the last call adds nothing
        // instead of its old count.
        recommendCount = 0;
        anchorCount = 0;
        albumCount = 0;
        columCount = 0;
        songCount = 0;
        pictureCount = 0;
        videoCount = 0;
        if (recommendList.size() > 0) {
            recommendCount = recommendList.size() + 1;
        }
        if (anchorList.size() > 0) {
            anchorCount = anchorList.size() + 1;
        }
        if (albumList.size() > 0) {
            albumCount = albumList.size() + 1;
        }
        if (columList.size() > 0) {
            columCount = columList.size() + 1;
        }
        if (songList.size() > 0) {
            songCount = songList.size() + 1;
        }
        if (pictureList.size() > 0) {
            pictureCount = pictureList.size() + 1;
        }
        if (videoList.size() > 0) {
            videoCount = videoList.size() + 1;
        }
        // Example: 2 recommended items, no anchors and 3 albums give 3 + 0 + 4 = 7 rows. Position
        // 0 is the recommend header, 1 and 2 are its items, 3 is the album header and 4 to 6 are
        // albums.
        return recommendCount + anchorCount + albumCount + columCount + songCount + pictureCount + videoCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header only when it equals the summed counts of all earlier categories
        // and its own list is non-empty. The size check stops an empty category, whose offset
        // equals the next one's, from claiming that header. All other positions are result rows.
        // In the getCount example, position 3 equals 3 + 0 with albums non-empty, so it is type 2.
        return recommendList.size() > 0 && position == 0 ? 0 : anchorList.size() > 0 && position == recommendCount ? 1 :
                albumList.size() > 0 && position == recommendCount + anchorCount ? 2 : columList.size() > 0 && position == recommendCount + anchorCount + albumCount ? 3 :
                        songList.size() > 0 && position == recommendCount + anchorCount + albumCount + columCount ? 4 : pictureList.size() > 0
                                && position == recommendCount + anchorCount + albumCount + columCount + songCount ? 5 : videoList.size() > 0 && position == recommendCount + anchorCount + albumCount + columCount +
                                songCount + pictureCount ? 6 : 7;
    }

    @Override
    public int getViewTypeCount() {
        // Seven category header types (0 to 6) plus the shared result row type (7), the same
        // values getItemViewType returns.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int curType = getItemViewType(position);
        // ListView reuses views per view type, so a recycled view reaching this branch was
        // inflated here and carries a ViewHolder tag.
        if (curType == 7) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.search_after_item, null);
                viewHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_count = convertView.findViewById(R.id.tv_count);
                viewHolder.view_click = convertView.findViewById(R.id.view_click);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Categories are tested in display order against the running end offset. The list
            // index is the position minus the earlier counts, minus one for the header. Example:
            // with the counts above, position 4 fails the recommend test (4 < 3 is false), skips
            // the empty anchors and lands in albums at index 4 - 3 - 0 - 1 = 0.
            if (recommendList.size() > 0 && position < recommendCount) {
                int curPos = position - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(recommendList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, recommendList);
                viewHolder.tv_count.setText(recommendList.get(curPos).getClickNum());
                // The shared clickItem listener reads this tag to learn which result was tapped.
                viewHolder.view_click.setTag(recommendList.get(curPos));
            } else if (anchorList.size() > 0 && position < recommendCount + anchorCount) {
                int curPos = position - recommendCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(anchorList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, anchorList);
                // The subtitle format differs per category: a click count with a suffix here,
                // author and play count for albums, songs and videos, and author and creation time
                // for pictures.
                viewHolder.tv_count.setText(anchorList.get(curPos).getClickNum() + "关注");
                viewHolder.view_click.setTag(anchorList.get(curPos));
            } else if (albumList.size() > 0 && position < recommendCount + anchorCount + albumCount) {
                int curPos = position - recommendCount - anchorCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(albumList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, albumList);
                viewHolder.tv_count.setText(albumList.get(curPos).getAuthor() + "，播放" + albumList.get(curPos).getClickNum() + "次");
                viewHolder.view_click.setTag(albumList.get(curPos));
            } else if (columList.size() > 0 && position < recommendCount + anchorCount + albumCount + columCount) {
                int curPos = position - recommendCount - anchorCount - albumCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(columList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, columList);
                viewHolder.tv_count.setText(columList.get(curPos).getAuthor() + "，" + columList.get(curPos).getClickNum() + "在线");
                viewHolder.view_click.setTag(columList.get(curPos));
            } else if (songList.size() > 0 && position < recommendCount + anchorCount + albumCount + columCount + songCount) {
                int curPos = position - recommendCount - anchorCount - albumCount - columCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(songList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, songList);
                viewHolder.tv_count.setText(songList.get(curPos).getAuthor() + "，播放" + songList.get(curPos).getClickNum() + "次");
                viewHolder.view_click.setTag(songList.get(curPos));
            } else if (pictureList.size() > 0 && position < recommendCount + anchorCount + albumCount + columCount + songCount + pictureCount) {
                int curPos = position - recommendCount - anchorCount - albumCount - columCount - songCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(pictureList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, pictureList);
                viewHolder.tv_count.setText(pictureList.get(curPos).getAuthor() + "，" + pictureList.get(curPos).getCreateTime());
                viewHolder.view_click.setTag(pictureList.get(curPos));
            } else {
                int curPos = position - recommendCount - anchorCount - albumCount - columCount - songCount - pictureCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(videoList.get(curPos).getResourceLogo());
                setTextColor(curPos, viewHolder.tv_name, keyWord, videoList);
                viewHolder.tv_count.setText(videoList.get(curPos).getAuthor() + "，" + "播放" + videoList.get(curPos).getClickNum() + "次");
                viewHolder.view_click.setTag(videoList.get(curPos));
            }
            viewHolder.view_click.setOnClickListener(clickItem);
        } else {
            // Headers are inflated fresh on each call and not recycled, so the visibility, tag and
            // listener set on iv_more for one category never carry over to another header.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_after_top, null);
            TextView iv_classify = convertView.findViewById(R.id.iv_classify);
            TextView iv_more = convertView.findViewById(R.id.iv_more);
            if (curType == 0) {
                iv_classify.setText("推荐");
            } else if (curType == 1) {
                iv_classify.setText("主播");
                // The "more" button appears only when the first item of the category has showMore
                // equal to 1. Its Integer tag is the category code that clickMore sends as the
                // "type" extra, and SearchMoreActivity maps it back to a title and queries with
                // it. The recommend header gets no button.
                if (anchorList.size() > 0 && anchorList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(12);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 2) {
                iv_classify.setText("专辑");
                if (albumList.size() > 0 && albumList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(3);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 3) {
                iv_classify.setText("栏目");
                if (columList.size() > 0 && columList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(7);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 4) {
                iv_classify.setText("单曲");
                if (songList.size() > 0 && songList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(4);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 5) {
                iv_classify.setText("资讯");
                if (pictureList.size() > 0 && pictureList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(6);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 6) {
                iv_classify.setText("视频");
                if (videoList.size() > 0 && videoList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(11);
                    iv_more.setOnClickListener(clickMore);
                }
            }
        }
        return convertView;
    }

    /**
     * One instance serves every result row: it reads the hotSearchItem stored as the tapped view's
     * tag and hands it to ClickHotSearch.
     */
    View.OnClickListener clickItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HotSearchBean.hotSearchItem curItem = (HotSearchBean.hotSearchItem) v.getTag();
            ClickHotSearch.clickHotSearch(context, curItem);
        }
    };

    /**
     * The tapped view's tag must be the Integer code set in getView. The current keyWord goes
     * along so the new screen repeats the search within that one category.
     */
    View.OnClickListener clickMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SearchMoreActivity.class);
            intent.putExtra("type", (int) v.getTag());
            intent.putExtra("keyWord", keyWord);
            context.startActivity(intent);
        }
    };

    private final class ViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_count;
        private View view_click;
    }


    /**
     * Greens the first occurrence of keyWord in the name of item pos, matching case exactly, and
     * shows names without it unstyled. Example: name "abcabc" with keyWord "bc" gives start 1 and
     * end 3, so only characters 1 and 2 turn green.
     */
    public void setTextColor(int pos, TextView textView, String keyWord, List<HotSearchBean.hotSearchItem> list) {
        String str = list.get(pos).getResourceName();
        int start = str.indexOf(keyWord);
        if (start >= 0) {
            int end = start + keyWord.length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(Color.GREEN), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } else {
            textView.setText(str);
        }
    }

}
