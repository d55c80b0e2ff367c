/*
 * Handles a tap on one item inside a recommendation section. position, fixed at construction,
 * picks the section, and pos from the adapter view picks the item within it. onItemClick first
 * writes the section name to TrackerPath and reports the module click. It then routes on the
 * item's type: "1", "5" and "6" open AlbumActivity, and "2", "3" and "-3" open a web page in
 * MusicHtmlActivity. Song items go to PlayerUtil, and anchor and anchor-dynamic items open their
 * detail screens. Any other type does only the tracking.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.single.AlbumActivity;

import java.util.List;

public class TypedOnItemClickListener implements AdapterView.OnItemClickListener {
    private List<RecommendBean.ConBean> list;
    private Context context;
    private int position;

    public TypedOnItemClickListener(Context context, List<RecommendBean.ConBean> list, int position) {
        this.list = list;
        this.position = position;
        this.context = context;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // These static TrackerPath fields are set first, so they hold this section's name before
        // any branch runs.
        TrackerPath.WHERE = 1;
        TrackerPath.POSITION_NAME = list.get(position).getName();



        // The item's int type is turned into a string so that it can be compared with string
        // literals and the Types constants.
        String jumpType = String.valueOf(list.get(position).getDetailList().get(pos).getType());
        List<RecommendBean.ConBean.DetailListBean> itemlist=list.get(position).getDetailList();


        RecommendBean.ConBean.DetailListBean item = list.get(position).getDetailList().get(pos);
        String url = "";
        // The module click is reported for every tapped item, including types that open no screen.
        UserBehaviourHttp.User_Modules("2",list.get(position).getId(),list.get(position).getName());
        // This branch is checked before the Types constants, so type "5" lands here even though
        // Types.CHANNEL_RADIO also has that value.
        if ("1".equals(jumpType) || "6".equals(jumpType) || "5".equals(jumpType)) {
            //点播类型
            item = (RecommendBean.ConBean.DetailListBean) parent.getAdapter().getItem(pos);
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("zjId", item.getAlbumId());
            intent.putExtra("providerCode", item.getProviderCode());
            UploadUserAction.UploadAction(item.getId(), item.getAlbumId(), item.getProviderCode(), "3", "ChoicenessTypeAdapter", "6");
            context.startActivity(intent);
            UploadUserAction.appTracker((Activity) context,itemlist.get(pos).getDescriptions(),"推荐","-",itemlist.get(pos).getName(),list.get(position).getName(),"点击");

        } else if ("2".equals(jumpType)) {
            //h5页面类型
            item = (RecommendBean.ConBean.DetailListBean) parent.getAdapter().getItem(pos);
            // linkType 0 means a path added to BaseAddr, so "/a" becomes BaseAddr + "/a". linkType
            // 1 means a full URL. Any other value leaves the URL empty.
            if (item.getLinkType() == 0) {
                url = HttpClentLinkNet.BaseAddr + item.getLinkUrl();
            } else if (item.getLinkType() == 1) {
                url = item.getLinkUrl();
            }
            Intent intent = new Intent(context, MusicHtmlActivity.class);
            intent.putExtra("htmlurl", url);
            intent.putExtra("htmltitle", item.getName());
            intent.putExtra("providerLogo", "-2");
            intent.putExtra("eventid", item.getId());
            intent.putExtra("imgurl", item.getLogo());
            intent.putExtra("time", item.getCreateTime());
            // This branch and the event branch below build the same intent except for this "type"
            // extra, which is "2" here and "1" there.
            intent.putExtra("type", "2");
            context.startActivity(intent);
            UploadUserAction.appTracker((Activity) context,itemlist.get(pos).getDescriptions(),"推荐","-",itemlist.get(pos).getName(),list.get(position).getName(),"点击");
        } else if ("3".equals(jumpType)||"-3".equals(jumpType)) {
            //事件类的点击
            item = (RecommendBean.ConBean.DetailListBean) parent.getAdapter().getItem(pos);
            // The URL is built by the same linkType rule as in the web-page branch.
            if (item.getLinkType() == 0) {
                url = HttpClentLinkNet.BaseAddr + item.getLinkUrl();
            } else if (item.getLinkType() == 1) {
                url = item.getLinkUrl();
            }
            Intent intent = new Intent(context, MusicHtmlActivity.class);
            intent.putExtra("htmlurl", url);
            intent.putExtra("htmltitle", item.getName());
            intent.putExtra("providerLogo", "-2");
            intent.putExtra("eventid", item.getId());
            intent.putExtra("imgurl", item.getLogo());
            intent.putExtra("time", item.getCreateTime());
            intent.putExtra("type", "1");
            context.startActivity(intent);
            UploadUserAction.appTracker((Activity) context,itemlist.get(pos).getDescriptions(),"推荐","-",itemlist.get(pos).getName(),list.get(position).getName(),"点击");
        }else if (Types.CHANNEL_SONG.equals(jumpType)) {//音频（之前叫单曲）
            // Song items use the item from the detail list, not the adapter's item, and send no
            // appTracker event.
            PlayerUtil.startPlayOndemandActivity(context,item,true);
        } else if (Types.CHANNEL_ANCHOR.equals(jumpType)) {//主播
            Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
            intent.putExtra("anchorId",list.get(position).getDetailList().get(pos).getId());
            context.startActivity(intent);
            // For anchors, the tracker gets the fixed label "主播" in place of the item's
            // descriptions.
            UploadUserAction.appTracker((Activity) context,"主播","推荐","-",itemlist.get(pos).getName(),list.get(position).getName(),"点击");
        } else if (Types.CHANNEL_ANCHOR_DYNAMIC.equals(jumpType)) {//主播动态
            Intent intent = new Intent(context, AnchorDynamicDetailActivity.class);
            // The dynamic's id and its getRadioId value are passed as "dynamicId" and "anchorId",
            // and no appTracker event is sent.
            intent.putExtra("dynamicId",itemlist.get(pos).getId());
            intent.putExtra("anchorId",itemlist.get(pos).getRadioId());
            context.startActivity(intent);
        }
    }
}
