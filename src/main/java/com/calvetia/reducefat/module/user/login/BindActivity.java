/*
 * Binds a phone number, and optionally a password, to the current account. This runs through a
 * chain of server callbacks: a registration-status check, sending an SMS code, checking the
 * entered code, and then the bind call. The "get code" view's tag gates requests: "1" means idle,
 * and the TextViewCounter listener sets "0" while a 60-second countdown runs and restores "1" when
 * it ends. The counter is resumed in onResume and stopped in onStop under the class name. finish()
 * is overridden, so both skipping and a successful bind open MainActivitys and hide the soft
 * keyboard.
 */
package com.calvetia.reducefat.module.user.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.TextViewCounter;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.bean.RegisterStatusBean;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.calvetia.reducefat.Api.sms.SMSType;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.util.InputMethodUtils;

import java.util.List;

public class BindActivity extends AppActivity implements View.OnClickListener{
	
	EditText bind_num_edit;
	EditText bind_code_edit;
	EditText bind_password_edit;
	ImageView bind_miwen;
	TextView bind_getCode;
	TextViewCounter counter;
	
	@Override
	protected void LoadFram() {
		setContentView(R.layout.bind_activity);
		// The skip action is wired only when the caller passes "showskip"; otherwise it is hidden
		// and never receives clicks.
		boolean showskip = getIntent().getBooleanExtra("showskip", false);
		initHeader("绑定手机");
		rightTxt.setText("跳过");
		if(showskip){
			rightTxt.setOnClickListener(this);
			rightTxt.setVisibility(TextView.VISIBLE);
		}else {
			rightTxt.setVisibility(TextView.GONE);
		}
		bind_num_edit = (EditText) findViewById(R.id.bind_num_edit);
		bind_code_edit = (EditText) findViewById(R.id.bind_code_edit);
		bind_password_edit = (EditText) findViewById(R.id.bind_password_edit);
		
		bind_getCode = (TextView) findViewById(R.id.bind_getCode);
		// Tag "1" means a code may be requested; the counter listener flips it to "0" during a
		// countdown.
		bind_getCode.setTag("1");
		bind_getCode.setOnClickListener(this);
		bind_miwen = (ImageView) findViewById(R.id.bind_miwen);
		// Tag "0" means the password is shown masked.
		bind_miwen.setTag("0");
		bind_miwen.setOnClickListener(this);
		findViewById(R.id.bind_commit).setOnClickListener(this);
		// The countdown lasts 60 * 1000 = 60000 ms; the class name passed here is the same key
		// handed to onCountStop.
		counter = new TextViewCounter(this, getClass().getName(), 60*1000L, listener);
	}

	@Override
	protected void InitView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_getCode:
			// Taps during a running countdown (tag "0") are ignored.
			if(bind_getCode.getTag().equals("1")){
				String phone = bind_num_edit.getText().toString();
				// Only the length is checked: the number must have exactly 11 characters.
				if(StringUtils.isEmpty(phone) || phone.length() != 11){
					Toast.makeText(this, "手机号码长度有误", Toast.LENGTH_LONG).show();
				}else{
					// Business type SMSType.BINDING_PHONE is used for sending the code and for checking it.
					checkRegisterStatus(SMSType.BINDING_PHONE,phone);
				}
			}
			
			break;
		case R.id.bind_miwen:
			if (bind_miwen.getTag().equals("0")) {
				bind_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				bind_miwen.setImageResource(R.drawable.bind_mingwen);
				bind_miwen.setTag("1");
			} else {
				bind_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				bind_miwen.setImageResource(R.drawable.bind_miwen);
				bind_miwen.setTag("0");
			}
			// Moves the cursor back to the end of the text after switching between masked and
			// plain display.
			bind_password_edit.setSelection(bind_password_edit.getText().length());
			break;
		case R.id.bind_commit:
			String phone = bind_num_edit.getText().toString();
			String password = bind_password_edit.getText().toString();
			if(StringUtils.isEmpty(phone) || phone.length() != 11){
				Toast.makeText(this, "手机号码长度有误", Toast.LENGTH_LONG).show();
				break;
			}
			// The password is optional: an empty field skips the format check and is later sent as
			// an empty string.
			if(password.length() > 0){
				if(!StringUtils.bPassword(password)){
					Toast.makeText(this, "密码为6-20位字母，数字或字符", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// The code must be exactly 6 characters; a successful checkSMS then triggers
			// AccountBind.
			if(bind_code_edit.getText().length() != 6){
				Toast.makeText(this, "验证码长度有误", Toast.LENGTH_SHORT).show();
				break;
			}
			checkSMS(SMSType.BINDING_PHONE, phone, bind_code_edit.getText().toString());
			break;
		// Reached only when the skip view was wired in LoadFram; the overridden finish() still
		// opens the main screen.
		case R.id.right_txt:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		counter.startCounterWithTimeLeft();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		counter.onCountStop(getClass().getName());
	}
	
	TextViewCounter.CounterListener listener =new TextViewCounter.CounterListener() {
		
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onFinish() {
			bind_getCode.setText("获取验证码");
			bind_getCode.setTag("1");
		}

		@Override
		public void onCount(long millisUntilFinished) {
			// Integer division truncates, e.g. 59500 ms remaining shows "59s".
			bind_getCode.setText(""+millisUntilFinished/1000 + "s");
			bind_getCode.setTag("0");
		}
	};
	
	private void checkRegisterStatus(String businessType,String phone) {
        // An empty response (onNull) and an object value of 1 both go on to send the SMS; any
        // other value shows the server's description and sends nothing.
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
                    YToast.shortToast(BindActivity.this, result.getDes());
                }
            }
        });

    }
	
	private void sendSMS(String businessType,String mobilNumber) {
        new SMSApi().sendSMS(this, businessType, mobilNumber, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(BindActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(BindActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button available.
                counter.startNewCounter();
            }
        });
    }
    
    private void checkSMS(String businessType,String mobilNumber,String randomCode) {
        new SMSApi().checkSMS(this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(this) {
            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(BindActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                // Only rt 0 (wrong code) and rt 2 (expired code) get a specific toast here; other
                // error codes show nothing from this callback.
                if (result.getRt() == 0) {
                    //验证码错误
                    Toast.makeText(BindActivity.this, "验证码错误，请重试...", Toast.LENGTH_LONG).show();
                } else if (result.getRt() == 2) {
                    //验证码失效
                    Toast.makeText(BindActivity.this, "验证码失效，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                //验证成功
                AccountBind(mobilNumber, bind_password_edit.getText().toString());
            }
        });
    }
    
    private void AccountBind(String mobile, String password) {
        // The bind targets the id of the user currently held in Constants.userMode.
        new UserApi().userBind(this, mobile, "", "", password, 0, Constants.userMode.getId(), new CallBack<LoginBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                Toast.makeText(BindActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNetError() {
                super.onNetError();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                Toast.makeText(BindActivity.this, "绑定手机号成功", Toast.LENGTH_LONG).show();
                List<UserMode> list = result.getCon();
                // The first returned UserMode replaces the global user and marks the app logged
                // in; with a null or empty list both stay unchanged, but the screen still closes.
                if(list != null && list.size() >0){
                	Constants.userMode = list.get(0);
                	Constants.isLogin = true;
                }
                BindActivity.this.finish();
            }
        });
    }
	
	@Override
	public void finish() {
		super.finish();
		Intent intent = new Intent(BindActivity.this, MainActivitys.class);
		intent.putExtra("TAG", "0");
		startActivity(intent);
		InputMethodUtils.hide(BindActivity.this);
	}


}
