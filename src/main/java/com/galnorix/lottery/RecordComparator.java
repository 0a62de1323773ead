/*
 * Orders LotteryData records so winning records come first. Two records with the same flag compare
 * equal, so a stable sort keeps their existing order.
 */
package com.galnorix.lottery;

import com.galnorix.lottery.data.LotteryData;

import java.util.Comparator;

final class RecordComparator implements Comparator
{
	final RecordActivity activity;

	RecordComparator(RecordActivity activity) {
		this.activity = activity;
	}

	// Winning records sort before the others
	public int compareByWinning(LotteryData first, LotteryData second)
	{
		if (first.winning) {
			if (!second.winning)
				return -1;
			else
				return 0;
		} else if (second.winning) {
			return 1;
		}
		return 0;
	}

	/**
	 * Raw Comparator; arguments that are not LotteryData cause a ClassCastException.
	 */
	public int compare(Object first, Object second)
	{
		return compareByWinning((LotteryData) first, (LotteryData) second);
	}
}
