/*
 * Shows the user's score page as a web page loaded from the server, with a question icon in the
 * header that opens the score rules screen. The page can call back into the app through a
 * JavaScript bridge named control, which opens the score record list.
 */
package com.calvetia.reducefat.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YLog;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.view.CommonWebView;

public class WalletScoreActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.webView)
    CommonWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_score_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("我的" + Constants.scoreName);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.wallet_ic_question);
        rightImg.setOnClickListener(this);
        // Registered before loadUrl so the control object is already there when the page's script
        // first runs.
        webView.addJavascriptInterface(new JsInteration(), "control");
        // The query carries a fixed providerCode of 3010 and the current user's id.
        webView.loadUrl(HttpClentLinkNet.BaseAddr + "/appUser/integral?providerCode=3010" + "&userId=" + UserInfo.getUser().getId() );
        YLog.i("url===" + webView.getUrl());
    }

    @Override
    public void onClick(View v) {
        if (v == rightImg) {
            startActivity(WalletScoreRuleActivity.class);
        }
    }

    /**
     * h5交互
     */
    private class JsInteration {
        /**
         * 跳转到明细页
         */
        @JavascriptInterface
        public void gotoIntegral() {
            // Exposed to the page's script as control.gotoIntegral().
            startActivity(WalletScoreRecordActivity.class);
        }
    }
}
