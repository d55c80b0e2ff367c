/*
 * Screen for asking a question and setting its price. The price is a threshold, taken from the
 * chosen expert or the platform config, plus an optional extra amount from the add-money grid;
 * each callback updates its part and calls setQuestionCharge to recompute totalCharge. The
 * question is typed in a ReplyFragment opened from the input area and sent by the submit button. A
 * QAEvent of type "0" then opens wallet payment for totalCharge, and a successful payment is
 * reported to the server before the screen closes. totalCharge and expertId are static, so they
 * keep their last values between instances until initView and setQuestionCharge set them again.
 */
package com.calvetia.reducefat.module.qa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAConfigBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.constant.AppConfig;
import com.calvetia.reducefat.module.play.reply.ReplyFragment;
import com.calvetia.reducefat.module.qa.event.QAEvent;
import com.calvetia.reducefat.module.qa.event.ReplyHideEvent;
import com.calvetia.reducefat.module.qa.expert.QAExpertListAdapter;
import com.calvetia.reducefat.module.wallet.WalletPayConfirmFragment;
import com.calvetia.reducefat.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QAAskActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.expert_listView)
    ListView expertListView;
    @Bind(R.id.least_price_txt)
    TextView leastPriceTxt;
    @Bind(R.id.price_gridView)
    GridView priceGridView;
    @Bind(R.id.price_txt)
    TextView priceTxt;
    @Bind(R.id.submit_txt)
    TextView submitTxt;
    @Bind(R.id.input_txt)
    TextView inputTxt;
    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;

    private QAExpertListAdapter expertAdapter;
    private QAAddMoneyAdapter addMoneyAdapter;

    private List<QAExpertBean> expertList = new ArrayList<>();
    private List<Double> addMoneyList = new ArrayList<>();


    /**
     * Threshold plus extra amount, e.g. an expert minimum of 30 plus the +20 tag gives 50.0; only
     * setQuestionCharge rewrites it.
     */
    public static double totalCharge = 0.0;
    private double expertCharge;
    /**
     * Amounts for the add-money grid in order; the final 0 fills the adapter's last slot, which
     * shows the custom-amount field instead of a tag.
     */
    private int[] addMoneyInts = new int[]{5, 10, 20, 50, 200, 0};
    private double extraCharge = 0.0;
    private boolean checkable = false;
    private ReplyFragment replyFragment;
    private WalletPayConfirmFragment walletPayConfirmFragment;
    /**
     * "0" stands for no expert chosen, with the platform threshold in use; getLeastPrice applies
     * the config price only while it is "0".
     */
    public static String expertId = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_activity_ask);
        ButterKnife.bind(this);
        // Views must be bound before initView uses them, and initView must build addMoneyAdapter
        // before initData fills it.
        initView();
        initData();
    }

    private void initView() {
        initHeader("提问");
        expertCharge = AppConfig.qaPlatformPrice;
        // Expert selection is enabled unless the caller passes false; a missing or empty expertId
        // falls back to "0".
        checkable = getIntent().getBooleanExtra("checkable", true);
        expertId = getIntent().getStringExtra("expertId");
        if (TextUtils.isEmpty(expertId)) {
            expertId = "0";
        }

        String content = "门槛价：" + FormatUtil.getFormatMoney(expertCharge) + "元";
        leastPriceTxt.setText(content);
        setQuestionCharge();

        expertAdapter = new QAExpertListAdapter(this, expertList, expertId, checkable, new QAExpertListAdapter.OnExpertSelectedListener() {
            @Override
            public void onExpertSelected(QAExpertBean expertBean) {
                // A null bean means the expert was deselected, so the platform threshold and id
                // "0" come back.
                if (expertBean == null) {
                    expertCharge = AppConfig.qaPlatformPrice;
                    expertId = "0";
                } else {
                    expertCharge = expertBean.getMinCharge();
                    expertId = expertBean.getExpertId();
                }
                String content = "门槛价：" + FormatUtil.getFormatMoney(expertCharge) + "元";
                leastPriceTxt.setText(content);
                setQuestionCharge();
            }
        });
        expertListView.setAdapter(expertAdapter);


        // extraCharge follows the grid: a tag amount, a typed amount, or 0 after deselecting.
        addMoneyAdapter = new QAAddMoneyAdapter(this, addMoneyList, new QAAddMoneyAdapter.OnChargeChangeListener() {
            @Override
            public void onChangeChange(Double money) {
                extraCharge = money;
                setQuestionCharge();
            }
        });

        priceGridView.setAdapter(addMoneyAdapter);

        submitTxt.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
    }

    private void initData() {

        for (int amount : addMoneyInts) {
            addMoneyAdapter.getList().add((double) amount);
        }
        // The refresh after adding the six amounts is what seeds the adapter's selection flags.
        addMoneyAdapter.notifyDataSetChanged();

        getLeastPrice();

        getExpertList();
    }

    @Subscribe
    public void onEvent(QAEvent event) {
        // Only events whose type is "0" open payment; the dialog shows totalCharge as formatted at
        // event time, together with the event's order number.
        if (String.valueOf(0).equals(event.getType())) {
            walletPayConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务", FormatUtil.getFormatMoney(totalCharge), event.getOrderNo());
            walletPayConfirmFragment.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
                @Override
                public void onSuccess() {
                    // On success the server is notified, the dialog closed, the reply fragment
                    // detached and the prompt reset; payNotice finishes the activity once its
                    // request returns. This relies on replyFragment, which is only created after
                    // the input area has been tapped.
                    payNotice(event.getQuestionId());
                    walletPayConfirmFragment.dismissAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction().detach(replyFragment).commitAllowingStateLoss();
                    inputTxt.setText("请输入问题");
                }

                @Override
                public void onFail() {

                }
            });
            // The payment dialog goes on the platform fragment manager, while the reply fragment
            // lives in the support manager.
            walletPayConfirmFragment.show(getFragmentManager(), "QA");
        }
    }

    @Subscribe
    public void onEvent(ReplyHideEvent event) {
        // When the reply fragment hides, the prompt text shows whether a question has been typed.
        if (event.isContentEmpty()) {
            inputTxt.setText("请输入问题");
        } else {
            inputTxt.setText("修改问题");
        }
    }

    /**
     * 获取门槛价
     */
    private void getLeastPrice() {
        new QAApi().getQAConfig(this, new CallBack<QAConfigBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAConfigBean result) {
                super.onResultOk(result);
                for (int i = 0; i < result.getCon().size(); i++) {
                    // Only config entries of type 4 set the threshold, and parseDouble throws on a
                    // non-numeric value. The shared AppConfig value is updated too; the screen's
                    // threshold only while no expert is chosen (a chosen expert's own price stays).
                    if (result.getCon().get(i).getType() == 4) {
                        AppConfig.qaPlatformPrice = Double.parseDouble(result.getCon().get(i).getValue());
                        if (!"0".equals(expertId)) {
                            continue;
                        }
                        expertCharge = AppConfig.qaPlatformPrice;
                        String content = "门槛价：" + FormatUtil.getFormatMoney(expertCharge) + "元";
                        leastPriceTxt.setText(content);
                        setQuestionCharge();
                    }

                }

            }
        });
    }

    /**
     * 支付成功通知后台
     */
    private void payNotice(String id) {
        // The amount sent is String.valueOf(totalCharge), e.g. "50.0", not the formatted text; the
        // activity finishes on both an empty and an OK result, but only the OK result shows the
        // success toast.
        new QAApi().payNotice(this, "1", UserInfo.getUser().getId(), String.valueOf(totalCharge), "1", "1", id, new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                finish();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(QAAskActivity.this, "提问成功，请等待专家回答");
                finish();
            }
        });
    }

    private void setQuestionCharge() {
        // Called after every change to either part so the shown price and totalCharge stay in
        // step.
        totalCharge = expertCharge + extraCharge;
        String content = "价值：" + FormatUtil.getFormatMoney(totalCharge) + "元";
        priceTxt.setText(content);
    }

    /**
     * 获取专家信息
     */
    private void getExpertList() {
        new QAApi().getExpertList(this, new CallBack<QAExpertListBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAExpertListBean result) {
                super.onResultOk(result);
                // Experts are appended, not replaced, and the list refreshes even when the
                // response has none.
                if (result.getCon() != null) {
                    expertAdapter.getList().addAll(result.getCon());
                }
                expertAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public String getTotalMoney() {
        return String.valueOf(totalCharge);
    }

    @Override
    public void onClick(View v) {
        if (v == inputLayout) {
            // The existing fragment is reused while it is still added; otherwise a new one is
            // created before being placed in fragment_layout.
            if (replyFragment == null || !replyFragment.isAdded()) {
                replyFragment = ReplyFragment.getInstance("", String.valueOf(0), false);

            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, replyFragment)
                    .show(replyFragment)
                    .commitAllowingStateLoss();
        } else if (v == submitTxt) {
            // Submitting before the input area was ever tapped only shows an empty-content toast,
            // since no reply fragment exists yet.
            if (replyFragment != null) {
                replyFragment.sendComment();
            } else {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
