/*
 * Starts and steps through playback by keeping what is playing in the static fields of Constants
 * (column id, album, song, live entry) and handing URLs or local file paths to the XlPlayerService
 * singleton. Each call to the service does nothing if the service has not started. curColumnId
 * picks the source: an album's own column id, "-1" for a live program, "-4" for completed
 * downloads, and "-6" for tvDemandList. The previous and next methods use it to choose which list
 * to walk. The entry points that switch album, live program or single song call saveUserBehaviour
 * first, so the report covers the item that was playing before Constants changes.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.content.Intent;

import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.download.DownloadTask;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.util.FileUtils;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.view.FlowRemindDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPlayer {
    private Context context;
    /**
     * Lazily built from the application context, so the singleton does not keep an Activity alive.
     */
    private static MyPlayer instance;
    /**
     * Start stamp of the item now playing, in saveUserBehaviour's format; it stays empty until the
     * first play, and that skips the first duration report.
     */
    private String curStartTime="";
    /**
     * Last network type read by mPlayAlbum; the value "MOBILE" triggers the flow reminder.
     */
    public String NetWorkType;
    public MyPlayer(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls ignore their context argument.
     */
    public static MyPlayer getInstance(Context context){
        if(instance==null){
            instance = new MyPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns silently when the album or its song list is null or empty; pos must be a valid index
     * into getCon().
     */
    public void mPlayAlbum(final Context context,final boolean bStartActivity,final AlbumInfoBean albumInfo, final int pos){
        if(null == albumInfo || null == albumInfo.getCon() || 0 == albumInfo.getCon().size()){
            return;
        }
        //判断流量是否弹框提示
        NetWorkType = NetWorkUtil.GetNetworkType(context);
        boolean mobile_play= SharePreferenceDataUtil.getSharedBooleanData(context,"mobile_play");
        // On a mobile connection, playback waits for the OK in the flow reminder dialog until the
        // user has agreed once.
        if(NetWorkType.equals("MOBILE") && !mobile_play){
            FlowRemindDialog dialog = new FlowRemindDialog(context,R.style.remind_DialogTheme);
            dialog.show();
            dialog.setDialogListener(new FlowRemindDialog.SetFlowRemindDialogListener() {
                @Override
                public void onOKclick() {
                    saveUserBehaviour();
                    Constants.curColumnId = albumInfo.getColumnId();
                    Constants.curAlbum = albumInfo;
                    Constants.curSong = albumInfo.getCon().get(pos);
                    playSong(albumInfo.getCon().get(pos));
                    if (bStartActivity) {
                        Intent intent = new Intent(context, PlaySongActivity.class);
                        context.startActivity(intent);
                    }
                    // The flag is stored only after the user confirms, so later mobile plays skip
                    // the dialog.
                    SharePreferenceDataUtil.setSharedBooleanData(context,"mobile_play",true);
                }
            });
        }else{
            // Runs the same steps as onOKclick, but at once: on other networks, or once mobile
            // play has been allowed.
            saveUserBehaviour();
            Constants.curColumnId = albumInfo.getColumnId();
            Constants.curAlbum = albumInfo;
            Constants.curSong = albumInfo.getCon().get(pos);
            playSong(albumInfo.getCon().get(pos));
            if (bStartActivity) {
                Intent intent = new Intent(context, PlaySongActivity.class);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Column "-1" marks a live program. curSong and curAlbum are left unchanged, the URL goes
     * straight to the service without checking for a download, and PlayActivity is opened instead
     * of PlaySongActivity.
     */
    public void mPlayZhibo(Context context,final boolean bStartActivity,final ProgramListModel.ProgramItem.ProgamlistEntity zhiboInfo){
        saveUserBehaviour();
        Constants.curColumnId = "-1";
        Constants.curEntity = zhiboInfo;
        play(zhiboInfo.getPlayUrl());
        if (bStartActivity) {
            Intent intent = new Intent(context, PlayActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Changes only curSong. curColumnId and curAlbum keep their values, so previous and next still
     * walk whichever list they point to.
     */
    public  void mPlay(Context context, AlbumInfoBean.AlbumSongInfo nowSong, final boolean bStartActivity) {
       saveUserBehaviour();
        Constants.curSong = nowSong;
        playSong(Constants.curSong);
        if (bStartActivity) {
            Intent intent = new Intent(context, PlaySongActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * Sets curSong to a new song filled from the downloaded task, and plays the downloaded file
     * rather than the URL.
     */
    public void mPlayLocal(Context context,int pos){
        // Does nothing while DownloadService is not running; pos indexes the same completed-task
        // list that LocalSongAdapter shows, and the player activity is always opened.
        if(DownloadService.mInstance!=null) {
            saveUserBehaviour();
            Constants.curColumnId = "-4";
            DownloadTask curTask = DownloadService.mInstance.getCompleteTasks().get(pos);
            Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
            Constants.curSong.setId(curTask.getSongId());
            Constants.curSong.setName(curTask.getName());
            Constants.curSong.setLogoUrl(curTask.getPicUrl());
            Constants.curSong.setPlayUrl(curTask.getPlayUrl());
            Constants.curSong.setArtist(curTask.getColumnName());//音乐人
            Constants.curSong.setProviderName("3010");
            Constants.curSong.setAnchorperson(curTask.getDescribe());//主播名
            play(FileUtils.getTaskPath(curTask));
            Intent intent = new Intent(context, PlaySongActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * mPause and mSeekTo only forward to the service and do nothing before it exists.
     */
    public void mPause(){
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.mUserPause();
        }
    }
    public void mSeekTo(int seconds){
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.mSeekTo(seconds);
        }
    }
    /**
     * Steps back one item in the album or in the downloads, whichever curColumnId selects, and
     * wraps from the first to the last. It returns without action when neither applies.
     */
    public void mPreSong() {

        if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {//播放专辑
            // If curSong's URL is not found, index stays 0 and the wrap moves to the last song.
            // With 5 songs: 0 goes to 4, and 3 goes to 2.
            int index = 0;
            for (int i = 0; i < Constants.curAlbum.getCon().size(); i++) {
                if (((AlbumInfoBean.AlbumSongInfo) Constants.curAlbum.getCon().get(i)).getPlayUrl() != null && ((AlbumInfoBean.AlbumSongInfo) Constants.curAlbum.getCon().get(i)).getPlayUrl().equals(Constants.curSong.getPlayUrl())){
                    index = i;
                    break;
                }
            }
            if (index > 0) {
                index--;
            } else {
                index = Constants.curAlbum.getCon().size() - 1;
            }
            // A song is blocked when needPay is 1, isExpired is not 1 and the target has
            // isAudition 0. Then a toast is shown and curSong stays unchanged.
            if (Constants.curAlbum.getNeedPay() == 1 && Constants.curAlbum.getIsExpired() != 1 && ((AlbumInfoBean.AlbumSongInfo) Constants.curAlbum.getCon().get(index)).getIsAudition() == 0) {
                YToast.shortToast(context,context.getString(R.string.album_pay_remind));
            } else {
                saveUserBehaviour();
                Constants.curSong = Constants.curAlbum.getCon().get(index);
                playSong(Constants.curSong);
            }
        } else if (Constants.curColumnId.equals("-4") && DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTasks().size() != 0) {//播放缓存
            int index = 0;
            for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++) {
                if (DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl() != null
                        && DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    index = i;
                    break;
                }
            }
            if (index > 0) {
                index--;
            } else {
                index = DownloadService.mInstance.getCompleteTasks().size() - 1;
            }
            Constants.curSong.setId(DownloadService.mInstance.getCompleteTasks().get(index).getSongId());
            Constants.curSong.setName(DownloadService.mInstance.getCompleteTasks().get(index).getName());
            Constants.curSong.setLogoUrl(DownloadService.mInstance.getCompleteTasks().get(index).getPicUrl());
            Constants.curSong.setPlayUrl(DownloadService.mInstance.getCompleteTasks().get(index).getPlayUrl());
            Constants.curSong.setArtist(DownloadService.mInstance.getCompleteTasks().get(index).getColumnName());//音乐人
            play(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTasks().get(index)));
        }
    }
    /**
     * Returns true only when a new item was started. It returns false when no branch applies, the
     * download list is empty, or the pay check blocks the song; showPayRemind only controls
     * whether the toast appears.
     */
    public  boolean mNextSong(boolean showPayRemind) {
        boolean nextSong = false;
        // Unlike mPreSong, this branch also guards against a null or empty song list.
        if (Constants.curAlbum != null&&Constants.curAlbum.getCon()!=null&&Constants.curAlbum.getCon().size()>0&&Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {//播放专辑
            int index = 0;
            for (int i = 0; i < Constants.curAlbum.getCon().size(); i++) {
                if (((AlbumInfoBean.AlbumSongInfo) Constants.curAlbum.getCon().get(i)).getPlayUrl() != null && ((AlbumInfoBean.AlbumSongInfo) Constants.curAlbum.getCon().get(i)).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    index = i;
                    break;
                }
            }
            // Wraps to 0 after the last song. With 5 songs, 4 goes to 0, and an unmatched URL
            // (index 0) goes to 1.
            if (index < Constants.curAlbum.getCon().size() - 1) {
                index++;
            } else {
                index = 0;
            }
            if (Constants.curAlbum.getNeedPay() == 1 && Constants.curAlbum.getIsExpired() != 1 && ((AlbumInfoBean.AlbumSongInfo) Constants.curAlbum.getCon().get(index)).getIsAudition() == 0) {
                if(showPayRemind) {
                    YToast.shortToast(context, context.getString(R.string.album_pay_remind));
                }
            } else {
                saveUserBehaviour();
                Constants.curSong = Constants.curAlbum.getCon().get(index);
                playSong(Constants.curSong);
                nextSong = true;
            }
        } else if (Constants.curColumnId.equals("-4") && DownloadService.mInstance != null) {//播放缓存
            // An empty download list leaves everything unchanged and the method returns false.
            if (DownloadService.mInstance.getCompleteTasks().size() != 0) {
                int index = 0;
                for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++) {
                    if (DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl() != null
                            && DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                        index = i;
                        break;
                    }
                }

                if (index < DownloadService.mInstance.getCompleteTasks().size() - 1) {
                    index++;
                } else {
                    index = 0;
                }
                Constants.curSong.setId(DownloadService.mInstance.getCompleteTasks().get(index).getSongId());
                Constants.curSong.setName(DownloadService.mInstance.getCompleteTasks().get(index).getName());
                Constants.curSong.setLogoUrl(DownloadService.mInstance.getCompleteTasks().get(index).getPicUrl());
                Constants.curSong.setPlayUrl(DownloadService.mInstance.getCompleteTasks().get(index).getPlayUrl());
                Constants.curSong.setArtist(DownloadService.mInstance.getCompleteTasks().get(index).getColumnName());//音乐人
                play(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTasks().get(index)));
                nextSong = true;
            }
        } else if (Constants.curColumnId.equals("-6")&&Constants.tvDemandList!=null&&Constants.tvDemandList.size()>0) {//播放电影点播
            int index = 0;
            for (int i = 0; i < Constants.tvDemandList.size(); i++) {
                if (Constants.tvDemandList.get(i).getPlayUrl() != null && Constants.tvDemandList.get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    index = i;
                    break;
                }
            }
            if (index < Constants.tvDemandList.size() - 1) {
                index++;
            } else {
                index = 0;
            }
            Constants.curSong.setId(Constants.tvDemandList.get(index).getId());
            Constants.curSong.setName(Constants.tvDemandList.get(index).getName());
            Constants.curSong.setLogoUrl(Constants.tvDemandList.get(index).getLogoUrl());
            Constants.curSong.setPlayUrl(Constants.tvDemandList.get(index).getPlayUrl());
            playSong(Constants.curSong);
            nextSong = true;
        }
        return nextSong;
    }

    /**
     * Shows the pay reminder toast when the next song is blocked.
     */
    public  boolean mNextSong() {
        return mNextSong(true);
    }

    /**
     * Plays the given URL or path as is, skipping playSong's download lookup.
     */
    public void play(String curPlayUrl){
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.mPlay(curPlayUrl);
        }
    }
    /**
     * 播放歌曲,已缓存时播放本地文件
     * @param songInfo
     */
    public void playSong(AlbumInfoBean.AlbumSongInfo songInfo){
        // When the service is not running nothing plays, even though callers have already updated
        // Constants.curSong.
        if (XlPlayerService.instance != null) {
            if(DownloadService.mInstance!=null&&DownloadService.mInstance.getCompleteTask(songInfo.getId())!=null){
                XlPlayerService.instance.mPlay(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTask(songInfo.getId())));
            }else{
                XlPlayerService.instance.mPlay(songInfo.getPlayUrl());
            }
        }
    }
    /**
     * Replays whatever URL the service reports as current.
     */
    public void play(){
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.mPlay(XlPlayerService.instance.getCurPlayUrl());
        }
    }

    /**
     * Reports the time from curStartTime to now for the item that was playing, then restarts the
     * clock. Live programs ("-1" with curEntity set) send codes "3" and "4" with the column and
     * channel ids. A current album sends "5" and "6" with the album column and song id. Other
     * sources send nothing, but the start is still reset. For example, a start of 10:00:00 and a
     * next play at 10:03:20 sends that pair of stamps.
     */
    public void saveUserBehaviour(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(new Date());
        if(!curStartTime.isEmpty()){
            if(Constants.curEntity!=null&&Constants.curColumnId.equals("-1")){
                //用户行为分析
                UserBehaviourHttp.User_Duration("3",Constants.curEntity.getColumnId(),curStartTime,nowTime);
                UserBehaviourHttp.User_Duration("4",Constants.curEntity.getChannelId(),curStartTime,nowTime);
            }else if(Constants.curAlbum!=null&&Constants.curColumnId.equals(Constants.curAlbum.getColumnId())){
                UserBehaviourHttp.User_Duration("5",Constants.curAlbum.getColumnId(),curStartTime,nowTime);//专辑
                UserBehaviourHttp.User_Duration("6",Constants.curSong.getId(),curStartTime,nowTime);//歌曲
            }
        }
        // The stamp is updated on every call, including the first and the unreported ones, so each
        // report covers one item only.
        curStartTime = nowTime;
    }
}
