/*
 * Routes a tapped hot-search item to a screen, choosing the branch by its numeric resource type.
 * Some types open an activity at once. Others first make an asynchronous API call and act only
 * inside its callback. The column-history path writes the chosen program into the static fields of
 * Constants (curEntity, curColumnId, startTime, endTime) before it opens a play or chat-room
 * screen and starts MyPlayer, so those screens can read the same shared state.
 */
package com.calvetia.reducefat.components.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.ColumnHistoryBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.search.HotSearchBean;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.Api.song.SongInfoBean;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.util.TimerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClickHotSearch {
    /**
     * Only types 3, 4, 5, 6, 7, 11 and 12 are handled; any other value falls through and nothing
     * happens. contentBean must be non-null, since its type is read before any check.
     */
    public static void clickHotSearch(Context mContext, HotSearchBean.hotSearchItem contentBean) {
        if (contentBean.getResourceType() == 3) {//专辑
            Intent intent = new Intent(mContext, AlbumActivity.class);
            // The fixed provider code "3010" matches the one getSongInfo sends with its request.
            intent.putExtra("zjId", contentBean.getResourceId());
            intent.putExtra("providerCode", "3010");
            mContext.startActivity(intent);
        }else if (contentBean.getResourceType() == 4) {
            // Nothing opens here straight away; the song screen starts only if the later response
            // carries song info.
            getSongInfo(mContext, contentBean.getResourceId());
        }else if (contentBean.getResourceType() == 5) {

            String url;
            // TextUtils.isEmpty is true for both null and "", and either case builds the page URL
            // from the resource id. For example, id "42" gives BaseAddr +
            // "/radio/coampaign_detail/42".
            if (TextUtils.isEmpty(contentBean.getResourceURL()))
                url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + contentBean.getResourceId();
            else
                url = contentBean.getResourceURL();
            Intent intent = new Intent(mContext, MusicHtmlActivity.class);
            intent.putExtra("htmlurl", url);
            intent.putExtra("htmltitle", contentBean.getResourceName());
            intent.putExtra("providerLogo", "-2");
            intent.putExtra("eventid", contentBean.getResourceId());
            intent.putExtra("imgurl", contentBean.getResourceLogo());
            intent.putExtra("time", "");
            intent.putExtra("type", "2");//type 1：新闻。2：活动  用在分享
            mContext.startActivity(intent);

        } else if (contentBean.getResourceType() == 6) {
            String url;
            // Same fallback as type 5 but with the news_detail path; apart from the path and the
            // type extra, the intent is built the same way.
            if (TextUtils.isEmpty(contentBean.getResourceURL()))
                url = HttpClentLinkNet.BaseAddr + "/radio/news_detail/" + contentBean.getResourceId();
            else
                url = contentBean.getResourceURL();
            Intent intent = new Intent(mContext, MusicHtmlActivity.class);
            intent.putExtra("htmlurl", url);
            intent.putExtra("htmltitle", contentBean.getResourceName());
            intent.putExtra("providerLogo", "-2");
            intent.putExtra("eventid", contentBean.getResourceId());
            intent.putExtra("imgurl", contentBean.getResourceLogo());
            intent.putExtra("time", "");
            intent.putExtra("type", "1");//type 1：新闻。2：活动  用在分享
            mContext.startActivity(intent);

        } else if (contentBean.getResourceType() == 7) {
            // The resource id is passed as the method's anchorId argument.
            getcolumnProgramHistory(mContext, contentBean.getResourceId());
        }else if (contentBean.getResourceType() == 11) {//视频
            PlayerUtil.startVideoPlayActivity(mContext, contentBean.getResourceId(), "12");
        }else if (contentBean.getResourceType() == 12) {//主播
            Intent intent = new Intent(mContext, AnchorInfoDetailActivity.class);
            intent.putExtra("anchorId", contentBean.getResourceId());
            mContext.startActivity(intent);
        }
    }


    //点歌--专辑歌曲详情
    public static void getSongInfo(final Context mContext, String zjId) {
        // The request is asynchronous, so this method returns before any playback starts.
        SongApi songApi = new SongApi();
        songApi.getSongInfo(mContext, zjId, "3010", new CallBack<SongInfoBean>(mContext) {
            @Override
            public void onNull() {
                // An empty response only gets the base CallBack handling; no screen opens.
                super.onNull();
            }

            @Override
            public void onResultOk(SongInfoBean result) {
                super.onResultOk(result);
                SongInfoBean.SongInfo songBean = result.getSongInfo();
                // A response without a song object is ignored silently.
                if (songBean != null) {
                    //快速播放
                    PlayerUtil.fastSongPlay(mContext, "", songBean.getId(), songBean.getPlayUrl(), songBean.getName(),
                            songBean.getColumnId(), songBean.getLogoUrl(), "", songBean.getColumnName(), "3010");
                    // PlaySongActivity is started after fastSongPlay has been given the song's id,
                    // URL, name, column and logo.
                    Intent intent = new Intent(mContext, PlaySongActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public static void getcolumnProgramHistory(final Context mContext, String anchorId) {
        // The request is asynchronous; all selection and navigation happen in onResultOk.
        LiveInteractiveApi api = new LiveInteractiveApi();
        api.getColumnHistory(mContext, anchorId, new CallBack<ColumnHistoryBean>(mContext) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                try {
                    Date nowDate = new Date();
                    // Each entry's programDate and a start or end time are joined with a space and
                    // parsed as "yyyy-MM-dd HH:mm". A string in any other shape throws, and the
                    // outer catch then ends the whole search.
                    SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // A null or empty list leaves this block at once, so neither a screen nor the
                    // toast appears.
                    if (result.getCon() != null && result.getCon().size() > 0) {

                        // i is declared outside the loop so the check after the loop can tell a
                        // break from a full pass.
                        int i = 0;
                        for (i = 0; i < result.getCon().size(); i++) {
                            Date timeDate = sdt.parse(result.getCon().get(i).getProgramDate() + " " + result.getCon().get(i).getStartTime());//开始时间
                            // The first entry in list order whose start time has passed and whose
                            // play URL is non-empty is chosen. Entries that have not started yet,
                            // or that lack a URL, are skipped.
                            if (nowDate.after(timeDate) && !TextUtils.isEmpty(result.getCon().get(i).getPlayUrl()) ) {
                                // curEntity is a shared static object; when it already exists it
                                // is overwritten field by field, so any other reference to it sees
                                // the new program.
                                if (Constants.curEntity == null) {
                                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                }
                                Constants.curEntity.setPlayUrl(result.getCon().get(i).getPlayUrl());
                                Constants.curEntity.setAnchorpersonList(result.getCon().get(i).getAnchorpersonList());
                                Constants.curEntity.setColumnId(result.getCon().get(i).getColumnId());
                                Constants.curEntity.setColumnRoomId(result.getCon().get(i).getColumnRoomId());
                                Constants.curEntity.setId(result.getCon().get(i).getProgramId());
                                Constants.curEntity.setName(result.getCon().get(i).getProgramName());
                                // The channel id and broadcast name come from the response itself,
                                // not from the list entry.
                                Constants.curEntity.setChannelId(result.getBroadcastId());
                                Constants.curEntity.setBroadcastName(result.getBroadcastName());
                                Constants.curEntity.setProgramDate(result.getCon().get(i).getProgramDate());

                                Constants.curEntity.setStartTime(result.getCon().get(i).getStartTime());
                                Constants.curEntity.setEndTime(result.getCon().get(i).getEndTime());
                                Constants.curColumnId = "-1";
                                Date timeDate2 = sdt.parse(result.getCon().get(i).getProgramDate() + " " + result.getCon().get(i).getEndTime());//结束时间
                                // The type depends on the end time. With a 10:00 start and an
                                // 11:00 end, a current time of 10:30 gives "1", while 11:30 gives
                                // "2".
                                if (nowDate.before(timeDate2))
                                    Constants.curEntity.setType("1");//1、正在播放
                                else {
                                    Constants.curEntity.setType("2");//2、回听
                                }

                                // An empty room id sends the user to PlayActivity; otherwise the
                                // chat room opens.
                                if (TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
                                    //进入点播
                                    Intent intent = new Intent(mContext, PlayActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    //进入聊天室
                                    Constants.startTime = TimerUtils.getHourMinitesByDate(Constants.curEntity.getProgramDate() + " " + Constants.curEntity.getStartTime());
                                    // The static startTime and endTime are derived through
                                    // TimerUtils from the same date and time strings that were
                                    // parsed above.
                                    Constants.endTime = TimerUtils.getHourMinitesByDate(Constants.curEntity.getProgramDate() + " " + Constants.curEntity.getEndTime());
                                    // The chat-room extras are read back from curEntity, so status
                                    // carries the "1" or "2" type set just above.
                                    Intent intent = new Intent(mContext, LiveChatRoomActivity.class);
                                    intent.putExtra("isNewList", true);
                                    intent.putExtra("roomId", Constants.curEntity.getColumnRoomId());
                                    intent.putExtra("columnId", Constants.curEntity.getColumnId());
                                    intent.putExtra("programId", Constants.curEntity.getId());
                                    intent.putExtra("status", Constants.curEntity.getType());
                                    intent.putExtra("broadcastId", Constants.curEntity.getChannelId());
                                    intent.putExtra("broadcastName", Constants.curEntity.getBroadcastName());
                                    mContext.startActivity(intent);
                                }

                                // Playback is started on the shared player for both branches,
                                // after the screen has been requested.
                                MyPlayer.getInstance(mContext).play(Constants.curEntity.getPlayUrl());

                                // The break keeps i below the list size, so the empty-URL toast is
                                // not shown.
                                break;
                            }
                        }
                        // i equals the size only when the loop finished without finding a usable
                        // entry.
                        if (i == result.getCon().size())
                            YToast.shortToast(mContext, "该栏目播放地址为空，无法播放");

                    }
                } catch (Exception e) {
                    // Any exception, including a failed time parse, is only printed, and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        });
    }


}
