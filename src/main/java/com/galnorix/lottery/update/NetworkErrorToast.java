/*
 * Posted to the service's handler after a failed download; shows a long toast asking the user to
 * download again, using the service as context.
 */
package com.galnorix.lottery.update;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {

		final DownloadThread downloader;

		NetworkErrorToast(DownloadThread downloader) {
			this.downloader = downloader;
		}

		@Override
		public void run() {
			Toast.makeText(downloader.service, "网络异常，请重新下载", Toast.LENGTH_LONG).show();
		}
	}
