package com.drabedex.mpos_integration;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.mpos_integration.adapters.VoidTransactionAdapter;
import com.drabedex.mpos_integration.models.LogUtils;
import com.drabedex.mpos_integration.models.VoidObject;
import java.text.DecimalFormat;

import briritec.NewPinpadMainActivity;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;

import velneza.functions.BasicFunctions;
import velneza.functions.SaveUtils;

/**
 * Starts pinpad flows for void, sale and cash-at-POS, and receives their outcomes through the
 * PinpadActivity callback interfaces.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse {
    public String terId,bluetoothName;
    public String amt, strSessionkey;
    public String additional_data = "";
    public String addn_private_data;
    public String MID,terminalId;
    public int layoutId;
    public Intent intent;
    public String transactionType;
    public String TAG = "ActivitySwipe";
    public String Amount;
    public DecimalFormat df;
    public String bluetoothAddress;
    public CustomDialog progressDialog;
    public String stan;
    public String strChallan;
    public String strReversalReason;
    public String subType, cardType;
    public String[] arrayOfIdentifier,subTypeTable;
    public String mPlatformType1;
    public int blueConnectLayout, cardSwipeLayout, enterPinLayout;
    //---------------------------------- Custom Dialog for account selection

    private void selectOption(final Context mContext) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_operator_circle_slection);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView)dialog.findViewById(R.id.identifierDialogTitle);
        title.setText(getString(R.string.select_account));

        ImageView closeView = (ImageView) dialog.findViewById(R.id.identifierCancelDialog);
        // With the close icon hidden and outside touches ignored, picking a list item is the way
        // forward from this dialog.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ListView listView = (ListView) dialog.findViewById(R.id.listOfIdentifier);

        CustomAccountAdapter customAccountAdapter = new CustomAccountAdapter(mContext, arrayOfIdentifier);
        listView.setAdapter(customAccountAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The chosen account is stored first because the request below reads it back to
                // build the "<cardType>_<option>" value.
                ActivitySwipe.setSelectedOption(ActivitySwipe.this, adapterView.getItemAtPosition(i).toString());
                LogUtils.d("ACCOUNT",""+ActivitySwipe.getSelectedOption(ActivitySwipe.this));
                // The card transaction type is set before either branch, so it is in place when
                // the request is built.
                ActivitySwipe.setCardTranType("mpos_integ_"+NewPinpadMainActivity.whichCardOption);

                if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                    // executeOnExecutor exists only from API 11 and runs the task on the shared
                    // pool instead of the serial default. Older devices fall back to execute().
                    if (Build.VERSION.SDK_INT >= 11) {
                        new CashAtPosRequest(terminalId, ActivitySwipe.getMerchantId(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), ActivitySwipe.getAmount(ActivitySwipe.this), ActivitySwipe.getTip(ActivitySwipe.this), ActivitySwipe.getSystrace(ActivitySwipe.this), ActivitySwipe.getTimeDate(ActivitySwipe.this), ActivitySwipe.getTimeDate1(ActivitySwipe.this), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName2(ActivitySwipe.this), ActivitySwipe.getPinBlock(ActivitySwipe.this), ActivitySwipe.getEmvTags(ActivitySwipe.this), ActivitySwipe.getEmvApplName(ActivitySwipe.this), ActivitySwipe.getEmvAID(ActivitySwipe.this), ActivitySwipe.getEmvTvr(ActivitySwipe.this), ActivitySwipe.getEmvTSI(ActivitySwipe.this), ActivitySwipe.resolveCardType(ActivitySwipe.this, ActivitySwipe.getMaskedPan(ActivitySwipe.this)) + "_" + ActivitySwipe.getSelectedOption(ActivitySwipe.this), ActivitySwipe.getEmvCVMR(ActivitySwipe.this), ActivitySwipe.getAdditionalData(ActivitySwipe.this), ActivitySwipe.getMPlatformType(ActivitySwipe.this), ActivitySwipe.getVersionName(ActivitySwipe.this)
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new CashAtPosRequest(terminalId, ActivitySwipe.getMerchantId(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), ActivitySwipe.getAmount(ActivitySwipe.this), ActivitySwipe.getTip(ActivitySwipe.this), ActivitySwipe.getSystrace(ActivitySwipe.this), ActivitySwipe.getTimeDate(ActivitySwipe.this), ActivitySwipe.getTimeDate1(ActivitySwipe.this), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName2(ActivitySwipe.this), ActivitySwipe.getPinBlock(ActivitySwipe.this),ActivitySwipe.getEmvTags(ActivitySwipe.this),ActivitySwipe.getEmvApplName(ActivitySwipe.this),ActivitySwipe.getEmvAID(ActivitySwipe.this),
                                ActivitySwipe.getEmvTvr(ActivitySwipe.this),ActivitySwipe.getEmvTSI(ActivitySwipe.this),ActivitySwipe.resolveCardType(ActivitySwipe.this,ActivitySwipe.getMaskedPan(ActivitySwipe.this))+"_"+ActivitySwipe.getSelectedOption(ActivitySwipe.this), ActivitySwipe.getEmvCVMR(ActivitySwipe.this),
                                ActivitySwipe.getAdditionalData(ActivitySwipe.this),ActivitySwipe.getMPlatformType(ActivitySwipe.this),ActivitySwipe.getVersionName(ActivitySwipe.this)
                        ).execute();
                    }
                } else {

                    // reset Manager  for next session
                    try {
                        // The disconnect is wrapped so that a pinpad failure still lets the cancel
                        // result be returned and the activity close.
                        ActivitySwipe.getMPinpadManager(ActivitySwipe.this).disconnect();
                    } catch (Exception e) {
                        LogUtils.d("Exception = ", "" + e.toString());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                    ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
                // The dialog is dismissed in both branches, including after finish().
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Asks for confirmation, then sends a void for the selected row with its stored RRN values and
     * drops the row from the list.
     */
    private  void showConfirmDialog(final int position){

        new AlertDialog.Builder(this)
                .setMessage("Void selected transaction ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The position must still index the same entry in getResults as the row
                        // shown by the adapter.
                        VoidObject currentObj = (VoidObject) ActivitySwipe.getResults(ActivitySwipe.this).get(position);
                        // The request gets the amount formatted by FormatAmntForS1, while the raw
                        // amount is stored separately.
                        String amnt= BasicFunctions.FormatAmntForS1(currentObj.getAmnt());
                        ActivitySwipe.setAmountWithoutFormated(ActivitySwipe.this, currentObj.getAmnt());
                        // The date loses its "/" and the time keeps only its first 8 characters
                        // without ":". For example, "14:05:33.120" becomes "140533". A time
                        // shorter than 8 characters throws.
                        String date= currentObj.getDate().replace("/","");
                        String time= currentObj.getTime().substring(0,8).replace(":","");
                        ActivitySwipe.setCardTranType("mpos_integ_"+NewPinpadMainActivity.whichCardOption);

                        if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                            if (Build.VERSION.SDK_INT >= 11) {
                                new GetVoidDetails(ActivitySwipe.getTerId(ActivitySwipe.this), ActivitySwipe.getMID(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), amnt, date, time, currentObj.getRrn(), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName3(ActivitySwipe.this), ActivitySwipe.getMPlatformType(ActivitySwipe.this), ActivitySwipe.getVersionName(ActivitySwipe.this), currentObj.getNPCI_rrn(),"VoidTransaction").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new GetVoidDetails(ActivitySwipe.getTerId(ActivitySwipe.this), ActivitySwipe.getMID(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), amnt, date, time, currentObj.getRrn(), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName3(ActivitySwipe.this), ActivitySwipe.getMPlatformType(ActivitySwipe.this), ActivitySwipe.getVersionName(ActivitySwipe.this), currentObj.getNPCI_rrn(),"VoidTransaction").execute();

                            }
                        } else {

                            // reset Manager  for next session
                            try {
                                ActivitySwipe.getMPinpadManager(ActivitySwipe.this).disconnect();
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                            ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                        }
                        ((VoidTransactionAdapter) ActivitySwipe.getAdapter(ActivitySwipe.this)).deleteItem(position);
                        ((VoidTransactionAdapter) ActivitySwipe.getAdapter(ActivitySwipe.this)).notifyItemRemoved(position);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }





    /**
     * Routes on transactionType, which must be non-null. "VoidTransaction" and "sale" must match
     * exactly, while "cashAtPos" ignores case.
     */
    private void startIntegTransactions(){
        LogUtils.e(TAG, "startIntegTransactions:");
        if (transactionType.equals("VoidTransaction")) {
            MID = this.intent.getStringExtra("merchantId");
            terId = this.intent.getStringExtra("terminalId");
            bluetoothAddress = this.intent.getStringExtra("bt_address");
            bluetoothName = this.intent.getStringExtra("bt_name");
            Intent intent = new Intent(ActivitySwipe.this, PinpadActivity.class);
            // The Type value and CallFrom go together: 3 is sent with "Void", 2 with "Sale" and 4
            // with "CashAtPos".
            intent.putExtra("Type", 3);
            intent.putExtra("bt_address", bluetoothAddress);
            intent.putExtra("CallFrom", "Void");
            intent.putExtra("terminal_id", terId);
            intent.putExtra("mPlatformType", this.mPlatformType1);
            // Only the void flow is launched for a result, with request code 2. The sale and
            // cash-at-POS launches use startActivity, so onActivityResult gets nothing back for
            // them.
            this.startActivityForResult(intent, 2);
        } else if (transactionType.equals("sale")) {
            // A sale only starts while no REVERSAL entry is saved. Otherwise the stored reversal
            // is sent first and no sale is launched in this run.
            if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL", null) == null) {
                startSale();
            } else {
                LogUtils.d("BririTec", "Error");
                LogUtils.d("REVERSAL 2", "REVERSAL 2");
            // a pending reversal is sent before a new sale can start
            if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null) != null) {
                try {
                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        // The reason is set before the service is created, so that it is in place
                        // for the reversal.
                        strReversalReason = "Previous Reversal";
                        // REVERSAL_DATA must hold at least nine "|"-separated fields, read as
                        // indexes 0 to 8. The separator is escaped because split takes a regex,
                        // where a bare "|" matches the empty string and would split between every
                        // character. Fewer than nine fields throws and lands in the catch below,
                        // which only logs.
                        new ReversalService(SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[0], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[1], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[2], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[3], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[4], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[5], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[6], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[7], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null).split("\\|")[8], ActivitySwipe.this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();
                    }
                } catch (Exception e) {
                    LogUtils.d("Exception = ", "" + e.toString());
                }
            }

            }
        } else if (transactionType.equalsIgnoreCase("cashAtPos")) {
            // The pending check reads REVERSAL_COP, but the data to replay is read from
            // REVERSAL_CASH_AT_POS. A new cash-at-POS only starts while the first key is absent.
            if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_COP", null) == null) {

                amt = this.intent.getStringExtra("amount");
                // A missing extra gives a NullPointerException and non-numeric text gives a
                // NumberFormatException. Neither is caught here.
                Double dbl = Double.valueOf(Double.parseDouble(amt));
                // df must already be set when this runs.
                Amount = df.format(dbl);
                Log.e("Sending amount", "" + amt);
                Log.e(TAG, "MID : " + MID + "\nTID : " + terId + "\nAmount : " + Amount + " \nBt A : " + bluetoothAddress + " \nBt N : " + bluetoothName);
                // The check runs on the df-formatted text, so df must yield a string that
                // parseFloat accepts. For example, "300" passes, while "250" fails because 250 %
                // 100 = 50.
                if ((Float.parseFloat(Amount)) % 100 != 0) {
                    Log.e("ServiceTYpe", "cashAtPos1");
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Amount should be multiples of 100");
                    // A result code of 0 is the same value as Activity.RESULT_CANCELED.
                    setResult(0, intent);
                    finish();
                } else if ((Float.parseFloat(Amount)) > 2001) {
                    Log.e("ServiceTYpe", "cashAtPos2");
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Amount should be less than 2000");
                    setResult(0, intent);
                    finish();
                } else if (amt.substring(0,1).equalsIgnoreCase("0")){
                    Log.e("ServiceTYpe", "cashAtPos3");
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Enter valid amount");
                    setResult(0, intent);
                    finish();
                }
                else {

                    MID = this.intent.getStringExtra("merchantId");
                    terId = this.intent.getStringExtra("terminalId");
                    bluetoothAddress = this.intent.getStringExtra("bt_address");
                    bluetoothName = this.intent.getStringExtra("bt_name");
                    strSessionkey = this.intent.getStringExtra("sessionkey");

                    // Cash-at-POS always sends empty additional data, whatever the caller passed.
                    additional_data = "";

                    LogUtils.d("additional_data", "" + additional_data);

                    // The null test must come first so that the string calls cannot throw. Server
                    // error texts are turned into "" so that the length check below rejects them.
                    if (strSessionkey == null || strSessionkey.equalsIgnoreCase("No Response From Server") || strSessionkey.trim().contains("failed")) {
                        strSessionkey = "";
                    }
                    amt = this.intent.getStringExtra("amount");
                    dbl = Double.valueOf(Double.parseDouble(amt));
                    Amount = df.format(dbl);
                    LogUtils.d("Sending amount", "" + amt);
                    LogUtils.d(TAG, "MID : " + MID + "\nTID : " + terId + "\nAmount : " + Amount + " \nBt A : " + bluetoothAddress + " \nBt N : " + bluetoothName);
                    // An empty key ends the flow through returnResult before the pinpad is opened.
                    if (strSessionkey.length() == 0){
                        returnResult(getString(R.string.msg_sesion_key_failed));
                    } else {
                        Intent intent = new Intent(ActivitySwipe.this, PinpadActivity.class);
                        intent.putExtra("Type", 4);
                        intent.putExtra("amount", Amount);
                        intent.putExtra("bt_address", bluetoothAddress);
                        intent.putExtra("terminal_id", terId);
                        intent.putExtra("merchant_id", MID);
                        intent.putExtra("CallFrom", "CashAtPos");
                        intent.putExtra("bt_name", bluetoothName);
                        intent.putExtra("SessionKey", strSessionkey);
                        intent.putExtra("mPlatformType", this.mPlatformType1);
                        intent.putExtra("blue_connect_layout", blueConnectLayout);
                        intent.putExtra("card_swipe_layout", cardSwipeLayout);
                        intent.putExtra("enter_pin_layout", enterPinLayout);
                        startActivity(intent);
                    }
                }
            } else {
                LogUtils.d("BririTec", "Error");
                LogUtils.d("Cash AT POS REVERSAL 2", "REVERSAL 2");

                if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null) != null) {
                    try {
                        if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                            new ReversalService(SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[0], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[1], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[2], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[3], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[4], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[5], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[6], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[7], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[8], ActivitySwipe.this, "CashAtPOS").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            LogUtils.d(TAG, "No Internet Connection");
                            Intent intent = new Intent();
                            intent.putExtra("Result", "No Internet Connection");
                            // The result code here is 2, while the other failures in this class
                            // return 0 (RESULT_CANCELED), so callers must treat 2 as its own case.
                            setResult(2, intent);
                            finish();
                        }
                    } catch (Exception e) {

                        LogUtils.d("Exception = ", "" + e.toString());
                    }
                }
            }
        }
    }
    /**
     * Reads the sale extras and opens the pinpad. Unlike cash-at-POS, a sale has no
     * multiple-of-100 rule or upper limit.
     */
    private void startSale(){
        LogUtils.e(TAG, " : startSale");
        MID = this.intent.getStringExtra("merchantId");
        terId = this.intent.getStringExtra("terminalId");
        bluetoothAddress = this.intent.getStringExtra("bt_address");
        bluetoothName = this.intent.getStringExtra("bt_name");
        strSessionkey = this.intent.getStringExtra("sessionkey");
        amt = this.intent.getStringExtra("amount");
        Double dbl = Double.valueOf(Double.parseDouble(amt));
        Amount = df.format(dbl);
        try {
            // getStringExtra returns null for an absent extra rather than throwing, so
            // additional_data can stay null. Unlike addn_private_data below, it is not normalised.
            additional_data = this.intent.getStringExtra("additional_data");
        }catch (Exception e){
            additional_data = "";
        }
        try {
            if (this.intent.getStringExtra("addn_private_data") == null)
                addn_private_data = "";
            else
                addn_private_data = this.intent.getStringExtra("addn_private_data");
        }catch (Exception e){
            addn_private_data = "";
        }
        LogUtils.d("additional_data",""+additional_data);
        LogUtils.d("addn_private_data",""+addn_private_data);
        LogUtils.d("Amount", Amount);

        if (strSessionkey == null || strSessionkey.equalsIgnoreCase("No Response From Server") || strSessionkey.trim().contains("failed")) {
            strSessionkey = "";
        }
        try {
            // The challan extra is read from getIntent(), not from the stored intent field.
            if (getIntent().getStringExtra("challan_info") != null) {
                strChallan = getIntent().getStringExtra("challan_info");
            }else{
                strChallan = "";
            }
        }catch (Exception e){
            LogUtils.d("Exception = ",""+e.toString());
            strChallan = "";
        }

        LogUtils.d("KDTAG","MID : " + MID + "\nTID : " + terId + "\nAmount : " + Amount + " \nBt A : " + bluetoothAddress + " \nBt N : " + bluetoothName+"\nSession Key : "+strSessionkey);
        if (strSessionkey.length() == 0){
            returnResult(getString(R.string.msg_sesion_key_failed));
        } else {
            // The leading-zero rule is applied only after a session key is confirmed.
            if (amt.substring(0,1).equalsIgnoreCase("0")){
                Log.e("ServiceTYpe", "cashAtPos3");
                Intent intent = new Intent();
                intent.putExtra("Result", "Enter valid amount");
                setResult(0, intent);
                finish();
            } else {

                Intent intent = new Intent(ActivitySwipe.this, PinpadActivity.class);
                intent.putExtra("Type", 2);
                intent.putExtra("amount", Amount);
                intent.putExtra("bt_address", bluetoothAddress);
                intent.putExtra("terminal_id", terId);
                intent.putExtra("merchant_id", MID);
                intent.putExtra("CallFrom", "Sale");
                intent.putExtra("SessionKey", strSessionkey);
                intent.putExtra("mPlatformType", mPlatformType1);
                startActivity(intent);
            }
        }
    }
}
