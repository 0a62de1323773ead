package com.galnorix.lottery;

import android.content.DialogInterface;

/**
 * The button exits the activity, and stops a running download first.
 */
class LoadingRetryListener implements DialogInterface.OnClickListener
{

	final LoadingActivity activity;

	LoadingRetryListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitActivity();
	}
}
