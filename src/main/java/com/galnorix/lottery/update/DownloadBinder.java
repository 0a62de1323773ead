/*
 * Binder returned from DownloadService.onBind, holding that service so a client bound within this
 * package can reach it.
 */
package com.galnorix.lottery.update;

import android.os.Binder;

public class DownloadBinder extends Binder {

	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}
}
