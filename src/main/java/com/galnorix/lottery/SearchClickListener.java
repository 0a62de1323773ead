/*
 * Click listener for the search button; it runs the search screen's validation and query through
 * submitSearch.
 */
package com.galnorix.lottery;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch();
    }
}
