/*
 * Shows a web page in a web view, with the address and header title taken from the intent. Tapping
 * the load-failure panel hides it and reloads the same address.
 */
package com.calvetia.reducefat.module.mine.setting.about;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.view.CommonWebView;

public class HelpActivity extends AppActivity implements View.OnClickListener {

    /**
     * LoadFram replaces both defaults with the intent extras, and an absent extra yields null.
     */
    private String url = com.brinonor.library.rx.net.NetManager.baseUrl("http://www.help.example/help/index.html");
    private String title = "使用帮助";

    private CommonWebView helpWeb;
    private LinearLayout load_fail_lly;

    @Override
    protected void InitView() {
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.help_activity);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(this);

        initHeader(title);

        helpWeb = (CommonWebView) findViewById(R.id.help_html);
        WebSettings setting = helpWeb.getSettings();
        // Page text is drawn one step larger than normal.
        setting.setTextSize(WebSettings.TextSize.LARGER);
        helpWeb.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_lly:
                // The panel is hidden before the retry load starts.
                load_fail_lly.setVisibility(View.GONE);
                helpWeb.loadUrl(url);
                break;
            default:
                break;
        }
    }
}
