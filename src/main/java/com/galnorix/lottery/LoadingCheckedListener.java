/*
 * Checkbox listener on the loading screen that stores the inverse of the checked state as the
 * show-notice preference.
 */
package com.galnorix.lottery;

import android.widget.CompoundButton;

import com.galnorix.lottery.utils.AppPrefs;

class LoadingCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final LoadingActivity activity;

	LoadingCheckedListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppPrefs.setShowNotice(!isChecked);
	}

}
