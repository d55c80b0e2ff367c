/*
 * Fills a grid of broadcast stations for the live section and decides what a tap on each cell
 * does. getView reuses cells through a ViewHolder, sizes the cover as a square from the screen
 * metrics and the layout flag, and loads either the logo or a default image. A tap can do one of
 * three things: open the station page, start live playback at once, or ask the server for today's
 * schedule. In the last case, once the server answers, it opens the chat room of the program now
 * on air and plays that stream. The click path writes the shared static fields Constants.curEntity
 * and Constants.modelType.
 */
package com.calvetia.reducefat.module.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.live.mode.LiveInteractiveBean;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.radio.RadioStationActivity;

import java.util.Date;
import java.util.List;

/**
 * 广播列表
 */
public class BroadcastGridAdapter extends BaseAdapter{
    private Context context;
    //直播间的广播专区--广播电台列表
    private List<LiveInteractiveBean.BroadcastSectionBean.BroadcastDetailsBean> broadcastList;
    /**
     * Chooses the cell sizing: 1 sizes cells for four per row, and any other value sizes them for
     * three. LiveFooterViewManager sets the matching column count on the grid.
     */
    private int layout;

    public BroadcastGridAdapter(Context context, List<LiveInteractiveBean.BroadcastSectionBean.BroadcastDetailsBean> broadcastList, int layout) {
        this.context = context;
        this.broadcastList=broadcastList;
        this.layout=layout;
    }

    @Override
    public int getCount() {
        // The list must be non-null. The caller's list is kept by reference, not copied, so
        // changes to it appear once the adapter is notified.
        return broadcastList.size();
    }

    @Override
    public Object getItem(int position) {
        return broadcastList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new cell is inflated and tagged with its holder only when there is no recycled view to
        // reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_broadcast,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(broadcastList.get(position).getBroadCastName());
        // The width is in dp and the cell is square. For example, with Screen.width 1080 and
        // density 3 in layout 1: (1080 - 6*3)/3 = 354, and 354/4 = 88 dp. The other layout gives
        // (1080 - 4*3)/3 = 356, and 356/3 = 118 dp.
        int width,height;
        if(layout==1){
            width =(int)((Screen.width - (12 / 2) * Screen.density) / Screen.density) / 4;
            height = width;
        }else{
            width = (int)((Screen.width - (8  / 2) * Screen.density) / Screen.density) / 3;
            height = width;
        }
        // The dp size is converted back to pixels for the minimum size, for example 88*3 = 264 px.
        // The image request below resizes using the dp values.
        holder.imgCover.setMinimumHeight((int)(height*Screen.density));
        holder.imgCover.setMinimumWidth((int)(width*Screen.density));

        // A null or empty logo URL loads the default drawable directly, without a network request.
        if(!TextUtils.isEmpty(broadcastList.get(position).getLogoUrl())){
            YPic.with(context)
                    .into(holder.imgCover)
                    .resize(width,height)
                    .placeHolder(R.drawable.default_play)
                    .load(broadcastList.get(position).getLogoUrl());
        }else{
            YPic.with(context)
                    .into(holder.imgCover)
                    .resize(width,height)
                    .loadRes(R.drawable.default_play);
        }

        // The listener is replaced on every bind, so a recycled cell always acts on the position
        // it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               String modelType = broadcastList.get(position).getModelType();
               String interactiveType = broadcastList.get(position).getInteractiveModelType();
               String broadcastId = broadcastList.get(position).getBroadCastId();
               String radioName = broadcastList.get(position).getBroadCastName();
               String playUrl=broadcastList.get(position).getPlayUrl();
               String radioStationId=broadcastList.get(position).getRadioId();

                // The shared current entity is created if absent, so it is non-null before any
                // branch runs.
                if(Constants.curEntity==null){
                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                }
                // Any non-null model type other than "3" opens the station page and records the
                // type globally. A null type or "3" falls through to the interactive handling.
                if (modelType !=null && !"3".equals(modelType)) {
                    Constants.modelType =modelType;
                    Intent intent = new Intent(context, RadioStationActivity.class);
                    intent.putExtra("radioName", radioName);
                    intent.putExtra("radioStationId", radioStationId);
                    intent.putExtra("broadcastId", broadcastId);
                    intent.putExtra("playUrl", playUrl);
                    context.startActivity(intent);
                }else {
                    // Interactive type "1" starts playback immediately with this item's id, name
                    // and URL.
                    if(interactiveType!=null && "1".equals(interactiveType)){
                        PlayerUtil.fastZhiboPlay(context, broadcastId, radioName, playUrl, "-1", "", true);
                    }else{
                        // Any other interactive type, including null, needs the schedule to find
                        // the program on air.
                        getProgramList(broadcastList.get(position).getBroadCastId());
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tvName;
        ImageView imgCover;
        public ViewHolder(View itemView) {
            this.tvName = (TextView)itemView.findViewById(R.id.tv_name);
            this.imgCover = (ImageView)itemView.findViewById(R.id.img_cover);
        }
    }

    /**
     * Requests the schedule for a single day: start and end are both today's date. The result
     * arrives asynchronously in the callback below.
     */
    private void getProgramList(final String broadcastId) {
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        // An anonymous user is identified by the device MAC. The account id is used only when a
        // user model exists and the login flag is set.
        if (Constants.userMode == null || !Constants.isLogin) {
            userId = Constants.MAC;
        } else {
            userId = Constants.userMode.getId();
        }
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // A missing result, an empty list, or a null first entry or program list ends
                // silently, with no navigation or playback.
                if (result == null || null == result.getCon() || result.getCon().isEmpty() || null == result.getCon().get(0) || null ==result.getCon().get(0).getProgamlist())
                    return;

                // Open the chat room of the program currently on air (type "1")
                for(int i=0;i<result.getCon().get(0).getProgamlist().size();i++){
                    // The broadcast name is set on each item visited, up to and including the
                    // match.
                    result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                    // Only the first item of type "1" is used. The break stops the loop, so later
                    // items are neither stamped nor opened.
                    if (result.getCon().get(0).getProgamlist().get(i).getType().equals("1")) {
                        result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                        // The shared current entity becomes this program, with the broadcast-level
                        // play URL and its room id.
                        Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);
                        Constants.curEntity.setPlayUrl(result.getBroadcastPlayUrl());
                        Constants.curEntity.setColumnRoomId(result.getCon().get(0).getProgamlist().get(i).getColumnRoomId());
                        Intent intent = new Intent(context, LiveChatRoomActivity.class);
                        intent.putExtra("roomId", result.getCon().get(0).getProgamlist().get(i).getColumnRoomId());
                        // columnId is sent as a String, while programId carries the same value in
                        // its raw type.
                        intent.putExtra("columnId", result.getCon().get(0).getProgamlist().get(i).getColumnId() + "");
                        intent.putExtra("programId", result.getCon().get(0).getProgamlist().get(i).getColumnId());
                        // The status is always "2" on this path.
                        intent.putExtra("status", "2");
                        intent.putExtra("broadcastId", result.getCon().get(0).getProgamlist().get(i).getChannelId());
                        intent.putExtra("broadcastName", result.getBroadcastName());
                        context.startActivity(intent);
                        // Playback of the broadcast stream starts right after the chat room is
                        // launched.
                        MyPlayer.getInstance(context).play(result.getBroadcastPlayUrl());
                        break;
                    }
                }
            }
        });
    }
}
