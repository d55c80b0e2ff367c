/*
 * Binds a list of anchor entries to ListView rows, each with a photo, name, fan label, fan count
 * and a follow toggle. getView fills a recycled row through a view holder and wires up the toggle.
 * A tap on the toggle opens phone login when nobody is logged in, and otherwise calls
 * followAnchor. On success followAnchor edits the same bean objects held in the caller's list and
 * refreshes the rows, so the screen and the data stay in step.
 */
package com.calvetia.reducefat.module.anchor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.AnchorListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;

import java.util.List;

public class AnchorListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: followAnchor writes back into these beans, and changes the
     * caller makes show after notifyDataSetChanged.
     */
    private List<AnchorListBean.AnchorBean> list;
    Context context;
    private LayoutInflater inflater;
    /**
     * True after the last follow tap opened the login screen, false after one that sent a request;
     * it is public and never read inside this class.
     */
    public boolean toLogin = false;

    public AnchorListAdapter(Context context, List<AnchorListBean.AnchorBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        AnchorViewHolder viewHolder = null;
        // Rows are inflated once and their holder cached in the tag; a recycled convertView keeps
        // old values, so every field below is reset on each bind.
        if (convertView == null) {
            viewHolder = new AnchorViewHolder();
            convertView = inflater.inflate(R.layout.activity_anchor_item, parent, false);
            viewHolder.im_anchor_photo = (ImageView) convertView
                    .findViewById(R.id.im_anchor_photo);
            viewHolder.tv_anchor_name = (TextView) convertView.findViewById(R.id.tv_anchor_name);
            viewHolder.tv_fans_nick_name = (TextView) convertView
                    .findViewById(R.id.tv_fans_nick_name);
            viewHolder.tv_fans_num = (TextView) convertView.findViewById(R.id.tv_fans_num);
            viewHolder.follow_anchor_lly = (LinearLayout) convertView.findViewById(R.id.follow_anchor_lly);
            viewHolder.tv_care = (TextView) convertView.findViewById(R.id.tv_care);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnchorViewHolder) convertView.getTag();
        }
        if (StringUtils.isNotEmpty(list.get(position).getAnchorpersonPic())) {
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(viewHolder.im_anchor_photo).placeHolder(R.drawable.default_no).load(list.get(position).getAnchorpersonPic());
        } else {
            viewHolder.im_anchor_photo.setImageResource(R.drawable.default_no);
        }
        // Hides the follow control on the logged-in user's own anchor row; the null checks guard
        // the static user state, and the else branch re-shows it because the row may be recycled.
        if (Constants.isLogin && Constants.userMode != null && Constants.userMode.getAnchorpersonId() != null && list.get(position).getAnchorpersonId().equals(Constants.userMode.getAnchorpersonId())) {
            viewHolder.follow_anchor_lly.setVisibility(View.GONE);
        } else {
            viewHolder.follow_anchor_lly.setVisibility(View.VISIBLE);
        }
        // isFollow is a string flag where "1" means followed; any other value shows the follow
        // prompt.
        if (list.get(position).getIsFollow().equals("1")) {
            viewHolder.tv_care.setText("已关注");
        } else {
            viewHolder.tv_care.setText("+关注");
        }
        // A new listener is set on every bind so a recycled row acts on its current position, not
        // the one it was first built for.
        viewHolder.follow_anchor_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Constants.isLogin && Constants.userMode != null) {
                    String tag = list.get(position).getIsFollow();
                    // Sends the opposite state: followed ("1") sends "0" to unfollow, anything
                    // else sends "1", together with the fan count as it is at tap time.
                    if ("1".equals(tag)) {
                        followAnchor(position, "0", list.get(position).getFansNum());
                    } else {
                        followAnchor(position, "1", list.get(position).getFansNum());
                    }
                    toLogin = false;
                } else {
                    Intent intent = new Intent(context, LoginByPhoneActivity.class);
                    context.startActivity(intent);
                    toLogin = true;
                }
            }
        });

        viewHolder.tv_anchor_name.setText(list.get(position).getAnchorpersonName());
        viewHolder.tv_fans_num.setText(list.get(position).getFansNum() + "");
        if (StringUtils.isNotEmpty(list.get(position).getFansNickName())) {
            viewHolder.tv_fans_nick_name.setText(list.get(position).getFansNickName() + ":");
        } else {
            viewHolder.tv_fans_nick_name.setText("关注:");
        }

        return convertView;

    }

    //关注主播
    public void followAnchor(final int pos, final String type, final int num) {
        String anchorId = list.get(pos).getAnchorpersonId();
        // Sends the anchor id, the requested state and the current user's id; only a response
        // whose rt is 1 changes local data, so a failed request leaves the row as it was.
        new AnchorListApi().followAnchor(context, anchorId, type, UserInfo.getUser().getId(), new CallBack<BaseBean>(context) {
            public void onResultOk(BaseBean bean) {
                super.onResultOk(bean);

                // Updates locally instead of reloading: with num 10, type "0" stores 9 and type
                // "1" stores 11.
                if (bean.getRt() == 1) {
                    if (type.equals("0")) {
                        list.get(pos).setIsFollow("0");
                        list.get(pos).setFansNum(num - 1);
                        notifyDataSetChanged();
                    } else if (type.equals("1")) {
                        list.get(pos).setIsFollow("1");
                        list.get(pos).setFansNum(num + 1);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    private class AnchorViewHolder {
        private LinearLayout follow_anchor_lly;
        private ImageView im_anchor_photo;
        private TextView tv_care;
        private TextView tv_anchor_name;
        private TextView tv_fans_nick_name;
        private TextView tv_fans_num;
    }
}
