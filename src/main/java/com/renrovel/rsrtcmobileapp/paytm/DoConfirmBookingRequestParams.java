/*
 * Confirms a booking after a Paytm payment and sends help-desk requests, reporting each outcome
 * through one IconfirmBookingListener. doConfirmParams assembles a JSON record of the booking and
 * payment, then checkTransactionsatus asks Paytm for the order's status. Only a "Txn Success"
 * reply leads to ConfirmB, which posts the PayTmDoConfirm object to the booking endpoint and then
 * hands the record and the reply to SendConfirmationJson to be saved. The three lower-case
 * help-desk builders format JSON and pass it to their matching posting methods. Every request is
 * an asynchronous Retrofit call, and the Context, listener and Globalclass given to the
 * constructor are shared by all of them.
 */
package com.renrovel.rsrtcmobileapp.paytm;

import android.content.Context;
import android.util.Log;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoConfirmBookingRequestParams {

    /**
     * Shared by all requests here: booking and help-desk replies arrive through the same two
     * callbacks, so a caller that starts more than one request cannot tell them apart from the
     * callback alone.
     */
    public Context context;
    public IconfirmBookingListener listener;
    public Globalclass globalClass;

    public DoConfirmBookingRequestParams(Context context, IconfirmBookingListener listener, Globalclass globalClass) {
        this.context = context;
        this.listener = listener;
        this.globalClass = globalClass;
    }

    /**
     * Posts payTmDoConfirm, not finalReqPar, to the booking endpoint; finalReqPar is carried along
     * only so SendConfirmationJson can save it beside the reply.
     */
    public void ConfirmB(final String finalReqPar, PayTmDoConfirm payTmDoConfirm) {
        Call<String> dbAdapter = APIClient.getClient(context).create(APIInterface.class).doPayTmConfirmBooking(payTmDoConfirm);
        dbAdapter.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx status with an empty body counts as failure, so fnBookingSuccess here
                // always receives a non-null string.
                if (response.isSuccessful() && response.body() != null) {
                    listener.fnBookingSuccess(response.body());
                    // Runs after the listener has been told, and the save's outcome is only
                    // logged, never passed to the listener.
                    SendConfirmationJson(finalReqPar, response.body());
                } else {
                    listener.fnBookingFailed("Booking confirmation failed");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The network error message takes the place of a reply; SendConfirmationJson can
                // save it only if that text parses as a JSON object, otherwise its catch prints
                // the trace and nothing is posted.
                listener.fnBookingFailed(t.getMessage());
                SendConfirmationJson(finalReqPar, t.getMessage());
            }
        });
    }

    /**
     * Posts an admin's solution and status for a help-desk entry; a non-2xx status is reported as
     * text such as "Error code :404", and a 2xx body goes to fnBookingSuccess.
     */
    public void HelpDeskAdminpanel(String helpdeskadmin) {
        Call<String> dbAdapter = APIClient.getClient(context).create(APIInterface.class).updateFeedback(helpdeskadmin);
        dbAdapter.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("HelpDeskAdminpanel:", response.body());
                listener.fnBookingSuccess(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());
            }
        });
    }

    /**
     * Same reply handling as HelpDeskAdminpanel, sent to the help-desk posting endpoint.
     */
    public void PostHelpDesk(String posthelpdesk) {
        Call<String> dbAdapter = APIClient.getClient(context).create(APIInterface.class).posthelpdesk(posthelpdesk);
        dbAdapter.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("postuserfeedback:", response.body());
                listener.fnBookingSuccess(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());
            }
        });
    }

    /**
     * Same reply handling as HelpDeskAdminpanel, sent to the reopen endpoint.
     */
    public void ReopenHelpDesk(String reopenhelpdesk) {
        Call<String> dbAdapter = APIClient.getClient(context).create(APIInterface.class).reopenhelpdesk(reopenhelpdesk);
        dbAdapter.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    listener.fnBookingFailed("Error code :" + response.code());
                    return;
                }
                Log.e("reopenfeedback:", response.body());
                listener.fnBookingSuccess(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.fnBookingFailed(t.getMessage());
            }
        });
    }

    /**
     * Wraps the sent record and the received reply into one object with jsonRequest, guid and
     * jsonResponse, and posts it; guid is the current block key from Globalclass. Both arguments
     * must be JSON object text, because a parse failure in either throws before anything is sent
     * and the catch below only prints it.
     */
    public void SendConfirmationJson(String request, String jsonResponce) {
        Log.e("inSendConfirmJson", jsonResponce + "");

        JSONObject jsonObject;
        JSONObject cnfResponse;
        JSONObject actualRequest = new JSONObject();
        try {
            // Parsing both strings, rather than putting them in raw, nests them as objects in the
            // saved payload instead of escaped strings.
            jsonObject = new JSONObject(request);
            cnfResponse = new JSONObject(jsonResponce);

            actualRequest.put("jsonRequest", jsonObject);
            actualRequest.put("guid", globalClass.getBlockKey());
            actualRequest.put("jsonResponse", cnfResponse);
            Log.e("SendConfirmJsonReq", cnfResponse.toString());
            Call<String> dbAdapter = APIClient.getClient(context).create(APIInterface.class).saveConfirmationJson(actualRequest.toString());
            dbAdapter.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("cnfResp: ", response.body() + " ");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("cnfError: ", t.getMessage() + " ");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // verifies the payment status with Paytm before confirming the booking
    public void checkTransactionsatus(final String finalReqPar, final PayTmDoConfirm payTmDoConfirm) {
        try {
            // Builds a body with MID from the merchant constant and ORDER_ID from the Paytm reply,
            // and posts it through the Paytm client rather than the booking client.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MID", Constants.M_ID);
            // Reads the package-private field directly; a null payTmResponse throws here, and the
            // outer catch only prints the trace, so the listener is not called.
            jsonObject.put("ORDER_ID", payTmDoConfirm.payTmResponse.orderId);

            Call<String> dbAdapter = APIClient.getPayTmClient(context).create(APIInterface.class).verifyPayment(jsonObject.toString());
            dbAdapter.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("TAG", "status respo " + response.body());

                    try {
                        // An empty object "{}" is handled like a missing body: no status came
                        // back, so the user is asked to try again.
                        if (response.isSuccessful() && response.body() != null && !response.body().toString().equalsIgnoreCase("{}")) {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            // getString throws JSONException when RESPMSG is absent; the catch
                            // below turns that into the same try-again message.
                            String mrespmsg = jsonObject.getString("RESPMSG");

                            // The comparison ignores case, so "TXN SUCCESS" also proceeds to
                            // booking; any other text stops here without booking.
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
                    // Transport failures never reach ConfirmB, so no booking is attempted without
                    // a status reply.
                    listener.fnBookingFailed("failed to connect to the serever..");

                    Log.e("TAG", "Failed to get payment status");

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Collects booking and payment details into one JSON record and starts the status check with
     * it; seatAmount becomes txnAmount, while block key and seat count come from Globalclass. A
     * null value makes JSONObject.put drop that key instead of storing null.
     */
    public void doConfirmParams(String uniqueTransactionId, String payTmRequest, final String payTmResponse, String redumptionAmount, String redumptionFlag, String seatAmount, final PayTmDoConfirm payTmDoConfirm) {

        JSONObject mainobject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject authobject;

        try {
            authobject = new JSONObject();
            Log.e("PrefernceData", Sharedpref.getPreferences(context, "userName") + " ");
            // Credentials are read from shared preferences under userName and password; userType
            // is fixed at "0".
            authobject.put("userName", Sharedpref.getPreferences(context, "userName"));
            authobject.put("password", Sharedpref.getPreferences(context, "password"));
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
            // Both Paytm values are stored as plain strings, not nested objects.
            mainobject.put("payTmRequest", payTmRequest);
            mainobject.put("payTmResponse", payTmResponse);
            // authobject is put as its JSON text, so it appears as an escaped string inside the
            // record rather than as a nested object.
            mainobject.put("authentication", authobject.toString());

            // Nothing is sent for booking yet; the status check decides whether ConfirmB runs.
            checkTransactionsatus(mainobject.toString(), payTmDoConfirm);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds pnr, ticketNo, mobileNo and Discreption for a new help-desk entry and posts them
     * through PostHelpDesk.
     */
    public void posthelpdesk(String pnr, String ticketno, String phone, String descriptions) {

        try {
            JSONObject posthelpdesk = new JSONObject();

            posthelpdesk.put("pnr", pnr);
            posthelpdesk.put("ticketNo", ticketno);
            posthelpdesk.put("mobileNo", phone);
            posthelpdesk.put("Discreption", descriptions);
            Log.e("posthelpdesk_resp: ", posthelpdesk.toString());
            PostHelpDesk(posthelpdesk.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The same fields as posthelpdesk plus status, posted through ReopenHelpDesk.
     */
    public void reopenhelpdesk(String pnrno, String phoneno, String ticketno, String status, String reopendescriptions) {

        try {
            JSONObject reopenhelpdesk = new JSONObject();
            reopenhelpdesk.put("pnr", pnrno);
            reopenhelpdesk.put("mobileNo", phoneno);
            reopenhelpdesk.put("ticketNo", ticketno);
            reopenhelpdesk.put("status", status);
            reopenhelpdesk.put("Discreption", reopendescriptions);
            ReopenHelpDesk(reopenhelpdesk.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Admin reply to an entry: uName and pwd come from the stored userName and password, usertype
     * is fixed at "0", and description is sent as solution.
     */
    public void updateFeedbackadmin(String pnrno, String description, String status) {
        try {
            JSONObject helpdeskadmin = new JSONObject();

            helpdeskadmin.put("pnr", pnrno);
            helpdeskadmin.put("uName", Sharedpref.getPreferences(context, "userName"));
            helpdeskadmin.put("pwd", Sharedpref.getPreferences(context, "password"));
            helpdeskadmin.put("solution", description);
            helpdeskadmin.put("status", status);
            helpdeskadmin.put("usertype", "0");
            Log.e("updateadmin: ", pnrno + " " + status);

            HelpDeskAdminpanel(helpdeskadmin.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
