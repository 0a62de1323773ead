/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

/** A send-message request: a_3 the transaction, b the message, c the scene. */
public class j {
	public String a_3;
	public WXMediaMessage b;
	public int c;
}
