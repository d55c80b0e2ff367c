/*
 * Binds comment-reply rows: the replier's name followed by 回复了你, the reply text and the time, all
 * taken from the row's myMessageItem.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.User.message.MyMessageBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 评论消息列表：谁回复了我、回复内容、时间
 */
public class CommentMsgAdapter extends YAdapter<MyMessageBean.myMessageItem> {

    public CommentMsgAdapter(Activity activity, List<MyMessageBean.myMessageItem> list) {
        super(activity, list, R.layout.item_my_message, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                MyMessageBean.myMessageItem item = getList().get(position);
                // A null or empty name becomes "", so the row reads " 回复了你" instead of "null
                // 回复了你".
                String name = TextUtils.isEmpty(item.getReplyUserName()) ? "" : item.getReplyUserName();
                ((TextView) v.findViewById(R.id.msg_name_txt)).setText(name + " 回复了你");
                ((TextView) v.findViewById(R.id.msg_content_txt)).setText(item.getReplyContent());
                ((TextView) v.findViewById(R.id.msg_time_txt)).setText(item.getCreateTime());
            }
        });
    }
}
