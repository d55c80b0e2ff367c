/*
 * Feeds first-level comments into list rows. Each row shows the author's avatar, name, presenter
 * badge, content with an optional reply prefix, time, a delete option for the viewer's own
 * comments, and a comment button. Tapping delete asks for confirmation and sends a removal
 * request; on success it removes the item and posts a DynamicCommentEvent. Tapping the comment
 * button sends a logged-out user to login; otherwise it checks whether the user is gagged, then
 * either shows the gag notice or posts a CommentGetFirstEvent carrying that comment.
 */
package com.calvetia.reducefat.module.comment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.DynamicCommentEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.TextViewUtils;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicCommentAdapter extends YAdapter<CommentBean.ConBean> {
    /**
     * Starts as "0" and becomes "1" once any bound comment's author is a presenter; this class
     * never sets it back.
     */
    String isAnchorperson = "0";

    /**
     * Passed along with the removal request in deleteComment.
     */
    private String type;

    /**
     * userId is the viewer's id; it decides which rows show delete and is sent with removal
     * requests.
     */
    public DynamicCommentAdapter(final Context context, final List<CommentBean.ConBean> dataList, final String userId, String type) {
        super(context, dataList, R.layout.item_dynamic_comment, null);
        this.type = type;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {

                ViewHolder holder = null;
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    // Resets a recycled row to the defaults: the badge and delete hidden, the
                    // comment button shown. The binding below turns the badge on only when it is
                    // needed.
                    holder = (ViewHolder) view.getTag();
                    holder.logoImg.setVisibility(View.GONE);
                    holder.llDelete.setVisibility(View.GONE);

                    holder.commentTxt.setVisibility(View.VISIBLE);
                }

                CommentBean.ConBean bean = getList().get(position);

                holder.nameTxt.setText(bean.getDiscussantName());
                YPic.with(context).into(holder.headImg).placeHolder(R.drawable.defaults).shape(YPic.Shape.CIRCLE).load(bean.getDiscussantIcon());
                //如果是主播身份，显示主播logo
                if (UserInfo.isPresenter(bean.getIsPresenter())){
                    holder.logoImg.setVisibility(View.VISIBLE);
                    isAnchorperson = "1";
                }

                if (StringUtils.isNotEmpty(bean.getReplyUserName())) {
                    String str ;
                    // When the replied-to user is marked "1" as an anchor, an inline image tag
                    // follows the name. Reply text then goes through showImageInTextView, while a
                    // plain comment is set as raw text.
                    if (StringUtils.isNotEmpty(bean.getIsBeReplyAnchor()) && bean.getIsBeReplyAnchor().equals(String.valueOf(1))){
                        //被回复用户为主播身份
                        str =  "回复 " + bean.getReplyUserName() + "<img src='2130837813'/>: " + bean.getContent();
                    }else {
                        str =  "回复 " + bean.getReplyUserName() + ":" + bean.getContent();
                    }
                    TextViewUtils.showImageInTextView(context, holder.contentTxt, str);
                }else {
                    holder.contentTxt.setText(bean.getContent());
                }

                holder.timeTxt.setText(bean.getCreateTime());

                // Delete shows only when the viewer's id is non-null and equals the comment
                // author's id.
                if (userId != null){
                    if (userId.equals(bean.getDiscussantId())) {
                        holder.llDelete.setVisibility(View.VISIBLE);
                    } else {
                        holder.llDelete.setVisibility(View.GONE);
                    }
                }else {
                    holder.llDelete.setVisibility(View.GONE);
                }

                // Registered on every bind, even when the delete option is hidden.
                holder.deleteTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteComment(context, position, userId);
                    }
                });


                // Final copy so the click listener can reach this row's comment button.
                final ViewHolder clickHolder = holder;
                holder.commentTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A null user id sends the viewer to the login screen instead of running
                        // the gag check.
                        if (UserInfo.getUser().getId() == null) {
                            Intent intent = new Intent(context, LoginByPhoneActivity.class);
                            context.startActivity(intent);
                        } else {
                            DynamicCommentAdapter.this.getForbidState(context,position, clickHolder.commentTxt);
                            // Disabled until the gag-state response re-enables it, so repeated
                            // taps do not send repeated requests.
                            clickHolder.commentTxt.setClickable(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation, then requests removal with type "1", the viewer's id and this
     * adapter's type. The bean is read from position at confirm time and kept, so on success it is
     * found again with indexOf rather than relying on the old position.
     */
    private void deleteComment(final Context context, final int position, final String userId) {
        DialogShow.dialogShow(context, "", context.getString(R.string.comment_confirm_delete), context.getString(R.string.confirm_delete_btn),
                context.getString(R.string.confirm_cancel_btn), new ICallBack() {
                    @Override
                    public boolean OnCallBackDispath(boolean bSucceed, Object obj) {
                        if (bSucceed) {
                            final CommentBean.ConBean bean = getList().get(position);
                            CommentApi commentApi = new CommentApi();
                            commentApi.removeReply(context, String.valueOf(bean.getId()), "1", userId,type, new CallBack<BaseBean>(context) {
                                @Override
                                public void onResultOk(BaseBean result) {
                                    super.onResultOk(result);
                                    // The list may have changed while the request was in flight, so
                                    // the deleted bean is looked up again. The event and refresh fire only
                                    // when an item was removed.
                                    int index = getList().indexOf(bean);
                                    if (index >= 0) {
                                        getList().remove(index);
                                        DynamicCommentEvent event = new DynamicCommentEvent();
                                        event.setType(1);
                                        EventBus.getDefault().post(event);
                                        notifyDataSetChanged();
                                    }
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
     * Asks the server whether the current user is gagged. A gag value of 1 shows the notice with
     * its description. Any other value, or the onNull callback, posts the comment event. In those
     * cases the passed view becomes clickable again.
     */
    public void getForbidState(final Context context, final int postion, final View view){
        UserApi userApi = new UserApi();
        userApi.getForbidState(context, Constants.userMode.getId(), new CallBack<ForbidBean>(context){
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag()==1){
                    DialogShow.showForbidDialog(context,result.getDes());
                }else {
                    sendCommentEvent(postion);
                }
                view.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                sendCommentEvent(postion);
                view.setClickable(true);
            }
        });
    }


    public void sendCommentEvent(int postion) {
        CommentBean.ConBean bean = getList().get(postion);
        // Set before the post so handlers of the event can read this comment's presenter flag from
        // the shared field.
        Constants.replyedUserIsAnchor = bean.getIsPresenter();
        CommentGetFirstEvent event = new CommentGetFirstEvent();
        event.setComment(bean);
        EventBus.getDefault().post(event);
    }

    /**
     * Holds one row's views; ButterKnife fills them from the Bind ids when a row is first created.
     */
    static class ViewHolder {

        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.comment_txt)
        TextView commentTxt;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.ll_delete)
        LinearLayout llDelete;
        @Bind(R.id.delete_txt)
        TextView deleteTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
