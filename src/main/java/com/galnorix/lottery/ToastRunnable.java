/*
 * Runnable that showToast posts to the UI thread; it shows the stored message as a long toast.
 */
package com.galnorix.lottery;

import android.widget.Toast;

class ToastRunnable implements Runnable
{
	final BaseActivity activity;
	private final String message;

	ToastRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
