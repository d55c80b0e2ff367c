/*
 * Fills each row of a question list from a QARecommendBean and handles the row's taps. The
 * constructor gives YAdapter a binder that, for each position, reuses or creates a ViewHolder. It
 * shows or hides the answer list, image grid, voice clip and content, then fills the text fields.
 * Finally it uses enableView, isFee and the viewer's expert id to decide whether the answers or
 * the watch button show. Tapping the watch button either records a free watch through watchNotice
 * or starts a paid order through createOrder; a successful payment there calls payNotice, which
 * chains watchNotice. Both paths then unlock the item in the shared list and redraw.
 */
package com.calvetia.reducefat.module.qa.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.Api.qa.model.QARecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.module.qa.QAListAdapter;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.qa.expert.QAExpertMainActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;
import com.calvetia.reducefat.util.FormatUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.AtMostListView;

import java.util.HashMap;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Items live in the list returned by getList(). Every click and payment handler reads and edits
 * that list by the position captured at bind time, so that position must still point at the same
 * item when the handler runs.
 */
public class QAMainListAdapter extends YAdapter<QARecommendBean> {
    private HashMap<Integer, QAListAdapter> adapterHashMap = new HashMap<>();

    /**
     * Used for starting activities, toasts and network calls. createOrder later casts it to
     * FragmentActivity, so it must be one whenever a paid order is made.
     */
    private Context context;

    public QAMainListAdapter(Context context, List<QARecommendBean> dataList) {
        super(context, dataList, R.layout.qa_item_main_list, null);
        this.context = context;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                final QARecommendBean bean = getList().get(position);
                ViewHolder holder;
                // viewIsNull means the row view was just inflated, so a new holder binds its views
                // and is stored in the tag. A recycled row reuses the holder kept there.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }else {
                    holder = (ViewHolder) view.getTag();
                }

                // Rebind the answer list on every pass so recycled rows don't keep a previous item's answers
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    QAListAdapter qaListAdapter = new QAListAdapter(context, bean.getQaList(), true, bean.getExpertDelStatus());
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.listView.setAdapter(qaListAdapter);
                } else {
                    holder.listView.setVisibility(View.GONE);
                }

                // Follows the same pattern as the answer list: a new PicGridAdapter is made on
                // each bind, and the grid is hidden when the image list is null or empty.
                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picGridAdapter);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }

                // Only the visibility depends on the URL, and the duration text is written only
                // when a clip exists. Example: a duration of 12 is shown as 12S followed by a
                // double quote.
                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceLayout.setVisibility(View.GONE);
                } else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
                }

                // The listener is set on every bind, even when the voice layout is hidden, so it
                // always refers to the current bean. A tap posts the clip URL as a VoiceEvent on
                // the default EventBus.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceEvent event = new VoiceEvent();
                        event.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(event);
                    }
                });

                // Without content, the tag text gets a top margin of 10 times Screen.density
                // pixels, e.g. 20 at density 2.0. With content, the margin is zero. New
                // LayoutParams are set in both branches so a recycled row never keeps the other
                // case's margin.
                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.contentTxt.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int) (10 * Screen.density), 0, 0);
                    holder.tagTxt.setLayoutParams(lp);
                } else {
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent(), position);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    holder.tagTxt.setLayoutParams(lp);
                }

                // Money values pass through FormatUtil.getFormatMoney before the yuan suffix is
                // added. The watch price text set here may be replaced below by the free-watch
                // label.
                holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
                holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
                holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));
                holder.voicePriceTxt.setText(FormatUtil.getFormatMoney(bean.getMinCharge()) + "元围观一下");

                holder.expertNameTxt.setText(bean.getExpertName());
                holder.expertTagTxt.setText(bean.getClassifyName());
                holder.expertInfoTxt.setText(bean.getIntro());

                // This overrides the answer-list visibility set above. enableView 1 shows the
                // answers when there are any, unless the question is free (isFee 0) and the viewer
                // is not that expert; then the free watch button shows instead. Any other
                // enableView shows the watch button.
                if (bean.getEnableView() == 1) {
                    holder.seeAnswerLayout.setVisibility(View.GONE);
                    holder.listView.setVisibility(bean.getQaList() != null && bean.getQaList().size() > 0 ? View.VISIBLE : View.GONE);

                    if (bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()) {
                        holder.voicePriceTxt.setText("限时免费围观");
                        holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                        holder.listView.setVisibility(View.GONE);
                    }
                } else {
                    holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                    holder.listView.setVisibility(View.GONE);
                }

                // The test reads the bean captured at this bind, but the writes go through
                // getList().get(position). Both are the same item only while the list has not
                // changed since the bind.
                holder.seeAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no user session (Constants.userMode is null), the tap only opens
                        // phone login; the watch or order is not started after the login.
                        if (Constants.userMode == null) {
                            context.startActivity(new Intent(context, LoginByPhoneActivity.class));
                        }else {
                            // This is the same free test as in the bind rules. The server is told
                            // first, while the item still reads as free (watch type 0); then the
                            // local item is unlocked, marked paid, its watch count raised by one
                            // and redrawn.
                            if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()){
                                watchNotice(context, position);
                                getList().get(position).setEnableView(1);
                                getList().get(position).setIsFee(1);
                                int num = getList().get(position).getWatchNum();
                                getList().get(position).setWatchNum(num + 1);
                                notifyDataSetChanged();
                            }else {
                                // Every other case, including any enableView other than 1, costs
                                // money and goes through createOrder.
                                createOrder(context, position);
                            }
                        }
                    }
                });

                // Loads the expert avatar as a circle, with the default expert head as the
                // placeholder.
                YPic.with(context).into(holder.headImg).shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.qa_ic_expert_head_default).load(bean.getExpertIcon());

                holder.headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An expertDelStatus of 0 opens the expert's page, passing the expert id
                        // as the expertId extra. Any other value only shows a not-available toast.
                        if (bean.getExpertDelStatus() == 0) {
                            context.startActivity(new Intent(context, QAExpertMainActivity.class).putExtra("expertId", bean.getExpertId()));
                        } else {
                            YToast.shortToast(context,R.string.expert_not_available);
                        }
                    }
                });
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.tag_txt)
        TextView tagTxt;
        @Bind(R.id.voice_layout)
        LinearLayout voiceLayout;

        @Bind(R.id.question_time_txt)
        TextView questionTimeTxt;
        @Bind(R.id.question_price_txt)
        TextView questionPriceTxt;

        @Bind(R.id.pic_grid)
        GridView picGrid;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.expand_text_view)
        ExpandableTextView contentTxt;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;
        @Bind(R.id.voice_price_txt)
        TextView voicePriceTxt;
        @Bind(R.id.see_answer_voice_layout)
        LinearLayout seeAnswerVoiceLayout;
        @Bind(R.id.see_answer_layout)
        LinearLayout seeAnswerLayout;

        @Bind(R.id.expert_name_txt)
        TextView expertNameTxt;
        @Bind(R.id.expert_tag_txt)
        TextView expertTagTxt;
        @Bind(R.id.expert_info_txt)
        TextView expertInfoTxt;
        @Bind(R.id.head_img)
        ImageView headImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the payment dialog made for the latest successful order request. The success handler
     * dismisses the dialog through this field.
     */
    private WalletPayConfirmFragment payConfirmFragment;
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Asks the server for an order priced at the item's minCharge, for this user, expert and
     * question. On success it shows a WalletPayConfirmFragment with the service title, the
     * formatted amount and the order number from the reply. On a server error it toasts the
     * reply's description. Only a successful payment changes the item: payNotice is sent, the
     * dialog is dismissed, and the item is unlocked, marked paid, given one more watch and
     * redrawn. A failed payment changes nothing.
     */
    private void createOrder(Context context, final int position) {
        final QARecommendBean bean = getList().get(position);
        new QAApi().createOrder(context, UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()),
                bean.getExpertId(), bean.getQuestionId(), new CallBack<AlipayOrderBean>(context) {
            @Override
            public void onResultOk(AlipayOrderBean result) {
                super.onResultOk(result);
                payConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务",
                        FormatUtil.getFormatMoney(bean.getMinCharge()), result.getAlipayOrderNo());
                payConfirmFragment.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
                    @Override
                    public void onSuccess() {
                        payNotice(context, position);
                        payConfirmFragment.dismissAllowingStateLoss();
                        getList().get(position).setEnableView(1);
                        getList().get(position).setIsFee(1);
                        int num = getList().get(position).getWatchNum();
                        getList().get(position).setWatchNum(num + 1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                // The cast requires the adapter's context to be a FragmentActivity. Any other
                // Context fails here with a ClassCastException, after the order has already been
                // created on the server.
                payConfirmFragment.show(((FragmentActivity) context).getFragmentManager(), "QA");
            }

            @Override
            public void onResultError(AlipayOrderBean result) {
                super.onResultError(result);
                YToast.shortToast(context,result.getDes());
            }
        });
    }

    /**
     * Reports a payment for the item at its minCharge, with the fixed argument values shown. The
     * watch notice for the same position is sent only from an OK reply; a null reply just runs the
     * default handling.
     */
    private void payNotice(Context context, final int position) {
        QARecommendBean bean = getList().get(position);

        new QAApi().payNotice(context, "0", UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()),
                "1", "1", bean.getQuestionId(), new CallBack<BaseBean>(context) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        watchNotice(context, position);
                    }
                });
    }

    /**
     * Chooses the watch type from the item's flags at call time: enableView 1 with isFee 0 sends
     * 0, and anything else sends 1. Example: enableView 1 with isFee 1 sends 1, and enableView 0
     * sends 1 whatever isFee is. The reply is used only for the default handling.
     */
    private void watchNotice(Context context, final int position) {
        QARecommendBean bean = getList().get(position);
        boolean isFree = false;
        if (bean.getEnableView() == 1 && bean.getIsFee() == 0) {
            isFree = true;
        }
        new QAApi().watchNotice(context, UserInfo.getUser().getId(), bean.getQuestionId(), isFree ? String.valueOf(0) : String.valueOf(1), new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
            }
        });
    }
}
