/*
 * Checkbox listener on the promotion screen that stores the inverse of the checked state as the
 * show-notice preference.
 */
package com.galnorix.lottery;

import android.widget.CompoundButton;

import com.galnorix.lottery.utils.AppPrefs;

class PromotionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final PromotionActivity activity;

	PromotionCheckedListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppPrefs.setShowNotice(!isChecked);
	}

}
