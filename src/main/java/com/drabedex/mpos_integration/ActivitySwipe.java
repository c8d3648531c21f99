/*
 * Runs one card or report service per launch for a calling app, chosen in onCreate from the
 * serviceType extra: sale, cash at POS, void, reversal clearing, receipts, summary or settlement.
 * Card services connect the paired Bluetooth pinpad, may push bundled application and firmware
 * images, and then let PinpadActivity read the card; outcomes come back through the listener
 * callbacks or onActivityResult. AsyncTasks send pipe-joined requests through HttpClient1, share
 * the reply in request_response, and end with a result Intent whose "Result" extra holds the
 * message. Unfinished sales and cash at POS operations are stored as reversal records in
 * preferences and replayed before the next one.
 */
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
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import briritec.asynctask.EMVResponseData;
import briritec.asynctask.EnumSaleRepsonse;
import briritec.asynctask.EnumVoidResponse;
import briritec.asynctask.SaleResponseData;
import briritec.asynctask.VoidResponseData;
import briritec.reader.connectivity.AbstractConnector;
import briritec.reader.connectivity.BluetoothSppConnector;
import briritec.utils.PinpadHelper;
import com.drabedex.mpos_integration.adapters.VoidTransactionAdapter;
import com.drabedex.mpos_integration.baseActivity.MainActivity;
import com.mirivo.barcode.Barcode;
import com.mirivo.pinpad.DeviceInfo;
import com.mirivo.pinpad.PinpadException;
import functions.HttpClient1;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import velneza.functions.CardType;

/**
 * Both PinpadActivity callback interfaces are implemented here, and onCreate registers this
 * instance through setListener and setVoidListener before any pinpad screen starts. Most state
 * lives in public instance fields. The inner AsyncTasks and anonymous listeners read and write
 * those fields through the static access, assign, get and set helpers, so a value written by one
 * stage (for example the masked PAN from a card read) is the value the next stage sends to the
 * host.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse {
    /**
     * Static, so one value is shared by every instance in the process. Each request path
     * overwrites it with a fixed prefix plus NewPinpadMainActivity.whichCardOption just before it
     * contacts the host, so it always reflects the most recent card entry option and not a
     * per-activity value.
     */
    public static String card_tran_type;

    /**
     * Extra result code beside the platform's RESULT_OK (-1) and RESULT_CANCELED (0). It marks
     * host declines, a reversal that threw in the sale flow, stored offline failures and the
     * no-internet or error exits of the report flows; the ClearReversal path in onCreate uses 4
     * instead. Callers must compare against 2 to tell these apart from a user cancel.
     */
    public static final int RESULT_FAILED = 2;

    /**
     * Built in onCreate with the pattern "#.00" and at most 8 fraction digits, so whole amounts
     * gain two decimals and longer fractions are kept: 10 formats as "10.00" and 12.345 as
     * "12.345". PinpadActivity and the host requests receive the formatted text as the amount.
     */
    public DecimalFormat df;
    public String amount;
    /**
     * Formatted form of the "amount" extra, produced by df in startSale and
     * startIntegTransactions. It is the value forwarded to PinpadActivity and sent to the host,
     * while amt keeps the raw extra for the leading-zero check.
     */
    public String Amount;

    /**
     * Default shared preferences, assigned in onCreate. They hold the "Invoice" and "Systrace"
     * counters that incrementInvoice and incrementStan advance; reversal records live in the
     * separate "PREFERENCE" store reached through SaveUtils.
     */
    public SharedPreferences preference;
    public SharedPreferences.Editor editor;

    /**
     * Cleared to "" in onCreate, then set from field 7 of an approved sale or cash at POS reply;
     * the success Intents of both request tasks report it as the "Stan" extra.
     */
    public String stan = null;
    public String emvTags;
    public String emv_tags;
    public String terId;
    public String MID;
    public String SE_Number;
    public String TimeDate;
    public String TimeDate1;
    /**
     * datetime gives month and day ("MMdd") and datetime1 gives hour, minute and second
     * ("HHmmss"). Both are built in onCreate and stamp the local date and time of a sale request
     * in onActivityResult.
     */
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
     * Static handle to the connected pinpad, set by ConnectToDevice after PinpadManager.init.
     * readFile and both version checks call it directly, so they must run after a successful
     * connection; runAsync falls back to PinpadManager.pinpad() while it is still null.
     */
    public static Pinpad mPinpad;
    public PinpadManager mPinpadManager;
    /**
     * Created in onCreate. getCardType reconfigures this single instance for every PAN it
     * classifies, so card.getCardType() always belongs to the last PAN looked up.
     */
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
    /**
     * Set by CashAtPosRequest to true for an approved swipe or fallback read and to false for its
     * non-approved branch.
     */
    public boolean isSuccessfulTransaction;
    /**
     * Loaded in onCreate from the SaveUtils flags that the update stages store. When both are
     * true, ConnectToDevice goes straight to startIntegTransactions and skips the application and
     * firmware checks.
     */
    public boolean isAppUpdated;
    public boolean isFirmwareUpdated;
    public boolean isApplicationUpdated = false;
    public String version_name;

    /**
     * EMV values from the last card read. They start as "", are refilled from PinpadActivity
     * extras in onActivityResult, and any null extra is turned back into "" so the pipe-joined
     * requests never carry the text null for them.
     */
    public String subType = "";
    public String emvTSI = "";
    public String emvTVR = "";
    public String emvAPPLName = "";
    public String emvAID = "";
    public String emvTc = "";
    public String emvCVMR = "";
    /**
     * Trace number for the next request. onActivityResult reloads it from the "Systrace"
     * preference on every return and falls back to this starting value when the key has never been
     * saved.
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
    /**
     * Card details of the last approved or declined host reply: card label, auth code, RRN, batch,
     * masked PAN and holder name. SaleRequest and CashAtPosRequest fill them, and onActivityResult
     * cases 3 and 5 read them back to build the result after the chip write.
     */
    public String str_set_rrn, str_set_auth_code, str_set_masked_pan, str_set_batch_number, str_set_card_holder_name, str_set_card_type;
    public ArrayList<VoidObject> results;

    /**
     * Account choices listed by selectOption. The picked text is appended to the card label after
     * an underscore, for example the label followed by "_Savings", before a cash at POS request is
     * sent.
     */
    public String[] arrayOfIdentifier = new String[]{"Current", "Savings", "Checking"};
    public String PINENTER = null;
    public String pin_block = null;
    public String date = null;
    public String time = null;
    public String rrn = null;
    public String issuerScript = null;

    /**
     * onCreate appends the trimmed "platform_type" extra to this prefix, and the result is sent in
     * every host request. mPlatformType1 keeps just the extra, or "NA", and is forwarded to
     * PinpadActivity.
     */
    public String mPlatformType = "mPOS_Integration_V2_";
    public String mPlatformType1 = "";
    public String operational_parameters = "";

    /**
     * The framework builds activities, so all real setup happens in onCreate; nothing created here
     * is kept.
     */
    public ActivitySwipe() {
        new SimpleDateFormat("ddMM", Locale.getDefault());
    }

    private PINPADSTATE checkForBP500(String firmwareVersion) {
        if (versionCompare("2.4.41.16", firmwareVersion) == 1) {
            Log.e("", "Updating Application");
            if (readFile("PINPAD_AP_2.4.41.16_S1.0.0.0.BIN", "Updating application version", 1))
                return PINPADSTATE.UPDATING;
            return PINPADSTATE.FAILED;
        } else
            return PINPADSTATE.NOT_REQUIRED;
    }

    /**
     * Same decision as checkForBP500 for the other loader, with one extra case: a device reporting
     * exactly the version in the first test gets a different bundled image instead of the general
     * rule.
     */
    private PINPADSTATE checkForBP50(String firmwareVersion) {
        if (firmwareVersion.equalsIgnoreCase("2.4.39.44")) {
            // Only an exact, case-insensitive match reaches this test, and versionCompare of two
            // equal strings returns 0, so this branch always sends the alternate application
            // image.
            if (versionCompare("2.4.39.44", firmwareVersion) == 0) {
                Log.e("", "Updating Application");
                if (readFile("PINPAD_AP_ARM_2.4.41.38._DPINPADAP2_01.02.00.00.bin", "Updating application version", 1))
                    return PINPADSTATE.UPDATING;
                return PINPADSTATE.FAILED;
            } else
                return PINPADSTATE.NOT_REQUIRED;
        } else {
            // Every other version follows the same rule and image as checkForBP500: the image is
            // sent only when the bundled version compares greater.
            if (versionCompare("2.4.41.16", firmwareVersion) == 1) {
                Log.e("", "Updating Application");
                if (readFile("PINPAD_AP_2.4.41.16_S1.0.0.0.BIN", "Updating application version", 1))
                    return PINPADSTATE.UPDATING;
                return PINPADSTATE.FAILED;
            } else
                return PINPADSTATE.NOT_REQUIRED;
        }
    }

    /**
     * Firmware counterpart of checkForBP500. The bundled firmware version is compared with the
     * device's, and when the bundled one is newer the firmware image is sent with update type 2,
     * so readFile stores the firmware flag.
     */
    private PINPADSTATE checkForBP500FirmWare(String firmwareVersion) {
        if (versionCompare("2.4.59.1", firmwareVersion) == 1) {
            Log.e("", "Updating firmwareVersion");
            if (readFile("BLUPAD500_FW_2.4.59.1_S1.0.0.0.BIN", "Updating firmware version", 2))
                return PINPADSTATE.UPDATING;
            return PINPADSTATE.FAILED;
        } else
            return PINPADSTATE.NOT_REQUIRED;
    }

    /**
     * Firmware counterpart of checkForBP50. An exact match on the first version string gets its
     * own image, and every other version is compared with the general bundled firmware version.
     */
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
     * Outcome of a version check. UPDATING means an image was sent and the pinpad restarted,
     * FAILED means reading or sending the image threw, and NOT_REQUIRED means the device is
     * already current.
     */
    public enum PINPADSTATE {
        UPDATING, FAILED, NOT_REQUIRED
    }

    /**
     * Moves the start-up chain on after a version check; it is called on the UI thread from the
     * runnables in updatePinpadAPPVersion and updatePinpadFirmware. Type 0 is the application
     * stage and type 1 the firmware stage. NOT_REQUIRED in stage 0 starts updatePinpadFirmware and
     * in stage 1 starts the transaction, while UPDATING only changes the dialog text because
     * readFile has already posted the finish.
     */
    private void checkUpdateStateResponse(int type, PINPADSTATE state, CustomDialog myPd_bar) {
        Log.e("TAG", "checkUpdateStateResponse");
        Intent intent = new Intent();
        // Any type other than 0 or 1 does nothing.
        switch (type) {
            case 0:
                switch (state) {
                    // The image has been sent and the pinpad restarted, and readFile has already
                    // posted the success result and finish, so only the message changes.
                    case UPDATING:
                        myPd_bar.setMessage(getString(R.string.msg_update_pinpad_app_version));
                        break;

                    // FAILED ends the activity with RESULT_CANCELED and a message under "Result".
                    // No later stage runs.
                    case FAILED:
                        Log.e("TAG", "FAILED");
                        intent.putExtra("Result", getResources().getString(R.string.msg_app_update_not_failed));
                        setResult(RESULT_CANCELED, intent);
                        finish();
                        break;

                    case NOT_REQUIRED:
                        Log.e("TAG", "NOT REQUIRED");
                        // Saving the flag makes the next launch's onCreate read isAppUpdated as
                        // true; once the firmware flag is also saved, the checks are skipped
                        // entirely.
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
                        setResult(RESULT_CANCELED, intent);
                        finish();
                        break;

                    case NOT_REQUIRED:
                        // Both stages are now current, so the firmware flag is stored and the
                        // service requested in the launching Intent starts.
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, this, SaveUtils.IS_DEVICE_FW_VERSION_UPDATED, true);
                        startIntegTransactions();
                        break;
                }

                break;
        }
    }

    /**
     * Looks up the card label from the first 6 characters of the PAN through ClsGetCardType. If
     * the lookup throws, for example on a null PAN or one shorter than 6 characters, the exception
     * is printed and the previous value of the cardType field is returned unchanged.
     */
    private String ClsgetCardType(String pan) {
        try {
            cardType = ClsGetCardType.setCardType(getApplicationContext(), pan.substring(0, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardType;
    }

    /**
     * Records and sends a reversal for a cash at POS transaction. callFrom is passed through to
     * ReversalService, which handles the reply; without a connection the activity ends here
     * instead.
     */
    private void callCOPReversal(String maskedPan, String rrn, String responseCode, String callFrom) {
        card_tran_type = "mpos_integ_" + NewPinpadMainActivity.whichCardOption;
        // The marker and the pipe-joined record are stored before the network check, so they stay
        // saved even when no request is sent. The record has nine fields in this order: terminal
        // id, merId, maskedPan, rrn, platform type, app version, reversal tags, tag values,
        // responseCode.
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL_COP", "REVERSAL_COP");
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL_CASH_AT_POS",
                terId + "|" + merId + "|" + maskedPan + "|" + rrn + "|" + mPlatformType + "|"
                        + getResources().getString(R.string.app_verno) + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", "") + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|" + responseCode);
        // With a connection, the ReversalService receives the MID field and the stored tag values
        // and runs on the thread pool. Its outcome is handled there, so this method does not
        // finish the activity on that path.
        if (BasicFunctions.isInternetAvailable(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ReversalService(terId, MID, maskedPan, rrn, mPlatformType, getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", ""),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), responseCode, this, callFrom)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new ReversalService(terId, MID, maskedPan, rrn, mPlatformType, getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", ""),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), responseCode, this, callFrom)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            // No connection: the pinpad is disconnected, with any exception only logged, and the
            // activity finishes with RESULT_CANCELED and the no-connection message. The stored
            // reversal record is left in place.
            Intent intent = new Intent();
            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
            try {
                mPinpadManager.disconnect();
            } catch (Exception e) {
                LogUtils.d("Exception = ", "" + e.toString());
            }
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Sale counterpart of callCOPReversal. It stores the "SALEREVERSAL" marker under "REVERSAL"
     * and a nine-field record under "REVERSAL_DATA", then sends a ReversalService tagged with
     * callFrom. While "REVERSAL" is set, startIntegTransactions replays this record instead of
     * starting a new sale.
     */
    private void callSaleReversal(String maskedPan, String rrn, String responseCode, String callFrom) {
        card_tran_type = "mpos_integ_" + NewPinpadMainActivity.whichCardOption;
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL", "SALEREVERSAL");
        // Record fields, joined by "|" in this order: terminal id, MID, masked PAN, RRN, card
        // entry option, app version, reversal tags, tag values, response code.
        // startIntegTransactions reads them back by index 0 to 8, so this order must stay in step
        // with that replay.
        SaveUtils.saveData("PREFERENCE", this, "REVERSAL_DATA",
                terId + "|" + MID + "|" + maskedPan + "|" + rrn + "|" + NewPinpadMainActivity.whichCardOption + "|"
                        + getResources().getString(R.string.app_verno) + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " ") + "|"
                        + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|" + responseCode);
        if (BasicFunctions.isInternetAvailable(this)) {
            // On API 11 and later, executeOnExecutor with THREAD_POOL_EXECUTOR lets the reversal
            // run alongside other tasks, whereas plain execute() runs tasks one after another on
            // the serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ReversalService(terId, MID, maskedPan, rrn, NewPinpadMainActivity.whichCardOption,
                        getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " "),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), responseCode, this, callFrom)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new ReversalService(terId, MID, maskedPan, rrn, NewPinpadMainActivity.whichCardOption,
                        getResources().getString(R.string.app_verno),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " "),
                        SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " "), responseCode, this, callFrom)
                        .execute(new Void[0]);
            }
        } else {
            // Without a connection the pinpad is released first, with any failure only logged, and
            // the activity closes with RESULT_CANCELED. The stored record stays, so the next sale
            // replays it.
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

    /**
     * Static access, assign, get and set helpers follow. Each getter returns the field as it
     * stands, possibly null, and each assign or set stores its argument and returns it unchanged.
     * This lets the anonymous listeners and inner AsyncTasks reach this activity's private methods
     * and fields through ActivitySwipe.this.
     */
    public static String accessPinBlock(ActivitySwipe swipe) {
        return swipe.pin_block;
    }

    /**
     * Used by readFile's UI runnable after an update and by updatePinpadAPPVersion when the device
     * cannot be identified; returnResult releases the pinpad and finishes.
     */
    public static void accessReturnResult(ActivitySwipe swipe, String result) {
        swipe.returnResult(result);
    }

    public static PINPADSTATE accessCheckForBP500FirmWare(ActivitySwipe swipe, String firmwareVersion) {
        return swipe.checkForBP500FirmWare(firmwareVersion);
    }

    public static String accessEmvCVMR(ActivitySwipe swipe) {
        return swipe.emvCVMR;
    }

    public static PINPADSTATE accessCheckForBP50FirmWare(ActivitySwipe swipe, String firmwareVersion) {
        return swipe.checkForBP50FirmWare(firmwareVersion);
    }

    public static String accessRequestResponse(ActivitySwipe swipe) {
        return swipe.request_response;
    }

    public static PINPADSTATE accessCheckForBP500(ActivitySwipe swipe, String firmwareVersion) {
        return swipe.checkForBP500(firmwareVersion);
    }

    public static String accessAdditionalData(ActivitySwipe swipe) {
        return swipe.additional_data;
    }

    public static PINPADSTATE accessCheckForBP50(ActivitySwipe swipe, String firmwareVersion) {
        return swipe.checkForBP50(firmwareVersion);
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

    /**
     * SaleRequest calls these two after an approved or declined sale, so the next request uses
     * advanced preference counters.
     */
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
     * SaleRequest and CashAtPosRequest set rrn from reply field 3, or to null if that field is
     * missing; a successful void may later overwrite it with the reply's second RRN.
     */
    public static String assignRrn(ActivitySwipe swipe, String rrn) {
        swipe.rrn = rrn;
        return rrn;
    }

    /**
     * Writes the static card_tran_type, so the change is seen by every instance.
     */
    public static String assignCardTranType(String card_tran_type) {
        ActivitySwipe.card_tran_type = card_tran_type;
        return card_tran_type;
    }

    public static CustomDialog assignMyPdBar(ActivitySwipe swipe, CustomDialog myPd_bar) {
        swipe.myPd_bar = myPd_bar;
        return myPd_bar;
    }

    /**
     * Called by the list click listener set in fillLayout, with the tapped row position.
     */
    public static void accessShowConfirmDialog(ActivitySwipe swipe, int i) {
        swipe.showConfirmDialog(i);
    }

    public static void accessCheckUpdateStateResponse(ActivitySwipe swipe, int i, PINPADSTATE pinpadstate, CustomDialog dialog) {
        swipe.checkUpdateStateResponse(i, pinpadstate, dialog);
    }

    public static void accessFillLayout(ActivitySwipe swipe, String response, String cardTypeName) {
        swipe.fillLayout(response, cardTypeName);
    }

    public static void accessCallCOPReversal(ActivitySwipe swipe, String maskedPan, String rrn, String responseCode, String callFrom) {
        swipe.callCOPReversal(maskedPan, rrn, responseCode, callFrom);
    }

    public static boolean assignIsSuccessfulTransaction(ActivitySwipe swipe, boolean isSuccessfulTransaction) {
        swipe.isSuccessfulTransaction = isSuccessfulTransaction;
        return isSuccessfulTransaction;
    }

    public static boolean accessIsFirmwareUpdated(ActivitySwipe swipe) {
        return swipe.isFirmwareUpdated;
    }

    /**
     * SaleRequest resets the counter to 0 before each send, and both request tasks reset it after
     * an approval.
     */
    public static int assignReversalCounter(ActivitySwipe swipe, int reversal_counter) {
        swipe.reversal_counter = reversal_counter;
        return reversal_counter;
    }

    public static String accessRrn(ActivitySwipe swipe) {
        return swipe.rrn;
    }

    /**
     * showConfirmDialog stores the row's unformatted amount here; a successful void returns it as
     * the "Amount" extra.
     */
    public static String assignAmountWithoutFormatted(ActivitySwipe swipe, String amountwithoutformated) {
        swipe.amountwithoutformated = amountwithoutformated;
        return amountwithoutformated;
    }

    public static void accessCallSaleReversal(ActivitySwipe swipe, String maskedPan, String rrn, String responseCode, String callFrom) {
        swipe.callSaleReversal(maskedPan, rrn, responseCode, callFrom);
    }

    public static void accessStartIntegTransactions(ActivitySwipe swipe) {
        swipe.startIntegTransactions();
    }

    public static String accessAmountWithoutFormatted(ActivitySwipe swipe) {
        return swipe.amountwithoutformated;
    }

    public static String accessClsgetCardType(ActivitySwipe swipe, String pan) {
        return swipe.ClsgetCardType(pan);
    }

    public static void accessInitPinpad(ActivitySwipe swipe) {
        swipe.initPinpad();
    }

    public static String accessEmvTags(ActivitySwipe swipe) {
        return swipe.emv_tags;
    }

    /**
     * SaleRequest uses this to clear the tags after an approved fallback read.
     */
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

    /**
     * Wraps getCardType, so the PAN must have at least 6 characters.
     */
    public static String accessGetCardType(ActivitySwipe swipe, String pan) {
        return swipe.getCardType(pan);
    }

    public Dialog reversalDialog;
    public int reversal_counter = 0;

    /**
     * strSessionkey holds the normalised session key extra. strWhatHappn becomes "YES" once a sale
     * or cash at POS reached the host, approved or with no reply, which lets onActivityResult
     * cases 3 and 5 send a reversal when the chip write does not return RESULT_OK.
     * strOfflineFalied set to "Failed" makes those cases and migrateAfterWritingIssuerScript
     * report failure and then clear it.
     */
    public String strSessionkey, strOfflineFalied, strWhatHappn, strReversalReason;
    /**
     * strDate and strTime hold the local "MMdd" and "HHmmss" stamps written when a sale completes,
     * joined by a space into the "dateTime" extra. strChallan keeps the "challan_info" extra or
     * "", and strCardName keeps the card type reported by the sale card read.
     */
    public String strChallan, strCardName, strDate, strTime;

    /**
     * Layout ids the caller may override through Intent extras, with defaults set in onCreate.
     * layoutId is the content of the blocking dialog that every request task shows; the other
     * three are forwarded to PinpadActivity for cash at POS.
     */
    public int layoutId = 0;
    public int enterPinLayout = 0;
    public int cardSwipeLayout = 0;
    public int blueConnectLayout = 0;
    public String selectedOption;
    public GifImageView gif;

    /**
     * Loaded from R.array.cardtype in onCreate. Each entry is a "code|name" pair; a reply's sub
     * type code is matched case-insensitively against the code part, and the name part is returned
     * next to it in the "Sub_Type" extra.
     */
    public String[] subTypeTable = null;

    /**
     * True between onResume and onStop.
     */
    public boolean isActive = false;
    public String subTypeName = "";


    /**
     * Work that needs the pinpad. runAsync calls run on a new worker thread with the pinpad and
     * the shared progress dialog; any exception it throws, IOException included, ends the activity
     * with "Device not connected".
     */
    public interface PinpadRunnable {
        void run(Pinpad pinpad, CustomDialog progressDialog) throws IOException;
    }
    /**
     * terminalId and merchant_id are read once in onCreate and used by the no-reply reversal
     * paths; terId and MID are re-read per flow from the same extras.
     */
    public String terminalId;
    /**
     * The "serviceType" extra. onCreate and startIntegTransactions dispatch on it, and
     * GetLastTransactionDetails uses it to pick the receipt query.
     */
    public String transactionType;
    public CustomDialog progressDialog;
    public int selectedPosition;
    public int transactionMode;

    /**
     * Turns the sale list reply into VoidObject rows and shows them so the user can pick one to
     * void. GetVoidDetails calls it after a reply whose code before the first "=" is "1";
     * cardTypeName is that task's rrn field, which for the list request holds the masked PAN.
     */
    private void fillLayout(String response, String cardTypeName) {
        LogUtils.d("ActivitySwipe = ", "fillLayout");
        // An empty or "NoRecordsFound" reply closes the screen without setting a result, so the
        // caller receives the platform default, RESULT_CANCELED with no data.
        if (response.equals("") || response.equalsIgnoreCase("NoRecordsFound")) {
            finish();
            return;
        }
        LogUtils.d(this.TAG, "result:" + response);
        // Records are separated by "|" and their fields by ",". Field order per record: 0 RRN with
        // an optional "1=" prefix, 1 auth code, 2 date, 3 time, 4 amount in minor units, 5 tip, 9
        // a second RRN.
        String[] records = response.split("\\|");
        this.results = new ArrayList<>();
        // These locals live outside the loop, so a record missing one of these fields keeps the
        // value from the record before it; only the field-9 value is reset to "" for each record.
        String rrnValue = "";
        String authCode = "";
        String dateValue = "";
        String timeValue = "";
        String amount = "";
        String tip = "";
        for (int i = 0; i < records.length; i++) {
            String[] fields = records[i].split(",");
            try {
                // The reply's "1=" code sits in front of the RRN, so the two leading characters
                // are dropped: "1=ABC" becomes "ABC".
                if (fields[0].contains("1=")) {
                    rrnValue = fields[0].substring(2);
                } else {
                    rrnValue = fields[0];
                }
            } catch (Exception ignored) {
            }
            String npciRrn;
            try {
                LogUtils.d("NPCIRRN = ", "" + fields[9]);
                npciRrn = fields[9];
            } catch (Exception e) {
                e.printStackTrace();
                npciRrn = "";
            }
            try {
                authCode = fields[1];
            } catch (Exception ignored) {
            }
            try {
                dateValue = fields[2];
            } catch (Exception ignored) {
            }
            try {
                timeValue = fields[3];
            } catch (Exception ignored) {
            }
            try {
                // Leading zeros are stripped, with the lookahead keeping a lone "0", and the value
                // is divided by 100. "000001050" becomes "1050", 1050 / 100 = 10.5, and
                // Float.toString gives "10.5" for formatAmountAsDecimal. A non-numeric field
                // throws here and leaves amount as it was.
                amount = BasicFunctions.formatAmountAsDecimal(Float.toString(Float.parseFloat(fields[4].replaceFirst("^0+(?!$)", "")) / 100.0f));
            } catch (Exception ignored) {
            }
            try {
                tip = fields[5];
            } catch (Exception ignored) {
            }
            VoidObject voidObject = new VoidObject();
            voidObject.setAmnt(amount);
            voidObject.setAuthcode(authCode);
            voidObject.setDate(dateValue);
            voidObject.setTime(timeValue);
            voidObject.setRrn(rrnValue);
            voidObject.setTip(tip);
            voidObject.setNPCI_rrn(npciRrn);
            this.results.add(voidObject);
        }
        this.stan = this.cardHolderName;
        // The adapter receives the parsed rows, the card label text passed in, and cardHolderName
        // from the void card read.
        this.mAdapter = new VoidTransactionAdapter(this.results, cardTypeName, this.cardHolderName);
        this.mRecyclerView.setAdapter(this.mAdapter);
        ((VoidTransactionAdapter) this.mAdapter).setOnItemClickListener(new VoidTransactionAdapter.MyClickListener() {
            // A tap marks card_tran_type with the prefix and card option, then asks for
            // confirmation through showConfirmDialog with the row position.
            @Override
            public void onItemClick(int i, View view) {
                ActivitySwipe.assignCardTranType("mPOS_" + NewPinpadMainActivity.whichCardOption);
                ActivitySwipe.accessShowConfirmDialog(ActivitySwipe.this, i);
            }
        });
    }

    /**
     * Handles a sale whose host call gave no reply. A chip card is removed and the pinpad shows
     * denied; then a sale reversal is sent, or the activity ends with the no-connection message.
     * The reversal uses the masked PAN of the first EMV record, so responseData must not be empty.
     */
    private void funcHandleNoResponseFromServer(ArrayList<EMVResponseData> responseData) {

        if (PinpadActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
            try {
                // Only an active pinpad is told to remove the card; any pinpad error is printed
                // and the reversal still goes ahead.
                if (PinpadManager.getPinpad() != null && PinpadManager.getPinpad().isActive()) {
                    PinpadHelper.removeCard(PinpadManager.getPinpad());
                    PinpadHelper.showDenied(PinpadManager.getPinpad());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (BasicFunctions.isInternetAvailable(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The response code sent is a single space because no host reply exists;
                // terminalId and merchant_id come from onCreate.
                new ReversalService(terminalId, merchant_id, responseData.get(0).getMasked_pan(), rrn, PinpadActivity.whichCardOption, getResources().getString(R.string.app_verno), SaveUtils.getReversalTags("PREFERENCE", this, "REVERSALTAGS", " "), SaveUtils.getReversalTagsValue("PREFERENCE", this, "REVERSALTAGSVALUE", " "), " ", this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new ReversalService(terminalId, merchant_id, responseData.get(0).getMasked_pan(), rrn, PinpadActivity.whichCardOption, getResources().getString(R.string.app_verno), SaveUtils.getReversalTags("PREFERENCE", this, "REVERSALTAGS", " "), SaveUtils.getReversalTagsValue("PREFERENCE", this, "REVERSALTAGSVALUE", " "), " ", this, "Sale").execute();
            }
        } else
            handleOtherResponse(getResources().getString(R.string.net_connection_unavailable));
    }

    public static String getEmvTvr(ActivitySwipe activity) {
        return activity.emvTVR;
    }

    /**
     * Each request task stores the host reply here from its worker thread, and its onPostExecute
     * reads it back on the UI thread. All tasks share this one field, so only the latest reply is
     * held.
     */
    public static String setRequestResponse(ActivitySwipe activity, String s) {
        activity.request_response = s;
        return s;
    }

    /**
     * pan must have at least 6 characters, because the card type is looked up from its first 6
     * digits. Any type not matched below, including an unrecognised one, is reported as "MAESTRO".
     */
    private String getCardType(String pan) {
        // The PAN must be non-null and at least 6 characters long, or substring throws; the Card
        // helper is reset for this prefix before its type is read.
        this.card.setCardType(getApplicationContext(), pan.substring(0, 6));
        CardType cardType = this.card.getCardType();
        // Debit and credit variants of one network collapse into one label. The chain is tested
        // from left to right, and anything left over, including a null type, gets the final label.
        return (cardType == CardType.VISADB || this.card.getCardType() == CardType.VISACR) ? "VISA" : (this.card.getCardType() == CardType.MASTERCARDDB || this.card.getCardType() == CardType.MASTERCARDCR || this.card.getCardType() == CardType.MASTERCARD) ? "MASTER" : (this.card.getCardType() == CardType.RUPAY || this.card.getCardType() == CardType.RUPAYCR || this.card.getCardType() == CardType.RUPAYDB) ? "RUPAY" : this.card.getCardType() == CardType.AMEX ? "AMEX" : this.card.getCardType() == CardType.JCB ? "JCB" : "MAESTRO";
    }

    public static String getEmvAPPLName(ActivitySwipe activity) {
        return activity.emvAPPLName;
    }

    public static String setStrWhatHappn(ActivitySwipe activity, String s) {
        activity.strWhatHappn = s;
        return s;
    }

    public static String getEmvTc(ActivitySwipe activity) {
        return activity.emvTc;
    }

    public static String setStrOfflineFalied(ActivitySwipe activity, String s) {
        activity.strOfflineFalied = s;
        return s;
    }

    /**
     * Reads the stored "Invoice" text, adds one and pads it to 6 with "0" through PaddString
     * before saving. "000123" parses to 123 and becomes "124" before padding; a missing key counts
     * from "0", so the first saved value is built from "1". A stored value that is not an integer
     * makes parseInt throw.
     */
    private void incrementInvoice() {
        String strConverted = String.valueOf(Integer.parseInt(preference.getString("Invoice", "0")) + 1);
        strConverted = BasicFunctions.PaddString(strConverted, "0", 6, true);
        LogUtils.d("Swipeit2", "Invoice: " + strConverted);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("Invoice", strConverted);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next read already sees the new value.
        editor.apply();
    }

    /**
     * Same rule as incrementInvoice, applied to the "Systrace" counter; a missing key is the
     * first STAN, "000001", which the transaction just used.
     */
    private void incrementStan() {
        String strConverted = String.valueOf(Integer.parseInt(preference.getString("Systrace", "1")) + 1);
        strConverted = BasicFunctions.PaddString(strConverted, "0", 6, true);
        LogUtils.d("Swipeit2", "Systrace: " + strConverted);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("Systrace", strConverted);
        editor.apply();
    }

    /**
     * Binds the void list RecyclerView with a vertical LinearLayoutManager and finds the loading
     * GIF view; GetVoidDetails later shows the list and hides the GIF.
     */
    private void initList() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rvTransactions);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        gif = (GifImageView) findViewById(R.id.gif);
    }

    /**
     * First start-up stage when the update flags are not both set. On a worker thread it logs the
     * device identity, resets the pinpad screen, sets the pinpad clock to the phone's time,
     * enables events and installs a barcode listener. It then posts updatePinpadAPPVersion to the
     * UI thread to begin the version checks.
     */
    private void initPinpad() {
        log("*** Init Pinpad ***", true);
        Pinpad.setDebug(true);
        runAsync(new PinpadRunnable() {
            @Override
            public void run(final Pinpad pinpad, CustomDialog customDialog) throws IOException {
                ActivitySwipe.accessLog(ActivitySwipe.this, "Get device information");
                DeviceInfo identification = pinpad.getIdentification();
                ActivitySwipe.accessLog(ActivitySwipe.this, "  Serial number: " + identification.getDeviceSerialNumber());
                ActivitySwipe.accessLog(ActivitySwipe.this, "  Firmware name: " + identification.getFirmwareName());
                ActivitySwipe.accessLog(ActivitySwipe.this, "  Application name: " + identification.getApplicationName());
                ActivitySwipe.accessLog(ActivitySwipe.this, "  Application version: " + identification.getApplicationVersion());
                ActivitySwipe.accessLog(ActivitySwipe.this, "Init display");
                PinpadManager.initScreen(pinpad);
                ActivitySwipe.accessLog(ActivitySwipe.this, "Set time");
                pinpad.sysSetDate(Calendar.getInstance());
                ActivitySwipe.accessLog(ActivitySwipe.this, "Enable events");
                pinpad.sysEnableEvents(32);
                // A failed barcode read is printed and ignored; a successful one is only logged
                // with its type and data.
                pinpad.setBarcodeListener(new Pinpad.BarcodeListener() {
                    @Override
                    public void onBarcodeRead() {
                        Barcode barGetBarcodeData;
                        try {
                            barGetBarcodeData = pinpad.barGetBarcodeData();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        String typeString = barGetBarcodeData.getTypeString();
                        String dataString = barGetBarcodeData.getDataString();
                        ActivitySwipe.accessLog(ActivitySwipe.this, "  Barcode: (" + typeString + ") " + dataString);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivitySwipe.this.updatePinpadAPPVersion();
                    }
                });
            }
        }, getString(R.string.msg_please_wait));
    }

    public static String getCardHolderName(ActivitySwipe activity) {
        return activity.cardHolderName;
    }

    public static String setIssuerScript(ActivitySwipe activity, String s) {
        activity.issuerScript = s;
        return s;
    }

    public static String getMid(ActivitySwipe activity) {
        return activity.MID;
    }

    public static String setStrSetCardType(ActivitySwipe activity, String s) {
        activity.str_set_card_type = s;
        return s;
    }

    public static String getEmvTags(ActivitySwipe activity) {
        return activity.emvTags;
    }

    public static String setStrSetAuthCode(ActivitySwipe activity, String s) {
        activity.str_set_auth_code = s;
        return s;
    }

    /**
     * The one-argument form logs at error level and the two-argument form at debug level.
     */
    private void log(String str) {
        LogUtils.e("BririTec", str);
    }

    private void log(String s, boolean debug) {
        LogUtils.d("BririTec", s);
    }

    public static String setStrSetRrn(ActivitySwipe activity, String s) {
        activity.str_set_rrn = s;
        return s;
    }

    public static ArrayList getResults(ActivitySwipe activity) {
        return activity.results;
    }

    public static String getMaskedPan(ActivitySwipe activity) {
        return activity.masked_pan;
    }

    public static String setStrSetBatchNumber(ActivitySwipe activity, String s) {
        activity.str_set_batch_number = s;
        return s;
    }

    public static String getKsn(ActivitySwipe activity) {
        return activity.ksn;
    }

    public static String setStrSetMaskedPan(ActivitySwipe activity, String s) {
        activity.str_set_masked_pan = s;
        return s;
    }

    public static String getTrackData(ActivitySwipe activity) {
        return activity.track_data;
    }

    public static String setStrSetCardHolderName(ActivitySwipe activity, String s) {
        activity.str_set_card_holder_name = s;
        return s;
    }

    public static RecyclerView.Adapter getAdapter(ActivitySwipe activity) {
        return activity.mAdapter;
    }

    public static String setDate(ActivitySwipe activity, String s) {
        activity.date = s;
        return s;
    }

    public static String getSelectedOption(ActivitySwipe activity) {
        return activity.selectedOption;
    }

    public static String setTime(ActivitySwipe activity, String s) {
        activity.time = s;
        return s;
    }

    /**
     * Sends a bundled image from assets to the pinpad and restarts it. assetName picks the file,
     * and updateType selects the SaveUtils flag to store: 1 for the application, 2 for the
     * firmware. Returns true once the restart call returns and false if reading the asset or
     * talking to the pinpad throws. In the shown paths it runs inside the UI-thread runnables that
     * call the version checks.
     */
    private boolean readFile(String assetName, String name, final int updateType) {
        InputStream inputStream;
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            // A missing asset is printed and leaves inputStream null; BufferedInputStream then
            // reports itself closed with an IOException on available(), so the method returns
            // false and the caller reports FAILED.
            inputStream = assetManager.open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        byte[] firmware;
        try {
            InputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // The buffer is sized from available() and filled by one read call.
            firmware = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(firmware);
            bufferedInputStream.close();
            Log.d("MainMenu", "*** update firmware/Application ***");
            Pinpad.setDebug(true);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // The update screen is shown before the transfer. After sysUpdateFirmware the pinpad
            // is restarted to run the new image, so this session cannot go on, and the activity
            // closes with a success message instead.
            PinpadManager.showUpdate(mPinpad);
            mPinpad.sysUpdateFirmware(firmware);
            mPinpad.sysRestart();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saving the flag makes the next launch skip the stage that was just updated;
                    // with both flags stored, ConnectToDevice starts the transaction directly.
                    if (updateType == 1) {
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_VERSION_UPDATED, true);
                    } else if (updateType == 2) {
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_FW_VERSION_UPDATED, true);
                    }
                    ActivitySwipe.accessReturnResult(ActivitySwipe.this, ActivitySwipe.this.getString(R.string.msg_update_success));
                    ActivitySwipe.this.finish();
                }
            });
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Releases the pinpad before leaving with RESULT_CANCELED, so callers must read the "Result"
     * extra instead of the code.
     */
    private void returnResult(String result) {
        PinpadManager.release();
        Intent intent = new Intent();
        intent.putExtra("Result", result);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Posts returnResult to the UI thread; runAsync's worker calls this when the pinpad work
     * throws.
     */
    private void returnResultOnUiThread(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                returnResult(result);
            }
        });
    }

    // Shows the progress dialog (when a message is given) and runs the task on a worker thread
    private void runAsync(final PinpadRunnable runnable, final String str) {
        // A null message runs the task with no dialog. Otherwise the single progressDialog field
        // is reused: an existing dialog gets the update-progress layout again, a missing one is
        // created, and it is made non-cancelable while the pinpad is busy.
        if (str != null) {
            CustomDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setLayout(R.layout.layout_custom_update_progress);
            } else {
                this.progressDialog = new CustomDialog(this, R.layout.layout_custom_update_progress);
            }
            this.progressDialog.setMessage(str);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.progressDialog.startAnimation();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Prefers the static mPinpad set by ConnectToDevice; while that is null, the
                    // manager's pinpad is passed to the runnable instead.
                    Pinpad pinpad = PinpadManager.pinpad();
                    try {
                        if (mPinpad != null) {
                            runnable.run(mPinpad, progressDialog);
                            pinpad = mPinpad;
                        } else {
                            Log.e(ActivitySwipe.accessTag(ActivitySwipe.this), "mPinpad is null");
                            runnable.run(pinpad, progressDialog);
                        }
                        // After the runnable returns without throwing, the pinpad screen is reset
                        // to its idle display.
                        PinpadManager.initScreen(pinpad);
                    } catch (PinpadException e) {
                        e.printStackTrace();
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        sw.toString();
                        returnResultOnUiThread("Device not connected");
                    } catch (IOException e) {
                        e.printStackTrace();
                        returnResultOnUiThread("Device not connected");
                    } catch (Exception e) {
                        e.printStackTrace();
                        returnResultOnUiThread("Device not connected");
                    }
                } finally {
                    // The dialog is dismissed in every case, including after a successful runnable
                    // that handed its work on to the UI thread.
                    Dialog dialog = progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    public static String getMPlatformType(ActivitySwipe activity) {
        return activity.mPlatformType;
    }

    public static String setAuthCode(ActivitySwipe activity, String s) {
        activity.auth_code = s;
        return s;
    }
    //---------------------------------- Custom Dialog for account selection

    private void selectOption(final Context mContext) {

        // Asks which account to use before a cash at POS request with a card that getCardType
        // gives its final label. The dialog does not close on an outside touch and its close icon
        // is hidden, so it ends when an item is chosen or the back key cancels it.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_operator_circle_slection);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView)dialog.findViewById(R.id.identifierDialogTitle);
        title.setText(getString(R.string.select_account));

        ImageView closeView = (ImageView) dialog.findViewById(R.id.identifierCancelDialog);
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

                // The chosen account text is stored in selectedOption and added after an
                // underscore to the card label that goes in the card type slot.
                ActivitySwipe.assignSelectedOption(ActivitySwipe.this, adapterView.getItemAtPosition(i).toString());
                LogUtils.d("ACCOUNT",""+ActivitySwipe.getSelectedOption(ActivitySwipe.this));
                ActivitySwipe.assignCardTranType("mpos_integ_"+NewPinpadMainActivity.whichCardOption);

                // The arguments are read through the static getters in the order CashAtPosRequest
                // stores them, with the account text appended to the card label;
                // CashAtPosRequest.onPostExecute handles the outcome.
                if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new CashAtPosRequest(terminalId, ActivitySwipe.getMerchantId(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), ActivitySwipe.getAmount(ActivitySwipe.this), ActivitySwipe.getTip(ActivitySwipe.this), ActivitySwipe.getSystrace(ActivitySwipe.this), ActivitySwipe.getTimeDate(ActivitySwipe.this), ActivitySwipe.getTimeDate1(ActivitySwipe.this), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName2(ActivitySwipe.this), ActivitySwipe.accessPinBlock(ActivitySwipe.this), ActivitySwipe.getEmvTags(ActivitySwipe.this), ActivitySwipe.getEmvAPPLName(ActivitySwipe.this), ActivitySwipe.accessEmvAID(ActivitySwipe.this), ActivitySwipe.getEmvTvr(ActivitySwipe.this), ActivitySwipe.accessEmvTSI(ActivitySwipe.this), ActivitySwipe.accessGetCardType(ActivitySwipe.this, ActivitySwipe.getMaskedPan(ActivitySwipe.this)) + "_" + ActivitySwipe.getSelectedOption(ActivitySwipe.this), ActivitySwipe.accessEmvCVMR(ActivitySwipe.this), ActivitySwipe.accessAdditionalData(ActivitySwipe.this), ActivitySwipe.getMPlatformType(ActivitySwipe.this), ActivitySwipe.accessVersionName(ActivitySwipe.this)
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new CashAtPosRequest(terminalId, ActivitySwipe.getMerchantId(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), ActivitySwipe.getAmount(ActivitySwipe.this), ActivitySwipe.getTip(ActivitySwipe.this), ActivitySwipe.getSystrace(ActivitySwipe.this), ActivitySwipe.getTimeDate(ActivitySwipe.this), ActivitySwipe.getTimeDate1(ActivitySwipe.this), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName2(ActivitySwipe.this), ActivitySwipe.accessPinBlock(ActivitySwipe.this),ActivitySwipe.getEmvTags(ActivitySwipe.this),ActivitySwipe.getEmvAPPLName(ActivitySwipe.this),ActivitySwipe.accessEmvAID(ActivitySwipe.this),
                                ActivitySwipe.getEmvTvr(ActivitySwipe.this),ActivitySwipe.accessEmvTSI(ActivitySwipe.this),ActivitySwipe.accessGetCardType(ActivitySwipe.this,ActivitySwipe.getMaskedPan(ActivitySwipe.this))+"_"+ActivitySwipe.getSelectedOption(ActivitySwipe.this), ActivitySwipe.accessEmvCVMR(ActivitySwipe.this),
                                ActivitySwipe.accessAdditionalData(ActivitySwipe.this),ActivitySwipe.getMPlatformType(ActivitySwipe.this),ActivitySwipe.accessVersionName(ActivitySwipe.this)
                        ).execute();
                    }
                } else {

                    // reset Manager  for next session
                    try {
                        // Without a connection the pinpad link is dropped and the activity ends
                        // with RESULT_CANCELED and the no-connection message.
                        ActivitySwipe.accessPinpadManager(ActivitySwipe.this).disconnect();
                    } catch (Exception e) {
                        LogUtils.d("Exception = ", "" + e.toString());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                    ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
                // The dialog is closed after either path.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Asks the user to confirm the void of the row at position and, on yes, sends it to the host
     * with that row's amount, date, time and RRN values. The row is removed from the adapter once
     * the request has been started, whatever the outcome.
     */
    private  void showConfirmDialog(final int position){

        new AlertDialog.Builder(this)
                .setMessage("Void selected transaction ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        VoidObject currentObj = (VoidObject) ActivitySwipe.getResults(ActivitySwipe.this).get(position);
                        // The row amount is converted with FormatAmntForS1 for the request, while
                        // the unconverted text is kept for the "Amount" extra returned on success.
                        String amnt= BasicFunctions.FormatAmntForS1(currentObj.getAmnt());
                        ActivitySwipe.assignAmountWithoutFormatted(ActivitySwipe.this, currentObj.getAmnt());
                        String date= currentObj.getDate().replace("/","");
                        // Separators are stripped: a time "12:34:56" keeps its first 8 characters
                        // and becomes "123456". A time shorter than 8 characters makes substring
                        // throw inside the click handler.
                        String time= currentObj.getTime().substring(0,8).replace(":","");
                        ActivitySwipe.assignCardTranType("mpos_integ_"+NewPinpadMainActivity.whichCardOption);

                        if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The arguments fill GetVoidDetails by position, so the "doVoid"
                                // request reads terminal id, merchant id, masked PAN, amount,
                                // date, time, row RRN, KSN, track data, holder name, platform
                                // type, version and the row's second RRN.
                                new GetVoidDetails(ActivitySwipe.accessTerId(ActivitySwipe.this), ActivitySwipe.getMid(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), amnt, date, time, currentObj.getRrn(), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName(ActivitySwipe.this), ActivitySwipe.getMPlatformType(ActivitySwipe.this), ActivitySwipe.accessVersionName(ActivitySwipe.this), currentObj.getNPCI_rrn(),"VoidTransaction").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new GetVoidDetails(ActivitySwipe.accessTerId(ActivitySwipe.this), ActivitySwipe.getMid(ActivitySwipe.this), ActivitySwipe.getMaskedPan(ActivitySwipe.this), amnt, date, time, currentObj.getRrn(), ActivitySwipe.getKsn(ActivitySwipe.this), ActivitySwipe.getTrackData(ActivitySwipe.this), ActivitySwipe.getCardHolderName(ActivitySwipe.this), ActivitySwipe.getMPlatformType(ActivitySwipe.this), ActivitySwipe.accessVersionName(ActivitySwipe.this), currentObj.getNPCI_rrn(),"VoidTransaction").execute();

                            }
                        } else {

                            // reset Manager  for next session
                            try {
                                ActivitySwipe.accessPinpadManager(ActivitySwipe.this).disconnect();
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                            ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                        }
                        ((VoidTransactionAdapter) ActivitySwipe.getAdapter(ActivitySwipe.this)).deleteItem(position);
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
     * Starts the service named by the serviceType extra once the pinpad is connected and current.
     * Void opens the card reader with requestCode 2. Sale and cash at POS first check for a stored
     * reversal marker and replay the stored record instead of starting, so a new transaction
     * begins only when no marker is stored.
     */
    private void startIntegTransactions(){
        LogUtils.e(TAG, "startIntegTransactions:");
        // "VoidTransaction" and "sale" are compared case-sensitively, while "cashAtPos" is
        // compared ignoring case.
        if (transactionType.equals("VoidTransaction")) {
            MID = this.intent.getStringExtra("merchantId");
            terId = this.intent.getStringExtra("terminalId");
            bluetoothAddress = this.intent.getStringExtra("bt_address");
            bluetoothName = this.intent.getStringExtra("bt_name");
            Intent intent = new Intent(ActivitySwipe.this, PinpadActivity.class);
            // Type 3 with CallFrom "Void" asks PinpadActivity for a card read; its result arrives
            // in onActivityResult case 2.
            intent.putExtra("Type", 3);
            intent.putExtra("bt_address", bluetoothAddress);
            intent.putExtra("CallFrom", "Void");
            intent.putExtra("terminal_id", terId);
            intent.putExtra("mPlatformType", this.mPlatformType1);
            this.startActivityForResult(intent, 2);
        } else if (transactionType.equals("sale")) {
            // A stored "REVERSAL" marker blocks new sales. callSaleReversal, SaleRequest's
            // no-reply path and case 3 of onActivityResult save one, and the ClearReversal service
            // type in onCreate removes it.
            if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL", null) == null) {
                startSale();
            } else {
                LogUtils.d("BririTec", "Error");
                LogUtils.d("REVERSAL 2", "REVERSAL 2");
            // a pending reversal is sent before a new sale can start
            if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", null) != null) {
                try {
                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        strReversalReason = "Previous Reversal";
                        // The stored record is split on "|", and fields 0 to 8 fill the
                        // ReversalService in their saved order. String.split drops trailing empty
                        // strings, so a record whose last field is empty has only eight parts and
                        // index 8 throws; that exception is only logged and the activity stays
                        // open. A marker with no stored record starts nothing.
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
            // Cash at POS is blocked the same way by the "REVERSAL_COP" marker.
            if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_COP", null) == null) {

                amt = this.intent.getStringExtra("amount");
                // The checks below run on the df-formatted amount in this order. "500" becomes
                // "500.00" and passes all three; "250" fails the first because 250 % 100 is 50;
                // "2100" passes the first but is above 2001; "0500" formats as "500.00" and passes
                // both, then fails the third because the raw extra starts with "0". A non-numeric
                // extra makes parseDouble throw.
                Double dbl = Double.valueOf(Double.parseDouble(amt));
                Amount = df.format(dbl);
                Log.e("Sending amount", "" + amt);
                Log.e(TAG, "MID : " + MID + "\nTID : " + terId + "\nAmount : " + Amount + " \nBt A : " + bluetoothAddress + " \nBt N : " + bluetoothName);
                if ((Float.parseFloat(Amount)) % 100 != 0) {
                    Log.e("ServiceTYpe", "cashAtPos1");
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Amount should be multiples of 100");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if ((Float.parseFloat(Amount)) > 2001) {
                    Log.e("ServiceTYpe", "cashAtPos2");
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Amount should be less than 2000");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if (amt.substring(0,1).equalsIgnoreCase("0")){
                    Log.e("ServiceTYpe", "cashAtPos3");
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Enter valid amount");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                else {

                    MID = this.intent.getStringExtra("merchantId");
                    terId = this.intent.getStringExtra("terminalId");
                    bluetoothAddress = this.intent.getStringExtra("bt_address");
                    bluetoothName = this.intent.getStringExtra("bt_name");
                    // The session key is only checked here, then forwarded to PinpadActivity as
                    // "SessionKey".
                    strSessionkey = this.intent.getStringExtra("sessionkey");

                    // This path always sends empty additional data.
                    additional_data = "";

                    LogUtils.d("additional_data", "" + additional_data);

                    // A missing key, the host's no-response text, or any text containing "failed"
                    // counts as no session key, which ends the activity with the session key
                    // failure message instead of opening the reader.
                    if (strSessionkey == null || strSessionkey.equalsIgnoreCase("No Response From Server") || strSessionkey.trim().contains("failed")) {
                        strSessionkey = "";
                    }
                    amt = this.intent.getStringExtra("amount");
                    dbl = Double.valueOf(Double.parseDouble(amt));
                    Amount = df.format(dbl);
                    LogUtils.d("Sending amount", "" + amt);
                    LogUtils.d(TAG, "MID : " + MID + "\nTID : " + terId + "\nAmount : " + Amount + " \nBt A : " + bluetoothAddress + " \nBt N : " + bluetoothName);
                    if (strSessionkey.length() == 0){
                        returnResult(getString(R.string.msg_sesion_key_failed));
                    } else {
                        // Type 4 with CallFrom "CashAtPos" is started with startActivity, so no
                        // result from it reaches onActivityResult; outcomes can only arrive
                        // through the listeners registered in onCreate.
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

                // Replays the stored cash at POS record field by field with "CashAtPOS" as the
                // caller tag; the same trailing-empty and missing-record behaviour as the sale
                // replay applies.
                if (SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null) != null) {
                    try {
                        if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                            new ReversalService(SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[0], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[1], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[2], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[3], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[4], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[5], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[6], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[7], SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSAL_CASH_AT_POS", null).split("\\|")[8], ActivitySwipe.this, "CashAtPOS").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            LogUtils.d(TAG, "No Internet Connection");
                            Intent intent = new Intent();
                            intent.putExtra("Result", "No Internet Connection");
                            // Unlike the sale replay, a missing connection here ends with
                            // RESULT_FAILED and the literal "No Internet Connection" text.
                            setResult(RESULT_FAILED, intent);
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
     * Reads the sale inputs from the launching Intent and opens the card reader with Type 2. The
     * optional extras "addn_private_data" and "challan_info" default to "", the session key is
     * normalised like the cash at POS one, and an amount extra starting with "0" is refused.
     */
    private void startSale(){
        LogUtils.e(TAG, " : startSale");
        MID = this.intent.getStringExtra("merchantId");
        terId = this.intent.getStringExtra("terminalId");
        bluetoothAddress = this.intent.getStringExtra("bt_address");
        bluetoothName = this.intent.getStringExtra("bt_name");
        strSessionkey = this.intent.getStringExtra("sessionkey");
        amt = this.intent.getStringExtra("amount");
        // A missing or non-numeric amount extra makes parseDouble throw here, before any check,
        // and the exception goes to the caller of startSale.
        Double dbl = Double.valueOf(Double.parseDouble(amt));
        Amount = df.format(dbl);
        try {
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
            // The raw extra is checked, not the formatted one, so "0.5" or "050" is refused with
            // "Enter valid amount".
            if (amt.substring(0,1).equalsIgnoreCase("0")){
                Log.e("ServiceTYpe", "cashAtPos3");
                Intent intent = new Intent();
                intent.putExtra("Result", "Enter valid amount");
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {

                // As with cash at POS, startActivity is used, so the card read does not report
                // back through onActivityResult.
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

    public static String getMerchantId(ActivitySwipe swipe) {
        return swipe.merchant_id;
    }

    public static String setBatchNo(ActivitySwipe swipe, String batch_no) {
        swipe.batch_no = batch_no;
        return batch_no;
    }

    public static String getAmount(ActivitySwipe swipe) {
        return swipe.amount;
    }

    public static String setStan(ActivitySwipe swipe, String stan) {
        swipe.stan = stan;
        return stan;
    }

    public static String getTip(ActivitySwipe swipe) {
        return swipe.tip;
    }

    public static String setSeNumber(ActivitySwipe swipe, String seNumber) {
        swipe.SE_Number = seNumber;
        return seNumber;
    }

    public static String getSystrace(ActivitySwipe swipe) {
        return swipe.Systrace;
    }

    public static String setReversalReason(ActivitySwipe swipe, String strReversalReason) {
        swipe.strReversalReason = strReversalReason;
        return strReversalReason;
    }

    public static String getTimeDate(ActivitySwipe swipe) {
        return swipe.TimeDate;
    }

    public static String setStrDate(ActivitySwipe swipe, String strDate) {
        swipe.strDate = strDate;
        return strDate;
    }

    public static String getTimeDate1(ActivitySwipe swipe) {
        return swipe.TimeDate1;
    }

    public static String setStrTime(ActivitySwipe swipe, String strTime) {
        swipe.strTime = strTime;
        return strTime;
    }

    public static String getCardHolderName2(ActivitySwipe swipe) {
        return swipe.card_holder_name;
    }

    public static String setCardType(ActivitySwipe swipe, String card_type) {
        swipe.card_type = card_type;
        return card_type;
    }

    /**
     * Builds a result from a JSON reply whose "tblRsp" array lists transactions. Each element must
     * have the six keys read below, or getString throws; that is logged, and the activity stays
     * open without a result.
     */
    private void transactionReport(String response) {
        ArrayList<String> cardNumbers = new ArrayList<>();
        ArrayList<String> amounts = new ArrayList<>();
        ArrayList<String> authCodes = new ArrayList<>();
        ArrayList<String> batchNumbers = new ArrayList<>();
        ArrayList<String> txnTypes = new ArrayList<>();
        ArrayList<String> invoiceNumbers = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("tblRsp");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cardNumbers.add(jsonObject.getString("Card_No"));
                    amounts.add(jsonObject.getString("Amount"));
                    authCodes.add(jsonObject.getString("Auth_Code"));
                    batchNumbers.add(jsonObject.getString("Batch_No"));
                    txnTypes.add(jsonObject.getString("Txn_Type"));
                    invoiceNumbers.add(jsonObject.getString("Invoice_No"));
                }
                Intent result = new Intent();
                result.putExtra("Result", object.toString());
                LogUtils.d(TAG, request_response);
                // putExtra with the same key replaces the earlier value, so the caller receives
                // "Successful" and not the JSON text.
                result.putExtra("Result", "Successful");
                // An empty tblRsp returns RESULT_FAILED instead, which the caller has to recognise.
                setResult(RESULT_OK, result);
            } else {
                Intent result = new Intent();
                // An empty array gives "No Records found !".
                result.putExtra("Result", "No Records found !");
                setResult(RESULT_FAILED, result);
            }
            finish();
        } catch (Exception ex) {
            LogUtils.d("Exception = ", "" + ex.toString());
        }
    }

    /**
     * Second stage of the start-up chain. On a worker thread it reads the pinpad's loader name and
     * firmware version, then posts the matching firmware check to the UI thread, whose state goes
     * to checkUpdateStateResponse with type 1.
     */
    private void updatePinpadFirmware() {
        log("*** Start Pinpad APP Version update ***", true);
        runAsync(new PinpadRunnable() {
            @Override
            public void run(Pinpad pinpad, final CustomDialog myPd_bar) {
                String firmwareVersion = "";
                DeviceInfo identification;
                try {
                    // If identification fails, the activity ends with "Device not connected" and
                    // no check runs.
                    identification = ActivitySwipe.mPinpad.getIdentification();
                } catch (IOException e) {
                    e.printStackTrace();
                    returnResultOnUiThread("Device not connected");
                    return;
                }
                String loaderName;
                try {
                    loaderName = identification.getLoaderName();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A loader name that cannot be read becomes "", which matches neither name
                    // below.
                    loaderName = "";
                }
                try {
                    firmwareVersion = identification.getFirmwareVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String version = firmwareVersion;
                // Each loader name selects its own firmware check. A name matching neither posts
                // nothing, so the chain stops here with the dialog dismissed by runAsync and no
                // result set.
                if (loaderName.equalsIgnoreCase("LD BLUPAD500")) {
                    ActivitySwipe.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivitySwipe swipe = ActivitySwipe.this;
                            ActivitySwipe.accessCheckUpdateStateResponse(swipe, 1,
                                    ActivitySwipe.accessCheckForBP500FirmWare(swipe, version), myPd_bar);
                        }
                    });
                } else if (loaderName.equalsIgnoreCase("LD BLUPAD")) {
                    ActivitySwipe.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivitySwipe swipe = ActivitySwipe.this;
                            ActivitySwipe.accessCheckUpdateStateResponse(swipe, 1,
                                    ActivitySwipe.accessCheckForBP50FirmWare(swipe, version), myPd_bar);
                        }
                    });
                }
            }
        }, getString(R.string.msg_checking_pinpad_firmware));
    }

    // Compares dotted version strings; returns -1, 0 or 1
    public static int versionCompare(String version1, String version2) {
        // Both strings are split on dots, and the parts are compared as text until the first
        // difference.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int i = 0;
        while (i < parts1.length && i < parts2.length && parts1[i].equals(parts2[i])) {
            i++;
        }
        if (i < parts1.length && i < parts2.length) {
            // The differing parts are compared as integers, so "41" against "40" gives 1, and "9"
            // against "10" gives -1 even though "9" sorts after "10" as text. A part that is not a
            // number makes Integer.valueOf throw NumberFormatException.
            return Integer.signum(Integer.valueOf(parts1[i]).compareTo(Integer.valueOf(parts2[i])));
        }
        // When one string is a prefix of the other, the longer one counts as newer: "2.4" against
        // "2.4.0" gives -1, and two equal strings give 0.
        return Integer.signum(parts1.length - parts2.length);
    }

    /**
     * Void callback from PinpadActivity. FAILED returns the host reply text of the first
     * VoidResponseData, and BLUETOOTH_FAILED returns the connection failure message, both through
     * returnResult; any other value leaves the activity as it is.
     */
    @Override
    public void funVoidDetailCallBack(EnumVoidResponse pResponse, ArrayList<VoidResponseData> voidResponseData, ArrayList<EMVResponseData> emvResponseData) {
        switch (pResponse) {
            case FAILED:
                returnResult(voidResponseData.get(0).getReq_response());
                break;

            case BLUETOOTH_FAILED:
                returnResult(getString(R.string.msg_failed_to_connect_to_pinpad));
                break;

        }
    }

    /**
     * Finishes a chip sale after PinpadActivity reports the issuer script step. A stored
     * offline-failure flag ends with "Transaction Failed". If the script was written, the first
     * SaleResponseData fills a RESULT_OK Intent; otherwise a sale reversal is recorded and sent.
     * Both lists must hold at least one element.
     */
    public void migrateAfterWritingIssuerScript(ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData) {
        LogUtils.d("ActivitySwip", "funcMigrateAfterWritingIssuerScript: ");
        if (strOfflineFalied != null && strOfflineFalied.equalsIgnoreCase("Failed")) {
            LogUtils.d("ActivitySwip", "strOfflineFalied: ");
            strOfflineFalied = null;
            handleOtherResponse("Transaction Failed");

        } else {
            if (emvResponseData.get(0).isIssuerScriptWrite()) {
                // The KEY_IS_LOAD_CONFIG flag is stored as true on every successful script write.
                SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.KEY_IS_LOAD_CONFIG, true);
                LogUtils.d("ActivitySwip", "success: ");
                Intent intent = new Intent();
                // Each detail is copied in its own try, so a missing list entry or a failing
                // getter puts "" in that extra instead of aborting the result.
                try {
                    intent.putExtra("Masked_Pan", saleResponseData.get(0).getMasked_pan());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Masked_Pan", "");
                }
                try {
                    intent.putExtra("Card_Holder_Name", saleResponseData.get(0).getCardHolderName());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Card_Holder_Name", "");
                }
                try {
                    intent.putExtra("Card_Type", saleResponseData.get(0).getCardIssuence());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Card_Type", "");
                }
                try {
                    intent.putExtra("Auth_Code", saleResponseData.get(0).getAuth_code());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Auth_Code", "");
                }
                try {
                    intent.putExtra("RRN", saleResponseData.get(0).getRrn());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("RRN", "");
                }
                try {
                    intent.putExtra("Stan", saleResponseData.get(0).getStan());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Stan", "");
                }
                try {
                    intent.putExtra("Batch_Number", saleResponseData.get(0).getBatch_no());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Batch_Number", "");
                }
                LogUtils.d("ActivitySwip", "success1: ");
                subTypeName = "";
                try {
                    subType = saleResponseData.get(0).getInternalnal_Card().trim(); // host field 8; none gives ""

                } catch (Exception e) {
                    subType = "";
                    LogUtils.d(TAG, "" + e.getMessage());
                }

                // The last matching entry wins. With a table entry "x|Y" and a sub type "X", the
                // match ignores case and Sub_Type becomes "X|Y"; with no match the name stays ""
                // and Sub_Type ends with a bare "|".
                for (int i = 0; i < subTypeTable.length; i++) {
                    String[] cT = subTypeTable[i].split("\\|");
                    if (subType != null && subType.equalsIgnoreCase(cT[0])) {
                        subTypeName = cT[1];
                    }

                }
                LogUtils.d("ActivitySwip", "success: 2");
                LogUtils.d(TAG, "CardT=" + subType + "|" + subTypeName);
                intent.putExtra("Sub_Type", subType + "|" + subTypeName);
                try {
                    pin_block = emvResponseData.get(0).getPin_block();
                } catch (Exception e) {
                    e.printStackTrace();
                    pin_block = "";
                }
                // IS_PIN_ENTERED is true whenever the first EMV record has a non-empty PIN block.
                if (!pin_block.equalsIgnoreCase("")) {
                    intent.putExtra("IS_PIN_ENTERED", true);
                } else {
                    intent.putExtra("IS_PIN_ENTERED", false);
                }
                intent.putExtra("IS_SUCCESS", "TRUE");
                try {
                    intent.putExtra("Response_Code", saleResponseData.get(0).getResponseCode());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Response_Code", "");
                }
                try {
                    intent.putExtra("Result", saleResponseData.get(0).getResponsestring());
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.putExtra("Result", "");
                }
                LogUtils.d("ActivitySwip", "success: 3");

                try {
                    // The "dateTime" extra holds the phone's local month-day and
                    // hour-minute-second at completion, joined by a space, not values from the
                    // host.
                    SimpleDateFormat dateformat = new SimpleDateFormat("MMdd", Locale.getDefault());
                    SimpleDateFormat timeformat = new SimpleDateFormat("HHmmss", Locale.getDefault());
                    Date date = new Date();
                    Date time = new Date();
                    strDate = dateformat.format(date);
                    strTime = timeformat.format(time);
                } catch (Exception ex) {
                    LogUtils.d("Exception = ", "" + ex.toString());
                }
                LogUtils.d("ActivitySwip", "success: 4");

                try {
                    intent.putExtra("dateTime", strDate + " " + strTime);
                } catch (Exception ex) {
                    LogUtils.d("Exception = ", "" + ex.toString());

                }
                LogUtils.d("ActivitySwip", "success: 5");
                setResult(RESULT_OK, intent);
                LogUtils.d("ActivitySwip", "final: ");
                finish();

            } else {
                try {
                    //Reversal start
                    LogUtils.d("", "maskedpan" + emvResponseData.get(0).getMasked_pan());
                    // The record ends with the fixed approval text instead of a host code and uses
                    // terminalId and merchant_id from onCreate; the reversal request itself
                    // carries the EMV response code of the first EMV record.
                    SaveUtils.saveReversal("PREFERENCE", ActivitySwipe.this, "REVERSAL", "Sale");
                    LogUtils.d("REVERSAL 1", "REVERSAL 1");
                    SaveUtils.saveReversalData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA",
                            terminalId + "|" + merchant_id + "|" + emvResponseData.get(0).getMasked_pan() + "|" +
                                    saleResponseData.get(0).getRrn() + "|" + PinpadActivity.whichCardOption + "|" +
                                    getResources().getString(R.string.app_verno) + "|" +
                                    SaveUtils.getReversalTags("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " ") + "|" +
                                    SaveUtils.getReversalTagsValue("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " ") + "|" +
                                    "Approved or completed successfully");
                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new ReversalService(terminalId, merchant_id,
                                    saleResponseData.get(0).getMasked_pan(), saleResponseData.get(0).getRrn(),
                                    PinpadActivity.whichCardOption,
                                    getResources().getString(R.string.app_verno),
                                    SaveUtils.getReversalTags("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " "),
                                    SaveUtils.getReversalTagsValue("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), emvResponseData.get(0).getEmvResponseCode(),
                                    ActivitySwipe.this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {

                            new ReversalService(terminalId, merchant_id,
                                    saleResponseData.get(0).getMasked_pan(), saleResponseData.get(0).getRrn(),
                                    PinpadActivity.whichCardOption,
                                    getResources().getString(R.string.app_verno),
                                    SaveUtils.getReversalTags("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " "),
                                    SaveUtils.getReversalTagsValue("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), emvResponseData.get(0).getEmvResponseCode(),
                                    ActivitySwipe.this, "Sale").execute();
                        }
                    }else {
                        // Without a connection the stored record stays, and the activity ends with
                        // the no-connection message.
                        handleOtherResponse(getResources().getString(R.string.net_connection_unavailable));
                    }
                } catch (Exception ex2) {
                // Any exception while recording or sending the reversal ends the activity with the
                // timeout message.
                handleOtherResponse(getResources().getString(R.string.timeout));
                    ex2.printStackTrace();
                }
            }

            //After success / decline write script the stan will increment
            incrementStan();
            // finish() only schedules the close, so the counters still advance after either
            // branch; after a stored offline failure they do not advance.
            incrementInvoice();
        }
    }


    /**
     * Finishes a sale that needed no issuer script step. The counters advance first, then the
     * first SaleResponseData fills a RESULT_OK Intent, the pinpad is disconnected and the activity
     * closes. The getters here have no guard, so an empty list throws out of the callback.
     */
    public void migrateToNextScreen(ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData) {
        LogUtils.d("ActivitySwip", "funcMigrateToNextScreen: ");
        incrementStan();
        incrementInvoice();
        Intent intent = new Intent();
        intent.putExtra("Masked_Pan", saleResponseData.get(0).getMasked_pan());
        intent.putExtra("Card_Holder_Name", saleResponseData.get(0).getCardHolderName());
        intent.putExtra("Card_Type", saleResponseData.get(0).getCardIssuence());
        intent.putExtra("Auth_Code", saleResponseData.get(0).getAuth_code());
        intent.putExtra("RRN", saleResponseData.get(0).getRrn());
        intent.putExtra("Stan", saleResponseData.get(0).getStan());
        intent.putExtra("Batch_Number", saleResponseData.get(0).getBatch_no());
        subTypeName = "";
        try {
            subType = saleResponseData.get(0).getInternalnal_Card().trim(); // host field 8; none gives ""

        } catch (Exception e) {
            subType = "";
            LogUtils.d(TAG, "" + e.getMessage());
        }
        for (int i = 0; i < subTypeTable.length; i++) {
            String[] cT = subTypeTable[i].split("\\|");
            if (subType.equalsIgnoreCase(cT[0])) {
                subTypeName = cT[1];
            }

        }
        LogUtils.d(TAG, "CardT=" + subType + "|" + subTypeName);
        intent.putExtra("Sub_Type", subType + "|" + subTypeName);
        try {
            pin_block = emvResponseData.get(0).getPin_block();
        } catch (Exception e) {
            e.printStackTrace();
            pin_block = "";
        }
        if (!pin_block.equalsIgnoreCase("")) {
            intent.putExtra("IS_PIN_ENTERED", true);
        } else {
            intent.putExtra("IS_PIN_ENTERED", false);
        }
        intent.putExtra("IS_SUCCESS", "TRUE");
        intent.putExtra("Response_Code", saleResponseData.get(0).getResponseCode());
        intent.putExtra("Result", saleResponseData.get(0).getResponsestring());
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("MMdd", Locale.getDefault());
            SimpleDateFormat timeformat = new SimpleDateFormat("HHmmss", Locale.getDefault());
            Date date = new Date();
            Date time = new Date();
            strDate = dateformat.format(date);
            strTime = timeformat.format(time);
        } catch (Exception ex) {
            LogUtils.d("Exception = ", "" + ex.toString());
        }
        try {
            intent.putExtra("dateTime", strDate + " " + strTime);
        } catch (Exception ex) {
            LogUtils.d("Exception = ", "" + ex.toString());

        }
        setResult(RESULT_OK, intent);
        mPinpadManager.disconnect();
        finish();
    }

    /**
     * Sale and cash at POS callback from PinpadActivity, dispatched on the response kind. Script
     * write and chip migration share migrateAfterWritingIssuerScript, and swipe migration uses
     * migrateToNextScreen. The remaining kinds end the activity through handleOtherResponse, with
     * a message from the first SaleResponseData or EMVResponseData.
     */
    @Override
    public void funSaleCashCallBack(EnumSaleRepsonse pResponse, ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData) {
        LogUtils.d("ActivitySwip", "funSaleCashCallBack:");

        switch (pResponse) {
            case WRITE_ISSUER_SCRIPT:
                migrateAfterWritingIssuerScript(saleResponseData, emvResponseData);
                break;

            case MIGRATE_SWIPE:
                migrateToNextScreen(saleResponseData, emvResponseData);
                break;
            case CANCEL_DIALOG:
                handleOtherResponse(saleResponseData.get(0).getResponsestring());
                //failed transaction, the stan will increment
                incrementStan();
                incrementInvoice();
                break;
            case NO_RESPONSE_FROM_SERVER:
                funcHandleNoResponseFromServer(emvResponseData);
                break;
            case TXN_FAILED:

                // A reply such as "05|..." keeps only the code before the first "|" and maps it to
                // text with getResponseString; a reply without "|" is shown as it is.
                String strsplit = saleResponseData.get(0).getResponsestring();
                if (strsplit.contains("|")){
                    strsplit = BasicFunctions.getResponseString(this,strsplit.split("\\|")[0]);
                }
                handleOtherResponse(strsplit);
                break;

            case OTHER_RESPONSE:
                handleOtherResponse(saleResponseData.get(0).getResponsestring());
                break;

            case EMV_FAILED:
                // EMV failures report the EMV response code of the first EMV record as the
                // message.
                handleOtherResponse(emvResponseData.get(0).getEmvResponseCode());
                break;

            case BLUETOOTH_FAILED:
                handleOtherResponse("" + getResources().getString(R.string.msg_failed_to_connect_to_pinpad));
                break;
            case READ_TIMEOUT:
                handleOtherResponse(saleResponseData.get(0).getResponsestring());
                break;
            case MIGRATE_CHIP:
                migrateAfterWritingIssuerScript(saleResponseData, emvResponseData);
                break;
             }
    }
    /**
     * Common failure exit: a null or empty message becomes "Transaction Aborted", and the activity
     * ends with RESULT_CANCELED.
     */
    public void handleOtherResponse(String noteMessage) {
        Intent _result = new Intent();

        if (noteMessage == null || noteMessage.isEmpty())
            noteMessage = "Transaction Aborted";

        _result.putExtra("Result", noteMessage);

        setResult(RESULT_CANCELED, _result);

        LogUtils.d(TAG, "finishing ");
        finish();
    }

    /**
     * requestCode 1 and 4 are card reads, 2 is the void card read, and 3 and 5 are the chip script
     * writes after an approved sale or cash at POS. Of these, only 2, 3 and 5 are started from
     * this class with startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("Activityswipe", "onActivityResult");
        /* Handles the results returned for the sale, void and cash at POS flows */
        Systrace = preference.getString("Systrace", "000001");
        switch (requestCode) {

            case 1: // card read for sale
                try {
                    if (resultCode == RESULT_OK) {
                        // Get data back from the pinpad, sent after transaction in pinpad API
                        Date d = new Date();
                        Date date = new Date();
                        // The tip text is converted with FormatAmntForS1, and byteToHex turns its
                        // bytes into a hex string that goes into the request next to the formatted
                        // amount.
                        String sAmount = BasicFunctions.FormatAmntForS1(tip);
                        // Convert the amount String into HEX String format
                        byte[] amount_byte = sAmount.getBytes();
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

                        // A fallback read replaces any EMV tags with the literal "fallback", which
                        // later keeps SaleRequest from asking for an issuer script write.
                        boolean fallback = bundle.getBoolean("fallback");
                        LogUtils.d("Swipeit", "fallback" + fallback);
                        if (emv_tags == null) {
                            emv_tags = "";
                        }
                        if (fallback)
                            emv_tags = "fallback";
                        // Date and time are stamped when the request is built, not when the card
                        // was read.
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

                        // PINENTER records "NO" for a missing or empty PIN block and "YES"
                        // otherwise.
                        if (pin_block == null || pin_block.equalsIgnoreCase(""))
                            PINENTER = "NO";
                        else
                            PINENTER = "YES";

                        card_tran_type = "mpos_integ_" +
                                NewPinpadMainActivity.whichCardOption;

                        if (BasicFunctions.isInternetAvailable(this)) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // SaleRequest.onPostExecute handles the outcome of this request
                                // and finishes the activity itself.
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
                        // A non-empty "Reason" extra from PinpadActivity is passed on as the
                        // result text, otherwise "Transaction Aborted" is used. A null data Intent
                        // throws here and is caught below.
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
                    // Any exception in this case ends with "Transaction Aborted".
                    LogUtils.d("Exception = ", "" + ee.toString());
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Aborted");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                break;

            // Void card read. On success the card details are stored and the sales for this card
            // are requested; the early return keeps the finish() below from closing the screen
            // while that request runs.
            case 2: // card read for void
                if (resultCode == RESULT_OK) {
                    LogUtils.d("Activityswipe", "CAPOS");
                    bundle = data.getExtras();

                    ksn = bundle.getString("ksn");
                    track_data = bundle.getString("track_data");
                    masked_pan = bundle.getString("masked_pan");
                    // The void read keeps the holder name in cardHolderName and the tags in
                    // emvTags, the fields GetVoidDetails reads later.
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
                    // A card that ClsGetCardType gives the label compared here cannot be voided.
                    // The toast shows, and the activity then closes through the finish() below
                    // with no result set.
                    if (ClsgetCardType(masked_pan).equalsIgnoreCase("MAESTRO")) {
                        Toast.makeText(ActivitySwipe.this, "Void not allow for Maestro",
                                Toast.LENGTH_SHORT).show();
                        LogUtils.d("Activityswipe", "CAPOS2");

                    } else {
                        LogUtils.d("Activityswipe", "CAPOS3");
                        if (BasicFunctions.isInternetAvailable(this)) {
                            LogUtils.d("Activityswipe", "CAPOS5");
                            // The three-argument GetVoidDetails stores the masked PAN as its rrn,
                            // so the "getSaleTxn" request reads terminal id, masked PAN, platform
                            // type and version.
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
                    // A cancelled or failed card read drops the pinpad link and reports
                    // "Transaction Aborted".
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Aborted");
                    mPinpadManager.disconnect();
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
                break;

            // Result of the issuer script write started by SaleRequest with requestCode 3.
            // RESULT_OK returns the stored approval details; any other result, after an approval
            // or a missing reply, records and sends a sale reversal. A stored offline-failure flag
            // overrides both.
            case 3: // sale completed
                if (strOfflineFalied != null && strOfflineFalied.equalsIgnoreCase("Failed")) {
                    strOfflineFalied = null;
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Failed");
                    setResult(RESULT_FAILED, intent);
                    finish();
                } else {
                    if (resultCode == RESULT_OK) {
                        incrementStan();
                        incrementInvoice();

                        // The message runs the approval text straight into the masked PAN, then
                        // the holder name, trace number and card label.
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
                        // pin_block must be non-null here; it holds the value from the last card
                        // read or the last migrate call.
                        intent.putExtra("IS_PIN_ENTERED", !(pin_block.equalsIgnoreCase("")));

                        LogUtils.d("Card Type", str_set_card_type);
                        LogUtils.d("Auth_Code", str_set_auth_code);
                        LogUtils.d("RRN", str_set_rrn);
                        LogUtils.d("Systrace/Stan", Systrace);
                        LogUtils.d("Batch_number", str_set_batch_number);
                        subTypeName = "";
                        try {
                            // The sub type is field 8 of the host reply still held in
                            // request_response; a shorter reply gives "".
                            subType = request_response.split("\\|")[8];
                        } catch (Exception e) {
                            subType = "";
                            LogUtils.d(TAG, "" + e.getMessage());
                        }
                        for (int i = 0; i < subTypeTable.length; i++) {
                            String subTypeCode[] = subTypeTable[i].split("\\|");
                            if (subType.equalsIgnoreCase(subTypeCode[0])) {
                                subTypeName = subTypeCode[1];
                            }
                        }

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
                            // A reversal is sent only when strWhatHappn is "YES". If it was never
                            // set, equals on null throws and the catch below handles it; any other
                            // value leaves the activity open with no result.
                            if (strWhatHappn.equals("YES")) {
                                LogUtils.d("", "maskedpan" + masked_pan);
                                LogUtils.d("REVERSAL 1", "REVERSAL 1");
                                card_tran_type = "mpos_integ_" +
                                        NewPinpadMainActivity.whichCardOption;


                                // The record uses the card details of the approved reply and the
                                // fixed approval text as its response code; startIntegTransactions
                                // only checks that the marker is present, not its value.
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL", "SAVEREVERSAL");
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL_DATA", terId + "|" + MID + "|" +
                                        str_set_masked_pan + "|" + str_set_rrn + "|" + mPlatformType + "|" +
                                        getResources().getString(R.string.app_verno) + "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", " ")
                                        + "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|" + "Approved or completed successfully");


                                if (BasicFunctions.isInternetAvailable(this)) {
                                    strReversalReason = "Card taken out";
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
                            // the timeout text with RESULT_FAILED.
                            try {
                                mPinpadManager.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Result", getResources().getString(R.string.timeout));
                            setResult(RESULT_FAILED, intent);
                            finish();
                        }


                    }
                    // These run for both results, after finish() has been scheduled.
                    incrementStan();
                    incrementInvoice();
                }
                break;

            // Cash at POS card read with requestCode 4. It fills the same card fields as case 1
            // plus the CVM result, stamps the local date and time into TimeDate and TimeDate1, and
            // then sends the request, or first asks for the account type when getCardType gives
            // its final label.
            case 4: // card read for cash at POS
                if (resultCode == RESULT_OK) {
                    // Get data back from the pinpad, sent after transaction in pinpad API
                    bundle = data.getExtras();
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
                    LogUtils.d("Swipeit2", "Stan at request:" + Systrace);


                    // selectOption sends the request itself once an account is chosen, so this
                    // path returns at once.
                    if (getCardType(masked_pan).equalsIgnoreCase("MAESTRO")) {
                        selectOption(this);

                        return;
                    } else {


                        card_tran_type = "mpos_integ_" +
                                NewPinpadMainActivity.whichCardOption;

                        if (BasicFunctions.isInternetAvailable(this)) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The arguments fill CashAtPosRequest by position; the empty
                                // string is sent in the request between the card label and the
                                // platform type.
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

            // Result of the issuer script write started by CashAtPosRequest with requestCode 5; it
            // mirrors case 3 with the cash at POS reversal keys.
            case 5: // cash at POS completed
                if (strOfflineFalied != null && strOfflineFalied.equalsIgnoreCase("Failed")) {
                    strOfflineFalied = null;

                    try {
                        // The pinpad link is dropped only if the pinpad is still active; a null
                        // pinpad or any error is only logged.
                        if (PinpadManager.getPinpad().isActive()) {
                            mPinpadManager.disconnect();
                        }
                    } catch (Exception e) {
                        LogUtils.d("Exception = ", "" + e.toString());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Result", "Transaction Failed");

                    setResult(RESULT_FAILED, intent);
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

                                // Stored under the cash at POS keys so that startIntegTransactions
                                // replays it before the next cash at POS request; the record has
                                // the same nine-field order as the sale one.
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL_COP", "REVERSAL_COP");
                                SaveUtils.saveData("PREFERENCE", this, "REVERSAL_CASH_AT_POS", terId + "|" + MID + "|" +
                                        str_set_masked_pan + "|" + str_set_rrn + "|" + mPlatformType + "|" +
                                        getResources().getString(R.string.app_verno) + "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGS", "") +
                                        "|" + SaveUtils.getSavedData("PREFERENCE", this, "REVERSALTAGSVALUE", " ") + "|Approved or completed successfully");


                                if (BasicFunctions.isInternetAvailable(this)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
                            // RESULT_CANCELED rather than RESULT_FAILED.
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }


                    }
                    incrementStan();
                    incrementInvoice();
                }
                break;

            default:
                break;
        } /*End of switch*/
    } /*End of onActivityResult method*/

    /**
     * Releases the shared pinpad manager whenever the activity is destroyed, whatever result path
     * was taken.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PinpadManager.release();
        LogUtils.d("ActivitySwipe","OnDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("ActivitySwipe = ", "onResume");
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("ActivitySwipe = ", "onStop");
        isActive = false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * A back press reports "Void Unsuccessful" with RESULT_CANCELED whichever service was running,
     * then lets the platform close the activity.
     */
    @Override
    public void onBackPressed()
    {

        LogUtils.d("ActivtySwipe = ", "onBackPressed");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Result","Void Unsuccessful");
        setResult(RESULT_CANCELED,resultIntent);
        super.onBackPressed();
    }


    /**
     * Sets up shared state, then dispatches on the "serviceType" extra. Card services connect to
     * the pinpad first, ClearReversal deletes all four reversal keys, and the report services send
     * their request at once. A missing or unknown service type starts nothing, and an exception in
     * the dispatch is only logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_swipe);

        mPinpadManager = PinpadManager.getInstance(this);
        preference  = PreferenceManager.getDefaultSharedPreferences(this);

        datetime = new SimpleDateFormat("MMdd", Locale.getDefault());
        datetime1 = new SimpleDateFormat("HHmmss", Locale.getDefault());

        // Loaded before any request can complete, because every success path looks the sub type up
        // in it.
        subTypeTable = getResources().getStringArray(R.array.cardtype);

        // Registers this instance through PinpadActivity's static setters so that
        // funSaleCashCallBack and funVoidDetailCallBack can reach it.
        PinpadActivity.setListener(this);
        PinpadActivity.setVoidListener(this);

        stan = "";

        card = new Card();

        initList();
        try {
            // Disables the MainActivity component with DONT_KILL_APP, so it can no longer be
            // launched until it is enabled again; a failure is only logged.
            getPackageManager().setComponentEnabledSetting(new ComponentName(this,MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        }catch (Exception e){
            LogUtils.d("Exception = ", "" + e.toString());
        }

        df = new DecimalFormat("#.00");
        df.setMaximumFractionDigits(8);

        try {
            // version_name is sent as the version field of several host requests; if the package
            // cannot be found it stays null.
            version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("Exception = ", "" + e.toString());
        }

        intent = getIntent();
        try {
            bluetoothAddress = intent.getStringExtra("bt_address");
        }catch (Exception e){
            LogUtils.d("Exception = ", "" + e.toString());
        }

        try {
            LogUtils.d("Swipe mPlatformType = ", "" + intent.getStringExtra("platform_type"));
            mPlatformType1 = intent.getStringExtra("platform_type").trim(); // absent: "NA" below
            // The platform type sent to the host is the fixed prefix followed by the trimmed
            // extra, so an extra " ABC " adds "ABC".
            mPlatformType +=mPlatformType1;
        }catch (Exception e){
            LogUtils.d("Exception = ", "" + e.toString());
            mPlatformType +="NA";
            mPlatformType1 = "NA";
        }

        merchant_id = intent.getStringExtra("merchantId");
        terminalId = intent.getStringExtra("terminalId");
        // Callers can override the dialog, Bluetooth, card swipe and PIN layouts through int
        // extras; these defaults apply otherwise.
        layoutId = intent.getIntExtra("dialog_process_layout", R.layout.dialog_processing);

        LogUtils.d("dialog process1",String.valueOf(layoutId));
        LogUtils.d("dialog process2",String.valueOf(R.layout.dialog_processing));

        blueConnectLayout = intent.getIntExtra("blue_connect_layout", R.layout.bluetooth_connecting);

        LogUtils.d("bluetoothConnectionLayoutId1",String.valueOf(blueConnectLayout));
        LogUtils.d("bluetoothConnectionLayoutId2",String.valueOf(R.layout.bluetooth_connecting));

        cardSwipeLayout = intent.getIntExtra("card_swipe_layout", R.layout.card_swipe_frag);

        LogUtils.d("cardSwipeLayoutId1",String.valueOf(cardSwipeLayout));
        LogUtils.d("cardSwipeLayoutId2",String.valueOf(R.layout.card_swipe_frag));

        enterPinLayout = intent.getIntExtra("enter_pin_layout", R.layout.enter_pin);

        LogUtils.d("enterPinLayoutId1",String.valueOf(enterPinLayout));
        LogUtils.d("enterPinLayoutId2",String.valueOf(R.layout.enter_pin));

        transactionType = intent.getStringExtra("serviceType");

        // Update flags saved by earlier launches; ConnectToDevice reads them to decide whether to
        // run the version checks.
        isAppUpdated = SaveUtils.getBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_VERSION_UPDATED);
        isFirmwareUpdated = SaveUtils.getBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_FW_VERSION_UPDATED);

        try {
            // Card services need the pinpad, so they start with the Bluetooth connection, and the
            // flow continues in ConnectToDevice.onPostExecute.
            if (transactionType.equals("VoidTransaction")||(transactionType.equals("sale"))) {
                new ConnectToDevice().execute();
            }else if (transactionType.equalsIgnoreCase("cashAtPos")) {
                new ConnectToDevice().execute();
            }
           else if (transactionType.equalsIgnoreCase("ClearReversal")) {
                try {
                    // Removing all four keys lets both sale and cash at POS start again. The
                    // result code is 4 on success and on failure, and the message tells which
                    // happened.
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_DATA", null);
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL", null);
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_CASH_AT_POS", null);
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_COP", null);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result",getResources().getString(R.string.reversal_cleared));
                    setResult(4, resultIntent);
                    finish();
                }catch (Exception e){
                    LogUtils.d("Exception = ", "" + e.toString());
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result",getResources().getString(R.string.reversal_not_cleared));
                    setResult(4, resultIntent);
                    finish();
                }

            }
            else if (transactionType.equalsIgnoreCase("LastTransaction")) {
                String invoice = "";

                // Last receipt: the query sends "L000000" in place of an invoice number. A missing
                // connection ends with RESULT_FAILED and drops the pinpad link.
                terId = intent.getStringExtra("terminalId");
                try {
                    invoice = intent.getStringExtra("invoiceno");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (BasicFunctions.isInternetAvailable(this)) {
                    // The arguments fill GetLastTransactionDetails by position: terminal id, a
                    // prefix, the version string as key, and the invoice number.
                    new GetLastTransactionDetails(terId, "mpos_integ_", getResources().getString(R.string.version), invoice).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");
                    // RESULT_FAILED is shared by every no-internet exit in this method and by the
                    // server error answers in settlementRequest. The pinpad link is dropped before
                    // finishing.
                    setResult(RESULT_FAILED, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }

            }

            else if (transactionType.equalsIgnoreCase("TransactionSummary")) {


                MID = intent.getStringExtra("merchantId");
                terId = intent.getStringExtra("terminalId");


                if (BasicFunctions.isInternetAvailable(this)) {
                    // By position the summary request gets the terminal id, the merchant id, a
                    // prefix and the version string, so it sends terminal id, merchant id,
                    // platform type and version to "mPOSgetDetailReport".
                    new TransactionSummaryRequest(terId, MID, "mpos_integ_", getResources().getString(R.string.version)).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");

                    setResult(RESULT_FAILED, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }
            } else if (transactionType.equalsIgnoreCase("anyReceipt")) {
                // Any receipt differs from the last receipt only in the query, which sends "A"
                // followed by the "invoiceno" extra.
                String invoice = "";
                terId = intent.getStringExtra("terminalId");
                try {
                    invoice = intent.getStringExtra("invoiceno");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (BasicFunctions.isInternetAvailable(this)) {
                    new GetLastTransactionDetails(terId, "mpos_integ_", getResources().getString(R.string.version), invoice).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");
                    setResult(RESULT_FAILED, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }

            }
            else if (transactionType.equalsIgnoreCase("settlement")) {

                terId = intent.getStringExtra("terminalId");

                if (BasicFunctions.isInternetAvailable(this)) {
                    // The settlement request sends the terminal id, the activity's platform type
                    // and the version string.
                    new settlementRequest(terId, "mpos_integ_", getResources().getString(R.string.version)).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");
                    setResult(RESULT_FAILED, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }

            }
        } catch (Exception e) {
            LogUtils.d("Exception = ", "" + e.toString());
        }
    }

    /**
     * First version check in the start-up chain. On a worker thread it reads the loader name and
     * application version and posts the matching application check to the UI thread, whose state
     * goes to checkUpdateStateResponse with type 0. If the pinpad cannot be identified, the
     * activity ends with "Device not connected", called directly from the worker thread.
     */
    public void updatePinpadAPPVersion(){
        log("*** Start Pinpad APP Version update ***",true);
        runAsync(new PinpadRunnable() {
            @Override
            public void run(final Pinpad pinpad, final CustomDialog dialog) throws IOException {
                DeviceInfo deviceInfo = null;
                try {
                    deviceInfo = mPinpad.getIdentification();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (deviceInfo != null) {
                    String deviceName;
                    try {
                        deviceName = deviceInfo.getLoaderName();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceName = "";
                    }
                    String version = "";
                    try {
                        version = deviceInfo.getApplicationVersion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String deviceVersion = version;
                    if (deviceName.equalsIgnoreCase("LD BLUPAD500")) {
                        ActivitySwipe.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                accessCheckUpdateStateResponse(ActivitySwipe.this, 0, accessCheckForBP500(ActivitySwipe.this, deviceVersion), dialog);
                            }
                        });
                    } else if (deviceName.equalsIgnoreCase("LD BLUPAD")) {
                        ActivitySwipe.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                accessCheckUpdateStateResponse(ActivitySwipe.this, 0, accessCheckForBP50(ActivitySwipe.this, deviceVersion), dialog);
                            }
                        });
                    }
                } else {
                    accessReturnResult(ActivitySwipe.this, "Device not connected");
                }
            }
        },getString(R.string.msg_checking_app_version));
    }

    /**
     * Connects to the paired Bluetooth device whose address came in the "bt_address" extra,
     * showing a non-cancelable dialog meanwhile. doInBackground returns -1 on success and 0
     * otherwise. onPostExecute then runs the version checks, starts the transaction, or ends the
     * activity with a connection failure message.
     */
    public class ConnectToDevice extends AsyncTask<Void, Void, Integer> {

        public BluetoothAdapter bluetoothAdapter;
        public AbstractConnector connector;

        private ConnectToDevice() {}

        @Override
        public Integer doInBackground(Void... voids) {
            Log.e("ActivitySwipe ","ConnectToDevice doInBackground");
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no adapter, or with Bluetooth turned off, no connector is made and the task
                // returns 0.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
                    LogUtils.d("blue ttooth","Init"+accessBluetoothAddress(ActivitySwipe.this));
                    for (BluetoothDevice device : devices) {
                        // Only paired devices are searched, and the address must match the extra
                        // exactly, including letter case.
                        if (device.getAddress().equals(accessBluetoothAddress(ActivitySwipe.this))) {
                            connector = new BluetoothSppConnector(ActivitySwipe.this, bluetoothAdapter, device);
                        }
                    }
                }
                if (connector != null) {
                    try {
                        // connect must succeed before the manager is initialised with the
                        // connector; mPinpad is then taken from the manager for the update code.
                        // Any failure closes the connector and returns 0.
                        connector.connect();
                        PinpadManager.init(connector);
                        mPinpad = PinpadManager.pinpad();
                        LogUtils.d("onPostExecute","Init");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ActivitySwipe ","Exception = "+e.getMessage());
                        try {
                            connector.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        return 0;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ActivitySwipe ","Exception = "+e.getMessage());
                try {
                    if (connector != null) {
                        connector.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return 0;
            }
            // -1 (connected) only when a bonded device matched the address; Bluetooth off or no
            // match returns 0.
            return connector != null ? -1 : 0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in myPd_bar and dismissed in onPostExecute.
            assignMyPdBar(ActivitySwipe.this , new CustomDialog(ActivitySwipe.this , R.layout.layout_custom_dialog));
            accessMyPdBar(ActivitySwipe.this).setImage(R.drawable.progress_bt_connection);
            accessMyPdBar(ActivitySwipe.this).setMessage("Connecting Pinpad...");
            accessMyPdBar(ActivitySwipe.this).show();
            accessMyPdBar(ActivitySwipe.this).setCancelable(false);
            accessMyPdBar(ActivitySwipe.this).startAnimation();
            LogUtils.d("onPreExecute","Init");
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.e("onPostExecute", "Result:"+result);
            Log.e("ActivitySwipe ","onPostExecute");


            accessMyPdBar(ActivitySwipe.this).dismiss();

            // With both update flags stored, the transaction starts directly after any leftover
            // progress dialog is closed; otherwise initPinpad starts the version check chain.
            if (result == -1) {
                if (accessIsAppUpdated(ActivitySwipe.this) && accessIsFirmwareUpdated(ActivitySwipe.this)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    accessStartIntegTransactions(ActivitySwipe.this);
                } else {
                    accessInitPinpad(ActivitySwipe.this);
                }
            }
            else{
                // Any other result, including no matching paired device, ends with
                // RESULT_CANCELED.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Result","Bluetooth Connection Failed, Application not updated");
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }

        }
    }

    /**
     * Requests settlement from the host under "doSettlement" and returns the reply. A reply whose
     * first field is "00" gets RESULT_OK with a success message appended; every other parsed reply
     * also gets RESULT_OK but with a failure message. The two fixed error texts and a null reply
     * give RESULT_FAILED.
     */
    public class settlementRequest extends AsyncTask<Void, Void, Void> {
        public String terminalId;
        public String appVersion;
        public Intent resultIntent;
        public Dialog dialog;
        public settlementRequest(String terminalId,String platform, String appVersion) {
            this.terminalId = terminalId;
            this.appVersion = appVersion;
        }

        @Override
        public Void doInBackground(Void... params) {

            HttpClient1 httpClient1 = new HttpClient1();
            // The request is the terminal id, the activity's platform type and the app version
            // joined by "|"; the reply is stored in the shared request_response field that
            // onPostExecute reads.
            ActivitySwipe.setRequestResponse(ActivitySwipe.this,httpClient1.getDataFromUrl(terminalId+"|"+getMPlatformType(ActivitySwipe.this)+"|" +appVersion,"doSettlement", ActivitySwipe.this));
            LogUtils.d("doSettlement Response: ", "> " + accessRequestResponse(ActivitySwipe.this));

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog built in onPreExecute is dismissed before the reply is checked.
            dialog.dismiss();

            try {
                if (accessRequestResponse(ActivitySwipe.this)!= null) {
                    // These two server texts are matched ignoring case and passed back unchanged
                    // with RESULT_FAILED.
                    if (accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "No Response From Server");
                        setResult(RESULT_FAILED, resultIntent);
                    }
                    else if(accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("Unable to find terminal in database.")){
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "Unable to find terminal in database.");
                        setResult(RESULT_FAILED, resultIntent);
                    }
                    else {
                        Log.e("response = ",""+accessRequestResponse(ActivitySwipe.this));
                        String responsecode = "";
                        try {
                            // The log call reads index 1 before index 0 is taken, so a reply
                            // without "|" throws first and responsecode stays "", which selects
                            // the failure message.
                            Log.e("responsecode = ",""+accessRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                            responsecode = accessRequestResponse(ActivitySwipe.this).split("\\|")[0];
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        String message ="failed to settle transactions";
                        // Only a first field of "00" counts as settled: the reply "00|X" is
                        // returned as "00|X|Settlement Succesfully".
                        if ( responsecode.equalsIgnoreCase("00"))
                            message = "Settlement Succesfully";

                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", accessRequestResponse(ActivitySwipe.this)+"|"+message);
                        LogUtils.d(accessTag(ActivitySwipe.this), accessRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    }
                }
                else {
                    // A null response is reported as "No Records found !" with RESULT_FAILED, the
                    // same as any exception while handling the answer.
                    resultIntent = new Intent();
                    resultIntent.putExtra("Result","No Records found !");
                    setResult(RESULT_FAILED, resultIntent);

                }
                finish();
            } catch (Exception e) {
                resultIntent = new Intent();
                resultIntent.putExtra("Result","No Records found !");
                setResult(RESULT_FAILED, resultIntent);
                finish();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog uses the caller's layoutId; if it cannot be built, the error is
            // only logged.
            try{
                dialog = new Dialog(ActivitySwipe.this, R.style.DialogTheme);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layoutId);
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        // Consume every key so the dialog cannot be dismissed
                        return true;
                    }
                });
                dialog.show();

            }catch (Exception e){
                LogUtils.d("Exception = ", "" + e.toString());
            }
        }
    }

    public String displayMessage, statusMessage;
    public int pinLayout;

    /**
     * Fetches the detailed transaction report as JSON and returns it as the "Result" text with
     * RESULT_OK.
     */
    public class TransactionSummaryRequest extends AsyncTask<Void, Void, Void> {

        public String processingCode, amount, mpos_Key;
        public Intent resultIntent ;
        public Dialog dialog;

        /**
         * The values are stored by position; as onCreate passes them, the first is the terminal
         * id, the second the merchant id and the fourth the version key.
         */
        public TransactionSummaryRequest(String processingCode,String amount, String stan,  String mpos_Key){

            this.processingCode = processingCode;
            this.amount = amount;
            this.mpos_Key = mpos_Key;

        }

        @Override
        public Void doInBackground(Void... params) {
            try {

                final HttpClient1 httpclient = new HttpClient1();
                LogUtils.d("HIS PARAMS: ", "> " + processingCode + "|" + amount + "|" + getMPlatformType(ActivitySwipe.this) + "|" + mpos_Key);
                // Exceptions during the call are swallowed, and request_response keeps whatever it
                // held before this task.
                setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(processingCode + "|" + amount + "|"
                                + getMPlatformType(ActivitySwipe.this) + "|" + mpos_Key,
                        "mPOSgetDetailReport", ActivitySwipe.this));
                LogUtils.d("HIS Response: ", "> " + accessRequestResponse(ActivitySwipe.this));

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            dialog.dismiss();
            try {

                // The two fixed server messages come back with RESULT_FAILED. Any other reply must
                // parse as a JSON object, or the catch below reports "No Records found !" with
                // RESULT_FAILED.
                if (accessRequestResponse(ActivitySwipe.this) != null) {
                    if (accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "No Response From Server");
                        setResult(RESULT_FAILED, resultIntent);
                    } else if (accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("Unable to find terminal in database.")) {
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "Unable to find terminal in database.");
                        setResult(RESULT_FAILED, resultIntent);
                    } else {

                        // The reply is parsed only to check that it is a JSON object and is
                        // returned re-serialised by JSONObject.toString().
                        JSONObject json = new JSONObject(accessRequestResponse(ActivitySwipe.this));

                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", json.toString());
                        LogUtils.d(accessTag(ActivitySwipe.this), accessRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    }
                } else {
                    resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Records found !");
                    setResult(RESULT_FAILED, resultIntent);
                }
                finish();
            } catch (Exception e) {

                resultIntent = new Intent();
                resultIntent.putExtra("Result", "No Records found !");
                setResult(RESULT_FAILED, resultIntent);

                finish();
            }
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            try{
                dialog = new Dialog(ActivitySwipe.this,
                        R.style.DialogTheme);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layoutId);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });
                dialog.show();

            }catch(Exception e){
                LogUtils.d("Exception = ", ""+e.toString());
            }

        }

    }
    /**
     * Fetches a charge slip with "getChargeSlip_ByRRN" and unpacks its pipe-separated fields into
     * the result Intent.
     */
    public class GetLastTransactionDetails extends AsyncTask<Void, Void, Void> {

        public String requestCode, MPOS_Key,receiptNo;
        public Dialog dialog;


        public GetLastTransactionDetails(String requestCode,String amount, String MPOS_Key, String sReceiptNo){

            this.requestCode = requestCode;
            this.MPOS_Key = MPOS_Key;
            this.receiptNo = sReceiptNo;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {

                final HttpClient1 httpclient = new HttpClient1();

                // transactionType decides the query: "L000000" for the last transaction, or "A"
                // plus the receipt number for a chosen one. Any other type sends nothing and
                // leaves request_response unchanged. With receipt "000123" the query part is
                // "A000123".
                if(transactionType.equalsIgnoreCase("LastTransaction")){
                    setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(requestCode+"|L000000|"+getMPlatformType(ActivitySwipe.this)+"|"+MPOS_Key, "getChargeSlip_ByRRN", ActivitySwipe.this));
                }else if(transactionType.equalsIgnoreCase("anyReceipt")){
                    setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(requestCode+"|A"+receiptNo+"|"+getMPlatformType(ActivitySwipe.this)+"|"+MPOS_Key, "getChargeSlip_ByRRN", ActivitySwipe.this));
                }
             LogUtils.d("getChargeSlip_ByRRN Response: ", "> " + accessRequestResponse(ActivitySwipe.this));


            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);


            dialog.dismiss();
            try {


                if (accessRequestResponse(ActivitySwipe.this) != null) {

                    if (accessRequestResponse(ActivitySwipe.this).contains("|")){
                    // A first field of "-1" is returned raw with RESULT_OK, without unpacking.
                    if (accessRequestResponse(ActivitySwipe.this).split("\\|")[0].equalsIgnoreCase("-1")) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("Result", accessRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    } else {

                        Intent resultIntent = new Intent();
                        // A slip that cannot be fully parsed is still returned as the raw response
                        try{
                        // Slip field order: 0 masked PAN, 1 STAN, 2 RRN, 3 auth code, 6 batch, 7
                        // holder name, 8 sub type. The card label is derived from field 0, so a
                        // PAN shorter than 6 characters throws into the catch below, and the
                        // extras set before that point are kept.
                        resultIntent.putExtra("Masked_Pan", accessRequestResponse(ActivitySwipe.this).split("\\|")[0]);
                        resultIntent.putExtra("Card_Holder_Name", accessRequestResponse(ActivitySwipe.this).split("\\|")[7]);
                        setCardType(ActivitySwipe.this, accessGetCardType(ActivitySwipe.this, accessRequestResponse(ActivitySwipe.this).split("\\|")[0]));
                        resultIntent.putExtra("Card_Type", accessCardType(ActivitySwipe.this));
                        resultIntent.putExtra("Auth_Code", accessRequestResponse(ActivitySwipe.this).split("\\|")[3]);
                        resultIntent.putExtra("RRN", accessRequestResponse(ActivitySwipe.this).split("\\|")[2]);
                        resultIntent.putExtra("Stan", accessRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                        resultIntent.putExtra("Batch_Number", accessRequestResponse(ActivitySwipe.this).split("\\|")[6]);
                        subTypeName ="";
                        try{
                             subType = accessRequestResponse(ActivitySwipe.this).split("\\|")[8];
                        }catch(Exception e){
                            subType = "";
                            LogUtils.d(accessTag(ActivitySwipe.this), ""+e.getMessage());
                        }

                        for(int i =0; i < subTypeTable.length;i++){
                            // The table lookup follows the same last-match rule as the other sub
                            // type lookups.
                            if(subType.equalsIgnoreCase(subTypeTable[i].split("\\|")[0])) {
                                subTypeName = subTypeTable[i].split("\\|")[1];
                                LogUtils.d("Subtype : ", subType+"|"+subTypeName);
                            }
                            LogUtils.d("Subtype : ", subTypeTable[i].split("\\|")[0] + "|" + subTypeTable[i].split("\\|")[1]);
                        }
                        resultIntent.putExtra("Sub_Type", subType+"|"+subTypeName);

                        LogUtils.d("Masked_Pan", accessRequestResponse(ActivitySwipe.this).split("\\|")[0]);
                        LogUtils.d("Card_Holder_Name", accessRequestResponse(ActivitySwipe.this).split("\\|")[7]);
                        LogUtils.d("Card_Type", accessCardType(ActivitySwipe.this));
                        LogUtils.d("Auth_Code", accessRequestResponse(ActivitySwipe.this).split("\\|")[3]);
                        LogUtils.d("RRN", accessRequestResponse(ActivitySwipe.this).split("\\|")[2]);
                        LogUtils.d("Stan", accessRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                        LogUtils.d("Batch_Number", accessRequestResponse(ActivitySwipe.this).split("\\|")[6]);
                        }catch (Exception e){
                            LogUtils.d("Exception = ", ""+e.toString());
                        }

                        LogUtils.d(accessTag(ActivitySwipe.this), accessRequestResponse(ActivitySwipe.this));

                        // The whole raw reply is always added as the "Result" text.
                        resultIntent.putExtra("Result", accessRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    }

                    }else{

                        // A reply without "|" splits into one element, so the whole reply becomes
                        // the result text.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("Result", accessRequestResponse(ActivitySwipe.this).split("\\|")[0]);
                        setResult(RESULT_OK, resultIntent);

                    }

                } else {
                    // A null reply means no response was stored, and it is reported as
                    // "Transaction not found" with RESULT_FAILED.
                    Intent resultIntent = new Intent();
                    // A null reply is reported as "Transaction not found" with RESULT_FAILED, the
                    // same as any exception above.
                    resultIntent.putExtra("Result", "Transaction not found");
                    setResult(RESULT_FAILED, resultIntent);
                }
                finish();
            } catch (Exception e) {

                LogUtils.d("Exception = ", ""+e.toString());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Result", "Transaction not found");
                setResult(RESULT_FAILED, resultIntent);
                finish();
            }
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            try{
                dialog = new Dialog(ActivitySwipe.this,
                        R.style.DialogTheme);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layoutId);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });
                dialog.show();

            }catch(Exception e){
                LogUtils.d("Exception = ", ""+e.toString());
            }

        }

    }



    /**
     * Sends the sale to the host under "doPurchase" and finishes the sale from the reply. No reply
     * leads to a reversal; an approval either returns the details or asks PinpadActivity to write
     * the issuer script to the chip; a decline returns the details with RESULT_FAILED.
     */
    public class SaleRequest extends AsyncTask<Void, Void, Void> {

        public Dialog dialog;
        public String amount,processingCode,maskedPan ,currency,saleField05,saleField06,batchNumber,cardTypeCode, responseMessage,authorizationCode,cardHolderName;
        public String pin,saleField13,expiryDate, merchantId, emvTags,invoiceNumber,cardType;
        public String issuerScript, bankName,rrn;

        /**
         * Fields take the arguments by position. From the call in onActivityResult, amount holds
         * the terminal id, processingCode the merchant id, currency the formatted amount,
         * saleField05 the hex tip, saleField06 the trace number, batchNumber and cardTypeCode the
         * local date and time, responseMessage the KSN, authorizationCode the track data and
         * saleField13 the EMV tags. expiryDate through invoiceNumber hold the application name,
         * AID, TVR and TSI, cardType the card label, issuerScript the additional data, bankName
         * the version and rrn the private data.
         */
        public SaleRequest(String amount, String processingCode, String maskedPan, String currency, String saleField05,
                           String saleField06, String batchNumber, String cardTypeCode, String responseMessage, String authorizationCode,
                           String cardHolderName, String pin, String saleField13, String expiryDate, String merchantId, String emvTags, String invoiceNumber,
                           String cardType, String arpc, String issuerScript, String mplatformType, String bankName, String rrn){

            this.amount = amount;
            this.processingCode = processingCode;
            this.processingCode = processingCode;
            this.maskedPan = maskedPan;
            this.currency = currency;
            this.saleField05 = saleField05;
            this.saleField06 = saleField06;
            this.batchNumber = batchNumber;
            this.cardTypeCode = cardTypeCode;
            this.responseMessage= responseMessage;
            this.authorizationCode = authorizationCode;
            this.cardHolderName = cardHolderName;
            this.pin = pin;
            this.saleField13 = saleField13;
            this.expiryDate = expiryDate;
            this.merchantId = merchantId;
            this.emvTags= emvTags;
            this.invoiceNumber= invoiceNumber;
            this.cardType = cardType;
            this.issuerScript = issuerScript;
            this.bankName = bankName;
            this.rrn = rrn;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                final HttpClient1 httpclient = new HttpClient1();
                // The reversal counter is reset before each send.
                assignReversalCounter(ActivitySwipe.this, 0);
                // The log line masks the PIN block field as "****"; the request itself carries the
                // real value.
                LogUtils.d("SALE PARAMS: ", "> " + amount + "|" + processingCode + "|" + maskedPan + "|" + currency + "|" + saleField05 + "|" + saleField06 + "|"
                                + batchNumber + "|" + cardTypeCode + "|" + responseMessage + "|" + authorizationCode + "|" + cardHolderName + "|" + "****" + "|" + saleField13 + "|" + expiryDate + "|" + merchantId
                                + "|" + emvTags + "|" + invoiceNumber + "|" + cardType +"|"+ issuerScript + "|" + getMPlatformType(ActivitySwipe.this) +"|"+ rrn + "|" + bankName
                );

                String dataString = amount + "|" + processingCode + "|" + maskedPan + "|" + currency + "|" + saleField05 + "|" + saleField06 + "|"
                        + batchNumber + "|" + cardTypeCode + "|" + responseMessage + "|" + authorizationCode + "|" + cardHolderName + "|" + pin + "|" + saleField13 + "|" + expiryDate + "|" + merchantId
                        + "|" + emvTags + "|" + invoiceNumber + "|" + cardType +"|"+ issuerScript + "|" + getMPlatformType(ActivitySwipe.this)+"|"+ bankName + "|" + rrn;
                // The request fields are joined by "|" in constructor order, with the activity's
                // platform type between issuerScript and bankName. A thrown exception is
                // swallowed, and request_response keeps its old value.
                setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(amount + "|" + processingCode + "|" + maskedPan + "|" + currency + "|" + saleField05 + "|" + saleField06 + "|"
                        + batchNumber + "|" + cardTypeCode + "|" + responseMessage + "|" + authorizationCode + "|" + cardHolderName + "|" + pin + "|" + saleField13 + "|" + expiryDate + "|" + merchantId
                        + "|" + emvTags + "|" + invoiceNumber + "|" + cardType +"|"+ issuerScript + "|" + getMPlatformType(ActivitySwipe.this) +"|"+ bankName + "|" + rrn,"doPurchase", ActivitySwipe.this));
                LogUtils.d("SALE Response: ", "> " + accessRequestResponse(ActivitySwipe.this));
            } catch (Exception e) {
            }
            return null;
        }
        public String field06;
        public String field13;
        public String terminalId;
        public String field05;
        public String accountNumber;

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                dialog.dismiss();
                Activity activity;
                // A null reply throws here and is only logged, leaving the activity open.
                if (accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                    setStrWhatHappn(ActivitySwipe.this,"YES");
                    // For this one card label the offline-failure flag is set, so the later result
                    // handlers report "Transaction Failed".
                    if (cardType.equalsIgnoreCase("AMEX"))
                        setStrOfflineFalied(ActivitySwipe.this,"Failed");

                    // A missing issuer script becomes "", so later extras do not carry null.
                    if(accessIssuerScript(ActivitySwipe.this) == null) {
                        setIssuerScript(ActivitySwipe.this,"");
                    }
                    // A chip card is removed, the pinpad shows denied and the link is dropped, but
                    // only while the pinpad is still active.
                    if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                        try {
                            if (accessPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                PinpadHelper.removeCard(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                PinpadHelper.showDenied(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                accessPinpadManager(ActivitySwipe.this).disconnect();
                            }
                        } catch (Exception e) {
                            LogUtils.d("Exception = ", e.toString() + "");
                        }
                    }

                    assignCardTranType("mpos_integ_" + NewPinpadMainActivity.whichCardOption);

                    SaveUtils.saveData("PREFERENCE", ActivitySwipe.this, "REVERSAL", "SAVEREVERSAL");

                    // The sale record stores the raw reply text as its response code and the
                    // activity's rrn field as its RRN. The reversal is then sent, and the return
                    // skips the finish at the end because the reversal task carries the flow on.
                    SaveUtils.saveData("PREFERENCE", ActivitySwipe.this, "REVERSAL_DATA", accessTerId(ActivitySwipe.this) + "|" + getMid(ActivitySwipe.this) + "|" + maskedPan + "|" + accessRrn(ActivitySwipe.this) + "|" + NewPinpadMainActivity.whichCardOption + "|" + getResources().getString(R.string.app_verno) + "|" + SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " ") + "|" + SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " ") + "|" + accessRequestResponse(ActivitySwipe.this));

                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            new ReversalService(accessTerId(ActivitySwipe.this), getMid(ActivitySwipe.this), maskedPan, accessRrn(ActivitySwipe.this), NewPinpadMainActivity.whichCardOption, getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " "), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), accessRequestResponse(ActivitySwipe.this), ActivitySwipe.this, "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;
                        }

                        new ReversalService(accessTerId(ActivitySwipe.this), getMid(ActivitySwipe.this), maskedPan, accessRrn(ActivitySwipe.this), NewPinpadMainActivity.whichCardOption, getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", " "), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), accessRequestResponse(ActivitySwipe.this), ActivitySwipe.this, "Sale").execute();
                        return;
                    }

                    try {
                        accessPinpadManager(ActivitySwipe.this).disconnect();
                    } catch (Exception e) {
                        LogUtils.d("Exception = ", e.toString() + "");
                    }

                    // Without a connection the pinpad link is dropped and the activity ends with
                    // the no-connection message.
                    Intent intent = new Intent();
                    intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                    setResult(RESULT_CANCELED, intent);
                    activity = ActivitySwipe.this;
                } else {
                    String issuerResponseCode;
                    final String responseString;
                    // Reply fields: 0 response code, 1 date, 2 time, 3 RRN, 4 auth code, 5 issuer
                    // script, 6 batch, 7 STAN, 8 SE number and sub type. getResponseString maps
                    // the code to text, and only its approval text counts as approved.
                    String[] SplitString = accessRequestResponse(ActivitySwipe.this).split("\\|");

                    issuerResponseCode = SplitString[0];

                    responseString = BasicFunctions.getResponseString(getApplicationContext(), issuerResponseCode);

                    if (responseString.equalsIgnoreCase("Approved or completed successfully")) {

                        assignReversalCounter(ActivitySwipe.this, 0);
                        // Fields 4, 3 and 6 are read without a guard, so a reply with fewer than
                        // seven fields throws to the outer catch, which only logs.
                        setStrSetCardType(ActivitySwipe.this,accessGetCardType(ActivitySwipe.this, maskedPan));
                        setStrSetAuthCode(ActivitySwipe.this,SplitString[4]);
                        setStrSetRrn(ActivitySwipe.this,SplitString[3]);
                        setStrSetBatchNumber(ActivitySwipe.this,SplitString[6]);
                        setStrSetMaskedPan(ActivitySwipe.this,maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this,cardHolderName);
                        setStrWhatHappn(ActivitySwipe.this,"YES");

                        try {
                            // Each optional reply field is stored in its own try; a missing index
                            // stores null instead.
                            setIssuerScript(ActivitySwipe.this,SplitString[5]);
                        } catch (Exception e) {
                            setIssuerScript(ActivitySwipe.this,null);
                        }
                        try {
                            setDate(ActivitySwipe.this,SplitString[1]);
                            LogUtils.d("BririTec", accessDate(ActivitySwipe.this));
                        } catch (Exception e) {
                            setDate(ActivitySwipe.this,null);
                        }
                        try {
                            setTime(ActivitySwipe.this,SplitString[2]);
                            LogUtils.d("BririTec", accessTime(ActivitySwipe.this));
                        } catch (Exception e) {
                            setTime(ActivitySwipe.this,null);
                        }
                        try {
                            assignRrn(ActivitySwipe.this,SplitString[3]);
                            LogUtils.d("BririTec", accessRrn(ActivitySwipe.this));
                        } catch (Exception e) {
                            assignRrn(ActivitySwipe.this,(String) null);
                        }
                        try {
                            setAuthCode(ActivitySwipe.this,SplitString[4]);
                        } catch (Exception e) {
                            setAuthCode(ActivitySwipe.this,null);
                        }
                        try {
                            setBatchNo(ActivitySwipe.this,SplitString[6]);
                            LogUtils.d("BririTec", accessBatchNo(ActivitySwipe.this));
                        } catch (Exception e) {
                            setBatchNo(ActivitySwipe.this,null);
                        }
                        try {
                            setStan(ActivitySwipe.this,SplitString[7]);
                            LogUtils.d("BririTec", accessStan(ActivitySwipe.this));
                        } catch (Exception e) {
                            setStan(ActivitySwipe.this,null);
                        }
                        try {
                            setSeNumber(ActivitySwipe.this,SplitString[8]);
                            LogUtils.d("SE NO :", accessSeNumber(ActivitySwipe.this));
                        } catch (Exception e) {
                            setSeNumber(ActivitySwipe.this,null);
                        }

                        LogUtils.d("BririTec", getEmvTags(ActivitySwipe.this));
                        // A read with real EMV tags and an active pinpad goes to PinpadActivity
                        // Type 99 with requestCode 3 to write the issuer script, and
                        // onActivityResult case 3 completes the sale. If the pinpad is inactive or
                        // anything throws, a sale reversal is sent instead.
                        if (!getEmvTags(ActivitySwipe.this).equalsIgnoreCase("") && !getEmvTags(ActivitySwipe.this).trim().equalsIgnoreCase("fallback") && responseString.equalsIgnoreCase("Approved or completed successfully")) {
                            try {
                                if (accessPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    LogUtils.d("Swipeit2", "Write Issuer script to ICC");
                                    Intent intent = new Intent(getApplicationContext(), PinpadActivity.class);
                                    intent.putExtra("Type", 99);

                                    intent.putExtra("bt_address", accessBluetoothAddress(ActivitySwipe.this));

                                    intent.putExtra("tags", getEmvTags(ActivitySwipe.this));
                                    intent.putExtra("OFFLINE_PROCESSING", false);
                                    intent.putExtra("issuerScript", accessIssuerScript(ActivitySwipe.this));
                                    intent.putExtra("issuerResponseCode", SplitString[0]);
                                    startActivityForResult(intent, 3);
                                    return;
                                }
                                setReversalReason(ActivitySwipe.this,"If Response has issuer script then generate TC command");
                                accessCallSaleReversal(ActivitySwipe.this, accessStrSetMaskedPan(ActivitySwipe.this), accessRrn(ActivitySwipe.this), responseString, "Sale");
                                return;
                            } catch (Exception e) {
                                setReversalReason(ActivitySwipe.this,"If Response has issuer script then generate TC command");
                                accessCallSaleReversal(ActivitySwipe.this, accessStrSetMaskedPan(ActivitySwipe.this), accessRrn(ActivitySwipe.this), responseString, "Sale");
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
                            // A fallback read clears the tags so that the value does not carry
                            // into a later request.
                            if (getEmvTags(ActivitySwipe.this).equalsIgnoreCase("fallback"))
                                assignEmvTags(ActivitySwipe.this,"");

                            // The counters advance before the Intent is built; the "Stan" extra
                            // reports the STAN from the reply, not the preference counter.
                            accessIncrementStan(ActivitySwipe.this);
                            accessIncrementInvoice(ActivitySwipe.this);
                            // The message runs the approval text straight into the PAN, then the
                            // holder name, STAN and card label.
                            final String resultStr = "Approved or completed successfully" + maskedPan + "  " + cardHolderName + "  " + accessStan(ActivitySwipe.this) + " " + accessGetCardType(ActivitySwipe.this, maskedPan);
                            Intent intent = new Intent();
                            intent.putExtra("Masked_Pan", accessStrSetMaskedPan(ActivitySwipe.this));
                            intent.putExtra("Card_Holder_Name", cardHolderName);
                            intent.putExtra("Card_Type", accessStrSetCardType(ActivitySwipe.this));
                            intent.putExtra("Auth_Code", accessStrSetAuthCode(ActivitySwipe.this));
                            intent.putExtra("RRN", accessStrSetRrn(ActivitySwipe.this));
                            intent.putExtra("Stan", accessStan(ActivitySwipe.this));
                            intent.putExtra("Batch_Number", accessStrSetBatchNumber(ActivitySwipe.this));

                            subTypeName = "";
                            try {
                                subType = accessRequestResponse(ActivitySwipe.this).split("\\|")[8];
                            } catch (Exception ex) {
                                subType = "";
                                LogUtils.d(accessTag(ActivitySwipe.this), "" + ex.getMessage());
                            }

                            for (int j = 0; j < subTypeTable.length; j++) {
                                String[] SplitString1 = subTypeTable[j].split("\\|");
                                if (subType.equalsIgnoreCase(SplitString1[0])) {
                                    subTypeName = SplitString1[1];
                                }
                            }

                            LogUtils.d(accessTag(ActivitySwipe.this), "CardT=" + subType + "|" + subTypeName);

                            intent.putExtra("Sub_Type", subType + "|" + subTypeName);

                            // IS_PIN_ENTERED is true for any non-empty PIN block; a null one
                            // throws to the outer catch.
                            intent.putExtra("IS_PIN_ENTERED", !pin.equalsIgnoreCase(""));
                            try {
                                LogUtils.d("Card Type", accessStrSetCardType(ActivitySwipe.this));
                                LogUtils.d("Auth_Code", accessStrSetAuthCode(ActivitySwipe.this));
                                LogUtils.d("RRN", accessStrSetRrn(ActivitySwipe.this));
                                LogUtils.d("Systrace/Stan", saleField06);
                                LogUtils.d("Batch_number", accessStrSetBatchNumber(ActivitySwipe.this));
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                            LogUtils.d(accessTag(ActivitySwipe.this), resultStr);
                            intent.putExtra("IS_SUCCESS", "TRUE");
                            intent.putExtra("Response_Code", issuerResponseCode);
                            intent.putExtra("Result", resultStr);
                            try {
                                // dateTime joins the local month-day and hour-minute-second set
                                // just above.
                                intent.putExtra("dateTime", accessStrDate(ActivitySwipe.this) + " " + accessStrTime(ActivitySwipe.this));
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                            setResult(RESULT_OK, intent);
                            accessIncrementStan(ActivitySwipe.this);
                            accessPinpadManager(ActivitySwipe.this).disconnect();
                            activity = ActivitySwipe.this;

                        } else {
                            if (!getEmvTags(ActivitySwipe.this).equalsIgnoreCase("fallback") && !getEmvTags(ActivitySwipe.this).equalsIgnoreCase("")) {
                                Intent intent = new Intent(getApplicationContext(), PinpadActivity.class);
                                intent.putExtra("Type", 99);

                                intent.putExtra("bt_address", accessBluetoothAddress(ActivitySwipe.this));

                                intent.putExtra("tags", getEmvTags(ActivitySwipe.this));
                                intent.putExtra("OFFLINE_PROCESSING", false);
                                intent.putExtra("COMM_ERROR", true);
                                intent.putExtra("issuerScript", accessIssuerScript(ActivitySwipe.this));
                                intent.putExtra("issuerResponseCode", SplitString[0]);

                                startActivity(intent);
                            }
                            accessIncrementStan(ActivitySwipe.this);
                            accessIncrementInvoice(ActivitySwipe.this);
                            activity = ActivitySwipe.this;
                        }
                    } else {
                        // Decline: the reply's details are kept for the result, a chip card is
                        // removed and denied on an active pinpad, and the activity ends with
                        // RESULT_FAILED and IS_SUCCESS "FALSE".
                        LogUtils.d(accessTag(ActivitySwipe.this), responseString);
                        setStrSetAuthCode(ActivitySwipe.this,SplitString[4]);
                        setStrSetRrn(ActivitySwipe.this,SplitString[3]);
                        setStrSetBatchNumber(ActivitySwipe.this,SplitString[6]);
                        setStrSetMaskedPan(ActivitySwipe.this,maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this,cardHolderName);
                        if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                            try {
                                if (accessPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    PinpadHelper.removeCard(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                    PinpadHelper.showDenied(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                    accessPinpadManager(ActivitySwipe.this).disconnect();
                                }
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", e.toString() + "");
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("Result", responseString);
                        intent.putExtra("Masked_Pan", maskedPan);
                        intent.putExtra("Card_Holder_Name", cardHolderName);
                        intent.putExtra("Card_Type", accessGetCardType(ActivitySwipe.this, maskedPan));
                        intent.putExtra("Auth_Code", accessStrSetAuthCode(ActivitySwipe.this));
                        intent.putExtra("RRN", accessStrSetRrn(ActivitySwipe.this));
                        intent.putExtra("Batch_Number", accessStrSetBatchNumber(ActivitySwipe.this));
                        intent.putExtra("IS_SUCCESS", "FALSE");
                        subTypeName = "";
                        try {
                            subType = accessRequestResponse(ActivitySwipe.this).split("\\|")[8];
                        } catch (Exception ex) {
                            subType = "";
                            LogUtils.d(accessTag(ActivitySwipe.this), "" + ex.getMessage());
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
                                + "\nRRN  :" + accessStrSetRrn(ActivitySwipe.this)
                                + "\nAuthCode  :" + accessStrSetAuthCode(ActivitySwipe.this)
                                + "\nBatchNumber  :" + accessStrSetBatchNumber(ActivitySwipe.this)
                                + "\nStan  :");
                        setResult(RESULT_FAILED, intent);
                        accessPinpadManager(ActivitySwipe.this).disconnect();
                        activity = ActivitySwipe.this;
                    }
                }
                // Each branch that does not return sets activity, so this one finish covers all of
                // them.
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
    public String messageText;
    public String modeText;

    /**
     * Cash at POS counterpart of SaleRequest, sent under "doCashPOS". Replies have the same shape,
     * and a chip approval goes to the script write with requestCode 5, completed in case 5 of
     * onActivityResult.
     */
    public class CashAtPosRequest extends AsyncTask<Void,Void,Void> {

        public String merchantId;
        public String terminalId;
        public String maskedPan;
        public String amount;
        public String traceStan;
        public String systraceNumber;
        public String transactionTime;
        public String transactionDate;
        public String batchNumberRequest;
        public String cardType;
        public String cardHolderName;
        public String rrn;
        public String authCode;
        public String currencyCode;
        public String cashbackAmount;
        public String tipAmount;
        public String accountType;
        public String cardEntryMode;
        public String posConditionCode;
        public String extraData;


        /**
         * Fields take the arguments by position. From onActivityResult case 4, merchantId holds
         * the terminal id, terminalId the merchant id, traceStan the hex tip, systraceNumber the
         * trace number, transactionTime and transactionDate the local date and time,
         * batchNumberRequest the KSN, cardType the track data, rrn the PIN block and authCode the
         * EMV tags. currencyCode through accountType hold the application name, AID, TVR and TSI,
         * cardEntryMode the card label, and extraData the version.
         */
        public CashAtPosRequest(String merchantId, String terminalId, String maskedPan, String amount, String traceStan, String systraceNumber, String transactionTime, String transactionDate, String batchNumberRequest, String cardType, String cardHolderName, String rrn, String authCode, String currencyCode, String cashbackAmount, String tipAmount, String accountType, String cardEntryMode, String spareField, String posConditionCode, String spareField2, String extraData){

            this.merchantId = merchantId;
            this.terminalId = terminalId;
            this.maskedPan = maskedPan;
            this.amount = amount;
            this.traceStan = traceStan;
            this.systraceNumber = systraceNumber;
            this.transactionTime = transactionTime;
            this.transactionDate = transactionDate;
            this.batchNumberRequest = batchNumberRequest;
            this.cardType = cardType;
            this.cardHolderName = cardHolderName;
            this.rrn = rrn;
            this.authCode = authCode;
            this.currencyCode = currencyCode;
            this.cashbackAmount = cashbackAmount;
            this.tipAmount = tipAmount;
            this.accountType = accountType;
            this.cardEntryMode = cardEntryMode;
            this.posConditionCode = posConditionCode;
            this.extraData = extraData;

        }

        public Dialog dialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new Dialog(ActivitySwipe.this, R.style.DialogTheme);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layoutId);
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        // Consume every key so the dialog cannot be dismissed while the request runs
                        return true;
                    }
                });
                dialog.show();
            }catch(Exception e){
                LogUtils.d("Exception = ", "" + e.toString());
            }
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {
                HttpClient1 client = new HttpClient1();
                LogUtils.d("CASH-ATPOS PARAMS: ", "> " + merchantId + "|" + terminalId + "|" + maskedPan + "|" + amount + "|" + traceStan + "|" + systraceNumber + "|" + transactionTime + "|" + transactionDate + "|" + batchNumberRequest + "|" + cardType + "|" + cardHolderName + "|" + rrn + "|" + authCode + "|" + currencyCode + "|" + cashbackAmount + "|" + tipAmount + "|" + accountType + "|" + cardEntryMode);
                String cashAtPosParams = merchantId + "|" + terminalId + "|" + maskedPan + "|" + amount + "|" + traceStan + "|" + systraceNumber + "|" + transactionTime + "|" + transactionDate + "|" + batchNumberRequest + "|" + cardType + "|" + cardHolderName + "|" + rrn + "|" + authCode + "|" + currencyCode + "|" + cashbackAmount + "|" + tipAmount + "|" + accountType + "|" + cardEntryMode + "|" + posConditionCode + "|" + getMPlatformType(ActivitySwipe.this) + "|" + extraData;
                // The request joins the stored fields with "|" in constructor order and adds the
                // activity's platform type before extraData; exceptions are swallowed, leaving
                // request_response unchanged.
                setRequestResponse(ActivitySwipe.this, client.getDataFromUrl(merchantId + "|" + terminalId + "|" + maskedPan + "|" + amount + "|" + traceStan + "|" + systraceNumber + "|" + transactionTime + "|" + transactionDate + "|" + batchNumberRequest + "|" + cardType + "|" + cardHolderName + "|" + rrn + "|" + authCode + "|" + currencyCode + "|" + cashbackAmount + "|" + tipAmount + "|" + accountType + "|" + cardEntryMode + "|" + posConditionCode + "|" + getMPlatformType(ActivitySwipe.this) + "|" + extraData, "doCashPOS", ActivitySwipe.this));
                LogUtils.d("CASH-ATPOS Response: ", "> "+accessRequestResponse(ActivitySwipe.this));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                dialog.dismiss();

                // A null reply throws here and is only logged.
                if (accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                    setStrWhatHappn(ActivitySwipe.this, "YES");
                    // cardEntryMode holds the card label, so this sets the offline-failure flag
                    // for that one label.
                    if (cardEntryMode.equalsIgnoreCase("AMEX")) {
                        setStrOfflineFalied(ActivitySwipe.this, "Failed");
                    }
                    if (accessIssuerScript(ActivitySwipe.this) == null) {
                        setIssuerScript(ActivitySwipe.this, "");
                    }

                    if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                        try {
                            if(accessPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                PinpadHelper.removeCard(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                PinpadHelper.showDenied(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                accessPinpadManager(ActivitySwipe.this).disconnect();
                            }
                        } catch (Exception e) {
                            LogUtils.d("Exception = ", "" + e.toString());
                        }
                    }

                    assignCardTranType("mpos_integ_" + NewPinpadMainActivity.whichCardOption);

                    // Keep the reversal data so it can be retried if sending it now fails
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_COP","REVERSAL_COP");
                    // The record's last field is the raw reply text, and its fields follow the
                    // nine-part order that startIntegTransactions splits.
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_CASH_AT_POS",accessTerId(ActivitySwipe.this)+"|"+ getMid(ActivitySwipe.this)+"|"+maskedPan+"|"+accessRrn(ActivitySwipe.this)+"|"+ getMPlatformType(ActivitySwipe.this)+"|"+getResources().getString(R.string.app_verno)+"|"+SaveUtils.getSavedData("PREFERENCE",ActivitySwipe.this,"REVERSALTAGS","")+"|"+SaveUtils.getSavedData("PREFERENCE",ActivitySwipe.this,"REVERSALTAGSVALUE"," ")+"|"+accessRequestResponse(ActivitySwipe.this));

                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // The reversal is tagged "CashAtPOS" for ReversalService.
                            new ReversalService(accessTerId(ActivitySwipe.this), getMid(ActivitySwipe.this), maskedPan, accessRrn(ActivitySwipe.this), getMPlatformType(ActivitySwipe.this), getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", ""), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), accessRequestResponse(ActivitySwipe.this),ActivitySwipe.this,"CashAtPOS").execute();
                        }else{
                            new ReversalService(accessTerId(ActivitySwipe.this), getMid(ActivitySwipe.this), maskedPan, accessRrn(ActivitySwipe.this), getMPlatformType(ActivitySwipe.this), getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", ""), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), accessRequestResponse(ActivitySwipe.this),ActivitySwipe.this,"CashAtPOS").execute();
                        }
                    }else{
                        try {
                            accessPinpadManager(ActivitySwipe.this).disconnect();
                        } catch (Exception e) {
                            LogUtils.d("Exception = ", "" + e.toString());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                } else {
                    // Response fields: 0 code, 1 date, 2 time, 3 RRN, 4 auth code, 5 issuer script, 6 batch, 7 stan, 8 sub type / SE number
                    String[] strArrReqResp = accessRequestResponse(ActivitySwipe.this).split("\\|");
                    String strResp = BasicFunctions.getResponseString(getApplicationContext(), strArrReqResp[0]);

                    // Unlike SaleRequest, this has no early returns. Each branch sets its own
                    // result and finishes, except the script-write branch, which leaves that to
                    // case 5.
                    if (strResp.equalsIgnoreCase("Approved or completed successfully")) {

                        assignReversalCounter(ActivitySwipe.this, 0);

                        String strCartType = accessGetCardType(ActivitySwipe.this, maskedPan);
                        setStrSetCardType(ActivitySwipe.this, strCartType);
                        // Fields 4, 3 and 6 are read without a guard, so a shorter reply throws to
                        // the outer catch, which only logs.
                        setStrSetAuthCode(ActivitySwipe.this, strArrReqResp[4]);
                        setStrSetRrn(ActivitySwipe.this, strArrReqResp[3]);
                        setStrSetBatchNumber(ActivitySwipe.this, strArrReqResp[6]);
                        setStrSetMaskedPan(ActivitySwipe.this, maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this, cardHolderName);

                        setStrWhatHappn(ActivitySwipe.this, "YES");

                        try {
                            setIssuerScript(ActivitySwipe.this, strArrReqResp[5]);
                        } catch (Exception e) {
                            setIssuerScript(ActivitySwipe.this, null);
                        }

                        try {
                            setDate(ActivitySwipe.this, strArrReqResp[1]);
                            LogUtils.d("BririTec", accessDate(ActivitySwipe.this));
                        } catch (Exception e) {
                            setDate(ActivitySwipe.this, null);
                        }

                        try {
                            setTime(ActivitySwipe.this, strArrReqResp[2]);
                            LogUtils.d("BririTec", accessTime(ActivitySwipe.this));
                        } catch (Exception e) {
                            setTime(ActivitySwipe.this, null);
                        }

                        try {
                            assignRrn(ActivitySwipe.this, strArrReqResp[3]);
                            LogUtils.d("BririTec", accessRrn(ActivitySwipe.this));
                        } catch (Exception e) {
                            assignRrn(ActivitySwipe.this, (String) null);
                        }

                        try {
                            setAuthCode(ActivitySwipe.this, strArrReqResp[4]);
                        } catch (Exception e) {
                            setAuthCode(ActivitySwipe.this, null);
                        }

                        try {
                            setBatchNo(ActivitySwipe.this, strArrReqResp[6]);
                            LogUtils.d("BririTec", accessBatchNo(ActivitySwipe.this));
                        } catch (Exception e) {
                            setBatchNo(ActivitySwipe.this, null);
                        }

                        try {
                            setStan(ActivitySwipe.this, strArrReqResp[7]);
                            LogUtils.d("BririTec", accessStan(ActivitySwipe.this));
                        } catch (Exception e) {
                            setStan(ActivitySwipe.this, null);
                        }

                        try {
                            setSeNumber(ActivitySwipe.this, strArrReqResp[8]);
                            LogUtils.d("SE NO :", accessSeNumber(ActivitySwipe.this));
                        } catch (Exception e) {
                            setSeNumber(ActivitySwipe.this, null);
                        }

                        LogUtils.d("BririTec", getEmvTags(ActivitySwipe.this));
                        if(!getEmvTags(ActivitySwipe.this).equalsIgnoreCase("") && !getEmvTags(ActivitySwipe.this).trim().equalsIgnoreCase("fallback") && strResp.equalsIgnoreCase("Approved or completed successfully")) {
                            try {
                                if(accessPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    LogUtils.d("Swipeit2", "Write Issuer script to ICC");
                                    Intent intent = new Intent(getApplicationContext(), PinpadActivity.class);
                                    intent.putExtra("Type", 99);
                                    intent.putExtra("bt_address", accessBluetoothAddress(ActivitySwipe.this));
                                    intent.putExtra("tags",getEmvTags(ActivitySwipe.this));
                                    intent.putExtra("OFFLINE_PROCESSING",false);
                                    intent.putExtra("issuerScript",accessIssuerScript(ActivitySwipe.this));
                                    intent.putExtra("issuerResponseCode",strArrReqResp[0]);

                                    // Request code 5 routes the write result to onActivityResult
                                    // case 5.
                                    startActivityForResult(intent, 5);
                                }else{
                                    // An inactive pinpad or any error sends a cash at POS reversal
                                    // through callCOPReversal instead.
                                    accessCallCOPReversal(ActivitySwipe.this,maskedPan,accessRrn(ActivitySwipe.this),strResp,"CashAtPOS");
                                }
                            } catch (Exception e) {
                                accessCallCOPReversal(ActivitySwipe.this,maskedPan,accessRrn(ActivitySwipe.this),strResp,"CashAtPOS");
                            }
                        }else if (strResp.equalsIgnoreCase("Approved or completed successfully")) {

                            // Approved swipe or fallback read: the result carries the reply's RRN,
                            // auth code and batch, the STAN from field 7 and the card label, and
                            // the counters advance after the result is set.
                            assignIsSuccessfulTransaction(ActivitySwipe.this, true);

                            String cardType = accessGetCardType(ActivitySwipe.this,maskedPan);
                            String authCode = strArrReqResp[4];
                            String rrn = strArrReqResp[3];
                            String batchNumber = strArrReqResp[6];

                            Intent intent = new Intent();
                            intent.putExtra("Masked_Pan", maskedPan);
                            intent.putExtra("Card_Holder_Name", cardHolderName);
                            intent.putExtra("Card_Type", cardType);
                            intent.putExtra("Auth_Code", authCode);
                            intent.putExtra("RRN", rrn);
                            intent.putExtra("Stan", accessStan(ActivitySwipe.this));
                            intent.putExtra("Batch_Number", batchNumber);

                            subTypeName = "";

                            try {
                                String[] strArrTrns;
                                String strReq;
                                strReq = accessRequestResponse(ActivitySwipe.this);
                                strArrTrns = strReq.split("\\|");

                                subType = strArrTrns[8];
                            } catch (Exception e) {
                                subType = "";
                                LogUtils.d(accessTag(ActivitySwipe.this), "" + e.getMessage());
                            }

                            for (int i = 0; i < subTypeTable.length; i++) {
                                String[] subTypeData = subTypeTable[i].split("\\|");
                                if (subType.equalsIgnoreCase(subTypeData[0])) {

                                    subTypeName = subTypeData[1];
                                }
                            }

                            intent.putExtra("Sub_Type", subType + "|" + subTypeName);

                            try {
                                LogUtils.d("Card Type", cardType);
                                LogUtils.d("Auth_Code", authCode);
                                LogUtils.d("RRN", rrn);
                                LogUtils.d("Systrace/Stan", systraceNumber);
                                LogUtils.d("Batch_number", batchNumber);
                            }catch (Exception e){
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                            LogUtils.d(accessTag(ActivitySwipe.this), strResp);
                            intent.putExtra("IS_SUCCESS", "TRUE");
                            intent.putExtra("Result", strResp);
                            setResult(RESULT_OK, intent);

                            accessIncrementStan(ActivitySwipe.this);
                            accessIncrementInvoice(ActivitySwipe.this);

                            finish();
                        } else {
                            assignIsSuccessfulTransaction(ActivitySwipe.this, false);
                            LogUtils.d(accessTag(ActivitySwipe.this), strResp);
                            Intent intent = new Intent();
                            intent.putExtra("Result", strResp);
                            setResult(RESULT_FAILED, intent);
                            finish();
                        }

                    } else {
                        // Decline: handled like SaleRequest's decline branch, ending with
                        // RESULT_FAILED and IS_SUCCESS "FALSE".
                        LogUtils.d(accessTag(ActivitySwipe.this), strResp);

                        setStrSetAuthCode(ActivitySwipe.this, strArrReqResp[4]);
                        setStrSetRrn(ActivitySwipe.this, strArrReqResp[3]);
                        setStrSetBatchNumber(ActivitySwipe.this, strArrReqResp[6]);
                        setStrSetMaskedPan(ActivitySwipe.this, maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this, cardHolderName);

                        if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                            try {
                                if(accessPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    PinpadHelper.removeCard(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                    PinpadHelper.showDenied(accessPinpadManager(ActivitySwipe.this).getPinpad());
                                    accessPinpadManager(ActivitySwipe.this).disconnect();
                                }
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("Result", strResp);
                        intent.putExtra("Masked_Pan", maskedPan);
                        intent.putExtra("Card_Holder_Name", cardHolderName);
                        intent.putExtra("Card_Type", accessGetCardType(ActivitySwipe.this,maskedPan));
                        intent.putExtra("Auth_Code", accessStrSetAuthCode(ActivitySwipe.this));
                        intent.putExtra("RRN", accessStrSetRrn(ActivitySwipe.this));
                        intent.putExtra("Batch_Number", accessStrSetBatchNumber(ActivitySwipe.this));
                        intent.putExtra("IS_SUCCESS", "FALSE");

                        subTypeName = "";

                        try {
                            String[] strArrTrns;
                            String strReq;
                            strReq = accessRequestResponse(ActivitySwipe.this);
                            strArrTrns = strReq.split("\\|");

                            subType = strArrTrns[8];
                        } catch (Exception e) {
                            subType = "";
                            LogUtils.d(accessTag(ActivitySwipe.this), "" + e.getMessage());
                        }

                        for (int i = 0; i < subTypeTable.length; i++) {

                            String[] subTypeData = subTypeTable[i].split("\\|");

                            if (subType.equalsIgnoreCase(subTypeData[0])) {

                                subTypeName = subTypeData[1];
                            }
                        }

                        intent.putExtra("Sub_Type", subType + "|" + subTypeName);

                        LogUtils.d("Failed Data",
                                "Result  :" + strResp + "\nMasked Pan  :" + maskedPan + "\nCardHolderName  :" + cardHolderName + "\nRRN  :" +
                                        accessStrSetRrn(ActivitySwipe.this) + "\nAuthCode  :" + accessStrSetAuthCode(ActivitySwipe.this) + "\nBatchNumber  :" +
                                        accessStrSetBatchNumber(ActivitySwipe.this) + "\nStan  :");
                        setResult(RESULT_FAILED, intent);
                        accessPinpadManager(ActivitySwipe.this).disconnect();
                        finish();
                    }
                }
            }catch(Exception e){
                LogUtils.d("Exception = ", "" + e.toString());
            }
        }
    }

    /**
     * Lists the account choices for selectOption; each row shows the item text in the
     * account_item_view layout.
     */
    public static class CustomAccountAdapter extends BaseAdapter {

        public String[] items;
        public Context context;

        public CustomAccountAdapter(Context context, String[] items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.length;

        }

        @Override
        public Object getItem(int position) {

            return items[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // Rows are inflated once and keep their TextView in a ViewHolder tag, so recycled rows
            // only have their text reset.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.account_item_view, parent, false);
                holder = new ViewHolder();
                holder.accountText = convertView.findViewById(R.id.txtAccount);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                holder.accountText.setText(items[position] + "");
            }catch(Exception e){
                LogUtils.d("Exception = ", "" + e.toString());
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView accountText;

            private ViewHolder() {}
        }
    }
    public int re_enterPinCntr;
    public int attemptCount;
    public String bool_ignoreApiFunctionActivity;
    public int retryCount;


    public String retryDecision;

    // Fetches the sale details for a void, or performs the void, and hands the result back to the caller.
    public class GetVoidDetails extends AsyncTask<Void,Void,Void> {
        /**
         * dialog blocks the screen while the request runs; the string fields hold the constructor
         * values by position and, for a void, are sent in that order.
         */
        public Dialog dialog;
        public String rrn,maskedPan,amount,batchNumber,authCode,cardHolder,cardType,subTypeCode,subTypeName ;
       public String stan;
        public String callFrom,extraField="";

        // The first argument is not used.
        public GetVoidDetails(String unusedArg,String rrn,String callFrom) {
            String generateSalt = "ezswype_"+NewPinpadMainActivity.whichCardOption;
            this.rrn=rrn;
            this.callFrom=callFrom;
        }

        // The first argument and the one after subTypeName are not used.
        public GetVoidDetails(String unusedArg, String rrn, String maskedPan , String amount,
                              String batchNumber, String authCode, String cardHolder, String cardType , String subTypeCode ,String subTypeName, String unusedArg2, String stan, String extraField, String callFrom) {
            String generateSalt = "ezswype_"+NewPinpadMainActivity.whichCardOption;

            this.rrn=rrn;
            this.maskedPan=maskedPan;
            this.amount=amount;
            this.batchNumber=batchNumber;
            this.authCode=authCode;
            this.cardHolder=cardHolder;
            this.cardType=cardType;
            this.subTypeCode=subTypeCode;
            this.subTypeName=subTypeName;

            this.stan=stan;
            this.callFrom=callFrom;
            this.extraField=extraField;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new Dialog(ActivitySwipe.this, R.style.DialogTheme);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layoutId);
                // Both branches return true, so every key, the back key included, is consumed
                // while the dialog shows.
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true; // This consumes the event and prevents it from reaching the Dialog
                        }
                        return true;
                    }
                });
                dialog.show();


            }catch (Exception e){
                LogUtils.d("Exception = ",""+e.toString());

            }

        }
        @SuppressLint("LongLogTag")
        @Override
        public Void doInBackground(Void... params) {

            try {

                HttpClient1 hc = new HttpClient1();

                // A "VoidTransaction" task sends the void under "doVoid"; any other caller tag
                // asks "getSaleTxn" for the sales of the value stored as rrn. Exceptions are
                // swallowed.
                if(callFrom.equalsIgnoreCase("VoidTransaction")) {
                    LogUtils.d("Void Transaction Request>>>", accessTerId(ActivitySwipe.this) +  "|"+getMid(ActivitySwipe.this) + "|" + maskedPan +"|"+ amount +"|"+ batchNumber+"|"+authCode+"|"+cardHolder+"|"+cardType+"|"+subTypeCode+"|"+subTypeName+"|"+getMPlatformType(ActivitySwipe.this)+"|"+stan+"|"+extraField);
                    setRequestResponse(ActivitySwipe.this,hc.getDataFromUrl( accessTerId(ActivitySwipe.this) + "|" + getMid(ActivitySwipe.this) + "|" + maskedPan +"|"+ amount +"|"+ batchNumber+"|"+authCode+"|"+cardHolder+"|"+cardType+"|"+subTypeCode+"|"+subTypeName+"|"+getMPlatformType(ActivitySwipe.this)+"|"+stan+"|"+extraField ,"doVoid",ActivitySwipe.this));
                    LogUtils.d("Void Transaction Response: ", "> " + accessRequestResponse(ActivitySwipe.this));
                } else {

                    LogUtils.d("GET VOID PARAMS: ", "> " + accessTerId(ActivitySwipe.this) + "|" + rrn);
                    setRequestResponse(ActivitySwipe.this,hc.getDataFromUrl(accessTerId(ActivitySwipe.this) + "|" + rrn + "|" + getMPlatformType(ActivitySwipe.this) + "|" + accessVersionName(ActivitySwipe.this), "getSaleTxn", ActivitySwipe.this));
                    LogUtils.d("GET VOID Response: ", "> " + accessRequestResponse(ActivitySwipe.this));
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try{
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtils.d(accessTag(ActivitySwipe.this), "onPostExecute() returned: " + accessRequestResponse(ActivitySwipe.this));

                // The list is shown and the loading animation hidden before the reply is examined.
                if(accessRecyclerView(ActivitySwipe.this) != null)
                    accessRecyclerView(ActivitySwipe.this).setVisibility(View.VISIBLE);


                accessGif(ActivitySwipe.this).setVisibility(View.GONE);

                LogUtils.d( " CallFrom := ",callFrom+accessRequestResponse(ActivitySwipe.this));
                // An exact "No records found" reply ends either kind of request with
                // RESULT_CANCELED, the reply as its text, and the pinpad link dropped.
                if(accessRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No records found")){
                    LogUtils.d( " CallFrom :=1 ",""+callFrom);

                    Intent returnIntent_CalcelPayment = new Intent();
                    returnIntent_CalcelPayment.putExtra("Result", accessRequestResponse(ActivitySwipe.this));
                    ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, returnIntent_CalcelPayment);
                    accessPinpadManager(ActivitySwipe.this).disconnect();

                    ActivitySwipe.this.finish();
                    return;
                }
                if(!callFrom.equalsIgnoreCase("VoidTransaction")) {
                    LogUtils.d("NO RECORDS = ", "");
                    String responseCode = "";
                    try {
                        // The list reply starts with a code before "=": "1=ABC,..." gives "1",
                        // which opens the list in fillLayout. Any other code, or a reply without
                        // "=", is returned as RESULT_CANCELED text.
                        responseCode = accessRequestResponse(ActivitySwipe.this).split("\\=")[0];
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    if (responseCode.equalsIgnoreCase("1")) {
                        accessFillLayout(ActivitySwipe.this,accessRequestResponse(ActivitySwipe.this), rrn);
                    } else {
                        LogUtils.d("NO RECORDS1 = ", "");

                        Intent returnIntent_CalcelPayment = new Intent();
                        returnIntent_CalcelPayment.putExtra("Result", accessRequestResponse(ActivitySwipe.this));
                        ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, returnIntent_CalcelPayment);
                        accessPinpadManager(ActivitySwipe.this).disconnect();
                        ActivitySwipe.this.finish();

                    }
                }else{
                    LogUtils.d("VoidTransaction = ", "VoidTransaction");

                    // A first field of "00" means the void succeeded. Fields: 1 time, 2 date, 3
                    // RRN, 4 auth code, 6 batch, 7 STAN, 8 sub type, 9 a second RRN. Any other
                    // first field is returned as text with RESULT_CANCELED.
                    if(accessRequestResponse(ActivitySwipe.this).split("\\|")[0].equalsIgnoreCase("00")) {

                        String npciRRN="";
                        ActivitySwipe.this.subTypeName="";
                        try {
                                subType=accessRequestResponse(ActivitySwipe.this).split("\\|")[8];
                        } catch (Exception e) {
                            subType="";
                            LogUtils.d(accessTag(ActivitySwipe.this),""+e.getMessage());
                        }
                        // Same last-match table lookup as the sale paths; the name is kept on the
                        // activity's subTypeName field.
                        for (int i = 0; i < subTypeTable.length; i++) {
                            String tableParam[] = subTypeTable[i].split("\\|");
                            if (subType.equalsIgnoreCase(tableParam[0])) {
                                ActivitySwipe.this.subTypeName = tableParam[1];
                                LogUtils.d("Subtype : ", subType+"|"+ActivitySwipe.this.subTypeName);
                            }
                            LogUtils.d("Subtype : ", tableParam[0]+"|"+tableParam[1]);
                        }
                        try {
                            npciRRN=accessRequestResponse(ActivitySwipe.this).split("\\|")[9];
                            LogUtils.d( "NPCIRRN = ",""+accessRequestResponse(ActivitySwipe.this).split("\\|")[9]);
                        } catch (Exception e) {
                            npciRRN="";
                            e.printStackTrace();
                        }
                            // Only a field-9 value longer than 3 characters replaces the
                            // activity's rrn field.
                            if(npciRRN.length()>3) {
                                assignRrn(ActivitySwipe.this,npciRRN);
                            }
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Result", "Approved or completed successfully");
                            // These indexes are read without a guard, so a successful reply with
                            // fewer than eight fields throws to the outer catch, which only logs
                            // and leaves the activity open.
                            returnIntent.putExtra("time", accessRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                            returnIntent.putExtra("date", accessRequestResponse(ActivitySwipe.this).split("\\|")[2]);
                            returnIntent.putExtra("RRN", accessRequestResponse(ActivitySwipe.this).split("\\|")[3]);
                            returnIntent.putExtra("Auth_Code", accessRequestResponse(ActivitySwipe.this).split("\\|")[4]);
                            returnIntent.putExtra("Masked_Pan", maskedPan);
                            returnIntent.putExtra("Batch_Number", accessRequestResponse(ActivitySwipe.this).split("\\|")[6]);
                            // Amount is the unformatted row amount saved by showConfirmDialog, the
                            // card label comes from ClsgetCardType on the masked PAN, and the EMV
                            // extras are those of the void card read.
                            returnIntent.putExtra("Amount", accessAmountWithoutFormatted(ActivitySwipe.this));
                            returnIntent.putExtra("Card_Holder_Name", cardHolderName);
                            returnIntent.putExtra("Card_Type", accessClsgetCardType(ActivitySwipe.this, maskedPan));
                            returnIntent.putExtra("Sub_Type", subType+"|"+ActivitySwipe.this.subTypeName);
                            LogUtils.d("Subtype : ", subType+"|"+ActivitySwipe.this.subTypeName);
                            returnIntent.putExtra("Stan", accessRequestResponse(ActivitySwipe.this).split("\\|")[7]);
                            returnIntent.putExtra("IS_SUCCESS", "TRUE");
                            returnIntent.putExtra("emv_tags", getEmvTags(ActivitySwipe.this));
                            returnIntent.putExtra("emv_AID", accessEmvAID(ActivitySwipe.this));
                            returnIntent.putExtra("emv_TSI", accessEmvTSI(ActivitySwipe.this));
                            returnIntent.putExtra("emv_TVR", getEmvTvr(ActivitySwipe.this));
                            returnIntent.putExtra("emv_APPLName", getEmvAPPLName(ActivitySwipe.this));
                            returnIntent.putExtra("emvTc", getEmvTc(ActivitySwipe.this));

                            LogUtils.d("Activityswipe:cardHolderName:", getCardHolderName(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvTags:", accessEmvTags(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvAID:", accessEmvAID(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emv_TSI:", accessEmvTSI(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvTVR:", getEmvTvr(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvAPPLName:", getEmvAPPLName(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvTc:", getEmvTc(ActivitySwipe.this));
                            ActivitySwipe.this.setResult(RESULT_OK, returnIntent);
                            ActivitySwipe.this.finish();

                        } else {
                            // Any first field other than "00" returns the raw reply as the text,
                            // drops the pinpad link and ends with RESULT_CANCELED.
                            LogUtils.d(accessTag(ActivitySwipe.this), "onPostExecute() RESULT_CANCELED: " + accessRequestResponse(ActivitySwipe.this));
                        Intent returnIntent_CalcelPayment = new Intent();
                        returnIntent_CalcelPayment.putExtra("Result", accessRequestResponse(ActivitySwipe.this));
                        ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, returnIntent_CalcelPayment);
                        accessPinpadManager(ActivitySwipe.this).disconnect();
                        ActivitySwipe.this.finish();
                    }
                }
            }catch(Exception e){
                LogUtils.d("Exception = ",""+e.toString());
            }

        }


    }
}
