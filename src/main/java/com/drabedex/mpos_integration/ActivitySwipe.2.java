package com.drabedex.mpos_integration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.mpos_integration.adapters.VoidTransactionAdapter;
import com.drabedex.mpos_integration.models.LogUtils;
import com.drabedex.mpos_integration.models.VoidObject;
import com.mirivo.barcode.Barcode;
import com.mirivo.pinpad.DeviceInfo;
import com.mirivo.pinpad.Pinpad;
import com.mirivo.pinpad.PinpadException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;

import briritec.NewPinpadMainActivity;
import briritec.PinpadManager;
import briritec.asynctask.EMVResponseData;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;
import briritec.utils.PinpadHelper;

import pl.droidsonroids.gif.GifImageView;

import velneza.functions.BasicFunctions;
import velneza.functions.Card;
import velneza.functions.CardType;
import velneza.functions.SaveUtils;

/**
 * Lists past transactions for voiding, initialises the pinpad and pushes firmware updates. The
 * static helpers below give other classes read and write access to per-transaction fields.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse {

    public interface PinpadRunnable {
        void run(Pinpad pinpad, CustomDialog progressDialog) throws IOException;
    }

    /**
     * Static, so every instance of this activity shares the same pinpad.
     */
    public static Pinpad mPinpad;
    public String MID;
    public String terminalId;
    public String auth_code;
    public Card card;
    public String cardHolderName;
    public String emvTags;
    public String stan;
    public GifImageView gif;
    public String transactionType;
    public CustomDialog progressDialog;
    public String ksn;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    public String masked_pan;
    public String merchant_id;
    public SharedPreferences preference;
    public String request_response;
    public ArrayList<VoidObject> results;
    public String selectedOption;
    public String strOfflineFalied;
    public String strWhatHappn;
    public String str_set_auth_code;
    public String str_set_batch_number;
    public String str_set_card_holder_name;
    public String str_set_card_type;
    public String str_set_masked_pan;
    public String str_set_rrn;
    public String track_data;
    public String emvTVR = "";
    public String emvAPPLName = "";
    public String emvTc = "";
    public String TAG = "ActivitySwipe";
    public String date;
    public String time;
    public String rrn;
    public String issuerScript;
    public int selectedPosition;
    public int transactionMode;
    public String[] subTypeTable;
    public String subType;
    public String subTypeName;
    public String mPlatformType;

    private void fillLayout(String s, String cardTypeName) {
        LogUtils.d("ActivitySwipe = ", "fillLayout");
        String str = "";
        // An empty result or "NoRecordsFound" closes the screen instead of showing an empty list.
        if (s.equals(str) || s.equalsIgnoreCase("NoRecordsFound")) {
            finish();
            return;
        }
        LogUtils.d(this.TAG, "result:" + s);
        // Records are separated by "|" and fields by ",". Field 0 is the RRN, with an optional
        // "1=" prefix removed. Fields 1 to 5 are auth code, date, time, amount and tip, and field
        // 9 is the NPCI RRN.
        String[] split = s.split("\\|");
        this.results = new ArrayList<>();
        String rrnValue = str;
        String authCode = str;
        String dateValue = str;
        String timeValue = str;
        String amount = str;
        String tip = str;
        // authCode, date, time, amount and tip are declared outside the loop, so a record missing
        // one of these fields reuses the value from the record before it. npciRrn is reset to ""
        // for each record.
        for (int i = 0; i < split.length; i++) {
            String[] split2 = split[i].split(",");
            try {
                if (split2[0].contains("1=")) {
                    rrnValue = split2[0].substring(2);
                } else {
                    rrnValue = split2[0];
                }
            } catch (Exception unused) {
            }
            String npciRrn;
            try {
                LogUtils.d("NPCIRRN = ", "" + split2[9]);
                npciRrn = split2[9];
            } catch (Exception e) {
                e.printStackTrace();
                npciRrn = "";
            }
            try {
                authCode = split2[1];
            } catch (Exception unused2) {
            }
            try {
                dateValue = split2[2];
            } catch (Exception unused3) {
            }
            try {
                timeValue = split2[3];
            } catch (Exception unused4) {
            }
            try {
                // Leading zeros are stripped but a lone "0" is kept by the (?!$) lookahead, then
                // the value is read as minor units and divided by 100: "000001250" becomes "1250",
                // then 12.5f, then "12.5" before formatting. An all-zero field gives 0.0. A field
                // that does not parse keeps the previous record's amount.
                amount = BasicFunctions.formatAmountAsDecimal(Float.toString(Float.parseFloat(split2[4].replaceFirst("^0+(?!$)", "")) / 100.0f));
            } catch (Exception unused5) {
            }
            try {
                tip = split2[5];
            } catch (Exception unused6) {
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
        this.mAdapter = new VoidTransactionAdapter(this.results, cardTypeName, this.cardHolderName);
        this.mRecyclerView.setAdapter(this.mAdapter);
        ((VoidTransactionAdapter) this.mAdapter).setOnItemClickListener(new VoidTransactionAdapter.MyClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                // The card option is recorded with an "mPOS_" prefix before confirmation is asked
                // for the tapped position i.
                ActivitySwipe.setCardTranType("mPOS_" + NewPinpadMainActivity.whichCardOption);
                ActivitySwipe.showConfirmDialogFor(ActivitySwipe.this, i);
            }
        });
    }

    /**
     * responseData must hold at least one entry, because its first masked PAN goes into the
     * reversal.
     */
    private void funcHandleNoResponseFromServer(ArrayList<EMVResponseData> responseData) {

        // For a chip card the card is removed and a denial shown first. Pinpad errors are
        // swallowed so the reversal below is still attempted.
        if (PinpadActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
            try {
                if (PinpadManager.getPinpad() != null && PinpadManager.getPinpad().isActive()) {
                    PinpadHelper.removeCard(PinpadManager.getPinpad());
                    PinpadHelper.showDenied(PinpadManager.getPinpad());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (BasicFunctions.isInternetAvailable(this)) {
            // From Honeycomb on, execute() runs tasks one at a time on a shared serial executor.
            // The thread pool lets the reversal run alongside any other AsyncTask.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
     * Like the other static setters here, this returns the value it stores so the call can be used
     * inside an expression.
     */
    public static String setRequestResponse(ActivitySwipe activity, String s) {
        activity.request_response = s;
        return s;
    }

    /**
     * s must have at least 6 characters, because the card type is looked up from its first 6
     * digits. Any type not matched below, including an unrecognised one, is reported as "MAESTRO".
     */
    private String getCardType(String s) {
        this.card.setCardType(getApplicationContext(), s.substring(0, 6));
        CardType cardType = this.card.getCardType();
        CardType cardType2 = CardType.VISADB;
        return (cardType == cardType2 || this.card.getCardType() == CardType.VISACR) ? "VISA" : (this.card.getCardType() == CardType.MASTERCARDDB || this.card.getCardType() == CardType.MASTERCARDCR || this.card.getCardType() == CardType.MASTERCARD) ? "MASTER" : (this.card.getCardType() == CardType.RUPAY || this.card.getCardType() == CardType.RUPAYCR || this.card.getCardType() == CardType.RUPAYDB) ? "RUPAY" : this.card.getCardType() == CardType.AMEX ? "AMEX" : this.card.getCardType() == CardType.JCB ? "JCB" : "MAESTRO";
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
     * The stored value must be numeric or parseInt throws. It is incremented and zero-padded to 6
     * digits, so "000041" becomes "000042", and a missing key gives "000001".
     */
    private void incrementInvoice() {
        String strConverted = String.valueOf(Integer.parseInt(preference.getString("Invoice", "0")) + 1);
        strConverted = BasicFunctions.PaddString(strConverted, "0", 6, true);
        LogUtils.d("Swipeit2", "Invoice: " + strConverted);
        SharedPreferences.Editor editor = preference.edit();
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next increment reads the new value.
        editor.putString("Invoice", strConverted);
        editor.apply();
    }

    /**
     * Same rule as incrementInvoice, applied to the "Systrace" counter.
     */
    private void incrementStan() {
        String strConverted = String.valueOf(Integer.parseInt(preference.getString("Systrace", "0")) + 1);
        strConverted = BasicFunctions.PaddString(strConverted, "0", 6, true);
        LogUtils.d("Swipeit2", "Systrace: " + strConverted);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("Systrace", strConverted);
        editor.apply();
    }

    private void initList() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rvTransactions);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        gif = (GifImageView) findViewById(R.id.gif);
    }

    /**
     * Runs on a worker thread behind a progress dialog. The pinpad clock is set from the phone,
     * and the UI is updated only through runOnUiThread.
     */
    private void initPinpad() {
        log("*** Init Pinpad ***", true);
        Pinpad.setDebug(true);
        runAsync(new PinpadRunnable() {
            @Override
            public void run(final Pinpad pinpad, CustomDialog customDialog) throws IOException {
                ActivitySwipe.logMessage(ActivitySwipe.this, "Get device information");
                DeviceInfo identification = pinpad.getIdentification();
                ActivitySwipe.logMessage(ActivitySwipe.this, "  Serial number: " + identification.getDeviceSerialNumber());
                ActivitySwipe.logMessage(ActivitySwipe.this, "  Firmware name: " + identification.getFirmwareName());
                ActivitySwipe.logMessage(ActivitySwipe.this, "  Application name: " + identification.getApplicationName());
                ActivitySwipe.logMessage(ActivitySwipe.this, "  Application version: " + identification.getApplicationVersion());
                ActivitySwipe.logMessage(ActivitySwipe.this, "Init display");
                PinpadManager.initScreen(pinpad);
                ActivitySwipe.logMessage(ActivitySwipe.this, "Set time");
                pinpad.sysSetDate(Calendar.getInstance());
                ActivitySwipe.logMessage(ActivitySwipe.this, "Enable events");
                pinpad.sysEnableEvents(32);
                pinpad.setBarcodeListener(new Pinpad.BarcodeListener() {
                    @Override
                    public void onBarcodeRead() {
                        Barcode barGetBarcodeData;
                        try {
                            barGetBarcodeData = pinpad.barGetBarcodeData();
                        } catch (IOException e) {
                            // A failed barcode read is dropped without further notice.
                            e.printStackTrace();
                            return;
                        }
                        String typeString = barGetBarcodeData.getTypeString();
                        String dataString = barGetBarcodeData.getDataString();
                        ActivitySwipe.logMessage(ActivitySwipe.this, "  Barcode: (" + typeString + ") " + dataString);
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

    private void log(String str) {
        LogUtils.e("BririTec", str);
    }

    /**
     * The debug flag is ignored; the message is always logged at debug level.
     */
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
     * Returns false if the asset cannot be read or the pinpad call fails. Returns true once the
     * update and restart have been sent, and the activity result and finish follow later on the UI
     * thread.
     */
    private boolean readFile(String s, String name, final int updateType) {
        InputStream inputStream;
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            inputStream = assetManager.open(s);
        } catch (IOException e) {
            e.printStackTrace();
            // A null stream makes BufferedInputStream.available() throw IOException, so a missing
            // asset ends in the catch below with false.
            inputStream = null;
        }
        byte[] bArr;
        try {
            InputStream bufferedInputStream = new BufferedInputStream(inputStream);
            bArr = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(bArr);
            bufferedInputStream.close();
            Log.d("MainMenu", "*** update firmware/Application ***");
            Pinpad.setDebug(true);
        } catch (IOException e3) {
            e3.printStackTrace();
            return false;
        }
        try {
            PinpadManager.showUpdate(mPinpad);
            mPinpad.sysUpdateFirmware(bArr);
            mPinpad.sysRestart();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only updateType 1 or 2 records a flag; any other value still reports success
                    // and finishes.
                    if (updateType == 1) {
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_VERSION_UPDATED, true);
                    } else if (updateType == 2) {
                        SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_FW_VERSION_UPDATED, true);
                    }
                    ActivitySwipe.setResultFor(ActivitySwipe.this, ActivitySwipe.this.getString(R.string.msg_update_success));
                    ActivitySwipe.this.finish();
                }
            });
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Releases the pinpad before leaving. The result code is 0, which equals RESULT_CANCELED, so
     * callers must read the "Result" extra instead of the code.
     */
    private void returnResult(String s) {
        PinpadManager.release();
        Intent intent = new Intent();
        intent.putExtra("Result", s);
        setResult(0, intent);
        finish();
    }

    // Shows the progress dialog (when a message is given) and runs the task on a worker thread
    private void runAsync(final PinpadRunnable runnable, final String str) {
        if (str != null) {
            // One dialog instance is reused across calls. It cannot be cancelled, so the user
            // waits until the worker finishes.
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
                    // The static mPinpad is preferred; the manager's pinpad is used only when it
                    // is null.
                    Pinpad pinpad = PinpadManager.pinpad();
                    try {
                        if (mPinpad != null) {
                            runnable.run(mPinpad, progressDialog);
                            pinpad = mPinpad;
                        } else {
                            Log.e(ActivitySwipe.getTag(ActivitySwipe.this), "mPinpad is null");
                            runnable.run(pinpad, progressDialog);
                        }
                        // The pinpad screen is reset only when the task completes without
                        // throwing.
                        PinpadManager.initScreen(pinpad);
                    } catch (PinpadException e2) {
                        e2.printStackTrace();
                        StringWriter sw = new StringWriter();
                        e2.printStackTrace(new PrintWriter(sw));
                        sw.toString();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } finally {
                    // The dialog is dismissed whatever the outcome. This includes calls with a
                    // null message, where a dialog left from an earlier call is closed.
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

}
