/*
 * Stand-in for the Weibo SDK, which no registry serves: only the members this app calls.
 * Requests go to the Weibo app (package com.sina.weibo) as Intents; answers come back as Intent extras.
 */
package com.sina.weibo.sdk.e;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Texts and drawables of the authorization dialog: its loading text, close button and panel. */
public class d {
	public static String a(Context context, int id) {
		return "正在加载…";
	}

	public static Drawable b(Context context, int id) {
		GradientDrawable close = new GradientDrawable();
		close.setShape(GradientDrawable.OVAL);
		close.setColor(Color.DKGRAY);
		int size = (int) (30 * context.getResources().getDisplayMetrics().density);
		close.setSize(size, size);
		return close;
	}

	public static Drawable c(Context context, int id) {
		GradientDrawable panel = new GradientDrawable();
		panel.setColor(Color.WHITE);
		panel.setStroke(2, Color.GRAY);
		return panel;
	}
}
