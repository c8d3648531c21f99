/*
 * Builds JSON request strings for seat confirmation and helpdesk tickets, posts them through
 * Retrofit, and passes each outcome to the single IconfirmBookingListener given at construction.
 * The plain booking path goes from the two-argument doConfirmParams to ConfirmB and then
 * SendConfirmationJson. The Paytm path goes from the seven-argument doConfirmParams to
 * checkTransactionsatus, then the two-argument ConfirmB, then SendConfirmationJson, so the booking
 * is confirmed only after Paytm reports a successful transaction. The helpdesk builders
 * posthelpdesk, reopenhelpdesk and updateFeedbackadmin pass their JSON to PostHelpDesk,
 * ReopenHelpDesk and HelpDeskAdminpanel. Every call is asynchronous and uses context for the API
 * client and globalClass for the block key and seat count.
 */
package com.renrovel.rsrtcmobileapp.TempBooking;

import android.content.Context;
import android.util.Log;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.paytm.Constants;
import com.renrovel.rsrtcmobileapp.paytm.PayTmDoConfirm;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoConfirmBookingRequestParams {
    public Context context;
    public IconfirmBookingListener listener;
    /**
     * Supplies the block key and total seat count put into booking requests, and the block key
     * used as the guid of the saved copy.
     */
    public Globalclass globalClass;


    public DoConfirmBookingRequestParams(Context context, IconfirmBookingListener listener, Globalclass globalClass) {
        this.context = context;
        this.listener = listener;
        this.globalClass = globalClass;
    }

    /**
     * Posts the prepared booking JSON; requestJson keeps the same string so the saved copy can
     * pair it with whatever comes back.
     */
    public void ConfirmB(String params) {
        final String requestJson = params;
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        apiInterface.doConfirmBooking(params).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The listener hears of the failure first. The throwable's message is then passed
                // as the response to save, and SendConfirmationJson sends it only if that text
                // parses as a JSON object.
                listener.fnBookingFailed(t.getMessage());
                SendConfirmationJson(requestJson, t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // an error status has no body: it is a failure, not a reply to parse
                if (!response.isSuccessful()) {
                    // For example, a 500 reply is reported as "Error code :500", and no saved copy
                    // is sent for any non-2xx status.
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("cnffrmonResponse: ", response.body());
                // On success the listener gets the raw body before the request and response pair
                // is posted for storage.
                listener.fnBookingSuccess(response.body());
                SendConfirmationJson(requestJson, response.body());
            }
        });
    }

    /**
     * Sends an admin's solution and status for a ticket; the outcome goes to the same listener
     * callbacks the booking uses.
     */
    public void HelpDeskAdminpanel(String params) {
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        apiInterface.updateFeedback(params).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("HelpDeskAdminpanel:", response.body());
                listener.fnBookingSuccess(response.body());
            }
        });
    }

    /**
     * Posts a new helpdesk ticket built by posthelpdesk, reporting the outcome like
     * HelpDeskAdminpanel and keeping no saved copy.
     */
    public void PostHelpDesk(String data) {
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        apiInterface.posthelpdesk(data).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("postuserfeedback:", response.body());
                listener.fnBookingSuccess(response.body());
            }
        });
    }


    /**
     * Posts a reopen request built by reopenhelpdesk, reporting the outcome like PostHelpDesk.
     */
    public void ReopenHelpDesk(String data) {
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        apiInterface.reopenhelpdesk(data).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("reopenfeedback:", response.body());
                listener.fnBookingSuccess(response.body());
            }
        });

    }




    /**
     * Stores a confirmation request and its reply on the server as jsonRequest, guid and
     * jsonResponse, with the block key as guid. Both strings must parse as JSON objects; any
     * exception along the way, including response text that is not JSON, is printed and nothing is
     * sent.
     */
    public void SendConfirmationJson(String requestParams, String responseBody) {
        // the request carries the user's credentials, so only the response is logged
        Log.e("inSendConfirmJson", responseBody + "");
        try {
            JSONObject requestString = new JSONObject(requestParams);
            // keep the password out of the stored copy of the request
            JSONArray authentication = requestString.optJSONArray("authentication");
            // optJSONArray returns null when the key is absent or not an array, as in the Paytm
            // record where authentication is stored as a string, so nothing is stripped there.
            if (authentication != null) {
                for (int i = 0; i < authentication.length(); i++) {
                    JSONObject userDetail = authentication.optJSONObject(i);
                    if (userDetail != null) {
                        userDetail.remove("pwd");
                    }
                }
            }
            JSONObject responseString = new JSONObject(responseBody);
            JSONObject param = new JSONObject();
            param.put("jsonRequest", requestString);
            param.put("guid", globalClass.getBlockKey());
            param.put("jsonResponse", responseString);
            Log.e("SendConfirmJsonReq", responseString.toString());
            APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
            // The result of the save is only logged and never reaches the listener, so a failed
            // save does not change the booking outcome already reported.
            apiInterface.saveConfirmationJson(param.toString()).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("cnfError: ", t.getMessage() + " ");

                }

                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    Log.e("cnfResp: ", response.body() + " ");

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the plain booking confirmation. The second argument becomes uniqueTransactionId and
     * the first becomes billDeskResponse, so callers must pass them in that order.
     */
    public void doConfirmParams(String responseBody, String responseString) {
        JSONObject params = new JSONObject();
        JSONObject userDetail;
        JSONArray authentication = new JSONArray();
        try {
            userDetail = new JSONObject();
            Log.e("PrefernceData", Sharedpref.getPreferences(context,"userName") + "");
            // The user name and password come from stored preferences; SendConfirmationJson later
            // removes pwd from the saved copy.
            userDetail.put("uName", Sharedpref.getPreferences(context,"userName"));
            userDetail.put("pwd", Sharedpref.getPreferences(context,"password"));
            userDetail.put("usertype", "0");
            authentication.put(userDetail);
            params.put("authentication", authentication);
            params.put("uniqueTransactionId", responseString);
            params.put("billDeskResponse", responseBody);
            params.put("blockKey", globalClass.getBlockKey());
            params.put("seatCount", globalClass.getTotalseatsize());
            params.put("source", "M");
            params.put("msg", Sharedpref.getPreferences(context,"strMsg"));
            // Reached only when every put succeeds; a JSONException skips the request without
            // notifying the listener.
            ConfirmB(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Arguments come in the order pnr, ticket, mobile, description; reopenhelpdesk takes mobile
     * before ticket.
     */
    public void posthelpdesk(String pnr, String ticket, String mobile, String desc){
    try {
        JSONObject params = new JSONObject();
        params.put("pnr", pnr);
        params.put("ticketNo", ticket);
        params.put("mobileNo", mobile);
        params.put("Discreption", desc);
        Log.e("posthelpdesk_resp: ",params.toString());
        PostHelpDesk(params.toString());
    } catch (JSONException e) {
        e.printStackTrace();
    }
}



    /**
     * The order differs from posthelpdesk: mobile comes second, ticket third, then status and
     * description.
     */
    public void reopenhelpdesk(String pnr, String mobile, String ticket, String status, String desc){
        try {
            JSONObject params = new JSONObject();
            params.put("pnr", pnr);
            params.put("mobileNo", mobile);
            params.put("ticketNo", ticket);
            params.put("status", status);
            params.put("Discreption", desc);

            ReopenHelpDesk(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void updateFeedbackadmin(String ticketno, String desc, String status){
        try {
            JSONObject params = new JSONObject();
            // The ticket number is sent under the pnr key.
            params.put("pnr", ticketno);
            params.put("uName", Sharedpref.getPreferences(context,"userName"));
            params.put("pwd", Sharedpref.getPreferences(context,"password"));
            params.put("solution", desc);
            params.put("status", status);
            params.put("usertype", "0");
            // log a copy without the password
            JSONObject logParams = new JSONObject(params.toString());
            logParams.remove("pwd");
            Log.e("updateadmin: ",logParams.toString());
            HelpDeskAdminpanel(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Paytm confirmation: verify the payment with Paytm, then doPayTmConfirmBooking.
    public void ConfirmB(final String finalReqPar, PayTmDoConfirm payTmDoConfirm) {
        // The PayTmDoConfirm object is the request body; finalReqPar is used only as the request
        // side of the saved copy.
        Call<String> dbAdapter = APIClient.getClient(context).create(APIInterface.class).doPayTmConfirmBooking(payTmDoConfirm);
        dbAdapter.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                listener.fnBookingSuccess(response.body());
                SendConfirmationJson(finalReqPar, response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());
                SendConfirmationJson(finalReqPar, t.getMessage());
            }
        });
    }

    // verifies the payment status with Paytm before confirming the booking
    public void checkTransactionsatus(final String finalReqPar, final PayTmDoConfirm payTmDoConfirm) {
        // Asks Paytm for the status of the order named in the Paytm response, keyed by merchant id
        // and order id. An exception while building this call is only printed, and the listener is
        // not called.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MID", Constants.M_ID);
            jsonObject.put("ORDER_ID", payTmDoConfirm.getpaytmResponse().getOrderId());

            Call<String> dbAdapter = APIClient.getPayTmClient(context).create(APIInterface.class).verifyPayment(jsonObject.toString());
            dbAdapter.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("TAG", "status respo " + response.body());

                    try {
                        // Continues only on a 2xx reply whose body is non-null and is not the
                        // empty object "{}"; anything else tells the user to retry.
                        if (response.isSuccessful() && response.body() != null && !response.body().toString().equalsIgnoreCase("{}")) {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            String mrespmsg = jsonObject.getString("RESPMSG");

                            // Only a RESPMSG of "Txn Success", in any case, starts the
                            // confirmation. A missing RESPMSG makes getString throw, and the catch
                            // below reports that as a retry.
                            if (mrespmsg.equalsIgnoreCase("Txn Success")) {
                                ConfirmB(finalReqPar, payTmDoConfirm);

                            } else {
                                listener.fnBookingFailed("Transaction status failed");
                            }
                        } else {
                            listener.fnBookingFailed("Try again to get payment status");

                        }
                    } catch (Exception e) {
                        Log.e("TAG", " error in Token Res " + e.toString());
                        listener.fnBookingFailed("Try again to get payment status");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    listener.fnBookingFailed("failed to connect to the serever..");

                    Log.e("TAG", "Failed to get payment status");

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the Paytm booking record kept as the saved request, then starts payment verification.
     * seatAmount is sent as txnAmount, and the Paytm request and response strings are embedded
     * exactly as given.
     */
    public void doConfirmParams(String uniqueTransactionId, String payTmRequest, final String payTmResponse, String redumptionAmount, String redumptionFlag, String seatAmount, final PayTmDoConfirm payTmDoConfirm) {

        JSONObject mainobject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject authobject;

        try {
            authobject = new JSONObject();
            Log.e("PrefernceData", Sharedpref.getPreferences(context, "userName") + "");
            // this request is only the saved copy (the PayTmDoConfirm is what is sent): no password in it
            authobject.put("userName", Sharedpref.getPreferences(context, "userName"));
            authobject.put("userType", "0");
            jsonArray.put(authobject);


            mainobject.put("uniqueTransactionId", uniqueTransactionId);
            mainobject.put("blockKey", globalClass.getBlockKey());
            mainobject.put("seatCount", globalClass.getTotalseatsize());
            mainobject.put("txnAmount", seatAmount);
            mainobject.put("source", "M");
            mainobject.put("redumptionAmount", redumptionAmount);
            mainobject.put("redumptionFlag", redumptionFlag);
            mainobject.put("additionalInfo1", "");
            mainobject.put("additionalInfo2", "");
            mainobject.put("payTmRequest", payTmRequest);
            mainobject.put("payTmResponse", payTmResponse);
            // Unlike the plain booking request, authentication is stored as the object's JSON text
            // rather than as an array.
            mainobject.put("authentication", authobject.toString());


            // Verification runs first; confirmation and the save follow only from its success
            // branch.
            checkTransactionsatus(mainobject.toString(), payTmDoConfirm);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
