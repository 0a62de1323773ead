/*
 * Click handler that routes each click to RecordActivity.submitRecord; which view was clicked is
 * ignored.
 */
package com.galnorix.lottery;

import android.view.View;

/**
 * Add button that hands the click to submitRecord.
 */
class RecordAddListener implements View.OnClickListener
{

	final RecordActivity activity;

	RecordAddListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRecord();
	}

}
