/*
 * Click listener that asks the search screen for a new captcha, with the waiting dialog shown.
 */
package com.galnorix.lottery;

import android.view.View;

class CaptchaRefreshListener implements View.OnClickListener {
    final SearchActivity activity;

    CaptchaRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCaptcha(true);
    }
}
