// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): written from the app's calls, not from the library's source.
// PAYMENT STAND-IN: no payment can be made here. payV2 always answers UNPAID: resultStatus "6001"
// (the order was not paid; the payer left the payment). No order is ever reported as paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Result status meaning "not paid, cancelled by the payer". */
    static final String STATUS_NOT_PAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called off the main thread with the signed order string. Opens nothing and returns the
     * unpaid result at once, with the usual keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "支付服务在此不可用，订单未支付");
        return result;
    }
}
