/*
 * Downloads an update in the background and reports it through one status notification. onStart
 * reads the url extra, showNotification builds the notification, and startDownload hands the work
 * to a DownloadThread, which reports through updateProgress and ends by calling installApk. Every
 * notice uses the same notification id, so each notify replaces the previous text. Tapping the
 * notification opens UpdateActivity with from_notification set, which installs only once an apk
 * path has been saved. BaseActivity.serviceRunning follows the service's lifetime from onCreate to
 * onDestroy.
 */
package com.galnorix.lottery.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.galnorix.lottery.BaseActivity;
import com.galnorix.lottery.R;
import com.galnorix.lottery.utils.AppPrefs;
import com.galnorix.lottery.utils.AppUtils;

import java.io.File;
import java.io.IOException;

/********************************************
 * @Description:软件更新下载服务
 ********************************************/
public class DownloadService extends Service {

	private Notification notification;
	private PendingIntent pendingIntent;
	private Intent intent;
	private NotificationManager notificationManager;
	Handler handler = new Handler();
	private final IBinder binder = new DownloadBinder(this);

	/**
	 * Maps progress to text: 100 selects the success message, -1 the failure message, -2 the
	 * indeterminate downloading message used when the length is unknown, and any other value the
	 * percent form, e.g. 37 gives the progress label, 37, then the percent label. showNotification
	 * must have run first, since it creates notification and notificationManager.
	 */
	final void updateProgress(long progress) {
		String noticeTitle = getString(R.string.app_name) + "软件更新";
		if (progress == 100){
			notification.setLatestEventInfo(this, noticeTitle,
					getResources().getString(R.string.update_notification_download_sucess), pendingIntent);
		}else if (progress == -1){
			notification.setLatestEventInfo(this, noticeTitle,
					getResources().getString(R.string.update_fail), pendingIntent);			
		}else if (progress == -2){
			notification.setLatestEventInfo(this, noticeTitle,
					getResources().getString(R.string.update_loading), pendingIntent);	
		}else{
			notification.setLatestEventInfo(this, noticeTitle,
					getResources().getString(R.string.update_process) 
					+ progress + getResources().getString(R.string.percent_update), pendingIntent);
		}
		// Posting failures are swallowed so a notification problem never aborts the download
		// thread that calls this.
		try {
			notificationManager.notify(98765, notification);
		} catch (Throwable e) {
		}
	}

	/********************************************
	 * @Description:更新apk文件的操作权限
	 ********************************************/
	private void runChmod(String privilege, String path) {
		try {
			String command = "chmod " + privilege + " " + path;
			Runtime runtime = Runtime.getRuntime();
			// waitFor blocks until chmod exits, so the permissions are in place before installApk
			// launches the installer.
			runtime.exec(command).waitFor();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before any updateProgress call, because it creates the notification, manager and
	 * pending intent reused there.
	 */
	private void showNotification() {
		notification = new Notification(R.drawable.ic_launcher, getString(R.string.app_name)
				+ "已在后台下载", System.currentTimeMillis());
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		intent = new Intent(this, UpdateActivity.class);
		intent.putExtra("from_notification", true);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this request code, so a tap
		// delivers the current extras.
		pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(this, getString(R.string.app_name)
				+ "软件更新", getResources().getString(R.string.update_loading), pendingIntent);
		notification.icon = R.drawable.ic_launcher;
		notificationManager.notify(98765, notification);
	}

	final void installApk() {
		// 外部存储未挂载时，放开下载目录和apk文件的权限
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 755 lets other apps traverse the download directory and 644 lets them read the apk,
			// so the separate installer can open a file kept in app storage.
			runChmod("755", AppUtils.getAppDirectory());
			runChmod("644", AppPrefs.getApkPath());
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Required because the installer is started from a Service, which has no activity task of
		// its own.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(new File(AppPrefs.getApkPath())),
				"application/vnd.android.package-archive");
		startActivity(i);
		// Stops the service once the installer has been launched; onDestroy then clears the
		// notification.
		stopSelf();
	}

	/**
	 * Clearing the saved path first means a notification tap during the download finds it empty,
	 * so UpdateActivity finishes instead of installing an older file; the thread saves the new
	 * path just before installApk.
	 */
	public void startDownload() {
		//开始下载时清空一次apk下载路径
		AppPrefs.setApkPath("");
		new DownloadThread(this).start();
	}

	/**
	 * Set from the start intent in onStart before startDownload runs; DownloadThread reads it when
	 * it builds its request.
	 */
	String url;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		// Static flag raised here and lowered in onDestroy, so it is true only while this service
		// exists.
		BaseActivity.serviceRunning = true;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		BaseActivity.serviceRunning = false;
		// notificationManager stays null when onStart stopped the service before showNotification
		// ran, hence the check.
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// a restart after the system killed the service brings no intent, so no url to fetch
		if (intent == null) {
			stopSelf();
			return;
		}
		// Order matters: url must be set and the notification built before startDownload starts
		// the thread that uses both.
		url = intent.getStringExtra("url");
		showNotification();
		startDownload();
	}
}
