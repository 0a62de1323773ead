/*
 * Communicator for adding an invoice. The constructor builds the request before anything is sent,
 * so a caller creates the loader and then calls enqueue with the dialog choice and message.
 */
package com.galnorix.lottery.invoice2;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

/**
 * Sends a InvoiceAddRequest for the given code and number; enqueue only defers to
 * BaseCommunicator.
 */
public class InvoiceAddLoader extends BaseCommunicator {

	public InvoiceAddLoader(Activity context,
			CommunicatorListener listener,String code,String number) {
		super(context, listener);
		// The code and number are fixed here, so adding another invoice needs another loader.
		setRequest(new InvoiceAddRequest(code,number));
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}
	

}
