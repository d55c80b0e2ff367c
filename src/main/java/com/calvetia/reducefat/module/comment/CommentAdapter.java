/*
 * A list adapter that draws top-level comments and runs the actions on them: praise, delete, pin
 * or unpin, reply, voice playback and image viewing. The constructor installs a per-row binder. It
 * reuses or creates a ViewHolder, resets leftover visibility, fills the row according to the
 * bean's content type, and attaches click handlers that capture the bean and its position. Those
 * handlers call private request helpers, which either update the shared list and rebind through
 * notifyDataSetChanged, or post EventBus events for other subscribers. Two optional callbacks, set
 * through setters, receive voice URLs to play and positions of deleted comments, and a flag
 * records when a voice tap paused the player.
 */
package com.calvetia.reducefat.module.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.ForbidBean;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.Api.comment.CommentRewordBean;
import com.calvetia.reducefat.Api.comment.PraiseBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.components.gift.GiftCommentEvent;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.events.CommentGetFirstEvent;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.mine.setting.about.HelpActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.video.VideoEvent;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostGridView;
import com.calvetia.reducefat.view.AtMostListView;
import com.calvetia.reducefat.view.DialogShow;
import com.calvetia.reducefat.view.ICallBack;
import com.calvetia.reducefat.view.RichText;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends YAdapter<CommentBean.ConBean> {
    private IPlayVoice iPlayVoice;
    private IDeleteCommentSuc iDeleteCommentSuc;
    /**
     * Shared by every row: each bind overwrites it with that row's detail count, and the reply
     * listener overwrites it again. It therefore holds only the most recently written value, not a
     * per-row count.
     */
    private int secondNum = 0;// 二级评论数
    /**
     * Set to true when a tap on a voice comment paused the running player. Exposed through the
     * getter and setter so the host can read it and reset it.
     */
    private boolean bPauseByCommentListern=false;
    /**
     * Sent to configCommentTop as the requested state: "1" pins a comment and "0" cancels the pin.
     */
    private static final String COMMENT_TOP = "1";
    private static final String COMMENT_TOP_CANCEL = "0";

    /**
     * Uses the default item_comment layout with non-interactive styling: full alpha and gray
     * content text.
     */
    public CommentAdapter(Context context, List<CommentBean.ConBean> list, final String userId, final boolean isAnchor, final String type) {
        this(context, R.layout.item_comment, false, list, userId, isAnchor, type);
    }

    /**
     * isInteractive selects dimmed white text and a dark long-press highlight. isAnchor shows the
     * pin toggle on each row. type goes to ReplyAdapter and to the delete request, and userId is
     * forwarded to the detail screen.
     */
    public CommentAdapter(final Context context, int layoutId, final boolean isInteractive, List<CommentBean.ConBean> list, final String userId, final boolean isAnchor, final String type) {
        super(context, list, layoutId, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNewView) {
                final ViewHolder holder;
                // A new row gets a holder stored in its tag. A recycled row takes its holder back
                // from the tag, and its optional views start hidden again.
                if (isNewView) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                    //由于listView滑动导致的重复赋值问题，引起需要先显示后来隐藏的图标，当重新刷新时就没有了，这里就需要全部初始化一下
                    holder.commentListView.setVisibility(View.GONE);
                    holder.moreTxt.setVisibility(View.GONE);
                    holder.photoGridview.setVisibility(View.GONE);
                    holder.voiceTxt.setVisibility(View.GONE);
                    holder.logoImg.setVisibility(View.GONE);
                    holder.deleteTxt.setVisibility(View.GONE);
                    // The views not reset here (name, avatar, praise, time, reply count and pin
                    // label) are written on every bind below, so they cannot keep a previous row's
                    // state.
                    holder.contentTxt.setVisibility(View.GONE);
                }
                final CommentBean.ConBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getDiscussantName());
                // Both branches set alpha and color on every bind, because a recycled row may have
                // been styled by the other branch.
                if (isInteractive) {
                    holder.nameTxt.setAlpha(0.7f);
                    holder.contentTxt.setAlpha(0.7f);
                    holder.contentTxt.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.nameTxt.setAlpha(1f);
                    holder.contentTxt.setAlpha(1f);
                    holder.contentTxt.setTextColor(context.getResources().getColor(R.color.font_gray));
                }
                // Removes the drawables, click listener and clickable state that an earlier row,
                // such as a type "4" link, may have left on this view.
                holder.contentTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.contentTxt.setOnClickListener(null);
                holder.contentTxt.setClickable(false);
                // Dispatches on contentType. "0" re-encodes the voice URL and leaves the content
                // hidden, "1" and "2" also leave it hidden, "3" shows plain text, "4" shows a link
                // label, and "5" renders a gift line. A null or any other value falls through to
                // the final branch.
                if (bean.getContentType() != null && bean.getContentType().equals("0")) {
                    // 语音 [语音时长]
                    bean.setVoiceUrl(StringUtils.url2uft8(bean.getVoiceUrl()));
                } else if ((bean.getContentType() != null && bean.getContentType().equals("1"))) {
                    // 图片 [图片]
                } else if (bean.getContentType() != null && (bean.getContentType().equals("2"))) {
                    // 表情 [表情]
                } else if (bean.getContentType() != null && bean.getContentType().equals("3")) {
                    // 文字 正常
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent());
                } else if (bean.getContentType() != null && bean.getContentType().equals("4")) {
                    // 外链 云里 资源
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    // The visible text is a fixed label; the real target URL stays in the content
                    // and is opened in HelpActivity with "url" and "title" extras.
                    holder.contentTxt.setText("云里外链");
                    holder.contentTxt.setTextColor(0xFF219468);
                    holder.contentTxt.setClickable(true);
                    holder.contentTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HelpActivity.class);
                            intent.putExtra("url", bean.getContent());
                            intent.putExtra("title", "云里资源");
                            context.startActivity(intent);

                        }
                    });
                } else if (bean.getContentType() != null && bean.getContentType().equals("5")) {
                    // 礼物 正常 [礼物名] 主播 送给 某某某
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    // Gift rows never show delete; the condition at the delete step also excludes
                    // "5".
                    holder.deleteTxt.setVisibility(View.GONE);
                    String content = bean.getContent();
                    // For gifts the content is a JSON object, parsed here into reward info, icon,
                    // and present count.
                    CommentRewordBean rewordBean = new Gson().fromJson(content, CommentRewordBean.class);
                    String htmlContent;
                    // With an icon the HTML is "info", two spaces, an img tag, then a big red " X
                    // n". Without an icon the img tag and spaces are dropped. For example, info "A
                    // sent B" with count 3 and no icon gives "A sent B" followed by big red " X
                    // 3".
                    if (!TextUtils.isEmpty(rewordBean.getPresentIcon())) {
                        htmlContent = rewordBean.getRewardInfo() + "  " +
                                "<img src=\"" + rewordBean.getPresentIcon() + "\">"
                                + "<font  color=\"#f42341\" > <big> X " + rewordBean.getPresentNum() + "</big></font>";
                    } else {
                        htmlContent = rewordBean.getRewardInfo() + "<font  color=\"#f42341\" > <big> X " + rewordBean.getPresentNum() + "</big></font>";
                    }
                    // The built HTML string is passed to RichText for rendering.
                    holder.contentTxt.setRichText(htmlContent);

                } else {
                    // 文本内容 正常 [文本内容]
                    if (TextUtils.isEmpty(bean.getContent())) {
                        holder.contentTxt.setVisibility(View.GONE);
                    } else {
                        holder.contentTxt.setVisibility(View.VISIBLE);
                        holder.contentTxt.setText(bean.getContent());
                        holder.contentTxt.setClickable(false);
                        // A long press opens the copy popup anchored on the content view, then
                        // tints its background by style. Returning true consumes the press, so no
                        // click follows.
                        holder.contentTxt.setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View view) {

                                new CopyPopupWindow()
                                        .createVotePopupWindow(
                                                context, holder.contentTxt, bean.getContent(), isInteractive, false);
                                if (isInteractive) {
                                    holder.contentTxt.setBackgroundColor(0xFF314849);
                                } else {
                                    holder.contentTxt.setBackgroundColor(0xFFe4e4e4);
                                }

                                return true;
                            }
                        });
                    }
                }
                // 评论头像
                YPic.with(context).into(holder.headImg).placeHolder(R.mipmap.def_head_img).shape(YPic.Shape.CIRCLE).load(bean.getDiscussantIcon());
                // 评论主播标识
                if (UserInfo.isPresenter(bean.getIsPresenter())) {
                    // Only presenters get the badge; the earlier reset hides it for recycled rows
                    // of other users.
                    holder.logoImg.setVisibility(View.VISIBLE);
                }
                // 点赞数量
                holder.goodTxt.setText(String.valueOf(bean.getPraiseCount()));
                // isPraise 1 means the current user has already praised this comment; any other
                // value draws the plain icon.
                if (1 == bean.getIsPraise()) {
                    holder.goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                } else {
                    holder.goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                }
                holder.goodTxt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // A null user id is treated as logged out and opens the phone login screen
                        // instead of praising.
                        if (UserInfo.getUser().getId() == null) {
                            Intent intent = new Intent(context, LoginByPhoneActivity.class);
                            context.startActivity(intent);
                        } else {
                            // 让数量和背景颜色变化
                            if (bean.getIsPraise() == 0) {
                                holder.goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_selected, 0, 0, 0);
                                holder.goodTxt.setText(String.valueOf(bean.getPraiseCount() + 1));
                            } else {
                                holder.goodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
                                holder.goodTxt.setText(String.valueOf(bean.getPraiseCount() - 1));
                            }
                            sendPraise(context, position);
                        }
                    }
                });
                // 语音
                if (!TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceTxt.setVisibility(View.VISIBLE);
                    // For example, a duration of 12 is shown as 12 S".
                    holder.voiceTxt.setText(bean.getVoiceDuration() + " S\"");
                    holder.voiceTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Posts a VideoEvent with code 302 before playing. If the player
                            // service exists and reports state 1, the player is paused and the
                            // flag is set, so the host can tell this tap caused the pause.
                            VideoEvent e=new VideoEvent();
                            e.setEvent(302);
                            EventBus.getDefault().post(e);
                            if(XlPlayerService.instance!=null&&XlPlayerService.instance.getState()==1){
                                MyPlayer.getInstance(context).mPause();
                                bPauseByCommentListern=true;
                            }
                            // Playback itself is left to the host callback; with no callback set,
                            // the tap only posts the event and may pause.
                            if (iPlayVoice != null) {
                                iPlayVoice.play(bean.getVoiceUrl());
                            }

                        }
                    });
                } else {
                    holder.voiceTxt.setVisibility(View.GONE);
                }
                // 评论时间
                holder.timeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()));
                // 删除评论
                if (UserInfo.canDelete(bean.getDiscussantId())&&!"5".equals(bean.getContentType())) {
                    holder.deleteTxt.setVisibility(View.VISIBLE);
                    holder.deleteTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            deleteComment(context, position, type);
                        }
                    });
                }
                // 点击二级评论
                secondNum = bean.getDetailsCount();
                // The link appears from 11 replies up and shows the count minus 10. For example,
                // 14 gives "更多4条评论". The click opens CommentDetailActivity with the comment id,
                // its type as a string, and the userId.
                if (secondNum >= 11) {
                    holder.moreTxt.setVisibility(View.VISIBLE);
                    holder.moreTxt.setText("更多" + (secondNum - 10) + "条评论");
                    holder.moreTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CommentDetailActivity.class);
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("type", String.valueOf(bean.getType()));
                            intent.putExtra("userId", userId);
                            context.startActivity(intent);
                        }
                    });
                }
                // Shows the reply count. A tap checks login, then asks the server whether the user
                // is muted. The view stays unclickable until that check answers, which stops
                // repeated taps from sending duplicate requests.
                holder.commentTxt.setText(String.valueOf(secondNum));
                holder.commentTxt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (UserInfo.getUser().getId() == null) {
                            Intent intent = new Intent(context, LoginByPhoneActivity.class);
                            context.startActivity(intent);
                        } else {
                            getForbidState(context, position, holder.commentTxt);
                            holder.commentTxt.setClickable(false);
                        }
                    }
                });
                // 设置二级评论
                if (bean.getDetails() != null && bean.getDetails().size() > 0) {
                    holder.commentListView.setVisibility(View.VISIBLE);
                    // A fresh ReplyAdapter is built on each bind with this row's details.
                    ReplyAdapter replyAdapter = new ReplyAdapter(context, isInteractive, bean.getDetails(), type, new ReplyAdapter.Listener() {

                        @Override
                        public void onDataChanged(int num, int position1) {
                            // The listener lowers the row's detail count by one and shows the
                            // given num as the reply count. For example, 12 becomes 11, so the
                            // link reads "更多1条评论"; 11 becomes 10, so the link is hidden. When num
                            // reaches 0 the reply list is hidden, and the delete callback receives
                            // this parent row's position.
                            secondNum = num;
                            bean.setDetailsCount(bean.getDetailsCount() - 1);
                            holder.commentTxt.setText(String.valueOf(num));
                            holder.moreTxt.setText("更多" + String.valueOf(bean.getDetailsCount() - 10) + "条评论");
                            if (bean.getDetailsCount() <= 10) {
                                holder.moreTxt.setVisibility(View.GONE);
                            }
                            if (num == 0) {
                                holder.commentListView.setVisibility(View.GONE);
                            }
                            if (iDeleteCommentSuc != null) {
                                iDeleteCommentSuc.onSucess(position);
                            }
                        }
                    });
                    holder.commentListView.setAdapter(replyAdapter);
                }
                // 图片九宫格
                if (bean.getImgList() != null) {
                    holder.photoGridview.setVisibility(View.VISIBLE);
                    GridPicAdapter adapter = new GridPicAdapter(context, bean.getImgList());
                    holder.photoGridview.setAdapter(adapter);
                    holder.photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position here is the tapped image's index, which shadows the row
                            // position. The cast throws ClassCastException if the list
                            // implementation is not Serializable.
                            context.startActivity(new Intent(context, BigImageActivity.class).putExtra("position", position).putExtra("list", (Serializable) bean.getImgList()));
                        }
                    });
                }
                //评论置顶
                if (isAnchor) {
                    holder.commentTopText.setVisibility(View.VISIBLE);
                    if (bean.getIsTop() == 0) {
                        holder.commentTopText.setText("置顶");
                    } else {
                        holder.commentTopText.setText("取消置顶");
                    }
                    holder.commentTopText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (bean.getIsTop() == 1) {
                                sendCommentTop(context, position, COMMENT_TOP_CANCEL, bean.getContentType());
                            } else {
                                sendCommentTop(context, position, COMMENT_TOP, bean.getContentType());
                            }
                        }
                    });
                } else {
                    //非主播不显示取消置顶按钮
                    if (bean.getIsTop() == 0) {
                        holder.commentTopText.setVisibility(View.GONE);
                    } else {
                        holder.commentTopText.setVisibility(View.VISIBLE);
                        holder.commentTopText.setText("主播置顶");
                    }
                }
                // Final say on visibility, after the text is set above. The label is hidden for
                // non-anchors on unpinned comments and for content types "5" and "6" even for
                // anchors; every other case shows it.
                if ((!isAnchor && bean.getIsTop() == 0) || "5".equals(bean.getContentType()) || "6".equals(bean.getContentType())) {
                    //非主播不显示置顶按钮，礼物等类型的评论不显示置顶按钮
                    holder.commentTopText.setVisibility(View.GONE);
                } else {
                    holder.commentTopText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Picks the confirmation text and button label for cancel ("0") or pin (any other value). The
     * request is sent only if the dialog reports a confirm.
     */
    private void sendCommentTop(final Context context, final int position, final String commentType, final String contentType) {
        String content;
        String confirmButton;
        if (COMMENT_TOP_CANCEL.equals(commentType)) {
            content = context.getString(R.string.comment_confirm_cancel_top);
            confirmButton = context.getString(R.string.confirm_cancel_top_btn);
        } else {
            content = context.getString(R.string.comment_confirm_top);
            confirmButton = context.getString(R.string.confirm_top_btn);
        }
        DialogShow.dialogShow(context, content, "", confirmButton, context.getString(R.string.confirm_cancel_btn), new ICallBack() {
            @Override
            public boolean OnCallBackDispath(boolean suc, Object msg) {
                if (suc) {
                    sendCommentTopOrCancel(context, position, commentType, contentType);
                }
                return false;
            }
        });
    }

    /**
     * Reads the bean at the position when the user confirms, not when the row was bound. It sends
     * the anchor id, comment id, comment type and requested state.
     */
    private void sendCommentTopOrCancel(final Context context, final int position, String commentType, final String contentType) {
        CommentBean.ConBean conBean = getList().get(position);
        CommentApi commentApi = new CommentApi();
        commentApi.configCommentTop(context, UserInfo.getUser().getAnchorpersonId(), conBean.getId(), "" + conBean.getType(), commentType, new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean baseBean) {
                super.onResultOk(baseBean);
                // Only rt 1 counts as success. The list is not changed here; a GiftCommentEvent
                // for gift content or a CommentRefreshEvent otherwise, both with type 0, is posted
                // for subscribers instead.
                if (baseBean.getRt() == 1) {
                    if ("5".equals(contentType)) { //打赏评论类型
                        GiftCommentEvent event = new GiftCommentEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                    } else {
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    // Any other rt, or a request error, shows the server's description as a short
                    // toast.
                    YToast.shortToast(context, baseBean.getDes());
                }
            }

            @Override
            public void onResultError(BaseBean baseBean) {
                super.onResultError(baseBean);
                YToast.shortToast(context, baseBean.getDes());
            }
        });
    }

    /**
     * 点赞
     */
    private void sendPraise(final Context context, final int position) {
        // Sends a praise toggle for the comment at the given position.
        CommentBean.ConBean bean = getList().get(position);
        CommentApi commentApi = new CommentApi();
        commentApi.sendPraise(context, bean.getId(), "0", HttpClentLinkNet.providerCode, new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean praiseBean) {
                super.onResultOk(praiseBean);
                // tag 1 marks the comment praised and -1 unpraised; any other tag leaves the flag
                // alone. The count is always replaced with the server's sum, then every row is
                // rebound.
                if (praiseBean.getTag() == 1) {
                    getList().get(position).setIsPraise(1);
                } else if (praiseBean.getTag() == -1) {
                    getList().get(position).setIsPraise(0);
                }

                getList().get(position).setPraiseCount(praiseBean.getSum());
                notifyDataSetChanged();
            }

            @Override
            public void onResultError(PraiseBean praiseBean) {
                // The error and null paths rebind without changing the bean, which drops the
                // optimistic count and icon set at the click.
                super.onResultError(praiseBean);
                YToast.shortToast(context, praiseBean.getDes());
                notifyDataSetChanged();
            }

            @Override
            public void onNull() {
                super.onNull();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(final Context context, final int position, final String type) {
        // After the user confirms, the bean is taken at the clicked position, and the request
        // removes it with flag "1", the anchor user id and the adapter's type.
        DialogShow.dialogShow(context, context.getString(R.string.comment_confirm_delete), "", context.getString(R.string.confirm_delete_btn), context.getString(R.string.confirm_cancel_btn), new ICallBack() {
            @Override
            public boolean OnCallBackDispath(boolean suc, Object msg) {
                if (suc) {
                    final CommentBean.ConBean bean = getList().get(position);
                    CommentApi commentApi = new CommentApi();
                    commentApi.removeReply(context, String.valueOf(bean.getId()), "1", UserInfo.getAnchorpersonUserId(), type, new CallBack<BaseBean>(context) {
                        @Override
                        public void onResultOk(BaseBean baseBean) {
                            super.onResultOk(baseBean);
                            // The index is looked up again by identity because the list may have
                            // shifted while the request ran. The callback gets the index before
                            // removal; if the bean is gone, nothing happens. On error nothing
                            // beyond the base handling runs.
                            int index = getList().indexOf(bean);
                            if (index >= 0) {
                                if (iDeleteCommentSuc != null) {
                                    iDeleteCommentSuc.onSucess(index);
                                }
                                getList().remove(index);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onResultError(BaseBean baseBean) {
                            super.onResultError(baseBean);
                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * Holds one row's views. The fields are filled by ButterKnife.bind in the constructor, through
     * the generated ViewBinder for this class.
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
        RichText contentTxt;
        @Bind(R.id.photo_gridview)
        AtMostGridView photoGridview;
        @Bind(R.id.voice_txt)
        TextView voiceTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.delete_txt)
        TextView deleteTxt;
        @Bind(R.id.comment_listView)
        AtMostListView commentListView;
        @Bind(R.id.more_txt)
        TextView moreTxt;
        @Bind(R.id.good_txt)
        TextView goodTxt;
        @Bind(R.id.comment_top_text)
        TextView commentTopText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the URL of the voice comment the user tapped; the adapter does no playback itself.
     */
    public interface IPlayVoice {
        void play(String voiceUrl);
    }

    /**
     * Receives a parent row position when one of its replies is deleted, or a comment's index just
     * before it is removed from the list.
     */
    public interface IDeleteCommentSuc {
        void onSucess(int position);
    }

    public void setiPlayVoice(IPlayVoice iPlayVoice) {
        this.iPlayVoice = iPlayVoice;
    }

    public void setiDeleteCommentSuc(IDeleteCommentSuc iDeleteCommentSuc) {
        this.iDeleteCommentSuc = iDeleteCommentSuc;
    }

    public boolean isbPauseByCommentListern() {
        return bPauseByCommentListern;
    }

    public void setbPauseByCommentListern(boolean bPauseByCommentListern) {
        this.bPauseByCommentListern = bPauseByCommentListern;
    }
    /**
     * 主播禁言
     */
    public void getForbidState(final Context context, final int postion, final View view) {
        UserApi userApi = new UserApi();
        userApi.getForbidState(context, Constants.userMode.getId(), new CallBack<ForbidBean>(context) {
            @Override
            public void onResultOk(ForbidBean forbidBean) {
                super.onResultOk(forbidBean);
                if (forbidBean.getIfgag() == 1) {
                    DialogShow.showForbidDialog(context, forbidBean.getDes());
                } else
                    sendCommentEvent(postion);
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

    /**
     * Posts a CommentGetFirstEvent that carries the bean at the given position.
     */
    public void sendCommentEvent(int postion) {
        CommentBean.ConBean bean = getList().get(postion);
        CommentGetFirstEvent event = new CommentGetFirstEvent();
        event.setComment(bean);
        EventBus.getDefault().post(event);
    }
}
