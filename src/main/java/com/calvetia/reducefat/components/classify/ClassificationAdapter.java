/*
 * Shows classification entries in a grid cell by cell, in one of two styles chosen by the model
 * type string given at construction. getView inflates the layout for that style once per cell,
 * caches its icon, name and divider views in a ViewHolder on the view's tag, and rebinds them from
 * the shared list. The model type also picks the logo shape, the fixed icon for the first cell and
 * where divider lines are shown.
 */
package com.calvetia.reducefat.components.classify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.classify.ClassificationBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {
    private Context context;//上下文
    private List<ClassificationBean.ClassifyItemBean> list;//数据源
    /**
     * Compared only with "1" and "2"; any other value takes the custom layout and circle logos and
     * leaves the divider as reset.
     */
    private String modelType;//模型

    public ClassificationAdapter(Context context, List<ClassificationBean.ClassifyItemBean> list, String modelType) {
        this.context = context;
        this.list = list;
        this.modelType = modelType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            if (modelType.equals("1")) {
                view = View.inflate(context, R.layout.classification_item, null);
            } else {
                view = View.inflate(context, R.layout.classification_custom_item, null);
            }
            viewHolder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.line = view.findViewById(R.id.view_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled view may still show the divider from its previous position, so it is
            // hidden first and only the style checks below turn it back on.
            viewHolder.line.setVisibility(View.GONE);
        }
        //文字icon 处理
        viewHolder.tvName.setText(list.get(i).getName());
        if (!TextUtils.isEmpty(list.get(i).getLogo())) {
            if (modelType.equals("1")) {
                YPic.with(context).into(viewHolder.ivIcon).shape(YPic.Shape.SQUARE).load(list.get(i).getLogo());
            } else {
                YPic.with(context).into(viewHolder.ivIcon).shape(YPic.Shape.CIRCLE).load(list.get(i).getLogo());
            }
        } else {
            // Clearing the image keeps a recycled view from showing the previous item's logo when
            // this item has none.
            viewHolder.ivIcon.setImageDrawable(null);
        }
        //间隔线
        if (modelType.equals("1")) {
            if (i == 0) {
                //第一个 做样式处理
                viewHolder.ivIcon.setImageResource(R.drawable.zhibo_icon);
            }
            // Java's remainder keeps the sign, so positions 0 to 3 give -4 to -1 and never match;
            // positions 4, 5, 10, 11, 16, 17 match, the second row of each six-item group in the
            // two-column grid.
            if ((i-4)%6 == 0 || (i-5)%6 == 0) {//每组最后一行显示间隔线
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        } else if (modelType.equals("2")) {//没有线
            viewHolder.line.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private View line;
    }

}
