/*
 * Manages one app-wide loading dialog held in a static field, so each showWaitDialog call replaces
 * the reference to any earlier one. Each show first asks NetWorkUtil for a network type and
 * refuses with a toast when there is none. Two overloads can arm a Timer that calls a
 * LoadingTimeOut hook and dismisses the dialog after the delay. dismissDialog cancels that timer
 * and clears the static hook, so timer, task and ltt are tied to the current pd.
 */
package com.calvetia.reducefat.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.calvetia.reducefat.view.MyLoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtils {

	// 记录网络类型
	private static String NetWorkType;
	// 全局mDialog
	private static Dialog pd;
	// 读取网络超时，用户可以回调此接口进行自定义操作
	public static LoadingTimeOut ltt = null;
	private static Timer timer = null;
	private static TimerTask timerTask = null;

	public static boolean showWaitDialog(Context act, String title,
			long loadTimeOut) {
		NetWorkType = NetWorkUtil.GetNetworkType(act);
		// A null or empty network type counts as offline: the method returns false, and no dialog
		// or timer is created.
		if (NetWorkType == null || NetWorkType.equals("")) {
			Toast.makeText(act, "网络连接已断开", Toast.LENGTH_SHORT).show();
			return false;
		}
		pd = MyLoadingDialog.createLoadingDialog(act, title);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
		// -1 disables the timeout; any other value is the delay in milliseconds passed to
		// Timer.schedule.
		if (loadTimeOut != -1l) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread and acts only if the dialog is still showing.
					if (isShowWaitDialog()) {
						// Reads the public static ltt when the timer fires, so the hook must be
						// assigned before then.
						if (ltt != null)
							ltt.loadTimeout();
						dismissDialog();
					}
				}
			};
			timer.schedule(timerTask, loadTimeOut);
		}
		try {
			if (pd != null && !pd.isShowing())
				pd.show();
		} catch (Exception e) {
		}
		return true;
	}

	// 获取全局mDialog
	public static Dialog getPD() {
		return pd;
	}

	public static boolean showWaitDialog(Context act, String title) {
		NetWorkType = NetWorkUtil.GetNetworkType(act);
		if (NetWorkType == null || NetWorkType.equals("")) {
			Toast.makeText(act, "网络连接已断开", Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			pd = MyLoadingDialog.createLoadingDialog(act, title);
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		} catch (Exception e) {
		}
		return true;
	}

	public static boolean showWaitDialog(Context act, String title,
			final LoadingTimeOut ltt, long loadTimeOut) {
		NetWorkType = NetWorkUtil.GetNetworkType(act);
		if (NetWorkType == null || NetWorkType.equals("")) {
			Toast.makeText(act, "网络连接已断开", Toast.LENGTH_SHORT).show();
			return false;
		}

		pd = MyLoadingDialog.createLoadingDialog(act, title);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);

		// Here the ltt parameter shadows the static field, so the timer calls the hook that was
		// passed in.
		if (loadTimeOut != -1l) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (isShowWaitDialog()) {
						if (ltt != null)
							ltt.loadTimeout();
						dismissDialog();
					}
				}
			};
			timer.schedule(timerTask, loadTimeOut);
		}

		pd.show();
		return true;
	}

	public static void dismissDialog() {
		try {
			// Timer cleanup and clearing pd happen only while the dialog is showing; a dialog that
			// was created but is not showing keeps its reference.
			if (pd != null)
				if (pd.isShowing()) {
					cleanModeTimerTask();
					pd.dismiss();
					pd = null;
				}
		} catch (Exception e) {
		}
	}

	public static boolean isShowWaitDialog() {
		if (pd == null)
			return false;
		else
			return pd.isShowing();
	}

	private static void cleanModeTimerTask() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// Clearing the static hook means any show that relies on ltt must set it again.
		ltt = null;
	}

	public interface LoadingTimeOut {
		void loadTimeout();
	}
}
