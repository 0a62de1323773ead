/*
 * Dialog button listener for the loading screen; its empty handler means the button only closes
 * the dialog.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnClickListener
{

	final LoadingActivity activity;

	LoadingCancelListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
