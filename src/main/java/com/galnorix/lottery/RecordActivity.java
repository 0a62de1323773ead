/*
 * Keeps the user's list of saved invoices and marks the ones that won. onCreate builds the views
 * and loads the list through InvoiceListLoader. Adds, edits and deletes each go out through their
 * own loader, and onSuccess applies the change to records and notifies the adapter. Wins come from
 * the local InvoiceRecordStore: refreshRecords copies them onto matching rows and re-sorts.
 * selectedPosition is set by the context menu and read by the edit dialog and by the edit and
 * delete success handlers, which then reset it to -1.
 */
package com.galnorix.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.galnorix.lottery.data.LotteryData;
import com.galnorix.lottery.data.RecordData;
import com.galnorix.lottery.network.BaseCommunicator;
import com.galnorix.lottery.invoice2.InvoiceDeleteLoader;
import com.galnorix.lottery.invoice2.InvoiceListLoader;
import com.galnorix.lottery.invoice2.InvoiceListRequest;
import com.galnorix.lottery.invoice2.InvoiceRecordStore;
import com.galnorix.lottery.invoice2.InvoiceEditLoader;
import com.galnorix.lottery.invoice2.InvoiceEditRequest;
import com.galnorix.lottery.invoice2.InvoiceAddLoader;
import com.galnorix.lottery.utils.AppUtils;
import com.galnorix.lottery.utils.DivisionEditText;
import com.galnorix.lottery.utils.InverseAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecordActivity extends BaseActivity {

    RecordAdapter adapter;
    /**
     * Raw list whose entries are cast to LotteryData everywhere. A completed list load replaces it
     * whole.
     */
    List records = new ArrayList();
    /**
     * Row chosen from the context menu, or -1 for none. It only stays valid until refreshRecords
     * re-sorts.
     */
    int selectedPosition = -1;
    DivisionEditText codeInput;
    private DivisionEditText numberInput;
    /**
     * Inflated once, when dialog 1111 is first created, and reused on every later show.
     */
    View editDialogView;

    /**
     * Sends aData through InvoiceEditLoader. Its success copies the returned code and number into
     * the selected row.
     */
    final void editRecord(LotteryData aData) {
        new InvoiceEditLoader(this, this, aData).enqueue(true, getString(R.string.tips_waiting));
    }

    /**
     * A record is a duplicate only when both the code and the number match. Every entry must be a
     * LotteryData with a non-null code and number.
     */
    final boolean isUnique(String aCode, String aNumber) {
        for (Object temp : records) {
            LotteryData data = (LotteryData) temp;
            if (data.invoiceCode.equals(aCode) && data.invoiceNumber.equals(aNumber)) {
                return false;
            }
        }
        return true;
    }

    final void deleteRecord(String aId) {
        // The success handler removes the row at selectedPosition, so that index must still point
        // at the record being deleted.
        new InvoiceDeleteLoader(this, this, aId).enqueue(true, getString(R.string.tips_waiting));
    }

    private void initViews() {
        codeInput = (DivisionEditText) findViewById(R.id.fapiao_1);
        codeInput.setOnFocusChangeListener(new RecordPrefillListener(this));
        numberInput = (DivisionEditText) findViewById(R.id.fapiao_2);
        Button lAdd = (Button) findViewById(R.id.record_add);
        lAdd.setOnClickListener(new RecordAddListener(this));
        adapter = new RecordAdapter(this, this);
        ListView listView = (ListView) findViewById(R.id.my_organ_listview);
        // A long press on the list opens the edit and delete menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    final void submitRecord() {
        String code = codeInput.getTrimText();
        String number = numberInput.getTrimText();
        // Checks run in order: code, then number, then a local duplicate test. The first failure
        // shows one error dialog and stops. A non-empty string from the AppUtils checks is the
        // error text.
        String lError = AppUtils.checkInvoiceCode(this, code);
        if (!TextUtils.isEmpty(lError)) {
            showConfirmDialog(getString(R.string.error_tip), lError, null);
        } else {
            lError = AppUtils.checkInvoiceNumber(this, number);
            if (!TextUtils.isEmpty(lError)) {
                showConfirmDialog(getString(R.string.error_tip), lError, null);
            } else {
                if (!isUnique(code, number)) {
                    showConfirmDialog(getString(R.string.error_tip), getString(R.string.str_already_exists), null);
                } else {
                    // Only a valid, unique pair is sent; the row itself is added in onSuccess.
                    new InvoiceAddLoader(this, this, code, number).enqueue(true, getString(R.string.tips_waiting));
                }
            }
        }
    }

    private void loadRecords() {
        new InvoiceListLoader(this, this).enqueue(true, getString(R.string.tips_waiting));
    }

    /**
     * Clears every won flag, then marks the first record matching each stored win and copies its
     * prize and bonus. Stored wins with no match are ignored. An empty or null store leaves
     * everything unmarked. Callers must notify the adapter afterwards.
     */
    private void refreshRecords() {
        InvoiceRecordStore store = new InvoiceRecordStore(this, this);
        List temps = store.loadAll();
        // Cleared first so rows whose wins are no longer stored lose their mark.
        for (Object temp : records) {
            ((LotteryData) temp).winning = false;
        }

        if (temps != null && temps.size() > 0) {
            for (Object temp : temps) {
                RecordData lData = (RecordData) temp;
                for (Object record : records) {
                    LotteryData lRecord = (LotteryData) record;
                    if (lRecord.invoiceCode.equals(lData.invoiceCode) && lRecord.invoiceNumber.equals(lData.invoiceNumber)) {
                        lRecord.winning = true;
                        lRecord.prizeName = lData.prize;
                        lRecord.prizeAmount = lData.bonus;
                        break;
                    }
                }
            }
        }

        // Sorts in place on every refresh, so a row index taken before a refresh may name a
        // different row after it.
        Collections.sort(records, new RecordComparator(this));
    }

    /**
     * Confirm button listener for edit dialog 1111.
     */
    DialogInterface.OnClickListener editConfirmListener = new FapiaoSubmitListener(this);

    @Override
    public void onSuccess(BaseCommunicator aCommunicator) {
        super.onSuccess(aCommunicator);
        if (aCommunicator instanceof InvoiceAddLoader) {
            dismissDialogs();
            // The new row is built from the input fields as they read when the response arrives
            // and stamped with the current local time. It goes in at the top with no re-sort or
            // win check.
            LotteryData data = new LotteryData();
            data.invoiceCode = codeInput.getTrimText();
            data.invoiceNumber = numberInput.getTrimText();
            data.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
            records.add(0, data);
            adapter.notifyDataSetChanged();
        } else if (aCommunicator instanceof InvoiceListLoader) {
            dismissDialogs();
            InvoiceListRequest request = (InvoiceListRequest) aCommunicator.getRequest();
            // Replaces the whole list with the loaded invoices, then applies stored wins and the
            // sort before notifying the adapter.
            records = request.invoices;
            refreshRecords();
            adapter.notifyDataSetChanged();
        } else if (aCommunicator instanceof InvoiceDeleteLoader) {
            dismissDialogs();
            // Removes the row the context menu picked; with no selection the list stays as it was.
            // The selection is cleared either way.
            if (selectedPosition != -1) {
                records.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            }
            selectedPosition = -1;
        } else if (aCommunicator instanceof InvoiceEditLoader) {
            dismissDialogs();
            if (selectedPosition != -1) {
                // Copies the code and number carried by the edit request into the selected row.
                // refreshRecords then re-checks wins for the new pair and re-sorts, after which
                // the old index may name another row, so it is cleared.
                LotteryData data = ((InvoiceEditRequest) aCommunicator.getRequest()).data;
                ((LotteryData) records.get(selectedPosition)).invoiceCode = data.invoiceCode;
                ((LotteryData) records.get(selectedPosition)).invoiceNumber = data.invoiceNumber;
                refreshRecords();
                adapter.notifyDataSetChanged();
            }
            selectedPosition = -1;
        }

    }

    /**
     * Puts a space after every fourth character, the last one included. Example: "12345678" gives
     * "1234 5678 ", "123456" gives "1234 56", and "" gives "". origin must not be null.
     */
    public String formatNumber(String origin) {
        String aim = "";
        for (int i = 0; i < origin.length(); i++) {
            aim += origin.charAt(i);
            if ((i + 1) % 4 == 0) {
                aim += " ";
            }
        }
        return aim;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 with RESULT_OK re-applies stored wins; SearchActivity returns
        // RESULT_OK after saving a win.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            refreshRecords();
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        // Stored before the switch so the edit dialog and the edit and delete success handlers
        // know which row is meant.
        selectedPosition = menuInfo.position;
        LotteryData lData = (LotteryData) records.get(selectedPosition);
        // Ids 1 (edit) and 2 (delete) are the items added in onCreateContextMenu. Any other id
        // does nothing but still returns true.
        switch (menuItem.getItemId()) {
            case 1: {
                showDialog(1111);
                break;
            }
            case 2: {
                // Deletion waits for the user to confirm, and RecordDeleteListener is handed this
                // row's data.
                showChoiceDialog(getString(R.string.error_tip), getString(R.string.str_delete_tips), new RecordDeleteListener(this, lData), null);
                break;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_record);
        showTitleRes(R.string.str_remord);
        // initViews must run first, because the list load's success handler notifies the adapter
        // created there.
        initViews();
        loadRecords();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, getString(R.string.str_edit));
        menu.add(0, 2, 0, getString(R.string.str_delete));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        InverseAlertDialog lAlertDialog = new InverseAlertDialog(this);
        Dialog lDialog = lAlertDialog;
        switch (id) {
            // Built once per id by the managed-dialog mechanism; the row's values go in through
            // onPrepareDialog on each show.
            case 1111: {
                editDialogView = getLayoutInflater().inflate(R.layout.dialog_edit, null);
                lAlertDialog.setView(editDialogView, 0, 0, 0, 0);
                lAlertDialog.setTitle(R.string.str_edit);
                lAlertDialog.setButton(getString(R.string.confirm), editConfirmListener);
                lAlertDialog.setButton2(getString(R.string.cancel), new RecordCancelListener(this));
                break;
            }
            default:
                lDialog = super.onCreateDialog(id);
                break;
        }
        return lDialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1111:
                // Runs before each show. It fills both inputs from the selected row, spaced by
                // formatNumber, and attaches the cached view again. With no selection the inputs
                // keep their previous text.
                if (dialog instanceof AlertDialog && selectedPosition != -1) {
                    LotteryData lInvoiceResult = (LotteryData) records.get(selectedPosition);
                    InverseAlertDialog alertDialog = (InverseAlertDialog) dialog;
                    DivisionEditText lInput1 = (DivisionEditText) editDialogView.findViewById(R.id.dialog_fapiao_1);
                    DivisionEditText lInput2 = (DivisionEditText) editDialogView.findViewById(R.id.dialog_fapiao_2);
                    lInput1.setText(formatNumber(lInvoiceResult.invoiceCode));
                    lInput2.setText(formatNumber(lInvoiceResult.invoiceNumber));
                    alertDialog.setView(editDialogView, 0, 0, 0, 0);
                }
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

}
