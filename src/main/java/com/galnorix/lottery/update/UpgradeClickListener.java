/*
 * Yes button of the optional-update prompt: starts DownloadService with the update URL, then
 * closes the activity so the download continues in the background.
 */
package com.galnorix.lottery.update;

import android.content.DialogInterface;

class UpgradeClickListener implements DialogInterface.OnClickListener{
	
	final UpdateActivity activity;

	UpgradeClickListener(UpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.startDownloadService();
		this.activity.finish();
	}
}
