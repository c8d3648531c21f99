/*
 * Builds a JSON request for one service's stops, posts it through the Retrofit client, and hands
 * the body back to the listener given at construction. initRetrofitCall is the entry point and
 * forwards to Boarding. Boarding's asynchronous callback reports success with "1" for a non-empty
 * body and "0" for a body equal to "[]" (ignoring case). It reports failure for a null body or a
 * transport error.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Core;

import android.content.Context;
import android.util.Log;

import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Intractor implements GetDataContract.Interactor {
    private GetDataContract.onGetDataListener mOnGetDatalistener;
    public List items = new ArrayList();
    public List backlog = new ArrayList();

    public Intractor(GetDataContract.onGetDataListener mOnGetDatalistener) {
        this.mOnGetDatalistener = mOnGetDatalistener;
    }


    /*get boarding details*/
    public void Boarding(String serviceId, String fromstopcode, String busType, String tostopcode, Context context) {
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceid", serviceId);
            jsonObject.put("fromstop", fromstopcode);
            // busType is written under "tostop" and tostopcode under "bustype". Both fragments
            // pass the destination stop code as busType and the "busSevice" preference as
            // tostopcode, so the request carries the stop code under "tostop" and the preference
            // under "bustype".
            jsonObject.put("tostop", busType);
            jsonObject.put("bustype", tostopcode);
            // The journey date comes from shared preferences, not from the parameters, so it must
            // already be saved under "date" before this call.
            jsonObject.put("jdate", Sharedpref.getPreferences(context, "date"));

            Log.e("Boardingrequest: ", jsonObject.toString());
        } catch (JSONException e) {
            // On a JSONException the request is still sent, carrying whatever keys were added
            // before the failure.
            e.printStackTrace();
        }
        Call<String> call = apiInterface.getboarding(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                items.clear();
                // Retrofit leaves body() null for non-2xx responses, and the HTTP status message
                // is then passed on as the failure text.
                if (response.body() == null) {
                    mOnGetDatalistener.onFailure(response.message());
                    return;
                }
                // The comparison is on the raw text, so an empty array written with whitespace,
                // such as "[ ]", is still reported with "1".
                if (!response.body().equalsIgnoreCase("[]")) {
                    mOnGetDatalistener.onSuccess("1", response.body());
                } else {
                    mOnGetDatalistener.onSuccess("0", response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mOnGetDatalistener.onFailure(t.getMessage());
            }
        });
    }


    @Override
    public void initRetrofitCall(Context context,String url, String serviceid, String fromstopcode, String busType, String tostopcode) {
        Boarding(serviceid, fromstopcode, busType, tostopcode, context);
    }

}
