/*
 * Opens the record list once the loading screen has loaded its data; before that, the tap shows
 * that screen's network error instead.
 */
package com.galnorix.lottery;

import android.content.Intent;
import android.view.View;

class LoadingRecordListener implements View.OnClickListener
{

	final LoadingActivity activity;
	
	LoadingRecordListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.loaded){
			Intent intent = new Intent(activity, RecordActivity.class);
			activity.startActivity(intent);
		}else{
			activity.showNetworkError();
		}
	}

}
