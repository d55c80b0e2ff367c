/*
 * Screen for editing an expert's profile. onCreate sets the layout and binds the views. initData
 * then reads name, icon, intro, detail and expertId from the starting intent, and initView shows
 * them, loading the icon as a circular image. Tapping the save view sends the current contents of
 * the info and intro fields, together with expertId, through QAApi.updateExpertInfo, and shows the
 * response's description as a toast. initData must run before initView because initView displays
 * the fields that initData fills.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

public class QAExpertEditActivity extends AppActivity implements View.OnClickListener{
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.intro_edt)
    EditText introEdt;
    @Bind(R.id.info_edt)
    EditText infoEdt;
    @Bind(R.id.num_txt)
    TextView numTxt;
    @Bind(R.id.save_txt)
    TextView saveTxt;
    @Bind(R.id.head_img)
    ImageView headImg;
    private String name;
    private String icon;
    private String intro;
    private String detail;
    private String expertId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_expert_edit);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        initHeader("个人资料");
        // The name is shown in a TextView rather than an edit field, and neither it nor the icon
        // is sent when saving.
        nameTxt.setText(name);
        introEdt.setText(intro);
        infoEdt.setText(detail);
        YPic.with(this)
                .into(headImg)
                .shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.shape_corner_round_gray)
                .load(icon);
        saveTxt.setOnClickListener(this);
    }

    private void initData() {
        name=getIntent().getStringExtra("name");
        icon=getIntent().getStringExtra("icon");
        intro=getIntent().getStringExtra("intro");
        detail=getIntent().getStringExtra("detail");
        expertId=getIntent().getStringExtra("expertId");
        StringUtils.showRemainsLength(infoEdt,numTxt,200,0);
    }
    private void updateExpertInfo(){
        // The info field's text is passed as the first argument and the intro field's text as the
        // third. Both are read at the moment save is tapped.
        new QAApi().updateExpertInfo(this,infoEdt.getText().toString(),expertId,introEdt.getText().toString(),
                new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                // On a null result only the base CallBack behaviour runs, and no toast is shown.
                super.onNull();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(QAExpertEditActivity.this,result.getDes());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This compares view references, so a click on any other view that has this listener does
        // nothing.
        if(v==saveTxt){//保存
            updateExpertInfo();
        }
    }
}
