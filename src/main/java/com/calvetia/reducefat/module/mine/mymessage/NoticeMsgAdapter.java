/*
 * Binds system-notice rows on the same item_my_message layout as the comment list. The reply user
 * name field serves as the sender, with the reply content and creation time below.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.User.message.MyMessageBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 系统通知列表：发送方、内容、时间
 */
public class NoticeMsgAdapter extends YAdapter<MyMessageBean.myMessageItem> {

    public NoticeMsgAdapter(Activity activity, List<MyMessageBean.myMessageItem> list) {
        super(activity, list, R.layout.item_my_message, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                // Unlike the comment list, the name is shown as it is, with no suffix and no
                // fallback for an empty value.
                MyMessageBean.myMessageItem item = getList().get(position);
                ((TextView) v.findViewById(R.id.msg_name_txt)).setText(item.getReplyUserName());
                ((TextView) v.findViewById(R.id.msg_content_txt)).setText(item.getReplyContent());
                ((TextView) v.findViewById(R.id.msg_time_txt)).setText(item.getCreateTime());
            }
        });
    }
}
