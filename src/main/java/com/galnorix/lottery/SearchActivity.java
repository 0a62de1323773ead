/*
 * Checks whether an invoice won, with a captcha guarding each query. onCreate loads a captcha
 * through CaptchaTask and prefills the inputs from an optional "data" extra. A captcha success
 * keeps the returned cookies as captchaToken and gives the image url to ImageLoader, and the
 * bitmap reaches captchaImage through SearchImageHandler. submitSearch validates the inputs and
 * sends an InvoiceQueryTask with that token. An error result shows a dialog and fetches a new
 * captcha; a win shows the prize dialog, saves it to InvoiceRecordStore and sets RESULT_OK.
 */
package com.galnorix.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.lottery.data.InvoiceResult;
import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.invoice.CaptchaRequest;
import com.galnorix.lottery.invoice.CaptchaTask;
import com.galnorix.lottery.invoice.InvoiceQueryTask;
import com.galnorix.lottery.invoice.InvoiceRequest;
import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.invoice2.InvoiceRecordStore;
import com.galnorix.lottery.sina.SinaAuthActivity;
import com.galnorix.lottery.utils.AppUtils;
import com.galnorix.lottery.utils.DivisionEditText;
import com.galnorix.lottery.utils.ImageLoader;
import com.galnorix.lottery.utils.ImageRequest;
import com.galnorix.lottery.utils.InverseAlertDialog;
import com.galnorix.lottery.wxapi.WeChatShareHelper;

public class SearchActivity extends BaseActivity {
    /**
     * Package-visible so FocusPrefillListener can read and fill it.
     */
    DivisionEditText codeInput;
    /**
     * Package-visible for SearchImageHandler; CaptchaRefreshListener is attached to it.
     */
    ImageView captchaImage;
    private DivisionEditText numberInput;
    private EditText captchaInput;
    private LotteryData data;
    private View prizeDialogView;
    /**
     * Cookies from the latest captcha success, sent with each query. It stays empty until the
     * first captcha arrives.
     */
    private String captchaToken = "";

    /**
     * aPopDialog decides whether the request shows the waiting dialog, and onSuccess dismisses
     * dialogs only in that case.
     */
    final void loadCaptcha(boolean aPopDialog) {
        new CaptchaTask(this, this).enqueue(aPopDialog, getString(R.string.tips_waiting));
    }

    private void loadCaptchaImage(String url) {
        ImageRequest imageRequest = new ImageRequest(url, captchaHandler);
        // captchaHandler goes with the request, and SearchImageHandler treats msg.obj as the
        // bitmap.
        ImageLoader.getInstance().enqueue(imageRequest);
    }

    private void fillFields() {
        // data must be non-null; onCreate calls this only after checking.
        codeInput.setText(data.invoiceCode);
        numberInput.setText(data.invoiceNumber);
    }

    private void initViews() {
        codeInput = (DivisionEditText) findViewById(R.id.fapiao_1);
        codeInput.setOnFocusChangeListener(new FocusPrefillListener(this));
        numberInput = (DivisionEditText) findViewById(R.id.fapiao_2);
        captchaInput = (EditText) findViewById(R.id.yanzhengma);
        captchaImage = (ImageView) findViewById(R.id.yanzhengma_iv);
        captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Button lSearch = (Button) findViewById(R.id.search);
        lSearch.setOnClickListener(new SearchClickListener(this));
        captchaImage.setOnClickListener(new CaptchaRefreshListener(this));
    }

    final void submitSearch() {
        // Checks run in order: code, then number, then a non-empty captcha. Only when all three
        // pass is the query sent with the current token.
        String code = codeInput.getTrimText();
        String number = numberInput.getTrimText();
        String captcha = captchaInput.getText().toString();
        String error = AppUtils.checkInvoiceCode(this, code);
        if (!TextUtils.isEmpty(error)) {
            showConfirmDialog(getString(R.string.error_tip), error, null);
        } else {
            error = AppUtils.checkInvoiceNumber(this, number);
            if (!TextUtils.isEmpty(error)) {
                showConfirmDialog(getString(R.string.error_tip), error, null);
            } else if (TextUtils.isEmpty(captcha)) {
                showConfirmDialog(getString(R.string.error_tip), getString(R.string.input_tips3), null);
            } else
                new InvoiceQueryTask(this, this, code, number, captcha, captchaToken).enqueue(true, getString(R.string.tips_waiting));
        }
    }

    /**
     * Text that both share targets send.
     */
    String shareText = "";

    @Override
    protected void onPositiveChoice() {
        WeChatShareHelper lHelper = new WeChatShareHelper();
        lHelper.shareWebpage(this, shareText, "", null);
    }


    @Override
    public void onSuccess(BaseCommunicator aCommunicator) {
        super.onSuccess(aCommunicator);
        if (aCommunicator instanceof CaptchaTask) {
            // Silent reloads from loadCaptcha(false) skip dismissDialogs, so an error dialog shown
            // just before them stays open.
            if (aCommunicator.isProgressShown()) {
                dismissDialogs();
            }
            CaptchaRequest captchaRequest = (CaptchaRequest) aCommunicator.getRequest();
            // The response cookies become the token for the next query.
            captchaToken = captchaRequest.cookies;
            loadCaptchaImage(captchaRequest.captchaImage);
        } else if (aCommunicator instanceof InvoiceQueryTask) {
            dismissDialogs();
            InvoiceRequest invoiceRequest = (InvoiceRequest) aCommunicator.getRequest();
            result = invoiceRequest.result;
            if (!TextUtils.isEmpty(result.error)) {
                String lError = result.error;
                // An error containing this fixed phrase gets a plain confirm dialog. Any other
                // error gets a dialog with a share button wired to SearchNoPrizeListener.
                if (lError.indexOf("验证码输入错误") != -1) {
                    showConfirmDialog(getString(R.string.error_tip), result.error, null);
                } else {
                    showCustomDialog(getString(R.string.error_tip), result.error, "确定", null, "分享", new SearchNoPrizeListener(this));
                }
                // A new captcha is fetched silently after every error result.
                loadCaptcha(false);
            } else {
                View lView = getLayoutInflater().inflate(R.layout.lottery, null);
                TextView lContent = (TextView) lView.findViewById(R.id.content);
                String lTime = result.winTime;
                String lPrize = result.prize;
                // The message comes from the congratulation2 format with title, prize and win
                // time, in that order.
                lContent.setText(String.format(getString(R.string.congratulation2), result.title, lPrize, lTime));

                showPrizeDialog(lView);
                // The win is stored by code and number, the pair RecordActivity's refreshRecords
                // matches against its rows.
                InvoiceRecordStore store = new InvoiceRecordStore(this, this);
                RecordData lData = new RecordData();
                lData.invoiceNumber = invoiceRequest.invoiceNumber;
                lData.invoiceCode = invoiceRequest.invoiceCode;
                lData.winTime = lTime;
                lData.prize = lPrize;
                lData.bonus = result.bonus;
                store.save(lData);
                // Tells the caller a win was saved; RecordActivity re-reads stored wins on it for
                // request 1234.
                setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs there.
     */
    Handler captchaHandler = new SearchImageHandler(this);
    /**
     * Last query result, set on every InvoiceQueryTask success.
     */
    private InvoiceResult result;

    @Override
    public void onStatus(BaseCommunicator aCommunicator, int aStatusCode) {
        if (aCommunicator instanceof CaptchaTask) {
            // A failed captcha load shows the refresh image, and tapping it calls
            // loadCaptcha(true) through CaptchaRefreshListener.
            captchaImage.setImageResource(R.drawable.shuaxin);
        } else if (aCommunicator instanceof InvoiceQueryTask) {
            // A failed query also starts a silent captcha reload before the base handling.
            loadCaptcha(false);
        }
        super.onStatus(aCommunicator, aStatusCode);
    }

    @Override
    protected void onNegativeChoice() {
        Intent lIntent = new Intent(this, SinaAuthActivity.class);
        lIntent.putExtra("share_txt", shareText);
        startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_search);
        showTitleRes(R.string.str_search);
        initViews();
        loadCaptcha(true);
        // Optional LotteryData extra; when present, its code and number prefill the inputs.
        data = getIntent().getParcelableExtra("data");
        if (data != null) {
            fillFields();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        InverseAlertDialog lAlertDialog = new InverseAlertDialog(this);
        Dialog lDialog = lAlertDialog;
        switch (id) {
            // Built once; onPrepareDialog swaps in the current prizeDialogView on each show. The
            // first button uses SearchEmptyListener and the second uses SearchPrizeListener.
            case 11111:
                if (prizeDialogView != null) {
                    lAlertDialog.setView(prizeDialogView, 0, 0, 0, 0);
                }
                lAlertDialog.setButton("确定", new SearchEmptyListener(this));
                lAlertDialog.setButton2("分享", new SearchPrizeListener(this));
                break;
            default:
                lDialog = super.onCreateDialog(id);
                break;
        }
        return lDialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 11111:
                // Attaches the view of the latest win, since the cached dialog still holds the
                // earlier one.
                if (dialog instanceof AlertDialog) {
                    ((InverseAlertDialog) dialog).setView(prizeDialogView, 0, 0, 0, 0);
                }
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    /**
     * prizeDialogView must be stored before showDialog, because the dialog callbacks read it.
     * Anything thrown by showDialog is ignored.
     */
    public void showPrizeDialog(View aView) {
        dismissDialogs();
        prizeDialogView = aView;
        try {
            showDialog(11111);
        } catch (Throwable e) {
        }
    }
}
