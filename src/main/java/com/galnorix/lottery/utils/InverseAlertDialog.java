/*
 * An AlertDialog whose onCreate forces the inverse background before the standard setup runs.
 */
package com.galnorix.lottery.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class InverseAlertDialog extends AlertDialog {

	public InverseAlertDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setInverseBackgroundForced(true);
		super.onCreate(savedInstanceState);
	}
}
