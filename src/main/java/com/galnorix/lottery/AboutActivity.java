/*
 * Shows the app's version name, prefixed with "Ver ", under the action_settings title string, the
 * same one whose menu item opens this screen from LoadingActivity. onFeedBack takes a View, as a
 * layout click handler does, and opens FeedBackActivity.
 */
package com.galnorix.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnorix.lottery.utils.AppUtils;

/**
 * About Screen.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_about);
        showTitleRes(R.string.action_settings);
        ((TextView) findViewById(R.id.about_version)).setText("Ver " + AppUtils.getVersionName(this));
    }

    public void onFeedBack(View aView) {
        Intent lIntent = new Intent(this, FeedBackActivity.class);
        startActivity(lIntent);
    }

}
