/*
 * Confirm listener for deleting a record. When the record screen has a selection, it deletes by
 * the id of the record captured at construction.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

import com.galnorix.lottery.data.LotteryData;

class RecordDeleteListener implements DialogInterface.OnClickListener
{
	final RecordActivity activity;
	private final LotteryData lottery;

	RecordDeleteListener(RecordActivity activity, LotteryData lottery) {
		this.activity = activity;
		this.lottery = lottery;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(activity.selectedPosition != -1 ){
			activity.deleteRecord(lottery.id);
		}
	}
}
