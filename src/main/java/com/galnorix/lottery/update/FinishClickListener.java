/*
 * Only closes the update activity; used as the button of the already-latest-version notice.
 */
package com.galnorix.lottery.update;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener{

	final UpdateActivity activity;

	FinishClickListener(UpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
