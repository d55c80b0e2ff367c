/*
 * Shows second-level replies under a comment. For each row, bindData builds a markup string from
 * the commenter's name, an optional badge, the replied-to name and the content, and gives it to
 * TextViewUtils for display. A tap posts a CommentGetSecondEvent carrying the reply on the default
 * EventBus; a long press opens a copy popup. Rows the current user may delete show a delete link.
 * It asks for confirmation, calls CommentApi.removeReply, and on success removes the row and
 * reports the new size through Listener.
 */
package com.calvetia.reducefat.module.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.CommentGetSecondEvent;
import com.calvetia.reducefat.util.TextViewUtils;
import com.calvetia.reducefat.view.CustomSpannableBuilder;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级回复
 */
public class ReplyAdapter extends YAdapter<CommentBean.ConBean.DetailsBean>
{

    /**
     * The tag has a space on each side, 4 characters in all. getFormatString adds this length to
     * place the replied-to name's span.
     */
    private static final String REPLY_TAG = " 回复 ";

    /**
     * Called only after a delete succeeds on the server and the row has been removed locally.
     */
    private Listener listener;

    public interface Listener
    {
        /**
         * count is the list size after the removal, and position is the index that was removed.
         */
        void onDataChanged(int count, int position);
    }

    /**
     * isInteractive picks white text at 70% opacity and a dark long-press background, or brown
     * opaque text and a light grey one. type is passed on unchanged to removeReply.
     */
    public ReplyAdapter(final Context context, final boolean isInteractive, List<CommentBean.ConBean.DetailsBean> dataList, final String type, Listener listener)
    {
        super(context, dataList, R.layout.item_comment_reply, null);
        this.listener = listener;
        setBinder(new ViewBind()
        {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull)
            {
                final ViewHolder holder;
                if (viewIsNull)
                {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else
                {
                    holder = (ViewHolder) view.getTag();
                    // A reused view may still show the previous row's delete link, so it is hidden
                    // first. It is made visible again below only if this row may be deleted.
                    holder.deleteTxt.setVisibility(View.GONE);
                }
                // Colour and alpha are set on both branches, so a reused view never keeps the
                // other mode's look.
                if (isInteractive)
                {
                    holder.replyTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.replyTxt.setAlpha(0.7f);
                } else
                {
                    holder.replyTxt.setTextColor(context.getResources().getColor(R.color.font_brown));
                    holder.replyTxt.setAlpha(1f);
                }
                CommentBean.ConBean.DetailsBean bean = getList().get(position);
                // Whether a row can be deleted depends on UserInfo.canDelete for the reply's
                // discussantId.
                if (UserInfo.canDelete(bean.getDiscussantId()))
                {
                    holder.deleteTxt.setVisibility(View.VISIBLE);
                    holder.deleteTxt.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Uses the position captured at bind time to pick the reply to delete.
                            deleteComment(context, position, type);
                        }
                    });
                }

                // 拼接字符串
                String commentName = "<font color='" + context.getResources().getColor(R.color.colorPrimary) + "'>"
                        + bean.getDiscussantName() + "</font>";
                // 判断是否是嘉宾(或是大咖)
                if (StringUtils.isNotEmpty(bean.getIsPresenter()) && bean.getIsPresenter().equals("1"))
                {
                    // The badge goes after the name only when isPresenter is exactly "1"; a null
                    // or empty value means no badge.
                    commentName = commentName + "<img src='2130837813'/>";
                }
                // The replied-to part is added only when replyUserId is non-empty, which gives the
                // form "name 回复 other : content".
                if (!TextUtils.isEmpty(bean.getReplyUserId()))
                {
                    // 判断被回复的用户是否是嘉宾(或是大咖)
                    String replyName = "";
                    if (StringUtils.isNotEmpty(bean.getIsBeReplyAnchor()) && bean.getIsBeReplyAnchor().equals("1"))
                    {
                        replyName = "<font color='" + context.getResources().getColor(R.color.colorPrimary) + "'>"
                                + bean.getReplyUserName() + "</font>" + "<img src='2130837813'/>";
                    } else
                    {
                        replyName = "<font color='" + context.getResources().getColor(R.color.colorPrimary) + "'>"
                                + bean.getReplyUserName() + "</font>";
                    }
                    commentName = commentName + REPLY_TAG + replyName;
                }
                // When contentType is "6", an image tag padded with non-breaking spaces goes
                // before the content. A null contentType takes the plain branch.
                if (bean.getContentType() != null && bean.getContentType().equals("6"))
                {
                    commentName = commentName + " : " + "&nbsp;<img src='2130837850'/>&nbsp;" +
                            bean.getContent();
                } else
                {
                    commentName = commentName + " : " + bean.getContent();
                }
                TextViewUtils.showImageInTextView(context, holder.replyTxt, commentName);

                final ViewHolder finalHolder = holder;
                holder.replyTxt.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                        // The copy popup is given the reply's raw content, not the markup built
                        // above.
                        copyPopupWindow.createVotePopupWindow(context, finalHolder.replyTxt, bean.getContent(), isInteractive, true);

                        // Tints the pressed row in the colour that matches isInteractive.
                        // Returning true uses up the long press, so Android does not also fire the
                        // click listener.
                        if (isInteractive)
                        {
                            finalHolder.replyTxt.setBackgroundColor(0xFF314849);
                        } else
                        {
                            finalHolder.replyTxt.setBackgroundColor(0xFFE4E4E4);
                        }

                        return true;
                    }
                });

                holder.replyTxt.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // This static field is set before the post, so subscribers that read it
                        // see this reply's presenter flag.
                        Constants.replyedUserIsAnchor = bean.getIsPresenter();
                        CommentGetSecondEvent secondEvent = new CommentGetSecondEvent();
                        secondEvent.setSecondComment(bean);
                        EventBus.getDefault().post(secondEvent);
                    }
                });
            }
        });
    }

    /**
     * Builds plain text for a reply and colours the names. Both names must be non-null, because
     * their lengths are read before any check. For "Amy", "Bo" and "hi", the text is "Amy 回复 Bo :
     * hi"; the first span covers 0–3 and the second covers 7–9.
     */
    public SpannableStringBuilder getFormatString(Context context, CommentBean.ConBean.DetailsBean bean)
    {
        int indexEnd = bean.getReplyUserName().length();
        int indexStart = bean.getDiscussantName().length();
        String content = bean.getDiscussantName() + REPLY_TAG + bean.getReplyUserName() + " : " + bean
                .getContent();

        // The short form "name : content" is used only when there is no replyUserId and
        // isPresenter is not "1".
        if (TextUtils.isEmpty(bean.getReplyUserId()) && !"1".equals(bean.getIsPresenter()))
        {
            content = bean.getDiscussantName() + " : " + bean.getContent();
        }

        CustomSpannableBuilder builder = new CustomSpannableBuilder(context, content);
        SpannableStringBuilder sb = builder.getSpannableString(0, indexStart, R.color.button_bg_yes, null);
        // When replyUserId is non-empty, the result of the second span call is the one returned.
        if (!TextUtils.isEmpty(bean.getReplyUserId()))
        {
            sb = builder.getSpannableString(indexStart + REPLY_TAG.length(), indexStart + REPLY_TAG.length() +
                    indexEnd, R.color.button_bg_yes, null);
        }
        return sb;
    }

    /**
     * Shows a confirm dialog. On confirm, it deletes the reply at the given position through
     * removeReply, passing "2", the anchorperson user id and type.
     */
    private void deleteComment(final Context context, final int position, final String type)
    {
        DialogShow.dialogShow(context, "", context.getString(R.string.comment_confirm_delete), context.getString(R
                .string.confirm_delete_btn), context.getString(R.string.confirm_cancel_btn), new ICallBack()
        {
            @Override
            public boolean OnCallBackDispath(boolean bSucceed, Object obj)
            {
                if (bSucceed)
                {
                    // The bean is read from the list when the user confirms, not when the row was
                    // bound.
                    final CommentBean.ConBean.DetailsBean bean = getList().get(position);
                    CommentApi commentApi = new CommentApi();
                    commentApi.removeReply(context, bean.getId(), "2", UserInfo
                                    .getAnchorpersonUserId(),
                            type, new CallBack<BaseBean>(context)
                            {
                                @Override
                                public void onResultOk(BaseBean result)
                                {
                                    super.onResultOk(result);
                                    // The deleted reply is looked up again because the list may
                                    // have changed while the delete request was in flight.
                                    int index = getList().indexOf(bean);
                                    // An index of -1 means the reply is no longer in the list, so
                                    // nothing is removed and the listener is not called.
                                    if (index >= 0)
                                    {
                                        getList().remove(index);
                                        // The listener receives the size after removal, so the
                                        // caller can update a count shown elsewhere.
                                        listener.onDataChanged(getList().size(), index);
                                        notifyDataSetChanged();
                                    }

                                }
                            });
                }
                return false;
            }
        });
    }

    class ViewHolder
    {
        @Bind(R.id.iv_copy)
        ImageView ivCopy;

        @Bind(R.id.reply_txt)
        TextView replyTxt;

        @Bind(R.id.delete_txt)
        TextView deleteTxt;

        @Bind(R.id.ll_reply)
        LinearLayout llReply;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
