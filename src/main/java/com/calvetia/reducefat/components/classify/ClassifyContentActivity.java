/*
 * Shows one classification channel: a looping banner carousel above a list of columns, and each
 * column holds a grid of albums. LoadFram reads the title and channel id from the launching
 * intent. It binds ClassifyContentAdapter to classifyList, installs the play callback and then
 * requests data. The response refills bannerList and classifyList in place, so the adapter keeps
 * the same list object it was built with. A play tap in any album grid is relayed through the
 * adapter's IZhuanJiPlay to playAlbum, which records tracking fields and starts playback.
 */
package com.calvetia.reducefat.components.classify;

import android.view.View;
import android.widget.ScrollView;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.classify.ClassificationApi;
import com.calvetia.reducefat.Api.classify.OldClassificationBean;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.view.AtMostListView;
import com.calvetia.reducefat.view.PlayBtnView;
import com.calvetia.reducefat.view.flow.CircleFlowIndicator;
import com.calvetia.reducefat.view.flow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class ClassifyContentActivity extends AppActivity {
	private List<RecommendBean.BannerListBean> bannerList = new ArrayList<>();
	private ViewFlow vflow;
	private int adNum;
	private ScrollView scrollview;
	private AtMostListView classifyListView;
	private List<OldClassificationBean.columnItem> classifyList = new ArrayList<>();
	private ClassifyContentAdapter classifyAdapter;
	private String classifyTitleStr = "";
	private String channelId = "";
	/**
	 * Album last picked by a grid's play button; the adapter callback sets it just before
	 * playAlbum reads it.
	 */
	private OldClassificationBean.columnItem.albumDetailItem playAlbum;

	@Override
	protected void LoadFram() {
		setContentView(R.layout.classify_content);
		classifyTitleStr = getIntent().getStringExtra("classifyTitle");
		channelId = getIntent().getStringExtra("channelId");
		initHeader(classifyTitleStr);
		playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
		scrollview = (ScrollView) findViewById(R.id.classify_content_scrollview);
		classifyListView = (AtMostListView) findViewById(R.id.classify_content_listview);
		// The adapter keeps this list by reference, so getClassifyData must clear and refill it
		// rather than assign a new list.
		classifyAdapter = new ClassifyContentAdapter(this, classifyList, "", classifyTitleStr);
		classifyListView.setAdapter(classifyAdapter);
		classifyAdapter.setPlayZhuanJi(new ClassifyContentAdapter.IZhuanJiPlay() {
			@Override
			public void play(OldClassificationBean.columnItem.albumDetailItem album, View view) {
				playAlbum = album;
				playAlbum();
			}
		});
		// Requested only after the adapter and play callback are attached, so the response always
		// has an adapter to notify.
		getClassifyData();
	}


	/**
	 * All setup happens in LoadFram; nothing is left for this hook.
	 */
	@Override
	protected void InitView() {

	}

	private void loadAdData() {
		// Read after bannerList was refilled, so it matches the banner count of the latest
		// response.
		adNum = bannerList.size();
		vflow = (ViewFlow) findViewById(R.id.classify_ad);
		CircleFlowIndicator vflowInd = (CircleFlowIndicator) findViewById(R.id.classify_cfi);
		vflow.setAdapter(new ClassifyAdAdapter(this, bannerList, 2));
		vflow.setmSideBuffer(adNum); // 实际图片张数
		vflow.setFlowIndicator(vflowInd);
		vflow.setTimeSpan(4500);
		vflow.setSelection(adNum * 1000); // 设置初始位置
		vflow.startAutoFlowTimer(); // 启动自动播放
	}

	private void getClassifyData() {
		new ClassificationApi().getoldClassification(this, channelId,
				new CallBack<OldClassificationBean>(this) {
					@Override
					public void onResultOk(OldClassificationBean result) {
						super.onResultOk(result);
						// Banners and columns are handled separately; a null part leaves its
						// previous list contents and views as they were, while an empty banner
						// list still rebuilds the carousel with zero items.
						if (result.getBannerList() != null) {
							bannerList.clear();
							bannerList.addAll(result.getBannerList());
							loadAdData();
						}
						if (result.getColumns() != null) {
							classifyList.clear();
							classifyList.addAll(result.getColumns());
							classifyAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onNull() {
						super.onNull();
					}
				});
	}

	private void playAlbum() {
		// Tracking globals are set before playback starts; 3 is the same WHERE value the adapter
		// writes when an album of this screen is opened.
		TrackerPath.WHERE = 3;
		TrackerPath.CLASSIFY_LEVEL_NAME = classifyTitleStr;
		// Album and provider ids are turned into strings by concatenating them with an empty
		// string.
		PlayerUtil.fastSongPlay(this, "分类", playAlbum.getSongId(), playAlbum.getSongUrl(), playAlbum.getSongName(),
				playAlbum.getAlbumId() + "", playAlbum.getSongLogo(), playAlbum.getLogo(), playAlbum.getAlbumName(),
				playAlbum.getProviderId() + "");
	}
}
