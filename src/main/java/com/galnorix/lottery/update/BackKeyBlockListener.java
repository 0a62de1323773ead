/*
 * Consumes the back key on the dialog it is attached to, so a non-cancelable dialog cannot be
 * dismissed with back, while every other key passes through to the dialog.
 */
package com.galnorix.lottery.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlockListener implements DialogInterface.OnKeyListener{

	final UpdateActivity activity;

	BackKeyBlockListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
