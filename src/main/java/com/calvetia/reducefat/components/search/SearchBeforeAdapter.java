/*
 * Lists the search history saved in preferences, followed by hot searches, before a query is made.
 * getCount re-reads the history under "search_list" on every call and sizes both sections.
 * getItemViewType and getView use those sizes to pick a history header with a clear button,
 * history entries, a spacer, a hot header or hot entries.
 */
package com.calvetia.reducefat.components.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzlh.sdk.util.SPUtils;
import com.calvetia.reducefat.Api.search.HotSearchBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchBeforeAdapter extends BaseAdapter {
    Context context;
    List<HotSearchBean.hotSearchItem> hotSearchList;
    List<String> historyList = new ArrayList<>();

    int historyCount;
    int hotCount;

    public SearchBeforeAdapter(Context context,List<HotSearchBean.hotSearchItem> hotSearchList) {
        this.context=context;
        this.hotSearchList =hotSearchList;
    }

    @Override
    public int getCount() {
        historyList.clear();
        SearchHistory searchHistory = SPUtils.getInstance(context).getObj("search_list", SearchHistory.class);
        if (searchHistory != null && searchHistory.getCon()!=null&&searchHistory.getCon().size()>0) {
            historyList.addAll(searchHistory.getCon());
        }
        historyCount=0;
        hotCount=0;
        if(historyList.size()>0){
            // History takes its size plus two rows (header and trailing spacer), and hot searches
            // take their size plus one header. Example: 2 history entries and 3 hot items give 4
            // and 4. Position 0 is the header, 1 and 2 are history, 3 is the spacer, 4 is the hot
            // header and 5 to 7 are hot items.
            historyCount=historyList.size()+2;
        }
        if(hotSearchList.size()>0){
            hotCount=hotSearchList.size()+1;
        }
        return historyCount+hotCount;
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
    public int getItemViewType(int position) {
        // Types 0 to 2 need non-empty history. With none, historyCount is 0, so position 0 becomes
        // the hot header (type 3).
        return historyList.size()>0&&position==0?0:historyList.size()>0&&position<historyCount-1?1:
                historyList.size()>0&&position==historyCount-1?2:
                        hotSearchList.size()>0&&position==historyCount?3:4;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every position inflates a new row and ignores convertView, so rows of different types
        // never share state.
        View itemView= LayoutInflater.from(context).inflate(R.layout.search_before_item,null);
        TextView tv_name=itemView.findViewById(R.id.tv_name);
        if(getItemViewType(position)==0){
            tv_name.setText("搜索历史");
            tv_name.setTextColor(context.getResources().getColor(R.color.font_gray));
            TextView tv_clear=itemView.findViewById(R.id.tv_clear);
            tv_clear.setVisibility(View.VISIBLE);
            tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blanks the stored history. notifyDataSetChanged makes the list call getCount
                    // again, and getCount re-reads it.
                    SPUtils.getInstance(context).putString("search_list","");
                    notifyDataSetChanged();
                }
            });
            itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }else if(getItemViewType(position)==1){
            tv_name.setText(historyList.get(position-1));
        }else if(getItemViewType(position)==2){
            // The spacer replaces the inflated row with a plain view 10 dp tall in the light
            // background color.
            itemView=new View(context);
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dip2px(context,10.0F)));
            itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_lightwhite));
        }else if(getItemViewType(position)==3){
            tv_name.setText("热门搜索");
            tv_name.setTextColor(context.getResources().getColor(R.color.font_gray));
            itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }else{
            // Hot items start after the history block and the hot header, so in the example
            // position 5 maps to index 5 - 4 - 1 = 0.
            tv_name.setText(hotSearchList.get(position-historyCount-1).getResourceName());
        }
        return itemView;
    }

    /**
     * Shape the stored history is read into; con holds the saved search strings.
     */
    public static class SearchHistory {
        private List<String> con ;

        public List<String> getCon() {
            return con;
        }

        public void setCon(List<String> con) {
            this.con = con;
        }
    }
}
