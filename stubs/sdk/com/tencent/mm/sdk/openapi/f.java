/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

/** Handler of what WeChat hands back: a request, or the answer to one. */
public interface f {
	void a(a req);

	void a(b resp);
}
