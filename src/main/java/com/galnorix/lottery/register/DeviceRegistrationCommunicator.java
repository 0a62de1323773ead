/*
 * Communicator for device registration: it attaches a DeviceRegistrationRequest at construction.
 * Each override only forwards to super, so every BaseCommunicator behaviour and result mapping is
 * kept. The user id from the reply is saved by the request's parseJson on the background thread,
 * before any callback runs.
 */
package com.galnorix.lottery.register;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

public class DeviceRegistrationCommunicator extends BaseCommunicator {

	public DeviceRegistrationCommunicator(Activity context, CommunicatorListener listener) {
		super(context, listener);
		setRequest(new DeviceRegistrationRequest());
	}

	@Override
	public void onResult(int resCode, Object data) {
		super.onResult(resCode, data);
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}

	@Override
	public void onError(int status, Object result) {
		super.onError(status, result);
	}

	@Override
	public void onFailure(int status, Object result) {
		super.onFailure(status, result);
	}

}
