/*
 * Click handler for LoadingActivity's search control: the activity's loaded flag decides between
 * opening SearchActivity and showing the network error.
 */
package com.galnorix.lottery;

import android.content.Intent;
import android.view.View;

class LoadingSearchListener implements View.OnClickListener
{

	final LoadingActivity activity;

	LoadingSearchListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Search opens only once loading has finished; before that the click shows the network
		// error.
		if(activity.loaded){
			// An explicit intent with no extras, so SearchActivity starts with nothing filled in.
			Intent intent = new Intent(activity, SearchActivity.class);
			activity.startActivity(intent);
		}else{
			activity.showNetworkError();
		}	
	}

}
