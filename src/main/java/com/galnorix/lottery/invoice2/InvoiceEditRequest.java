/*
 * Builds the edit request in the constructor from a LotteryData row, by filling the inherited cmd
 * and query fields.
 */
package com.galnorix.lottery.invoice2;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceEditRequest extends HttpRequest {
	public LotteryData data;
	/**
	 * Sends cmd 107 with the data's code, number and id plus userId; the data stays readable
	 * through the public field.
	 */
	public InvoiceEditRequest(LotteryData data) {
		// The reference is kept, not copied: later edits to the object show through this field,
		// but the query below is already fixed.
		this.data = data;
		JSONObject rd = new JSONObject();
		try {
			rd.put("code", data.invoiceCode);
			rd.put("number", data.invoiceNumber);
			rd.put("invoiceId", data.id);
			rd.put("userId", AppPrefs.getUserId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmd = "107";
		// rd is URL-encoded so the JSON survives inside the query string.
		this.query = "cmd="+this.cmd + "&rd="+URLEncoder.encode(rd.toString());
	}

	@Override
	protected void parseJson(JSONObject response) {
		response.optJSONObject("returnObject");
	}

}
