/*
 * Rebuilds RecordData objects from a Parcel through RecordData's Parcel constructor, and allocates
 * arrays of the requested size whose slots start as null.
 */
package com.galnorix.lottery.data;

import android.os.Parcel;
import android.os.Parcelable;

class RecordDataCreator implements Parcelable.Creator {

	@Override
	public RecordData createFromParcel(Parcel source) {
		return parseRecord(source);
	}

	@Override
	public RecordData[] newArray(int size) {
		return createArray(size);
	}

	public RecordData parseRecord(Parcel in) {
		RecordData data = new RecordData(in);
		return data;
	}

	public RecordData[] createArray(int size) {
		return new RecordData[size];
	}

}
