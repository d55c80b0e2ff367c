/*
 * Renders a list of activity items into recycled rows, each showing a cover, a title, a date
 * range, comment and browse counts, and a state label. The state label comes from comparing the
 * start and end dates with Util.getDate(). getView caches each row's child views in a ViewHolder
 * stored as the row's tag, then rebinds every field and click listener for the given position.
 * Tapping the comment area stores the item's comment count in SharedPreferences and opens
 * WebCommentActivity. Tapping the share area builds a URL from the item's type and passes it to
 * PlayWxShareUtil.
 */
package com.calvetia.reducefat.components.eventlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.activity.ActivityListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.comment.WebCommentActivity;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.Util;

import java.util.List;

public class EventListAdapter extends BaseAdapter{

	
	/**
	 * Used by every adapter call, with adapter positions indexing straight into it; the
	 * constructor keeps the caller's list rather than copying it.
	 */
	private List<ActivityListBean.activityListItem> items;
	private Context context;
	private LayoutInflater inflater;
	
	public EventListAdapter(Context context,List<ActivityListBean.activityListItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates and looks up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.eventlist_adapter_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.eventlist_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.eventlist_item_title);
			holder.summary = (TextView) convertView.findViewById(R.id.eventlist_item_summary);
			
			holder.commentNum = (TextView) convertView.findViewById(R.id.eventlist_comment_num);
			holder.event_info=(LinearLayout)convertView.findViewById(R.id.event_info);
			holder.click_number=(TextView)convertView.findViewById(R.id.click_number);
			holder.comment_number_lin=(LinearLayout)convertView.findViewById(R.id.comment_number_lin);
			holder.comment_number=(TextView)convertView.findViewById(R.id.comment_number);
			holder.share_web=(LinearLayout)convertView.findViewById(R.id.share_web);
			holder.event_state=(TextView)convertView.findViewById(R.id.event_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Resets to the placeholder first, so a recycled row whose new item has no cover does not
		// keep the previous item's image.
		holder.img.setImageResource(R.drawable.default_play);
		holder.event_info.setVisibility(View.VISIBLE);
        if(items.get(position).getCover() != null){
			YPic.with(context).into(holder.img).resize(YPic.screenWidth, 144).load(items.get(position).getCover());
		}
	    
		holder.title.setText(items.get(position).getTitle());
		// Both dates go through getDateStr, so each must contain a space; for example, "2-3-4
		// 12:00" is shown as "2.3.4".
		String startDate = getDateStr(items.get(position).getStartDate());
		String endDate = getDateStr(items.get(position).getEndDate());
		String dateStr = "活动时间："+startDate+"-"+endDate;
		holder.summary.setText(dateStr);
		holder.commentNum.setText(items.get(position).getCommentCount()+"评论");
		holder.click_number.setText(items.get(position).getBrowseVolume()+"人");
		// A new listener is set on each bind, so it always reads the item at the position this row
		// currently shows.
		holder.comment_number_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebCommentActivity.class);
				intent.putExtra("correlateId",String.valueOf(items.get(position).getId()));
				intent.putExtra("type","2");
				intent.putExtra("picUrl",items.get(position).getCover());
				intent.putExtra("songNameStr", items.get(position).getTitle());
				intent.putExtra("time",items.get(position).getCreateTime());
				intent.putExtra("CHANNEL",13);
				// The current comment count is saved before the comment screen starts, under the
				// same item-and-user key that SetNewComment builds.
				SetNewComment(String.valueOf(items.get(position).getId()), items.get(position).getCommentCount());
				context.startActivity(intent);
			}
		});
		holder.comment_number.setText(String.valueOf(items.get(position).getCommentCount()));
		holder.share_web.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The URL stays empty when the type is neither 0 nor 1.
				String url="";
				if(items.get(position).getType()==0){
					// For type 0, id 42 gives BaseAddr + "/radio/coampaign_detail/42"; when a user
					// is logged in, "/" and the user id are added, giving ".../42/7" for user 7.
					url = HttpClentLinkNet.BaseAddr+ generateUrl(String.valueOf(items.get(position).getId()));
					if (Constants.isLogin && Constants.userMode != null) {
						url = HttpClentLinkNet.BaseAddr + generateUrl(String.valueOf(items.get(position).getId())) + "/" + Constants.userMode.getId();
					}
				}else if(items.get(position).getType()==1){
					url = items.get(position).getConent();
				}
				// The two calls differ only in passing the cover or null as the image.
				if (items.get(position).getCover() != null) {
					PlayWxShareUtil.getInstance(context).wxWebShare(url, items.get(position).getCover(),items.get(position).getTitle(),
							items.get(position).getConent(), 13, String.valueOf(items.get(position).getId()), 6);
				}else{
					PlayWxShareUtil.getInstance(context).wxWebShare(url,null,items.get(position).getTitle(),
							items.get(position).getConent(), 13, String.valueOf(items.get(position).getId()), 6);
				}
			}
		});
		// getEventState returns only -1, 0 or 1, so one case always sets the label and its colour.
		switch(getEventState(items.get(position).getStartDate(),items.get(position).getEndDate())){
		    case -1:
		    	holder.event_state.setText("已结束");
		    	holder.event_state.setTextColor(context.getResources().getColor(R.color.c_666666));
		    	break;
		    case 0:
		    	holder.event_state.setText("进行中");
		    	holder.event_state.setTextColor(context.getResources().getColor(R.color.c_22ac38));
		    	break;
		    case 1:
		    	holder.event_state.setText("即将开始");
		    	holder.event_state.setTextColor(context.getResources().getColor(R.color.c_f56000));
		    	break;
		}
		return convertView;
	}

	/**
	 * Holds one row's child views so getView runs findViewById only when it inflates a row.
	 */
	private static class ViewHolder {
		private ImageView img;
		private TextView title;
		private TextView summary;
		
		private TextView commentNum;
		private TextView click_number;
		private LinearLayout comment_number_lin;
		private TextView comment_number;
		private LinearLayout share_web;
		private LinearLayout event_info;
		private TextView event_state;
	}
	/**
	 * The key is the item id followed directly by the logged-in user's id, or by
	 * Constants.LocalUserId when nobody is logged in; commit() writes synchronously on the calling
	 * thread.
	 */
	public void SetNewComment(String id,int pinglun_number) {
		String key;
		if(Constants.isLogin && Constants.userMode!=null){
			key=id+Constants.userMode.getId();
		}else {
			key=id+Constants.LocalUserId;
		}
		SharedPreferences mySharedPreferences = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(key, pinglun_number);
		editor.commit();
	}
	
	/**
	 * Keeps the text before the first space and turns dashes into dots; with no space, indexOf
	 * gives -1 and substring throws StringIndexOutOfBoundsException.
	 */
	private String getDateStr(String date){
		
		String retDate = date.substring(0, date.indexOf(" "));
		if(retDate.contains("-")){
			retDate = retDate.replace("-", ".");
		}
		return retDate;
	}

	public String generateUrl(String id) {
		return "/radio/coampaign_detail/" + id;
	}
	
	/**
	 * The start is checked first: 1 when comparing the start with the current date gives a
	 * positive result, otherwise 0 when comparing the end gives a positive result, otherwise -1.
	 */
	public int getEventState(String StartTime, String EndTime) {
		
		if (Util.compare_date(StartTime, Util.getDate())>0){
			return 1;
		}else if (Util.compare_date(EndTime, Util.getDate())>0){
			return 0;
		}else {
			return -1;
		}
	}
}
