/*
 * Wraps a new CaptchaRequest in the base communicator, which reports to the given listener;
 * enqueue only passes its arguments to the base class.
 */
package com.galnorix.lottery.invoice;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

public class CaptchaTask extends BaseCommunicator {

	public CaptchaTask(Activity activity, CommunicatorListener listener) {
		super(activity, listener);
		setRequest(new CaptchaRequest());
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}
}
