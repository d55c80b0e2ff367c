/*
 * Shows the user agreement page in a CommonWebView with its title in the header and text set one
 * step larger. A tap on the load-failure layout hides it and reloads the same address.
 */
package com.calvetia.reducefat.module.user.login;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.view.CommonWebView;

/**
 * 注册协议界面
 */
public class RegisterAgreementActivity extends AppActivity implements View.OnClickListener {
    /**
     * Used both for the first load and for every retry from the failure layout.
     */
    private String url = com.brinonor.library.rx.net.NetManager.baseUrl("http://admin.example/protocol.html");
    private String title = "用户协议";

    private CommonWebView helpWeb;
    private LinearLayout load_fail_lly;


    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.help_activity);
        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(this);
        initHeader(title);
        helpWeb = (CommonWebView) findViewById(R.id.help_html);
        WebSettings setting = helpWeb.getSettings();
        setting.setTextSize(WebSettings.TextSize.LARGER);
        helpWeb.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hiding the failure layout before reloading lets the web view show again.
            case R.id.load_fail_lly://加载失败点击重新加载
                load_fail_lly.setVisibility(View.GONE);
                helpWeb.loadUrl(url);
                break;
            default:
                break;
        }
    }


}
