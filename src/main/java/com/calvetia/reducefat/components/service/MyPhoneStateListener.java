/*
 * Pauses the shared XlPlayerService player when a call rings or is answered, and resumes it once
 * the line goes idle again. Playback resumes only if this listener paused it.
 */
package com.calvetia.reducefat.components.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.calvetia.reducefat.constant.PlayerConstant;

/**
 * 打电话类
 *
 */
public class MyPhoneStateListener extends PhoneStateListener {

    /**
     * Static, so the flag is shared by every listener instance. Set only when a ring or answer
     * interrupted active playback, and cleared after resuming, so an idle state without an earlier
     * interruption does nothing.
     */
    private static  boolean mResumeAfterCall = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            //挂断
            case TelephonyManager.CALL_STATE_IDLE:
                if (mResumeAfterCall) {
                    //来电，接通，挂断, 应该处于播放状态，
                    XlPlayerService.instance.mPlay(XlPlayerService.instance.getCurPlayUrl());
                    mResumeAfterCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: //接通
                if (XlPlayerService.instance.getState() == PlayerConstant.PLAY_STATUS_ON) {
                    XlPlayerService.instance.mPause();
                    mResumeAfterCall = true;
                }
                break;
            // Ringing and answering run the same check. On ring then answer, the second check sees
            // the player already paused and leaves the flag true.
            case TelephonyManager.CALL_STATE_RINGING: //来电
                if (XlPlayerService.instance.getState() == PlayerConstant.PLAY_STATUS_ON) {
                    XlPlayerService.instance.mPause();
                    mResumeAfterCall = true;
                }
                break;
            default:
                break;
        }
    }
}
