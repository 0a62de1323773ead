/*
 * Collects free-text feedback and sends it through ContentSubmitter with the stored user id and
 * Build.MODEL, showing a loading dialog. The title bar gets a back button handled by
 * FeedBackCloseListener and a save button handled by FeedBackSubmitListener. A ContentSubmitter
 * success dismisses the dialogs, shows a toast and finishes the screen.
 */
package com.galnorix.lottery;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.submit.ContentSubmitter;
import com.galnorix.lottery.utils.AppPrefs;
import com.galnorix.lottery.widget.MoreLineEditLayout;

public class FeedBackActivity extends BaseActivity {

    private MoreLineEditLayout noteLayout;

    final void submitFeedback() {
        String lIdea = noteLayout.getText();
        // Empty text shows an error dialog and nothing is sent.
        if (TextUtils.isEmpty(lIdea)) {
            showConfirmDialog(getString(R.string.error_tip), getString(R.string.feedback_tips), null);
        } else {
            String lModel = Build.MODEL;
            new ContentSubmitter(this, this, AppPrefs.getUserId(), lIdea, lModel).enqueue(true, getString(R.string.loading_feedback));
        }
    }

    @Override
    public void onSuccess(BaseCommunicator aCommunicator) {
        // Only ContentSubmitter successes close the screen; other communicators do nothing here.
        if (aCommunicator instanceof ContentSubmitter) {
            dismissDialogs();
            showToast(getString(R.string.str_feedback_success));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleButtons(R.drawable.btn_back, new FeedBackCloseListener(this), R.drawable.btn_save, new FeedBackSubmitListener(this));
        showTitleRes(R.string.feedback);
        noteLayout = (MoreLineEditLayout) findViewById(R.id.feedback_note_et);
    }

}
