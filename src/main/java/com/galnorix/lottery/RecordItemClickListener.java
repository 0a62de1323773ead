/*
 * Handles taps on the record list. A winning record shows its prize name and amount in a view
 * dialog. Any other record opens SearchActivity with the record as the data extra and request code
 * 1234, so the record screen receives the result under that code.
 */
package com.galnorix.lottery;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnorix.lottery.data.LotteryData;

class RecordItemClickListener implements AdapterView.OnItemClickListener
{

	final RecordActivity activity;

	RecordItemClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		LotteryData record = (LotteryData) activity.adapter.getItem(position);
		if(record.winning){
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			View v = layoutInflater.inflate(R.layout.lottery, null);
			TextView content = (TextView) v.findViewById(R.id.content);
			content.setText(String.format(activity.getString(R.string.congratulation3), record.prizeName, record.prizeAmount));
			activity.showViewDialog(v);	
		}else{
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.putExtra("data", record);
			activity.startActivityForResult(intent, 1234);
		}
	}

}
