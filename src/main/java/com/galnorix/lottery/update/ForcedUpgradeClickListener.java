/*
 * Accept button of the forced-update dialog: starts the download service with the activity's
 * update URL, then closes the activity, leaving progress to the notification.
 */
package com.galnorix.lottery.update;

import android.content.DialogInterface;

class ForcedUpgradeClickListener implements DialogInterface.OnClickListener{
	
	final UpdateActivity activity;

	ForcedUpgradeClickListener(UpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.startDownloadService();
		this.activity.finish();
	}
}
