/*
 * Sends the ticket number, mobile number and user name as one JSON string through getHistorySearch
 * and hands the outcome to the IHistory listener. A 2xx answer passes the status code and raw
 * body, any other answer passes the status as text, and a call that fails outright passes code 0
 * with the message.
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
 * Looks one ticket up by ticket number and mobile number; the answer goes to IHistory.
 */
public class RequestNResponseHistorySearch {

    public Context context;
    public Globalclass globalClass;
    public IHistory historyListener;

    public RequestNResponseHistorySearch(Context context, Globalclass globalClass, IHistory historyListener) {
        this.context = context;
        this.globalClass = globalClass;
        this.historyListener = historyListener;
    }

    public void HistorySearch(String ticketNo, String mobileNo, String userName) {
        // A failed put is only logged; the request still goes out with the keys that were added.
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("ticketNo", ticketNo);
            requestObj.put("mobileNo", mobileNo);
            requestObj.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);
        apiService.getHistorySearch(requestObj.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // This branch runs only for 2xx answers, so the code passed along lies between
                    // 200 and 299.
                    historyListener.rtnServiceData(response.code(), response.body());
                } else {
                    historyListener.rtnServiceErrorcode(String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // 0 is never an HTTP status, so the listener can tell a transport failure from a
                // server reply.
                historyListener.Failed(0, t.getMessage());
            }
        });
    }
}
