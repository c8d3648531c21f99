package com.drabedex.mpos_integration;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import com.drabedex.mpos_integration.models.LogUtils;

import functions.HttpClient1;
import org.json.JSONObject;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;

/**
 * Activity that sends one server request on a background task and returns the outcome to its
 * caller through setResult, then finish. Result code 2 marks a reply that is not usable, and
 * RESULT_OK carries the server reply in the "Result" extra.
 */
public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse,
        PinpadActivity.HandleVoidDetailsResponse {

    public String displayMessage, statusMessage;
    public Intent intent;
    public CustomDialog progressDialog;
    public int layoutId, cardSwipeLayout, blueConnectLayout, pinLayout;
    /**
     * Each entry is read as "code|name". An entry without '|' makes the sub-type lookup throw, and
     * then Sub_Type is left out of the result.
     */
    public String[] subTypeTable;
    /**
     * Only "LastTransaction" and "anyReceipt" make GetLastTransactionDetails send a request. Any
     * other value sends nothing, and the response stored earlier is used as it stands.
     */
    public  String transactionType;

    /**
     * Asks mPOSgetDetailReport for a summary report and passes the reply back as JSON text.
     */
    public class TransactionSummaryRequest extends AsyncTask<Void, Void, Void> {

        public String processingCode, amount, mpos_Key;
        public Intent resultIntent ;
        public Dialog dialog;

        public TransactionSummaryRequest(String processingCode,String amount, String stan,  String mpos_Key){

            this.processingCode = processingCode;
            this.amount = amount;
            this.mpos_Key = mpos_Key;

        }

        @Override
        public Void doInBackground(Void... params) {
            try {

                final HttpClient1 httpclient = new HttpClient1();
                LogUtils.d("HIS PARAMS: ", "> " + processingCode + "|" + amount + "|" + getMplatformType(ActivitySwipe.this) + "|" + mpos_Key);
                // The request is positional and '|'-separated, in the order processingCode,
                // amount, platform type, key. A value that itself contains '|' shifts every later
                // field.
                setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(processingCode + "|" + amount + "|"
                                + getMplatformType(ActivitySwipe.this) + "|" + mpos_Key,
                        "mPOSgetDetailReport", ActivitySwipe.this));
                LogUtils.d("HIS Response: ", "> " + getRequestResponse(ActivitySwipe.this));

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // dialog is assigned in onPreExecute, which runs on the UI thread before the
            // background work starts.
            dialog.dismiss();
            try {

                // The two fixed server messages come back with code 2. Any other reply must parse
                // as a JSON object, or the catch below reports "No Records found !" with code 2.
                if (getRequestResponse(ActivitySwipe.this) != null) {
                    if (getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "No Response From Server");
                        setResult(2, resultIntent);
                    } else if (getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("Unable to find terminal in database.")) {
                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", "Unable to find terminal in database.");
                        setResult(2, resultIntent);
                    } else {

                        JSONObject json = new JSONObject(getRequestResponse(ActivitySwipe.this));

                        resultIntent = new Intent();
                        resultIntent.putExtra("Result", json.toString());
                        LogUtils.d(getLogTag(ActivitySwipe.this), getRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    }
                } else {
                    resultIntent = new Intent();
                    resultIntent.putExtra("Result", "No Records found !");
                    setResult(2, resultIntent);
                }
                // setResult must come before finish, or the caller never receives the result.
                finish();
            } catch (Exception e) {

                resultIntent = new Intent();
                resultIntent.putExtra("Result", "No Records found !");
                setResult(2, resultIntent);

                finish();
            }
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            try{
                // The dialog cannot be cancelled or closed by touch, and the key listener consumes
                // every key, Back included. onPostExecute is the only place that closes it.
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


    public String subTypeName,subType;
    /**
     * Fetches a charge slip from getChargeSlip_ByRRN and unpacks its '|'-separated fields into
     * named extras.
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

                // The second request field picks the slip. "L000000" asks for the last
                // transaction, and "A" plus the receipt number asks for a given receipt, so
                // receipt "123" is sent as "A123".
                if(transactionType.equals("LastTransaction")){
                    setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(requestCode+"|L000000|"+getMplatformType(ActivitySwipe.this)+"|"+MPOS_Key, "getChargeSlip_ByRRN", ActivitySwipe.this));
                }else if(transactionType.equals("anyReceipt")){
                    setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(requestCode+"|A"+receiptNo+"|"+getMplatformType(ActivitySwipe.this)+"|"+MPOS_Key, "getChargeSlip_ByRRN", ActivitySwipe.this));
                }
             LogUtils.d("getChargeSlip_ByRRN Response: ", "> " + getRequestResponse(ActivitySwipe.this));


            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);


            dialog.dismiss();
            try {


                if (getRequestResponse(ActivitySwipe.this) != null) {

                    // A reply with no '|' is returned whole as Result with RESULT_OK, because
                    // splitting it yields the full string as element 0.
                    if (getRequestResponse(ActivitySwipe.this).contains("|")){
                    // A first field of "-1" is not unpacked, and the whole reply is returned with
                    // RESULT_OK.
                    if (getRequestResponse(ActivitySwipe.this).split("\\|")[0].equalsIgnoreCase("-1")) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("Result", getRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    } else {

                        Intent resultIntent = new Intent();
                        // A slip that cannot be fully parsed is still returned as the raw response
                        try{
                        // Slip layout by index: 0 masked PAN, 1 STAN, 2 RRN, 3 auth code, 6 batch
                        // number, 7 card holder name, 8 sub-type. Indexes 4 and 5 are not read. A
                        // reply with fewer than 8 fields stops here, but the raw reply is still
                        // returned below.
                        resultIntent.putExtra("Masked_Pan", getRequestResponse(ActivitySwipe.this).split("\\|")[0]);
                        resultIntent.putExtra("Card_Holder_Name", getRequestResponse(ActivitySwipe.this).split("\\|")[7]);
                        // The card type is worked out from the masked PAN, stored, then read back
                        // for the extra.
                        setCardType(ActivitySwipe.this, resolveCardType(ActivitySwipe.this, getRequestResponse(ActivitySwipe.this).split("\\|")[0]));
                        resultIntent.putExtra("Card_Type", getCardType(ActivitySwipe.this));
                        resultIntent.putExtra("Auth_Code", getRequestResponse(ActivitySwipe.this).split("\\|")[3]);
                        resultIntent.putExtra("RRN", getRequestResponse(ActivitySwipe.this).split("\\|")[2]);
                        resultIntent.putExtra("Stan", getRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                        resultIntent.putExtra("Batch_Number", getRequestResponse(ActivitySwipe.this).split("\\|")[6]);
                        // subTypeName is an activity field, so it is cleared here to keep a name
                        // from an earlier lookup out of this result.
                        subTypeName ="";
                        // Field 8 may be absent. If so, subType becomes "" and only the name of an
                        // entry with an empty code can match.
                        try{
                             subType = getRequestResponse(ActivitySwipe.this).split("\\|")[8];
                        }catch(Exception e){
                            subType = "";
                            LogUtils.d(getLogTag(ActivitySwipe.this), ""+e.getMessage());
                        }

                        // Matching ignores case and does not stop at the first hit, so the last
                        // matching entry supplies the name. With subType "07" and an entry
                        // "07|Name", Sub_Type is "07|Name". With no match it is "07|".
                        for(int i =0; i < subTypeTable.length;i++){
                            if(subType.equalsIgnoreCase(subTypeTable[i].split("\\|")[0])) {
                                subTypeName = subTypeTable[i].split("\\|")[1];
                                LogUtils.d("Subtype : ", subType+"|"+subTypeName);
                            }
                            LogUtils.d("Subtype : ", subTypeTable[i].split("\\|")[0] + "|" + subTypeTable[i].split("\\|")[1]);
                        }
                        resultIntent.putExtra("Sub_Type", subType+"|"+subTypeName);

                        LogUtils.d("Masked_Pan", getRequestResponse(ActivitySwipe.this).split("\\|")[0]);
                        LogUtils.d("Card_Holder_Name", getRequestResponse(ActivitySwipe.this).split("\\|")[7]);
                        LogUtils.d("Card_Type", getCardType(ActivitySwipe.this));
                        LogUtils.d("Auth_Code", getRequestResponse(ActivitySwipe.this).split("\\|")[3]);
                        LogUtils.d("RRN", getRequestResponse(ActivitySwipe.this).split("\\|")[2]);
                        LogUtils.d("Stan", getRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                        LogUtils.d("Batch_Number", getRequestResponse(ActivitySwipe.this).split("\\|")[6]);
                        }catch (Exception e){
                            LogUtils.d("Exception = ", ""+e.toString());
                        }

                        LogUtils.d(getLogTag(ActivitySwipe.this), getRequestResponse(ActivitySwipe.this));

                        // Result always holds the full raw reply, whether or not the fields above
                        // were extracted.
                        resultIntent.putExtra("Result", getRequestResponse(ActivitySwipe.this));
                        setResult(RESULT_OK, resultIntent);
                    }

                    }else{

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("Result", getRequestResponse(ActivitySwipe.this).split("\\|")[0]);
                        setResult(RESULT_OK, resultIntent);

                    }

                } else {
                    // A null reply means no response was stored, and it is reported as
                    // "Transaction not found" with code 2.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Result", "Transaction not found");
                    setResult(2, resultIntent);
                }
                finish();
            } catch (Exception e) {

                LogUtils.d("Exception = ", ""+e.toString());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Result", "Transaction not found");
                setResult(2, resultIntent);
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
     * Sends a purchase to doPurchase as one '|'-separated string of card, amount and EMV data.
     */
    public class SaleRequest extends AsyncTask<Void, Void, Void> {

        public Dialog dialog;
        public String amount,processingCode,maskedPan ,currency,saleField05,saleField06,batchNumber,cardTypeCode, responseMessage,authorizationCode,cardHolderName;
        public String pin,saleField13,expiryDate, merchantId, emvTags,invoiceNumber,cardType;
        public String issuerScript, bankName,rrn;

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
                // The reversal counter is set to 0 before the purchase is sent, so it is cleared
                // even when the request then fails.
                setReversalCounter(ActivitySwipe.this, 0);
                // The PIN is written as "****" here, so the log line never holds the PIN value.
                LogUtils.d("SALE PARAMS: ", "> " + amount + "|" + processingCode + "|" + maskedPan + "|" + currency + "|" + saleField05 + "|" + saleField06 + "|"
                                + batchNumber + "|" + cardTypeCode + "|" + responseMessage + "|" + authorizationCode + "|" + cardHolderName + "|" + "****" + "|" + saleField13 + "|" + expiryDate + "|" + merchantId
                                + "|" + emvTags + "|" + invoiceNumber + "|" + cardType +"|"+ issuerScript + "|" + getMplatformType(ActivitySwipe.this) +"|"+ rrn + "|" + bankName
                );

                String dataString = amount + "|" + processingCode + "|" + maskedPan + "|" + currency + "|" + saleField05 + "|" + saleField06 + "|"
                        + batchNumber + "|" + cardTypeCode + "|" + responseMessage + "|" + authorizationCode + "|" + cardHolderName + "|" + pin + "|" + saleField13 + "|" + expiryDate + "|" + merchantId
                        + "|" + emvTags + "|" + invoiceNumber + "|" + cardType +"|"+ issuerScript + "|" + getMplatformType(ActivitySwipe.this)+"|"+ bankName + "|" + rrn;
                // Fields are positional. A value that contains '|' shifts all the fields after it.
                setRequestResponse(ActivitySwipe.this, httpclient.getDataFromUrl(amount + "|" + processingCode + "|" + maskedPan + "|" + currency + "|" + saleField05 + "|" + saleField06 + "|"
                        + batchNumber + "|" + cardTypeCode + "|" + responseMessage + "|" + authorizationCode + "|" + cardHolderName + "|" + pin + "|" + saleField13 + "|" + expiryDate + "|" + merchantId
                        + "|" + emvTags + "|" + invoiceNumber + "|" + cardType +"|"+ issuerScript + "|" + getMplatformType(ActivitySwipe.this) +"|"+ bankName + "|" + rrn,"doPurchase", ActivitySwipe.this));
                LogUtils.d("SALE Response: ", "> " + getRequestResponse(ActivitySwipe.this));
            } catch (Exception e) {
            }
            return null;
        }

    }

}
