/*
 * Shows a bottom-sheet dialog where the user picks a gift, a quantity and, when several are
 * offered, a recipient anchor, then sends it. initData reads the arguments packed by getInstance
 * and loads the gift list from GiftApi. Only after that response arrives does it wire the pager,
 * the page dots and the controls. The selected gift is found through the static
 * GiftConstant.point, which lives outside this class, so the same page/slot arithmetic runs both
 * when the list loads and when sending. Point-priced gifts are checked against the shown balance
 * and sent directly. "RMB" gifts first create an order, pass through WalletPayConfirmFragment and
 * are then sent with the returned trade id.
 */
package com.calvetia.reducefat.components.gift;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.ScreenUtils;
import com.hzlh.sdk.util.YTextWatcher;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.AnchorpersonListEntity;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.gift.GiftApi;
import com.calvetia.reducefat.Api.gift.GiftBean;
import com.calvetia.reducefat.Api.gift.GiftListBean;
import com.calvetia.reducefat.Api.gift.GiftOrderBean;
import com.calvetia.reducefat.Api.gift.GiftResultBean;
import com.calvetia.reducefat.Api.gift.ReqGiftAnchorBean;
import com.calvetia.reducefat.Api.gift.ReqGiftBean;
import com.calvetia.reducefat.Api.gift.ReqGiftSend;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.CommentRefreshEvent;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.Util;
import com.calvetia.reducefat.view.DialogShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "GiftFragment";
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.dot_layout)
    LinearLayout dotLayout;
    @Bind(R.id.score_txt)
    TextView scoreTxt;
    @Bind(R.id.min_txt)
    TextView minTxt;
    @Bind(R.id.num_edt)
    EditText numEdt;
    @Bind(R.id.plus_txt)
    TextView plusTxt;
    @Bind(R.id.num_layout)
    LinearLayout numLayout;
    @Bind(R.id.send_btn)
    Button sendBtn;
    @Bind(R.id.score_label_txt)
    TextView scoreLabelTxt;
    @Bind(R.id.ll_anchor)
    LinearLayout llAnchor;
    @Bind(R.id.tv_select_anchor)
    TextView tvSelectAnchor;
    /**
     * Optional callback told after each successful send; when it is null, no one is notified.
     */
    OnGiftSendListener giftSendListener;
    /**
     * Quantity to send, starting at 1. The text watcher set up in initView keeps it equal to the
     * number in numEdt.
     */
    private int num = 1;
    /**
     * Gifts from the list response, in server order. The pager shows them and sendGift indexes
     * into them, so the list stays empty until the request succeeds.
     */
    private List<GiftBean> dataList = new ArrayList<>();
    /**
     * Last list response. The pager callback rereads the alias, balance and count from it, and
     * send stores updated values in it.
     */
    private GiftListBean giftListBean;
    /**
     * Kept after an order is created so that send's onNull can dismiss it.
     */
    private WalletPayConfirmFragment confirmFragment;
    /**
     * Set in onAttach and used as the context everywhere, including onCreateDialog, which runs
     * after attach.
     */
    private Activity activity;
    /**
     * Recipient sent with each gift; it stays empty when no anchors were passed.
     */
    private ReqGiftAnchorBean reqGiftAnchorBean;
    private List<AnchorpersonListEntity> anchorpersonList;
    private static final int SDK_PAY_FLAG = 1;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound only after setContentView, since binding looks them up in the dialog's
        // content. initData must follow binding because it touches the bound views.
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_gift);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge at full screen width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ButterKnife.bind(this, dialog);
        initData();
        return dialog;
    }

    /**
     * Packs the arguments that initData and sendGift read later. The anchor list is cast to
     * Serializable, so the list passed in must be a serializable implementation.
     */
    public static GiftFragment getInstance(ReqGiftBean reqGiftBean, String broadcastId, List<AnchorpersonListEntity> anchorpersonList) {
        GiftFragment f = new GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", reqGiftBean);
        bundle.putString("broadcastId", broadcastId);
        bundle.putSerializable("anchorpersonList", (Serializable) anchorpersonList);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Sets up the anchor selector, then starts the asynchronous gift-list request. The pager, dots
     * and click listeners are created only inside its success callback, so the controls do nothing
     * until a response arrives.
     */
    private void initData() {
        String broadcastId = getArguments().getString("broadcastId");
        anchorpersonList = (List<AnchorpersonListEntity>) getArguments().getSerializable("anchorpersonList");
        reqGiftAnchorBean = new ReqGiftAnchorBean();
        // With no anchors, the selector keeps its layout state and reqGiftAnchorBean stays empty.
        // With exactly one, the selector is hidden and that anchor becomes the fixed recipient.
        if (anchorpersonList != null && anchorpersonList.size() > 0) {
            if (anchorpersonList.size() == 1) {
                tvSelectAnchor.setVisibility(View.GONE);
                llAnchor.setVisibility(View.GONE);
                reqGiftAnchorBean.setAnchorId(anchorpersonList.get(0).getAnchorpersonId());
                reqGiftAnchorBean.setAnchorName(anchorpersonList.get(0).getAnchorpersonName());
            } else {
                tvSelectAnchor.setVisibility(View.VISIBLE);
                llAnchor.setVisibility(View.VISIBLE);
                // Old children are cleared before one item is inflated per anchor, so child index
                // i always matches anchorpersonList index i. setAnchorInfo and handleItemClick
                // rely on this.
                llAnchor.removeAllViews();
                int padding = Util.dip2px(activity, 15);
                for (int i = 0; i < anchorpersonList.size(); i++) {
                    View item = View.inflate(activity, R.layout.gift_anchor_list_item, null);
                    item.setPadding(0, 0, padding, 0);
                    llAnchor.addView(item);
                }
                setAnchorInfo();
            }
        }
        new GiftApi().getGiftList(activity, UserInfo.getUser().getId(), broadcastId, new CallBack<GiftListBean>(activity) {
            @Override
            public void onResultOk(GiftListBean result) {
                super.onResultOk(result);
                giftListBean = result;
                // The list may be null; in that case dataList stays empty and the pager is still
                // built.
                if (result.getCon() != null) {
                    dataList.addAll(result.getCon());
                }
                if (result.getCon() != null && result.getCon().size() > 0) {
                    //显示当前选中礼品的信息
                    int index = GiftConstant.point.x * GiftConstant.PAGE_LENGTH + GiftConstant.point.y;
                    // Page x times PAGE_LENGTH plus slot y flattens the shared position, so page
                    // 1, slot 3 gives PAGE_LENGTH + 3. An index past the end skips the initial
                    // display, but the pager is still set up.
                    if (index < result.getCon().size()) {
                        setGiftLayoutContent(result.getCon().get(index).getPresentCost(), result.getIntegralAlias(), result.getIntegralBalance(), result.getPunishNum(), result.getCon().get(index).getPresentDes());
                        // For "RMB" gifts, the button text and hidden balance override what
                        // setGiftLayoutContent just set, so this block must stay after that call.
                        if(result.getCon().get(index).getPresentType().equals("RMB")){
                            sendBtn.setText("打赏");
                            scoreTxt.setVisibility(View.GONE);
                            scoreLabelTxt.setText("");
                        }
                    }
                }
                initView();
                // Each selection reported by the adapter reruns the same display logic, using the
                // saved response.
                GiftPagerAdapter adapter = new GiftPagerAdapter(activity, dataList, new GiftPagerAdapter.GiftListener() {
                    @Override
                    public void onGiftSelected(GiftBean giftBean) {
                        setGiftLayoutContent(giftBean.getPresentCost(), giftListBean.getIntegralAlias(), giftListBean.getIntegralBalance(), giftListBean.getPunishNum(), giftBean.getPresentDes());
                        if(giftBean.getPresentType().equals("RMB")){
                            sendBtn.setText("打赏");
                            scoreTxt.setVisibility(View.GONE);
                            scoreLabelTxt.setText("");
                        }
                    }
                });
                viewpager.setAdapter(adapter);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                // The base class handles the error itself; this override only adds a toast when
                // the device reports no connection.
                if (!NetWorkUtil.hasNet(activity)) {
                    YToast.shortToast(activity, "网络连接已断开");
                }
            }
        });
    }

    /**
     * Fills each inflated anchor item with a name and a circular avatar and makes it clickable.
     * Items missing from llAnchor are skipped.
     */
    private void setAnchorInfo() {
        for (int i = 0; i < anchorpersonList.size(); i++) {
            // Copied to a final local so each listener selects its own index.
            final int position = i;
            LinearLayout item = (LinearLayout) llAnchor.getChildAt(i);
            if (item != null) {
                TextView tvName = (TextView) item.findViewById(R.id.tv_name);
                ImageView ivHead = (ImageView) item.findViewById(R.id.iv_head);

                tvName.setText(anchorpersonList.get(i).getAnchorpersonName());
                YPic.with(activity).into(ivHead)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.default_no)
                        .load(anchorpersonList.get(i).getAnchorpersonPic());
                // Marks the first anchor as selected. It repeats on every pass with the same
                // effect, leaving anchor 0 as the default recipient.
                handleItemClick(0);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Records the chosen anchor in reqGiftAnchorBean and restyles every item. The chosen one gets
     * the yellow ring and gold name; the rest get a transparent background and brown name.
     * position must be a valid index of both anchorpersonList and llAnchor.
     */
    private void handleItemClick(int position) {
        reqGiftAnchorBean.setAnchorId(anchorpersonList.get(position).getAnchorpersonId());
        reqGiftAnchorBean.setAnchorName(anchorpersonList.get(position).getAnchorpersonName());
        for (int i = 0; i < anchorpersonList.size(); i++) {
            if (i == position) {
                llAnchor.getChildAt(i).findViewById(R.id.iv_head).setBackgroundResource(R.drawable.yellow_head_round_corner);
                ((TextView) llAnchor.getChildAt(i).findViewById(R.id.tv_name)).setTextColor(activity.getResources().getColor(R.color.bg_rank_gold));
            } else {
                llAnchor.getChildAt(i).findViewById(R.id.iv_head).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                ((TextView) llAnchor.getChildAt(i).findViewById(R.id.tv_name)).setTextColor(activity.getResources().getColor(R.color.font_brown));
            }
        }
    }

    /**
     * Switches the panel by the sign of presentCost. A positive cost shows the quantity controls
     * and the balance; a negative cost hides them and shows a label instead. A cost of "0" matches
     * neither branch and leaves the panel as it was.
     */
    private void setGiftLayoutContent(String presentCost, String integralAlias, String integralBalance, int punishNum, String moneyName) {
        if (Double.parseDouble(presentCost) > 0) {
            sendBtn.setText("赠送");
            scoreTxt.setVisibility(View.VISIBLE);
            numLayout.setVisibility(View.VISIBLE);
            scoreLabelTxt.setText("我的" + integralAlias + "：");
            scoreLabelTxt.setTextColor(activity.getResources().getColor(R.color.font_brown));
            scoreTxt.setText(integralBalance);
        } else if (Integer.parseInt(presentCost) < 0) {
            sendBtn.setText("发送");
            scoreTxt.setVisibility(View.GONE);
            numLayout.setVisibility(View.GONE);
            scoreTxt.setText(integralBalance);
            scoreLabelTxt.setTextColor(activity.getResources().getColor(R.color.broke_status_check_failed));
            // A punishNum of -1 means unlimited. Otherwise the label takes the form name,剩余N次,
            // which send later parses to update N.
            if (punishNum == -1) {
                scoreLabelTxt.setText(moneyName + ",不限次数");
            } else {
                scoreLabelTxt.setText(moneyName + ",剩余" + giftListBean.getPunishNum() + "次");
            }
        }
    }

    private void initView() {
        initDotLayout();
        sendBtn.setOnClickListener(this);//发送
        plusTxt.setOnClickListener(this);//+
        minTxt.setOnClickListener(this);//-
        numEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is reset to the minimum. That setText re-enters this watcher,
                // which parses the new text, so num is never parsed from an empty string.
                if (TextUtils.isEmpty(s.toString())) {
                    numEdt.setText(GiftConstant.GIFT_MIN_STRING);
                }
                num = Integer.parseInt(numEdt.getText().toString());
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Adds one dot per pager page. pageSize is the gift count divided by PAGE_LENGTH, rounded up,
     * so a list one item longer than a page gets two dots and an empty list gets none.
     */
    private void initDotLayout() {
        int pageSize = (int) Math.ceil(dataList.size() / (float) GiftConstant.PAGE_LENGTH);
        for (int i = 0; i < pageSize; i++) {
            ImageView dotImg = new ImageView(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(GiftConstant.DOT_SIZE),
                    ScreenUtils.dip2px(GiftConstant.DOT_SIZE));
            params2.setMargins(10, 0, 10, 0);
            dotImg.setLayoutParams(params2);
            dotLayout.addView(dotImg);
        }
        setDot(0);
        // Only page selection is handled; the highlighted dot follows the selected page.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets every dot to normal, then highlights the one at position. The loop runs to the gift
     * count, which is at least the dot count, so the null check skips indices beyond the last dot.
     * An out-of-range position likewise highlights nothing.
     */
    private void setDot(int position) {
        for (int i = 0; i < dataList.size(); i++) {
            ImageView imageView = (ImageView) dotLayout.getChildAt(i);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_gift_dot_normal);
            }
        }
        ImageView dotImg = (ImageView) dotLayout.getChildAt(position);
        if (dotImg != null) {
            dotImg.setImageResource(R.drawable.icon_gift_dot_selected);
        }
    }

    /**
     * Builds the request for the gift at the shared position. Nothing happens when the list is
     * empty or the index lies beyond it.
     */
    private void sendGift() {
        if (dataList.size() > 0) {
            int index = GiftConstant.point.x * GiftConstant.PAGE_LENGTH + GiftConstant.point.y;
            if (index >= dataList.size()) {
                return;
            }
            GiftBean presentInfo = dataList.get(index);
            //打赏
            if ("RMB".equals(presentInfo.getPresentType())) {
                presentInfo.setNum(String.valueOf(num));
            } else {
                presentInfo.setNum(String.valueOf(num));
                // The balance is read back from the displayed text, which send updates after each
                // success. With num 3, a cost of "10" and a shown balance of "25", 30 exceeds 25,
                // so the shortage dialog appears and nothing is sent.
                float score = Float.parseFloat(scoreTxt.getText().toString());
                if (num * Float.parseFloat(presentInfo.getPresentCost()) > score) {
                    DialogShow.giftNoScoreDialog(activity, presentInfo.getMoneyName());
                    return;
                }
            }
            ReqGiftSend send = new ReqGiftSend();
            send.setGiftInfo(presentInfo);
            // The gift request from the arguments and the current anchor choice travel with the
            // gift info.
            send.setReqGiftBean((ReqGiftBean) getArguments().getSerializable("gift"));
            send.setAnchorBean(reqGiftAnchorBean);
            // RMB gifts are paid before sending; other types are sent at once with an empty order
            // number.
            if ("RMB".equals(presentInfo.getPresentType())) {
                createOrder(send);
            } else {
                send(send, "");
            }
        }
    }

    /**
     * Posts the gift with an order number, which is empty for non-RMB gifts. Both the success and
     * error paths toast the server's description.
     */
    private void send(final ReqGiftSend send, String alipayOrderNo) {
        new GiftApi().sendGift(activity, send, alipayOrderNo, new CallBack<GiftResultBean>(activity) {
            @Override
            public void onResultError(GiftResultBean result) {
                super.onResultError(result);
                YToast.shortToast(activity, result.getDes());
            }

            @Override
            public void onResultOk(GiftResultBean result) {
                super.onResultOk(result);
                YToast.shortToast(activity, result.getDes());
                // Only "JF" gifts update local state. A visible balance means a paid gift, so the
                // new total is shown and stored; otherwise the count in the label is replaced.
                if ("JF".equals(send.getGiftInfo().getPresentType())) {
                    if (scoreTxt.getVisibility() == View.VISIBLE) {
                        scoreTxt.setText(result.getTotalIntegral());
                        giftListBean.setIntegralBalance(result.getTotalIntegral());
                        scoreLabelTxt.setText("我的" + send.getGiftInfo().getMoneyName() + "：");
                    } else {
                        String s = scoreLabelTxt.getText().toString();
                        if (s.contains("不限次数")) {
                            scoreLabelTxt.setText(s);
                        } else {
                            // N is read between 余 and 次, so the label must keep the form set by
                            // setGiftLayoutContent. For example, name,剩余3次 with a returned count
                            // of 2 becomes name,剩余2次; an unlimited label is left untouched.
                            String punishNum = s.substring(s.indexOf("余") + 1, s.indexOf("次"));
                            s = s.replace("剩余" + punishNum, "剩余" + result.getPunishNum());
                            scoreLabelTxt.setText(s);
                            giftListBean.setPunishNum(result.getPunishNum());
                        }
                    }
                    // Both events are posted with type 0 after every successful JF send.
                    CommentRefreshEvent commentRefreshEvent = new CommentRefreshEvent();
                    commentRefreshEvent.setType(0);
                    EventBus.getDefault().post(commentRefreshEvent);
                    GiftCommentEvent giftCommentEvent = new GiftCommentEvent();
                    giftCommentEvent.setType(0);
                    EventBus.getDefault().post(giftCommentEvent);
                } else if ("RMB".equals(send.getGiftInfo().getPresentType())) {
                }
                // The listener is called for every successful send, whatever the gift type.
                if (giftSendListener != null) {
                    giftSendListener.onSend(send);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                if (confirmFragment != null) {
                    confirmFragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Creates a payment order for an RMB gift, then shows a confirmation with the total. Only the
     * confirmation's success callback calls send, passing the trade id from the order; a failure
     * leaves the gift unsent.
     */
    private void createOrder(final ReqGiftSend send) {
        GiftBean bean = send.getGiftInfo();
        new GiftApi().createGiftOrder(activity, bean.getPresentCost(), bean.getPresentId(), bean.getPresentName(), bean.getNum(), new CallBack<GiftOrderBean>(activity) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(final GiftOrderBean result) {
                super.onResultOk(result);
                // The total is quantity times unit cost: a num of "2" and a cost of "5.5" give
                // 11.0 before formatting. The quantity was stored as a string in sendGift.
                String payMoney = FormatUtil.getFormatMoney(Integer.parseInt(send.getGiftInfo().getNum()) * Double.parseDouble(send.getGiftInfo().getPresentCost()));
                confirmFragment = WalletPayConfirmFragment.getInstance("红包礼品", payMoney, result.getAlipayOrderNo());
                confirmFragment.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
                    @Override
                    public void onSuccess() {
                        confirmFragment.dismissAllowingStateLoss();
                        send(send, result.getRewardAlipayTradeId());
                    }

                    @Override
                    public void onFail() {

                    }
                });
                // Shown through the activity's platform fragment manager, not a child manager of
                // this dialog.
                confirmFragment.show(activity.getFragmentManager(), "GIFT");
            }
        });
    }


    /**
     * Plus raises num by one while it is at most 999, so it stops at 1000; minus lowers it and
     * clamps it at GIFT_MIN. The minus icon takes its disabled look at the minimum and returns to
     * normal after any increment. Writing numEdt fires the watcher, which re-parses num from the
     * same text.
     */
    private void operateNum(boolean isPlus) {
        if (isPlus) {
            if (num <= 999) {
                num += 1;
                minTxt.setBackgroundResource(R.drawable.icon_gift_min);
            }
        } else {
            num -= 1;
            if (num <= GiftConstant.GIFT_MIN) {
                num = GiftConstant.GIFT_MIN;
                minTxt.setBackgroundResource(R.drawable.icon_gift_min_bad);
            }
        }
        numEdt.setText(String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        if (v == sendBtn) {
            // Fast repeated taps on send are ignored, so one tap leads to at most one request or
            // order.
            if (!Util.isFastDoubleClick()) {
                sendGift();
            }
        } else if (v == plusTxt) {
            operateNum(true);
        } else if (v == minTxt) {
            operateNum(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Resets the shared static position to the first slot of the first page. Otherwise the next
     * dialog would start from whatever position was last stored.
     */
    public void unBindFragment() {
        GiftConstant.point.set(0, 0);
    }

    public void setOnGiftSendListener(OnGiftSendListener listener) {
        giftSendListener = listener;
    }

    /**
     * Receives the full request after a successful send.
     */
    public interface OnGiftSendListener {
        void onSend(ReqGiftSend send);
    }
}
