/*
 * Rebuilds LotteryData objects from a Parcel through LotteryData's Parcel constructor, and
 * allocates arrays of the requested size whose slots start as null.
 */
package com.galnorix.lottery.data;

import android.os.Parcel;
import android.os.Parcelable;

class LotteryDataCreator implements Parcelable.Creator {

	@Override
	public LotteryData createFromParcel(Parcel source) {
		return parseLottery(source);
	}

	@Override
	public LotteryData[] newArray(int size) {
		return createArray(size);
	}

	public LotteryData parseLottery(Parcel in) {
		LotteryData data = new LotteryData(in);
		return data;
	}

	public LotteryData[] createArray(int size) {
		return new LotteryData[size];
	}

}
