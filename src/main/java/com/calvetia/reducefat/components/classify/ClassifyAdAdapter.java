/*
 * Feeds a looping image banner: the adapter reports Integer.MAX_VALUE items and maps each position
 * onto the ad list by modulo, so the host view can scroll it without end. getView binds each ad's
 * image into a recycled view and installs a click listener. The listener records tracking data and
 * then branches on the ad's type string to open an album, a web page, a shop page, live radio or a
 * single song. Each click sets the shared v1Name field and the TrackerPath statics from the page
 * type before any report is sent, and the album-info callback in getSongListXQ reads v1Name later.
 */
package com.calvetia.reducefat.components.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.album.AlbumApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.discovery.DiscoveryFragment;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.util.WechatMatrixUtil;

import java.util.List;

/**
 * 首页大广告：图片广告适配器
 */
public class ClassifyAdAdapter extends BaseAdapter{
	
	/** 上一级View的名称 **/
	private String v1Name = "-";

	/** 上下文 **/
	private Activity mContext;
	/** 广告数据集合 **/
	private List<RecommendBean.BannerListBean> advList;
	/**
	 * Built once in the constructor from the activity's system service and reused for every row
	 * inflation.
	 */
	private LayoutInflater mInflater;
	
	/** 页面类型：0推荐 1电台 2分类 **/
	private int type = 0;

	/**
	 * The list is kept by reference, not copied, so every lookup in getItem and getView sees the
	 * list as it is at that moment; type selects the tracking labels applied on click.
	 */
	public ClassifyAdAdapter(Activity context, List<RecommendBean.BannerListBean> list, int type) {
		this.mContext = context;
		this.advList = list;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
	}

	/**
	 * Reporting the largest int lets positions grow far past the list size; every lookup folds
	 * them back with position % advList.size().
	 */
	@Override
	public int getCount() {
		// 无限循环轮播
		return Integer.MAX_VALUE;
	}

	/**
	 * Precondition: the list must be non-empty, since a size of zero makes the modulo throw.
	 * Example: with 3 ads, position 7 gives 7 % 3 = 1, the second ad.
	 */
	@Override
	public Object getItem(int position) {
		return advList.get(position % advList.size());
	}

	/**
	 * Returns the raw looping position rather than the ad's own id, so ids are unique per slot,
	 * not per ad.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one looping slot: reuses or creates the row, loads the ad image into it, then replaces
	 * the click listener so the row acts for whichever ad it now shows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing is available to recycle, so a fresh row is inflated and
		// its ImageView is cached in a holder stored as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means layout parameters declared on the root of
			// image_item are not applied from a parent.
			convertView = mInflater.inflate(R.layout.image_item, null);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			// Recycled rows already carry the holder from their first inflation, which avoids
			// another findViewById.
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null or empty list the row is returned without an image or a click listener.
		if (advList != null && advList.size() > 0) {
			// Same modulo mapping as getItem; final so the click listener below can capture this
			// exact ad.
			final RecommendBean.BannerListBean mainAd = advList.get(position % advList.size());
			// 拿到链接类型
			final String linkType = mainAd.getLinkType();
            //图片
            String url = mainAd.getUrl();
            if (position == advList.size()-1 && "11".equals(advList.get(advList.size()-1).getType())) {
                url = mainAd.getUrl();
            }
            if (position == advList.size()-1 && ("7".equals(advList.get(advList.size()-1).getType()) || "8".equals(advList.get(advList.size()-1).getType())
                    || "9".equals(advList.get(advList.size()-1).getType()) || "10".equals(advList.get(advList.size()-1).getType()))){
                url = mainAd.getUrl();
            }
			// Requests the ad image at 360 by 200 into the cached ImageView; because the view may
			// be recycled, each bind points it at the current URL.
			YPic.with(mContext).into(holder.imageView).resize(360, 200).load(url);
			// A new listener is set on every bind, so a recycled row never keeps the previous ad's
			// click target.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
                    // These TrackerPath statics and v1Name are shared by all rows; each click
                    // overwrites them before anything is reported, so the values always match the
                    // page this adapter was built for. An unknown page type leaves them as the
                    // last click set them.
                    TrackerPath.POSITION_NAME = "大图推荐";
                    switch (type) {
                        case 0:
                            //推荐
                            TrackerPath.WHERE = 1;
                            v1Name = "推荐";
                            break;
                        case 1:
                            //电台
                            TrackerPath.WHERE = 2;
                            v1Name = "电台";
                            break;
                        case 2:
                            //分类
                            TrackerPath.WHERE = 3;
                            v1Name = "分类";
                            break;
                    }
					// Every click is reported here once, before dispatch, whatever the ad type is
					// and even if no branch below matches.
					UploadUserAction.UploadAction("0", mainAd.getId(), mainAd.getPrividerCode(), "4", "ClassifyAdAdapter");
					// Album ad: the album-info request only feeds tracking through its callback.
					// The AlbumActivity is started right away without waiting for that request.
					if ("1".equals(mainAd.getType())) {
                        getSongListXQ(mainAd.getColumnId(), mainAd.getPrividerCode(), 0);
						Intent intent = new Intent(mContext, AlbumActivity.class);
						intent.putExtra("zjId", mainAd.getColumnId());
                        intent.putExtra("providerCode", mainAd.getPrividerCode());
						mContext.startActivity(intent);
					} else if ("2".equals(mainAd.getType())) {
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
                        // When the link contains the marker string, a logged-in user's id replaces
                        // it; a guest gets the link unchanged. This branch also adds ts_type "1",
                        // which the other branch does not.
                        boolean isOk = StringUtils.isHave(mainAd.getLinkUrl(), "linker2583781229caodan001");
                        if (isOk){
                            Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                            String url = Constants.isLogin && Constants.userMode != null ?
                                    mainAd.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId())
                                    : mainAd.getLinkUrl();
                            intent.putExtra("htmlurl", url);
                            intent.putExtra("htmltitle", "详情");
                            intent.putExtra("providerLogo", "-2");
                            intent.putExtra("ts_type", "1");
                            intent.putExtra("imgurl", mainAd.getUrl());
                            intent.putExtra("type", "4");
                            intent.putExtra("eventid", mainAd.getId());
                            intent.putExtra("time", mainAd.getCreateTime());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                            intent.putExtra("htmlurl", mainAd.getLinkUrl());
                            intent.putExtra("htmltitle", "详情");
                            intent.putExtra("providerLogo", "-2");
                            intent.putExtra("imgurl", mainAd.getUrl());
                            intent.putExtra("type", "4");
                            intent.putExtra("eventid", mainAd.getId());
                            intent.putExtra("time", mainAd.getCreateTime());
                            mContext.startActivity(intent);
                        }
					} else if ("3".equals(mainAd.getType())) {
						//专题
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
						Intent intent = new Intent(mContext, MusicHtmlActivity.class);
						// Topic ads join the base address and the relative link with a slash. The
						// type 4, 5, 14 and 20 branches concatenate without one.
						String url = HttpClentLinkNet.BaseAddr + "/" + mainAd.getLinkUrl();
						intent.putExtra("eventid", mainAd.getId());
						intent.putExtra("htmlurl", url);
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("providerLogo", "-2");
                        intent.putExtra("imgurl", mainAd.getUrl());
						mContext.startActivity(intent);
					} else if ("4".equals(mainAd.getType())) {
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
						String url = "";
						// linkType "0" marks a path relative to the base address and "1" a full
						// URL. Any other value leaves the URL empty, and the page is still opened
						// with it.
						if ("0".equals(linkType)) {
							url = HttpClentLinkNet.BaseAddr + mainAd.getLinkUrl();
						} else if ("1".equals(linkType)) {
							url = mainAd.getLinkUrl();
						}
						Intent intent = new Intent(mContext, MusicHtmlActivity.class);
						intent.putExtra("htmlurl", url);
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("providerLogo", "-2");
						intent.putExtra("eventid", mainAd.getColumnId());
						intent.putExtra("imgurl", mainAd.getUrl());
						intent.putExtra("linktype", "4");
						intent.putExtra("time", mainAd.getCreateTime());
                        intent.putExtra("type", "1");
						mContext.startActivity(intent);
					} else if ("5".equals(mainAd.getType())) {
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
						String urll = "";
						if ("0".equals(linkType)) {
							urll = HttpClentLinkNet.BaseAddr + mainAd.getLinkUrl();
						} else if ("1".equals(linkType)) {
							urll = mainAd.getLinkUrl();
						}
						Intent intent = new Intent(mContext, MusicHtmlActivity.class);
						intent.putExtra("htmlurl", urll);
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("providerLogo", "-2");
						intent.putExtra("eventid", mainAd.getColumnId());
						intent.putExtra("imgurl", mainAd.getUrl());
						intent.putExtra("time", mainAd.getCreateTime());
                        intent.putExtra("type", "1");
						mContext.startActivity(intent);
					} else if ("6".equals(mainAd.getType())) {
                        //电台
                        UploadUserAction.appTracker(mContext, mainAd.getBroadcastingName(), v1Name, "-", mainAd.getBroadcastingFrequency(), "大图推荐", "点击");
                        // Live radio starts only when the ad names a program; otherwise the click
                        // is tracked and nothing else happens.
                        if (StringUtils.isNotEmpty(mainAd.getProgramId())) {
                            playZhibo(mainAd, true);
                        }
					} else if ("15".equals(mainAd.getType())) {
                        //点播单曲
                        if (mainAd.getSong() != null) {
                            // On-demand single song: a null song skips everything, including
                            // tracking, because startPlayOndemandActivity reads the song's fields
                            // directly.
                            getSongListXQ(mainAd.getColumnId(), mainAd.getPrividerCode(), 0);
                            playZhibo(mainAd, false);
                        }
                    } else if ("-4".equals(mainAd.getType())) {
                        //H5活动-频道
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
                        Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                        intent.putExtra("htmlurl", mainAd.getLinkUrl());
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("providerLogo", "-2");
                        intent.putExtra("eventid", mainAd.getColumnId());
                        intent.putExtra("imgurl", mainAd.getUrl());
                        intent.putExtra("time", mainAd.getCreateTime());
                        intent.putExtra("type", "2");
                        mContext.startActivity(intent);
                    } else if ("-5".equals(mainAd.getType())) {
                        //H5活动-交互
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
                        Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                        intent.putExtra("htmlurl", mainAd.getLinkUrl());
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("providerLogo", "-2");
                        intent.putExtra("eventid", mainAd.getColumnId());
                        intent.putExtra("imgurl", mainAd.getUrl());
                        intent.putExtra("time", mainAd.getCreateTime());
                        intent.putExtra("type", "1");
                        mContext.startActivity(intent);
                    } else if ("10".equals(mainAd.getType())) {
                        // A null link makes this click do nothing beyond the generic upload above.
                        // Otherwise the marker is replaced by the user id when logged in, as in
                        // the type 2 branch.
                        if (mainAd.getLinkUrl() != null) {
                            //链接
                            UploadUserAction.appTracker(mContext, "详情", v1Name, "-", "-", "大图推荐", "点击");
                            String url = Constants.isLogin && Constants.userMode != null ?
                                    mainAd.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId())
                                    : mainAd.getLinkUrl();
                            Intent in = new Intent(mContext, MusicHtmlActivity.class);
                            in.putExtra("eventid", mainAd.getId());
                            in.putExtra("htmlurl", url);
                            in.putExtra("htmltitle", "详情");
                            in.putExtra("type", "3");
                            in.putExtra("ts_type", "1");
                            in.putExtra("imgurl", mainAd.getUrl());
                            mContext.startActivity(in);
                        }
                    } else if ("13".equals(mainAd.getType())) {
                        //微信矩阵
                        UploadUserAction.appTracker(mContext, mainAd.getTitle(), v1Name, "-", "-", "大图推荐", "点击");
                        Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                        //带上参数信息、标识
                        String url = WechatMatrixUtil.getWeChatMatrix(mainAd.getLinkUrl());
                        YLog.i("===微信矩阵活动原始url>> " + mainAd.getLinkUrl());
                        intent.putExtra("eventid", mainAd.getId());
                        intent.putExtra("htmlurl", url);
                        // An empty title yields "活动详情", and any other title yields "详情"; the ad
                        // title itself is never shown.
                        intent.putExtra("htmltitle", TextUtils.isEmpty(mainAd.getTitle()) ? "活动详情" : "详情");
                        intent.putExtra("type", "14");
                        intent.putExtra("imgurl", mainAd.getUrl());
                        intent.putExtra("isWxType", true);
                        mContext.startActivity(intent);
                    } else if ("12".equals(mainAd.getType())) {
                        //有赞商城
                        UploadUserAction.appTracker(mContext, "详情", v1Name, "-", "-", "大图推荐", "点击");
                        // The shop page takes its address under the "url" key rather than
                        // "htmlurl", together with the user-agent string held by
                        // DiscoveryFragment.
                        Intent intent = new Intent();
                        intent.setClass(mContext, YouzanActivity.class);
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("user_name", DiscoveryFragment.APP_YOUZAN_UA);
                        intent.putExtra("url", mainAd.getLinkUrl());
                        mContext.startActivity(intent);
                    } else if ("14".equals(mainAd.getType())) {
                        // Same linkType rule as type 4. Neither this branch nor type 20 sends a
                        // tracking event through appTracker.
                        String url = "";
                        if ("0".equals(linkType)) {
                            url = HttpClentLinkNet.BaseAddr + mainAd.getLinkUrl();
                        } else if ("1".equals(linkType)) {
                            url = mainAd.getLinkUrl();
                        }
                        Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                        intent.putExtra("htmlurl", url);
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("providerLogo", "-2");
                        intent.putExtra("imgurl", mainAd.getUrl());
                        intent.putExtra("type", "4");
                        intent.putExtra("eventid", mainAd.getId());
                        intent.putExtra("time", mainAd.getCreateTime());
                        mContext.startActivity(intent);
                    } else if ("20".equals(mainAd.getType())) {
                        String url = "";
                        if ("0".equals(linkType)) {
                            url = HttpClentLinkNet.BaseAddr + mainAd.getLinkUrl();
                        } else if ("1".equals(linkType)) {
                            url = mainAd.getLinkUrl();
                        }
                        Intent intent = new Intent(mContext, MusicHtmlActivity.class);
                        intent.putExtra("htmlurl", url);
                        intent.putExtra("htmltitle", "详情");
                        intent.putExtra("type", "4");
                        mContext.startActivity(intent);
                    }
				}
			});
		}
		// The same view is returned whether it was inflated or recycled; only its image and
		// listener change.
		return convertView;
	}

    /**
     * 播放直播
     * @param listBean
     * @param isPlayZB true = 播放电台  false = 播放专辑或点播
     */
    private void playZhibo(RecommendBean.BannerListBean listBean, boolean isPlayZB) {
        // true starts live radio through PlayerUtil with the ad's broadcasting fields and anchor
        // list. false hands off to the on-demand screen.
        if (isPlayZB) {
            PlayerUtil.fastZhiboPlay(mContext, listBean.getBroadcastingId(), listBean.getBroadcastingName(),
                    listBean.getBroadcastingPlayUrl(), listBean.getProgramId(), listBean.getProgramColumnName(),
                    listBean.getAnchorpersonList(), true);
        } else {
            startPlayOndemandActivity(listBean);
        }
    }

    /**
     * 跳到点播播放界面
     */
    public void startPlayOndemandActivity(RecommendBean.BannerListBean mPlayerRecommendBean) {
        // columnName stays empty unless the anchor-name join below runs, and it is passed to
        // playback as the anchor text.
        String columnName = "";
        StringBuffer sb = null;
        // A missing provider code falls back to "3010".
        String providerCode = (TextUtils.isEmpty(mPlayerRecommendBean.getPrividerCode())
                ? "3010" : mPlayerRecommendBean.getPrividerCode());

        //秒播或单曲 主播名字传回空 专辑播放时回传主播名
        if (TextUtils.isEmpty(mPlayerRecommendBean.getColumnId()) && mPlayerRecommendBean.getAnchorpersonList() != null && mPlayerRecommendBean.getAnchorpersonList().size() > 0) {
            sb = new StringBuffer();
            for (int i = 0; i < mPlayerRecommendBean.getAnchorpersonList().size(); i++) {
                if (mPlayerRecommendBean.getAnchorpersonList().get(i) != null) {
                    sb.append(mPlayerRecommendBean.getAnchorpersonList().get(i).getAnchorpersonName());
                    sb.append(",");
                }
            }
            columnName = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
        }

        //当前未在播放该单曲时才开始播放，然后跳转
        if (XlPlayerService.instance != null && !XlPlayerService.instance.getCurPlayUrl().equals(
                mPlayerRecommendBean.getSong().getPlayUrl())) {
            PlayerUtil.fastSongPlay(mContext, "", mPlayerRecommendBean.getSong().getId(), mPlayerRecommendBean.getSong().getPlayUrl(),
                    mPlayerRecommendBean.getSong().getName(),
                    mPlayerRecommendBean.getColumnId(), mPlayerRecommendBean.getSong().getLogoUrl(), "", columnName, providerCode);
        }
        // Opened in every case, so a click on the song already playing just shows the player.
        Intent intent = new Intent(mContext, PlaySongActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Fetches album info only to build a tracking event. column_Location is passed through
     * unchanged, and the literal 1 is the fixed fourth argument.
     */
    private void getSongListXQ(String columnId, String providerId, int column_Location) {
        // 获取专辑信息
        AlbumApi playerStationApi = new AlbumApi();
        playerStationApi.getAlbumInfo(mContext, column_Location, columnId, providerId, 1, new CallBack<AlbumInfoBean>(mContext) {
            @Override
            public void onResultOk(AlbumInfoBean result) {
                // The base callback runs first. Tracking then prefers the first content item's
                // name and falls back to the column name when the content list is null or empty.
                super.onResultOk(result);
                if (result.getCon() != null && result.getCon().size() > 0) {
                    // v1Name is read when the response arrives, not when the request was made, so
                    // a later click on another page type would change the label.
                    UploadUserAction.appTracker(mContext, result.getCon().get(0).getName(), v1Name, "-", result.getColumnName(), "大图推荐", "点击");
                } else {
                    UploadUserAction.appTracker(mContext, result.getColumnName(), v1Name, "-", result.getColumnName(), "大图推荐", "点击");
                }
            }
        });
    }


	/**
	 * Cached as the row's tag so a recycled row reaches its ImageView without looking it up again.
	 */
	static class ViewHolder {
		private ImageView imageView;
	}

}
