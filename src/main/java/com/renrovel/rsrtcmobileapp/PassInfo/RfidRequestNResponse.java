/*
 * Sends card requests through the shared Retrofit client and reports each outcome to the Irfid
 * listener given at construction. RfidProof forwards its string as is, while RfidVlaid first wraps
 * a card number in a JSON object. Both enqueue the call asynchronously and handle the reply the
 * same way: a 2xx body goes to Rfidsuccess, any other status shows a toast and passes its code to
 * Rfiderror, and a transport failure passes the exception message to Rfidfailed.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RfidRequestNResponse {
    public Context context;
    /**
     * Last HTTP error code as text, written by whichever request most recently got a non-2xx
     * response.
     */
    public String errorCode;
    /**
     * Must be non-null, since every result path of both requests calls it.
     */
    public Irfid listener;
    public RfidRequestNResponse(Context context, Irfid listener){
        this.context=context;
        this.listener=listener;
    }
    public void RfidProof(String q) {
        Call<String> call = APIClient.getClient(context).create(APIInterface.class).rfidProof(q);
        // Retrofit on Android runs these callbacks on the main thread, so the toasts and listener
        // calls happen there.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no HTTP response arrives at all; the message may be null.
                listener.Rfidfailed(t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logged before the status check, so error responses log null because Retrofit
                // leaves body() empty for them.
                Log.e("rfidCardVerify", String.valueOf(response.body()));

                if (response.isSuccessful()) {
                    listener.Rfidsuccess(response.body());
                } else {
                  int errorType=  response.code();
                  // 404 and 500 get their own toast text and any other code a generic one; each
                  // case stores the code as text, so 403 becomes "403".
                  switch (errorType){
                      case 404:
                          Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                          errorCode="404";
                          break;
                      case 500:
                          Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                          errorCode="500";
                          break;
                          default:
                              Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                              errorCode=String.valueOf(response.code());

                  }
                  listener.Rfiderror(errorCode);
                }

            }
        });
    }
    public void RfidVlaid(String rfid){


        JSONObject object=new JSONObject();

        try {
            // For a card number ABC the body becomes {"cardNumber":"ABC"}; if put throws, the
            // trace is printed and the empty object is still sent.
            object.put("cardNumber", rfid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = APIClient.getClient(context).create(APIInterface.class).rfidCardVerify(object.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.Rfidfailed(t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("rfidCardVerify", String.valueOf(response.body()));

                if (response.isSuccessful()) {
                    listener.Rfidsuccess(response.body());
                } else {
                    int errorType=  response.code();
                    switch (errorType){
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            errorCode="404";
                            break;
                        case 500:
                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                            errorCode="500";
                            break;
                        default:
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            errorCode=String.valueOf(response.code());

                    }
                    listener.Rfiderror(errorCode);
                }

            }
        });
    }
}
