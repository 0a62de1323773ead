/*
 * Stand-in for the WeChat SDK, which no registry serves: only the members this app calls.
 * Requests go to the WeChat app (package com.tencent.mm) as Intents; answers come back as Intent extras.
 */
package com.tencent.mm.sdk.b;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers. */
public class c {
	/** The bitmap as PNG bytes; recycles it when asked. */
	public static byte[] a(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle)
			bitmap.recycle();
		return out.toByteArray();
	}
}
