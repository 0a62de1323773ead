/*
 * Parcelable invoice row. writeToParcel and the Parcel constructor must handle the same seven
 * values in the same order; a field added to one and not the other shifts every later value.
 */
package com.galnorix.lottery.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved invoice of the user's list. winning, prizeName and prizeAmount come from a stored win
 * that has the same code and number.
 */
public class LotteryData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new LotteryDataCreator();

	public String id = "";
	public String invoiceCode = "";
	public String invoiceNumber = "";
	public String createDate = "";
	public boolean winning = false;
	public String prizeName = "";
	public String prizeAmount = "";

	public LotteryData() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; winning is true only when the int is 1.
	 */
	LotteryData(Parcel in) {
		id = in.readString();
		invoiceCode = in.readString();
		invoiceNumber = in.readString();
		createDate = in.readString();
		winning = in.readInt() == 1;
		prizeName = in.readString();
		prizeAmount = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(invoiceCode);
		dest.writeString(invoiceNumber);
		dest.writeString(createDate);
		// The boolean travels as 1 or 0 because the constructor tests for 1.
		dest.writeInt(winning ? 1 : 0);
		dest.writeString(prizeName);
		dest.writeString(prizeAmount);
	}
}
