/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.a;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The authorization dialog's WebViewClient: the redirect url carries the answer to the dialog. */
class g extends WebViewClient {
	private final e dialog;

	g(e dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(dialog.i.b())) {
			dialog.a(url);
			view.stopLoading();
			dialog.dismiss();
			return;
		}
		super.onPageStarted(view, url, favicon);
		dialog.d_3.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (dialog.d_3.isShowing())
			dialog.d_3.dismiss();
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		dialog.h.a(new com.sina.weibo.sdk.b.c(description));
		dialog.dismiss();
	}
}
