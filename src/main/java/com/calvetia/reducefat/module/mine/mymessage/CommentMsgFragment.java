/*
 * Shows the user's comment messages in a pull-to-refresh list and lets them reply to one or open
 * the item it belongs to. Pulling down resets the page index and replaces the list, and pulling up
 * appends the next page until the server reports the last page. Tapping a row stores that row's
 * ids in fields and opens a bottom dialog. The dialog's reply button focuses the input and raises
 * the keyboard, and a global layout listener on the activity's content view then shows the input
 * bar, scrolls the tapped row above the keyboard, and clears the input when the keyboard closes.
 * Sending posts the text with the ids stored by the last tap, so a row must be tapped before a
 * reply can target anything.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.MyMessageBean;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.SendCommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.brokenews.BrokeNewsDetailActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.calvetia.reducefat.module.comment.CommentDetailActivity;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.Util;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 评论消息
 */

public class CommentMsgFragment extends AppFragment implements View.OnClickListener {

    /**
     * Host captured in onAttach and used as the context for the adapter, API calls, toasts and the
     * keyboard helpers; onAttach runs before onCreateView, so it is set before initView uses it.
     */
    private Activity activity;
    private ListView listView;
    private PtrClassicFrameLayout ptrFrameLayout;
    private CommentMsgAdapter commentMsgAdapter;
    /**
     * Backing list shared with the adapter. Refreshes clear it in place rather than replacing it,
     * so the adapter keeps the same reference.
     */
    private List<MyMessageBean.myMessageItem> commentList = new ArrayList<>();
    /**
     * Page requested next. It starts at 0, is reset to 0 on pull-down, and is advanced only when
     * the response's current page is below its total page.
     */
    private int commentMsgPageIndex = 0;
    private boolean isLastPage;
    private ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener;
    private AlertDialog dialog;
    private TextView tvEmpty;
    /**
     * Set by the pull direction before each request: true makes the response replace the list,
     * false appends to it. The first load from initView leaves it false, which appends to the
     * empty list.
     */
    private boolean isRefresh;
    /**
     * Row index of the last tap. The dialog buttons read commentList at this index, so it must
     * still point at the same row when they run.
     */
    private int clickPos;
    private String correlateId;
    private EditText editText;
    /**
     * The reply fields below are filled on each row tap and passed unchanged to sendComment when
     * the user sends.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private View layoutInput;
    private String beReplyCommentId;
    private String correlateType;
    /**
     * Screen Y of the tapped row's top, compared in the keyboard listener against the keyboard's
     * top edge to decide how far to scroll.
     */
    private int oldListY;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        setListenerToRootView();
        return view;
    }

    /**
     * Wires the list, the input bar and the pull handler, then starts the first page load. It must
     * finish before setListenerToRootView, whose listener uses layoutInput, editText and listView.
     */
    private void initView(View view) {
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        commentMsgAdapter = new CommentMsgAdapter(activity, commentList);
        listView.setAdapter(commentMsgAdapter);
        tvEmpty = ((TextView) view.findViewById(R.id.tv_empty));

        layoutInput = view.findViewById(R.id.layout_input);
        editText = (EditText) view.findViewById(R.id.et_input);
        view.findViewById(R.id.input_edittext_send).setOnClickListener(this);
        // Any touch on the area above the input bar hides the bar and the keyboard, and returning
        // true consumes the touch.
        view.findViewById(R.id.input_top_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        layoutInput.setVisibility(View.GONE);
                        InputMethodUtils.hide(activity);
                        break;
                }
                return true;
            }
        });
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load more is allowed only when the list cannot scroll further down.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // On the last page the pull-up is ended at once, so the indicator does not keep
                // spinning and no request is sent.
                if (isLastPage) {
                    ptrFrameLayout.refreshComplete();
                    YToast.shortToast(activity, getResources().getString(R.string.no_more_date_to_load));
                    return;
                }
                isRefresh = false;
                getCommentMsg();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down always restarts from page 0 and marks the response to replace the
                // current rows.
                isRefresh = true;
                commentMsgPageIndex = 0;
                getCommentMsg();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap while the dialog is still showing only closes it and leaves the stored
                // reply target unchanged.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    showDialog(commentList.get(position).getReplyContent());
                    clickPos = position;
                    correlateId = commentList.get(position).getCorrelateId();
                    // Without reply content, the reply targets the row's reply id with no user.
                    // Otherwise it targets the row's reply comment id and that row's reply user.
                    if (TextUtils.isEmpty(commentList.get(position).getReplyContent())) {
                        replyCommentId = commentList.get(position).getReplyId();
                        replyUserId = null;
                        replyUserName = null;
                    } else {
                        replyCommentId = commentList.get(position).getReplyCommentId();
                        replyUserId = commentList.get(position).getReplyUserId();
                        replyUserName = commentList.get(position).getReplyUserName();
                    }
                    beReplyCommentId = commentList.get(position).getReplyId();
                    correlateType = commentList.get(position).getCorrelateType();

                    // Records the row's top on screen, e.g. 1500, for the keyboard listener to
                    // compare against the keyboard top.
                    int[] Pos = {-1, -1};
                    view.getLocationOnScreen(Pos);
                    oldListY = Pos[1];
                }
            }
        });
        getCommentMsg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.input_edittext_send:
                // The keyboard is hidden before sending, and the layout listener then hides the
                // input bar and clears its text and hint.
                InputMethodUtils.hide(activity);
                publishToServer(editText.getText().toString());

                break;
            case R.id.tv_reply: {
                dismiss();
                // The hint names the tapped row's user. Raising the keyboard triggers the layout
                // listener, which reveals the input bar.
                editText.setHint("回复：" + commentList.get(clickPos).getReplyUserName());
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodUtils.toggle(activity);
            }
            break;
            case R.id.tv_look_comment: {
                dismiss();
                // Picks the destination from the row's correlate type: "11" opens the dynamic
                // detail, "12" the broke news detail, and any other value the comment detail keyed
                // by the reply comment id.
                if (commentList.get(clickPos).getCorrelateType().equals("11")) {
                    Intent intent = new Intent(activity, AnchorDynamicDetailActivity.class);
                    intent.putExtra("dynamicId", commentList.get(clickPos).getCorrelateId());
                    intent.putExtra("anchorId", UserInfo.getAnchorpersonUserId());
                    startActivity(intent);
                } else if (commentList.get(clickPos).getCorrelateType().equals("12")) {
                    Intent intent = new Intent(activity, BrokeNewsDetailActivity.class);
                    intent.putExtra("brokeId", commentList.get(clickPos).getCorrelateId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CommentDetailActivity.class);
                    intent.putExtra("id", commentList.get(clickPos).getReplyCommentId());
                    intent.putExtra("type", String.valueOf(commentList.get(clickPos).getCorrelateType()));
                    intent.putExtra("userId", UserInfo.getAnchorpersonUserId());
                    startActivity(intent);
                }
            }
            break;
            default:
                break;
        }
    }

    //获取评论消息
    private void getCommentMsg() {
        // Requests the page at commentMsgPageIndex. Both callbacks call refreshComplete, so the
        // pull indicator stops on either outcome.
        new MyMessageApi().getMyMessageList(activity, 1, UserInfo.getUser().getId(), UserInfo.getAnchorId(), commentMsgPageIndex, new CallBack<MyMessageBean>(activity) {
            @Override
            public void onResultOk(MyMessageBean result) {
                ptrFrameLayout.refreshComplete();
                if (isRefresh) {
                    commentList.clear();
                }
                // A null content list adds no rows but still runs the paging and empty-text
                // updates below.
                if (result.getCon() != null) {
                    commentList.addAll(result.getCon());
                }
                commentMsgAdapter.notifyDataSetChanged();
                // This toast shows only for a later page that comes back empty; an empty first
                // page instead shows the empty text further down.
                if (commentMsgPageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));
                }
                // Example: currentPage 2 of totalPage 3 advances the index. On page 3 of 3 the
                // index stays and further load more requests are not sent.
                isLastPage = result.getCurrentPage() >= result.getTotalPage();
                if (result.getCurrentPage() < result.getTotalPage()) {
                    commentMsgPageIndex++;
                }
                // The empty text depends on the whole list, not on this page, so an empty later
                // page keeps the earlier rows visible.
                if (commentList.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("暂无评论消息");
                }
            }

            // Here the list and page index are left as they were; only the indicator is stopped
            // and the empty text is updated from the current rows.
            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                if (commentList.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("暂无评论消息");
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call and stores it in dialog, which dismiss and the item click
     * listener check. setContentView is called after show, and the window is then set to full
     * width (-1 is MATCH_PARENT) and placed at the bottom.
     */
    public void showDialog(String sourceContent) {
        dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        View view = View.inflate(activity, R.layout.my_message_dialog, null);
        dialog.setContentView(view);
        // The look comment button and its divider show only when the row has reply content.
        if (TextUtils.isEmpty(sourceContent)) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_look_comment).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_look_comment).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_look_comment).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Clicks on the dialog's root reach onClick's default case and do nothing there.
        view.findViewById(R.id.dialog_layout).setOnClickListener(this);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = -1;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Tracks the keyboard state seen by the last layout pass, so the hide branch runs once per
     * close rather than on every layout.
     */
    boolean isOpened = false;//软键盘是否已打开
    /**
     * Root height recorded at the last keyboard-open pass. A change of exactly the navigation bar
     * height is treated as the bar appearing, not as a new keyboard, and does not cause a scroll.
     */
    int lastScreeHeight;

    //监听软键盘弹出隐藏事件
    public void setListenerToRootView() {
        final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Reads the system navigation bar height by resource name from the android package.
        final int navHeight = getResources().getDimensionPixelSize(
                getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        rootLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The content view's height is subtracted from the root view's height, and a gap
                // above 350 px is taken as the keyboard being up.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) {    //软键盘已开启
                    isOpened = true;
                    layoutInput.setVisibility(View.VISIBLE);
                    if (Math.abs(lastScreeHeight - activityRootView.getRootView().getHeight()) != navHeight) { //不是显示导航栏的变化
                        int itemHeight = Util.dip2px(activity, 80);
                        // Example: oldListY 1500, itemHeight 240 (80dp at 3x), keyboard top 1100.
                        // Since 1100 < 1740, it scrolls by 1500 + 240 - 1100 = 640 px over 1000 ms.
                        int keyboardTop = activityRootView.getRootView().getHeight() - heightDiff;
                        if ((keyboardTop < oldListY + itemHeight)) {
                            listView.smoothScrollBy(oldListY + itemHeight - keyboardTop, 1000);
                        }
                    }
                    lastScreeHeight = activityRootView.getRootView().getHeight();
                } else if (isOpened) {//软键盘已隐藏
                    // Clearing the text and hint on close drops any half-typed reply when the
                    // keyboard hides.
                    layoutInput.setVisibility(View.GONE);
                    editText.setText("");
                    editText.setHint("");
                    isOpened = false;
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(rootLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // The listener is registered on the activity's content view, which outlives this
        // fragment's views, so it is removed here to stop it from touching views that have been
        // destroyed.
        if (rootLayoutListener != null) {
            activity.getWindow().getDecorView().findViewById(android.R.id.content)
                    .getViewTreeObserver().removeGlobalOnLayoutListener(rootLayoutListener);
            rootLayoutListener = null;
        }
        super.onDestroyView();
    }

    private void publishToServer(String content) {
        // Blank or whitespace-only text is refused before any request is sent.
        if (TextUtils.isEmpty(content.trim())) {
            YToast.shortToast(activity, "评论不能为空");
            return;
        }
        // Sends the reply with the target ids, user and type stored by the last row tap, together
        // with the provider code constant.
        new CommentApi().sendComment(activity, "", "", content, correlateId, null,
                replyCommentId,
                replyUserId, replyUserName,
                "", HttpClentLinkNet.providerCode, correlateType, beReplyCommentId, "", "", "", new CallBack<SendCommentBean>(activity) {
            @Override
            public void onResultOk(SendCommentBean result) {
                super.onResultOk(result);
                YToast.shortToast(activity, result.getDes());
                // The input is cleared only on success; on error the text stays so the user can
                // send it again.
                editText.setText("");
            }

            @Override
            public void onResultError(SendCommentBean result) {
                super.onResultError(result);
                YToast.shortToast(activity, result.getDes());
            }
        });
    }
}
