/*
 * Starts LotteryService on any broadcast it receives; the intent has no type extra, so the service
 * runs scheduleLottery.
 */
package com.galnorix.lottery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebootServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceintent = new Intent(context, LotteryService.class);
		context.startService(serviceintent);
	}

}
