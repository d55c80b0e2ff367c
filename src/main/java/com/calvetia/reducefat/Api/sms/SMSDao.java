/*
 * Contract for sending an SMS verification code to a phone number and for checking the code the
 * user entered.
 */
package com.calvetia.reducefat.Api.sms;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface SMSDao {
    /**
     * 发送短信验证码
     */
    void sendSMS(Context context, String businessType, String mobilNumber, CallBack callBack);

    /**
     * 校验短信验证码
     */
    void checkSMS(Context context, String businessType, String mobilNumber, String randomCode, CallBack callBack);

}
