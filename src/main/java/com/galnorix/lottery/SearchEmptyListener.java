/*
 * Dialog button listener for the search screen with an empty handler, so the button only closes
 * the dialog.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class SearchEmptyListener implements DialogInterface.OnClickListener
{

	final SearchActivity activity;

	SearchEmptyListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
