/*
 * Shows a full-width action sheet for one song. It takes the song as a serialized intent extra, or
 * fetches it by song id, then fills in the title, the cover, the joined anchor names and a
 * horizontal anchor list. String tags on the favourite text and on the download layout hold each
 * button's state. They start at "-1" until song data arrives, and the click handlers read them to
 * choose between collecting, uncollecting or queuing a download. Download state is rebuilt from
 * the shared download service each time a task change event arrives through EventBus while the
 * screen is registered.
 */
package com.calvetia.reducefat.module.single;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.Api.song.SongInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.components.download.TaskChangeEvent;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 单曲更多
 */

public class AlbumMoreActivity extends Activity implements View.OnClickListener {
    TextView album_more_anchor, album_more_name, album_more_favorite_text, album_more_download_text;
    ImageView album_more_image, album_more_favorite_image, album_more_download_image;
    RecyclerView album_more_recyclerview;
    View album_more_download_layout;
    ProgressBar album_more_download_progress;
    /**
     * Sent with every song, favourite and album request, and used twice in the share URL.
     */
    String providerCode;
    SongInfoBean.SongInfo curSongBean;
    /**
     * Comma-joined anchor ids passed to the share call; stays empty until processSongBean finds at
     * least one non-null anchor.
     */
    String anchorpersonId = "";
    /**
     * Decides whether the song is fetched by songId or read from the intent, and which action rows
     * are shown.
     */
    boolean bFromAlbum;
    String songId;
    /**
     * Sent with favourite requests and behaviour logs; albumId also opens the album screen.
     */
    String albumId, albumName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_more);
        // Registration here is paired with unregister in onDestroy; events can arrive before the
        // song loads, which is why onEvent checks curSongBean.
        EventBus.getDefault().register(this);
        // Callers coming from an album pass only the song id, while others pass the whole song
        // object.
        bFromAlbum = getIntent().getBooleanExtra("bFromAlbum", false);
        if (bFromAlbum) {
            songId = getIntent().getStringExtra("songId");
        } else {
            curSongBean = (SongInfoBean.SongInfo) getIntent().getSerializableExtra("curSongBean");
        }
        providerCode = getIntent().getStringExtra("providerCode");
        albumId = getIntent().getStringExtra("albumId");
        albumName = getIntent().getStringExtra("albumName");
        album_more_image = (ImageView) findViewById(R.id.album_more_image);
        album_more_name = (TextView) findViewById(R.id.album_more_name);
        album_more_anchor = (TextView) findViewById(R.id.album_more_anchor);
        album_more_favorite_image = (ImageView) findViewById(R.id.album_more_favorite_image);
        album_more_favorite_text = (TextView) findViewById(R.id.album_more_favorite_text);
        // "-1" matches neither branch of favouriteSong, so favourite taps do nothing until
        // processSongBean sets "0" or "1".
        album_more_favorite_text.setTag("-1");//初始化属性 状态是刚打开页面
        album_more_download_image = (ImageView) findViewById(R.id.album_more_download_image);
        album_more_download_text = (TextView) findViewById(R.id.album_more_download_text);
        album_more_recyclerview = (RecyclerView) findViewById(R.id.album_more_recyclerview);
        album_more_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        album_more_download_layout = findViewById(R.id.album_more_download_layout);
        album_more_download_layout.setOnClickListener(this);
        // The download click acts only on tag "0", so taps before setDownloadInfo runs are
        // ignored.
        album_more_download_layout.setTag("-1");//初始化属性 状态是刚打开页面
        findViewById(R.id.album_more_up).setOnClickListener(this);
        album_more_download_progress = (ProgressBar) findViewById(R.id.album_more_download_progress);

        View album_more_favorite_layout = findViewById(R.id.album_more_favorite_layout);
        album_more_favorite_layout.setOnClickListener(this);
        View album_more_share_layout = findViewById(R.id.album_more_share_layout);
        album_more_share_layout.setOnClickListener(this);
        View album_more_download_layout = findViewById(R.id.album_more_download_layout);
        album_more_download_layout.setOnClickListener(this);
        View album_more_album_layout = findViewById(R.id.album_more_album_layout);
        album_more_album_layout.setOnClickListener(this);

        album_more_album_layout.setOnClickListener(this);
        // From an album, favourite, share and download are offered but the album shortcut is
        // hidden; the other way round otherwise.
        if (bFromAlbum) {
            album_more_favorite_layout.setVisibility(View.VISIBLE);
            album_more_share_layout.setVisibility(View.VISIBLE);
            album_more_download_layout.setVisibility(View.VISIBLE);
            album_more_album_layout.setVisibility(View.GONE);
        } else {
            album_more_favorite_layout.setVisibility(View.GONE);
            album_more_share_layout.setVisibility(View.GONE);
            album_more_download_layout.setVisibility(View.GONE);
            // The album shortcut appears only when the globally current album belongs to the
            // globally current column.
            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                album_more_album_layout.setVisibility(View.VISIBLE);
            } else {
                album_more_album_layout.setVisibility(View.GONE);
            }
        }

        // Widening the window to match the parent makes the sheet span the full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // Without a passed song object the data is fetched, and processSongBean runs in the
        // callback instead.
        if (curSongBean == null) {
            getSongInfo();
        } else {
            processSongBean();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_more_favorite_layout:  //收藏按钮
                // Favouriting needs both the login flag and a user model; otherwise the phone
                // login screen opens.
                if (Constants.isLogin && Constants.userMode != null) {
                    favouriteSong();
                } else {
                    Intent intent = new Intent(AlbumMoreActivity.this, LoginByPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.album_more_share_layout: //分享按钮
                // Sharing needs the loaded song for its id, URLs and names.
                if (curSongBean != null) {
                    onClickWXShare();
                }
                break;
            case R.id.album_more_download_layout:  //下载按钮
                // Tag "0" is set only by the downloadable branch of setDownloadInfo.
                if (album_more_download_layout.getTag().equals("0")) {//只有tag为零的时候才走这个方法
                    download();
                }
                break;
            case R.id.album_more_album_layout:
                // The album screen receives its id under the key "zjId".
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("zjId", albumId);
                intent.putExtra("providerCode", providerCode);
                startActivity(intent);
                break;
            case R.id.album_more_up:
                finish();
                break;
        }
    }

    private void getSongInfo() {
        new SongApi().getSongInfo(this, songId, providerCode, new CallBack<SongInfoBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(SongInfoBean result) {
                super.onResultOk(result);
                SongInfoBean.SongInfo songBean = result.getSongInfo();
                // A response without song info leaves the page in its initial state, with both
                // tags at "-1".
                if (songBean != null) {
                    curSongBean = songBean;
                    processSongBean();
                }
            }
        });
    }


    /**
     * Requires curSongBean to be non-null; fills the header, favourite state, anchor list and
     * download state from it.
     */
    public void processSongBean() {

        /*拼接主播字符串,并用，隔开*/
        if (curSongBean.getAnchorpersonList() != null) {
            StringBuffer sb = new StringBuffer();
            StringBuffer sbids = new StringBuffer();
            // Null entries are skipped; for example, anchors (A, id 7), null, (B, id 9) build
            // "A,B," and "7,9,".
            for (int i = 0; i < curSongBean.getAnchorpersonList().size(); i++) {
                if (curSongBean.getAnchorpersonList().get(i) != null) {
                    sb.append(curSongBean.getAnchorpersonList().get(i).getAnchorpersonName());
                    sb.append(",");


                    sbids.append(curSongBean.getAnchorpersonList().get(i).getAnchorpersonId());
                    sbids.append(",");
                }

            }
            // The trailing comma is cut from both buffers, so the example gives "A,B" and "7,9";
            // if every entry was null, the anchor text and anchorpersonId stay unchanged.
            if (sbids.length() > 0) {
                anchorpersonId = sbids.toString().substring(0, sbids.length() - 1);
                album_more_anchor.setText(sb.toString().substring(0, sb.length() - 1));
            }
        }


        YPic.with(this).into(album_more_image).resize(48, 48).load(curSongBean.getLogoUrl());
        album_more_name.setText(curSongBean.getName());

        // Only 1 counts as collected; any other value shows the uncollected state with tag "0".
        if (curSongBean.getIsCollect() == 1) {
            album_more_favorite_image.setImageResource(R.drawable.album_more_favourite);
            album_more_favorite_text.setText("已收藏");
            album_more_favorite_text.setTag("1");
        } else {
            album_more_favorite_image.setImageResource(R.drawable.album_more_unfavourite);
            album_more_favorite_text.setText("收藏");
            album_more_favorite_text.setTag("0");
        }
        AlbumMoreAdapter albumMoreAdapter = new AlbumMoreAdapter(this, curSongBean.getAnchorpersonList());
        album_more_recyclerview.addItemDecoration(new SpacesItemDecoration(Util.dip2px(this, 16)));
        album_more_recyclerview.setAdapter(albumMoreAdapter);
        // Runs last because it reads curSongBean, which was just set.
        setDownloadInfo();
    }

    /**
     * Tag "0" sends a collect request and tag "1" a cancel request; on success each callback swaps
     * the tag so the next tap does the opposite.
     */
    public void favouriteSong() {
        if (album_more_favorite_text.getTag().equals("0")) {
            new FavouriteApi().favouriteSong(this,
                    providerCode, "", albumId, albumName, curSongBean.getId(), curSongBean.getName(), curSongBean.getPlayUrl(), curSongBean.getLogoUrl(),
                    new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            album_more_favorite_image.setImageResource(R.drawable.album_more_favourite);
                            album_more_favorite_text.setText("已收藏");
                            album_more_favorite_text.setTag("1");
                            YToast.shortToast(AlbumMoreActivity.this, "收藏成功");
                            // Keeps the cached collect count of the logged-in user in step with
                            // the server without reloading it.
                            Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() + 1);
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(AlbumMoreActivity.this, result.getDes());
                        }
                    });
            // The behaviour log ("3" for collect, "4" for cancel) is sent as soon as the request
            // is issued, whatever its outcome.
            UserBehaviourHttp.User_Single("3", albumId, albumName, curSongBean.getId(), curSongBean.getName());
        } else if (album_more_favorite_text.getTag().equals("1")) {
            new FavouriteApi().cancelFavouriteSong(this, providerCode, curSongBean.getId(),
                    new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            album_more_favorite_image.setImageResource(R.drawable.album_more_unfavourite);
                            album_more_favorite_text.setTag("0");
                            album_more_favorite_text.setText("收藏");
                            YToast.shortToast(AlbumMoreActivity.this, "取消收藏成功");
                            Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - 1);
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(AlbumMoreActivity.this, result.getDes());
                        }
                    });
            UserBehaviourHttp.User_Single("4", albumId, albumName, curSongBean.getId(), curSongBean.getName());
        }
    }

    //分享到微信
    private void onClickWXShare() {
        // The share link carries the song id, column id and provider code; the provider code is
        // sent again as the app code.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/single?correlateId=" + curSongBean.getId() + "&columnId=" + curSongBean.getColumnId() +
                "&providerCode=" + providerCode + "&version=1.0.0&appCode=" + providerCode;
        // Only in column "-3" does the link also carry the URL-encoded play URL and cover.
        if (Constants.curColumnId.equals("-3"))
            curUrl = curUrl + "&singlePlayUrl=" + encodeParam(curSongBean.getPlayUrl()) + "&singlePic=" + encodeParam(curSongBean.getLogoUrl());
        PlayWxShareUtil.getInstance(this)
                .share(curUrl, curSongBean.getLogoUrl(),
                        curSongBean.getName(), curSongBean.getColumnName(), anchorpersonId, curSongBean.getId(), 4);
    }

    /**
     * Form-encodes a query value as UTF-8; for example, "a b&c" becomes "a+b%26c", and null is
     * encoded as the text "null".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this fallback returns the text unencoded.
            return String.valueOf(value);
        }
    }

    //加入下载队列
    private void download() {
        // If the download service is not running, the tap does nothing and the tag stays "0".
        if (DownloadService.mInstance != null) {
            DownloadTask task = new DownloadTask();
            task.setPicUrl(curSongBean.getLogoUrl());
            task.setColumnId(curSongBean.getColumnId());
            task.setColumnName(curSongBean.getColumnName());
            task.setSongId(curSongBean.getId());
            task.setName(curSongBean.getName());
            task.setPlayUrl(curSongBean.getPlayUrl());
            // The task description is the anchor text shown on screen, so it is empty if no
            // anchors were joined.
            task.setDescribe(album_more_anchor.getText().toString());
            DownloadService.mInstance.addToQueue(task);
            // Reads the queue again right away so the button shows the state of the newly queued
            // task.
            setDownloadInfo();
        }
    }

    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        // Every task change triggers a refresh, not only changes for this song, because
        // setDownloadInfo looks the song up by id itself.
        if (event.getTask() != null && curSongBean != null) {
            setDownloadInfo();
        }
    }

    /**
     * Maps the song's download flag and its task state in the service queue onto the spinner,
     * icon, label and tag.
     */
    public void setDownloadInfo() {
        // Flag 0 hides the row; values other than 0 or 1 leave the row as it is.
        if (curSongBean.getIfDownload() == 0) {  //不可下载
            album_more_download_layout.setVisibility(View.GONE);
            return;
        } else if (curSongBean.getIfDownload() == 1) {
            // With no service instance, the row keeps its "-1" tag and cannot be tapped.
            if (DownloadService.mInstance != null) {  //下载队列显示所有处于某种状态的任务对象
                DownloadTask tempTask = DownloadService.mInstance.getTask(curSongBean.getId());//如果task为null 说明该歌曲还没有添加到下载队列 只有点击下载按钮后，该歌曲在才下载表里存在
                // States 1, 2 and 3 show the spinner and "下载中", and tag "-1" blocks further taps.
                if (tempTask != null && (tempTask.getState() == 1 || tempTask.getState() == 2 || tempTask.getState() == 3)) {
                    album_more_download_progress.setVisibility(View.VISIBLE);
                    album_more_download_image.setVisibility(View.GONE);
                    album_more_download_layout.setTag("-1");
                    album_more_download_text.setText("下载中");
                } else if (tempTask != null && tempTask.getState() == 4) {
                    album_more_download_image.setVisibility(View.VISIBLE);
                    album_more_download_progress.setVisibility(View.GONE);
                    album_more_download_image.setImageResource(R.drawable.ic_download_load_complete);
                    album_more_download_layout.setTag("-1");
                    album_more_download_text.setText("已下载");
                } else {
                    album_more_download_image.setVisibility(View.VISIBLE);
                    album_more_download_progress.setVisibility(View.GONE);
                    album_more_download_image.setImageResource(R.drawable.ic_download_load);
                    album_more_download_layout.setTag("0");
                    album_more_download_text.setText("下载");
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering task events to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
