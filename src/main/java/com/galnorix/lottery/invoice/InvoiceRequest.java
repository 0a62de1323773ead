/*
 * Builds the command 104 POST for an invoice lookup and parses the reply into an InvoiceResult.
 * The JSON body is serialized, its quoted placeholder is swapped for the caller's cookies text,
 * and the result is URL-encoded into the rd parameter.
 */
package com.galnorix.lottery.invoice;

import com.galnorix.lottery.data.InvoiceResult;
import com.galnorix.lottery.network.HttpRequest;
import com.galnorix.lottery.utils.AppPrefs;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRequest extends HttpRequest {
	public InvoiceResult result = new InvoiceResult();
	public String invoiceCode = "";
	public String invoiceNumber = "";

	public InvoiceRequest(String code, String number, String verify, String cookies) {
		super();
		JSONObject js = new JSONObject();
		try {
			js.put("invoiceCode", code);
			js.put("invoiceNumber", number);
			js.put("verifyCode", verify);
			js.put("cookies", "@@@");
			js.put("userId", AppPrefs.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		invoiceCode = code;
		invoiceNumber = number;
		setMethod("POST");
		cmd = "104";
		// cookies are inserted as raw JSON in place of the quoted placeholder
		String rd = js.toString().replace("\"@@@\"", cookies);
		// For cookies {"k":1} the body holds "cookies":{"k":1} before encoding, so rd carries an
		// object there, not a string.
		query = "cmd=" + cmd + "&rd=" + URLEncoder.encode(rd);
	}
	@Override
	protected void parseJson(JSONObject json) {
		// Without returnObject the result keeps its defaults, and optString turns any missing key
		// into an empty string.
		JSONObject object = json.optJSONObject("returnObject");
		if (object != null) {
			result.error = object.optString("result");
			result.title = object.optString("invoiceName");
			result.status = object.optString("status");
			result.prize = object.optString("prize");
			result.bonus = object.optString("bonus");
			result.winTime = object.optString("lotteryTerm");
		}
	}

}
