/*
 * When the search screen's code field gains focus while empty, this listener fills it with
 * AppUtils.getDrawCode(0) and moves the cursor to the end, so typing continues after the prefilled
 * text. A field that already holds text is left alone.
 */
package com.galnorix.lottery;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;

import com.galnorix.lottery.utils.AppUtils;

class FocusPrefillListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    FocusPrefillListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && TextUtils.isEmpty(activity.codeInput.getText())) {
            activity.codeInput.setText(AppUtils.getDrawCode(0));
            // The text is read again after setText so the selection is placed on the field's
            // current content.
            Editable text = activity.codeInput.getText();
            Selection.setSelection(text, text.length());
        }
    }
}
