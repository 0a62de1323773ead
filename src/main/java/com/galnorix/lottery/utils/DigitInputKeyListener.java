/*
 * Key listener that lets only the ten digits and space through, both when typing and when text is
 * filtered, and reports a number input type so the keyboard offers digits.
 */
package com.galnorix.lottery.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Accepts digits, and the space that DivisionEditText's filter puts between groups: the text view
 * filters its text through its key listener too.
 */
class DigitInputKeyListener extends NumberKeyListener {
	private static final char[] DIGITS = "0123456789 ".toCharArray();

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}
