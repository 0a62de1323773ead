/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.a;

import android.view.View;

/** The close button of the authorization dialog: closing cancels. */
class f implements View.OnClickListener {
	private final e dialog;

	f(e dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.h != null)
			dialog.h.a();
	}
}
