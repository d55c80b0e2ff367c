/*
 * Collects a feedback message and sends it to the server with the user's id, or with the device's
 * MAC value when nobody is signed in. The text is kept in the uploadCon field between the click
 * handler and updateContent. A wait dialog is shown before the request and closed in each handled
 * callback, and success also closes the screen. The keyboard is shown when the view is set up and
 * hidden on pause.
 */
package com.calvetia.reducefat.module.mine.setting.about;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.service.ServiceApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.view.DialogShow;

/**
 * Registers this screen with the activity router under the feed_back route.
 */
@Router("feed_back")
public class FeedBackActivity extends AppActivity implements View.OnClickListener {
    private EditText msg = null;
    private ImageView back = null;
    private TextView summit = null;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.feedback);
        summit = (TextView) findViewById(R.id.send_message_btn);
        summit.setOnClickListener(this);
        msg = (EditText) findViewById(R.id.feedbackcontentet1);
        tvRemains = (TextView) findViewById(R.id.tv_remains);
        initHeader("意见反馈");
        // The remaining-length counter under the box is set up for 500 characters.
        StringUtils.showRemainsLength(msg, tvRemains, 500, 0);
    }

    @Override
    protected void InitView() {
        // 显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(msg, InputMethodManager.SHOW_FORCED);
    }

    private TextView tvRemains;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_message_btn:
                uploadCon = msg.getText().toString();
                // Text longer than 140 characters is cut to its first 140 before sending, so 200
                // typed characters send only the first 140.
                if (uploadCon.length() > 140) {
                    uploadCon = uploadCon.substring(0, 140);
                }
                // An empty box shows a prompt instead of sending.
                if (!StringUtils.isEmpty(uploadCon)) {
                    DialogUtils.showWaitDialog(this, "加载中...", -1L);
                    updateContent();
                } else {
                    YToast.shortToast(this, "请输入内容");
                }
                break;
        }
    }

    private String uploadCon;

    public void updateContent() {
        // The MAC value is used when no user is signed in or the user object is null.
        String userId = Constants.MAC;
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        }
        ServiceApi.getInstance().feedBack(this, uploadCon, userId, new CallBack<BaseBean>(this) {

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                // An empty reply counts as a failed send, and the screen stays open so the text
                // can be sent again.
                DialogShow.showMessage(FeedBackActivity.this, "发送失败，请重试");
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                DialogShow.showMessage(FeedBackActivity.this, "已收到，感谢您的反馈");
                FeedBackActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the currently focused view.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        // Closes any wait dialog left open by a request that has not yet returned, before the
        // activity goes away.
        DialogUtils.dismissDialog();
        super.onDestroy();
    }
}
