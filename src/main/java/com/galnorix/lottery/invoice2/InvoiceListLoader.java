/*
 * Communicator bound to an InvoiceListRequest at construction; its enqueue override passes both
 * arguments straight to BaseCommunicator, so queuing behaves as in the base class.
 */
package com.galnorix.lottery.invoice2;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

public class InvoiceListLoader extends BaseCommunicator {

	public InvoiceListLoader(Activity context,
			CommunicatorListener listener) {
		super(context, listener);
		setRequest(new InvoiceListRequest());
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}
	
}
