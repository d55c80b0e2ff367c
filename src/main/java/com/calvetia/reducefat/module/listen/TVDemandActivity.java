/*
 * Plays one on-demand TV resource, chosen by the resourceId and resourceUrl extras, and lists its
 * items for selection. Playback state is shared through Constants. curSong holds the item being
 * played, curColumnId is set to "-6" by this screen, and curSong's providerName stores the
 * resourceId it came from, so reopening the same resource does not restart it. MyPlayer does the
 * playing, and the callbacks onSongChange, onStateChange and onPosChange update the title,
 * background, play button and seek bar.
 */
package com.calvetia.reducefat.module.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.TVDemandBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.listen.ListenApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视点播
 */
public class TVDemandActivity extends AppActivity implements View.OnClickListener {
    ListView list_view;
    TVDemandAdapter tvDemandAdapter;
    List<TVDemandBean.TVDemandItem> demandList = new ArrayList<>();

    ImageView iv_background;
    ImageView iv_play;
    TextView  title_txt;
    TextView  tv_start;
    TextView  tv_end;
    SeekBar   seekbar_song;

    String resourceId;
    String resourceUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_demand);
        findViewById(R.id.back_img).setOnClickListener(this);
        iv_background = findViewById(R.id.iv_background);
        iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        // Starts as "-1", the same tag onStateChange sets for state 0, so a tap before any other
        // state plays curSong's URL directly.
        iv_play.setTag("-1");
        title_txt = findViewById(R.id.title_txt);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        seekbar_song = findViewById(R.id.seekbar_song);
        seekbar_song.setOnSeekBarChangeListener(songSeekListener);
        list_view = findViewById(R.id.list_view);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置当前播放的歌曲
                if (Constants.curSong == null) {
                    // curSong is shared, so it is created only when no screen has set it yet, and
                    // it is then overwritten field by field.
                    Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
                }
                // Tapping the item that is already playing does nothing, so playback is not
                // restarted.
                if (!demandList.get(position).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    Constants.curSong.setId(demandList.get(position).getId());
                    Constants.curSong.setName(demandList.get(position).getName());
                    Constants.curSong.setLogoUrl(demandList.get(position).getLogoUrl());
                    Constants.curSong.setPlayUrl(demandList.get(position).getPlayUrl());
                    // Marking the item with this resourceId is what lets onCreate recognise it
                    // when this resource is opened again.
                    Constants.curSong.setProviderName(resourceId);
                    YPic.with(TVDemandActivity.this).into(iv_background).placeHolder(R.drawable.default_play).load(demandList.get(position).getLogoUrl());

                    Constants.curColumnId = "-6";
                    MyPlayer.getInstance(TVDemandActivity.this).playSong(Constants.curSong);
                }
            }
        });
        tvDemandAdapter = new TVDemandAdapter(this, demandList);
        list_view.setAdapter(tvDemandAdapter);

        resourceId = getIntent().getStringExtra("resourceId");
        resourceUrl = getIntent().getStringExtra("resourceUrl");
        // Playback is left alone and only the display refreshed when the marker is "-6" and
        // curSong is absent, has no provider, or belongs to this resourceId. Any other case, such
        // as a song from another screen or another resource, goes to the else branch and starts
        // this resource from its URL.
        if (Constants.curColumnId.equals("-6") && (Constants.curSong == null || Constants.curSong.getProviderName() == null || Constants.curSong.getProviderName().equals(resourceId))) {
            if (Constants.curSong != null)
                onSongChange();
        } else {
            if (Constants.curSong == null) {
                Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
            }
            Constants.curSong.setPlayUrl(resourceUrl);
            Constants.curSong.setProviderName(resourceId);
            // The blank name is what later makes getTVDemandDetail fill in the id, name and logo
            // from the first list item.
            Constants.curSong.setName("");
            Constants.curSong.setAnchorperson("");
            Constants.curColumnId = "-6";
            MyPlayer.getInstance(this).playSong(Constants.curSong);
        }

        getTVDemandDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_play:  //播放
                Play_Song();
                break;
        }
    }

    /**
     * 获取电视点播内容列表
     */
    public void getTVDemandDetail() {
        new ListenApi().getTVDemandDetail(this, resourceId, 0, new CallBack<TVDemandBean>(this) {
            @Override
            public void onResultOk(TVDemandBean result) {
                super.onResultOk(result);
                // An empty or missing list keeps what is already shown; otherwise both the local
                // list and the shared Constants.tvDemandList are replaced.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    demandList.clear();
                    demandList.addAll(result.getCon());
                    tvDemandAdapter.notifyDataSetChanged();
                    Constants.tvDemandList.clear();
                    Constants.tvDemandList.addAll(result.getCon());
                    if (Constants.curSong != null && TextUtils.isEmpty(Constants.curSong.getName())) {
                        Constants.curSong.setId(demandList.get(0).getId());
                        Constants.curSong.setName(demandList.get(0).getName());
                        Constants.curSong.setLogoUrl(demandList.get(0).getLogoUrl());
                        // callSongChange runs only when a service instance exists; otherwise only
                        // curSong's fields change.
                        if (XlPlayerService.instance != null)
                            XlPlayerService.instance.callSongChange();
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();

            }
        });
    }

    /**
     * 播放控制
     */
    public void Play_Song() {
        // The tags come from onStateChange. "1" (state 1, pause icon shown) pauses, "0" (state 2)
        // resumes, and "-1" (state 0 or initial) starts curSong's URL afresh.
        if (iv_play.getTag().equals("1")) {
            MyPlayer.getInstance(this).mPause();//暂停
        } else if (iv_play.getTag().equals("0")) {
            MyPlayer.getInstance(this).play();//播放
        } else if (iv_play.getTag().equals("-1") && Constants.curSong != null) {
            MyPlayer.getInstance(this).play(Constants.curSong.getPlayUrl());
        }
    }


    @Override
    public void onSongChange() {
        // Assumes curSong is set; onCreate checks this before calling it directly.
        title_txt.setText(Constants.curSong.getName());
        YPic.with(this).into(iv_background).placeHolder(R.drawable.default_play).load(Constants.curSong.getLogoUrl());
    }

    @Override
    public void onStateChange(int state) {
        // Updates are dropped while isActive is false, so the tag can lag behind the player until
        // the next state change.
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

    @Override
    public void onPosChange(int position, int total) {
        if (isActive) {
            // A zero or negative total keeps the previous maximum, so the bar keeps a usable scale
            // while the length is unknown.
            if (total > 0) {
                if (seekbar_song.getMax() != total)
                    seekbar_song.setMax(total);
            }
            seekbar_song.setProgress(position);
            tv_start.setText(TimerUtils.intToTime(position));
            tv_end.setText(TimerUtils.intToTime(total));
        }
    }

    /**
     * Seeking happens only when the thumb is released. Progress is in the units of the total
     * passed to onPosChange, because that total set the bar's maximum.
     */
    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyPlayer.getInstance(TVDemandActivity.this).mSeekTo(seekBar.getProgress());
        }
    };

}
