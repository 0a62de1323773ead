/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** Listener of an authorization: its values, a cancel, or an error. */
public interface d {
	void a(Bundle values);

	void a();

	void a(com.sina.weibo.sdk.b.c e);
}
