package com.drabedex.mpos_integration;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import com.drabedex.mpos_integration.models.LogUtils;
import com.mirivo.pinpad.DeviceInfo;
import com.mirivo.pinpad.Pinpad;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import briritec.PinpadManager;
import briritec.asynctask.EMVResponseData;
import briritec.asynctask.EnumSaleRepsonse;
import briritec.asynctask.EnumVoidResponse;
import briritec.asynctask.SaleResponseData;
import briritec.asynctask.VoidResponseData;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;

import velneza.functions.BasicFunctions;
import velneza.functions.SaveUtils;

/**
 * Receives sale and void outcomes from the pinpad flow and passes each back to the caller through
 * setResult before finishing.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse {

    public String TAG = ActivitySwipe.class.getSimpleName();
    public String Systrace = "000001";
    public String batch_no, subTypeName, merchant_id, terminalId, SE_Number, card_holder_name, stan, date,card_type,subType;
    public int layoutId, blueConnectLayout;

    public String TimeDate,TimeDate1;

    public Intent intent;
    public String amount;
    public String tip;
    public static Pinpad mPinpad;
    public PinpadManager mPinpadManager;
    public String pin_block,strReversalReason,strOfflineFalied,request_response;
    // Entries of the form "<card sub type code>|<sub type name>"
    public String[] subTypeTable;

    public String strDate, strTime;

    /**
     * These static accessors take the instance explicitly. Each setter returns the value it was
     * given, so it can be used inline.
     */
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
                result.putExtra("Result", "Successful");
                // -1 is Activity.RESULT_OK, while an empty tblRsp returns custom code 2, which the
                // caller has to recognise.
                setResult(-1, result);
            } else {
                Intent result = new Intent();
                result.putExtra("Result", "No Records found !");
                setResult(2, result);
            }
            finish();
        } catch (Exception ex) {
            LogUtils.d("Exception = ", "" + ex.toString());
        }
    }

    private void updatePinpadFirmware() {
        log("*** Start Pinpad APP Version update ***", true);
        runAsync(new PinpadRunnable() {
            @Override
            public void run(Pinpad pinpad, final CustomDialog myPd_bar) {
                String firmwareVersion = "";
                DeviceInfo identification;
                try {
                    identification = ActivitySwipe.mPinpad.getIdentification();
                } catch (IOException e) {
                    e.printStackTrace();
                    identification = null;
                }
                String loaderName;
                try {
                    // If getIdentification threw, identification is null and this call throws.
                    // loaderName becomes "", so neither update branch runs.
                    loaderName = identification.getLoaderName();
                } catch (Exception e) {
                    e.printStackTrace();
                    loaderName = "";
                }
                try {
                    firmwareVersion = identification.getFirmwareVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String version = firmwareVersion;
                // equalsIgnoreCase needs a full match, so "LD BLUPAD500" never reaches the "LD
                // BLUPAD" branch. Any other loader name does nothing.
                if (loaderName.equalsIgnoreCase("LD BLUPAD500")) {
                    // The state handler is posted to the UI thread, not called from this runnable.
                    ActivitySwipe.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivitySwipe swipe = ActivitySwipe.this;
                            ActivitySwipe.handleUpdateStateResponse(swipe, 1,
                                    ActivitySwipe.checkForBP500FirmWareState(swipe, version), myPd_bar);
                        }
                    });
                } else if (loaderName.equalsIgnoreCase("LD BLUPAD")) {
                    ActivitySwipe.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivitySwipe swipe = ActivitySwipe.this;
                            ActivitySwipe.handleUpdateStateResponse(swipe, 1,
                                    ActivitySwipe.checkForBP50FirmWareState(swipe, version), myPd_bar);
                        }
                    });
                }
            }
        }, getString(R.string.msg_checking_pinpad_firmware));
    }

    // Compares dotted version strings; returns -1, 0 or 1
    public static int versionCompare(String version1, String version2) {
        // Each part is compared as an integer, so "1.2.10" vs "1.2.9" gives 1, where a string
        // compare would give -1. A non-numeric part at the first difference throws
        // NumberFormatException.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int i = 0;
        while (i < parts1.length && i < parts2.length && parts1[i].equals(parts2[i])) {
            i++;
        }
        if (i < parts1.length && i < parts2.length) {
            return Integer.signum(Integer.valueOf(parts1[i]).compareTo(Integer.valueOf(parts2[i])));
        }
        // Here all shared parts are equal, so the longer string is the greater one: "1.2" vs
        // "1.2.0" gives -1, and equal strings give 0.
        return Integer.signum(parts1.length - parts2.length);
    }

    @Override
    public void funVoidDetailCallBack(EnumVoidResponse pResponse, ArrayList<VoidResponseData> voidResponseData, ArrayList<EMVResponseData> emvResponseData) {
        // Void outcomes other than these two leave the activity open with no result.
        switch (pResponse) {
            case FAILED:
                // The first element must exist when the outcome is FAILED.
                returnResult(voidResponseData.get(0).getReq_response());
                break;

            case BLUETOOTH_FAILED:
                returnResult(getString(R.string.msg_failed_to_connect_to_pinpad));
                break;

        }
    }

    public void migrateAfterWritingIssuerScript(ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData) {
        LogUtils.d("ActivitySwip", "funcMigrateAfterWritingIssuerScript: ");
        // The "Failed" marker is consumed here: it is reset to null so that it fails only one
        // callback. This path returns without advancing stan or invoice.
        if (strOfflineFalied != null && strOfflineFalied.equalsIgnoreCase("Failed")) {
            LogUtils.d("ActivitySwip", "strOfflineFalied: ");
            strOfflineFalied = null;
            handleOtherResponse("Transaction Failed");

        } else {
            if (emvResponseData.get(0).isIssuerScriptWrite()) {
                SaveUtils.saveBoolData(SaveUtils.KEY_FILE_NAME, ActivitySwipe.this, SaveUtils.KEY_IS_LOAD_CONFIG, true);
                LogUtils.d("ActivitySwip", "success: ");
                Intent intent = new Intent();
                // Each field is read in its own try, so a missing value, or an empty list, yields
                // "" for that field rather than losing the whole result.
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
                    subType = saleResponseData.get(0).getCardIssuence();

                } catch (Exception e1) {
                    subType = "";
                    LogUtils.d(TAG, "" + e1.getMessage());
                }

                // Only the last matching entry sets the name, because the loop has no break. If no
                // entry matches, subTypeName stays "" and Sub_Type ends with a bare separator, for
                // example "X|".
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
                // IS_PIN_ENTERED is true exactly when the pin block is non-empty.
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
                    // dateTime has the form "MMdd HHmmss", for example "0315 142530", in the
                    // default locale.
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
                // -1 is Activity.RESULT_OK.
                setResult(-1, intent);
                LogUtils.d("ActivitySwip", "final: ");
                finish();

            } else {
                try {
                    //Reversal start
                    LogUtils.d("", "maskedpan" + emvResponseData.get(0).getMasked_pan());
                    // The reversal flag and data are saved before any network attempt, so they
                    // persist when there is no connection or the send throws. Field order:
                    // terminal|merchant|masked pan|rrn|card option|app version|tags|tag
                    // values|message.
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
                        // From API 11, execute() runs tasks one at a time. The thread pool
                        // executor lets the reversal run without waiting behind other AsyncTasks.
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
                        // With no network the reversal stays saved, and the activity still
                        // finishes as cancelled.
                        handleOtherResponse(getResources().getString(R.string.net_connection_unavailable));
                    }
                } catch (Exception ex2) {
                // Any exception while building or starting the reversal is reported to the caller
                // as a timeout.
                handleOtherResponse(getResources().getString(R.string.timeout));
                    ex2.printStackTrace();
                }
            }

            //After success / decline write script the stan will increment
            incrementStan();
            incrementInvoice();
        }
    }


    public void migrateToNextScreen(ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData) {
        LogUtils.d("ActivitySwip", "funcMigrateToNextScreen: ");
        // Stan and invoice advance before the result is built. Field reads here are not guarded,
        // so a missing entry throws before setResult.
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
            subType = saleResponseData.get(0).getCardIssuence();

        } catch (Exception e1) {
            subType = "";
            LogUtils.d(TAG, "" + e1.getMessage());
        }
        for (int i = 0; i < subTypeTable.length; i++) {
            String[] cT = subTypeTable[i].split("\\|");
            // subType must be non-null here, because it is not null-checked before
            // equalsIgnoreCase.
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
        setResult(-1, intent);
        // This path disconnects the pinpad before finishing; the issuer-script path does not.
        mPinpadManager.disconnect();
        finish();
    }

    @Override
    public void funSaleCashCallBack(EnumSaleRepsonse pResponse, ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData) {
        LogUtils.d("ActivitySwip", "funSaleCashCallBack:");

        // Only CANCEL_DIALOG and the two migrate handlers advance stan and invoice. Every other
        // outcome leaves them unchanged.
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

                String strsplit = saleResponseData.get(0).getResponsestring();
                // Only the text before the first "|" is passed to getResponseString: "A|B" looks
                // up "A". Text without a "|" is shown as it is.
                if (strsplit.contains("|")){
                    strsplit = BasicFunctions.getResponseString(this,strsplit.split("\\|")[0]);
                }
                handleOtherResponse(strsplit);
                break;

            case OTHER_RESPONSE:
                handleOtherResponse(saleResponseData.get(0).getResponsestring());
                break;

            case EMV_FAILED:
                // The EMV response code itself is passed back as the message.
                handleOtherResponse(emvResponseData.get(0).getEmvResponseCode());
                break;

            case BLUETOOTH_FAILED:
                handleOtherResponse("" + getResources().getString(R.string.msg_failed_to_connect_to_pinpad));
                break;
            case READ_TIMEOUT:
                handleOtherResponse(saleResponseData.get(0).getResponsestring());
                break;
            // Chip completion shares the issuer-script handler, so it goes through the same
            // approve or reversal decision.
            case MIGRATE_CHIP:
                migrateAfterWritingIssuerScript(saleResponseData, emvResponseData);
                break;
             }
    }
    /**
     * Always finishes with RESULT_CANCELED; a null or empty message becomes "Transaction Aborted".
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
     * Work run against the pinpad; the implementation may throw IOException from device calls.
     */
    public interface PinpadRunnable {
        public void run(Pinpad pinpad, CustomDialog myPd_bar) throws IOException;
    }


}
