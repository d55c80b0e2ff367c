/*
 * Sends an SMS verification code to a phone number through the SMS gateway, and checks the code
 * the user enters. Each method is one POST whose response is parsed into BaseBean and handed to
 * the caller's CallBack. Both methods build their parameters in an anonymous HttpMap.Action, tag
 * them with the fixed plantName "LTYT", and join smsBaseUrl with an endpoint path. Only sendSMS
 * adds a time-based token and an empty params value.
 */
package com.calvetia.reducefat.Api.sms;

import android.content.Context;

import com.brinonor.library.rx.net.NetManager;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.hzlh.sdk.util.Base64Encoder;
import com.hzlh.sdk.util.CryptUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SMSApi implements SMSDao {
    /**
     * Resolved once for each SMSApi instance and shared by both requests.
     */
    private String smsBaseUrl = NetManager.baseUrl("http://sms.example:8881/smsGateway");

    @Override
    public void sendSMS(Context context, final String businessType, final String mobilNumber, CallBack callBack) {
        // The arguments are declared final because the anonymous Action captures them.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("businessType", businessType);
                map.put("mobilNumber", mobilNumber);
                map.put("plantName", "LTYT");
                map.put("params", "");

                // token: AES of "LTYT_" + Base64 of the current minute
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dayStr = formatter.format(new Date());
                String encodeStr = "LTYT_" + Base64Encoder.encode(dayStr);
                String aesStr = CryptUtil.aesEncryptParameter(encodeStr);
                map.put("token", aesStr);

            }
        });
        YRequest.getInstance().post(context, smsBaseUrl + "/sms/sendVerificationCode", BaseBean.class, map, callBack);
    }

    @Override
    public void checkSMS(Context context, final String businessType, final String mobilNumber, final String randomCode, CallBack callBack) {
        // No token and no params key are added here, unlike in sendSMS.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("businessType", businessType);
                map.put("mobilNumber", mobilNumber);
                map.put("plantName", "LTYT");
                map.put("randomCode", randomCode);
            }
        });
        YRequest.getInstance().post(context, smsBaseUrl + "/sms/checkVerificationCode", BaseBean.class, map, callBack);

    }
}
