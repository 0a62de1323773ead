/*
 * Button listener for a winning search result: it sets a fixed share message on the search screen
 * and opens the share-choice list.
 */
package com.galnorix.lottery;

import android.content.DialogInterface;

class SearchPrizeListener implements DialogInterface.OnClickListener
{

	final SearchActivity activity;

	SearchPrizeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.shareText = "我的地税发票中奖啦！你们也来试试\"地税发票随手查\"吧！";
		activity.showChoiceList();
	}

}
