/*
 * Turns notification button broadcasts into player commands. It checks the action, reads the
 * action id extra, and calls the matching prev, next, play or pause method on the MyPlayer
 * singleton.
 */
package com.calvetia.reducefat.components.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvetia.reducefat.constant.NoticeConstant;
import com.calvetia.reducefat.module.play.MyPlayer;

public class NoticePlayBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only broadcasts carrying the notification's action are handled. Others are ignored.
        if (action.equals(NoticeConstant.INTENT_ACTION)) {
            // A missing extra reads as 0. An id matching no case does nothing.
            int actionId = intent.getIntExtra(NoticeConstant.TAG_ACTION_ID, 0);
            switch (actionId) {
                case NoticeConstant.ACTION_PREV_ID:
                    MyPlayer.getInstance(context).mPreSong();
                    break;
                case NoticeConstant.ACTION_NEXT_ID:
                    MyPlayer.getInstance(context).mNextSong();
                    break;
                case NoticeConstant.ACTION_PLAY_ID:
                    MyPlayer.getInstance(context).play();
                    break;
                case NoticeConstant.ACTION_PAUSE_ID:
                    MyPlayer.getInstance(context).mPause();
                    break;
            }
        }
    }
}
