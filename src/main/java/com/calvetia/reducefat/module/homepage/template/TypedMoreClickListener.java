/*
 * Handles the "more" tap for one section of the recommendation list, chosen by the index given at
 * construction. onClick reads that section from the list at tap time and turns its type into a
 * string. It sends two tracking calls and then routes by type. Product sections open
 * ProductClickMoreActivity, anchor-dynamic sections open MoreDynamicActivity, and radio sections
 * open the first radio station. Anchor sections open nothing, and every other type opens
 * ClickMoreActivity.
 */
package com.calvetia.reducefat.module.homepage.template;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.module.anchor.MoreDynamicActivity;
import com.calvetia.reducefat.module.homepage.choiceness.ClickMoreActivity;
import com.calvetia.reducefat.module.homepage.choiceness.ProductClickMoreActivity;
import com.calvetia.reducefat.module.radio.RadioStationActivity;

import java.util.ArrayList;
import java.util.List;

public class TypedMoreClickListener implements View.OnClickListener {
    private List<RecommendBean.ConBean> list;
    private Context context;
    /**
     * This is the index in list of the section this listener belongs to.
     */
    private int position;

    public TypedMoreClickListener(Context context, List<RecommendBean.ConBean> list, int position) {
        this.list = list;
        this.position = position;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        list.get(position).getLayout();
        String name=list.get(position).getName();
        // The int type is turned into a string so that it can be compared with the String
        // constants in Types.
        String conType=String.valueOf(list.get(position).getType());
        String categoryId=list.get(position).getCategoryId();

        //进入更多
        Intent intent = null;
        ArrayList<String> idList = null;
        // Both tracking calls run before the branching, so they are sent even for anchor sections
        // and for radio sections with no detail items, where nothing opens.
        UploadUserAction.UploadAction("",list.get(position).getId(),"", "13", "ChoicenessTypeAdapter_1");
        UserBehaviourHttp.User_Modules("2",list.get(position).getId(),list.get(position).getName());
        if (Types.TYPE_PRODUTC.equals(conType)) {
            //  这里转跳 带货列表
            intent = new Intent(context, ProductClickMoreActivity.class);
            intent.putExtra("sectionId", list.get(position).getId());
            intent.putExtra("title", list.get(position).getName());
            context.startActivity(intent);

        } else if (Types.CHANNEL_ANCHOR_DYNAMIC.equals(conType)) {
            intent = new Intent(context, MoreDynamicActivity.class);
            intent.putExtra("broadcastId", "");
            intent.putExtra("plateId", list.get(position).getId());
            intent.putExtra("plateName", list.get(position).getName());
            context.startActivity(intent);
        } else if (Types.CHANNEL_RADIO.equals(conType)) {
            // A radio section opens a station only when it has detail items, and it uses the first
            // of them.
            if(list.get(position).getDetailList() != null && list.get(position).getDetailList().size() > 0){
                RecommendBean.ConBean.DetailListBean temp = list.get(position).getDetailList().get(0);
                // Constants.modelType is a shared static field, set from the first item's linkType
                // before the station screen starts.
                Constants.modelType=String.valueOf(temp.getLinkType());
                intent = new Intent(context, RadioStationActivity.class);
                intent.putExtra("radioName", temp.getName());
                intent.putExtra("radioStationId", temp.getRadioId());
                intent.putExtra("broadcastId", temp.getId());
                intent.putExtra("playUrl", temp.getPlayUrl());
                context.startActivity(intent);
            }
        } else {
            // Type "10" is excluded here, so a tap on an anchor section's "more" only sends the
            // tracking calls.
            if(!Types.CHANNEL_ANCHOR.equals(conType)){//类型为"10"，代表主播，主播不需要更多
                intent = new Intent(context, ClickMoreActivity.class);
                intent.putExtra("layout",list.get(position).getLayout());
                intent.putExtra("sectionId", list.get(position).getId());
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("type", conType);
                intent.putExtra("titleName", name);
                // idList collects the id of each detail item in list order and passes them as the
                // "idList" extra.
                idList = new ArrayList<>();
                for (int i = 0; i < list.get(position).getDetailList().size(); i++) {
                    idList.add(list.get(position).getDetailList().get(i).getId());
                }
                intent.putStringArrayListExtra("idList", idList);
                context.startActivity(intent);
            }
        }
    }
}
