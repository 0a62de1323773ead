/*
 * Focus handler for RecordActivity's code input that seeds the field with AppUtils.getDrawCode(0)
 * when the field gains focus while empty.
 */
package com.galnorix.lottery;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;

import com.galnorix.lottery.utils.AppUtils;

class RecordPrefillListener implements View.OnFocusChangeListener
{

	final RecordActivity activity;

	RecordPrefillListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The first time an empty field gets focus, it is filled with getDrawCode(0) and the
		// cursor goes to the end, so typing adds to it.
		if(hasFocus && TextUtils.isEmpty(activity.codeInput.getText()) ){
			activity.codeInput.setText(AppUtils.getDrawCode(0));
			Editable editable = activity.codeInput.getText();
			// A selection at length() is a bare cursor placed after the prefilled text.
			Selection.setSelection(editable, editable.length());
		}
	}

}
