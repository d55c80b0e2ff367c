/*
 * Binds a list of recommendation detail items into grid cells. Each call inflates a fresh cell,
 * loads the item's logo behind a placeholder, and picks which images show and how the text is laid
 * out from the item's type string. A tap on the play icon uploads two user-action records and then
 * passes the item and its position to the IFastPlay callback set through setFastPlay. A type "4"
 * item also plays when its image is tapped. The list, id and price from the constructor are kept
 * for the adapter's lifetime.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.util.Util;

import java.util.List;

public class ChoicenessGridViewAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<RecommendBean.ConBean.DetailListBean> albumList;
	private String mType;
	private Context mContext;
	private String id;
	/**
	 * Only checked for emptiness: a non-empty price makes the price view visible, but the value is
	 * not written into any cell.
	 */
	private String price;
	private View mCurView;
	/**
	 * Receives play requests from cells and stays null until setFastPlay is called.
	 */
	private IFastPlay fastPlay;

	public IFastPlay getFastPlay() {
		return fastPlay;
	}

	public void setFastPlay(IFastPlay fastPlay) {
		this.fastPlay = fastPlay;
	}

	public ChoicenessGridViewAdapter(Context con,
			List<RecommendBean.ConBean.DetailListBean> list, String type ,String id,String price) {
		layoutInflater = LayoutInflater.from(con);
		mContext = con;
		albumList = list;
		mType = type;
		this.id = id;
		this.price = price;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return albumList == null ? 0: albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids match items only while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell and holder are built on every call and convertView is not reused, so no state
		// from an earlier item carries over.
		final ViewHolder viewHolder = new ViewHolder();
		convertView = layoutInflater.inflate(R.layout.choiceness_type_gridview_item, null);
		viewHolder.image = (YImageView) convertView.findViewById(R.id.choiceness_gridview_img);
		viewHolder.durationTxt = (TextView) convertView.findViewById(R.id.txt_duration);
		viewHolder.names = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.des = (TextView) convertView.findViewById(R.id.tv_des);
		viewHolder.playImg = (ImageView) convertView.findViewById(R.id.choiceness_gridview_play);
		viewHolder.overlayImg = (ImageView) convertView.findViewById(R.id.overlay_img);
		viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

		convertView.setTag(viewHolder);
		YPic.with(mContext).into(viewHolder.image).placeHolder(R.drawable.default_play).load(albumList.get(position).getLogo());
		// When no price was given, the price view keeps whatever visibility the inflated layout
		// gives it.
		if (!TextUtils.isEmpty(price)) {
			viewHolder.tvPrice.setVisibility(View.VISIBLE);
		}

		// This handler calls fastPlay without a null check, so setFastPlay must be called before a
		// type "4" image is tapped.
		if ("4".equals(albumList.get(position).getType())) {
			viewHolder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fastPlay.play(albumList.get(position), position);
				}
			});
		}
		viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first record carries id "0", action code "3" and an extra "5". The second
				// carries the adapter's id and code "13". Playback starts only if a callback is
				// set.
				UploadUserAction.UploadAction("0", albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "3", "ChoicenessGridViewAdapter_1","5");
				UploadUserAction.UploadAction(id, albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "13", "ChoicenessGridViewAdapter_2");
				if (fastPlay != null) {
					fastPlay.play(albumList.get(position), position);
				}
			}
		});

		viewHolder.des.setSingleLine(true);
		// Type "12" and any type Util.isAlbum accepts get the play icon, the overlay and a
		// two-line description. Other types hide both images and keep the single-line description
		// set just above.
		if("12".equals(albumList.get(position).getType()) || Util.isAlbum(albumList.get(position).getType())){
			viewHolder.playImg.setVisibility(View.VISIBLE);
			viewHolder.overlayImg.setVisibility(View.VISIBLE);
			viewHolder.des.setSingleLine(false);
			viewHolder.des.setLines(2);
		}else{
			viewHolder.playImg.setVisibility(View.GONE);
			viewHolder.overlayImg.setVisibility(View.GONE);
		}
		// For example, a non-"12" item named "A" with description "B" shows "B" in names and "A"
		// in des. A type "12" item shows only its description.
		if ("12".equals(albumList.get(position).getType())) {
			viewHolder.des.setText(albumList.get(position).getDescriptions());
			viewHolder.names.setVisibility(View.GONE);
		}else{
			viewHolder.names.setText(albumList.get(position).getDescriptions());
			viewHolder.des.setText(albumList.get(position).getName());
			viewHolder.names.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Holds a cell's child views, found once per inflation and stored as the cell's tag.
	 */
	private class ViewHolder {
		private YImageView image;//音频的logo
		private TextView durationTxt;
		private TextView names;
		private TextView des;
		private ImageView playImg;//播放按钮
		private ImageView overlayImg;//照片蒙版
		private TextView tvPrice;
	}

}
