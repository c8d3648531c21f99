package com.drabedex.mpos_integration;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import com.drabedex.mpos_integration.baseActivity.MainActivity;
import com.drabedex.mpos_integration.models.LogUtils;
import com.mirivo.pinpad.DeviceInfo;
import com.mirivo.pinpad.Pinpad;

import functions.HttpClient1;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;
import briritec.PinpadManager;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;
import briritec.reader.connectivity.AbstractConnector;
import briritec.reader.connectivity.BluetoothSppConnector;

import velneza.functions.BasicFunctions;
import velneza.functions.Card;
import velneza.functions.SaveUtils;

/**
 * Reads the service type from the starting intent, then runs a pinpad transaction or a server
 * request. The outcome goes back to the caller through setResult with a "Result" extra.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse{
    public Card card;
    public String MID;
    public SimpleDateFormat datetime;
    public SimpleDateFormat datetime1;
    public  DecimalFormat df;
    public boolean isActive = false;
    public String TAG = "ActivitySwipe";

    public String[] subTypeTable;

    public String terId ;
    public String terminalId;
    public String merchant_id;
    public String transactionType;
    public String mPlatformType;
    public String mPlatformType1;
    public Intent intent;

    public String stan ;
    public int layoutId,blueConnectLayout,cardSwipeLayout,enterPinLayout;
    public CustomDialog progressDialog;

    public PinpadManager mPinpadManager;

    public static Pinpad mPinpad;

    public SharedPreferences preference;

    public String bluetoothAddress;
    public String version_name;
    public boolean isAppUpdated;
    public boolean isFirmwareUpdated;

    @Override
    public void onDestroy() {
        // The pinpad held by PinpadManager is released whenever this activity is destroyed.
        super.onDestroy();
        PinpadManager.release();
        LogUtils.d("ActivitySwipe","OnDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("ActivitySwipe = ", "onResume");
        // isActive is set here and cleared in onStop.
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

    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
        LogUtils.d("ActivtySwipe = ", "onBackPressed");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Result","Void Unsuccessful");
        // Back always ends with RESULT_CANCELED and "Void Unsuccessful", whatever the service
        // type.
        setResult(RESULT_CANCELED,resultIntent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_swipe);

        mPinpadManager = PinpadManager.getInstance(this);
        preference  = PreferenceManager.getDefaultSharedPreferences(this);

        // For example, 15 March at 14:25:30 formats as "0315" and "142530".
        datetime = new SimpleDateFormat("MMdd", Locale.getDefault());
        datetime1 = new SimpleDateFormat("HHmmss", Locale.getDefault());

        subTypeTable = getResources().getStringArray(R.array.cardtype);

        // This activity registers itself as the static listener for sale, cash and void responses
        // from PinpadActivity.
        PinpadActivity.setListener(this);
        PinpadActivity.setVoidListener(this);

        stan = "";

        card = new Card();

        initList();
        try {
            // Disables the MainActivity component without killing the app. A failure is only
            // logged, so the transaction flow continues.
            getPackageManager().setComponentEnabledSetting(new ComponentName(this,MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        }catch (Exception e){
            LogUtils.d("Exception = ", "" + e.toString());
        }

        // At least two and at most eight fraction digits, with no forced integer digit. 12.5 gives
        // "12.50", 0.5 gives ".50", and 1.123456789 gives "1.12345679" under the default half-even
        // rounding.
        df = new DecimalFormat("#.00");
        df.setMaximumFractionDigits(8);

        try {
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
            mPlatformType +=intent.getStringExtra("platform_type");
            mPlatformType1 = intent.getStringExtra("platform_type");
        }catch (Exception e){
            LogUtils.d("Exception = ", "" + e.toString());
            mPlatformType +="NA";
            mPlatformType1 = "NA";
        }

        merchant_id = intent.getStringExtra("merchantId");
        terminalId = intent.getStringExtra("terminalId");
        // Callers may pass their own layout ids for the processing, connection, swipe and PIN
        // screens; the bundled layouts are the defaults.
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

        isAppUpdated = SaveUtils.getBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_VERSION_UPDATED);
        isFirmwareUpdated = SaveUtils.getBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.IS_DEVICE_FW_VERSION_UPDATED);

        // Dispatch on serviceType. "VoidTransaction" and "sale" must match case exactly; the other
        // types ignore case.
        try {
            if (transactionType.equals("VoidTransaction")||(transactionType.equals("sale"))) {
                new ConnectToDevice().execute();
            }else if (transactionType.equalsIgnoreCase("cashAtPos")) {
                new ConnectToDevice().execute();
            }
           else if (transactionType.equalsIgnoreCase("ClearReversal")) {
                try {
                    // Saving null under each key clears all four stored reversal entries.
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_DATA", null);
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL", null);
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_CASH_AT_POS", null);
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_COP", null);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result",getResources().getString(R.string.reversal_cleared));
                    // Result code 4 is returned whether clearing succeeded or not; only the
                    // message string differs.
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
                    // Result code 2 is shared by every no-internet exit in this method and by the
                    // server error answers in settlementRequest. The pinpad link is dropped before
                    // finishing.
                    setResult(2, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }

            }

            else if (transactionType.equalsIgnoreCase("TransactionSummary")) {


                MID = intent.getStringExtra("merchantId");
                terId = intent.getStringExtra("terminalId");


                if (BasicFunctions.isInternetAvailable(this)) {
                    new TransactionSummaryRequest(terId, MID, "mpos_integ_", getResources().getString(R.string.version)).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");

                    setResult(2, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }
            } else if (transactionType.equalsIgnoreCase("anyReceipt")) {
                String invoice = "";
                terId = intent.getStringExtra("terminalId");
                try {
                    invoice = intent.getStringExtra("invoiceno");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // anyReceipt sends the same request as LastTransaction; both pass the invoice
                // number from the intent.
                if (BasicFunctions.isInternetAvailable(this)) {
                    new GetLastTransactionDetails(terId, "mpos_integ_", getResources().getString(R.string.version), invoice).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");
                    setResult(2, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }

            }
            else if (transactionType.equalsIgnoreCase("settlement")) {

                terId = intent.getStringExtra("terminalId");

                if (BasicFunctions.isInternetAvailable(this)) {
                    new settlementRequest(terId, "mpos_integ_", getResources().getString(R.string.version)).execute();
                } else {
                    LogUtils.d(TAG, "No Internet Connection");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Internet Connection");
                    setResult(2, resultIntent);
                    mPinpadManager.disconnect();
                    finish();
                }

            }
        } catch (Exception e) {
            LogUtils.d("Exception = ", "" + e.toString());
        }
    }

    /**
     * Reads the pinpad identification and checks its application version against the model given
     * by the loader name.
     */
    public void updatePinpadAPPVersion(){
        log("*** Start Pinpad APP Version update ***",true);
        runAsync(new PinpadRunnable() {
            @Override
            public void run(final Pinpad pinpad, final CustomDialog dialog) throws IOException {
                DeviceInfo deviceInfo = null;
                try {
                    // A failed identification leaves deviceInfo null, which is reported as "Device
                    // not connected".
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
                    // Only these two loader names lead to a version check. Any other name,
                    // including the empty one after a read error, ends without a response.
                    if (deviceName.equalsIgnoreCase("LD BLUPAD500")) {
                        // handleUpdateStateResponse works with the dialog, so it is posted to the
                        // UI thread from this worker.
                        ActivitySwipe.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleUpdateStateResponse(ActivitySwipe.this, 0, checkForBP500State(ActivitySwipe.this, deviceVersion), dialog);
                            }
                        });
                    } else if (deviceName.equalsIgnoreCase("LD BLUPAD")) {
                        ActivitySwipe.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleUpdateStateResponse(ActivitySwipe.this, 0, checkForBP50State(ActivitySwipe.this, deviceVersion), dialog);
                            }
                        });
                    }
                } else {
                    setResultFor(ActivitySwipe.this, "Device not connected");
                }
            }
        },getString(R.string.msg_checking_app_version));
    }
    public enum PINPADSTATE{
        UPDATING,
        FAILED,
        NOT_REQUIRED
    }

    /**
     * Work run by runAsync with the pinpad and the progress dialog it shows; it may throw
     * IOException.
     */
    public interface PinpadRunnable {
        public void run(Pinpad pinpad, CustomDialog dialog) throws IOException;
    }

    /**
     * Connects to the bonded device whose address matches the stored Bluetooth address, then
     * continues with the update check or the transaction.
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
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
                    LogUtils.d("blue ttooth","Init"+getBluetoothAddress(ActivitySwipe.this));
                    // Only bonded devices are searched, and the address must match exactly as a
                    // string, case included.
                    for (BluetoothDevice device : devices) {
                        if (device.getAddress().equals(getBluetoothAddress(ActivitySwipe.this))) {
                            connector = new BluetoothSppConnector(ActivitySwipe.this, bluetoothAdapter, device);
                        }
                    }
                }
                if (connector != null) {
                    try {
                        // connect has to succeed before init, so the manager is built on an open
                        // link. A failure here returns 0, and the activity then finishes with
                        // RESULT_CANCELED.
                        connector.connect();
                        PinpadManager.init(connector);
                        // mPinpad is static and is read by updatePinpadAPPVersion. It is taken
                        // from the manager only after init has received the connected connector.
                        mPinpad = PinpadManager.pinpad();
                        LogUtils.d("onPostExecute","Init");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ActivitySwipe ","Exception = "+e.getMessage());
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
            // -1 is returned whenever no exception occurred. That includes Bluetooth being off or
            // no bonded device matching the address, and onPostExecute treats -1 as connected.
            return -1;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The connecting dialog cannot be cancelled and is dismissed in onPostExecute whatever
            // the result.
            setMyPdBar(ActivitySwipe.this , new CustomDialog(ActivitySwipe.this , R.layout.layout_custom_dialog));
            getMyPdBar(ActivitySwipe.this).setImage(R.drawable.progress_bt_connection);
            getMyPdBar(ActivitySwipe.this).setMessage("Connecting Pinpad...");
            getMyPdBar(ActivitySwipe.this).show();
            getMyPdBar(ActivitySwipe.this).setCancelable(false);
            getMyPdBar(ActivitySwipe.this).startAnimation();
            LogUtils.d("onPreExecute","Init");
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.e("onPostExecute", "Result:"+result);
            Log.e("ActivitySwipe ","onPostExecute");


            getMyPdBar(ActivitySwipe.this).dismiss();

            if (result == -1) {
                // Transactions start directly only when both the app and firmware flags are set;
                // otherwise initPinpadFor runs first.
                if (isAppUpdated(ActivitySwipe.this) && isFirmwareUpdated(ActivitySwipe.this)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    startIntegTransactionsFor(ActivitySwipe.this);
                } else {
                    initPinpadFor(ActivitySwipe.this);
                }
            }
            else{
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Result","Bluetooth Connection Failed, Application not updated");
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }

        }
    }

    /**
     * Sends a settlement request for one terminal and finishes the activity with the server
     * answer.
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
            // The request is the terminal id, platform type and app version joined by '|'. The
            // response is stored through setRequestResponse so onPostExecute can read it on the UI
            // thread.
            ActivitySwipe.setRequestResponse(ActivitySwipe.this,httpClient1.getDataFromUrl(terminalId+"|"+getMPlatformType(ActivitySwipe.this)+"|" +appVersion,"doSettlement", ActivitySwipe.this));
            LogUtils.d("doSettlement Response: ", "> " + getRequestResponse(ActivitySwipe.this));

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            try {
                if (getRequestResponse(ActivitySwipe.this)!= null) {
                    // These two server texts are matched ignoring case and passed back unchanged
                    // with code 2.
                    if (getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "No Response From Server");
                        setResult(2, resultIntent);
                    }
                    else if(getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("Unable to find terminal in database.")){
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "Unable to find terminal in database.");
                        setResult(2, resultIntent);
                    }
                    else {
                        Log.e("response = ",""+getRequestResponse(ActivitySwipe.this));
                        String responsecode = "";
                        try {
                            // A response with no '|' throws on index [1] before index [0] is read,
                            // so responsecode stays empty and the failure message is used. "00"
                            // alone reports failure, while "00|Settled" reports success.
                            Log.e("responsecode = ",""+getRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                            responsecode = getRequestResponse(ActivitySwipe.this).split("\\|")[0];
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        String message ="failed to settle transactions";
                        if ( responsecode.equalsIgnoreCase("00"))
                            message = "Settlement Succesfully";

                        resultIntent = new Intent();
                        // The caller gets the whole server response with the message appended. For
                        // example, "00|Settled" becomes "00|Settled|Settlement Succesfully".
                        // RESULT_OK is set whatever the response code is.
                        resultIntent.putExtra("Result", getRequestResponse(ActivitySwipe.this)+"|"+message);
                        LogUtils.d(getLogTag(ActivitySwipe.this), getRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    }
                }
                else {
                    // A null response is reported as "No Records found !" with code 2, the same as
                    // any exception while handling the answer.
                    resultIntent = new Intent();
                    resultIntent.putExtra("Result","No Records found !");
                    setResult(2,resultIntent);

                }
                finish();
            } catch (Exception e) {
                resultIntent = new Intent();
                resultIntent.putExtra("Result","No Records found !");
                setResult(2,resultIntent);
                finish();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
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

}
