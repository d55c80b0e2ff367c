/*
 * Runs the now-playing screen for the song in Constants.curSong: a swipeable pager of songs, a
 * blurred cover background, play, pause, seek, previous and next controls, and favourite, praise,
 * download, comment and share actions. The album counts as current only when Constants.curAlbum's
 * column id equals Constants.curColumnId; then the pager holds the whole album, otherwise just the
 * one song. Player callbacks (onSongChange, onStateChange, onPosChange) drive the display. Each
 * new play URL in onSongChange triggers getSongInfo, whose server reply fills curSongBean and sets
 * the icons. The string tags on the icon views hold on/off state between clicks and server
 * replies.
 */
package com.calvetia.reducefat.module.play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.Api.song.SongInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.components.download.TaskChangeEvent;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.comment.WebCommentActivity;
import com.calvetia.reducefat.module.radio.ZoomOutPageTransformer;
import com.calvetia.reducefat.module.radio.ZoomViewPager;
import com.calvetia.reducefat.module.single.AlbumMoreActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.PlayUtil;
import com.calvetia.reducefat.util.PlayWxShareUtil;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PlaySongActivity extends AppActivity implements View.OnClickListener {
    /**
     * Play URL of the song now shown. onSongChange compares it with Constants.curSong to tell a
     * real song switch from a repeated callback. It starts empty, so the first callback always
     * counts as a switch.
     */
    private String curSongUrl = "";
    /**
     * Set by loginInfo before opening the login screen. onResume then refreshes song info once the
     * user has logged in, so the favourite and praise icons reflect that user.
     */
    private boolean isToLogin = false;
    private String providerCode = "";
    private String albumName = "";
    private String anchorpersonId = "";// 主播id，逗号分隔
    /**
     * Pager index of the last song the 1039 handler started. When a paid page is refused, the
     * pager snaps back to this index.
     */
    private int lastIndex = 0;
    /**
     * When true, favourite, download and share are blocked for paid songs that have not expired.
     * onNewIntent refreshes it, because this activity can be reused.
     */
    private boolean isFromAlbum = false;

    View play_song, play_song_container;
    TextView play_song_name, play_song_anchor, play_song_duration, play_song_currenttime,
            play_song_parsecount, play_song_commentcount;
    ImageView play_song_play, play_song_favourite, play_song_parse;
    ImageView play_song_download;
    ProgressBar play_song_download_progress;
    SeekBar play_song_seekbar;
    ZoomViewPager play_song_viewpager;
    PlaySongAdapter playSongAdapter;
    List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<>();

    @Override
    protected void LoadFram() {
        super.LoadFram();
        setContentView(R.layout.activity_play_song);
        // Read here and again in onNewIntent, so a reused activity takes the flag from its newest
        // intent.
        isFromAlbum = getIntent().getBooleanExtra("fromAlbum", false);

        play_song = findViewById(R.id.play_song);

        play_song_favourite = (ImageView) findViewById(R.id.play_song_favourite);
        play_song_favourite.setOnClickListener(this);
        // Tag "-1" means "unknown until getSongInfo answers". favouriteSong acts only on "0" or
        // "1", so tapping before the reply does nothing.
        play_song_favourite.setTag("-1");
        play_song_parse = (ImageView) findViewById(R.id.play_song_parse);
        play_song_parse.setTag("-1");
        play_song_parsecount = (TextView) findViewById(R.id.play_song_parsecount);
        play_song_commentcount = (TextView) findViewById(R.id.play_song_commentcount);
        play_song_download = (ImageView) findViewById(R.id.play_song_download);
        play_song_download.setOnClickListener(this);
        // The download click starts a task only when the tag is "0". "-1" blocks it until
        // handleTaskChangeEvent has set the real state.
        play_song_download.setTag("-1");
        play_song_download_progress = (ProgressBar) findViewById(R.id.play_song_download_progress);
        findViewById(R.id.play_song_back).setOnClickListener(this);
        findViewById(R.id.play_song_parselayout).setOnClickListener(this);
        findViewById(R.id.play_song_comment).setOnClickListener(this);
        findViewById(R.id.play_song_more).setOnClickListener(this);
        findViewById(R.id.play_song_previous).setOnClickListener(this);
        findViewById(R.id.play_song_next).setOnClickListener(this);
        findViewById(R.id.play_song_list).setOnClickListener(this);
        findViewById(R.id.play_song_share).setOnClickListener(this);

        play_song_container = findViewById(R.id.play_song_container);
        play_song_name = (TextView) findViewById(R.id.play_song_name);

        play_song_anchor = (TextView) findViewById(R.id.play_song_anchor);

        play_song_play = (ImageView) findViewById(R.id.play_song_play);
        play_song_play.setOnClickListener(this);
        // "0" means not playing and "1" means playing; onStateChange keeps this tag in step with
        // the icon, and onClick reads it to choose pause or resume.
        play_song_play.setTag("0");

        play_song_seekbar = (SeekBar) findViewById(R.id.play_song_seekbar);
        play_song_seekbar.setOnSeekBarChangeListener(songSeekListener);

        play_song_currenttime = (TextView) findViewById(R.id.play_song_currenttime);
        play_song_duration = (TextView) findViewById(R.id.play_song_duration);

        // Must run after play_song_container is found, since the pager setup attaches its touch
        // forwarding to that view.
        initScrollPager();

        // 从sp里读取播放进度
        String songId = SPUtils.getInstance(this).getString("play_songid");
        // Restores the saved position only if the saved song id matches the current song. A stale
        // position from another song is never shown.
        if (Constants.curSong != null && songId != null && songId.equals(Constants.curSong.getId())) {
            // Goes through onPosChange, so the seek bar max and duration text are set only when
            // the saved total is above zero.
            onPosChange(SPUtils.getInstance(this).getInt("play_pos", 0),
                    SPUtils.getInstance(this).getInt("play_total", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no current song there is nothing to show, so the screen closes rather than run code
        // that reads Constants.curSong.
        if (Constants.curSong == null || curSongUrl == null) {
            finish();
            return;
        }

        // Refreshes song info only on the first resume after a login started from this screen. The
        // flag is cleared first, so later resumes skip the request.
        if (isToLogin && Constants.userMode != null && Constants.isLogin) {
            isToLogin = false;
            getSongInfo();// 请求下接口获取最新数据
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFromAlbum = intent.getBooleanExtra("fromAlbum", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_song_back:
                finish();
                break;
            case R.id.play_song_more: {
                // Does nothing until getSongInfo has filled curSongBean, because the next screen
                // needs it.
                if (curSongBean != null) {
                    Intent intent = new Intent(PlaySongActivity.this, AlbumMoreActivity.class);
                    intent.putExtra("bFromAlbum", false);
                    intent.putExtra("providerCode", providerCode);
                    intent.putExtra("albumId", Constants.curColumnId);
                    intent.putExtra("albumName", albumName);
                    intent.putExtra("curSongBean", curSongBean);
                    startActivity(intent);
                }
            }
            break;
            case R.id.play_song_parselayout:// 点赞
                // A praise needs a logged-in user; otherwise loginInfo opens the login screen and
                // sets isToLogin, so song info is refreshed on return.
                if (!Constants.isLogin || Constants.userMode == null) {
                    loginInfo();
                    return;
                } else {
                    setParse();
                }
                break;
            case R.id.play_song_previous:
                MyPlayer.getInstance(this).mPreSong();
                break;
            case R.id.play_song_play:
                // Tag "1" means playing, so the tap pauses. Otherwise, if the service reports an
                // empty play URL, the current song is started from scratch; in every other case,
                // including a null service instance, play() is called.
                if (play_song_play.getTag().equals("1"))
                    MyPlayer.getInstance(this).mPause();
                else {
                    // 若播放地址为空则重新播放当前歌曲
                    if (XlPlayerService.instance != null && XlPlayerService.instance.getCurPlayUrl().isEmpty())
                        MyPlayer.getInstance(this).playSong(Constants.curSong);// 单曲播放
                    else MyPlayer.getInstance(this).play();// 继续播放
                }
                break;
            case R.id.play_song_next:
                MyPlayer.getInstance(this).mNextSong();
                break;
            case R.id.play_song_list:
                Intent intent = new Intent(PlaySongActivity.this, SongListActivity.class);
                // The extra is true only when the song needs payment (getNeedPay() == 1) and is
                // not expired (getIsExpired() != 1). For example, needPay 1 with isExpired 0 gives
                // true, and needPay 0 gives false.
                intent.putExtra("unpurchased", curSongBean.getNeedPay() != 1 || curSongBean.getIsExpired() == 1 ? false : true);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, 0);
                break;
            case R.id.play_song_favourite: // 收藏
                // Paid, unexpired songs opened from an album cannot be favourited; the same
                // three-part check guards download and share below.
                if (curSongBean.getNeedPay() == 1 && curSongBean.getIsExpired() != 1 && isFromAlbum) {
                    YToast.shortToast(this, getString(R.string.album_need_pay));
                    return;
                }
                if (!Constants.isLogin || Constants.userMode == null) {
                    loginInfo();
                    return;
                } else {
                    favouriteSong();
                }
                break;
            case R.id.play_song_download: {
                if (curSongBean.getNeedPay() == 1 && curSongBean.getIsExpired() != 1 && isFromAlbum) {
                    YToast.shortToast(this, getString(R.string.album_need_pay));
                    return;
                }
                // 0-未下载，-1-其他情况
                if (play_song_download.getTag().equals("0")) {
                    DownloadTask task = new DownloadTask();
                    task.setPicUrl(curSongBean.getLogoUrl());
                    task.setColumnId(curSongBean.getColumnId());
                    task.setColumnName(curSongBean.getColumnName());
                    task.setSongId(curSongBean.getId());
                    task.setName(curSongBean.getName());
                    task.setPlayUrl(curSongBean.getPlayUrl());
                    task.setDescribe(play_song_anchor.getText().toString());
                    // Queues the task, then updates the icon from the new task straight away
                    // instead of waiting for a TaskChangeEvent.
                    DownloadService.mInstance.addToQueue(task);
                    handleTaskChangeEvent(task);
                }
            }
            break;
            case R.id.play_song_share:
                if (curSongBean.getNeedPay() == 1 && curSongBean.getIsExpired() != 1 && isFromAlbum) {
                    YToast.shortToast(this, getString(R.string.album_need_pay));
                    return;
                }
                onClickWXShare();
                break;
            case R.id.play_song_comment:
                Intent intent1 = new Intent(PlaySongActivity.this, WebCommentActivity.class);
                intent1.putExtra("correlateId", Constants.curSong.getId());
                intent1.putExtra("type", "3"); // 评论类型
                intent1.putExtra("picUrl", Constants.curSong.getLogoUrl());
                intent1.putExtra("songNameStr", Constants.curSong.getName());
                intent1.putExtra("columnNameStr", albumName);
                intent1.putExtra("timeStr", "");
                // Request code 1563 is matched in onActivityResult, which copies the returned
                // comment count into the counter.
                startActivityForResult(intent1, 1563);
                break;
        }
    }

    private void initScrollPager() {
        play_song_viewpager = (ZoomViewPager) findViewById(R.id.play_song_viewpager);
        // Forwards touches on the whole container to the pager, so swipes outside the pager's own
        // bounds still change pages.
        play_song_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让vp接收处理事件
                return play_song_viewpager.dispatchTouchEvent(event);
            }
        });
        // If the album is current, the pager shows all its songs and keeps three pages on each
        // side alive. Otherwise it shows only the current song, and providerCode comes from the
        // song's provider name.
        if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            play_song_viewpager.setOffscreenPageLimit(3);
            providerCode = String.valueOf(Constants.curAlbum.getProviderCode());
            albumName = Constants.curAlbum.getColumnName();
            songList.addAll(Constants.curAlbum.getCon());
        } else {
            if (Constants.curSong != null) {
                providerCode = Constants.curSong.getProviderName();
                songList.add(Constants.curSong);
            }
        }
        playSongAdapter = new PlaySongAdapter(PlaySongActivity.this, songList);
        play_song_viewpager.setAdapter(playSongAdapter);
        play_song_viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        play_song_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // 滑动切换页面时延时切歌
                if (mHandler.hasMessages(1039)) {
                    mHandler.removeMessages(1039);
                }
                Message msg = new Message();
                msg.what = 1039;
                msg.arg1 = position;
                mHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSongChange() {
        if (isActive && Constants.curSong != null && Constants.curSong.getPlayUrl() != null) {
            boolean bSongnotChange = Constants.curSong.getPlayUrl().equals(curSongUrl);
            if (bSongnotChange) {
                boolean bSongToAlbum = false;
                boolean bSongnListChange = false;
                // Reloads the pager only when the album became current with a different name, or
                // its first song id differs from songList's first entry. Comparing just the first
                // ids keeps the check cheap.
                if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    if (!albumName.equals(Constants.curAlbum.getColumnName())) {
                        bSongToAlbum = true;
                    } else {
                        bSongToAlbum = false;
                    }
                    if (songList.size() > 0 && songList.get(0).getId() != null
                            && !songList.get(0).getId().equals(Constants.curAlbum.getCon().get(0).getId())) {
                        bSongnListChange = true;
                    } else {
                        bSongnListChange = false;
                    }
                }
                if (bSongToAlbum || bSongnListChange) {
                    play_song_viewpager.setOffscreenPageLimit(3);
                    providerCode = String.valueOf(Constants.curAlbum.getProviderCode());
                    albumName = Constants.curAlbum.getColumnName();
                    songList.clear();
                    songList.addAll(Constants.curAlbum.getCon());
                    playSongAdapter.notifyDataSetChanged();
                    // True makes setViewPagerItem fake-drag the pager after the reload, once the
                    // new pages exist.
                    setViewPagerItem(true);
                }
            } else {
                curSongUrl = Constants.curSong.getPlayUrl();

                play_song_name.setText(Constants.curSong.getName());
                // The anchor text is left as it was when the song has none; getSongInfo may
                // overwrite it later with names from the server.
                if (!TextUtils.isEmpty(Constants.curSong.getAnchorperson()))
                    play_song_anchor.setText(Constants.curSong.getAnchorperson());
                // 加载模糊背景
                YPic.with(this).into(new ImageView(this))
                        .resize(YPic.screenWidth, YPic.screenHeight)
                        .listener(new YPic.listener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // The blur needs play_song's measured size. If layout has not
                                // happened yet (width or height zero), the blur is retried once
                                // after 800 ms.
                                if (play_song.getMeasuredWidth() != 0 && play_song.getMeasuredHeight() != 0) {
                                    PlayUtil.blur(PlaySongActivity.this, bitmap, play_song);
                                } else {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PlayUtil.blur(PlaySongActivity.this, bitmap, play_song);
                                        }
                                    }, 800);
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }).load(Constants.curSong.getLogoUrl());
                boolean bDataChange = false;
                // Here the album list is replaced only if its first song id changed. With no
                // current album, bDataChange is set to true whenever a current song exists,
                // forcing a pager refresh.
                if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                    if (songList.get(0).getId() != null
                            && !songList.get(0).getId().equals(Constants.curAlbum.getCon().get(0).getId())) {
                        songList.clear();
                        songList.addAll(Constants.curAlbum.getCon());
                        bDataChange = true;
                    }
                } else {
                    if (Constants.curSong != null)
                        bDataChange = true;
                }
                if (bDataChange) {
                    playSongAdapter.notifyDataSetChanged();
                    setViewPagerItem(true);
                } else {
                    setViewPagerItem(false);
                }
                // Always fetched for a new URL, because favourite, praise, download and counts
                // belong to each song.
                getSongInfo();
            }
        }
    }

    @Override
    public void onStateChange(int state) {
        if (isActive) {
            // State 1 shows the pause icon and sets tag "1"; every other state shows the play icon
            // with tag "0".
            if (state == 1) {
                play_song_play.setTag("1");
                play_song_play.setImageResource(R.drawable.play_song_pause);
            } else {
                play_song_play.setTag("0");
                play_song_play.setImageResource(R.drawable.play_song_play);
            }
        }
    }

    @Override
    public void onPosChange(int position, int total) {
        if (isActive) {
            // The max and duration text change only for a positive total that differs from the
            // current max. A total of 0 leaves the old duration in place while progress still
            // updates.
            if (total > 0 && play_song_seekbar.getMax() != total) {
                play_song_seekbar.setMax(total);
                play_song_duration.setText(TimerUtils.intToTime(total));
            }
            play_song_seekbar.setProgress(position);
            play_song_currenttime.setText(TimerUtils.intToTime(position));
        }
    }

    /**
     * Handles the delayed page switch posted by onPageSelected, and also runs the delayed blur and
     * fake-drag runnables posted in this class.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1039: {
                    // Acts only when the album is current and the selected page is not already the
                    // current song. This also makes the snap-back to lastIndex a no-op when that
                    // page is the playing song.
                    if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId) &&
                            !Constants.curSong.getId().equals(Constants.curAlbum.getCon().get(msg.arg1).getId())) {
                        AlbumInfoBean.AlbumSongInfo info = Constants.curAlbum.getCon().get(msg.arg1);
                        // 是专辑，需要付费，未过期，未试听
                        if (Constants.curAlbum.getNeedPay() == 1 && Constants.curAlbum.getIsExpired() != 1
                                && info.getIsAudition() == 0) {
                            YToast.shortToast(PlaySongActivity.this, getString(R.string.album_pay_remind));
                            play_song_viewpager.setCurrentItem(lastIndex, true);
                        } else {
                            // The global current song is set before playSong, so player callbacks
                            // such as onSongChange already see the new song.
                            Constants.curSong = Constants.curAlbum.getCon().get(msg.arg1);
                            lastIndex = msg.arg1;
                            MyPlayer.getInstance(PlaySongActivity.this).playSong(Constants.curSong);
                        }
                    }
                }
                break;
            }
            return true;
        }
    });

    // 将ViewPager切换到当前播放的歌曲
    public void setViewPagerItem(boolean bFadeDrag) {
        if (Constants.curAlbum == null || !Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            return;
        }
        for (int i = 0; i < Constants.curAlbum.getCon().size(); i++) {
            if (Constants.curAlbum.getCon().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                if (play_song_viewpager.getCurrentItem() != i)
                    play_song_viewpager.setCurrentItem(i);
                if (bFadeDrag) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play_song_viewpager.beginFakeDrag();
                            play_song_viewpager.fakeDragBy(1f);
                            play_song_viewpager.endFakeDrag();
                        }
                    }, 800);
                }
                return;
            }
        }
    }

    /**
     * Server details for the current song, set by getSongInfo. It stays null until the first
     * successful reply, and most onClick branches read it.
     */
    private SongInfoBean.SongInfo curSongBean;

    /**
     * Requests details for Constants.curSong with providerCode. A reply with song info updates
     * curSongBean, the download, favourite and praise icons with their tags, both counters, and
     * the anchor text and ids. A reply without song info changes nothing.
     */
    private void getSongInfo() {
        new SongApi().getSongInfo(PlaySongActivity.this,
                Constants.curSong.getId(), providerCode, new CallBack<SongInfoBean>(this) {
                    @Override
                    public void onResultOk(SongInfoBean result) {
                        super.onResultOk(result);
                        SongInfoBean.SongInfo songInfo = result.getSongInfo();
                        if (songInfo != null) {
                            curSongBean = songInfo;
                            // When downloads are allowed, the icon reflects the service's existing
                            // task for this song; a null task falls through to the "not
                            // downloaded" state with tag "0". Otherwise the icon is replaced and
                            // the tag is left unchanged.
                            if (songInfo.getIfDownload() == 1 && DownloadService.mInstance != null) {// 是否可下载（0-不可下载 1-可下载）
                                handleTaskChangeEvent(DownloadService.mInstance.getTask(Constants.curSong.getId()));
                            } else {
                                play_song_download.setImageResource(R.drawable.clear_search);
                            }
                            if (songInfo.getIsCollect() == 1) {
                                play_song_favourite.setImageResource(R.drawable.play_song_favourite);
                                play_song_favourite.setTag("1");
                            } else {
                                play_song_favourite.setImageResource(R.drawable.play_song_unfavourite);
                                play_song_favourite.setTag("0");
                            }
                            if (songInfo.getIsPraise() == 1) {
                                play_song_parse.setImageResource(R.drawable.play_song_parse);
                                play_song_parse.setTag("1");
                            } else {
                                play_song_parse.setImageResource(R.drawable.play_song_unparse);
                                play_song_parse.setTag("0");
                            }
                            play_song_parsecount.setText(String.valueOf(songInfo.getPraiseCount()));
                            play_song_commentcount.setText(String.valueOf(songInfo.getReplyNum()));

                            if (songInfo.getAnchorpersonList() != null && songInfo.getAnchorpersonList().size() > 0) {
                                // Builds comma-joined names and ids, skipping null entries, then
                                // drops the trailing comma. For example, anchors A (id 5) and B
                                // (id 9) give "A,B" and "5,9".
                                StringBuffer sb = new StringBuffer();
                                StringBuffer sbids = new StringBuffer();
                                for (int i = 0; i < songInfo.getAnchorpersonList().size(); i++) {
                                    if (songInfo.getAnchorpersonList().get(i) != null) {
                                        sb.append(songInfo.getAnchorpersonList().get(i).getAnchorpersonName());
                                        sb.append(",");
                                        sbids.append(songInfo.getAnchorpersonList().get(i).getAnchorpersonId());
                                        sbids.append(",");
                                    }
                                }
                                // anchorpersonId is later passed to the share call in
                                // onClickWXShare.
                                anchorpersonId = sbids.toString().substring(0, sbids.length() - 1);
                                play_song_anchor.setText(sb.toString().substring(0, sb.length() - 1));
                            }
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                    }
                });
    }

    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the user lifts their finger, so dragging does not issue a seek for
            // every step.
            MyPlayer.getInstance(PlaySongActivity.this).mSeekTo(seekBar.getProgress());
        }
    };

    /**
     * Toggles the favourite based on the icon tag: "0" adds, "1" removes, and "-1" does nothing.
     * The icon, tag and the user's collect count change only in the success callback. A behaviour
     * report is sent right after the request, whatever the reply.
     */
    public void favouriteSong() {
        if (play_song_favourite.getTag().equals("0")) {
            // Reports a favourite action (type 0) for the source in TrackerPath.WHERE; doTracker
            // ignores any source other than 1, 2 or 3.
            doTracker(TrackerPath.WHERE, 0);
            String favoriteAlbumName = "";
            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                favoriteAlbumName = Constants.curAlbum.getColumnName();
            }

            new FavouriteApi().favouriteSong(PlaySongActivity.this, providerCode, "", Constants.curColumnId, favoriteAlbumName,
                    Constants.curSong.getId(), Constants.curSong.getName(), // songId,name
                    Constants.curSong.getPlayUrl(), Constants.curSong.getLogoUrl(), new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            play_song_favourite.setImageResource(R.drawable.play_song_favourite);
                            play_song_favourite.setTag("1");
                            YToast.shortToast(PlaySongActivity.this, "收藏成功");
                            // 更新收藏数
                            Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() + 1);
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(PlaySongActivity.this, result.getDes());
                        }
                    });

            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                // Action "3" reports an add and "4" a cancel. The album id and name are sent only
                // when the album is current, and empty strings otherwise.
                UserBehaviourHttp.User_Single("3", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName(), Constants.curSong.getId(), Constants.curSong.getName());
            } else {
                UserBehaviourHttp.User_Single("3", "", "", Constants.curSong.getId(), Constants.curSong.getName());
            }
        } else if (play_song_favourite.getTag().equals("1")) {
            new FavouriteApi().cancelFavouriteSong(PlaySongActivity.this, providerCode, Constants.curSong.getId(), new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                    play_song_favourite.setImageResource(R.drawable.play_song_unfavourite);
                    play_song_favourite.setTag("0");
                    YToast.shortToast(PlaySongActivity.this, "取消收藏成功");
                    Constants.userBean.getCon().getUserExtendInfo().setCollectNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - 1);
                }

                @Override
                public void onResultError(BaseBean result) {
                    super.onResultError(result);
                    YToast.shortToast(PlaySongActivity.this, result.getDes());
                }
            });

            if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
                UserBehaviourHttp.User_Single("4", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName(), Constants.curSong.getId(), Constants.curSong.getName());
            } else {
                UserBehaviourHttp.User_Single("4", "", "", Constants.curSong.getId(), Constants.curSong.getName());
            }
        }
    }

    /**
     * Sends one praise request; the code does not send add or remove, so the reply decides the
     * state. When getRt() is 1, the icon and tag flip; otherwise a failure toast is chosen by the
     * current tag. The count is always set from the reply's sum.
     */
    public void setParse() {
        new CommentApi().sendPraise(PlaySongActivity.this, Constants.curSong.getId(), "4", providerCode, new CallBack<PraiseBean>(this) {
            @Override
            public void onResultOk(PraiseBean result) {
                if (result.getRt() == 1) {
                    if (play_song_parse.getTag().equals("0")) {
                        play_song_parse.setImageResource(R.drawable.play_song_parse);
                        play_song_parse.setTag("1");
                    } else {
                        play_song_parse.setImageResource(R.drawable.play_song_unparse);
                        play_song_parse.setTag("0");
                    }
                } else {
                    if (play_song_parse.getTag().equals("0")) {
                        YToast.shortToast(PlaySongActivity.this, "点赞失败");
                    } else {
                        YToast.shortToast(PlaySongActivity.this, "取消点赞失败");
                    }
                }
                play_song_parsecount.setText(String.valueOf(result.getSum()));
                super.onResultOk(result);
            }
        });
    }

    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        if (event.getTask() != null && Constants.curSong.getId().equals(event.getTask().getSongId())) {
            handleTaskChangeEvent(event.getTask());
        }
    }

    private void handleTaskChangeEvent(DownloadTask task) {
        // States 1 to 3 show the progress bar and hide the icon. State 4 shows the completed icon.
        // A null task or any other state shows the download icon with tag "0". Only that last case
        // lets a click start a download.
        if (task != null && (task.getState() == 1
                || task.getState() == 2
                || task.getState() == 3)) {
            play_song_download_progress.setVisibility(View.VISIBLE);
            play_song_download.setVisibility(View.GONE);
            play_song_download.setTag("-1");
        } else if (task != null && task.getState() == 4) {
            play_song_download_progress.setVisibility(View.GONE);
            play_song_download.setVisibility(View.VISIBLE);
            play_song_download.setTag("-1");
            play_song_download.setImageResource(R.drawable.ic_download_load_complete_white);
        } else {
            play_song_download_progress.setVisibility(View.GONE);
            play_song_download.setVisibility(View.VISIBLE);
            play_song_download.setTag("0");
            play_song_download.setImageResource(R.drawable.ic_download_white);
        }
    }

    private void loginInfo() {
        // Marks that login was opened from here, so onResume refreshes song info after a
        // successful login.
        isToLogin = true;
        Intent intent = new Intent(PlaySongActivity.this, LoginByPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a comment screen (request 1563) that returns RESULT_OK with data updates the count.
        // Cancelled returns leave the counter unchanged.
        if (requestCode == 1563 && resultCode == Activity.RESULT_OK) {
            if (data != null) { // 评论数
                String songCommentCount = data.getStringExtra("songCommentCount");
                play_song_commentcount.setText(songCommentCount);
            }
        }
    }

    /**
     * 微信分享
     */
    private synchronized void onClickWXShare() {
        // The album id goes into the share link only when the album is current; otherwise columnId
        // is sent empty.
        String albumId = "";
        if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            albumId = Constants.curAlbum.getColumnId();
        }
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/single?correlateId=" + Constants.curSong.getId() + "&columnId=" + albumId
                + "&providerCode=" + providerCode + "&version=" + "1.0.0" + "&appCode=3010";
        // When curColumnId is "-3", the song's play URL and cover are appended, each
        // percent-encoded with Uri.encode so their own characters do not break the query string.
        if (Constants.curColumnId.equals("-3")) {
            curUrl += "&singlePlayUrl=" + Uri.encode(Constants.curSong.getPlayUrl()) + "&singlePic=" + Uri.encode(Constants.curSong.getLogoUrl());
        }
        PlayWxShareUtil.getInstance(this).share(curUrl, Constants.curSong.getLogoUrl(),
                Constants.curSong.getName(), albumName, anchorpersonId, Constants.curSong.getId(), 4);
    }

    /**
     * 按进入来源上报用户行为
     */
    private void doTracker(int where, int type) {
        // Picks the source label from where (1, 2 or 3) and the action label from type (0
        // favourite, 1 comment). Any other combination sends nothing.
        switch (where) {
            case 1:
                if (type == 0) {
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "推荐", "-", albumName, TrackerPath.POSITION_NAME, "收藏");
                } else if (type == 1) {
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "推荐", "-", albumName, TrackerPath.POSITION_NAME, "评论");
                }
                break;
            case 2:
                if (type == 0) {
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "电台", "-", albumName, "-", "收藏");
                } else if (type == 1) {
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "电台", "-", albumName, "-", "评论");
                }
                break;
            case 3:
                if (type == 0) {
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "分类", TrackerPath.CLASSIFY_LEVEL_NAME, albumName, "-", "收藏");
                } else if (type == 1) {
                    UploadUserAction.appTracker(this, Constants.curSong.getName(), "分类", TrackerPath.CLASSIFY_LEVEL_NAME, albumName, "-", "评论");
                }
                break;
        }
    }
}
