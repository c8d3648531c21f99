/*
 * Sends the seat-screen requests: the bus format layout for the saved bus type, and the seat
 * availability of one service between two stops on a journey date. Both go through the Retrofit
 * client asynchronously and report back through listeners given to the constructor.
 * ItempReponseListener serves the layout call and Iseatavailabilty serves availability, with
 * toasts shown for availability errors.
 */
package com.renrovel.rsrtcmobileapp.SeatLayouts;

import android.content.Context;
import android.util.Log;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.TempBooking.ItempReponseListener;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeatLayoutReqNResp {

    public Iseatavailabilty availabilityListener;
    public Globalclass globalClass;

    public Context context;

    public String errorCode = "";

    public ItempReponseListener responseListener;

    public SeatLayoutReqNResp(Context context, ItempReponseListener responseListener,Iseatavailabilty availabilityListener, Globalclass globalClass) {
        this.context = context;
        this.responseListener = responseListener;
        this.availabilityListener = availabilityListener;
        this.globalClass = globalClass;
    }

    /**
     * Posts the given body as-is. A successful reply and an HTTP error both go to fnSuccess and
     * are told apart only by the first argument: "success" with the body, or "failed" with the
     * status code, such as "failed" and "404".
     */
    public void BformatCall(final String requestBody) {
        APIInterface apii = APIClient.getClient(context).create(APIInterface.class);
        retrofit2.Call<String> call = apii.getBusFormatDetail(requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                Log.e("00000: ", "" + response.body());  // an error reply has no body, and Log refuses a null message
                if (response.isSuccessful()) {
                    responseListener.fnSuccess("success", response.body());

                } else {
                    responseListener.fnSuccess("failed", String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                responseListener.fnFailed(String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Reads the stored "code" preference as the busType value and sends it through BformatCall. If
     * building the JSON throws, no request is made.
     */
    public void getBusFormatLayout() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("busType", Sharedpref.getPreferences(context,"code"));
            Log.e("00000_R", jsonObject.toString());
            BformatCall(jsonObject.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends serviceid, fromstop, tostop and jdate as one JSON body. Results go only to
     * availabilityListener, not to responseListener.
     */
    public void getSeatAvailability(String serviceid,String fromstop,String tostop,String jdate){

        APIInterface apii = APIClient.getClient(context).create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceid",serviceid);
            jsonObject.put("fromstop",fromstop);
            jsonObject.put("tostop",tostop);
            jsonObject.put("jdate",jdate);

            Log.e("111111R", jsonObject.toString());
        }catch (JSONException e){
            // A JSON failure here is only printed, and the request below is still sent with the
            // keys added so far.
            e.printStackTrace();
        }

        apii.getSeatAvailability(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // errorCode is cleared on a success and set from the status code otherwise.
                if (response.isSuccessful()) {
                    errorCode = "";
                    availabilityListener.availSeatseccuess(response.body());
                } else {

                    // Each error branch sets errorCode before toasting, so the availErrorcode call
                    // below sees this response's code; a 503 reply, for example, reports "503"
                    // through the default branch.
                    switch (response.code()) {
                        case 404:
                            errorCode = "404";
                            TastyToast.makeText(context,"not found", TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                            break;
                        case 500:
                            errorCode = "500";
                            TastyToast.makeText(context,"server 500 error ", TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                            break;
                        default:
                            errorCode = String.valueOf(response.code());
                            TastyToast.makeText(context,"unknown error ", TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                            break;
                    }
                }
                // reported after every response, successful or not
                availabilityListener.availErrorcode(errorCode);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // On a connection failure errorCode is left unchanged and availErrorcode is not
                // called. The listener learns only the throwable's message, which may be null.
                availabilityListener.availSeatfailed(t.getMessage());

                TastyToast.makeText(context,t.getMessage(),TastyToast.LENGTH_LONG,TastyToast.ERROR);
            }
        });

    }


}
