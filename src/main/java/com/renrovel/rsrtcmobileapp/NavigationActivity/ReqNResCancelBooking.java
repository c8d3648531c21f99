/*
 * Builds one JSON body from the caller's credentials, PNR and seat count, and sends it as a string
 * through getCancelTicket. The result reaches the listener through one of three methods: success
 * with the body, Errorcode with the HTTP status, or Failed with the error message.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Context;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cancels the seats of a booked ticket; the answer goes to ICancelInterface.
 */
public class ReqNResCancelBooking {

    public Context context;
    public Globalclass globalClass;
    public ICancelInterface cancelListener;

    public ReqNResCancelBooking(Context context, Globalclass globalClass, ICancelInterface cancelListener) {
        this.context = context;
        this.globalClass = globalClass;
        this.cancelListener = cancelListener;
    }

    public void getCancelTicket(String uName, String pwd, String usertype, String pnr, String noOfSeats) {
        // Every value goes in as a string, noOfSeats included; a failed put is only logged, and
        // the request is still sent.
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("uName", uName);
            requestObj.put("pwd", pwd);
            requestObj.put("usertype", usertype);
            requestObj.put("pnr", pnr);
            requestObj.put("noOfSeats", noOfSeats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);
        apiService.getCancelTicket(requestObj.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only 2xx statuses count as success; the raw body is passed on unparsed and may
                // be null.
                if (response.isSuccessful()) {
                    cancelListener.success(response.body());
                } else {
                    // A 404 reaches the listener as the text "404".
                    cancelListener.Errorcode(String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network and conversion failures land here instead of in onResponse.
                cancelListener.Failed(t.getMessage());
            }
        });
    }
}
