/*
 * Reads update_url, update_type and isShowNoUpdateDialog from its start extras and shows one
 * dialog: type 1 an optional prompt, type 2 a forced prompt, any other value a latest-version
 * notice or nothing. When opened from the download notification it instead launches the installer
 * for the saved apk, or finishes if no path is saved. The dialog buttons call back through the
 * listener classes, which start DownloadService, save a declined URL or finish.
 */
package com.galnorix.lottery.update;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.galnorix.lottery.BaseActivity;
import com.galnorix.lottery.R;
import com.galnorix.lottery.utils.AppPrefs;
import com.galnorix.lottery.utils.AppUtils;

import java.io.File;
import java.io.IOException;

/********************************************
 * @Description:软件更新页面
 ********************************************/
public class UpdateActivity extends BaseActivity{
	
	/**
	 * Read from the extras: 1 means an optional update, 2 a forced one, and any other value no
	 * update.
	 */
	private int updateType = 0;
	/**
	 * The offered download URL, passed to DownloadService and saved to preferences when declined.
	 */
	String updateUrl = "";
	/**
	 * When true, the no-update notice is shown and the optional prompt appears even for a
	 * previously declined URL.
	 */
	private boolean showNoUpdateDialog = false;

	/********************************************
	 * @Description:更新apk文件的操作权限
	 ********************************************/
	private void runChmod(String privilege, String path) {
		try {
			String command = "chmod " + privilege + " " + path;
			Runtime runtime = Runtime.getRuntime();
			// Unlike the service's copy, this starts chmod without waiting for it to exit.
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void handleUpdateType(){
		switch(updateType){
			default:{
				if(showNoUpdateDialog){
					showConfirmDialog(getString(R.string.update_tips), "已经是最新版本，无需升级！", new FinishClickListener(this));
				}else{
					finish();
				}
				break;
			}
			case 1:{
				// Example: the user declined URL X earlier, so preferences hold X; a silent check
				// offering X again finishes at once, while a check with showNoUpdateDialog true,
				// or one offering a new URL, shows the prompt.
				String lastUpdateUrl = AppPrefs.getUpdateUrl();
				//与上次取消升级时的下载链接一致，无需重复提示
				if(!TextUtils.isEmpty(lastUpdateUrl) && updateUrl.equals(lastUpdateUrl) && !showNoUpdateDialog){
					finish();
				}else{
					showCustomDialog(getString(R.string.update_tips),  "有新版本，是否现在升级？", getString(R.string.str_yes), new UpgradeClickListener(this), getString(R.string.str_no), new CancelUpdateClickListener(this));
				}
				break;
			}
			case 2:{
				showForceUpdateDialog();
				break;
			}
		}
	}
	
	/********************************************
	 * @Description:显示强制更新对话框
	 ********************************************/
	private void showForceUpdateDialog(){
		// setCancelable(false) together with BackKeyBlockListener leaves the two buttons as the
		// only way to close this dialog.
		AlertDialog.Builder updateDialog = new AlertDialog.Builder(this).setCancelable(false);
		updateDialog.setTitle(R.string.update_tips).setMessage("有新版本，必须升级后才能继续使用！").setPositiveButton(R.string.str_yes, new ForcedUpgradeClickListener(this)).setOnKeyListener(new BackKeyBlockListener(this));
		//取消强制升级，退出应用程序
		updateDialog.setNegativeButton(R.string.str_no, new ExitClickListener(this));
		updateDialog.show();
	}
	
	final void startDownloadService(){
		Intent downloadService = new Intent();
		// The application context is used because every caller finishes the activity right after
		// this call.
		downloadService.setClass(appContext, DownloadService.class);
		downloadService.putExtra("url", updateUrl);
		appContext.startService(downloadService);
	}
	
	/********************************************
	 * @Description:通知栏点击回调事件，停止下载服务并安装已下载的apk文件
	 ********************************************/
	public void installApk(){
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

		// 外部存储未挂载时，放开下载目录和apk文件的权限
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Loosens permissions so the separate installer can read an apk kept in app storage.
			runChmod("755", AppUtils.getAppDirectory());
			runChmod("644", AppPrefs.getApkPath());
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// 在新任务中打开安装界面
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(AppPrefs.getApkPath())), "application/vnd.android.package-archive");
		startActivity(intent);
		
		// Stopping the service also clears its notification in onDestroy; the saved path is
		// cleared afterwards, so a later notification tap just finishes.
		appContext.stopService(new Intent(appContext, DownloadService.class));
		finish();
		
		//点击安装后，将apk下载路径清空
		AppPrefs.setApkPath("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		Bundle bundle = this.getIntent().getExtras();
		// update_url becomes the URL offered to DownloadService and compared with a previously
		// declined one.
		updateUrl = bundle.getString("update_url");
		updateType = bundle.getInt("update_type", 0);
		showNoUpdateDialog = bundle.getBoolean("isShowNoUpdateDialog", false);
		/*
		 * 从通知栏点击进入时，停止下载服务并安装已下载的apk文件
		 * 否则，根据升级类型显示对应的提示
		 */
		if(this.getIntent().getBooleanExtra("from_notification", false)){
			//没有保存的apk下载路径，则finish
			if(AppPrefs.getApkPath().equals("")){
				// An empty path means the download has not finished (startDownload clears it) or
				// the apk was already handed to the installer.
				finish();
			}else{
				installApk();
			}
		}else{
			handleUpdateType();
		}	
	}
}
