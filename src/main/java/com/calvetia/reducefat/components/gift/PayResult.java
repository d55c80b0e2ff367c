/*
 * Picks the three known keys out of the result map returned by an Alipay payment call. A null map,
 * or a map missing a key, leaves the matching field null.
 */
package com.calvetia.reducefat.components.gift;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝同步返回的支付结果（PayTask.payV2 的返回值）：resultStatus 为 "9000" 表示支付成功，
 * result 是需要交给服务端验证的信息，memo 是说明。缺少的项为 null。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map returns at once, so all three fields stay null and getResultStatus() is not
        // "9000".
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored; a Map cannot hold one key twice, so each field is
        // set at most once.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", for example resultStatus={9000};memo={null};result={...}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
