/*
 * Compound play button that inflates a logo and a play icon, starts, resumes or pauses the shared
 * player on tap, and opens the screen that matches the current playback context. Its decisions
 * read the current column id, entity, song and album from static fields in Constants, so they
 * depend on state set elsewhere. Player state reaches the view through onStateChange, which swaps
 * the icon and records the state in the play icon's tag; Play_Song reads that tag to decide what a
 * tap does. onSongChange picks and loads the circular logo, and getColumInfo refreshes
 * Constants.curAlbum for the current column.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.album.AlbumApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.module.listen.TVDemandActivity;
import com.calvetia.reducefat.module.listen.TVLiveActivity;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.play.PlaySongActivity;

public class PlayBtnView extends RelativeLayout implements View.OnClickListener {
    private ImageView iv_play;
    /**
     * animator animates the logo while playing; loadingAnimation spins the play icon while
     * loading.
     */
    private Animation animator, loadingAnimation;
    private ImageView iv_logo;
    private Context context;

    public PlayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.play_btn, this);

        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        // The tag encodes the button state: "-1" stopped, "0" paused, "1" playing, "2" loading.
        // Starting at "-1" makes the first tap start playback.
        iv_play.setTag("-1");
        findViewById(R.id.ll_play).setOnClickListener(this);

        animator = AnimationUtils.loadAnimation(context, R.anim.tips);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_faster);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_play:
                Play_Song();
                break;
        }
    }

    public void Play_Song() {
        // With column id "-1" and an entity of type "3" or "4", a tap only opens the entity's
        // screen and leaves playback untouched.
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null && (Constants.curEntity.getType().equals("3") || Constants.curEntity.getType().equals("4"))) {
            startPlayActivity();
        } else {
            // Tag "2" (loading) matches no branch below, so taps are ignored while loading.
            if (iv_play.getTag().equals("-1")) {
                //播放
                if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
                    // In the entity context the entity's play URL is played; otherwise the current
                    // song is played, and nothing happens if there is none.
                    MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                    startActivityByColumId();
                } else {
                    if (Constants.curSong != null) {
                        MyPlayer.getInstance(context).playSong(Constants.curSong);
                        startActivityByColumId();
                    }

                }
            } else if (iv_play.getTag().equals("0")) {
                //继续
                if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
                    // Resuming an entity replays its URL, while a song resumes through the
                    // no-argument play().
                    MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                } else {
                    MyPlayer.getInstance(context).play();
                }
                startActivityByColumId();
            } else if (iv_play.getTag().equals("1")) {
                //暂停
                MyPlayer.getInstance(context).mPause();
            }
        }

    }

    //启动指定界面
    public void startActivityByColumId() {
        // The column id chooses the screen. "-1" with an entity goes to startPlayActivity, and
        // "-5" or "-6" pass the current song's fields to the live or on-demand screens. Any other
        // id with a song opens PlaySongActivity; with no matching data nothing opens.
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            startPlayActivity();
        } else if (Constants.curColumnId.equals("-5") && Constants.curSong != null) {
            Intent intent = new Intent(context, TVLiveActivity.class);
            intent.putExtra("tittle", Constants.curSong.getArtist());
            intent.putExtra("logo", Constants.curSong.getLogoUrl());
            intent.putExtra("resourceId", Constants.curSong.getProviderName());
            intent.putExtra("resourceUrl", Constants.curSong.getPlayUrl());
            context.startActivity(intent);
        } else if (Constants.curColumnId.equals("-6") && Constants.curSong != null) {
            Intent intent = new Intent(context, TVDemandActivity.class);
            intent.putExtra("resourceId", Constants.curSong.getProviderName());
            intent.putExtra("resourceUrl", Constants.curSong.getPlayUrl());
            context.startActivity(intent);
        } else if (Constants.curSong != null) {
            startPlaySongActivity();
        }
    }

    public void startPlayActivity() {
        // Requires Constants.curEntity to be non-null, and both callers check this first. An empty
        // room id opens PlayActivity; otherwise the live chat room opens with the entity's ids.
        if (TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
            Intent intent = new Intent(context, PlayActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LiveChatRoomActivity.class);
            intent.putExtra("isNewList", true);
            intent.putExtra("roomId", Constants.curEntity.getColumnRoomId());
            intent.putExtra("columnId", Constants.curEntity.getColumnId());
            intent.putExtra("programId", Constants.curEntity.getId());
            // Type maps to status: "1" gives "2", "2" gives "3", and anything else, e.g. "3",
            // gives "1".
            String status;
            if (Constants.curEntity.getType().equals("1")) {
                status = "2";
            } else if (Constants.curEntity.getType().equals("2")) {
                status = "3";
            } else {
                status = "1";
            }
            intent.putExtra("status", status);
            intent.putExtra("broadcastId", Constants.curEntity.getChannelId());
            intent.putExtra("broadcastName", Constants.curEntity.getBroadcastName());
            context.startActivity(intent);
        }

    }

    public void startPlaySongActivity() {
        Intent intent = new Intent(context, PlaySongActivity.class);
        context.startActivity(intent);
    }

    public void getColumInfo() {
        // Asynchronous: Constants.curAlbum changes only later in the callback, and only if the
        // returned album contains the current song.
        new AlbumApi().getAlbumInfo(context, -1, Constants.curColumnId, "3010", 1, new CallBack<AlbumInfoBean>(context) {
            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                // Linear scan by id. The first match stores the whole result and stops, and with
                // no match curAlbum keeps its previous value. Constants.curSong must be non-null
                // when the response arrives.
                for (int i = 0; i < result.getCon().size(); i++) {
                    if (result.getCon().get(i).getId().equals(Constants.curSong.getId())) {
                        Constants.curAlbum = result;
                        break;
                    }
                }

            }
        });
    }

    public void onSongChange() {
        // In the entity context the logo is the first entry of the entity's logo list. If curAlbum
        // is missing or belongs to another column, the song's logo is used. If curAlbum matches
        // the column, the song's logo is used, falling back to the album's when the song's is
        // empty.
        String url = "";
        if (Constants.curEntity != null && Constants.curColumnId.equals("-1")) {
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0) {
                url = Constants.curEntity.getLogoList().get(0).getUrl();
            }
        } else if (Constants.curAlbum == null || !Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            if (Constants.curSong != null) {
                if (Constants.curSong.getLogoUrl() != null) {
                    url = Constants.curSong.getLogoUrl();
                }
            }
        } else {
            if (StringUtils.isNotEmpty(Constants.curSong.getLogoUrl())) {
                url = Constants.curSong.getLogoUrl();
            } else if (StringUtils.isNotEmpty(Constants.curAlbum.getLogoUrl())) {
                url = Constants.curAlbum.getLogoUrl();
            }
        }


        // An empty URL skips loading, so iv_logo keeps whatever image it had.
        if (!url.isEmpty()) {

            YPic.with(context)
                    .into(iv_logo)
                    .shape(YPic.Shape.CIRCLE)
                    .listener(new YPic.listener() {
                        @Override
                        public void onSuccess(Bitmap bm) {
                            // Half a second after the image loads, the logo animation starts only
                            // if the player service exists and reports PLAY_STATUS_ON, so a paused
                            // or stopped player leaves the logo still.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // state 1: playing
                                    if (null != XlPlayerService.instance && XlPlayerService.instance.getState() == PlayerConstant.PLAY_STATUS_ON) {
                                        iv_logo.startAnimation(animator);
                                    }
                                }
                            }, 500);
                        }

                        @Override
                        public void onError() {

                        }
                    })
                    .load(url);


        }
    }

    // state: 1 playing, 2 paused, 3 loading
    public void onStateChange(int state) {
        // State 1 animates the logo, shows the pause icon and sets tag "1" so the next tap pauses.
        if (state == 1) {
            iv_logo.startAnimation(animator);
            iv_play.setImageResource(R.drawable.pause);
            iv_play.clearAnimation();
            iv_play.setTag("1");
        } else if (state == 3 && iv_play.getTag().equals("2")) {
            // Already loading: keep the spinner running.
        } else if (state == 3) {
            // Entering loading stops the logo, spins the loading icon and sets tag "2".
            iv_logo.clearAnimation();
            iv_play.setImageResource(R.drawable.play_loading);
            iv_play.startAnimation(loadingAnimation);
            iv_play.setTag("2");
        } else {
            // Any other state shows the play icon. State 2 stores tag "0" so a tap resumes, and
            // any other value stores "-1" so a tap starts playback afresh.
            iv_logo.clearAnimation();
            iv_play.setImageResource(R.drawable.play);
            iv_play.clearAnimation();
            if (state == 2) {
                iv_play.setTag("0");
            } else {
                iv_play.setTag("-1");
            }

        }
    }


}
