/*
 * Lets the user enter an amount of a currency, a number of red packets and a name, then sends them
 * as a red packet for an anchor's broadcast. LoadFram reads the anchor, broadcast and currency
 * details from the launching Intent, fills the labels and adds text watchers to the three fields.
 * Each edit reruns setSendredpaperColor, which recolours the send button and stores "1" or "0" in
 * its tag. A click on the button goes through checkSendReadpaper, which checks that tag and the
 * parsed numbers before sendReadpaper calls the API. A successful send returns result code 888 to
 * the caller and closes the screen.
 */
package com.calvetia.reducefat.module.anchor.redpager;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YTextWatcher;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.redpaper.RedpaperApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.play.reply.MyRectangleView;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.util.InputMethodUtils;

public class SendRedpaperActivity extends AppActivity implements View.OnClickListener {
    MyRectangleView sendredpaper_send;
    /**
     * moneyCount is the available balance, kept as the raw extra string and only parsed as a long
     * when the user tries to send.
     */
    String anchorId, broadcastId, moneyName, moneyCount;
    EditText sendredpaper_moneyedit, sendredpaper_redpaperedit, sendredpaper_redpapername;
    private String anchorName, anchorIcon;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.sendredpaper);
        // All extras are read as strings. If moneyCount is missing or not a whole number, every
        // send attempt ends in the parse-failure toast in checkSendReadpaper.
        anchorId = getIntent().getStringExtra("anchorId");
        anchorName = getIntent().getStringExtra("anchorName");
        anchorIcon = getIntent().getStringExtra("anchorIcon");
        anchorId = getIntent().getStringExtra("anchorId");
        broadcastId = getIntent().getStringExtra("broadcastId");
        moneyName = getIntent().getStringExtra("moneyName");
        moneyCount = getIntent().getStringExtra("moneyCount");
        TextView sendredpaper_total = (TextView) findViewById(R.id.sendredpaper_total);
        sendredpaper_total.setText("可用" + moneyName + "数量：" + moneyCount);
        TextView sendredpaper_money = (TextView) findViewById(R.id.sendredpaper_money);
        sendredpaper_money.setText(moneyName + "数量");
        TextView sendredpaper_alias = (TextView) findViewById(R.id.sendredpaper_alias);
        sendredpaper_alias.setText(moneyName + "数需大于红包数 拼手气");
        sendredpaper_moneyedit = (EditText) findViewById(R.id.sendredpaper_moneyedit);

        sendredpaper_moneyedit.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Sets the normal text colour again, clearing the red that checkSendReadpaper sets
                // when the amount is too large.
                sendredpaper_moneyedit.setTextColor(getResources().getColor(R.color.c_535353));
                setSendredpaperColor();

            }
        });
        sendredpaper_redpaperedit = (EditText) findViewById(R.id.sendredpaper_redpaperedit);
        sendredpaper_redpaperedit.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the red that checkSendReadpaper sets when the packet count exceeds the
                // amount.
                sendredpaper_redpaperedit.setTextColor(getResources().getColor(R.color.c_535353));
                setSendredpaperColor();
            }
        });
        sendredpaper_redpapername = (EditText) findViewById(R.id.sendredpaper_redpapername);
        sendredpaper_redpapername.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The name field has no colour reset because no check ever turns it red; it only
                // affects whether the button is enabled.
                setSendredpaperColor();
            }
        });
        sendredpaper_send = (MyRectangleView) findViewById(R.id.sendredpaper_send);
        sendredpaper_send.setOnClickListener(this);
        // The tag works as the enabled flag: "0" until setSendredpaperColor sees all three fields
        // filled, so a click right after opening only shows the input toast.
        sendredpaper_send.setTag("0");
        initHeader("发红包");
        findViewById(R.id.header).setBackgroundColor(getResources().getColor(R.color.bg_red_paper));
        // rightTxt comes from the inherited header; its clicks reach onClick under the right_txt
        // id and open the history screen.
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("历史红包");
        rightTxt.setOnClickListener(this);
    }

    @Override
    protected void InitView() {

    }


    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.sendredpaper_send:
                checkSendReadpaper();
                break;
            case R.id.right_txt:
                // Only anchorId is passed, so the history screen is scoped to the anchor, not to
                // this broadcast.
                Intent intent = new Intent(this, RedpaperHistoryActivity.class);
                intent.putExtra("anchorId", anchorId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void setSendredpaperColor() {
        // The zero tests compare text, not numbers. For example, amount "5", count "0" and any
        // name fail, so the button turns grey with tag "0"; amount "5", count "2" and a name pass,
        // giving red with tag "1".
        if (sendredpaper_moneyedit.getText().length() > 0
                && !sendredpaper_moneyedit.getText().toString().equals("0")
                && sendredpaper_redpaperedit.getText().length() > 0
                && !sendredpaper_redpaperedit.getText().toString().equals("0")
                && sendredpaper_redpapername.getText().length() > 0) {
            sendredpaper_send.setRectangleColor(getResources().getColor(
                    R.color.bg_red_paper));
            sendredpaper_send.setTag("1");
        } else {
            sendredpaper_send.setRectangleColor(getResources().getColor(
                    R.color.bg_played));
            sendredpaper_send.setTag("0");
        }
        // The rectangle colour is drawn by the custom view itself, so it is redrawn explicitly
        // after the colour changes.
        sendredpaper_send.invalidate();

    }


    public void checkSendReadpaper() {
        // The numbers are only checked once the tag says all fields are filled.
        if (sendredpaper_send.getTag().equals("1")) {
            // If moneyCount or either field is not a whole number that fits in a long, parsing
            // throws. The exception is printed and a toast asks for valid input; nothing is sent.
            try {
                long total = Long.parseLong(moneyCount);
                long money = Long.parseLong(sendredpaper_moneyedit.getText().toString());
                long number = Long.parseLong(sendredpaper_redpaperedit.getText().toString());
                // Example: balance 100, amount 50, count 60. 50 does not exceed 100, but 60 > 50,
                // so the count field turns red and nothing is sent. With count 10 the request goes
                // out.
                if (money > total) {
                    sendredpaper_moneyedit.setTextColor(getResources()
                            .getColor(R.color.red));
                    YToast.shortToast(SendRedpaperActivity.this, "红包不足");
                } else if (number > money) {
                    sendredpaper_redpaperedit.setTextColor(getResources()
                            .getColor(R.color.red));
                    YToast.shortToast(SendRedpaperActivity.this, "红包数应大于发送人数");
                } else {
                    sendReadpaper();
                }
            } catch (Exception e) {
                e.printStackTrace();
                YToast.shortToast(SendRedpaperActivity.this, "请输入正确的红包金额名称以及个数");
            }
        } else {
            YToast.shortToast(SendRedpaperActivity.this, "请输入正确的红包金额名称以及个数");
        }
    }

    public void sendReadpaper() {
        InputMethodUtils.hide(this);
        DialogUtils.showWaitDialog(this, "正在加载...");
        // The amount, name and count are sent as the raw field text, not as the parsed longs.
        new RedpaperApi().sendRedpaper(this, anchorId,
                anchorIcon, anchorName, Constants.levelIcon, broadcastId, sendredpaper_moneyedit.getText().toString(),
                sendredpaper_redpapername.getText().toString(), sendredpaper_redpaperedit.getText().toString(), new CallBack<BaseBean>(SendRedpaperActivity.this) {
                    @Override
                    public void onResultOk(BaseBean object) {
                        super.onResultOk(object);
                        YToast.shortToast(SendRedpaperActivity.this, "发红包成功！");
                        // 888 tells the calling screen that a packet was sent.
                        setResult(888);
                        finish();
                    }

                    @Override
                    public void onResultError(BaseBean object) {
                        // On error or an empty response, the wait dialog opened in sendReadpaper
                        // is closed so the user can retry.
                        DialogUtils.dismissDialog();
                        YToast.shortToast(SendRedpaperActivity.this, object.getDes());
                        super.onResultError(object);
                    }

                    @Override
                    public void onNull() {
                        DialogUtils.dismissDialog();
                        super.onNull();
                    }
                });
    }

}
