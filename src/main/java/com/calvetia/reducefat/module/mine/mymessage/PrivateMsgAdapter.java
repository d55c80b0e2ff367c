/*
 * Binds private message conversations to ListView rows, reading directly from the list it is
 * given, so the owner's in-place edits appear after notifyDataSetChanged. Each row shows a
 * circular avatar, the sender name, the latest content and an unread badge. The row views are
 * looked up once per inflated row and cached in a ViewHolder kept in the row's tag.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.User.privatemessage.MyPrivateMessageBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class PrivateMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MyPrivateMessageBean.PrivateMessageItem> privateList;

    public PrivateMsgAdapter(Context context, List<MyPrivateMessageBean.PrivateMessageItem> privateList) {
        this.context = context;
        this.privateList = privateList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so the count follows additions and removals made by
        // the owner.
        return privateList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when ListView has none to recycle. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.private_msg_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YPic.with(context).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).into(holder.private_msg_head).load(privateList.get(position).getUserIcon());
        // Both branches set the badge's visibility, so a recycled row never keeps the badge of the
        // item it showed before. A count of 0 or less hides the badge, and a count of 4 shows "4".
        if (privateList.get(position).getMessageNum()>0) {
            holder.private_msg_count.setVisibility(View.VISIBLE);
            holder.private_msg_count.setText(String.valueOf(privateList.get(position).getMessageNum()));
        }else {
            holder.private_msg_count.setVisibility(View.GONE);
        }
        holder.private_msg_name.setText(privateList.get(position).getUserName());
        holder.private_msg_content.setText(privateList.get(position).getContent());
        // Content type "1" draws the text in font_brown, and any other value draws it in
        // colorPrimary. Setting the color in both cases also clears the color left by the row's
        // previous item.
        if (privateList.get(position).getContentType().equals("1")){
            holder.private_msg_content.setTextColor(context.getResources().getColor(R.color.font_brown));
        }else {
            holder.private_msg_content.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        return convertView;
    }

    /**
     * Holds the four row views found once at inflation, so getView avoids repeated findViewById
     * calls.
     */
    private static class ViewHolder {
        private ImageView private_msg_head;
        private TextView private_msg_count,private_msg_name,private_msg_content;

        public ViewHolder(View rootView) {
            this.private_msg_head = (ImageView) rootView.findViewById(R.id.private_msg_head);
            this.private_msg_count = (TextView)rootView.findViewById(R.id.private_msg_count);
            this.private_msg_name =(TextView) rootView.findViewById(R.id.private_msg_name);
            this.private_msg_content =(TextView) rootView.findViewById(R.id.private_msg_content);
        }

    }

}
