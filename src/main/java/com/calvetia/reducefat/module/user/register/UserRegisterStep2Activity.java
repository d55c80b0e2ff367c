/*
 * Runs the second registration step: it sends an SMS code to a phone number and checks the code
 * the user types back. Tapping the resend control asks the server through checkRegisterStatus
 * whether the number may register; only then does sendSMS send the code. A successful send starts
 * a 60-second countdown, which a Timer drives through the Handler. Tapping the confirm button runs
 * checkSMS, and a match opens the profile screen through toStep3. The resend control's focusable
 * flag is the shared lock that keeps a new code from being sent while the countdown runs.
 */
package com.calvetia.reducefat.module.user.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.RegisterStatusBean;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.calvetia.reducefat.Api.sms.SMSType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.DialogUtils;
import com.calvetia.reducefat.view.DialogShow;

import java.util.Timer;
import java.util.TimerTask;

public class UserRegisterStep2Activity extends AppActivity implements View.OnClickListener {

	private EditText reg2_check_num, re_phones;
	/**
	 * reg2_check is both the resend button and the countdown label; its focusable flag is cleared
	 * in startCount and restored by the handler.
	 */
	private TextView reg_step2_but, reg2_check;

	@Override
	protected void InitView() {

	}

	@Override
	protected void LoadFram() {
		setContentView(R.layout.register_layout2);
		reg2_check_num = (EditText) findViewById(R.id.reg2_check_num);
		reg2_check = (TextView) findViewById(R.id.reg2_check);
		reg2_check.setOnClickListener(this);
		reg2_check.setFocusable(true);
		reg_step2_but = (TextView) findViewById(R.id.reg_step2_but);
		reg_step2_but.setOnClickListener(this);
		re_phones = (EditText) findViewById(R.id.re_phones);
		initHeader("注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_step2_but:
			if (reg2_check_num.getText() == null) {
				DialogShow.showMessage(this, "请输入验证码！");
				return;
			} else {
				final String checkNum = reg2_check_num.getText().toString();
				if (!StringUtils.isEmpty(checkNum)) {
					// The code is checked against whatever phone is in re_phones now, and a
					// passing check goes on through toStep3.
					checkSMS(SMSType.REGISTER, re_phones.getText().toString(), checkNum);
				} else {
					DialogShow.showMessage(this, "请输入验证码！");
				}
			}
			break;
		case R.id.reg2_check:
			// Focusable is false only between startCount and the handler's finish message, so taps
			// during the countdown just show a toast.
			if (reg2_check.isFocusable()) {
				if (re_phones.getText() == null) {
					DialogShow.showMessage(this, "请输入手机号！");
					return;
				} else {
					final String phone = re_phones.getText().toString();
					if (!StringUtils.isEmpty(phone)) {

						// Only the length is tested here: a 10-character entry stops at the toast,
						// while any 11-character entry goes on to checkRegisterStatus.
						if (StringUtils.isEmpty(phone) || !(phone.length() == 11)) {
							Toast.makeText(UserRegisterStep2Activity.this, "手机号码必须为11位数字", Toast.LENGTH_LONG).show();
							return;
						}else{
							checkRegisterStatus(SMSType.REGISTER, phone);
						}
					} else {
						DialogShow.showMessage(this, "请输入正确手机号！");
					}
				}
			} else {
				Toast.makeText(UserRegisterStep2Activity.this, "倒计时还未结束", Toast.LENGTH_LONG).show();
			}
			break;

		}

	}
	
	
	/**
	 * The wait dialog opens here but is not closed on the paths that go on to sendSMS (a result
	 * object of 1, or an empty response); sendSMS closes it instead. Any other result, and every
	 * error, closes it here and shows a message.
	 */
	private void checkRegisterStatus(final String businessType, final String phone) {
		DialogUtils.showWaitDialog(this, "发送中");
		new UserApi().getRegisterStatus(this, phone, new CallBack<RegisterStatusBean>(this) {
			@Override
			public void onNull() {
				super.onNull();
				sendSMS(businessType, phone);
			}

			@Override
			public void onResultOk(RegisterStatusBean result) {
				super.onResultOk(result);
				if (1 == result.getObject()) {
					sendSMS(businessType, phone);
				} else {
					DialogUtils.dismissDialog();
					YToast.shortToast(UserRegisterStep2Activity.this, result.getDes());
				}
			}

			@Override
			public void onNetError() {
				super.onNetError();
				DialogUtils.dismissDialog();
				Toast.makeText(UserRegisterStep2Activity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(RegisterStatusBean result) {
				super.onResultError(result);
				DialogUtils.dismissDialog();
				Toast.makeText(UserRegisterStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Every outcome closes the dialog opened by checkRegisterStatus, and only success starts the
	 * countdown, so after a failed send the resend control can still be used.
	 */
	private void sendSMS(final String businessType, final String mobilNumber) {
		new SMSApi().sendSMS(this, businessType, mobilNumber, new CallBack<BaseBean>(this) {
			@Override
			public void onNetError() {
				super.onNetError();
				DialogUtils.dismissDialog();
				Toast.makeText(UserRegisterStep2Activity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(BaseBean result) {
				super.onResultError(result);
				DialogUtils.dismissDialog();
				Toast.makeText(UserRegisterStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNull() {
				super.onNull();
				DialogUtils.dismissDialog();
			}

			@Override
			public void onResultOk(BaseBean result) {
				super.onResultOk(result);
				DialogUtils.dismissDialog();
				startCount();
			}
		});

	}

	/**
	 * No dialog is shown for this request; errors only show a toast, and success moves on to the
	 * next screen.
	 */
	private void checkSMS(final String businessType, final String mobilNumber, final String randomCode) {
		new SMSApi().checkSMS(this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(this) {
			@Override
			public void onNetError() {
				super.onNetError();
				Toast.makeText(UserRegisterStep2Activity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultError(BaseBean result) {
				super.onResultError(result);
				Toast.makeText(UserRegisterStep2Activity.this, result.getDes(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResultOk(BaseBean result) {
				super.onResultOk(result);
				toStep3();
			}

		});

	}

	/**
	 * Passes the phone as the "phone" extra, which UserRegisterStep4Activity reads as the account
	 * to register, and finishes this screen.
	 */
	public void toStep3() {
		Intent intent = new Intent(UserRegisterStep2Activity.this, UserRegisterStep4Activity.class);
		intent.putExtra("phone", re_phones.getText().toString());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and clearing queued messages keeps ticks from reaching the handler
		// after the views are gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Greys out and locks the resend control, replaces any running timer so that two countdowns
	 * never decrement count together, then ticks every 1000 ms starting at once.
	 */
	public void startCount() {
		reg2_check.setTextColor(getResources().getColor(R.color.c_999999));
		reg2_check.setFocusable(false);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Example: the first tick runs at once and makes count 59, so the label reads 59 right
		// after sending; about 59 seconds later a tick brings count to 0 and unlocks the control.
		count = 60;
		timer = new Timer();
		timer.schedule(new CountDownTask(), 0, 1000);
	}

	/**
	 * count is written on the Timer thread and read by the handler to build the label.
	 */
	private int count;
	private Timer timer;
	/**
	 * The Handler is created with the activity, so it handles messages on the main thread; timer
	 * ticks post to it rather than touching views. Message 210 refreshes the remaining seconds and
	 * 211 ends the countdown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 210) {
				reg2_check.setText(count + "秒后可重发");
			} else if (msg.what == 211) {
				reg2_check.setText("重发验证码");
				reg2_check.setFocusable(true);
				// Cancelling here stops ticks at zero; without it count would go negative and 210
				// messages would overwrite the resend label.
				timer.cancel();
			}
		}
	};

	public class CountDownTask extends TimerTask {
		@Override
		public void run() {
			count--;
			if (count == 0) {
				handler.sendEmptyMessage(211);
			} else {
				handler.sendEmptyMessage(210);
			}
		}
	}

}
