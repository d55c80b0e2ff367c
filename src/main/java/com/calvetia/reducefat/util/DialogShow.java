/*
 * Builds the app's modal dialogs on platform Dialog windows: a generic two-button confirm dialog
 * and a withdrawal dialog that checks a pay password. Each dialog is shown first, then its window
 * content is replaced with a layout, and views are looked up from that window. Results go back
 * through ICallBack. Neither dialog can be cancelled with the back key, so the buttons, the close
 * icon or a correct password are the ways out.
 */
package com.calvetia.reducefat.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.util.StringUtils;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.MD5Util;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.view.PayPwdEditText;

public class DialogShow {
	private static boolean isShowing;

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void dialogShow(Context act, String title, String content,
			String ok_text, String cancel_text, final ICallBack callBack) {

		final AlertDialog dlg = new AlertDialog.Builder(act).create();
		dlg.setCancelable(false);
		// show() comes before setContentView on the window, because the AlertDialog installs its
		// own content when shown and would replace a layout set earlier.
		dlg.show();

		Window dialog_window = dlg.getWindow();
		dialog_window.setContentView(R.layout.dialog_common);

		TextView tv_title = (TextView) dialog_window.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) dialog_window
				.findViewById(R.id.tv_content);
		
		// Both text views start hidden and appear only when their string is non-empty, so a dialog
		// without a title shows just the content.
		tv_content.setVisibility(View.GONE);
		tv_title.setVisibility(View.GONE);
		
		if(StringUtils.isNotEmpty(content)){
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		}
		if (StringUtils.isNotEmpty(title)) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}
	
		TextView tv_cancel = (TextView) dialog_window.findViewById(R.id.tv_cancel);
		tv_cancel.setText(cancel_text);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs. callBack is used without a
				// null check here, so callers must pass one.
				dlg.dismiss();
				callBack.onCancel();
			}
		});
		TextView tv_ok = (TextView) dialog_window.findViewById(R.id.tv_ok);
		tv_ok.setText(ok_text);
		tv_ok.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				callBack.onOkClick();
			}
		});
	}

	/**
	 * 提现验证交易密码
	 * 
	 * 
	 */
	public static void showVerifyWithDrawDialog(Context context,String money,
			final ICallBack callBack) {
		final Dialog alertDialog = new Dialog(context);
		alertDialog.setCancelable(false);
		// Clearing ALT_FOCUSABLE_IM lets the password field inside the dialog bring up the soft
		// keyboard.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.show();

		Window dialog_window = alertDialog.getWindow();
		dialog_window.setContentView(R.layout.dialog_verify_withdraw);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Size is given in dp, as 360×290 scaled by Screen.density; for example, density 2.0 gives
		// 720×580 pixels.
		lp.width = (int) (Screen.density * 360);
		lp.height = (int) (Screen.density * 290);
		dialog_window.setAttributes(lp);

		TextView moneyTxt = (TextView) dialog_window.findViewById(R.id.money_txt);
		// The amount is shown exactly as passed, with only a yuan sign in front.
		moneyTxt.setText("¥" + money);
		ImageView closeImg = (ImageView) dialog_window.findViewById(R.id.close_img);
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close icon only dismisses, and no callback fires.
				alertDialog.dismiss();
			}
		});
		PayPwdEditText pwdEdt = (PayPwdEditText) dialog_window.findViewById(R.id.pwd_edt);
		pwdEdt.initStyle(R.drawable.shape_square_primary_empty, 6, 1, R.color.font_gray, R.color.font_brown, 30);
		pwdEdt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

			@Override
			public void onFinish(String str) {
				// 输入的密码经MD5后与提现密码比对
				if (MD5Util.MD5(str).equals(UserInfo.getPayInfo().getWithdrawalPass())) {
					if (callBack != null) {
						callBack.onOkClick();
						alertDialog.dismiss();
					}
				} else if (callBack != null) {
					callBack.onCancel();
				}
			}
		});
	}

	/**
	 * Result hook shared by both dialogs. In dialogShow the two methods match the cancel and OK
	 * buttons; in the withdrawal dialog they mean password mismatch and match.
	 */
	public interface ICallBack {
		void onCancel();

		void onOkClick();
	}
}
