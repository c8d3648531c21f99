package com.drabedex.mpos_integration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabedex.mpos_integration.models.LogUtils;

import functions.HttpClient1;

import briritec.NewPinpadMainActivity;
import briritec.PinpadManager;
import briritec.reader.PinpadActivity;
import briritec.reader.Util.CustomDialog;
import briritec.utils.PinpadHelper;

import velneza.functions.BasicFunctions;
import velneza.functions.SaveUtils;

public class ActivitySwipe extends Activity implements PinpadActivity.HandleSaleCashResponse, PinpadActivity.HandleVoidDetailsResponse{

    public String transactionType;
    public Intent intent;

    public int layoutId;
    public int enterPinLayout;
    public int cardSwipeLayout;
    public int blueConnectLayout;

    public String terminalId;
    public String stan;
    public boolean isActive = false;
    public CustomDialog progressDialog;

    // Entries of the form "code|name"
    public String[] subTypeTable;
    public String subType;
    public String subTypeName;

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
                setRequestResponse(ActivitySwipe.this, client.getDataFromUrl(merchantId + "|" + terminalId + "|" + maskedPan + "|" + amount + "|" + traceStan + "|" + systraceNumber + "|" + transactionTime + "|" + transactionDate + "|" + batchNumberRequest + "|" + cardType + "|" + cardHolderName + "|" + rrn + "|" + authCode + "|" + currencyCode + "|" + cashbackAmount + "|" + tipAmount + "|" + accountType + "|" + cardEntryMode + "|" + posConditionCode + "|" + getMPlatformType(ActivitySwipe.this) + "|" + extraData, "doCashPOS", ActivitySwipe.this));
                LogUtils.d("CASH-ATPOS Response: ", "> "+getRequestResponse(ActivitySwipe.this));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                dialog.dismiss();

                if (getRequestResponse(ActivitySwipe.this).equalsIgnoreCase("No Response From Server")) {
                    setStrWhatHappn(ActivitySwipe.this, "YES");
                    if (cardEntryMode.equalsIgnoreCase("AMEX")) {
                        setStrOfflineFalied(ActivitySwipe.this, "Failed");
                    }
                    if (getIssuerScript(ActivitySwipe.this) == null) {
                        setIssuerScript(ActivitySwipe.this, "");
                    }

                    if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                        try {
                            if(getMPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                PinpadHelper.removeCard(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                PinpadHelper.showDenied(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                getMPinpadManager(ActivitySwipe.this).disconnect();
                            }
                        } catch (Exception e) {
                            LogUtils.d("Exception = ", "" + e.toString());
                        }
                    }

                    setCardTranType("mpos_integ_" + NewPinpadMainActivity.whichCardOption);

                    // Keep the reversal data so it can be retried if sending it now fails
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_COP","REVERSAL_COP");
                    SaveUtils.saveData("PREFERENCE",ActivitySwipe.this,"REVERSAL_CASH_AT_POS",getTerId(ActivitySwipe.this)+"|"+ getMID(ActivitySwipe.this)+"|"+maskedPan+"|"+getRrn2(ActivitySwipe.this)+"|"+ getMPlatformType(ActivitySwipe.this)+"|"+getResources().getString(R.string.app_verno)+"|"+SaveUtils.getSavedData("PREFERENCE",ActivitySwipe.this,"REVERSALTAGS","")+"|"+SaveUtils.getSavedData("PREFERENCE",ActivitySwipe.this,"REVERSALTAGSVALUE"," ")+"|"+getRequestResponse(ActivitySwipe.this));

                    if (BasicFunctions.isInternetAvailable(ActivitySwipe.this)) {
                        int SDK_INT = Build.VERSION.SDK_INT;
                        if (SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new ReversalService(getTerId(ActivitySwipe.this), getMID(ActivitySwipe.this), maskedPan, getRrn2(ActivitySwipe.this), getMPlatformType(ActivitySwipe.this), getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", ""), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), getRequestResponse(ActivitySwipe.this),ActivitySwipe.this,"CashAtPOS").execute();
                        }else{
                            new ReversalService(getTerId(ActivitySwipe.this), getMID(ActivitySwipe.this), maskedPan, getRrn2(ActivitySwipe.this), getMPlatformType(ActivitySwipe.this), getResources().getString(R.string.app_verno), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGS", ""), SaveUtils.getSavedData("PREFERENCE", ActivitySwipe.this, "REVERSALTAGSVALUE", " "), getRequestResponse(ActivitySwipe.this),ActivitySwipe.this,"CashAtPOS").execute();
                        }
                    }else{
                        try {
                            getMPinpadManager(ActivitySwipe.this).disconnect();
                        } catch (Exception e) {
                            LogUtils.d("Exception = ", "" + e.toString());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                        setResult(0, intent);
                        finish();
                    }
                } else {
                    // Response fields: 0 code, 1 date, 2 time, 3 RRN, 4 auth code, 5 issuer script, 6 batch, 7 stan, 8 sub type / SE number
                    String[] strArrReqResp = getRequestResponse(ActivitySwipe.this).split("\\|");
                    String strResp = BasicFunctions.getResponseString(getApplicationContext(), strArrReqResp[0]);

                    if (strResp.equalsIgnoreCase("Approved or completed successfully")) {

                        setReversalCounter(ActivitySwipe.this, 0);

                        String strCartType = resolveCardType(ActivitySwipe.this, maskedPan);
                        setStrSetCardType(ActivitySwipe.this, strCartType);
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
                            LogUtils.d("BririTec", getDate(ActivitySwipe.this));
                        } catch (Exception e) {
                            setDate(ActivitySwipe.this, null);
                        }

                        try {
                            setTime(ActivitySwipe.this, strArrReqResp[2]);
                            LogUtils.d("BririTec", getTime(ActivitySwipe.this));
                        } catch (Exception e) {
                            setTime(ActivitySwipe.this, null);
                        }

                        try {
                            setRrn(ActivitySwipe.this, strArrReqResp[3]);
                            LogUtils.d("BririTec", getRrn2(ActivitySwipe.this));
                        } catch (Exception e) {
                            setRrn(ActivitySwipe.this, (String) null);
                        }

                        try {
                            setAuthCode(ActivitySwipe.this, strArrReqResp[4]);
                        } catch (Exception e) {
                            setAuthCode(ActivitySwipe.this, null);
                        }

                        try {
                            setBatchNo(ActivitySwipe.this, strArrReqResp[6]);
                            LogUtils.d("BririTec", getBatchNo(ActivitySwipe.this));
                        } catch (Exception e) {
                            setBatchNo(ActivitySwipe.this, null);
                        }

                        try {
                            setStan(ActivitySwipe.this, strArrReqResp[7]);
                            LogUtils.d("BririTec", getStan2(ActivitySwipe.this));
                        } catch (Exception e) {
                            setStan(ActivitySwipe.this, null);
                        }

                        try {
                            setSE_Number(ActivitySwipe.this, strArrReqResp[8]);
                            LogUtils.d("SE NO :", getSeNumber(ActivitySwipe.this));
                        } catch (Exception e) {
                            setSE_Number(ActivitySwipe.this, null);
                        }

                        LogUtils.d("BririTec", getEmvTags(ActivitySwipe.this));
                        if(!getEmvTags(ActivitySwipe.this).equalsIgnoreCase("") && !getEmvTags(ActivitySwipe.this).trim().equalsIgnoreCase("fallback") && strResp.equalsIgnoreCase("Approved or completed successfully")) {
                            try {
                                if(getMPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    LogUtils.d("Swipeit2", "Write Issuer script to ICC");
                                    Intent intent = new Intent(getApplicationContext(), PinpadActivity.class);
                                    intent.putExtra("Type", 99);
                                    intent.putExtra("bt_address", getBluetoothAddress(ActivitySwipe.this));
                                    intent.putExtra("tags",getEmvTags(ActivitySwipe.this));
                                    intent.putExtra("OFFLINE_PROCESSING",false);
                                    intent.putExtra("issuerScript",getIssuerScript(ActivitySwipe.this));
                                    intent.putExtra("issuerResponseCode",strArrReqResp[0]);

                                    startActivityForResult(intent, 5);
                                }else{
                                    startCopReversal(ActivitySwipe.this,maskedPan,getRrn2(ActivitySwipe.this),strResp,"Cash");
                                }
                            } catch (Exception e) {
                                startCopReversal(ActivitySwipe.this,maskedPan,getRrn2(ActivitySwipe.this),strResp,"Cash");
                            }
                        }else if (strResp.equalsIgnoreCase("Approved or completed successfully")) {

                            setSuccessfulTransaction(ActivitySwipe.this, true);

                            String cardType = resolveCardType(ActivitySwipe.this,maskedPan);
                            String authCode = strArrReqResp[4];
                            String rrn = strArrReqResp[3];
                            String batchNumber = strArrReqResp[6];

                            Intent intent = new Intent();
                            intent.putExtra("Masked_Pan", maskedPan);
                            intent.putExtra("Card_Holder_Name", cardHolderName);
                            intent.putExtra("Card_Type", cardType);
                            intent.putExtra("Auth_Code", authCode);
                            intent.putExtra("RRN", rrn);
                            intent.putExtra("Stan", getStan2(ActivitySwipe.this));
                            intent.putExtra("Batch_Number", batchNumber);

                            subTypeName = "";

                            try {
                                String[] strArrTrns;
                                String strReq;
                                strReq = getRequestResponse(ActivitySwipe.this);
                                strArrTrns = strReq.split("\\|");

                                subType = strArrTrns[8];
                            } catch (Exception e) {
                                subType = "";
                                LogUtils.d(getLogTag(ActivitySwipe.this), "" + e.getMessage());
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
                            LogUtils.d(getLogTag(ActivitySwipe.this), strResp);
                            intent.putExtra("IS_SUCCESS", "TRUE");
                            intent.putExtra("Result", strResp);
                            setResult(-1, intent);

                            triggerStanIncrement(ActivitySwipe.this);
                            triggerInvoiceIncrement(ActivitySwipe.this);

                            finish();
                        } else {
                            setSuccessfulTransaction(ActivitySwipe.this, false);
                            LogUtils.d(getLogTag(ActivitySwipe.this), strResp);
                            Intent intent = new Intent();
                            intent.putExtra("Result", strResp);
                            setResult(2, intent);
                            finish();
                        }

                    } else {
                        LogUtils.d(getLogTag(ActivitySwipe.this), strResp);

                        setStrSetAuthCode(ActivitySwipe.this, strArrReqResp[4]);
                        setStrSetRrn(ActivitySwipe.this, strArrReqResp[3]);
                        setStrSetBatchNumber(ActivitySwipe.this, strArrReqResp[6]);
                        setStrSetMaskedPan(ActivitySwipe.this, maskedPan);
                        setStrSetCardHolderName(ActivitySwipe.this, cardHolderName);

                        if (NewPinpadMainActivity.whichCardOption.equalsIgnoreCase("CHIP")) {
                            try {
                                if(getMPinpadManager(ActivitySwipe.this).getPinpad().isActive()) {
                                    PinpadHelper.removeCard(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                    PinpadHelper.showDenied(getMPinpadManager(ActivitySwipe.this).getPinpad());
                                    getMPinpadManager(ActivitySwipe.this).disconnect();
                                }
                            } catch (Exception e) {
                                LogUtils.d("Exception = ", "" + e.toString());
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("Result", strResp);
                        intent.putExtra("Masked_Pan", maskedPan);
                        intent.putExtra("Card_Holder_Name", cardHolderName);
                        intent.putExtra("Card_Type", resolveCardType(ActivitySwipe.this,maskedPan));
                        intent.putExtra("Auth_Code", getStrSetAuthCode(ActivitySwipe.this));
                        intent.putExtra("RRN", getStrSetRrn(ActivitySwipe.this));
                        intent.putExtra("Batch_Number", getStrSetBatchNumber(ActivitySwipe.this));
                        intent.putExtra("IS_SUCCESS", "FALSE");

                        subTypeName = "";

                        try {
                            String[] strArrTrns;
                            String strReq;
                            strReq = getRequestResponse(ActivitySwipe.this);
                            strArrTrns = strReq.split("\\|");

                            subType = strArrTrns[8];
                        } catch (Exception e) {
                            subType = "";
                            LogUtils.d(getLogTag(ActivitySwipe.this), "" + e.getMessage());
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
                                        getStrSetRrn(ActivitySwipe.this) + "\nAuthCode  :" + getStrSetAuthCode(ActivitySwipe.this) + "\nBatchNumber  :" +
                                        getStrSetBatchNumber(ActivitySwipe.this) + "\nStan  :");
                        setResult(2, intent);
                        getMPinpadManager(ActivitySwipe.this).disconnect();
                        finish();
                    }
                }
            }catch(Exception e){
                LogUtils.d("Exception = ", "" + e.toString());
            }
        }
    }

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


}
