/*
 * Wraps an InvoiceRequest built from the invoice code, number, verification text and cookies in
 * the base communicator for the given listener; enqueue only delegates to the base class.
 */
package com.galnorix.lottery.invoice;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

public class InvoiceQueryTask extends BaseCommunicator {

	public InvoiceQueryTask(Activity activity, CommunicatorListener listener, String code, String number, String verify, String cookies) {
		super(activity, listener);
		setRequest(new InvoiceRequest(code, number, verify, cookies));
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}
}
