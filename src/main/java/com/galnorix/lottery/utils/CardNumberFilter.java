package com.galnorix.lottery.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the text grouped as four digits then a space, rebuilding the whole text for edits inside
 * it and adding separators while typing at the end.
 */
class CardNumberFilter implements InputFilter {
	final DivisionEditText editText;

	CardNumberFilter(DivisionEditText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		boolean contain = false;
		// Length counts the spaces too; past the cap, insertions are dropped, while a deletion
		// still goes through unregrouped.
		if (dest.length() > this.editText.maxDigits)
			return "";
		for (int j = 0; j < source.length(); j++) {
			if (("1234567890".indexOf(source.charAt(j)) == -1)
					&& (source.charAt(j) != ' '))
				return "";
			// multi-character input is accepted once all its characters pass
			if (source.length() > 1 && j == source.length() - 1)
				return source;
		}

		String text = dest.toString();
		if ("".equals(text))
			return source;
		// An empty source means dest between dstart and dend is being removed; deleting
		// "5" from "1234 5678" leaves "1234678", rebuilt as "1234 678".
		if (end == 0) {
			// deletion: regroup the remaining digits in blocks of four
			text = (text.substring(0, dstart) + text.substring(dend)).replace(" ", "");
			String grouped = "";
			for (int k = 0; k < text.length(); k++) {
				grouped += text.charAt(k);
				// A space follows every fourth digit, the last one included, so eight digits give
				// "1234 5678 ".
				if ((k + 1) % 4 == 0) {
					grouped += " ";
				}
			}
			this.editText.setText(grouped);
			this.editText.setSelection(dstart);
			return "";
		}
		if ((end != 0) && (dstart < dest.length())) {
			// insertion inside the text: regroup including the new characters
			String digits = (text.substring(0, dstart) + source
					+ text.substring(dend)).replace(" ", "");
			String grouped = "";
			for (int k = 0; k < digits.length(); k++) {
				grouped += digits.charAt(k);
				if ((k + 1) % 4 == 0) {
					grouped += " ";
				}
			}
			this.editText.setText(grouped);
			// If the insertion point sat on a space, the cursor skips past it as well.
			if (text.charAt(dstart) == ' ')
				this.editText.setSelection(dend + 2);
			else
				this.editText.setSelection(dend + 1);
			return "";
		}
		// Typing at the end: when the last four characters hold no space, a separator goes in
		// first, so "1234" plus "5" becomes "1234 5".
		if (text.length() >= 4) {
			CharSequence subSequence = text.subSequence(text.length() - 4,
					text.length());
			for (int m = 0; m < subSequence.length(); m++) {
				if (subSequence.charAt(m) != ' ')
					continue;
				contain = true;
			}
			if (!contain)
				return " " + source;
		}
		return source;
	}
}
