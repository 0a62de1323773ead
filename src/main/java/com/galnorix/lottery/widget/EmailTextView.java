/*
 * A TextView whose touch handling catches any exception thrown by the standard handler and then
 * reports the event as not consumed.
 */
package com.galnorix.lottery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class EmailTextView extends TextView {

	public EmailTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		try {
			ret = super.onTouchEvent(event);
		} catch (Exception e) {
		}
		return ret;
	}
}
