/*
 * Feeds a list of second-level replies into list rows. Each row shows the reply text with an
 * optional reply prefix and inline image, the avatar, a presenter badge, the time, and either a
 * delete or a reply action. Each item's show-copy flag drives a copy button: a long press on the
 * text sets the flag, and tapping the button or the row clears it, each change followed by a full
 * redraw. Deletion goes through a confirm dialog and a removal request, and the host learns of
 * reply taps and deletions through Listener.
 */
package com.calvetia.reducefat.module.comment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.SecondCommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.TextViewUtils;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.util.List;

public class DetailReplyAdapter extends YAdapter<SecondCommentBean.ConBean> {
    /**
     * Host callback for reply taps and for the notice after a successful deletion; it is called
     * without a null check.
     */
    private Listener mListener;

    public DetailReplyAdapter(final Context context, final List<SecondCommentBean.ConBean> dataList, final Listener listener) {
        super(context, dataList, R.layout.item_detail_reply, null);
        this.mListener = listener;

        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                // A recycled row carries its holder in the view tag, and a new row gets a holder
                // created and stored there.
                ViewHolder holder = null;
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                final SecondCommentBean.ConBean bean = getList().get(position);

                holder.nameTxt.setText(bean.getDiscussantName());
                String commentStr = "";
                // The text is markup for showImageInTextView, so the separator after the name is
                // written as &nbsp;. The reply prefix appears only when a reply user name exists.
                if (StringUtils.isNotEmpty(bean.getReplyUserName())) {
                    commentStr = "回复 " + bean.getReplyUserName() + ":&nbsp;";
                }
                // A content type of "6" puts an inline image tag before the text, while a null
                // type or any other value shows the text alone.
                if (bean.getContentType() != null){
                    if (bean.getContentType().equals("6")){
                        commentStr += "<img src='2130837850'/>&nbsp;" + bean.getContent();
                    }else {
                        commentStr += bean.getContent();
                    }
                }else {
                    commentStr += bean.getContent();
                }

                TextViewUtils.showImageInTextView(context, holder.contentTxt, commentStr);
                // Clears the copy flag on every item in dataList, then sets it on this reply and
                // redraws. Returning true keeps the long press from also firing a click.
                holder.contentTxt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        for (int m = 0; m < dataList.size(); m++) {
                            dataList.get(m).setbShowCopy(false);
                        }
                        bean.setbShowCopy(true);
                        notifyDataSetChanged();
                        return true;
                    }
                });
                holder.timeTxt.setText(bean.getCreateTime());
                YPic.with(context).into(holder.headImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.defaults).load(bean.getDiscussantIcon());
                //如果是主播身份，显示主播logo
                if (UserInfo.isPresenter(bean.getIsPresenter())){
                    holder.logoImg.setVisibility(View.VISIBLE);
                }else {
                    holder.logoImg.setVisibility(View.GONE);
                }

                //显示删除
                if (UserInfo.canDelete(bean.getDiscussantId())) {
                    holder.delTxt.setVisibility(View.VISIBLE);
                    holder.replyTxt.setVisibility(View.GONE);
                    holder.delTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured when this row was bound.
                            deleteComment(context, position, mListener);
                        }
                    });
                } else {
                    holder.delTxt.setVisibility(View.GONE);
                    holder.replyTxt.setVisibility(View.VISIBLE);
                    holder.replyTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onReplyClicked(bean);
                        }
                    });
                }

                if (bean.isbShowCopy()) {
                    holder.contentTxt.setBackgroundColor(0xFFBEE7FF);
                    holder.ivCopy.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivCopy.getLayoutParams();
                    // Centers the copy icon over the text, shifted by 32dp. For example, if 32dp
                    // is 64 pixels, the text is 400 wide and the icon is 40 wide, the margin is 64
                    // + 200 - 20 = 244. Widths read as 0 until the views are laid out, which
                    // leaves only the 32dp.
                    layoutParams.leftMargin = Util.dip2px(context, 32) + holder.contentTxt.getWidth() / 2 - holder.ivCopy.getWidth() / 2;
                    holder.ivCopy.setLayoutParams(layoutParams);
                    holder.ivCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the raw content, not the markup with the prefix and image
                            // tag, then hides the button.
                            cmb.setText(bean.getContent());
                            bean.setbShowCopy(false);
                            notifyDataSetChanged();
                            YToast.shortToast(context, "复制成功");
                        }
                    });
                } else {
                    // Unflagged items get the default background and no copy button, undoing
                    // whatever a recycled row still shows.
                    holder.contentTxt.setBackgroundColor(context.getResources().getColor(R.color.bg_lightyellow));
                    holder.ivCopy.setVisibility(View.GONE);
                }

                // A tap anywhere on the row clears any copy flags that are set and redraws the
                // list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean bFind = false;
                        for (int m = 0; m < getList().size(); m++) {
                            if (getList().get(m).isbShowCopy()) {
                                getList().get(m).setbShowCopy(false);
                                bFind = true;
                            }
                            if (bFind)
                                notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation, then sends a removal request for the reply at position with type "2"
     * and a user id chosen by the reply's presenter flag. On success the host is told first, then
     * the item at position is removed and the list is redrawn. An error response changes nothing
     * here.
     */
    private void deleteComment(final Context context, final int position, final Listener listener) {
        DialogShow.dialogShow(context, "", context.getString(R.string.comment_confirm_delete), context.getString(R.string.confirm_delete_btn),
                context.getString(R.string.confirm_cancel_btn), new ICallBack() {
                    @Override
                    public boolean OnCallBackDispath(boolean bSucceed, Object obj) {
                        if (bSucceed) {
                            // The bean is read by position at confirm time, so it is whatever item
                            // is then at that index.
                            SecondCommentBean.ConBean bean = getList().get(position);
                            CommentApi commentApi = new CommentApi();
                            commentApi.removeReply(context, String.valueOf(bean.getId()), "2",
                                    UserInfo.getUserIdByIsHost(bean.getIsPresenter()),null, new CallBack<BaseBean>(context) {
                                        @Override
                                        public void onResultOk(BaseBean result) {
                                            super.onResultOk(result);
                                            listener.onDelete();
                                            getList().remove(position);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onResultError(BaseBean result) {
                                            super.onResultError(result);
                                        }
                                    });
                        }
                        return false;
                    }

                });
    }

    /**
     * Holds one row's views so a recycled row skips the lookups; ButterKnife fills the fields from
     * the Bind ids.
     */
    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.reply_txt)
        TextView replyTxt;
        @Bind(R.id.del_txt)
        TextView delTxt;
        @Bind(R.id.iv_copy)
        ImageView ivCopy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host to handle reply taps and to react after a reply is deleted.
     */
    public interface Listener {
        void onReplyClicked(SecondCommentBean.ConBean reply);

        void onDelete();
    }
}
