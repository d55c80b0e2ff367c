/*
 * Binds each item of the category results to the same row layout SearchAfterAdapter uses, picking
 * the subtitle format from the item's resourceType. It holds the list SearchMoreActivity fills, so
 * getCount follows that list's current size.
 */
package com.calvetia.reducefat.components.search;

import android.content.Context;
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

public class SearchMoreAdapter extends BaseAdapter {
    List<HotSearchBean.hotSearchItem> searchMoreList;
    Context context;

    public SearchMoreAdapter(Context context,List<HotSearchBean.hotSearchItem> searchMoreList) {
        this.context=context;
        this.searchMoreList =searchMoreList;
    }
    @Override
    public int getCount() {
        return searchMoreList.size();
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
        // A view is inflated, and its children cached in a ViewHolder tag, only when convertView
        // is null; recycled rows reuse that holder.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.search_after_item,null);
            viewHolder.iv_logo=convertView.findViewById(R.id.iv_logo);
            viewHolder.tv_name=convertView.findViewById(R.id.tv_name);
            viewHolder.tv_count=convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // default_play stays in the image view until the logo url finishes loading.
        YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(searchMoreList.get(position).getResourceLogo());
        viewHolder.tv_name.setText(searchMoreList.get(position).getResourceName());
        // The branches use the same codes SearchAfterAdapter puts on its "more" buttons and repeat
        // that adapter's subtitles. 12 gets a click count, 3 and 4 and any other code get author
        // and play count, 7 gets author and click count, and 6 gets author and creation time.
        if(searchMoreList.get(position).getResourceType()==12){
            viewHolder.tv_count.setText(searchMoreList.get(position).getClickNum()+"关注");
        }else if(searchMoreList.get(position).getResourceType()==3){
            viewHolder.tv_count.setText(searchMoreList.get(position).getAuthor()+"，播放"+searchMoreList.get(position).getClickNum()+"次");
        }else if(searchMoreList.get(position).getResourceType()==7){
            viewHolder.tv_count.setText(searchMoreList.get(position).getAuthor()+"，"+searchMoreList.get(position).getClickNum() + "在线");
        }else if(searchMoreList.get(position).getResourceType()==4){
            viewHolder.tv_count.setText(searchMoreList.get(position).getAuthor()+"，播放"+searchMoreList.get(position).getClickNum() + "次");
        }else if(searchMoreList.get(position).getResourceType()==6){
            viewHolder.tv_count.setText(searchMoreList.get(position).getAuthor()+"，"+searchMoreList.get(position).getCreateTime());
        }else{
            viewHolder.tv_count.setText(searchMoreList.get(position).getAuthor()+"，"+"播放"+searchMoreList.get(position).getClickNum()+"次");
        }
        return convertView;
    }
    private final class ViewHolder{
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_count;
    }
}
