/*
 * Click listener that forwards the tap to the feedback screen's submitFeedback.
 */
package com.galnorix.lottery;

import android.view.View;

class FeedBackSubmitListener implements View.OnClickListener
{

	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitFeedback();
	}

}
