/*
 * Receives the callbacks of the ssoHandler authorization started in authorizeAndUpload and writes
 * the token back into SinaAuthActivity. When a() holds for the new token, it saves the token and
 * continues with uploadShareImage. Every other path shows a toast and finishes the activity.
 */
package com.galnorix.lottery.sina;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnorix.lottery.R;
import com.sina.weibo.sdk.dialog.a_2;
import com.sina.weibo.sdk.a.d;

/**
 * Handles authorization started by authorizeAndUpload.
 */
class AuthCallback implements d {

	final SinaAuthActivity activity;

	AuthCallback(SinaAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bundle values) {
		// The token goes on the activity first because uploadShareImage reads accessToken from
		// there.
		activity.accessToken = a_2.a(values);
		if (activity.accessToken.a()) {
			SinaTokenStore.saveToken(activity, activity.accessToken);
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
			activity.uploadShareImage();
		} else {
			String code = values.getString("code");
			String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	@Override
	public void a() {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		activity.finish();
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
