/*
 * An EditText for digit input shown in groups of four separated by spaces. The XML-attribute
 * constructor installs CardNumberFilter to enforce this, and getTrimText returns the digits
 * without spaces.
 */
package com.galnorix.lottery.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galnorix.lottery.R;

public class DivisionEditText extends EditText {
	/**
	 * CardNumberFilter rejects input once the current text is longer than this cap.
	 */
	int maxDigits = 0;

	public DivisionEditText(Context context) {
		super(context);
	}

	public DivisionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(
				attrs, R.styleable.MyEditText);
		// maxLength is the cap, 20 when unset; only this constructor installs the
		// filter, the others keep maxDigits at 0.
		this.maxDigits = array.getInt(R.styleable.MyEditText_maxLength, 20);
		array.recycle();
		setFilters(getInputFilter());
	}

	public DivisionEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public InputFilter[] getInputFilter() {
		setKeyListener(AppUtils.createNumberKeyListener());
		return new InputFilter[] { new CardNumberFilter(this) };
	}

	/**
	 * For example, "1234 5678 " becomes "12345678".
	 */
	public String getTrimText() {
		return getText().toString().trim().replace(" ", "");
	}
}
