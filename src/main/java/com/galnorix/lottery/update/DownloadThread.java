/*
 * Runs one HTTP GET on the service's url off the main thread and streams the body into a new apk
 * file under the app directory, reporting progress through the service. On success it saves the
 * file path to preferences and asks the service to install it. On any failure it posts the failure
 * notice and a toast. Either way the stream and connection are closed and the service is stopped.
 */
package com.galnorix.lottery.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.galnorix.lottery.utils.AppPrefs;
import com.galnorix.lottery.utils.AppUtils;

/********************************************
 * @Description:执行下载apk文件操作的线程类
 ********************************************/
class DownloadThread extends Thread {

	final DownloadService service;

	DownloadThread(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(service.url);
		String fileName = null;
		FileOutputStream fileOutputStream = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			// an error page is no package: it goes the way of a failed download
			if (response.getStatusLine().getStatusCode() != 200)
				throw new IOException(response.getStatusLine().toString());
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			// The millisecond timestamp gives each download its own file name, so repeated
			// downloads do not reuse a name.
			fileName = AppUtils.getAppDirectory() + System.currentTimeMillis() + ".apk";
			if (is != null) {
				File file = new File(AppUtils.getAppDirectory());
				if (!file.exists()) {
					// Creates the app directory and any missing parents before the file is opened.
					file.mkdirs();
				}
				File saveFile = new File(fileName);
				if (saveFile.exists()) {
					saveFile.delete();
				}
				saveFile.createNewFile();
				fileOutputStream = new FileOutputStream(saveFile);
				byte[] buf = new byte[1024];
				int ch = -1;
				long count = 0;
				long notifyStep = 0;
				// 每下载约1%提示一次
				long notifyThreshold = length / 100;
				// Worked example: length 1,000,000 gives a threshold of 10,000; notifyStep passes
				// it after ten 1024-byte reads (10,240), giving progress 100*10,240/1,000,000 = 1.
				// A length under 100 makes the threshold 0, so every read notifies.
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					notifyStep += ch;
					// 内容长度未知时只显示正在下载
					if (length <= 0) {
						// A length of zero or less means the size is unknown, so every read posts
						// the indeterminate downloading notice instead of a percent.
						service.updateProgress(-2);
					} else if (notifyStep > notifyThreshold) {
						notifyStep = 0;
						int progress = (int) (100 * count / length);
						service.updateProgress(progress);
						// 100 is posted here only when the final read also crosses the threshold
						// with count equal to length.
						if (count == length && count > 0) {
							service.updateProgress(100);
						}
					}
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			
			//在安装apk之前将下载的apk路径保存到sharedpreference中
			AppPrefs.setApkPath(fileName);
			// The path is saved first because installApk reads it back from preferences.
			service.installApk();
			service.updateProgress(100);
		} catch (Throwable e) {
			e.printStackTrace();
			// -1 selects the failure text; the toast is posted to the service's handler, created
			// on the service's main thread, because a Toast needs a looper thread.
			service.updateProgress(-1);
			service.handler.post(new NetworkErrorToast(this));
		}finally{
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
			}
			// closes the response stream and its connection
			httpClient.getConnectionManager().shutdown();
			// Runs on every path, so the service always stops after a single download attempt.
			service.stopSelf();
		}
	}
}
