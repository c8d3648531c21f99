package com.drabedex.mpos_integration;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;
import com.drabedex.mpos_integration.models.LogUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import briritec.NewPinpadMainActivity;
import briritec.PinpadManager;
import briritec.reader.PinpadActivity;

import velneza.functions.BasicFunctions;
import velneza.functions.SaveUtils;

/**
 * Receives the pinpad results for the sale, void and cash at POS flows in onActivityResult. It
 * sends the matching network request, or saves and sends a reversal, and always reports back to
 * the caller through setResult and finish.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse,
        PinpadActivity.HandleVoidDetailsResponse {


    /**
     * Static, so the value is shared by every instance. Each flow sets it to "mpos_integ_" plus
     * whichCardOption just before its request or reversal.
     */
    public static String card_tran_type;
    public SharedPreferences preference;
    public String TimeDate1, TimeDate;
    public SimpleDateFormat datetime;
    public SimpleDateFormat datetime1;
    public String subTypeName, subType;
    public String cardHolderName, emvTags;
    public String[] subTypeTable;

    public String emvTSI = "", emvTVR = "";
    public String emvAPPLName = "", emvAID = "";
    /**
     * Fallback STAN. onActivityResult reloads it from preference on every call, so preference must
     * be set before any result arrives.
     */
    public String Systrace = "000001";
    public String emvTc = "", emvCVMR = "";
    /**
     * A value of "Failed" in strOfflineFalied wins over the result code in the completion cases. A
     * value of "YES" in strWhatHappn starts a reversal there.
     */
    public String strOfflineFalied, strWhatHappn, strReversalReason;
    /**
     * These are returned to the caller as the result extras when a sale or cash at POS is
     * approved.
     */
    public String str_set_card_type, str_set_auth_code, str_set_batch_number, str_set_masked_pan, str_set_card_holder_name, str_set_rrn;
    public String MID;
    public String TAG = "ActivitySwipe";


    public PinpadManager mPinpadManager;


    public String strCardName;

    public boolean isActive = false;


    public String date;
    public String additional_data = "";
    public int cardSwipeLayout;
    public int blueConnectLayout;


    public String Amount;
    public String tip;
    public String PINENTER;


    public String masked_pan;
    public String card_holder_name;
    public String ksn;
    public String track_data;
    public String pin_block;
    public String emv_tags;

    public String terId;
    public String mPlatformType;
    public Bundle bundle;
    public String version_name;
    public String addn_private_data;

    public String request_response;
    public String cardType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("Activityswipe", "onActivityResult");
        /* Handles the results returned for the sale, void and cash at POS flows */
        Systrace = preference.getString("Systrace", "000001");
        // Request codes 1, 2 and 4 are card reads that start a host call. Codes 3 and 5 report how
        // that call ended. Any other code is ignored.
        switch (requestCode) {

            case 1: // card read for sale
                try {
                    if (resultCode == RESULT_OK) {
                        // Get data back from the pinpad, sent after transaction in pinpad API
                        Date d = new Date();
                        Date date = new Date();
                        // The hex amount comes from tip, while Amount is passed to the request
                        // unchanged.
                        String sAmount = BasicFunctions.FormatAmntForS1(tip);
                        // Convert the amount String into HEX String format
                        byte[] amount_byte = sAmount.getBytes();
                        // getBytes uses the platform default charset, so each character of the
                        // formatted amount becomes its character code before hex conversion.
                        String str_amount = BasicFunctions.byteToHex(amount_byte);

                        bundle = data.getExtras();
                        masked_pan = bundle.getString("masked_pan");
                        card_holder_name = bundle.getString("cardHolderName");
                        strCardName = bundle.getString("cardType");
                        LogUtils.d("CARD TYPE", "" + strCardName);
                        ksn = bundle.getString("ksn");
                        track_data = bundle.getString("track_data");
                        pin_block = bundle.getString("pin_block");
                        emv_tags = bundle.getString("emv_tags");
                        LogUtils.d("EMV", "" + emv_tags);

                        // Bundle.getString returns null for a missing key instead of throwing. The
                        // null checks further down are what actually supply the empty default.
                        try {
                            emvAID = bundle.getString("emv_AID");
                        } catch (Exception exception) {
                            emvAID = "";
                        }

                        try {
                            emvTSI = bundle.getString("emv_TSI");
                        } catch (Exception exception) {
                            emvTSI = "";
                        }

                        try {
                            emvTVR = bundle.getString("emv_TVR");
                        } catch (Exception exception) {
                            emvTVR = "";
                        }

                        try {
                            emvAPPLName = bundle.getString("emv_APPLName");
                        } catch (Exception exception) {
                            emvAPPLName = "";
                        }
                        try {
                            emvTc = bundle.getString("emvTc");
                        } catch (Exception exception) {
                            emvTc = "";
                        }

                        // getBoolean gives false when the key is absent.
                        boolean fallback = bundle.getBoolean("fallback");
                        LogUtils.d("Swipeit", "fallback" + fallback);
                        // A null tag string becomes "" first. A fallback read then replaces it
                        // with the literal marker "fallback", so the request carries no chip tags.
                        if (emv_tags == null) {
                            emv_tags = "";
                        }
                        if (fallback)
                            emv_tags = "fallback";
                        // Both Date objects hold the current time, so the two formats describe the
                        // same moment.
                        String strTimeDate = datetime.format(d);
                        String strTimeDate1 = datetime1.format(date);
                        if (emvAID == null)
                            emvAID = "";
                        if (emvAPPLName == null)
                            emvAPPLName = "";

                        if (emvTSI == null)
                            emvTSI = "";

                        if (emvTVR == null)
                            emvTVR = "";

                        if (emvTc == null)
                            emvTc = "";

                        if (pin_block == null && pin_block.equalsIgnoreCase(""))
                            PINENTER = "NO";
                        else
                            PINENTER = "YES";

                        card_tran_type = "mpos_integ_" +
                                NewPinpadMainActivity.whichCardOption;

                        // Without a connection the pinpad is released and the caller gets a
                        // canceled result with the no-network message.
                        if (BasicFunctions.isInternetAvailable(this)) {

                            // executeOnExecutor exists only from API 11. The thread pool keeps
                            // this request from queuing behind other AsyncTasks on the serial
                            // default executor.
                            if (Build.VERSION.SDK_INT >= 11) {
                                new SaleRequest(terId, MID, masked_pan, Amount, str_amount, Systrace,
                                        strTimeDate, strTimeDate1, ksn, track_data, card_holder_name,
                                        pin_block, emv_tags, emvAPPLName,
                                        emvAID, emvTVR, emvTSI, getCardType(masked_pan),
                                        emvCVMR, additional_data, mPlatformType, version_name, addn_private_data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new SaleRequest(terId, MID, masked_pan, Amount, str_amount, Systrace,
                                        strTimeDate, strTimeDate1, ksn, track_data, card_holder_name,
                                        pin_block, emv_tags, emvAPPLName,
                                        emvAID, emvTVR, emvTSI, getCardType(masked_pan),
                                        emvCVMR, additional_data, mPlatformType, version_name, addn_private_data).execute();
                            }

                        } else {

                            // A failing disconnect is only logged, so the result is still set and
                            // the activity still finishes.
                            try {
                                mPinpadManager.disconnect();
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        // The pinpad's own Reason is passed through when it is present and
                        // non-empty. Otherwise the generic abort text is used.
                        Intent intentLoc = new Intent();
                        if (data.getStringExtra("Reason") != null && !data.getStringExtra("Reason").isEmpty())
                            intentLoc.putExtra("Result", data.getStringExtra("Reason"));
                        else
                            intentLoc.putExtra("Result", "Transaction Aborted");
                        setResult(RESULT_CANCELED, intentLoc);

                        LogUtils.d(TAG, "finishing ");
                        finish();
                    }
                } catch (Exception ee) {
                    // Any exception in this branch, including null data or extras, ends as a
                    // canceled "Transaction Aborted".
                    LogUtils.d("Exception = ", "" + ee.toString());
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Aborted");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                break;

            case 2: // card read for void
                if (resultCode == RESULT_OK) {
                    LogUtils.d("Activityswipe", "CAPOS");
                    bundle = data.getExtras();

                    ksn = bundle.getString("ksn");
                    track_data = bundle.getString("track_data");
                    masked_pan = bundle.getString("masked_pan");
                    cardHolderName = bundle.getString("cardHolderName");

                    emvTags = bundle.getString("emv_tags");

                    try {
                        emvAID = bundle.getString("emv_AID");
                    } catch (Exception exception) {
                        emvAID = "";
                    }

                    try {
                        emvTSI = bundle.getString("emv_TSI");
                    } catch (Exception exception) {
                        emvTSI = "";
                    }

                    try {
                        emvTVR = bundle.getString("emv_TVR");
                    } catch (Exception exception) {
                        emvTVR = "";
                    }

                    try {
                        emvAPPLName = bundle.getString("emv_APPLName");
                    } catch (Exception exception) {
                        emvAPPLName = "";
                    }
                    try {
                        emvTc = bundle.getString("emvTc");
                    } catch (Exception exception) {
                        emvTc = "";
                    }
                    LogUtils.d("Activityswipe", "CAPOS1");
                    // Voids of Maestro cards are refused. Only a toast is shown and no result is
                    // set, so the finish below returns the default RESULT_CANCELED with no data.
                    if (ClsgetCardType(masked_pan).equalsIgnoreCase("MAESTRO")) {
                        Toast.makeText(ActivitySwipe.this, "Void not allow for Maestro",
                                Toast.LENGTH_SHORT).show();
                        LogUtils.d("Activityswipe", "CAPOS2");

                    } else {
                        LogUtils.d("Activityswipe", "CAPOS3");
                        if (BasicFunctions.isInternetAvailable(this)) {
                            LogUtils.d("Activityswipe", "CAPOS5");
                            // The return skips the finish below, so the activity stays open until
                            // the void details come back.
                            new GetVoidDetails(terId, masked_pan, "VoidList")
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;

                        } else {
                            LogUtils.d("Activityswipe", "CAPOS4");
                            try {
                                mPinpadManager.disconnect();
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                            setResult(RESULT_CANCELED, intent);

                        }

                    }


                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Aborted");
                    mPinpadManager.disconnect();
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
                break;

            // The offline failure flag is checked before the result code. It is cleared after use
            // so a later result is not misread.
            case 3: // sale completed
                if (strOfflineFalied != null && strOfflineFalied.equalsIgnoreCase("Failed")) {
                    strOfflineFalied = null;
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Failed");

                    // Result code 2 is a third outcome, distinct from RESULT_OK (-1) and
                    // RESULT_CANCELED (0).
                    setResult(2, intent);
                    finish();
                } else {
                    if (resultCode == RESULT_OK) {
                        incrementStan();
                        incrementInvoice();

                        String strMessage = "Approved or completed successfully" +
                                str_set_masked_pan + "  " + str_set_card_holder_name
                                + "  " + Systrace + " " + getCardType(masked_pan);
                        Intent intent = new Intent();
                        intent.putExtra("Masked_Pan", str_set_masked_pan);
                        intent.putExtra("Card_Holder_Name", str_set_card_holder_name);
                        intent.putExtra("Card_Type", str_set_card_type);
                        intent.putExtra("Auth_Code", str_set_auth_code);
                        intent.putExtra("RRN", str_set_rrn);
                        intent.putExtra("Stan", Systrace);
                        intent.putExtra("serviceType", "sale");
                        intent.putExtra("Batch_Number", str_set_batch_number);
                        // pin_block must be non-null here. An empty block reports that no PIN was
                        // entered.
                        intent.putExtra("IS_PIN_ENTERED", !(pin_block.equalsIgnoreCase("")));

                        LogUtils.d("Card Type", str_set_card_type);
                        LogUtils.d("Auth_Code", str_set_auth_code);
                        LogUtils.d("RRN", str_set_rrn);
                        LogUtils.d("Systrace/Stan", Systrace);
                        LogUtils.d("Batch_number", str_set_batch_number);
                        subTypeName = "";
                        try {
                            // The sub type is the ninth pipe-separated field of request_response,
                            // for example "a|b|c|d|e|f|g|h|42" gives "42". A short or null
                            // response leaves it empty.
                            subType = request_response.split("\\|")[8];
                        } catch (Exception e) {
                            subType = "";
                            LogUtils.d(TAG, "" + e.getMessage());
                        }
                        // Each row of subTypeTable is "code|name" and must contain a '|', or the
                        // name lookup throws. Matching ignores case, and the last matching row
                        // wins.
                        for (int i = 0; i < subTypeTable.length; i++) {
                            String subTypeCode[] = subTypeTable[i].split("\\|");
                            if (subType.equalsIgnoreCase(subTypeCode[0])) {
                                subTypeName = subTypeCode[1];
                            }
                        }

                        // With no match the name stays empty, so the extra becomes, for example,
                        // "42|".
                        intent.putExtra("Sub_Type", subType + "|" + subTypeName);

                        LogUtils.d(TAG, strMessage);
                        intent.putExtra("IS_SUCCESS", "TRUE");
                        intent.putExtra("Response_Code", "00");
                        intent.putExtra("Result", strMessage);

                        setResult(RESULT_OK, intent);
                        incrementStan();
                        mPinpadManager.disconnect();
                        finish();

                    } else {
                        try {
                            // A null strWhatHappn throws here and ends in the timeout result of
                            // the catch below.
                            if (strWhatHappn.equals("YES")) {
                                LogUtils.d("", "maskedpan" + masked_pan);
                                LogUtils.d("REVERSAL 1", "REVERSAL 1");
                                card_tran_type = "mpos_integ_" +
                                        NewPinpadMainActivity.whichCardOption;


                                // The reversal flag and record are saved before the network
                                // attempt, so they exist even if the request below is never sent.
                                // The record has nine pipe-separated fields, and missing tags
                                // default to a single space.
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL", "SAVEREVERSAL");
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL_DATA", terId + "|" + MID + "|" +
                                        str_set_masked_pan + "|" + str_set_rrn + "|" + mPlatformType + "|" +
                                        getResources().getString(R.string.app_verno) + "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " ")
                                        + "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|" + "Approved or completed successfully");


                                if (BasicFunctions.isInternetAvailable(this)) {
                                    // Only the sale reversal records this reason.
                                    strReversalReason = "Card taken out";
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        // The transaction label "Sale" tells the reversal which
                                        // flow it belongs to.
                                        new ReversalService(terId, MID, str_set_masked_pan, str_set_rrn, mPlatformType, getResources().getString(R.string.app_verno),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " "),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "),
                                                "Approved or completed successfully", ActivitySwipe.this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        new ReversalService(terId, MID, str_set_masked_pan, str_set_rrn, mPlatformType, getResources().getString(R.string.app_verno),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " "),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "),
                                                "Approved or completed successfully", ActivitySwipe.this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                } else {
                                    try {
                                        mPinpadManager.disconnect();
                                    } catch (Exception e) {
                                        LogUtils.d("Exception = ", "" + e.toString());
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                                    setResult(RESULT_CANCELED, intent);
                                    finish();
                                }

                            }


                        } catch (Exception ee) {

                            // Any exception in the reversal path releases the pinpad and reports
                            // the timeout text with result code 2.
                            try {
                                mPinpadManager.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.timeout));
                            setResult(2, intent);
                            finish();
                        }


                    }
                    // This runs after both the approved and the declined paths of this branch.
                    // Only the offline failure above skips it.
                    incrementStan();
                    incrementInvoice();
                }
                break;

            case 4: // card read for cash at POS
                if (resultCode == RESULT_OK) {
                    // Get data back from the pinpad, sent after transaction in pinpad API
                    bundle = data.getExtras();
                    // Cash at POS sends the date as MMdd and the time as HHmmss, for example
                    // 14:05:09 becomes "140509".
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd", Locale.getDefault());
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
                    Date d = new Date();
                    Date date = new Date();
                    String sAmount = BasicFunctions.FormatAmntForS1(tip);
                    // Convert the amount String into HEX String format
                    byte[] amount_byte = sAmount.getBytes();
                    String str_amount = BasicFunctions.byteToHex(amount_byte);

                    masked_pan = bundle.getString("masked_pan");
                    card_holder_name = bundle.getString("cardHolderName");
                    ksn = bundle.getString("ksn");
                    track_data = bundle.getString("track_data");
                    pin_block = bundle.getString("pin_block");
                    emv_tags = bundle.getString("emv_tags");

                    try {
                        emvAID = bundle.getString("emv_AID");
                    } catch (Exception exception) {
                        emvAID = "";
                    }

                    try {
                        emvTSI = bundle.getString("emv_TSI");
                    } catch (Exception exception) {
                        emvTSI = "";
                    }

                    try {
                        emvTVR = bundle.getString("emv_TVR");
                    } catch (Exception exception) {
                        emvTVR = "";
                    }

                    // Only the cash at POS read picks up the CVM result from the pinpad.
                    try {
                        emvCVMR = bundle.getString("emv_CVMR");
                    } catch (Exception exception) {
                        emvCVMR = "";
                    }

                    try {
                        emvAPPLName = bundle.getString("emv_APPLName");
                    } catch (Exception exception) {
                        emvAPPLName = "";
                    }
                    try {
                        emvTc = bundle.getString("emvTc");
                    } catch (Exception exception) {
                        emvTc = "";
                    }

                    try {
                        bundle.getString("cardType");
                    } catch (Exception e) {
                    }

                    boolean fallback = bundle.getBoolean("fallback");
                    LogUtils.d("Swipeit", "fallback" + fallback);
                    if (emv_tags == null) {
                        emv_tags = "";
                    }
                    if (fallback)
                        emv_tags = "fallback";
                    TimeDate = dateFormat.format(d);
                    TimeDate1 = timeFormat.format(date);
                    if (emvAID == null)
                        emvAID = "";
                    if (emvAPPLName == null)
                        emvAPPLName = "";


                    if (emvTSI == null)
                        emvTSI = "";

                    if (emvTVR == null)
                        emvTVR = "";

                    if (emvCVMR == null)
                        emvCVMR = "";
                    if (emvTc == null)
                        emvTc = "";
                    // This is the STAN that goes into the request below. It was read from
                    // preference at the start of this call.
                    LogUtils.d("Swipeit2", "Stan at request:" + Systrace);


                    // For Maestro no request is sent here. selectOption takes over, and the return
                    // keeps the activity open.
                    if (getCardType(masked_pan).equalsIgnoreCase("MAESTRO")) {
                        selectOption(this);

                        return;
                    } else {


                        card_tran_type = "mpos_integ_" +
                                NewPinpadMainActivity.whichCardOption;

                        if (BasicFunctions.isInternetAvailable(this)) {

                            if (Build.VERSION.SDK_INT >= 11) {
                                // Unlike the sale request, the additional data sent here is always
                                // empty.
                                new CashAtPosRequest(terId, MID, masked_pan, Amount, str_amount, Systrace,
                                        TimeDate, TimeDate1, ksn, track_data, card_holder_name,
                                        pin_block, emv_tags, emvAPPLName,
                                        emvAID, emvTVR, emvTSI, getCardType(masked_pan),
                                        emvCVMR, "", mPlatformType, version_name).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new CashAtPosRequest(terId, MID, masked_pan, Amount, str_amount, Systrace,
                                        TimeDate, TimeDate1, ksn, track_data, card_holder_name,
                                        pin_block, emv_tags, emvAPPLName,
                                        emvAID, emvTVR, emvTSI, getCardType(masked_pan),
                                        emvCVMR, "", mPlatformType, version_name).execute();
                            }

                        } else {

                            try {
                                mPinpadManager.disconnect();
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    }


                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Aborted");
                    mPinpadManager.disconnect();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                break;

            case 5: // cash at POS completed
                if (strOfflineFalied != null && strOfflineFalied.equalsIgnoreCase("Failed")) {
                    strOfflineFalied = null;

                    try {
                        // The pinpad is released only when it is still active. Any error from the
                        // check or the disconnect is only logged.
                        if (PinpadManager.getPinpad().isActive()) {
                            mPinpadManager.disconnect();
                        }
                    } catch (Exception e) {
                        LogUtils.d("Exception = ", "" + e.toString());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Failed");

                    setResult(2, intent);
                    finish();
                } else {
                    if (resultCode == RESULT_OK) {
                        incrementStan();
                        incrementInvoice();

                        String strMessage = "Approved or completed successfully" +
                                str_set_masked_pan + "  " + str_set_card_holder_name
                                + "  " + Systrace + " " + getCardType(masked_pan);
                        Intent intent = new Intent();
                        intent.putExtra("Masked_Pan", str_set_masked_pan);
                        intent.putExtra("Card_Holder_Name", str_set_card_holder_name);
                        intent.putExtra("Card_Type", str_set_card_type);
                        intent.putExtra("Auth_Code", str_set_auth_code);
                        intent.putExtra("RRN", str_set_rrn);
                        intent.putExtra("Stan", Systrace);
                        intent.putExtra("Batch_Number", str_set_batch_number);
                        intent.putExtra("IS_PIN_ENTERED", !(pin_block.equalsIgnoreCase("")));
                        subTypeName = "";
                        try {
                            subType = request_response.split("\\|")[8];
                        } catch (Exception e) {
                            subType = "";
                            LogUtils.d(TAG, "" + e.getMessage());
                        }
                        for (int i = 0; i < subTypeTable.length; i++) {
                            String subTypeCode[] = subTypeTable[i].split("\\|");
                            if (subType.equalsIgnoreCase(subTypeCode[0])) {
                                subTypeName = subTypeCode[1];
                                LogUtils.d("Subtype : ", subType + "|" + subTypeName);
                            }
                            LogUtils.d("Subtype : ", subTypeCode[0] + "|" + subTypeCode[1]);
                        }

                        intent.putExtra("Sub_Type", subType + "|" + subTypeName);

                        LogUtils.d("Card Type", str_set_card_type);
                        LogUtils.d("Auth_Code", str_set_auth_code);
                        LogUtils.d("RRN", str_set_rrn);
                        LogUtils.d("Systrace/Stan", Systrace);
                        LogUtils.d("Batch_number", str_set_batch_number);
                        LogUtils.d(TAG, strMessage);
                        intent.putExtra("IS_SUCCESS", "TRUE");
                        intent.putExtra("Response_Code", "00");
                        intent.putExtra("Result", strMessage);

                        setResult(RESULT_OK, intent);

                        mPinpadManager.disconnect();
                        finish();
                    } else {
                        try {
                            if (strWhatHappn.equals("YES")) {
                                LogUtils.d("", "maskedpan" + masked_pan);
                                LogUtils.d("REVERSAL 1", "REVERSAL 1");
                                card_tran_type = "mpos_integ_" +
                                        NewPinpadMainActivity.whichCardOption;

                                // The cash at POS reversal uses its own flag and record keys, so
                                // it never overwrites a pending sale reversal.
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL_COP", "REVERSAL_COP");
                                // The record has the same nine-field layout as the sale reversal,
                                // but missing tags default to "" here instead of a space.
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL_CASH_AT_POS", terId + "|" + MID + "|" +
                                        str_set_masked_pan + "|" + str_set_rrn + "|" + mPlatformType + "|" +
                                        getResources().getString(R.string.app_verno) + "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", "") +
                                        "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|Approved or completed successfully");


                                if (BasicFunctions.isInternetAvailable(this)) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        // The transaction label "CashAtPOS" tells the reversal
                                        // which flow it belongs to.
                                        new ReversalService(terId, MID, str_set_masked_pan, str_set_rrn, mPlatformType, getResources().getString(R.string.app_verno),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", ""),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "),
                                                "Approved or completed successfully", ActivitySwipe.this, "CashAtPOS").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        new ReversalService(terId, MID, str_set_masked_pan, str_set_rrn, mPlatformType, getResources().getString(R.string.app_verno),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", ""),
                                                SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "),
                                                "Approved or completed successfully", ActivitySwipe.this, "CashAtPOS").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                } else {
                                    try {
                                        mPinpadManager.disconnect();
                                    } catch (Exception e) {
                                        LogUtils.d("Exception = ", "" + e.toString());
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                                    setResult(RESULT_CANCELED, intent);
                                    finish();
                                }

                            }


                        } catch (Exception ee) {

                            try {
                                mPinpadManager.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.timeout));
                            // Unlike the sale flow, a failed cash at POS reversal reports
                            // RESULT_CANCELED rather than code 2.
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }


                    }
                    // As in the sale flow, this runs after both the approved and the declined
                    // paths. Only the offline failure skips it.
                    incrementStan();
                    incrementInvoice();
                }
                break;

            default:
                break;
        } /*End of switch*/
    } /*End of onActivityResult method*/

}

/*End of Activity*/
