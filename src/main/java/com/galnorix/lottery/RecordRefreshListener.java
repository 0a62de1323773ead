package com.galnorix.lottery;

import android.view.View;

/**
 * Refresh button that hands the click to submitRecord.
 */
class RecordRefreshListener implements View.OnClickListener
{

	final RecordActivity activity;

	RecordRefreshListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRecord();
	}

}
