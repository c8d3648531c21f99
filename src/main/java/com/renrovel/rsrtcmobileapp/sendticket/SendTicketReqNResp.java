/*
 * Posts a send-ticket request asynchronously through Retrofit and reports the outcome to an
 * ISendTicket listener. A non-empty body goes to sendTSuccess. A "[]" body or a transport failure
 * goes to sendTFailed. A non-2xx status goes to sendTerror.
 */
package com.renrovel.rsrtcmobileapp.sendticket;

import android.content.Context;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendTicketReqNResp {

    public Globalclass globalClass;
    public String errorCode;

    public Context context;
    public ISendTicket sendTicketListener;

    public SendTicketReqNResp(Context context, ISendTicket sendTicketListener, Globalclass globalClass) {
        this.context = context;
        this.sendTicketListener = sendTicketListener;
        this.globalClass = globalClass;
    }

    /**
     * Builds the JSON body from the ticket number, the mobile number and the stored user name.
     * Returns at once; the result arrives later on the listener.
     */
    public void printticketparams(String ticketno, String mobileno) {

        JSONObject printticketob = new JSONObject();
        try {
            JSONObject requestObj = new JSONObject();

            requestObj.put("ticketNo", ticketno);
            requestObj.put("mobileNo", mobileno);
            // Read from shared preferences under "userName" at send time.
            requestObj.put("userName", Sharedpref.getPreferences(context, "userName"));

            APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);

            Call<String> call = apiService.SendTicket(requestObj.toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        // The literal body "[]", compared case-insensitively, means no result and
                        // counts as failure.
                        if (!response.body().equalsIgnoreCase("[]")) {
                            sendTicketListener.sendTSuccess(response.body());
                        } else {
                            sendTicketListener.sendTFailed(("[]"));
                        }
                    } else {
                        // The listener gets the status code as text, for example 503 becomes
                        // "503". It is stored first in the shared errorCode field.
                        switch (response.code()) {
                            case 404:
                                errorCode = "404";
                                break;
                            case 500:
                                errorCode = "500";
                                break;
                            default:
                                errorCode = String.valueOf(response.code());

                        }
                        sendTicketListener.sendTerror(errorCode);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    // Transport errors land here; the listener gets the exception message, and the
                    // user also sees it as a short toast.
                    sendTicketListener.sendTFailed((t.getMessage()));
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();


                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and no listener method is called.
            e.printStackTrace();
        }

    }


}
