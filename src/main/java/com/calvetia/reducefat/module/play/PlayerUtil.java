/*
 * Starts audio playback for on-demand songs, albums and live radio, and opens video playback,
 * through static helpers. These helpers write the shared player state in Constants (curSong,
 * curAlbum, curEntity, curColumnId) and hand playback to MyPlayer. The song and radio paths first
 * play from the data they were given. They then send a network request whose callback fills in
 * details and calls XlPlayerService.instance.callSongChange when the service exists. curColumnId
 * marks the source: "-2" for a single song played directly, "-1" for live radio, and the album's
 * own column id for album results.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.album.AlbumApi;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.Api.song.SongInfoBean;
import com.calvetia.reducefat.Api.video.VideoApi;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PlayerUtil {
    /**
     * 点播 进入详情页面的方法（专辑/单曲）
     */
    public static void startPlayOndemandActivity(Context con, RecommendBean.ConBean.DetailListBean item, boolean isShow) {
        // Items without their own provider code fall back to the app-wide
        // HttpClentLinkNet.providerCode.
        String providerCode;
        if (TextUtils.isEmpty(item.getProviderCode())) {
            providerCode = HttpClentLinkNet.providerCode;
        } else {
            providerCode = item.getProviderCode();
        }
        String albumName = "";
        // Only items with no album id pass their user names as the album name; items that belong
        // to an album keep an empty name here.
        if (TextUtils.isEmpty(item.getAlbumId())) {
            albumName = item.getUserNames();
        }
        // Playback is requested only when the player service exists and is not already on this
        // URL, so reopening the current item does not restart it; the item's logo serves as the
        // song picture, and no tag or album picture is passed.
        if (XlPlayerService.instance != null && !XlPlayerService.instance.getCurPlayUrl().equals(item.getPlayUrl())) {
            fastSongPlay(con, "", item.getId(), item.getPlayUrl(), item.getName(), item.getAlbumId(), item.getLogo(), "", albumName, providerCode);
        }

        // isShow only decides whether the song player page opens; the playback request above does
        // not depend on it.
        if (isShow) {
            Intent intent = new Intent(con, PlaySongActivity.class);
            con.startActivity(intent);
        }
    }

    /**
     * Either sends the user to the album page or plays the song and then enriches the shared song
     * or album from the server. A paid item (needPay 1) whose isExpire is anything but 1 opens
     * AlbumActivity with the album id and provider code; for example, needPay 1 with isExpire 0
     * opens the album, while needPay 0 always plays.
     */
    public static void fastSongPlay(final Context con, final String tag, final String songId, final String playUrl,
                                    final String songName, final String albumId, final String songPic, final String albumPic,
                                    final String albumName, final String providerCode, final int isExpire, final int isAudition, final int needPay) {
        if (needPay == 1 && isExpire != 1) {
            Intent intent = new Intent(con, AlbumActivity.class);
            intent.putExtra("zjId", albumId);
            intent.putExtra("providerCode", providerCode);
            con.startActivity(intent);
        } else {
            // Playback starts from the given arguments before either info request is made; the
            // requests only refine the shared state afterwards.
            playSingleSong(con, songId, playUrl, songName, songPic, albumPic, albumName, providerCode);
            // Songs without an album are looked up on their own; songs with an album fetch the
            // whole album so curAlbum and curSong point at server data.
            if (TextUtils.isEmpty(albumId)) {
                new SongApi().getSongInfo(con, songId, providerCode, new CallBack<SongInfoBean>(con) {
                    @Override
                    public void onResultOk(SongInfoBean result) {
                        super.onResultOk(result);
                        // A missing songInfo leaves Constants.curSong untouched and skips the
                        // service notification.
                        SongInfoBean.SongInfo songInfo = result.getSongInfo();
                        if (songInfo != null) {
                            Constants.curSong.setReplyNum(songInfo.getReplyNum());
                            Constants.curSong.setListenNum(songInfo.getListenNum());
                            Constants.curSong.setDuration(songInfo.getDuration());
                            Constants.curSong.setIfDownload(songInfo.getIfDownload());
                            if (songInfo.getAnchorpersonList() != null) {
                                // Anchor names are joined with a comma after each non-null entry;
                                // for example, entries A, null, B give "A,B," and the trim below
                                // leaves "A,B".
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < songInfo.getAnchorpersonList().size(); i++) {
                                    if (songInfo.getAnchorpersonList().get(i) != null) {
                                        sb.append(songInfo.getAnchorpersonList().get(i).getAnchorpersonName());
                                        sb.append(",");
                                    }
                                }
                                // 去掉末尾的逗号
                                if (sb.length() > 0) {
                                    // An empty buffer (no anchors, or all null) leaves the
                                    // previous anchor text in place.
                                    Constants.curSong.setAnchorperson(sb.toString().substring(0, sb.length() - 1));
                                }
                            }
                            // The service is told the song changed only after the fields above are
                            // written, so it sees the updated values.
                            if (XlPlayerService.instance != null) {
                                XlPlayerService.instance.callSongChange();
                            }
                        }
                    }
                });
            } else {
                new AlbumApi().getAlbumInfo(con, -1, albumId, providerCode, 1, new CallBack<AlbumInfoBean>(con) {
                    @Override
                    public void onResultOk(AlbumInfoBean result) {
                        super.onResultOk(result);

                        if (!TextUtils.isEmpty(tag)) {
                        }
                        // Scans for the entry whose id equals songId; with a null songId the first
                        // entry is taken, and if nothing matches the shared state is left as it
                        // was.
                        if (result != null && result.getCon().size() > 0) {
                            for (int i = 0; i < result.getCon().size(); i++) {
                                if (songId != null && !result.getCon().get(i).getId().equals(songId)) {
                                    continue;
                                }
                                // Column id, album and song are set together, so later checks that
                                // compare curAlbum's column id with curColumnId (as
                                // SongListActivity does) match this album.
                                Constants.curColumnId = result.getColumnId();
                                Constants.curAlbum = result;
                                Constants.curSong = result.getCon().get(i);

                                // When the service is running and a song id was given, playback
                                // already began in playSingleSong, so only the change is
                                // announced; otherwise the album is handed to MyPlayer starting at
                                // index 0.
                                if (XlPlayerService.instance != null && songId != null) {
                                    XlPlayerService.instance.callSongChange();
                                    break;
                                }
                                MyPlayer.getInstance(con).mPlayAlbum(con, false, result, 0);
                                break;
                            }
                        }
                    }

                });
            }
        }
    }

    /**
     * Shorthand that passes isExpire 1, isAudition 0 and needPay 0, so the album-page branch is
     * never taken and the song always plays.
     */
    public static void fastSongPlay(final Context con, final String tag, final String songId, final String playUrl,
                                    final String songName, final String albumId, final String songPic, final String albumPic,
                                    final String albumName, final String providerCode) {
        fastSongPlay(con, tag, songId, playUrl, songName, albumId, songPic, albumPic, albumName, providerCode, 1, 0, 0);
    }

    /**
     * Builds a standalone song record from the arguments and starts it, marking the source as a
     * single song with column id "-2".
     */
    private static void playSingleSong(Context con, String songId, String playUrl,
                                       String songName, String songPic, String albumPic,
                                       String albumName, String providerCode) {
        AlbumInfoBean.AlbumSongInfo nowSong = new AlbumInfoBean.AlbumSongInfo();
        nowSong.setPlayUrl(playUrl);
        nowSong.setName(songName);
        // An empty song picture falls back to the album picture.
        if (TextUtils.isEmpty(songPic)) {
            nowSong.setLogoUrl(albumPic);
        } else {
            nowSong.setLogoUrl(songPic);
        }
        nowSong.setId(songId);
        // The album name is stored as the artist and the provider code as the provider name.
        nowSong.setArtist(albumName);
        nowSong.setProviderName(providerCode);
        Constants.curColumnId = "-2";
        MyPlayer.getInstance(con).mPlay(con, nowSong, false);
    }

    /**
     * 直播/电台 快捷播放
     *
     * @param broadcastId 电台id
     * @param broadcastName 电台名称
     * @param playurl 播放url
     * @param programname 直播节目名称
     */
    public static void fastZhiboPlay(Context con, String broadcastId, String broadcastName, String playurl,
                                     String programId,String programname,
                                     List<AnchorpersonListEntity> anchorList,boolean bStartActivity) {
        // The anchors are attached after the main overload returns, to whatever
        // Constants.curEntity is at that moment; with a non-empty playurl that is the entity built
        // there.
        fastZhiboPlay(con, broadcastId, broadcastName, playurl,programId,programname, bStartActivity);
        Constants.curEntity.setAnchorpersonList(anchorList);
    }
    /**
     * Plays a live broadcast at once when a URL is known, then loads today's program list. From
     * that list it finds the live entry and either refreshes the display or starts playback from
     * it. playurl must not be null, since isEmpty is called on it.
     */
    public static void fastZhiboPlay(final Context con, final String broadcastId, final String broadcastName, final String playurl,
                                     String programId,String programname, final boolean bStartActivity) {
        boolean bPLay = false;
        // With a non-empty URL, a placeholder entity of type "1" is built and played immediately,
        // so sound starts before the program list arrives; an empty URL leaves playback to the
        // callback.
        if (!playurl.isEmpty()) {
            ProgramListModel.ProgramItem.ProgamlistEntity tempEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
            tempEntity.setChannelId(broadcastId);
            tempEntity.setPlayUrl(playurl);
            tempEntity.setBroadcastName(broadcastName);
            tempEntity.setType("1");
            tempEntity.setId("");
            tempEntity.setName(programname);

            Constants.curEntity = tempEntity;
            // Column id "-1" marks live radio, and the room id stays cleared until the program
            // list supplies one.
            Constants.curColumnId = "-1";
            Constants.curEntity.setColumnRoomId("");
            MyPlayer.getInstance(con).play(playurl); //先试听
            bPLay=true;
            // bStartActivity opens the radio page here only on the immediate-play path; otherwise
            // it is passed on to mPlayZhibo in the callback.
            if (bStartActivity) {
                Intent intent = new Intent(con, PlayActivity.class);
                con.startActivity(intent);
            }
        }

        // Start and end dates are both today, so only today's schedule is requested.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        // Logged-in users are identified by account id; everyone else by Constants.MAC.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        // Copied into a final local so the callback can tell whether playback already began.
        final boolean bHavePLay = bPLay;
        new RadioApi().getProgramList(con, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(con) {

            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Only the first schedule group is used, and it must exist with a non-null program
                // list.
                if (result != null && result.getCon() != null && !result.getCon().isEmpty() && result.getCon().get(0) != null && result.getCon().get(0)
                        .getProgamlist() != null) {
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        // Because the loop stops at the first type "1" entry, only the entries up
                        // to and including it receive the broadcast name.
                        result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());

                        // The first entry of type "1" gets the broadcast's play URL and is either
                        // shown as current or started, depending on whether playback already began.
                        if (result.getCon().get(0).getProgamlist().get(i).getType().equals("1")) {
                            result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                            // If the placeholder is already playing, the live entry simply
                            // replaces curEntity and the service refreshes its display; otherwise
                            // this entry starts playback.
                            if(bHavePLay) { //刷新播放信息
                                Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);
                                if (XlPlayerService.instance != null) {
                                    XlPlayerService.instance.callSongChange();
                                }
                            }
                            else//播放
                            {
                                MyPlayer.getInstance(con).mPlayZhibo(con, bStartActivity, result.getCon()
                                        .get(0)
                                        .getProgamlist()
                                        .get(i));
                            }
                            // Interactive model type "1" clears the room id; any other value
                            // copies the entry's own room id onto the current entity.
                            if (result.getInteractiveModelType().equals("1")) {
                                Constants.curEntity.setColumnRoomId("");
                            } else {
                                Constants.curEntity.setColumnRoomId(result.getCon()
                                        .get(0)
                                        .getProgamlist()
                                        .get(i)
                                        .getColumnRoomId());
                            }
                            break;
                        }
                    }
                }
                    // The end time is filled only when playback began early and the current entity
                    // has none. nextLiveTime is added to the current time in milliseconds and
                    // formatted as an unpadded hour and a zero-padded minute, for example 9:05 or
                    // 14:30.
                    if(result!=null && bHavePLay && TextUtils.isEmpty(Constants.curEntity.getEndTime())){
                        Date nextLiveDate = new Date(System.currentTimeMillis() + result.getNextLiveTime());
                        Constants.curEntity.setEndTime(nextLiveDate.getHours()+":"+(nextLiveDate.getMinutes() < 10 ? "0" : "")+nextLiveDate.getMinutes());
                    }

            }
        });
    }


    /**
     * Type "12" items go through startPlayOndemandActivity without opening a page. Other items go
     * to fastSongPlay with the radio id as song id, description as name, link URL as song picture
     * and logo as album picture, plus the item's expiry and pay flags. A null item does nothing.
     */
    public static void playAlbumOrSong(Context con, String tag, RecommendBean.ConBean.DetailListBean album) {
        if (album != null) {
            if ("12".equals(album.getType())) {
                startPlayOndemandActivity(con, album,false);
            } else {
                String albumName = "";
                if (TextUtils.isEmpty(album.getAlbumId())) {
                    albumName = album.getUserNames();
                }
                PlayerUtil.fastSongPlay(con, tag, album.getRadioId(), album.getPlayUrl(), album.getDescriptions(),
                        album.getAlbumId(), album.getLinkUrl(), album.getLogo(), albumName,
                        album.getProviderCode(), album.getIsExpired()
                        , 0
                        , album.getNeedPay());
            }
        }
    }
    //打开视频播放页面
    public static void startVideoPlayActivity(final Context context,String id,final String type){
        // The player page opens only after the video details return; type "11" marks the video as
        // live, and isBroadcasting comes from TimerUtils.isDuringTime over its start and end
        // times.
        new VideoApi().getVideoList(context, type, id, "", new CallBack<VideoListBean>(context) {
            @Override
            public void onResultOk(VideoListBean result) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("isLive", type.equals("11"));
                intent.putExtra("url", result.getVideoInfo().getVideoUrl());
                // The anchor list travels as a Serializable extra, so its runtime list type must
                // be serializable.
                intent.putExtra("hostList", (Serializable)result.getVideoInfo().getAnchorpersonList());
                intent.putExtra("videoTitle", result.getVideoInfo().getVideoTitle());
                intent.putExtra("id", result.getVideoInfo().getId());
                intent.putExtra("pv", result.getVideoInfo().getVideoPv());
                intent.putExtra("coverUrl", result.getVideoInfo().getVideoIcon());
                intent.putExtra("videoContent",result.getVideoInfo().getVideoIntroduce());
                intent.putExtra("isBroadcasting", TimerUtils.isDuringTime(result.getVideoInfo().getStartTime(),result.getVideoInfo().getEndTime()));
                intent.putExtra("h5Url",result.getVideoInfo().getH5Url());
                context.startActivity(intent);
                super.onResultOk(result);
            }
        });
    }
}
