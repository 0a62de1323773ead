/*
 * Parcelable win row. writeToParcel and the Parcel constructor must list the same seven strings in
 * the same order, or values land in the wrong fields.
 */
package com.galnorix.lottery.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored win, a row of lottery_tab. winTime is not stored there.
 */
public class RecordData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RecordDataCreator();

	/**
	 * Unlike LotteryData, these fields have no initial value and are null until set.
	 */
	public String invoiceNumber;
	public String invoiceCode;
	public String invoiceName;
	public String prize;
	public String bonus;
	public String beneficiary;
	public String winTime;

	public RecordData() {
	}

	RecordData(Parcel in) {
		invoiceNumber = in.readString();
		invoiceCode = in.readString();
		invoiceName = in.readString();
		prize = in.readString();
		bonus = in.readString();
		beneficiary = in.readString();
		// winTime travels in the parcel even though the table does not keep it.
		winTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(invoiceNumber);
		dest.writeString(invoiceCode);
		dest.writeString(invoiceName);
		dest.writeString(prize);
		dest.writeString(bonus);
		dest.writeString(beneficiary);
		dest.writeString(winTime);
	}
}
