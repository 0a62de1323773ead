/*
 * Keeps prize records from the server in the local lottery table. After the command-106 request
 * parses, onParsed checks each record against the table by invoice number and code and writes the
 * unseen ones in one batch; save does the same for one record, and loadAll reads every stored row
 * back as RecordData.
 */
package com.galnorix.lottery.invoice2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galnorix.lottery.data.LotteryTable;
import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.network.CommunicatorListener;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordStore extends BaseCommunicator {
	private LotteryTable table;
	// set when the server returned records that were not stored yet
	public boolean changed = false;
	public InvoiceRecordStore(Context context,
			CommunicatorListener listener) {
		super(context, listener);
		table = new LotteryTable(context);
	}
	
	/**
	 * Only this constructor sets a request, which onParsed casts to InvoiceRecordsRequest; the
	 * other suits save and loadAll.
	 */
	public InvoiceRecordStore(Context context,
			CommunicatorListener listener,int type) {
		super(context, listener);
		table = new LotteryTable(context);
		setRequest(new InvoiceRecordsRequest(type));
	}

	@Override
	public void runTask(Context context) {
		super.runTask(context);
	}

	public void save(RecordData data) {
		// A record matching on both number and code is skipped; one with a known number but a new
		// code passes, and replace then overwrites that row, since only invoicenumber is the key.
		String where = "invoicenumber == ? AND invoicecode == ? ";
		if(!table.exists(where, new String[]{data.invoiceNumber,data.invoiceCode})){
			ContentValues values = table.toValues(data);
			table.insert(values);
		}
	}
	
	@Override
	public boolean onParsed() {
		InvoiceRecordsRequest request = (InvoiceRecordsRequest) getRequest();
		// True whenever the response held records, even if all were already stored; nothing in
		// this class resets changed once set.
		if(request.records.size() > 0){
			List arrays = new ArrayList();
			for (RecordData recordData : (List<RecordData>) request.records) {
				String where = "invoicenumber == ? AND invoicecode == ? ";
				
				if(!table.exists(where, new String[]{recordData.invoiceNumber,recordData.invoiceCode})){
					changed = true;
					ContentValues values = table.toValues(recordData);
					arrays.add(values);
				}
			}
			if(arrays.size() > 0)
			  table.insertAll(arrays);
			return true;
		}
		return false;
	}

	public List loadAll() {
		Cursor cursor = null;
		List catalogs = new ArrayList();
		try{
		cursor = table.queryRaw("select * from lottery_tab", null);
		int count = cursor.getCount();
		if(count > 0){
			cursor.moveToFirst();
			// Stops once moveToNext passes the last row: with 3 rows, positions 0, 1 and 2 are
			// read and position 3 ends the loop.
			while(cursor.getPosition() != cursor.getCount()){
				catalogs.add(table.fromCursor(cursor));
				cursor.moveToNext();
			}
		}
			return catalogs;
		}catch(Exception e){
			return catalogs;
		}finally{
			// Closes the database that queryRaw left open for the cursor.
			table.close();
      if(cursor != null)
    	 cursor.close();
		}
	}



}
