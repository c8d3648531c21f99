/*
 * Receives the payment result through the payment SDK's LibraryPaymentStatusProtocol callbacks and
 * acts on it. paymentStatus splits the pipe-separated response into the public fields and stores
 * the calling activity in activityContext. It then posts the saved request and the raw response to
 * the server through SendBillDeskReqResp, and branches on authStatus. A success code opens
 * StatusActivity with the response and transaction id, and every other code shows an alert through
 * open, whose button returns to MainActivity. open and SendBillDeskReqResp both read
 * activityContext, so they rely on paymentStatus having set it first.
 */
package com.renrovel.rsrtcmobileapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.billdesk.sdk.LibraryPaymentStatusProtocol;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SampleCallBack implements LibraryPaymentStatusProtocol, Parcelable {

    /**
     * Filled in order by paymentStatus from the response tokens. Only transactionId (third token),
     * authStatus (fifteenth) and statusReason (twenty-fifth) are read afterwards.
     */
    public String responsePart01, responsePart02, transactionId, responsePart04, responsePart05, responsePart06, responsePart07, responsePart08, responsePart09, responsePart10,
            responsePart11, responsePart12, responsePart13, responsePart14, authStatus, responsePart16, responsePart17, responsePart18, responsePart19, responsePart20, responsePart21,
            responsePart22, responsePart23, responsePart24, statusReason, responsePart26;
    /**
     * Set at the start of paymentStatus and null until then, which is why tryAgain checks it
     * before showing a toast.
     */
    public Context activityContext;
    public String logTag = "Callback ::: > ";

    public SampleCallBack() {
        Log.v(logTag, "CallBack()....");
    }

    //parcelable
    public static final Creator CREATOR = new Creator() {

        public String creatorLogTag = "Callback --- Parcelable.Creator ::: > ";

        //parcelable
        public Object[] newArray(int size) {
            Log.v(creatorLogTag, "Object[] newArray(int size)....");
            return new SampleCallBack[size];
        }

        //parcelable
        public SampleCallBack createFromParcel(Parcel in) {
            Log.v(creatorLogTag, "CallBackActivity createFromParcel(Parcel in)....");
            return new SampleCallBack(in);
        }
    };

    //parcelable
    public SampleCallBack(Parcel in) {
        // Reads nothing from the parcel, and writeToParcel writes nothing, so an instance rebuilt
        // through CREATOR has every response field and activityContext null.
        Log.v(logTag, "CallBack(Parcel in)....");
    }

    //parcelable
    public int describeContents() {
        Log.v(logTag, "describeContents()....");
        return 0;
    }

    //parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Log.v(logTag, "writeToParcel(Parcel dest, int flags)....");
    }

    @Override
    public void paymentStatus(String responseMsg, Activity activity) {

        // The response is a pipe-separated list of fields, some of them empty
        activityContext = activity;
        // The limit of -1 keeps trailing empty tokens, so "a|b|" gives three tokens ("a", "b" and
        // "") instead of two. This keeps the count at 26 even when the last fields are empty. A
        // response with fewer than 26 tokens makes next() throw NoSuchElementException.
        Iterator<String> tokenizer = Arrays.asList(responseMsg.split("\\|", -1)).iterator();
        responsePart01 = tokenizer.next();
        responsePart02 = tokenizer.next();
        transactionId = tokenizer.next();
        responsePart04 = tokenizer.next();
        responsePart05 = tokenizer.next();
        responsePart06 = tokenizer.next();
        responsePart07 = tokenizer.next();
        responsePart08 = tokenizer.next();
        responsePart09 = tokenizer.next();
        responsePart10 = tokenizer.next();
        responsePart11 = tokenizer.next();
        responsePart12 = tokenizer.next();
        responsePart13 = tokenizer.next();
        responsePart14 = tokenizer.next();
        authStatus = tokenizer.next();
        responsePart16 = tokenizer.next();
        responsePart17 = tokenizer.next();
        responsePart18 = tokenizer.next();
        responsePart19 = tokenizer.next();
        responsePart20 = tokenizer.next();
        responsePart21 = tokenizer.next();
        responsePart22 = tokenizer.next();
        responsePart23 = tokenizer.next();
        responsePart24 = tokenizer.next();
        statusReason = tokenizer.next();
        responsePart26 = tokenizer.next();

        Log.e("authStatus ", authStatus);
        Log.e("statusReason ", statusReason);
        Log.e("status", responseMsg);
        // Runs before the status branch and for every result, so the server gets the
        // request/response pair whether or not the payment succeeded. The call is asynchronous and
        // does not hold back the screens below.
        SendBillDeskReqResp(responseMsg);

        // Only "0300" leads to StatusActivity, and the comparison ignores case. Any code not
        // matched below falls to the last branch, which shows the response's own reason text as
        // the message.
        if (authStatus.equalsIgnoreCase("0300")) {
            Intent in = new Intent(activity, StatusActivity.class);
            in.putExtra("status", responseMsg);
            in.putExtra("transactionid", transactionId);
            activity.startActivity(in);
            TastyToast.makeText(activity, "Payment Done successfully", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        } else if (authStatus.equalsIgnoreCase("0399")) {
            open("Invalid Authentication at bank", "Cancel Transaction");
        } else if (authStatus.equalsIgnoreCase("NA")) {
            open("Invalid Inputs", "Cancel Transaction");
        } else if (authStatus.equalsIgnoreCase("0002")) {
            open("Billdesk is waiting for Response from Bank", "Pending Transaction");
        } else if (authStatus.equalsIgnoreCase("0001")) {
            open("Error at Billdesk", "Cancel Transaction");
        } else {
            open(statusReason, "Cancel Transaction_");
        }


    }


    @Override
    public void cancelTransaction() {
        // Only logs, and no dialog or navigation follows a cancel.
        Log.d(logTag, "cancelTransaction() called");

    }

    @Override
    public void tryAgain() {
        Log.d(logTag, "tryAgain() called");
        if (activityContext != null) {
            TastyToast.makeText(activityContext, "tryAgain..", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    public void onError(Exception error) {
        Log.d(logTag, "onError() called with: e = " + "[" + error + "]");
    }

    public void open(String message, String title) {

        // Needs activityContext set by paymentStatus, and the builder is given that activity so
        // the dialog shows over it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Pressing ok opens MainActivity with no flags, on top of the current stack.
                Intent intent = new Intent(activityContext, MainActivity.class);
                activityContext.startActivity(intent);
            }
        });

        builder.create().show();

    }

    /**
     * Sends a JSON body to saveBilldeskReqResp holding the saved request string ("billDeskReq"),
     * this response, and the saved "blockKey" as guid. Both outcomes are only logged. Any
     * exception while building or sending is printed and swallowed, so the status handling in
     * paymentStatus still runs.
     */
    private void SendBillDeskReqResp(String resp) {
        try {
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("requestMsg", Sharedpref.getPreferences(activityContext, "billDeskReq"));
            jsonBody.put("responseMsg", resp);
            jsonBody.put("guid", Sharedpref.getPreferences(activityContext, "blockKey"));
            Log.e("inSendBillDeskReqResp", Sharedpref.getPreferences(activityContext, "billDeskReq") + " \n" + Sharedpref.getPreferences(activityContext, "blockKey"));
            APIInterface apiService = APIClient.getClient(activityContext).create(APIInterface.class);

            Call<String> call = apiService.saveBilldeskReqResp(jsonBody.toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("sendBillResp", response.body() + " ");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("sendBillError", t.getMessage() + " ");


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
