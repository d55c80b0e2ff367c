/*
 * Reads the title, logo, resource id and stream URL from the intent, shows the title and
 * background, and starts the stream through the shared MyPlayer unless it is already the current
 * item. Playback state lives in the play button's tag: onStateChange sets it from player states
 * and onClick reads it to choose pause, resume or restart. Starting a stream overwrites the global
 * Constants.curSong and Constants.curColumnId, which other screens read as the current item.
 */
package com.calvetia.reducefat.module.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.play.MyPlayer;

/**
 * 电视直播: 播放 resourceUrl 的直播流 (栏目 "-5")。迷你播放器和通知栏用 curSong 的
 * artist / logoUrl / providerName / playUrl 重新打开本页面。
 */
public class TVLiveActivity extends AppActivity implements View.OnClickListener {
    ImageView iv_background;
    ImageView iv_play;
    TextView title_txt;
    String resourceId;
    String resourceUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_live);
        findViewById(R.id.back_img).setOnClickListener(this);
        iv_background = findViewById(R.id.iv_background);
        iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        // 与点播页相同: "1" 播放中, "0" 暂停, "-1" 未开始
        iv_play.setTag("-1");
        title_txt = findViewById(R.id.title_txt);

        // Callers must put the title under the key "tittle", exactly as read here.
        String tittle = getIntent().getStringExtra("tittle");
        String logo = getIntent().getStringExtra("logo");
        resourceId = getIntent().getStringExtra("resourceId");
        resourceUrl = getIntent().getStringExtra("resourceUrl");
        title_txt.setText(tittle);
        YPic.with(this).into(iv_background).placeHolder(R.drawable.default_play).load(logo);

        // 正在播放的就是这个直播时不重新开始
        if (Constants.curColumnId.equals("-5") && Constants.curSong != null && resourceUrl != null
                && resourceUrl.equals(Constants.curSong.getPlayUrl())) {
            return;
        }
        // Name and artist both take the title, and providerName carries resourceId rather than a
        // provider; curColumnId "-5" is what the check above matches on.
        Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
        Constants.curSong.setName(tittle);
        Constants.curSong.setArtist(tittle);
        Constants.curSong.setLogoUrl(logo);
        Constants.curSong.setProviderName(resourceId);
        Constants.curSong.setPlayUrl(resourceUrl);
        Constants.curColumnId = "-5";
        MyPlayer.getInstance(this).playSong(Constants.curSong);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_play:
                // Tag "1" (playing) pauses and "0" (paused) resumes; any other tag restarts from
                // curSong's URL, and nothing happens if curSong is null.
                if (iv_play.getTag().equals("1")) {
                    MyPlayer.getInstance(this).mPause();
                } else if (iv_play.getTag().equals("0")) {
                    MyPlayer.getInstance(this).play();
                } else if (Constants.curSong != null) {
                    MyPlayer.getInstance(this).play(Constants.curSong.getPlayUrl());
                }
                break;
        }
    }

    @Override
    public void onStateChange(int state) {
        // States are applied only while isActive is set. 1 shows the pause icon with tag "1", 2
        // shows play with "0", 0 shows play with "-1", and any other value leaves the button as it
        // is.
        if (isActive) {
            if (state == 1) {
                iv_play.setTag("1");
                iv_play.setImageResource(R.drawable.tv_live_pause);
            } else if (state == 2) {
                iv_play.setTag("0");
                iv_play.setImageResource(R.drawable.tv_live_play);
            } else if (state == 0) {
                iv_play.setTag("-1");
                iv_play.setImageResource(R.drawable.tv_live_play);
            }
        }
    }
}
