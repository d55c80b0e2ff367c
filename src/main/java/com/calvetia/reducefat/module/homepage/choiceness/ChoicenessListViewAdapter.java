/*
 * Binds recommendation detail items into a refreshable RecyclerView list whose row layout holds
 * several alternative sections. The layoutName given to the constructor picks which section a row
 * shows. The names "课程", "内容"/"文章" and "热门文章" fill the course-style or hot-article sections. Any
 * other name fills the audio-style section, where the item's type and the adapter's mType decide
 * visibility, text placement and play handlers. Play taps go to the IFastPlay callback set through
 * setFastPlay, some after uploading user-action records. Taps on the more and hot-article sections
 * go to onItemClick, which opens an album, an on-demand player, a web page or a video screen
 * depending on the item type.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.util.Util;

import java.io.Serializable;
import java.util.List;

public class ChoicenessListViewAdapter extends BaseRecyclerAdapter {
	private LayoutInflater layoutInflater;
	private List<RecommendBean.ConBean.DetailListBean> albumList;
	private String mType;
	private String id;
	/**
	 * Selects the branch taken in onBindViewHolder. mType only tunes the default, audio-style
	 * branch.
	 */
	private String layoutName;
	private Context con;
	/**
	 * Every play handler in this adapter calls this without a null check, so it must be set before
	 * any play icon is tapped.
	 */
	private IFastPlay fastPlay;

	public IFastPlay getFastPlay() {
		return fastPlay;
	}

	public void setFastPlay(IFastPlay fastPlay) {
		this.fastPlay = fastPlay;
	}

	public ChoicenessListViewAdapter(Context con, List<RecommendBean.ConBean.DetailListBean> list,String type,
									 String id, String layoutName) {
		layoutInflater = LayoutInflater.from(con);
		albumList = list;
		mType = type;
		this.con = con;
		this.id = id;
		this.layoutName = layoutName;
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
		// Both creation paths build the same holder, which looks up every section's views no
		// matter which section a row will use.
		return new ChoicenessViewHolder(view,viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
		ChoicenessViewHolder viewHolder = (ChoicenessViewHolder)holder;
		//名称为课程时候布局的初始化
		viewHolder.choiceness_main.setVisibility(View.VISIBLE);
		// The course branch shows the calorie text, made from the click count plus the "大卡"
		// suffix, so a count of 120 shows "120大卡".
		if ("课程".equals(layoutName)) {
			viewHolder.tvUnitKa.setVisibility(View.VISIBLE);
			viewHolder.llHotArticle.setVisibility(View.GONE);
			viewHolder.relativeLayout.setVisibility(View.GONE);
			viewHolder.llMore.setVisibility(View.VISIBLE);
			viewHolder.llBottom.setVisibility(View.GONE);
			YPic.with(con).into(viewHolder.ivIcon).load(albumList.get(position).getLogo());
			viewHolder.tvTitle.setText(albumList.get(position).getName());
			viewHolder.tvContent.setText(albumList.get(position).getDescriptions());
			viewHolder.tvUnitKa.setText(albumList.get(position).getClickCount()+"大卡");
		}else if("内容".equals(layoutName) || "文章".equals(layoutName)) {
			viewHolder.tvUnitKa.setVisibility(View.GONE);
			viewHolder.llHotArticle.setVisibility(View.GONE);
			viewHolder.relativeLayout.setVisibility(View.GONE);
			viewHolder.llMore.setVisibility(View.VISIBLE);
			viewHolder.llBottom.setVisibility(View.VISIBLE);
			YPic.with(con).into(viewHolder.ivIcon).load(albumList.get(position).getLogo());
			viewHolder.tvTitle.setText(albumList.get(position).getName());
			viewHolder.tvContent.setText(albumList.get(position).getDescriptions());
		}else if ("热门文章".equals(layoutName)) {
			viewHolder.llHotArticle.setVisibility(View.VISIBLE);
			viewHolder.relativeLayout.setVisibility(View.GONE);
			YPic.with(con).into(viewHolder.ivLogo).load(albumList.get(position).getLogo());
			viewHolder.tvName.setText(albumList.get(position).getName());
			viewHolder.tvDescription.setText(albumList.get(position).getDescriptions());
		}else { 
			viewHolder.llHotArticle.setVisibility(View.GONE);
			viewHolder.relativeLayout.setVisibility(View.VISIBLE);
			// The audio cover is center-cropped, with a placeholder shown until it loads.
			YPic.with(con).into(viewHolder.headphone).placeHolder(R.drawable.default_play).scaleType(YPic.Scale.CENTER_CROP).load(albumList.get(position).getLogo());
			// Records whether the item got the play icon, and gates the play handlers below.
			boolean is_show = false;//是否显示

			String type = albumList.get(position).getType();
			// A type in the "12"/album group shows the icon and overlay unless it is "-11", which
			// hides the icon group and leaves is_show false. Types outside the group make the icon
			// INVISIBLE, so it still takes up its space.
			if ("12".equals(type) || Util.isAlbum(type)) {
				if ("-11".equals(type)) {
					viewHolder.microphone.setVisibility(View.GONE);
					viewHolder.headphones.setVisibility(View.GONE);
					viewHolder.overlayImg.setVisibility(View.GONE);
					viewHolder.compere.setVisibility(View.GONE);
				}else{
					viewHolder.headphones.setVisibility(View.VISIBLE);
					viewHolder.overlayImg.setVisibility(View.VISIBLE);
					is_show = true;
				}
			}else{
				viewHolder.headphones.setVisibility(View.INVISIBLE);
				viewHolder.microphone.setVisibility(View.GONE);
				viewHolder.overlayImg.setVisibility(View.GONE);
				viewHolder.compere.setVisibility(View.GONE);
			}
            // setOnClickListener replaces any earlier listener, so when several of the following
            // conditions hold, the last one set wins. The mType "6" and mType "12" handlers
            // override the plain play handler.
            if ("4".equals(type) && is_show && !"5".equals(type)) {
                viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fastPlay.play(albumList.get(position), position);
                    }
                });
            }
			if (is_show && !"5".equals(type)) {
                viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	fastPlay.play(albumList.get(position), position);
                    }
                });
			}
            // mType "6" uploads two action records before playing, and also shows the click count
            // and the compere text.
            if ("6".equals(mType)) {
                viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						UploadUserAction.UploadAction("0", albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "3", "ChoicenessListViewAdapter_1", "5");
						UploadUserAction.UploadAction(id, albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "13", "ChoicenessListViewAdapter_2");
						fastPlay.play(albumList.get(position), position);
                    }
                });
                viewHolder.countTxt.setVisibility(View.VISIBLE);
                viewHolder.countTxt.setText(String.valueOf(albumList.get(position).getClickCount()));
                viewHolder.compere.setVisibility(View.VISIBLE);
           	 	viewHolder.compere.setText(albumList.get(position).getUserNames());
            } else {
                viewHolder.countTxt.setVisibility(View.GONE);
            }
			viewHolder.name.setText(albumList.get(position).getName());
			viewHolder.descriptions.setText(albumList.get(position).getDescriptions());
			// Falls back to "暂无" when the item's user names are null or empty. The same text is
			// used again for mType "4".
			String usernames = "暂无";
			if (! TextUtils.isEmpty(albumList.get(position).getUserNames())) {
				usernames = albumList.get(position).getUserNames();
			}
			viewHolder.compere.setText(usernames);

			// For mType "1", "2" and "6", name and description trade places, overwriting the texts
			// set just above.
			if ("2".equals(mType) || "1".equals(mType) || "6".equals(mType)) {
				viewHolder.descriptions.setText(albumList.get(position).getName());
				viewHolder.name.setText(albumList.get(position).getDescriptions());
				if ("6".equals(mType)) {
					viewHolder.compere.setVisibility(View.VISIBLE);
				}
			}
			// mType "12" keeps the name, hides the description, and uploads a single action record
			// with code "2" before playing.
			if ("12".equals(mType)) {
				viewHolder.name.setText(albumList.get(position).getName());
				viewHolder.descriptions.setVisibility(View.GONE);
				viewHolder.tvDuration.setText(albumList.get(position).getStartTime());
				viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UploadUserAction.UploadAction("0", albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "2", "ChoicenessListViewAdapter_1", "5");
						fastPlay.play(albumList.get(position), position);
					}
				});
			}
			// Both duration views start hidden on every bind. Only mType "4" shows tvDuration
			// again, with the creation time formatted by TimerUtils.
			viewHolder.ivDuration.setVisibility(View.GONE);
			viewHolder.tvDuration.setVisibility(View.GONE);
			// mType "4" lets the name wrap to at most two lines and shows the compere and the time
			// in place of the description.
			if ("4".equals(mType)) {
				viewHolder.compere.setVisibility(View.VISIBLE);
				viewHolder.compere.setText(usernames);
				viewHolder.descriptions.setVisibility(View.GONE);
				viewHolder.name.setSingleLine(false);
				viewHolder.name.setMaxLines(2);
				viewHolder.tvDuration.setVisibility(View.VISIBLE);
				viewHolder.tvDuration.setText(TimerUtils.getFormatTime(albumList.get(position).getCreateTime()));
			}
		}
		//更多的调转
		viewHolder.llMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(albumList, position);
			}
		});
		// The hot-article section opens the same target for the tapped position as the more
		// section does.
		viewHolder.llHotArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(albumList, position);
			}
		});
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		// Inflated against the parent so the row gets layout params, but not attached, which
		// RecyclerView requires.
		return LayoutInflater.from(con).inflate(R.layout.choiceness_type_listview_item, parent, false);
	}

	@Override
	public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		return new ChoicenessViewHolder(realContentView,viewType);
	}
	public class ChoicenessViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout choiceness_main;
		private YImageView headphone;//音频的logo
		private ImageView headphones;
		private TextView name;
		private TextView descriptions;
		private TextView compere;
		private ImageView microphone;//麦克风
		private ImageView ivDuration;
		private TextView tvDuration;
		private ImageView overlayImg;//照片蒙版
		private TextView countTxt;
		private RelativeLayout relativeLayout;
		private LinearLayout llHotArticle; //热门文章
		private ImageView ivLogo;
		private TextView tvName;
		private TextView tvDescription;
		private LinearLayout llMore;
		private ImageView ivIcon;
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvUnitKa;
		private LinearLayout llBottom;
		/**
		 * Finds every section's views once per row, so binding never searches the view tree again.
		 */
		public ChoicenessViewHolder(View itemView,int viewType) {
				super(itemView);
			choiceness_main = (LinearLayout)itemView.findViewById(R.id.choiceness_main);
			headphone = (YImageView) itemView.findViewById(R.id.headphone);
			headphones = (ImageView) itemView.findViewById(R.id.headphones);
			name = (TextView) itemView.findViewById(R.id.name);
			descriptions = (TextView) itemView.findViewById(R.id.descriptions);
			compere = (TextView) itemView.findViewById(R.id.compere);
			microphone = (ImageView) itemView.findViewById(R.id.microphone);
			ivDuration = (ImageView) itemView.findViewById(R.id.iv_duration);
			tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
			overlayImg = (ImageView) itemView.findViewById(R.id.overlay_img);
			countTxt = (TextView) itemView.findViewById(R.id.count_txt);
			relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);
			llHotArticle = (LinearLayout) itemView.findViewById(R.id.ll_hotarticle);
			ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
			llMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
			ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvContent = (TextView) itemView.findViewById(R.id.tv_content);
			tvUnitKa = (TextView) itemView.findViewById(R.id.tv_unit_ka);
			llBottom = (LinearLayout)itemView.findViewById(R.id.ll_bottom);
		}
	}

	@Override
	public int getAdapterItemCount() {
		// Counts the items returned by getDatas rather than albumList. Binding indexes albumList
		// by position, so both must hold the same items.
		return getDatas().size();
	}


	/*
	Opens the page that matches the item's type
	*/
	private void onItemClick(List<RecommendBean.ConBean.DetailListBean> list, int pos) {
		// String.valueOf turns a null type into the text "null", which matches no branch, so
		// nothing opens.
		String type = String.valueOf(list.get(pos).getType());
		String albumId = list.get(pos).getAlbumId();
		String providerCode = list.get(pos).getProviderCode();
		String name = list.get(pos).getName();
		String linkUrl = list.get(pos).getLinkUrl();
		String logo = list.get(pos).getLogo();
		String createTime = list.get(pos).getCreateTime();
		String url = list.get(pos).getLinkUrl();
		int linkType = list.get(pos).getLinkType();
		// Types "1", "5" and "6" open AlbumActivity, keyed by the album id and provider code.
		if ("1".equals(type) || "5".equals(type) || "6".equals(type)) {
			Intent intent = new Intent(con, AlbumActivity.class);
			intent.putExtra("zjId", albumId);
			intent.putExtra("providerCode", providerCode);
			con.startActivity(intent);
		}else if("12".equals(type)){
			// Type "12" hands the whole item to PlayerUtil to start the on-demand player.
			PlayerUtil.startPlayOndemandActivity(con, list.get(pos),true);
		}else if ("3".equals(type)||"-3".equals(type)|| "2".equals(type)) {
			// With linkType 0, linkUrl is a path on HttpClentLinkNet.BaseAddr, so "a/1.html"
			// becomes BaseAddr followed by "a/1.html". With linkType 1 it is used as it is. Any
			// other linkType keeps url, which was read from the same getLinkUrl.
			if (linkType == 0) {
				url = HttpClentLinkNet.BaseAddr +linkUrl;
			} else if (linkType == 1) {
				url = linkUrl;
			}
			Intent intent = new Intent(con,MusicHtmlActivity.class);
			intent.putExtra("htmlurl",url);
			intent.putExtra("htmltitle",name);
			// The page gets the adapter's id as eventid, plus the fixed values "-2" for
			// providerLogo and "1" for type.
			intent.putExtra("providerLogo", "-2");
			intent.putExtra("eventid", id);
			intent.putExtra("imgurl", logo);
			intent.putExtra("time", createTime);
			intent.putExtra("type","1");
			con.startActivity(intent);

		} else if ("8".equals(type)) {
			// Video items open only when they carry an id. That id must parse as an int, or
			// Integer.parseInt throws NumberFormatException.
			if (StringUtils.isNotEmpty(list.get(pos).getId())) {
				con.startActivity(new Intent(con,VideoPlayActivity.class)
						.putExtra("isLive",false)
						.putExtra("url", list.get(pos).getPlayUrl())
						.putExtra("hostList", (Serializable) list.get(pos).getAnchorpersonList())
						.putExtra("videoTitle", list.get(pos).getName())
						.putExtra("id", Integer.parseInt(list.get(pos).getId()))
						.putExtra("plateId", "")
						.putExtra("h5Url", list.get(pos).getLinkUrl())
						.putExtra("coverUrl", list.get(pos).getVideoLogo())
						.putExtra("videoContent", list.get(pos).getDescriptions())
						.putExtra("pv", list.get(pos).getClickCount())
				);
			}
		}
	}
}
