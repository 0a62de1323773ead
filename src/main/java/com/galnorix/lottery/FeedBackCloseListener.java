/*
 * Click listener for the feedback screen's back button; it finishes that screen without submitting
 * anything.
 */
package com.galnorix.lottery;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCloseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
