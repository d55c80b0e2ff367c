/*
 * Downloads an APK through the system DownloadManager and opens the system installer once it
 * finishes. startDownload stores the activity, URL and version, and registers a download-complete
 * receiver on that activity. It then starts a thread that runs run(), which enqueues the request
 * and records its id in curdwnId. The receiver acts only on the broadcast carrying that id. The
 * file is always named "LTYT" + version + ".apk" in the public Downloads directory.
 */
package com.calvetia.reducefat.components.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * app下载服务
 */
public class UpdateService implements Runnable {
	Activity activity;
	private String downloadUrl,version;
	/**
	 * Written by the download thread when enqueue returns and read by the receiver to pick out its
	 * own completion broadcast.
	 */
	private long curdwnId;
	private DownloadComplete onComplete;
	
	public UpdateService() {
		super();
	}
	
	public void startDownload(Activity mActivity,String url,String mversion) {		
		this.activity=mActivity;
		this.downloadUrl=url;
		this.version=mversion;
		onComplete = new DownloadComplete();
		IntentFilter mFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		activity.registerReceiver(onComplete, mFilter);

		new Thread(this).start();
	}
	
	
	/**
	 * 下载完成后安装apk
	 *
	 */
	private class DownloadComplete extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Long dwnId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
					0);

			// Broadcasts for other downloads are ignored. The receiver is unregistered only on a
			// match, so it stays registered on the activity until this download completes.
			if (dwnId == curdwnId) {
				activity.unregisterReceiver(this);
				onComplete = null;

				// This path must match the destination set in run(): the same directory and the
				// same "LTYT" + version + ".apk" name.
				File file = new File(Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS)
						.getAbsolutePath()
						+ "//"
						+ ("LTYT" + version + ".apk"));

				// 跳到系统的安装activity
				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setAction(Intent.ACTION_VIEW);
				mIntent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				context.startActivity(mIntent);
			}
		}
	}
	
	@Override
	public void run() {
		

		/**
		 * Downloads/目录
		 */
		File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Ensures the Downloads directory exists before the request names it as the destination.
		// The boolean result is not checked.
		downloadFile.mkdirs();

		Uri nowuri=Uri.parse(downloadUrl);
		DownloadManager.Request mRequest = new DownloadManager.Request(nowuri);

		mRequest.setAllowedOverRoaming(false)
				.setDescription("LTYT" + version + ".apk")
				.setNotificationVisibility(
						DownloadManager.Request.VISIBILITY_VISIBLE)
				.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
						"LTYT" + version + ".apk");
		
		// Relies on activity, downloadUrl and version having been set by startDownload. run() is
		// not meant to be called on a fresh instance.
		DownloadManager mDm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		curdwnId = mDm.enqueue(mRequest);
		
	}

}
