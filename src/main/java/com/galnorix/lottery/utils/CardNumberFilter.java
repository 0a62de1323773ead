package com.galnorix.lottery.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the text grouped as four digits then a space, rebuilding the whole text for edits inside
 * it and adding separators while typing at the end.
 */
class CardNumberFilter implements InputFilter {
	final DivisionEditText editText;

	CardNumberFilter(DivisionEditText editText2) {
		this.editText = editText2;
	}

	@Override
	public CharSequence filter(CharSequence paramCharSequence, int start, int end, Spanned paramSpanned,
			int paramInt3, int paramInt4) {
		boolean contain = false;
		// Length counts the spaces too; past the cap, insertions are dropped, while a deletion
		// still goes through unregrouped.
		if (paramSpanned.length() > this.editText.maxDigits)
			return "";
		for (int j = 0; j < paramCharSequence.length(); j++) {
			if (("1234567890".indexOf(paramCharSequence.charAt(j)) == -1)
					&& (paramCharSequence.charAt(j) != ' '))
				return "";
			// multi-character input is accepted once all its characters pass
			if (paramCharSequence.length() > 1 && j == paramCharSequence.length() - 1)
				return paramCharSequence;
		}

		String str2 = paramSpanned.toString();
		if ("".equals(str2))
			return paramCharSequence;
		// An empty source means dest between paramInt3 and paramInt4 is being removed; deleting
		// "5" from "1234 5678" leaves "1234678", rebuilt as "1234 678".
		if (end == 0) {
			// deletion: regroup the remaining digits in blocks of four
			StringBuilder localStringBuilder1 = new StringBuilder(
					String.valueOf(str2.substring(0, paramInt3)));
			localStringBuilder1.append(str2.substring(paramInt4));
			str2 = localStringBuilder1.toString().replace(" ", "");
			String str3 = "";
			for (int k = 0; k < str2.length(); k++) {
				StringBuilder localStringBuilder3 = new StringBuilder(
						String.valueOf(str3));
				localStringBuilder3.append(str2.charAt(k));
				str3 = localStringBuilder3.toString();
				// A space follows every fourth digit, the last one included, so eight digits give
				// "1234 5678 ".
				if ((k + 1) % 4 == 0) {
					StringBuilder localStringBuilder4 = new StringBuilder(
							String.valueOf(str3));
					localStringBuilder4.append(" ");
					str3 = localStringBuilder4.toString();
				}
			}
			this.editText.setText(str3);
			this.editText.setSelection(paramInt3);
			return "";
		}
		if ((end != 0) && (paramInt3 < paramSpanned.length())) {
			// insertion inside the text: regroup including the new characters
			StringBuilder localStringBuilder1 = new StringBuilder(
					String.valueOf(str2.substring(0, paramInt3)));
			localStringBuilder1.append(paramCharSequence.toString());
			localStringBuilder1.append(str2.substring(paramInt4));
			String digits = localStringBuilder1.toString().replace(" ", "");
			String str3 = "";
			for (int k = 0; k < digits.length(); k++) {
				StringBuilder localStringBuilder3 = new StringBuilder(
						String.valueOf(str3));
				localStringBuilder3.append(digits.charAt(k));
				str3 = localStringBuilder3.toString();
				if ((k + 1) % 4 == 0) {
					StringBuilder localStringBuilder4 = new StringBuilder(
							String.valueOf(str3));
					localStringBuilder4.append(" ");
					str3 = localStringBuilder4.toString();
				}
			}
			this.editText.setText(str3);
			// if the insertion point sat on a space, the cursor skips past it as well.
			if (str2.charAt(paramInt3) == ' ')
				this.editText.setSelection(paramInt4 + 2);
			else
				this.editText.setSelection(paramInt4 + 1);
			return "";
		}
		// Typing at the end: when the last four characters hold no space, a separator goes in
		// first, so "1234" plus "5" becomes "1234 5".
		if (str2.length() >= 4) {
			CharSequence subSequence = str2.subSequence(str2.length() - 4,
					str2.length());
			for (int m = 0; m < subSequence.length(); m++) {
				if (subSequence.charAt(m) != ' ')
					continue;
				contain = true;
			}
			if (!contain)
				return " " + paramCharSequence;
		}
		return paramCharSequence;
	}
}
