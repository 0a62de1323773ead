/*
 * List adapter for the record screen. It reads activity.records on each call and keeps no copy of
 * the list. Each row shows the invoice code, number and creation date, with a prize icon only for
 * winning records.
 */
package com.galnorix.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.lottery.data.LotteryData;

class RecordAdapter extends BaseAdapter {
	final RecordActivity activity;
	private LayoutInflater inflater;
	
	public RecordAdapter(RecordActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder recordViewHolder;
		// A newly inflated row caches its four child views in a RecordViewHolder tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			recordViewHolder = new RecordViewHolder(this);
			convertView = inflater.inflate(R.layout.fapiao_item, null);
			recordViewHolder.codeView = (TextView) convertView.findViewById(R.id.daima);
			recordViewHolder.numberView = (TextView) convertView.findViewById(R.id.haoma);
			recordViewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
			recordViewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(recordViewHolder);
		}else {
			recordViewHolder = (RecordViewHolder) convertView.getTag();
		}
		LotteryData record = (LotteryData) getItem(position);
		// Both branches set visibility, because a recycled row keeps the icon state of the row it
		// last showed.
		if(record.winning){
			recordViewHolder.iconView.setVisibility(View.VISIBLE);
			recordViewHolder.iconView.setBackgroundResource(R.drawable.lottery);
		}
		else {
			recordViewHolder.iconView.setVisibility(View.INVISIBLE);
		}
		// Each format string takes the single record field passed with it.
		recordViewHolder.codeView.setText(String.format(activity.getResources().getString(R.string.str_code), record.invoiceCode));
		recordViewHolder.numberView.setText(String.format(activity.getResources().getString(R.string.str_number), record.invoiceNumber));		
		recordViewHolder.dateView.setText(String.format(activity.getResources().getString(R.string.str_create_date), record.createDate));			
		return convertView;
	}


}
