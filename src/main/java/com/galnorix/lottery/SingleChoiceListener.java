/*
 * Stores the tapped item's index in selectedIndex, which ConfirmChoiceListener reads when the
 * positive button is pressed.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class SingleChoiceListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	SingleChoiceListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}
}
