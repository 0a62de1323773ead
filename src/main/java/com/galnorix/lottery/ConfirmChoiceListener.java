/*
 * Positive-button listener of the single-choice list: the stored selection picks the hook, with
 * item 0 calling onPositiveChoice and any other index onNegativeChoice.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class ConfirmChoiceListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;


	ConfirmChoiceListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.selectedIndex == 0) {
			activity.onPositiveChoice();
		} else {
			activity.onNegativeChoice();
		}
	}
}
