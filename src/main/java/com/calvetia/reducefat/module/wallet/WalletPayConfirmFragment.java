/*
 * Shows a bottom-anchored confirmation dialog for an amount and description passed as arguments,
 * and runs an Alipay payment when the user confirms. getInstance packs tag, money and order into
 * the arguments bundle, and onAttach keeps the host activity, which onCreateDialog and pay both
 * use. A confirm click starts pay, which runs PayTask.payV2 on a worker thread and posts the
 * result map to mHandler. The handler then calls onSuccess or onFail on the listener set through
 * setOnPayResult. A zero or negative amount skips Alipay and reports success at once.
 */
package com.calvetia.reducefat.module.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.hzlh.sdk.util.YLog;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.gift.PayResult;

import java.util.Map;

/**
 * 支付确认
 */
public class WalletPayConfirmFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Message what-code that tags payment results posted from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.tag_txt)
    TextView tagTxt;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.close_img)
    ImageView closeImg;

    private Activity activity;

    /**
     * Optional listener; every callback site checks it for null, so a payment still runs when none
     * is set.
     */
    private OnPayResult onPayResult;


    /**
     * onAttach runs before the dialog is built, so activity is set here. Binding against the
     * dialog lets initView fill the views before the dialog is returned.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(activity, R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_pay_confirm);
        // Touches outside are ignored, so the close image is the on-screen way to dismiss.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ButterKnife.bind(this, mDialog);
        initView();
        return mDialog;
    }

    /**
     * Values go into the arguments Bundle so they are still there if the fragment is recreated.
     * money must parse as a double for pay; for example "0.00" takes the free path.
     */
    public static WalletPayConfirmFragment getInstance(String tag, String money, String order) {
        WalletPayConfirmFragment fragment = new WalletPayConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("money", money);
        bundle.putString("order", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * money appears twice: alone in moneyTxt and inside the button label. For example, money "9.9"
     * gives a button reading 确认支付9.9元.
     */
    private void initView() {
        tagTxt.setText("您即将支付：" + getArguments().getString("tag"));
        moneyTxt.setText(getArguments().getString("money"));
        submitBtn.setText("确认支付" + getArguments().getString("money") + "元");

        submitBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    YLog.i(payResult.toString());
                    // TextUtils.equals treats a null status as unequal, so a missing status ends
                    // in onFail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (null != onPayResult) {
                            onPayResult.onSuccess();
                        }
                    } else {
                        if (null != onPayResult) {
                            onPayResult.onFail();
                        }
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void setOnPayResult(OnPayResult onPayResult) {
        this.onPayResult = onPayResult;
    }

    /**
     * The amount check runs before any thread starts, so a free order never reaches Alipay.
     */
    private void pay(final Context context, final String orderInfo) {
        if (Double.parseDouble(getArguments().getString("money")) <= 0) {
            if (null != onPayResult) {
                onPayResult.onSuccess();
            }
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                // thread. The context must be an Activity for this cast to succeed.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                YLog.i(result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result map to mHandler so the result is handled on the handler's
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the dialog's views are gone. A later result still
        // reaches the handler, which only touches the listener.
        ButterKnife.unbind(this);
    }

    public interface OnPayResult {
        void onSuccess();

        void onFail();
    }

    @Override
    public void onClick(View v) {
        if (v == submitBtn) {
            // Each confirm tap starts a new pay call with the order string from the arguments.
            pay(activity, getArguments().getString("order"));
        } else if (v == closeImg) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // host's state has been saved.
            this.dismissAllowingStateLoss();
        }
    }
}
