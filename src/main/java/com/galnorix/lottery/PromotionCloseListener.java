/*
 * Closes the promotion screen when its view is clicked.
 */
package com.galnorix.lottery;

import android.view.View;

class PromotionCloseListener implements View.OnClickListener {

	final PromotionActivity activity;

	PromotionCloseListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
