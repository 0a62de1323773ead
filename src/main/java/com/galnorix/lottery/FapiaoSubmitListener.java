/*
 * Handles the save button of the record screen's invoice edit dialog. It reads the code and number
 * fields, validates each and checks that the pair is not already recorded. It then passes
 * editRecord a new record holding only the two values and the selected record's id. Any failed
 * check shows an error dialog and stops there.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.utils.AppUtils;
import com.galnorix.lottery.utils.DivisionEditText;

class FapiaoSubmitListener implements DialogInterface.OnClickListener
{

	final RecordActivity activity;

	FapiaoSubmitListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DivisionEditText editText = (DivisionEditText) activity.editDialogView.findViewById(R.id.dialog_fapiao_1);
		DivisionEditText numberEditText = (DivisionEditText) activity.editDialogView.findViewById(R.id.dialog_fapiao_2);
		String codeInput = editText.getTrimText();
		String numberInput = numberEditText.getTrimText();
		// A non-empty return is the error message; the number is checked only after the code
		// passes.
		String error = AppUtils.checkInvoiceCode(activity, codeInput);
		if(!TextUtils.isEmpty(error)){
			activity.showConfirmDialog(activity.getString(R.string.error_tip), error, null);
			return;
		}
		error = AppUtils.checkInvoiceNumber(activity, numberInput);
		if(!TextUtils.isEmpty(error)){
			activity.showConfirmDialog(activity.getString(R.string.error_tip), error, null);
			return;
		}
		if(!activity.isUnique(codeInput, numberInput)){
			activity.showConfirmDialog(activity.getString(R.string.error_tip), activity.getString(R.string.str_already_exists), null);
			return;
		}
		// selectedPosition must be a valid index into records here.
		LotteryData record = (LotteryData) activity.records.get(activity.selectedPosition);
		LotteryData r = new LotteryData();
		r.invoiceCode = codeInput;
		r.invoiceNumber = numberInput;
		r.id = record.id; 
		activity.editRecord(r);
	}

}
