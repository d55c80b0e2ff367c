/*
 * Binds a list of ZhuanjiBean.ZhuanjiItem entries into rows of the zhuanji_listview_item layout,
 * reusing row views through a tagged ViewHolder so the id lookups happen only when a row is first
 * inflated. Each row shows the item's logo, album name, song name and anchor name. Its fast-play
 * icon passes the row position to an IZhuanJiPaly callback, which can be set at any time through
 * setZjPlay.
 */
package com.calvetia.reducefat.module.single;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.recommend.ZhuanjiBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class ZhuanJiListAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	/**
	 * Stored as given; getCount, getItem and getView all read from it, so its size bounds every
	 * position.
	 */
	private List<ZhuanjiBean.ZhuanjiItem> tabs; // 信息集合
	private LayoutInflater layoutInflater;
	/**
	 * Read inside the click listener at click time, so a callback set after rows are bound still
	 * gets clicks; while null, clicks do nothing.
	 */
	private IZhuanJiPaly zjPlay;

	// 构造器
	public ZhuanJiListAdapter(Context context, List<ZhuanjiBean.ZhuanjiItem> tabs) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();

	}

	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	public IZhuanJiPaly getZjPlay() {
		return zjPlay;
	}

	public void setZjPlay(IZhuanJiPaly zjPlay) {
		this.zjPlay = zjPlay;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获取list_item布局文件的视图
			convertView = layoutInflater.inflate(R.layout.zhuanji_listview_item,
					null);

			// 获取控件对象
			viewHolder.ivAlbumLogo = (ImageView) convertView
					.findViewById(R.id.iv_album_logo);
			viewHolder.ivFastPlay = (ImageView) convertView
					.findViewById(R.id.iv_fast_play);
			viewHolder.tvAlbumName = (TextView) convertView
					.findViewById(R.id.tv_album_name);
			viewHolder.tvSongName = (TextView) convertView
					.findViewById(R.id.tv_song_name);
			viewHolder.tvAnchor = (TextView) convertView
					.findViewById(R.id.tv_anchor);

			// The tag keeps the holder, so a recycled convertView takes the else branch and skips
			// the findViewById calls.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		YPic.with(context).into(viewHolder.ivAlbumLogo).load(tabs.get(position).getLogo());
		viewHolder.tvAlbumName.setText(tabs.get(position).getAlbumName());
		viewHolder.tvSongName.setText(tabs.get(position).getSongName());
		// A null or empty anchor name shows "暂无主播", so a recycled row never keeps the previous
		// item's anchor text.
		if(!TextUtils.isEmpty(tabs.get(position).getAnchorpersonName())){
			viewHolder.tvAnchor.setText(tabs.get(position).getAnchorpersonName());
		}else{
			viewHolder.tvAnchor.setText("暂无主播");
		}
		viewHolder.tvAnchor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.microphone,0, 0, 0);
		// A new listener is set on every bind and captures this call's position, so a recycled row
		// reports its current position, not the one it was first built for.
		viewHolder.ivFastPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(zjPlay != null){
				zjPlay.play(position);
				}
			}
		});
		
		return convertView;
	}

	private final class ViewHolder {
		// 图标
		private ImageView ivAlbumLogo;
		private ImageView ivFastPlay;
		// 主标题
		private TextView tvAlbumName;
		private TextView tvSongName;
		private TextView tvAnchor;
		
	}

}
