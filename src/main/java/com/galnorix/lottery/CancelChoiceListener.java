/*
 * Negative-button listener of the single-choice list; its empty handler leaves only the dialog's
 * own dismissal.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class CancelChoiceListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	CancelChoiceListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
