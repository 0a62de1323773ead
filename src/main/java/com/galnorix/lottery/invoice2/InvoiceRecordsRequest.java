/*
 * Request for command 106, carrying the stored user id, whose returnObject array becomes
 * RecordData prize records in records; type is kept as passed.
 */
package com.galnorix.lottery.invoice2;

import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRecordsRequest extends HttpRequest {

	/**
	 * Grows with each parseJson call; InvoiceRecordStore.onParsed reads it after parsing.
	 */
	public List records = new ArrayList();
	public int type = 0;

	public InvoiceRecordsRequest(int type) {
		this.type = type;
		JSONObject rd = new JSONObject();
		try {
			rd.put("userId", AppPrefs.getUserId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmd = "106";
		// The query is cmd=106&rd= followed by the JSON text holding userId, the same form as the
		// invoice-list request.
		this.query = "cmd="+this.cmd + "&rd="+rd.toString();
	}

	@Override
	protected void parseJson(JSONObject response) throws JSONException {
		JSONArray array = response.getJSONArray("returnObject");
		if(array != null) {
			for(int i = 0;i < array.length();i++){
				// Non-object elements are skipped and missing keys read as "", so an entry without
				// invoiceNumber ends up keyed on the empty string once stored.
				JSONObject object = array.optJSONObject(i);
				if(object != null){
					RecordData data = new RecordData();
					data.invoiceCode = object.optString("invoiceCode");
					data.invoiceNumber = object.optString("invoiceNumber");
					data.invoiceName = object.optString("invoiceName");
					data.beneficiary = object.optString("beneficiary");
					data.bonus = object.optString("bonus");
					data.prize = object.optString("prize");
					records.add(data);
				}
				
			}
		}
	}

}
