/*
 * Holds one row's four child views, so RecordAdapter looks them up once per inflated row.
 */
package com.galnorix.lottery;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
	final RecordAdapter adapter;
	public TextView codeView;
	public TextView numberView;
	public TextView dateView;
	public ImageView iconView;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
