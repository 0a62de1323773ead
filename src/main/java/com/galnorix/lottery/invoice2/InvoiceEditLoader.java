/*
 * Communicator for editing an invoice. The constructor turns the LotteryData into a request, and
 * enqueue then sends it with the caller's dialog choice and message.
 */
package com.galnorix.lottery.invoice2;

import android.app.Activity;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

/**
 * Sends a InvoiceEditRequest built from the data's code, number and id; enqueue only defers to
 * BaseCommunicator.
 */
public class InvoiceEditLoader extends BaseCommunicator {

	public InvoiceEditLoader(Activity context,
			CommunicatorListener listener,LotteryData data) {
		super(context, listener);
		// The request reads the data's fields right away, so later changes to data are not sent.
		setRequest(new InvoiceEditRequest(data));
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}
	

}
