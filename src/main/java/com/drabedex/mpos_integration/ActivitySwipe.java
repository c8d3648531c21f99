package com.drabedex.mpos_integration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import androidx.recyclerview.widget.RecyclerView;
import com.drabedex.mpos_integration.models.LogUtils;
import com.drabedex.mpos_integration.models.VoidObject;
import com.mirivo.pinpad.Pinpad;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import briritec.NewPinpadMainActivity;
import briritec.PinpadManager;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.ClsGetCardType;
import briritec.reader.Util.CustomDialog;

import pl.droidsonroids.gif.GifImageView;

import velneza.functions.BasicFunctions;
import velneza.functions.Card;
import velneza.functions.SaveUtils;

/**
 * Card transaction screen. It checks the pinpad application and firmware versions before any
 * transaction, receives sale, cash and void results through the PinpadActivity callbacks, and
 * sends reversals through ReversalService.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse {
    public static String card_tran_type;

    public static final int RESULT_FAILED = 2;

    public DecimalFormat df;
    public String amount;
    public String Amount;

    public SharedPreferences preference;
    public SharedPreferences.Editor editor;

    public String stan = null;
    public String emvTags;
    public String emv_tags;
    public String terId;
    public String MID;
    public String SE_Number;
    public String TimeDate;
    public String TimeDate1;
    public SimpleDateFormat datetime;
    public SimpleDateFormat datetime1;
    public String amt;
    public String amountwithoutformated;
    public String tip;
    public String cardType;
    public String auth_code;
    public String strarNo;
    public String strInvNo;
    public String strBatchNo;
    /**
     * Static, so one pinpad handle is shared by all instances of this activity and outlives any
     * single one.
     */
    public static Pinpad mPinpad;
    public PinpadManager mPinpadManager;
    public Card card;
    public String cardHolderName;
    public String card_type;
    public String card_holder_name;
    public Bundle bundle;
    public Intent intent;
    public String batch_no;
    public String batch_number;
    public CustomDialog myPd_bar;
    public CustomDialog customDialog;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.Adapter mAdapter;
    public boolean isSuccessfulTransaction;
    public boolean isAppUpdated;
    public boolean isFirmwareUpdated;
    public boolean isApplicationUpdated = false;
    public String version_name;

    public String subType = "";
    public String emvTSI = "";
    public String emvTVR = "";
    public String emvAPPLName = "";
    public String emvAID = "";
    public String emvTc = "";
    public String emvCVMR = "";
    /**
     * Starts as a six-digit zero-padded string.
     */
    public String Systrace = "000001";

    public String bluetoothName;
    public String bluetoothAddress;
    public String merchant_id;
    public String TAG = "ActivitySwipe";
    public String additional_data = "";
    public String addn_private_data;
    public String masked_pan;
    public String track_data;
    public String ksn;
    public String request_response;
    public double merId;
    public String str_set_rrn, str_set_auth_code, str_set_masked_pan, str_set_batch_number, str_set_card_holder_name, str_set_card_type;
    public ArrayList<VoidObject> results;

    public String[] arrayOfIdentifier = new String[]{"Current", "Savings", "Checking"};
    public String PINENTER = null;
    public String pin_block = null;
    public String date = null;
    public String time = null;
    public String rrn = null;
    public String issuerScript = null;

    public String mPlatformType = "mPOS_Integration_V2_";
    public String mPlatformType1 = "";
    public String operational_parameters = "";

    public ActivitySwipe() {
        new SimpleDateFormat("ddMM", Locale.getDefault());
    }

    private PINPADSTATE checkForBP500(String firmwareVersion) {
        // An image is read only when versionCompare of the target against the reported version
        // returns 1. Any other result means NOT_REQUIRED. readFile takes 1 as its third argument
        // for application images and 2 for firmware images.
        if (versionCompare("2.4.41.16", firmwareVersion) == 1) {
            Log.e("", "Updating Application");
            if (readFile("PINPAD_AP_2.4.41.16_S1.0.0.0.BIN", "Updating application version", 1))
                return PINPADSTATE.UPDATING;
            return PINPADSTATE.FAILED;
        } else
            return PINPADSTATE.NOT_REQUIRED;
    }

    private PINPADSTATE checkForBP50(String firmwareVersion) {
        if (firmwareVersion.equalsIgnoreCase("2.4.39.44")) {
            if (versionCompare("2.4.39.44", firmwareVersion) == 0) {
                Log.e("", "Updating Application");
                if (readFile("PINPAD_AP_ARM_2.4.41.38._DPINPADAP2_01.02.00.00.bin", "Updating application version", 1))
                    return PINPADSTATE.UPDATING;
                return PINPADSTATE.FAILED;
            } else
                return PINPADSTATE.NOT_REQUIRED;
        } else {
            if (versionCompare("2.4.41.16", firmwareVersion) == 1) {
                Log.e("", "Updating Application");
                if (readFile("PINPAD_AP_2.4.41.16_S1.0.0.0.BIN", "Updating application version", 1))
                    return PINPADSTATE.UPDATING;
                return PINPADSTATE.FAILED;
            } else
                return PINPADSTATE.NOT_REQUIRED;
        }
    }

    private PINPADSTATE checkForBP500FirmWare(String firmwareVersion) {
        if (versionCompare("2.4.59.1", firmwareVersion) == 1) {
            Log.e("", "Updating firmwareVersion");
            if (readFile("BLUPAD500_FW_2.4.59.1_S1.0.0.0.BIN", "Updating firmware version", 2))
                return PINPADSTATE.UPDATING;
            return PINPADSTATE.FAILED;
        } else
            return PINPADSTATE.NOT_REQUIRED;
    }

    private PINPADSTATE checkForBP50FirmWare(String firmwareVersion) {
        if (firmwareVersion.equalsIgnoreCase("2.4.107.0")) {
            if (versionCompare("2.4.107.0", firmwareVersion) == 0) {
                Log.e("", "Updating firmwareVersion");
                if (readFile("BLUPAD50M_FW_2.4.118.6._DPINPADFW2_01.02.00.00.bin", "Updating firmware version", 2))
                    return PINPADSTATE.UPDATING;
                return PINPADSTATE.FAILED;
            } else
                return PINPADSTATE.NOT_REQUIRED;
        } else {
            if (versionCompare("2.4.59.1", firmwareVersion) == 1) {
                Log.e("", "Updating firmwareVersion");
                if (readFile("BLUPAD50_FW_2.4.59.1_S1.0.0.0.BIN", "Updating firmware version", 2))
                    return PINPADSTATE.UPDATING;
                return PINPADSTATE.FAILED;
            } else
                return PINPADSTATE.NOT_REQUIRED;
        }
    }

    /**
     * Outcome of one version check: UPDATING when readFile returned true, FAILED when it returned
     * false, NOT_REQUIRED when no image had to be read.
     */
    public enum PINPADSTATE {
        UPDATING, FAILED, NOT_REQUIRED
    }

    /**
     * Drives the update chain. Type 0 is the application stage and type 1 is the firmware stage,
     * which is numbered differently from readFile's 1 and 2. The application stage passing leads
     * to updatePinpadFirmware, and the firmware stage passing leads to startIntegTransactions, so
     * transactions start only after both stages report NOT_REQUIRED. Any other type is ignored.
     */
    private void checkUpdateStateResponse(int type, PINPADSTATE state, CustomDialog myPd_bar) {
        Log.e("TAG", "checkUpdateStateResponse");
        Intent intent = new Intent();
        switch (type) {
            case 0:
                switch (state) {
                    // UPDATING only changes the dialog text and leaves the chain waiting. The
                    // dialog argument is used here, not the field, and this is the only state that
                    // dereferences it.
                    case UPDATING:
                        myPd_bar.setMessage(getString(R.string.msg_update_pinpad_app_version));
                        break;

                    // FAILED ends the activity with result code 0 and a message under "Result". No
                    // later stage runs.
                    case FAILED:
                        Log.e("TAG", "FAILED");
                        intent.putExtra("Result", getResources().getString(R.string.msg_app_update_not_failed));
                        setResult(0, intent);
                        finish();
                        break;

                    case NOT_REQUIRED:
                        Log.e("TAG", "NOT REQUIRED");
                        // Recorded only when the application stage needs no image, immediately
                        // before the firmware stage begins.
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, this, SaveUtils.IS_DEVICE_VERSION_UPDATED, true);
                        updatePinpadFirmware();
                        break;
                }

                break;
            case 1:
                switch (state) {
                    case UPDATING:
                        myPd_bar.setMessage(getString(R.string.msg_update_pinpad_firmware));
                        break;

                    case FAILED:
                        intent.putExtra("Result", getResources().getString(R.string.msg_firmware_update_failed));
                        setResult(0, intent);
                        finish();
                        break;

                    case NOT_REQUIRED:
                        // Recorded only when the firmware stage needs no image, immediately before
                        // transactions start.
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, this, SaveUtils.IS_DEVICE_FW_VERSION_UPDATED, true);
                        startIntegTransactions();
                        break;
                }

                break;
        }
    }

    /**
     * Classifies the card by the first six digits of the PAN. A null or shorter PAN throws inside
     * the try, the exception is only printed, and the method returns whatever cardType held from
     * an earlier call, possibly null.
     */
    private String ClsgetCardType(String pan) {
        try {
            cardType = ClsGetCardType.setCardType(getApplicationContext(), pan.substring(0, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardType;
    }

    private void callCOPReversal(String s, String s1, String s2, String s3) {
        // Static, so the value written by the latest reversal from any instance is what every
        // instance sees.
        card_tran_type = "mpos_integ_" + NewPinpadMainActivity.whichCardOption;
        // The marker and the pipe-joined record are stored before the network check, so they stay
        // saved even when no request is sent. The record has nine fields in this order: terminal
        // id, merId, s, s1, platform type, app version, reversal tags, tag values, s2.
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL_COP", "REVERSAL_COP");
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL_CASH_AT_POS",
                terId + "|" + merId + "|" + s + "|" + s1 + "|" + mPlatformType + "|"
                        + getResources().getString(R.string.app_verno) + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", "") + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|" + s2);
        if (BasicFunctions.isInternetAvailable(this)) {
            if (Build.VERSION.SDK_INT >= 11) {
                new ReversalService(terId, MID, s, s1, mPlatformType, getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", ""),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), s2, this, s3)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new ReversalService(terId, MID, s, s1, mPlatformType, getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", ""),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), s2, this, s3)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            // No connection: the pinpad is disconnected, with any exception only logged, and the
            // activity finishes with result code 0 and the no-connection message. The stored
            // reversal record is left in place.
            Intent intent = new Intent();
            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
            try {
                mPinpadManager.disconnect();
            } catch (Exception e) {
                LogUtils.d("Exception = ", "" + e.toString());
            }
            setResult(0, intent);
            finish();
        }
    }

    private void callSaleReversal(String s, String s1, String s2, String s3) {
        card_tran_type = "mpos_integ_" + NewPinpadMainActivity.whichCardOption;
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL", "SALEREVERSAL");
        // Same pattern as the COP reversal but under the REVERSAL and REVERSAL_DATA keys. It
        // stores MID and the card option where the COP record has merId and the platform type, and
        // a missing tags value reads as a single space.
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL_DATA",
                terId + "|" + MID + "|" + s + "|" + s1 + "|" + NewPinpadMainActivity.whichCardOption + "|"
                        + getResources().getString(R.string.app_verno) + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " ") + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|" + s2);
        if (BasicFunctions.isInternetAvailable(this)) {
            // executeOnExecutor exists only from API 11. The thread pool lets the reversal run
            // alongside other AsyncTasks instead of waiting on the default serial executor. Older
            // versions fall back to execute().
            if (Build.VERSION.SDK_INT >= 11) {
                new ReversalService(terId, MID, s, s1, NewPinpadMainActivity.whichCardOption,
                        getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " "),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), s2, this, s3)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new ReversalService(terId, MID, s, s1, NewPinpadMainActivity.whichCardOption,
                        getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " "),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), s2, this, s3)
                        .execute(new Void[0]);
            }
        } else {
            // Disconnect comes before finish so the pinpad link is released even though the
            // activity ends here.
            try {
                mPinpadManager.disconnect();
            } catch (Exception e) {
                LogUtils.d("Exception = ", "" + e.toString());
            }
            Intent intent = new Intent();
            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
            setResult(0, intent);
            finish();
        }
    }

    /**
     * Static pass-throughs let code outside this class reach private methods such as checkForBP500
     * and callSaleReversal by passing the instance explicitly.
     */
    public static String accessPinBlock(ActivitySwipe swipe) {
        return swipe.pin_block;
    }

    public static void accessReturnResult(ActivitySwipe swipe, String s) {
        swipe.returnResult(s);
    }

    public static PINPADSTATE accessCheckForBP500FirmWare(ActivitySwipe swipe, String s) {
        return swipe.checkForBP500FirmWare(s);
    }

    public static String accessEmvCVMR(ActivitySwipe swipe) {
        return swipe.emvCVMR;
    }

    public static PINPADSTATE accessCheckForBP50FirmWare(ActivitySwipe swipe, String s) {
        return swipe.checkForBP50FirmWare(s);
    }

    public static String accessRequestResponse(ActivitySwipe swipe) {
        return swipe.request_response;
    }

    public static PINPADSTATE accessCheckForBP500(ActivitySwipe swipe, String s) {
        return swipe.checkForBP500(s);
    }

    public static String accessAdditionalData(ActivitySwipe swipe) {
        return swipe.additional_data;
    }

    public static PINPADSTATE accessCheckForBP50(ActivitySwipe swipe, String s) {
        return swipe.checkForBP50(s);
    }

    public static String accessIssuerScript(ActivitySwipe swipe) {
        return swipe.issuerScript;
    }

    public static String accessStrSetCardType(ActivitySwipe swipe) {
        return swipe.str_set_card_type;
    }

    public static void accessLog(ActivitySwipe swipe, String s) {
        swipe.log(s);
    }

    public static String accessStrSetAuthCode(ActivitySwipe swipe) {
        return swipe.str_set_auth_code;
    }

    public static String accessStrSetRrn(ActivitySwipe swipe) {
        return swipe.str_set_rrn;
    }

    public static String accessStrSetBatchNumber(ActivitySwipe swipe) {
        return swipe.str_set_batch_number;
    }

    public static String accessVersionName(ActivitySwipe swipe) {
        return swipe.version_name;
    }

    public static String accessStrSetMaskedPan(ActivitySwipe swipe) {
        return swipe.str_set_masked_pan;
    }

    public static String accessDate(ActivitySwipe swipe) {
        return swipe.date;
    }

    public static String accessTime(ActivitySwipe swipe) {
        return swipe.time;
    }

    public static String accessBatchNo(ActivitySwipe swipe) {
        return swipe.batch_no;
    }

    public static String accessStan(ActivitySwipe swipe) {
        return swipe.stan;
    }

    public static String accessSeNumber(ActivitySwipe swipe) {
        return swipe.SE_Number;
    }

    public static String accessBluetoothAddress(ActivitySwipe swipe) {
        return swipe.bluetoothAddress;
    }

    public static String accessTag(ActivitySwipe swipe) {
        return swipe.TAG;
    }

    public static void accessIncrementStan(ActivitySwipe swipe) {
        swipe.incrementStan();
    }

    public static void accessIncrementInvoice(ActivitySwipe swipe) {
        swipe.incrementInvoice();
    }

    public static String accessStrDate(ActivitySwipe swipe) {
        return swipe.strDate;
    }

    public static String accessStrTime(ActivitySwipe swipe) {
        return swipe.strTime;
    }

    public static String accessCardType(ActivitySwipe swipe) {
        return swipe.card_type;
    }

    public static CustomDialog accessMyPdBar(ActivitySwipe swipe) {
        return swipe.myPd_bar;
    }

    public static boolean accessIsAppUpdated(ActivitySwipe swipe) {
        return swipe.isAppUpdated;
    }

    public static RecyclerView accessRecyclerView(ActivitySwipe swipe) {
        return swipe.mRecyclerView;
    }

    public static String accessTerId(ActivitySwipe swipe) {
        return swipe.terId;
    }

    /**
     * The assign forms store the value and return it unchanged, so a caller can assign and use the
     * value in one expression.
     */
    public static String assignRrn(ActivitySwipe swipe, String rrn) {
        swipe.rrn = rrn;
        return rrn;
    }

    /**
     * Writes the static field, so it affects every instance, not one activity.
     */
    public static String assignCardTranType(String card_tran_type) {
        ActivitySwipe.card_tran_type = card_tran_type;
        return card_tran_type;
    }

    public static CustomDialog assignMyPdBar(ActivitySwipe swipe, CustomDialog myPd_bar) {
        swipe.myPd_bar = myPd_bar;
        return myPd_bar;
    }

    public static void accessShowConfirmDialog(ActivitySwipe swipe, int i) {
        swipe.showConfirmDialog(i);
    }

    public static void accessCheckUpdateStateResponse(ActivitySwipe swipe, int i, PINPADSTATE pinpadstate, CustomDialog dialog) {
        swipe.checkUpdateStateResponse(i, pinpadstate, dialog);
    }

    public static void accessFillLayout(ActivitySwipe swipe, String s, String s1) {
        swipe.fillLayout(s, s1);
    }

    public static void accessCallCOPReversal(ActivitySwipe swipe, String s, String s1, String s2, String s3) {
        swipe.callCOPReversal(s, s1, s2, s3);
    }

    public static boolean assignIsSuccessfulTransaction(ActivitySwipe swipe, boolean isSuccessfulTransaction) {
        swipe.isSuccessfulTransaction = isSuccessfulTransaction;
        return isSuccessfulTransaction;
    }

    public static boolean accessIsFirmwareUpdated(ActivitySwipe swipe) {
        return swipe.isFirmwareUpdated;
    }

    public static int assignReversalCounter(ActivitySwipe swipe, int reversal_counter) {
        swipe.reversal_counter = reversal_counter;
        return reversal_counter;
    }

    public static String accessRrn(ActivitySwipe swipe) {
        return swipe.rrn;
    }

    public static String assignAmountWithoutFormatted(ActivitySwipe swipe, String amountwithoutformated) {
        swipe.amountwithoutformated = amountwithoutformated;
        return amountwithoutformated;
    }

    public static void accessCallSaleReversal(ActivitySwipe swipe, String s, String s1, String s2, String s3) {
        swipe.callSaleReversal(s, s1, s2, s3);
    }

    public static void accessStartIntegTransactions(ActivitySwipe swipe) {
        swipe.startIntegTransactions();
    }

    public static String accessAmountWithoutFormatted(ActivitySwipe swipe) {
        return swipe.amountwithoutformated;
    }

    public static String accessClsgetCardType(ActivitySwipe swipe, String s) {
        return swipe.ClsgetCardType(s);
    }

    public static void accessInitPinpad(ActivitySwipe swipe) {
        swipe.initPinpad();
    }

    public static String accessEmvTags(ActivitySwipe swipe) {
        return swipe.emv_tags;
    }

    public static String assignEmvTags(ActivitySwipe swipe, String emv_tags) {
        swipe.emv_tags = emv_tags;
        return emv_tags;
    }

    public static GifImageView accessGif(ActivitySwipe swipe) {
        return swipe.gif;
    }

    public static String accessEmvAID(ActivitySwipe swipe) {
        return swipe.emvAID;
    }

    public static String assignSelectedOption(ActivitySwipe swipe, String selectedOption) {
        swipe.selectedOption = selectedOption;
        return selectedOption;
    }

    public static PinpadManager accessPinpadManager(ActivitySwipe swipe) {
        return swipe.mPinpadManager;
    }

    public static String accessEmvTSI(ActivitySwipe swipe) {
        return swipe.emvTSI;
    }

    public static String accessGetCardType(ActivitySwipe swipe, String s) {
        return swipe.getCardType(s);
    }

    public Dialog reversalDialog;
    /**
     * Starts at zero for each new instance and is otherwise set only through
     * assignReversalCounter.
     */
    public int reversal_counter = 0;

    public String strSessionkey, strOfflineFalied, strWhatHappn, strReversalReason;
    public String strChallan, strCardName, strDate, strTime;

    public int layoutId = 0;
    public int enterPinLayout = 0;
    public int cardSwipeLayout = 0;
    public int blueConnectLayout = 0;
    public String selectedOption;
    public GifImageView gif;

    /**
     * Stays null until assigned, so it has to be checked before indexing.
     */
    public String[] subTypeTable = null;

    public boolean isActive = false;
    public String subTypeName = "";
}
