package com.galnorix.lottery.invoice2;

import android.app.Activity;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

/**
 * Sends a LotteryCheckRequest built from the data's code, number and id; enqueue only defers to
 * BaseCommunicator.
 */
public class LotteryCheckLoader extends BaseCommunicator {

	public LotteryCheckLoader(Activity context,
			CommunicatorListener listener,LotteryData data) {
		super(context, listener);
		setRequest(new LotteryCheckRequest(data));
	}

	@Override
	public void enqueue(boolean showDialog, String message) {
		super.enqueue(showDialog, message);
	}
	

}
