/*
 * Start screen that runs the startup network chain and offers the search and record buttons.
 * onCreate starts an update check. Every failure callback sets loaded and then either registers
 * the device, when no user id is stored, or queries version info and starts LotteryService with
 * type 1. A registration success also queries version info and starts the service with no extra. A
 * version success hands the info to handlePromotion, which shows a notice dialog or opens
 * PromotionActivity. Any status callback shows a network error whose confirm exits.
 */
package com.galnorix.lottery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.register.DeviceRegistrationCommunicator;
import com.galnorix.lottery.service.LotteryService;
import com.galnorix.lottery.sina.SinaAuthActivity;
import com.galnorix.lottery.update.UpdateTask;
import com.galnorix.lottery.utils.AppPrefs;
import com.galnorix.lottery.utils.AppUtils;
import com.galnorix.lottery.utils.InverseAlertDialog;
import com.galnorix.lottery.version.VersionInfo;
import com.galnorix.lottery.version.VersionRequest;
import com.galnorix.lottery.version.VersionUpdater;
import com.galnorix.lottery.wxapi.WeChatShareHelper;

public class LoadingActivity extends BaseActivity {
    /**
     * Set true once the chain has reached registration or the version query.
     */
    boolean loaded = false;

    /**
     * Notice content passed from showNoticeDialog to both callbacks for dialog 55555.
     */
    private View noticeView;

    private void showNotice(final VersionInfo info) {
        // An empty url gives an in-app notice dialog. Any other url opens PromotionActivity with
        // the title, under the "title" and "url" extras it reads.
        if (TextUtils.isEmpty(info.url)) {
            View lView = getLayoutInflater().inflate(R.layout.notice, null);
            TextView lContent = (TextView) lView.findViewById(R.id.content);
            ((TextView) lView.findViewById(R.id.title)).setText(info.title);
            // Html.fromHtml drops the tags, and joining the result to a String keeps only its
            // plain text, after an indent of eight spaces.
            lContent.setText("        " + Html.fromHtml(info.content));

            showNoticeDialog(lView);
            ((CheckBox) lView.findViewById(R.id.check)).setOnCheckedChangeListener(new LoadingCheckedListener(this));
        } else {
            Intent lIntent = new Intent(this, PromotionActivity.class);
            lIntent.putExtra("title", info.title);
            lIntent.putExtra("url", info.url);
            startActivity(lIntent);
        }
    }

    private void handlePromotion(VersionInfo aInfo) {
        if (aInfo.available) {
            int lShowVer = AppPrefs.getNoticeVer();
            // The notice shows when the stored version is below info.version and is not -1, and
            // the show flag is then set for later launches. Otherwise it shows only if the flag is
            // already set. Example: stored 3 and info 5 give 3 < 5, so the flag is set and the
            // notice appears; a stored -1 or 5 falls to the flag check.
            if (lShowVer < aInfo.version && lShowVer != -1) {
                AppPrefs.setShowNotice(true);
                showNotice(aInfo);
            } else if (AppPrefs.isShowNotice()) {
                showNotice(aInfo);
            }
        }
        // The version is stored even when the info is unavailable, so the next launch with the
        // same version compares equal and depends on the flag.
        AppPrefs.setNoticeVer(aInfo.version);
    }

    private void registerDevice() {
        DeviceRegistrationCommunicator lDeviceRegistrationCommunicator = new DeviceRegistrationCommunicator(this, this);
        lDeviceRegistrationCommunicator.enqueue(false, getString(R.string.tips_waiting));
    }

    private void queryVersionInfo() {
        new VersionUpdater(this, this).enqueue(false, getString(R.string.tips_waiting));
    }

    private void checkUpdate() {
        new UpdateTask(this, this, AppUtils.getVersionName(this), false).enqueue(true, getString(R.string.tips_waiting));
    }

    /**
     * The confirm dialog's listener exits the app.
     */
    final void showNetworkError() {
        showConfirmDialog(getString(R.string.error_tip), getString(R.string.tips_network_error_2), new LoadingExitListener(this));
    }

    @Override
    protected void onPositiveChoice() {
        // Override of the base positive-choice hook: shares a fixed description as a WeChat
        // webpage. onNegativeChoice sends the same text to SinaAuthActivity.
        WeChatShareHelper lHelper = new WeChatShareHelper();
        lHelper.shareWebpage(this, "\"地税发票随手查\"是通过手机端方便查询地税发票中奖状态的应用软件", "", null);
    }

    @Override
    public void onSuccess(BaseCommunicator aCommunicator) {
        super.onSuccess(aCommunicator);
        // Registration is done, so the chain moves on to the version query and starts the service
        // without the type extra.
        if (aCommunicator instanceof DeviceRegistrationCommunicator) {
            loaded = true;
            queryVersionInfo();
            startService(new Intent(this, LotteryService.class));
        } else if (aCommunicator instanceof VersionUpdater) {
            VersionRequest lVersionRequest = (VersionRequest) aCommunicator.getRequest();
            dismissDialogs();
            handlePromotion(lVersionRequest.info);
        }

    }


    @Override
    public void onStatus(BaseCommunicator aCommunicator, int aStatusCode) {
        // Every status callback, from any communicator, shows the exit-on-confirm network error.
        showNetworkError();
    }

    @Override
    protected void onNegativeChoice() {
        Intent lIntent = new Intent(this, SinaAuthActivity.class);
        lIntent.putExtra("share_txt", "\"地税发票随手查\"是通过手机端方便查询地税发票中奖状态的应用软件");
        startActivity(lIntent);
    }

    @Override
    public void onFailure(BaseCommunicator aCommunicator) {
        super.onFailure(aCommunicator);
        // Reached for a failure of any communicator, including the update check started in
        // onCreate.
        loaded = true;
        // Without a stored user id the device is registered first and onSuccess continues the
        // chain. Otherwise the version query and the type-1 service start at once.
        if (TextUtils.isEmpty(AppPrefs.getUserId())) {
            registerDevice();
        } else {
            queryVersionInfo();
            Intent lIntent = new Intent(this, LotteryService.class);
            lIntent.putExtra("type", 1);
            startService(lIntent);
        }
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Clears the inherited exit flag each time the screen is created.
        exitRequested = false;
        setContentView(R.layout.activity_loading);
        showTitleRes(R.string.loading_title);

        Button lSearch = (Button) findViewById(R.id.search);
        lSearch.setOnClickListener(new LoadingSearchListener(this));
        Button lSave = (Button) findViewById(R.id.save);
        lSave.setOnClickListener(new LoadingRecordListener(this));
        // Starts the startup chain; its outcome arrives in onSuccess, onFailure or onStatus.
        checkUpdate();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        InverseAlertDialog lAlertDialog = new InverseAlertDialog(this);
        Dialog lDialog = lAlertDialog;
        switch (id) {
            // Managed dialogs are built once per id, so onPrepareDialog swaps in the current
            // notice view on each show.
            case 55555: {
                if (noticeView != null) {
                    lAlertDialog.setView(noticeView, 0, 0, 0, 0);
                }
                lAlertDialog.setButton("确定", new LoadingCancelListener(this));
                break;
            }
            default:
                lDialog = super.onCreateDialog(id);
                break;
        }
        return lDialog;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int aFeatureId, MenuItem aItem) {
        // The settings item opens AboutActivity, whose title uses the same action_settings string.
        if (aItem.getItemId() == R.id.action_settings) {
            Intent lIntent = new Intent(this, AboutActivity.class);
            startActivity(lIntent);
        } else if (aItem.getItemId() == R.id.action_share) {
            showChoiceList();
        }
        return super.onMenuItemSelected(aFeatureId, aItem);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 55555:
                // Attaches the latest noticeView, since the cached dialog still holds the earlier
                // one.
                if (dialog instanceof AlertDialog) {
                    ((InverseAlertDialog) dialog).setView(noticeView, 0, 0, 0, 0);
                }
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    public void showNoticeDialog(View aView) {
        dismissDialogs();
        // The view must be stored before showDialog because both dialog callbacks read it.
        // Anything showDialog throws is swallowed, and the notice then does not appear.
        noticeView = aView;
        try {
            showDialog(55555);
        } catch (Throwable e) {
        }
    }
}
