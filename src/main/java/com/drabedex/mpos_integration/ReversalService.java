/*
 * Sends a card reversal request on a background thread. On the UI thread it then records or clears
 * the stored pending-reversal flags according to the server's reply, and closes the calling
 * activity with result code 3 and a message. onPreExecute shows a blocking "Processing
 * Reversal..." dialog. doInBackground builds a pipe-delimited request and stores the reply in
 * reversal_response, and onPostExecute dismisses the dialog and branches on that reply. The
 * context given to the constructor must be an Activity, because both the request call and
 * returnReversal cast it to one.
 */
package com.drabedex.mpos_integration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.TextView;

import com.drabedex.mpos_integration.models.LogUtils;

import functions.HttpClient1;

import velneza.functions.SaveUtils;

public class ReversalService extends AsyncTask<Void, Void, Void> {

    /**
     * reversal_response is written on the worker thread and read only in onPostExecute, which
     * AsyncTask runs after doInBackground has returned.
     */
    public String reversal_response, terminal_id, merchant_id, card_no, rrn, platform_type, app_ver, reversal_tag, response_code;
    public Intent returnIntent;
    public Dialog dialog;
    public Context context;
    /**
     * callFrom selects which preference keys are touched: "Sale" uses REVERSAL and REVERSAL_DATA,
     * and "CashAtPOS" uses REVERSAL_COP and REVERSAL_CASH_AT_POS, matched ignoring case.
     */
    public String callFrom, enc_track;
    public TextView dialogText;

    public ReversalService(String terminal_id, String merchant_id, String card_no, String rrn, String platform_type, String app_ver, String enc_track, String reversal_tag, String response_code, Context context, String callFrom) {
        this.terminal_id = terminal_id;
        this.merchant_id = merchant_id;
        this.card_no = card_no;
        this.rrn = rrn;
        this.platform_type = platform_type;
        this.app_ver = app_ver;
        this.reversal_tag = reversal_tag;
        this.response_code = response_code;
        this.context = context;
        this.callFrom = callFrom;
        this.enc_track = enc_track;
    }

    /**
     * Puts the message under the "Result" extra, sets result code 3 on the calling activity and
     * finishes it, so every branch that calls this ends the screen.
     */
    private void returnReversal(String result) {
        returnIntent = new Intent();
        returnIntent.putExtra("Result", result);
        ((Activity) context).setResult(3, returnIntent);
        ((Activity) context).finish();
    }

    @Override
    public Void doInBackground(Void... arg0) {

        HttpClient1 httpClient = new HttpClient1();

        // card number and track data are masked in the log
        LogUtils.d("doReversal Request", terminal_id + "|" + merchant_id + "|" + "****" + "|" + rrn + "|" + "mpos_" + platform_type + "|" + app_ver + "|" + "****" + "|" + reversal_tag + "|" + response_code);
        // The real card number and encrypted track go only into the request, as nine
        // pipe-separated fields in the same order as the masked log line, with the platform
        // prefixed by "mpos_", e.g. "android" is sent as "mpos_android".
        reversal_response = httpClient.getDataFromUrl(terminal_id + "|" + merchant_id + "|" + card_no + "|" + rrn + "|" + "mpos_" + platform_type + "|" + app_ver + "|" + enc_track + "|" + reversal_tag + "|" + response_code, "doReversal", (Activity) context);
        LogUtils.d("doReversal Response: ", "> " + reversal_response);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // If callFrom is neither "Sale" nor "CashAtPOS", no branch calls returnReversal, so the
        // dialog closes but the activity stays open with no result set.
        try {
            // The dialog is dismissed first so its window is gone before returnReversal finishes
            // the activity.
            dialog.dismiss();

            // When the server could not be reached the reversal stays pending: REVERSAL="Sale" or
            // REVERSAL_COP="Cash" is saved so it can be tried again, and the failure string is
            // returned.
            if (reversal_response.equalsIgnoreCase("No Response From Server")) {
                if (callFrom.equalsIgnoreCase("Sale")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL", "Sale");
                    returnReversal(context.getString(R.string.reversal_failed));
                } else if (callFrom.equalsIgnoreCase("CashAtPOS")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_COP", "Cash");
                    returnReversal(context.getString(R.string.reversal_failed));
                }
            } else if (reversal_response.split("\\|")[0].equalsIgnoreCase("00")) {
                if (callFrom.equalsIgnoreCase("Sale")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_DATA", null);
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL", null);
                    returnReversal(context.getString(R.string.reversal_success));
                } else if (callFrom.equalsIgnoreCase("CashAtPOS")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_CASH_AT_POS", null);
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_COP", null);
                    returnReversal(context.getString(R.string.reversal_success));
                }

            } else if (reversal_response.contains("No records found") ||
                    reversal_response.contains("No Records Available to Reverse")) {
                if (callFrom.equalsIgnoreCase("Sale")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_DATA", null);
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL", null);
                    returnReversal(context.getString(R.string.reversal_txn_not_found));
                } else if (callFrom.equalsIgnoreCase("CashAtPOS")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_CASH_AT_POS", null);
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_COP", null);
                    returnReversal(context.getString(R.string.reversal_txn_not_found));
                }
            } else if (reversal_response.contains("Transaction already reversed")
                    || reversal_response.contains("No Records Available to Reverse")) {
                if (callFrom.equalsIgnoreCase("Sale")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_DATA", null);
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL", null);
                    returnReversal(context.getString(R.string.reversal_txn_not_found));
                } else if (callFrom.equalsIgnoreCase("CashAtPOS")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_CASH_AT_POS", null);
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_COP", null);
                    returnReversal(context.getString(R.string.reversal_txn_not_found));
                }
            } else {
                // Any other reply keeps the pending flag set and passes the raw server text back
                // as the result.
                if (callFrom.equalsIgnoreCase("Sale")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL", "Sale");
                    returnReversal(reversal_response);
                } else if (callFrom.equalsIgnoreCase("CashAtPOS")) {
                    SaveUtils.saveData("PREFERENCE", context, "REVERSAL_COP", "Cash");
                    returnReversal(reversal_response);
                }
            }


        } catch (Exception e) {
            // Exceptions are only logged; no result is set here, so the activity remains open.
            LogUtils.d("Exception = ", "" + e.toString());
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            dialog = new Dialog(context, R.style.DialogTheme);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_processing);
            // Returning true consumes every key, Back included, so together with
            // setCancelable(false) the dialog stays up until onPostExecute dismisses it.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            dialogText = (TextView) dialog.findViewById(R.id.textDialog);
            dialogText.setText("Processing Reversal...");
            dialog.show();

        } catch (Exception e) {
            LogUtils.d("Exception = ", "" + e.toString());
        }
    }

}
