/*
 * Handles the reply to the upload in uploadShareImage, and every callback finishes
 * SinaAuthActivity. The exception callback toasts the parsed message. A string starting with
 * {"created_at" gets the success toast, any other non-empty string is shown raw, and an empty one
 * shows nothing.
 */
package com.galnorix.lottery.sina;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.c.i;

class ShareCallback implements i {
	final SinaAuthActivity activity;
	ShareCallback(SinaAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		activity.finish();
		com.sina.weibo.sdk.d.a.a error = com.sina.weibo.sdk.d.a.a.a(e.getMessage());
		Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(String response) {
		activity.finish();
		if (!TextUtils.isEmpty(response))
			if (response.startsWith("{\"created_at\"")) { // 分享成功
				Toast.makeText(activity, "微博分享成功！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
			}
	}
}
