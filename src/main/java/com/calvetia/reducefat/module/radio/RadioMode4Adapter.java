/*
 * Shows a radio channel's programme entries as list rows and turns a tap on a row into playback or
 * navigation. getView fills a recycled row from the entry's type code, times, name, anchors and
 * last logo, then attaches a click listener. Depending on that type and on interactiveModelType,
 * the listener plays through the MyPlayer singleton, opens PlayActivity, or calls gotoLiveRoom.
 * gotoLiveRoom copies the entry into the static Constants.curEntity, startTime, endTime and
 * curColumnId before starting LiveChatRoomActivity, so those shared fields hold the last tapped
 * programme for other screens to read.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.List;

public class RadioMode4Adapter extends BaseAdapter{
    private Context context;
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> dataList;
    private LayoutInflater layoutInflater;
    /**
     * A value of "1" makes taps play or open the player inside the app; any other value sends
     * every tap through gotoLiveRoom and the chat room.
     */
    private String interactiveModelType;
    /**
     * Channel-wide stream URL, used for live and upcoming entries; replay entries use their own
     * playUrl instead.
     */
    private String playUrl;
    public RadioMode4Adapter(Context con,List<ProgramListModel.ProgramItem.ProgamlistEntity> dataList,String interactiveModelType,String playUrl) {
        this.context = con;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.interactiveModelType = interactiveModelType;
        this.playUrl = playUrl;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry, so callers that need the data must index
        // dataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Row views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if(convertView==null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.radiomode4_item,null);
            viewHolder.radiomode4_item_image = (ImageView) convertView.findViewById(R.id.radiomode4_item_image);
            viewHolder.radiomode4_item_state = (TextView) convertView.findViewById(R.id.radiomode4_item_state);
            viewHolder.radiomode4_item_time = (TextView) convertView.findViewById(R.id.radiomode4_item_time);
            viewHolder.radiomode4_item_acolumname = (TextView) convertView.findViewById(R.id.radiomode4_item_acolumname);
            viewHolder.radiomode4_item_anchorname = (TextView) convertView.findViewById(R.id.radiomode4_item_anchorname);
            viewHolder.radiomode4_item_playstate = (ImageView) convertView.findViewById(R.id.radiomode4_item_playstate);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //回听类型，"1":正在直播,"2":回听,其他:待播
        if(dataList.get(position).getType().equals("1")){
            viewHolder.radiomode4_item_state.setText("正在直播");
            viewHolder.radiomode4_item_state.setBackgroundResource(R.drawable.shape_playing_bg);
        }else if(dataList.get(position).getType().equals("2")){
            viewHolder.radiomode4_item_state.setText("回听");
            viewHolder.radiomode4_item_state.setBackgroundResource(R.drawable.shape_played_bg);
        }else{
            viewHolder.radiomode4_item_state.setText("待播");
            viewHolder.radiomode4_item_state.setBackgroundResource(R.drawable.shape_unplay_bg);
        }
        // For example, start "08:00" and end "09:00" display as "08:00-09:00".
        viewHolder.radiomode4_item_time.setText(dataList.get(position).getStartTime()+"-"+dataList.get(position).getEndTime());
        viewHolder.radiomode4_item_acolumname.setText(dataList.get(position).getName());
        // Each anchor name is appended with a trailing space, so anchors A and B give "主播: A B ",
        // and a null anchor list leaves just the prefix.
        String anchorName = "主播: ";
        if(dataList.get(position)!=null){
            if(dataList.get(position).getAnchorpersonList()!=null){
                for(int i = 0 ; i < dataList.get(position).getAnchorpersonList().size(); i ++){
                    anchorName = anchorName + dataList.get(position).getAnchorpersonList().get(i).getAnchorpersonName()+" ";
                }
            }
        }

        viewHolder.radiomode4_item_anchorname.setText(anchorName);

        // getLogoList must be non-null; the last logo in the list is the one shown, and an empty
        // list falls back to the default image.
        if(dataList.get(position).getLogoList().size()>0){
            String picUrl = dataList.get(position).getLogoList().get(dataList.get(position).getLogoList().size()-1).getUrl();
            YPic.with(context).into(viewHolder.radiomode4_item_image).resize(YPic.screenWidth,86).placeHolder(R.drawable.default_play).load(picUrl);
        }else{
            viewHolder.radiomode4_item_image.setImageResource(R.drawable.default_play);
        }

        // A new listener is set on every bind so that it captures this call's position; a recycled
        // row therefore never acts on the entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TrackerPath.WHERE = 2;
                // The cast needs the adapter to have been built with an Activity context.
                UploadUserAction.appTracker((Activity) context,dataList.get(position).getName(),"电台","-","-","-","点击");
                if(dataList.get(position).getType().equals("1")){//直播
                    if("1".equals(interactiveModelType)){
                        //电台音频直接跳转播放
                        MyPlayer.getInstance(context).mPlayZhibo(context,true,dataList.get(position));
                        Constants.curEntity.setColumnRoomId("");//电台直播没有获取columnroomid，故跳到playactivity再点击直播不能进入播放页
                    }else{
                        gotoLiveRoom(dataList.get(position),playUrl,"2","1");
                    }
                }else if(dataList.get(position).getType().equals("2")){//回听
                    // A replay entry with a null or empty URL only shows a toast, with no playback
                    // and no navigation.
                    if(TextUtils.isEmpty(dataList.get(position).getPlayUrl())){
                        YToast.shortToast(context,"回听地址为空，无法回听");
                    }else{
                        if("1".equals(interactiveModelType)){
                            //电台音频直接跳转播放
                            MyPlayer.getInstance(context).mPlayZhibo(context,true,dataList.get(position));
                            Constants.curEntity.setColumnRoomId("");//回听没有获取columnroomid，故需要置空
                        }else{
                            // Replay passes its own URL, with status "3" and stored type "2"; live
                            // passes the channel URL with status "2" and type "1".
                            gotoLiveRoom(dataList.get(position),dataList.get(position).getPlayUrl(),"3","2");
                        }
                    }
                }else{//待播
                     /*保证从待播到播放器暂停*/
                    if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                        MyPlayer.getInstance(context).mPause();
                    }

                    if("1".equals(interactiveModelType)){
                        // The list's own entry object becomes the shared current entity, so the
                        // next line also clears the room id on the entry held in dataList.
                        Constants.curEntity = dataList.get(position);
                        Constants.curEntity.setColumnRoomId("");//如果从待播切换到playactivity再点击回听或者直播会进入聊天室，故此处置空
                        Intent intent = new Intent(context, PlayActivity.class);
                        context.startActivity(intent);
                    }else{
                        // Upcoming maps to status "1" and stored type "3", and type "3" makes
                        // gotoLiveRoom pause instead of play.
                        gotoLiveRoom(dataList.get(position),playUrl,"1","3");
                    }
                }
            }
        });
        return convertView;
    }
    private final class ViewHolder{
        ImageView radiomode4_item_image;
        ImageView radiomode4_item_playstate;
        TextView radiomode4_item_state;
        TextView radiomode4_item_time;
        TextView radiomode4_item_acolumname;
        TextView radiomode4_item_anchorname;
    }




    /** 拼凑数据并跳转到聊天室*/
    private void gotoLiveRoom(ProgramListModel.ProgramItem.ProgamlistEntity info,String playUrl,String liveStatus,String type) {


        // An existing curEntity is updated in place rather than replaced, so if it is a list entry
        // stored by an earlier upcoming tap, that entry's fields are overwritten too.
        if (Constants.curEntity == null) {
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }
        Constants.curEntity.setChannelId(info.getChannelId());

        Constants.curEntity.setPlayUrl(playUrl);
        Constants.curEntity.setType(type);
        // Each time string is joined to the programme date with a space before TimerUtils converts
        // it.
        Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
        Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setLogoList(info.getLogoList());
        Constants.curEntity.setBroadcastName(info.getBroadcastName());
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());
        // A value of "-1" is what RadioMode4Fragment.songChange checks before it reloads its list.
        Constants.curColumnId = "-1";
        //待播只暂停，其他类型播放
        if(!type.equals("3")){
            MyPlayer.getInstance(context).play(playUrl);

        }else{
            MyPlayer.getInstance(context).mPause();
        }
        Intent intent = new Intent(context, LiveChatRoomActivity.class);
        // The chat room receives the programme's room, column, programme and channel ids, and the
        // status code chosen by the caller.
        intent.putExtra("isNewList", true);
        intent.putExtra("roomId", info.getColumnRoomId());
        intent.putExtra("columnId", info.getColumnId());
        intent.putExtra("programId", info.getId());
        intent.putExtra("status", liveStatus);
        intent.putExtra("broadcastId", info.getChannelId());
        intent.putExtra("broadcastName", info.getBroadcastName());

        context.startActivity(intent);
    }


}
