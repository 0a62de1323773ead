/*
 * Communicator bound to a VersionRequest at construction; each override calls the BaseCommunicator
 * method with the same arguments, so results, errors, failures and queuing behave exactly as in
 * the base class.
 */
package com.galnorix.lottery.version;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

public class VersionUpdater extends BaseCommunicator {

	public VersionUpdater(Activity context, CommunicatorListener listener) {
		super(context, listener);
		setRequest(new VersionRequest());
	}

	@Override
	public void onResult(int method, Object object) {
		super.onResult(method, object);
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}

	@Override
	public void onError(int method, Object object) {
		super.onError(method, object);
	}

	@Override
	public void onFailure(int method, Object object) {
		super.onFailure(method, object);
	}

}
