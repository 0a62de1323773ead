/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public Object mediaObject;

	public WXMediaMessage(WXWebpageObject object) {
		mediaObject = object;
	}
}
