/*
 * Button listener for a no-prize search result: it sets a fixed share message on the search screen
 * and opens the share-choice list.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class SearchNoPrizeListener implements DialogInterface.OnClickListener
{

	final SearchActivity activity;

	SearchNoPrizeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.shareText = "我的地税发票没有中奖，但我会继续努力的！你们也来试试\"地税发票随手查\"吧！";
		activity.showChoiceList();
	}

}
