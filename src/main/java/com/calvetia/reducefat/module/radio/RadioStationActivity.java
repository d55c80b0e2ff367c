/*
 * Opens a radio station screen from the launching Intent's name, station id, broadcast id and
 * stream URL, sets the header title, and puts a RadioStationFragment built from these values into
 * frame_layout. Constants.clickTab is cleared first, so track changes are handled as coming from
 * this station screen and not from a top-level tab.
 */
package com.calvetia.reducefat.module.radio;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.view.PlayBtnView;

public class RadioStationActivity  extends AppActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_station);
        String radioName = getIntent().getStringExtra("radioName");
        String radioStationId = getIntent().getStringExtra("radioStationId");
        String broadcastId = getIntent().getStringExtra("broadcastId");
        String playUrl = getIntent().getStringExtra("playUrl");
        initHeader(radioName);
        Constants.clickTab = false;//不是一级栏目切歌 二为电台切歌
        // Passed as the interactive model item id together with an empty string for the argument
        // before it.
        String interactiveModelItemId = "-1";
        RadioStationFragment radioStationFragment =RadioStationFragment.newInstance(false,radioStationId,radioName,broadcastId,playUrl,"",interactiveModelItemId);
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of losing it on restore.
        fm.beginTransaction().replace(R.id.frame_layout, radioStationFragment).commitAllowingStateLoss();
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
    }
}
