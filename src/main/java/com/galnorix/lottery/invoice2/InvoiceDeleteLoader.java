/*
 * Communicator for deleting one invoice. The constructor creates the request, and a later enqueue
 * sends it with the caller's dialog choice and message.
 */
package com.galnorix.lottery.invoice2;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

/**
 * Sends an InvoiceDeleteRequest for the given invoice id; enqueue only defers to BaseCommunicator.
 */
public class InvoiceDeleteLoader extends BaseCommunicator {

	public InvoiceDeleteLoader(Activity context,	CommunicatorListener listener,String id) {
		super(context, listener);
		// One loader serves one invoice id.
		setRequest(new InvoiceDeleteRequest(id));
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
	
		super.enqueue(showDialog, message);
	}


}
