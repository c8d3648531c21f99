package com.drabedex.mpos_integration;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import com.drabedex.mpos_integration.models.LogUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import briritec.NewPinpadMainActivity;
import briritec.PinpadManager;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;
import briritec.utils.PinpadHelper;

import velneza.functions.BasicFunctions;
import velneza.functions.SaveUtils;

/**
 * Activity that runs a card sale through the pinpad, handles reversals
 * and returns the transaction result to the caller.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse {

    public String transactionType;
    public String messageText;
    public String subType;
    public Intent intent;
    public CustomDialog progressDialog;
    public boolean isActive = false;

    public String date;

    public int layoutId, cardSwipeLayout, enterPinLayout, blueConnectLayout;

    /**
     * Rows of "code|name" used to look up the name of the card sub type.
     */
    public String[] subTypeTable;
    public String subTypeName;
    public String modeText;

    /**
     * Sends the sale request and handles the server's response.
     */
    public class SaleRequest extends AsyncTask<Void, Void, Void> {

        public Dialog dialog;
        public String processingCode;
        public String expiryDate;
        public String maskedPan;
        public String amount;
        public String batchNumber;
        public String field06;
        public String rrn;
        public String field13;
        public String terminalId;
        public String merchantId;
        public String cardHolderName;
        public String pin;
        public String authorizationCode;
        public String field05;
        public String currency;
        public String issuerScript;
        public String emvTags;
        public String cardType;
        public String responseMessage;
        public String accountNumber;
        public String invoiceNumber;

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                dialog.dismiss();
                Activity activity;
                if (getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                    setStrWhatHappn(ActivitySwipe.this,"YES");
                    if (cardType.equalsIgnoreCase("AMEX"))
                        setStrOfflineFalied(ActivitySwipe.this,"Failed");

                    if(getIssuerScript(ActivitySwipe.this) == null) {
                        setIssuerScript(ActivitySwipe.this,"");
                    }
                    if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                        try {
                            if (getMPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                PinpadHelper.removeCard(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                PinpadHelper.showDenied(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                getMPinpadManager(ActivitySwipe.this).disconnect();
                            }
                        } catch (Exception e) {
                            LogUtils.d("Exception = ", e.toString() + "");
                        }
                    }

                    setCardTranType("mpos_integ_" + NewPinpadMainActivity.whichCardOption);

                    SaveUtils.saveData("PREFERENCE", ActivitySwipe.this, "REVERSAL", "SAVEREVERSAL");

                    SaveUtils.saveData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", getTerId(ActivitySwipe.this) + "|" + getMID(ActivitySwipe.this) + "|" + maskedPan + "|" + getRrn2(ActivitySwipe.this) + "|" + NewPinpadMainActivity.whichCardOption + "|" + getResources().getString(R.string.app_verno) + "|" + SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " ") + "|" + SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " ") + "|" + getRequestResponse(ActivitySwipe.this));

                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        if (Build.VERSION.SDK_INT >= 11)
                        {
                            new ReversalService(getTerId(ActivitySwipe.this), getMID(ActivitySwipe.this), maskedPan, getRrn2(ActivitySwipe.this), NewPinpadMainActivity.whichCardOption, getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " "), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), getRequestResponse(ActivitySwipe.this), ActivitySwipe.this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;
                        }

                        new ReversalService(getTerId(ActivitySwipe.this), getMID(ActivitySwipe.this), maskedPan, getRrn2(ActivitySwipe.this), NewPinpadMainActivity.whichCardOption, getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " "), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), getRequestResponse(ActivitySwipe.this), ActivitySwipe.this, "Sale").execute();
                        return;
                    }

                    try {
                        getMPinpadManager(ActivitySwipe.this).disconnect();
                    } catch (Exception e) {
                        LogUtils.d("Exception = ", e.toString() + "");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                    setResult(0, intent);
                    activity = ActivitySwipe.this;
                } else {
                    String issuerResponseCode;
                    final String responseString;
                    String[] SplitString = getRequestResponse(ActivitySwipe.this).split("\\|");

                    issuerResponseCode = SplitString[0];

                    responseString = BasicFunctions.getResponseString(getApplicationContext(), issuerResponseCode);

                    if (responseString.equalsIgnoreCase("Approved or completed successfully")) {

                        setReversalCounter(ActivitySwipe.this, 0);
                        setStrSetCardType(ActivitySwipe.this,resolveCardType(ActivitySwipe.this, maskedPan));
                        setStrSetAuthCode(ActivitySwipe.this,SplitString[4]);
                        setStrSetRrn(ActivitySwipe.this,SplitString[3]);
                        setStrSetBatchNumber(ActivitySwipe.this,SplitString[6]);
                        setStrSetMaskedPan(ActivitySwipe.this,maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this,cardHolderName);
                        setStrWhatHappn(ActivitySwipe.this,"YES");

                        try {
                            setIssuerScript(ActivitySwipe.this,SplitString[5]);
                        } catch (Exception e) {
                            setIssuerScript(ActivitySwipe.this,null);
                        }
                        try {
                            setDate(ActivitySwipe.this,SplitString[1]);
                            LogUtils.d("BririTec", getDate(ActivitySwipe.this));
                        } catch (Exception e) {
                            setDate(ActivitySwipe.this,null);
                        }
                        try {
                            setTime(ActivitySwipe.this,SplitString[2]);
                            LogUtils.d("BririTec", getTime(ActivitySwipe.this));
                        } catch (Exception e) {
                            setTime(ActivitySwipe.this,null);
                        }
                        try {
                            setRrn(ActivitySwipe.this,SplitString[3]);
                            LogUtils.d("BririTec", getRrn2(ActivitySwipe.this));
                        } catch (Exception e) {
                            setRrn(ActivitySwipe.this,(String) null);
                        }
                        try {
                            setAuthCode(ActivitySwipe.this,SplitString[4]);
                        } catch (Exception e) {
                            setAuthCode(ActivitySwipe.this,null);
                        }
                        try {
                            setBatchNo(ActivitySwipe.this,SplitString[6]);
                            LogUtils.d("BririTec", getBatchNo(ActivitySwipe.this));
                        } catch (Exception e) {
                            setBatchNo(ActivitySwipe.this,null);
                        }
                        try {
                            setStan(ActivitySwipe.this,SplitString[7]);
                            LogUtils.d("BririTec", getStan2(ActivitySwipe.this));
                        } catch (Exception e) {
                            setStan(ActivitySwipe.this,null);
                        }
                        try {
                            setSE_Number(ActivitySwipe.this,SplitString[8]);
                            LogUtils.d("SE NO :", getSeNumber(ActivitySwipe.this));
                        } catch (Exception e) {
                            setSE_Number(ActivitySwipe.this,null);
                        }

                        LogUtils.d("BririTec", getEmvTags(ActivitySwipe.this));
                        if (!getEmvTags(ActivitySwipe.this).equalsIgnoreCase("") && !getEmvTags(ActivitySwipe.this).trim().equalsIgnoreCase("fallback") && responseString.equalsIgnoreCase("Approved or completed successfully")) {
                            try {
                                if (getMPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    LogUtils.d("Swipeit2", "Write Issuer script to ICC");
                                    Intent intent = new Intent(getApplicationContext(), PinpadActivity.class);
                                    intent.putExtra("Type", 99);

                                    intent.putExtra("bt_address", getBluetoothAddress(ActivitySwipe.this));

                                    intent.putExtra("tags", getEmvTags(ActivitySwipe.this));
                                    intent.putExtra("OFFLINE_PROCESSING", false);
                                    intent.putExtra("issuerScript", getIssuerScript(ActivitySwipe.this));
                                    intent.putExtra("issuerResponseCode", SplitString[0]);
                                    startActivityForResult(intent, 3);
                                    return;
                                }
                                setStrReversalReason(ActivitySwipe.this,"If Response has issuer script then generate TC command");
                                startSaleReversal(ActivitySwipe.this, getStrSetMaskedPan(ActivitySwipe.this), getRrn2(ActivitySwipe.this), responseString, "Sale");
                                return;
                            } catch (Exception e) {
                                setStrReversalReason(ActivitySwipe.this,"If Response has issuer script then generate TC command");
                                startSaleReversal(ActivitySwipe.this, getStrSetMaskedPan(ActivitySwipe.this), getRrn2(ActivitySwipe.this), responseString, "Sale");
                                return;
                            }
                        }

                        if (responseString.equalsIgnoreCase("Approved or completed successfully")) {
                            try {
                                SimpleDateFormat sdf1 = new SimpleDateFormat("MMdd", Locale.getDefault());
                                SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss", Locale.getDefault());
                                Date d1 = new Date();
                                Date d2 = new Date();
                                setStrDate(ActivitySwipe.this,sdf1.format(d1));
                                setStrTime(ActivitySwipe.this,sdf2.format(d2));
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                            if (getEmvTags(ActivitySwipe.this).equalsIgnoreCase("fallback"))
                                setEmvTags(ActivitySwipe.this,"");

                            triggerStanIncrement(ActivitySwipe.this);
                            triggerInvoiceIncrement(ActivitySwipe.this);
                            final String resultStr = "Approved or completed successfully" + maskedPan + "  " + cardHolderName + "  " + getStan2(ActivitySwipe.this) + " " + resolveCardType(ActivitySwipe.this, maskedPan);
                            Intent intent = new Intent();
                            intent.putExtra("Masked_Pan", getStrSetMaskedPan(ActivitySwipe.this));
                            intent.putExtra("Card_Holder_Name", cardHolderName);
                            intent.putExtra("Card_Type", getStrSetCardType(ActivitySwipe.this));
                            intent.putExtra("Auth_Code", getStrSetAuthCode(ActivitySwipe.this));
                            intent.putExtra("RRN", getStrSetRrn(ActivitySwipe.this));
                            intent.putExtra("Stan", getStan2(ActivitySwipe.this));
                            intent.putExtra("Batch_Number", getStrSetBatchNumber(ActivitySwipe.this));

                            subTypeName = "";
                            try {
                                subType = getRequestResponse(ActivitySwipe.this).split("\\|")[8];
                            } catch (Exception ex) {
                                subType = "";
                                LogUtils.d(getLogTag(ActivitySwipe.this), "" + ex.getMessage());
                            }

                            for (int j = 0; j < subTypeTable.length; j++) {
                                String[] SplitString1 = subTypeTable[j].split("\\|");
                                if (subType.equalsIgnoreCase(SplitString1[0])) {
                                    subTypeName = SplitString1[1];
                                }
                            }

                            LogUtils.d(getLogTag(ActivitySwipe.this), "CardT=" + subType + "|" + subTypeName);

                            intent.putExtra("Sub_Type", subType + "|" + subTypeName);

                            intent.putExtra("IS_PIN_ENTERED", !pin.equalsIgnoreCase(""));
                            try {
                                LogUtils.d("Card Type", getStrSetCardType(ActivitySwipe.this));
                                LogUtils.d("Auth_Code", getStrSetAuthCode(ActivitySwipe.this));
                                LogUtils.d("RRN", getStrSetRrn(ActivitySwipe.this));
                                LogUtils.d("Systrace/Stan", field06);
                                LogUtils.d("Batch_number", getStrSetBatchNumber(ActivitySwipe.this));
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                            LogUtils.d(getLogTag(ActivitySwipe.this), resultStr);
                            intent.putExtra("IS_SUCCESS", "TRUE");
                            intent.putExtra("Response_Code", issuerResponseCode);
                            intent.putExtra("Result", resultStr);
                            try {
                                intent.putExtra("dateTime", getStrDate(ActivitySwipe.this) + " " + getStrTime(ActivitySwipe.this));
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                            setResult(-1, intent);
                            triggerStanIncrement(ActivitySwipe.this);
                            getMPinpadManager(ActivitySwipe.this).disconnect();
                            activity = ActivitySwipe.this;

                        } else {
                            if (!getEmvTags(ActivitySwipe.this).equalsIgnoreCase("fallback") && !getEmvTags(ActivitySwipe.this).equalsIgnoreCase("")) {
                                Intent intent = new Intent(getApplicationContext(), PinpadActivity.class);
                                intent.putExtra("Type", 99);

                                intent.putExtra("bt_address", getBluetoothAddress(ActivitySwipe.this));

                                intent.putExtra("tags", getEmvTags(ActivitySwipe.this));
                                intent.putExtra("OFFLINE_PROCESSING", false);
                                intent.putExtra("COMM_ERROR", true);
                                intent.putExtra("issuerScript", getIssuerScript(ActivitySwipe.this));
                                intent.putExtra("issuerResponseCode", SplitString[0]);

                                startActivity(intent);
                            }
                            triggerStanIncrement(ActivitySwipe.this);
                            triggerInvoiceIncrement(ActivitySwipe.this);
                            activity = ActivitySwipe.this;
                        }
                    } else {
                        LogUtils.d(getLogTag(ActivitySwipe.this), responseString);
                        setStrSetAuthCode(ActivitySwipe.this,SplitString[4]);
                        setStrSetRrn(ActivitySwipe.this,SplitString[3]);
                        setStrSetBatchNumber(ActivitySwipe.this,SplitString[6]);
                        setStrSetMaskedPan(ActivitySwipe.this,maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this,cardHolderName);
                        if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                            try {
                                if (getMPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    PinpadHelper.removeCard(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                    PinpadHelper.showDenied(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                    getMPinpadManager(ActivitySwipe.this).disconnect();
                                }
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("Result", responseString);
                        intent.putExtra("Masked_Pan", maskedPan);
                        intent.putExtra("Card_Holder_Name", cardHolderName);
                        intent.putExtra("Card_Type", resolveCardType(ActivitySwipe.this, maskedPan));
                        intent.putExtra("Auth_Code", getStrSetAuthCode(ActivitySwipe.this));
                        intent.putExtra("RRN", getStrSetRrn(ActivitySwipe.this));
                        intent.putExtra("Batch_Number", getStrSetBatchNumber(ActivitySwipe.this));
                        intent.putExtra("IS_SUCCESS", "FALSE");
                        subTypeName = "";
                        try {
                            subType = getRequestResponse(ActivitySwipe.this).split("\\|")[8];
                        } catch (Exception ex) {
                            subType = "";
                            LogUtils.d(getLogTag(ActivitySwipe.this), "" + ex.getMessage());
                        }

                        for (int j1 = 0; j1 < subTypeTable.length; j1++) {
                            String[] SplitString1 = subTypeTable[j1].split("\\|");
                            if (subType.equalsIgnoreCase(SplitString1[0])) {
                                subTypeName = SplitString1[1];
                            }
                        }

                        intent.putExtra("Sub_Type", subType + "|" + subTypeName);
                        LogUtils.d("Failed Data", "Result  :" + responseString
                                + "\nMasked Pan  :" + maskedPan
                                + "\nCardHolderName  :" + cardHolderName
                                + "\nRRN  :" + getStrSetRrn(ActivitySwipe.this)
                                + "\nAuthCode  :" + getStrSetAuthCode(ActivitySwipe.this)
                                + "\nBatchNumber  :" + getStrSetBatchNumber(ActivitySwipe.this)
                                + "\nStan  :");
                        setResult(2, intent);
                        getMPinpadManager(ActivitySwipe.this).disconnect();
                        activity = ActivitySwipe.this;
                    }
                }
                activity.finish();

            } catch (Exception exception) {
                LogUtils.d("Exception = ", exception.toString() + "");
            }
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new Dialog(ActivitySwipe.this, R.style.DialogTheme);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                dialog.setContentView(layoutId);

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consume all keys when dialog is showing
                        return true;
                    }
                });

                dialog.show();

            } catch (Exception e) {
                LogUtils.d("Exception = ", e.toString() + "");
            }
        }


    }
}
