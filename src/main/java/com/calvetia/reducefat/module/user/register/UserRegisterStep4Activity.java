/*
 * Runs the final registration step: it collects nickname, password, gender and contact for the
 * phone passed in from the SMS step, then registers the account. On success it records the login,
 * opens the main screen and chains callbacks: it fetches the profile, logs into the NetEase IM
 * service when the profile carries IM credentials, and loads the user level. The IM login
 * callbacks are the calls that finish this screen. Back navigation, from the header arrow or the
 * hardware key, reopens the SMS step instead of simply closing.
 */
package com.calvetia.reducefat.module.user.register;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserLevelBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.events.PensonInfoEvent;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.util.InputMethodUtils;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.greenrobot.eventbus.EventBus;

public class UserRegisterStep4Activity extends AppActivity implements View.OnClickListener {
	private EditText nickName, reg4_contact;
	private EditText passWord;
	private ImageView man, woman, pass_see;
	/**
	 * sex stays "-1" until a gender icon is tapped, and that value is sent to register as is; a
	 * tap sets "0" for man or "1" for woman.
	 */
	private String sex = "-1";
	private String phone;
	private boolean is_pass_see = false;

	@Override
	protected void InitView() {

	}

	@Override
	protected void LoadFram() {
		setContentView(R.layout.register_layout4);
		// This screen has no phone field; the number comes only from the "phone" extra.
		phone = getIntent().getStringExtra("phone");
		nickName = (EditText) findViewById(R.id.reg4_name);
		passWord = (EditText) findViewById(R.id.reg4_password);
		
		findViewById(R.id.reg_step4_but).setOnClickListener(this);
		man = (ImageView) findViewById(R.id.man);
		man.setOnClickListener(this);
		woman = (ImageView) findViewById(R.id.woman);
		woman.setOnClickListener(this);
		pass_see = (ImageView) findViewById(R.id.pass_see);
		pass_see.setOnClickListener(this);
		reg4_contact = (EditText) findViewById(R.id.reg4_contact);
		initHeader("填写资料");
		backImg.setOnClickListener(this);

		// Applies the initial state so the password starts masked and the eye icon matches it.
		setPassOpen();
		StringUtils.limitEditLength(this, nickName, 32, getString(R.string.name_length_out_of_range));
	}

	private void setSex() {
		// Any value other than "0" highlights woman; setSex runs only after a tap, so the "-1"
		// default never reaches it.
		if (sex.equals("0")) {
			man.setImageResource(R.drawable.man_yes);
			woman.setImageResource(R.drawable.woman_no);
		} else {
			man.setImageResource(R.drawable.man_no);
			woman.setImageResource(R.drawable.woman_yes);
		}
	}
	
	private void setPassOpen() {
		if (is_pass_see) {
			passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			pass_see.setImageResource(R.drawable.bind_mingwen);
		} else {

			passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pass_see.setImageResource(R.drawable.bind_miwen);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow opens a new SMS-step screen and finishes this one, the same as the
		// hardware back key in onKeyDown.
		case R.id.back_img:
			Intent intentRegist = new Intent(UserRegisterStep4Activity.this, UserRegisterStep2Activity.class);
			startActivity(intentRegist);
			finish();
			break;
		case R.id.pass_see:
			is_pass_see = !is_pass_see;
			setPassOpen();
			break;
		case R.id.man:
			sex = "0";
			setSex();
			break;
		case R.id.woman:
			sex = "1";
			setSex();
			break;
		case R.id.reg_step4_but: {
			// Checks run in order: a nickname that is not blank after trimming, then a trimmed
			// password length of 6 to 20 (for example "  abc123  " counts 6 and passes), then a
			// contact of at most 32 as counted by getCharCount. Only then is goToRegister called.
			if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
				YToast.shortToast(this, "昵称不能为空");
			} else {
				int pwdLength = passWord.getText().toString().trim().length();
				if (pwdLength >= 6 && pwdLength <= 20) {
					if (StringUtils.getCharCount(reg4_contact.getText().toString()) > 32) {
						YToast.shortToast(this, "联系方式最多32个字符");
						return;
					}
					goToRegister();
				} else {
					YToast.shortToast(this, "密码长度为6-20位字母、数字和符号");
				}
			}
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first event of a held key acts.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentRegister = new Intent(UserRegisterStep4Activity.this, UserRegisterStep2Activity.class);
			startActivity(intentRegister);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the trimmed password and nickname but the untrimmed contact. Success with a null con
	 * list does nothing further; otherwise its first entry becomes the logged-in user.
	 */
	public void goToRegister() {
		new UserApi().register(this, phone, passWord.getText().toString().trim(), nickName.getText()
				.toString().trim(), sex, reg4_contact.getText().toString(), new CallBack<LoginBean>(this) {
			@Override
			public void onResultOk(LoginBean result) {
				super.onResultOk(result);
				if (result.getCon() != null) {
					Constants.userMode = result.getCon().get(0);
					Constants.isLogin = true;
					SharePreferenceDataUtil.setSharedStringData(UserRegisterStep4Activity.this, "loginphone", Constants.userMode.getPhone());
					// The stored password is the same trimmed text that was sent to register.
					SharePreferenceDataUtil.setSharedStringData(UserRegisterStep4Activity.this, "loginpassword", passWord.getText().toString().trim());
					Intent intent = new Intent(UserRegisterStep4Activity.this, MainActivitys.class);
					intent.putExtra("TAG", "0");
					startActivity(intent);
					// This screen is not finished here; the IM login callbacks in imLogin finish
					// it, and they run only if the profile carries IM credentials.
					getUserInfo(UserInfo.getUser().getId());
					UploadUserAction.appTracker(UserRegisterStep4Activity.this, "-", "我的", "-","-","-", "注册成功");
				}
			}

			@Override
			public void onResultError(LoginBean result) {
				super.onResultError(result);
				YToast.shortToast(UserRegisterStep4Activity.this, result.getDes());
			}
			@Override
			public void onNetError() {
				super.onNetError();
				YToast.shortToast(UserRegisterStep4Activity.this, "注册失败，请重试!");
			}
		});
	}
	
	/**
	 * The profile is stored in Constants.userBean and a PensonInfoEvent is posted for subscribers;
	 * the level request follows every non-null result, whether or not an IM login was started.
	 */
	private void getUserInfo(String userId) {
		new UserApi().getUserInfo(this, userId, new CallBack<UserBean>(this, true) {
			@Override
			public void onResultOk(UserBean result) {
				super.onResultOk(result);
				if(result != null) {
					Constants.userBean = result;
					PensonInfoEvent event = new PensonInfoEvent();
					EventBus.getDefault().post(event);
					if (result.getCon() != null && result.getCon().getNimInfo() != null) {
						imLogin(result.getCon().getNimInfo().getAccid(), result.getCon().getNimInfo().getToken());
					}
					getIntegralGrade();
				}
			}
		});
	}

	/**
	 * Hiding the keyboard here covers every path that closes this screen, including the IM
	 * callbacks.
	 */
	@Override
	public void finish() {
		super.finish();
		InputMethodUtils.hide(this);
	}
	
	private void getIntegralGrade() {
		new UserApi().getIntegralGrade(this, new CallBack<UserLevelBean>(this) {
			@Override
			public void onResultOk(UserLevelBean result) {
				super.onResultOk(result);
				// The level icon is derived from the user's current score together with the level
				// data just returned.
				Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getScore(), result);
			}
		});
	}
	
	/**
	 * The account and token are saved only on success, but all three outcomes call finish, so the
	 * screen closes whether or not the IM login works.
	 */
	private void imLogin(final String account, final String token) {
		LoginInfo info = new LoginInfo(account, token);
		RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				DemoCache.setAccount(account);
				Preferences.saveUserAccount(account);
				Preferences.saveUserToken(token);
				YLog.i("IM Login onSuccess ");
				finish();
			}

			@Override
			public void onFailed(int code) {
				YLog.i("Login onFailed : " + code);
				finish();
			}

			@Override
			public void onException(Throwable exception) {
				YLog.i("Login onException : " + exception.toString());
				finish();
			}
		};
		NIMClient.getService(AuthService.class).login(info).setCallback(callback);
	}
}
