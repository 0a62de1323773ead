/*
 * Shows a promotion page in a WebView, taking the title and url from the launching intent's
 * "title" and "url" extras, the keys LoadingActivity sends. onCreate reads both before initViews
 * loads the url. The check box starts unchecked, and the confirm button uses
 * PromotionCloseListener.
 */
package com.galnorix.lottery;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

public class PromotionActivity extends BaseActivity {

    private String title = "";
    private String url = "";

    private void initViews() {
        CheckBox lCheckBox = (CheckBox) findViewById(R.id.check);
        lCheckBox.setChecked(false);
        lCheckBox.setOnCheckedChangeListener(new PromotionCheckedListener(this));
        Button lConfirm = (Button) findViewById(R.id.confirm);
        lConfirm.setOnClickListener(new PromotionCloseListener(this));
        WebView lWebView = (WebView) findViewById(R.id.promotion_web);
        lWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_promotion);
        // A missing extra gives null, which replaces the "" default.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        showTitle(title);
        initViews();
    }


}
