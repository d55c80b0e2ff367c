/*
 * View holder for a question item whose six package-visible fields QAHolder$$ViewBinder fills by
 * id; it declares no constructor or bind call, so a caller must bind it.
 */
package com.calvetia.reducefat.module.qa;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvetia.reducefat.R;

public class QAHolder {

    @Bind(R.id.expert_name_txt)
    TextView expertNameTxt;
    @Bind(R.id.expert_tag_txt)
    TextView expertTagTxt;
    @Bind(R.id.expert_info_txt)
    TextView expertInfoTxt;
    @Bind(R.id.tag_txt)
    TextView tagTxt;
    @Bind(R.id.voice_layout)
    LinearLayout voiceLayout;
    @Bind(R.id.pic_grid)
    GridView picGrid;
}
