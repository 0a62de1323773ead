/*
 * Dialog button listener for the record screen with an empty handler, so the button only closes
 * the dialog.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class RecordCancelListener implements DialogInterface.OnClickListener
{

	final RecordActivity activity;

	RecordCancelListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
