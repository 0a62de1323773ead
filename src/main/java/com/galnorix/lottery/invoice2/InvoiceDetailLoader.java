package com.galnorix.lottery.invoice2;

import android.app.Activity;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

/**
 * Sends an InvoiceDetailRequest for the given invoice id; enqueue only defers to BaseCommunicator.
 */
public class InvoiceDetailLoader extends BaseCommunicator {

	public InvoiceDetailLoader(Activity context,	CommunicatorListener listener,String id) {
		super(context, listener);
		setRequest(new InvoiceDetailRequest(id));
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
	
		super.enqueue(showDialog, message);
	}


}
