/*
 * Cancel listener that showProgressIn attaches to a progress dialog: a cancel calls cancel(true)
 * on its HTTP task and marks the task silent.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

import com.galnorix.lottery.network.HttpTask;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;
	private final HttpTask cancelTask;

	ProgressCancelListener(BaseActivity activity, HttpTask cancelTask) {
		this.activity = activity;
		this.cancelTask = cancelTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (cancelTask != null){
			cancelTask.cancel(true);
			cancelTask.setSilent(true);
		}
	}

}
