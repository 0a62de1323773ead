/*
 * Request for command 105, carrying the stored user id, whose response becomes a list of
 * LotteryData invoice entries.
 */
package com.galnorix.lottery.invoice2;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListRequest extends HttpRequest {

	/**
	 * Each parseJson call appends to this list and nothing here clears it.
	 */
	public List invoices = new ArrayList();
	public InvoiceListRequest() {
		JSONObject rd = new JSONObject();
		try {
			rd.put("userId", AppPrefs.getUserId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmd = "105";
		// For a user id u the query is cmd=105&rd= followed by the JSON text of {"userId": u}.
		this.query = "cmd="+this.cmd + "&rd="+rd.toString();
	}

	@Override
	protected void parseJson(JSONObject response) throws JSONException {
		JSONArray array = response.getJSONArray("returnObject");
		if(array != null) {
			for(int i = 0;i < array.length();i++){
				// optJSONObject gives null for non-object elements, which are skipped, and
				// optString gives "" for absent keys, so [{"invoiceNumber":"7"}, 3] yields one
				// entry with number "7" and empty code, date and id.
				JSONObject object = array.optJSONObject(i);
				if(object != null){
					LotteryData data = new LotteryData();
					data.invoiceCode = object.optString("invoiceCode");
					data.invoiceNumber = object.optString("invoiceNumber");
					data.createDate = object.optString("createDate");
					data.id = object.optString("id");
					invoices.add(data);
				}
				
			}
		}
	}

}
