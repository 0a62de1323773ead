/*
 * Negative button of the forced-update dialog: finishes the update screen, then calls the
 * activity's exitActivity.
 */
package com.galnorix.lottery.update;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{
	final UpdateActivity activity;

	ExitClickListener(UpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		this.activity.finish();
		this.activity.exitActivity();
	}
}
