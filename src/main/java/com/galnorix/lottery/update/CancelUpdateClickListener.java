/*
 * On decline, saves the offered update URL and closes the activity, so a later check offering the
 * same URL finishes without prompting again.
 */
package com.galnorix.lottery.update;

import android.content.DialogInterface;

import com.galnorix.lottery.utils.AppPrefs;

class CancelUpdateClickListener implements DialogInterface.OnClickListener{
	final UpdateActivity activity;

	CancelUpdateClickListener(UpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.setUpdateUrl(this.activity.updateUrl);
		this.activity.finish();
	}
}
