/*
 * Turns a list of comment beans into one styled TextView line each. setDatas swaps the backing
 * list, and getView reuses a TextView when one is given and fills it from format. format builds a
 * SpannableStringBuilder from the commenter's name, then " 回复 " and the replied-to name when that
 * name is non-empty, then "：" and the content. appendName colours each name by spanning exactly
 * the characters it just added.
 */
package com.brinonor.library.helper.wechat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinonor.library.R;
import com.brinonor.library.rx.bean.discover.DiscoverDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态下的评论预览, for CommentListView: one line per comment, "名字：内容", or
 * "名字 回复 名字：内容" for a reply, with the names in green.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount works before setDatas is called, and it is never null afterwards
     * because setDatas replaces null with a new list.
     */
    private List<DiscoverDetailsBean> datas = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given (not copied); call notifyDataSetChanged afterwards.
     */
    public void setDatas(List<DiscoverDetailsBean> datas) {
        this.datas = datas == null ? new ArrayList<DiscoverDetailsBean>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public DiscoverDetailsBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that is not a TextView is dropped and a new TextView is created. The
        // padding is 2dp converted to pixels for the screen density, e.g. 4px at density 2.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(format(getItem(position)));
        return textView;
    }

    private CharSequence format(DiscoverDetailsBean bean) {
        int nameColor = ContextCompat.getColor(context, R.color.text_color_green);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, bean.getDiscussantName(), nameColor);
        if (!TextUtils.isEmpty(bean.getReplyUserName())) {
            builder.append(" 回复 ");
            appendName(builder, bean.getReplyUserName(), nameColor);
        }
        builder.append("：");
        // Null content becomes empty, so the line still ends with the colon.
        builder.append(bean.getContent() == null ? "" : bean.getContent());
        return builder;
    }

    private static void appendName(SpannableStringBuilder builder, String name, int color) {
        int start = builder.length();
        // start is read before appending, so the span covers only this name. A null name appends
        // nothing, and the span then covers zero characters.
        builder.append(name == null ? "" : name);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
