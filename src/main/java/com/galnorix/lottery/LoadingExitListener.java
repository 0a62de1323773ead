/*
 * Dialog button handler that hands every press, whichever button it is, to the activity's
 * exitActivity.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

/**
 * The button exits the activity, and stops a running download first.
 */
class LoadingExitListener implements DialogInterface.OnClickListener
{

	final LoadingActivity activity;

	LoadingExitListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitActivity();
	}
}
