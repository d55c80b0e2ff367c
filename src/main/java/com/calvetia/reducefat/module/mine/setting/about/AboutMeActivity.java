/*
 * Shows the app's version and company text and offers two actions: a version check against the
 * server and a help page. The version name read from the package manager is kept in a field and
 * later handed to the update comparison, so a failed lookup leaves it null. Help opens
 * HelpActivity with the "url" and "title" extras that it reads.
 */
package com.calvetia.reducefat.module.mine.setting.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.service.ServiceApi;
import com.calvetia.reducefat.Api.service.UpdateBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.UpdateUtil;

public class AboutMeActivity extends AppActivity implements
        View.OnClickListener {
    private TextView s_ver = null;
    private PackageInfo info = null;
    private String version = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_index_1:
                // The update request is sent only when a network is present; otherwise a short
                // toast is shown instead.
                if (!NetWorkUtil.hasNet(this)) {
                    YToast.shortToast(this, "网络异常!");
                } else {
                    sendVersionReq();
                }
                break;
            case R.id.about_index_3:
                Intent temp = new Intent(this, HelpActivity.class);
                // HelpActivity loads whatever address arrives in this extra, so both keys must
                // match the names it reads.
                temp.putExtra("url", com.brinonor.library.rx.net.NetManager.baseUrl("http://www.help.example/help/andr/"));
                temp.putExtra("title", "使用帮助");
                startActivity(temp);
                break;
        }
    }

    @Override
    protected void InitView() {
        initHeader("关于脂舍家");
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.aboutme);
        TextView tvCompany = (TextView) findViewById(R.id.tv_company);
        findViewById(R.id.about_index_1).setOnClickListener(this);
        findViewById(R.id.about_index_3).setOnClickListener(this);
        try {
            // On failure info stays null, and the version label keeps its layout text.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        s_ver = (TextView) findViewById(R.id.s_ver);
        if (info != null) {
            version = info.versionName;
            // A versionName of 2.1.0 shows as V2.1.0.
            s_ver.setText("V" + version);
        }
        tvCompany.setText(getString(R.string.company));
    }

    /* 发送版本请求 */
    public void sendVersionReq() {
        // The wait dialog is closed in both handled callbacks, for a result and for an empty
        // reply.
        DialogUtils.showWaitDialog(this, "加载中...", -1L);
        // The versionFlag preference is reset to false before every check.
        SharePreferenceDataUtil.setSharedBooleanData(this, "versionFlag", false);
        ServiceApi.getInstance().getUpdateInfo(this, new CallBack<UpdateBean>(this) {
            @Override
            public void onResultOk(UpdateBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // Passes the stored version, two true flags and the server's object to UpdateUtil
                // for the comparison.
                UpdateUtil.compareToVersion(AboutMeActivity.this, version, true, true, result.getObj());
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                // An empty reply is taken to mean that no newer version exists.
                Toast.makeText(AboutMeActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
