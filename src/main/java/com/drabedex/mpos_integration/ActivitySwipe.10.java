package com.drabedex.mpos_integration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import com.drabedex.mpos_integration.models.LogUtils;

import functions.HttpClient1;

import briritec.NewPinpadMainActivity;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;

public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse,PinpadActivity.HandleVoidDetailsResponse  {
    public int layoutId;
    public int re_enterPinCntr;
    public int attemptCount;

    public Intent intent;
    public String bool_ignoreApiFunctionActivity;
   public CustomDialog progressDialog;
    public int retryCount;


    public String retryDecision;
    public String subType;
    public String cardHolderName;
    public String subTypeName;
    public String[] subTypeTable;

    // Fetches the sale details for a void, or performs the void, and hands the result back to the caller.
    public class GetVoidDetails extends AsyncTask<Void,Void,Void> {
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
                // layoutId must be set before execute() is called, since it supplies the progress
                // dialog's content.
                dialog.setContentView(layoutId);
                // This returns true for every key, not just Back. All key presses are swallowed
                // while the request runs, and the dialog closes only in onPostExecute.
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

                // callFrom selects the call. "VoidTransaction" performs the void through "doVoid";
                // any other value looks the sale up by RRN through "getSaleTxn".
                if(callFrom.equalsIgnoreCase("VoidTransaction")) {
                    LogUtils.d("Void Transaction Request>>>", getTerId(ActivitySwipe.this) +  "|"+getMID(ActivitySwipe.this) + "|" + maskedPan +"|"+ amount +"|"+ batchNumber+"|"+authCode+"|"+cardHolder+"|"+cardType+"|"+subTypeCode+"|"+subTypeName+"|"+getMPlatformType(ActivitySwipe.this)+"|"+stan+"|"+extraField);
                    // The request joins the fields with "|" in a fixed order that must not change.
                    // Java concatenation writes a null field as the text "null".
                    setRequestResponse(ActivitySwipe.this,hc.getDataFromUrl( getTerId(ActivitySwipe.this) + "|" + getMID(ActivitySwipe.this) + "|" + maskedPan +"|"+ amount +"|"+ batchNumber+"|"+authCode+"|"+cardHolder+"|"+cardType+"|"+subTypeCode+"|"+subTypeName+"|"+getMPlatformType(ActivitySwipe.this)+"|"+stan+"|"+extraField ,"doVoid",ActivitySwipe.this));
                    LogUtils.d("Void Transaction Response: ", "> " + getRequestResponse(ActivitySwipe.this));
                } else {

                    LogUtils.d("GET VOID PARAMS: ", "> " + getTerId(ActivitySwipe.this) + "|" + rrn);
                    // The lookup sends only the terminal id, RRN, platform type and version name.
                    setRequestResponse(ActivitySwipe.this,hc.getDataFromUrl(getTerId(ActivitySwipe.this) + "|" + rrn + "|" + getMPlatformType(ActivitySwipe.this) + "|" + getVersionName(ActivitySwipe.this), "getSaleTxn", ActivitySwipe.this));
                    LogUtils.d("GET VOID Response: ", "> " + getRequestResponse(ActivitySwipe.this));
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
                LogUtils.d(getLogTag(ActivitySwipe.this), "onPostExecute() returned: " + getRequestResponse(ActivitySwipe.this));

                if(getRecyclerView(ActivitySwipe.this) != null)
                    getRecyclerView(ActivitySwipe.this).setVisibility(View.VISIBLE);


                getGif(ActivitySwipe.this).setVisibility(View.GONE);

                LogUtils.d( " CallFrom := ",callFrom+getRequestResponse(ActivitySwipe.this));
                // "No records found" is checked before either branch, so it cancels both the
                // lookup and the void.
                if(getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No records found")){
                    LogUtils.d( " CallFrom :=1 ",""+callFrom);

                    Intent returnIntent_CalcelPayment = new Intent();
                    returnIntent_CalcelPayment.putExtra("Result", getRequestResponse(ActivitySwipe.this));
                    ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, returnIntent_CalcelPayment);
                    getMPinpadManager(ActivitySwipe.this).disconnect();

                    ActivitySwipe.this.finish();
                    return;
                }
                if(!callFrom.equalsIgnoreCase("VoidTransaction")) {
                    LogUtils.d("NO RECORDS = ", "");
                    String responseCode = "";
                    try {
                        // The response code is the text before the first "=", so "1=..." gives
                        // "1".
                        responseCode = getRequestResponse(ActivitySwipe.this).split("\\=")[0];
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // Only code "1" goes on to fill the void screen for this RRN. Any other code
                    // returns RESULT_CANCELED with the raw response.
                    if (responseCode.equalsIgnoreCase("1")) {
                        fillLayoutFor(ActivitySwipe.this,getRequestResponse(ActivitySwipe.this), rrn);
                    } else {
                        LogUtils.d("NO RECORDS1 = ", "");

                        Intent returnIntent_CalcelPayment = new Intent();
                        returnIntent_CalcelPayment.putExtra("Result", getRequestResponse(ActivitySwipe.this));
                        ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, returnIntent_CalcelPayment);
                        getMPinpadManager(ActivitySwipe.this).disconnect();
                        ActivitySwipe.this.finish();

                    }
                }else{
                    LogUtils.d("VoidTransaction = ", "VoidTransaction");

                    // The void reply is pipe-delimited, and only "00" in field 0 counts as
                    // success. Field 1 is the time, 2 the date, 3 the RRN, 4 the auth code, 6 the
                    // batch, 7 the STAN, 8 the subtype code and 9 the NPCI RRN; field 5 is not
                    // read.
                    if(getRequestResponse(ActivitySwipe.this).split("\\|")[0].equalsIgnoreCase("00")) {

                        String npciRRN="";
                        ActivitySwipe.this.subTypeName="";
                        try {
                                // If the reply has fewer than nine fields, subType falls back to
                                // "".
                                subType=getRequestResponse(ActivitySwipe.this).split("\\|")[8];
                        } catch (Exception e) {
                            subType="";
                            LogUtils.d(getLogTag(ActivitySwipe.this),""+e.getMessage());
                        }
                        // Each table entry must read "code|name". An entry without a "|" throws at
                        // tableParam[1], so no result is set. The loop does not break, so the last
                        // matching entry wins, and with no match subTypeName stays "".
                        for (int i = 0; i < subTypeTable.length; i++) {
                            String tableParam[] = subTypeTable[i].split("\\|");
                            if (subType.equalsIgnoreCase(tableParam[0])) {
                                ActivitySwipe.this.subTypeName = tableParam[1];
                                LogUtils.d("Subtype : ", subType+"|"+ActivitySwipe.this.subTypeName);
                            }
                            LogUtils.d("Subtype : ", tableParam[0]+"|"+tableParam[1]);
                        }
                        try {
                            npciRRN=getRequestResponse(ActivitySwipe.this).split("\\|")[9];
                            LogUtils.d( "NPCIRRN = ",""+getRequestResponse(ActivitySwipe.this).split("\\|")[9]);
                        } catch (Exception e) {
                            npciRRN="";
                            e.printStackTrace();
                        }
                            // The stored RRN is replaced only by an NPCI RRN longer than three
                            // characters. A missing field 9 leaves "" and keeps the stored value.
                            if(npciRRN.length()>3) {
                                setRrn(ActivitySwipe.this,npciRRN);
                            }
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Result", "Approved or completed successfully");
                            // Fields 1 to 7 are read without a guard, so a success reply needs at
                            // least eight fields. With fewer, the outer catch ends the method
                            // before any result is set or the activity finishes.
                            returnIntent.putExtra("time", getRequestResponse(ActivitySwipe.this).split("\\|")[1]);
                            returnIntent.putExtra("date", getRequestResponse(ActivitySwipe.this).split("\\|")[2]);
                            returnIntent.putExtra("RRN", getRequestResponse(ActivitySwipe.this).split("\\|")[3]);
                            returnIntent.putExtra("Auth_Code", getRequestResponse(ActivitySwipe.this).split("\\|")[4]);
                            returnIntent.putExtra("Masked_Pan", maskedPan);
                            returnIntent.putExtra("Batch_Number", getRequestResponse(ActivitySwipe.this).split("\\|")[6]);
                            // The amount comes from the activity's stored value and the masked PAN
                            // from the constructor, not from the reply.
                            returnIntent.putExtra("Amount", getAmountWithoutFormated(ActivitySwipe.this));
                            // This uses the activity's cardHolderName field, not the cardHolder
                            // passed to the constructor.
                            returnIntent.putExtra("Card_Holder_Name", cardHolderName);
                            returnIntent.putExtra("Card_Type", lookupCardType(ActivitySwipe.this, maskedPan));
                            // Sent as "code|name", so a subtype with no table match gives "code|".
                            returnIntent.putExtra("Sub_Type", subType+"|"+ActivitySwipe.this.subTypeName);
                            LogUtils.d("Subtype : ", subType+"|"+ActivitySwipe.this.subTypeName);
                            returnIntent.putExtra("Stan", getRequestResponse(ActivitySwipe.this).split("\\|")[7]);
                            returnIntent.putExtra("IS_SUCCESS", "TRUE");
                            returnIntent.putExtra("emv_tags", getEmvTags(ActivitySwipe.this));
                            returnIntent.putExtra("emv_AID", getEmvAID(ActivitySwipe.this));
                            returnIntent.putExtra("emv_TSI", getEmvTSI(ActivitySwipe.this));
                            returnIntent.putExtra("emv_TVR", getEmvTvr(ActivitySwipe.this));
                            returnIntent.putExtra("emv_APPLName", getEmvApplName(ActivitySwipe.this));
                            returnIntent.putExtra("emvTc", getEmvTc(ActivitySwipe.this));

                            LogUtils.d("Activityswipe:cardHolderName:", getCardHolderName3(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvTags:", getEmvTags2(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvAID:", getEmvAID(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emv_TSI:", getEmvTSI(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvTVR:", getEmvTvr(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvAPPLName:", getEmvApplName(ActivitySwipe.this));
                            LogUtils.d("Activityswipe:emvTc:", getEmvTc(ActivitySwipe.this));
                            ActivitySwipe.this.setResult(RESULT_OK, returnIntent);
                            ActivitySwipe.this.finish();

                        } else {
                            LogUtils.d(getLogTag(ActivitySwipe.this), "onPostExecute() RESULT_CANCELED: " + getRequestResponse(ActivitySwipe.this));
                        Intent returnIntent_CalcelPayment = new Intent();
                        returnIntent_CalcelPayment.putExtra("Result", getRequestResponse(ActivitySwipe.this));
                        ActivitySwipe.this.setResult(Activity.RESULT_CANCELED, returnIntent_CalcelPayment);
                        getMPinpadManager(ActivitySwipe.this).disconnect();
                        ActivitySwipe.this.finish();
                    }
                }
            }catch(Exception e){
                LogUtils.d("Exception = ",""+e.toString());
            }

        }


    }


}
