/*
 * Handler that puts the captcha bitmap carried in msg.obj onto the search screen's captcha image.
 * msg.obj must be a Bitmap. SearchActivity creates it as a field, so it is bound to the main
 * thread's looper.
 */
package com.galnorix.lottery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class SearchImageHandler extends Handler {
    final SearchActivity activity;

    SearchImageHandler(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.captchaImage.setImageBitmap((Bitmap) msg.obj);
    }
}
