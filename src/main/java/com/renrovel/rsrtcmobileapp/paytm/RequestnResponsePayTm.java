/*
 * Requests a Paytm transaction token: getTransactionToken turns the Paytm details into JSON, posts
 * it through the Paytm Retrofit client and routes the reply to the IPaytmGateway listener given at
 * construction. A 200 with a non-empty body yields success type 0; a "[]" or "{}" body or a
 * network failure yields failure type 1. Any other HTTP status shows a toast and is passed as a
 * string to the error-code callback. statusCode keeps the last non-200 status between calls.
 */
package com.renrovel.rsrtcmobileapp.paytm;

import android.content.Context;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.paytm.pgsdk.Log;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestnResponsePayTm {

    public String statusCode="";
    public String logTag="RequestnResponsePayTm";
    public Context context;
    public IPaytmGateway gatewayListener;

    public RequestnResponsePayTm(Context context,IPaytmGateway gatewayListener) {
        this.context = context;
        this.gatewayListener=gatewayListener;
    }

    //get transaction token from server
    public void getTransactionToken(Paytm paytm) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // MID comes from the Paytm object, not from Constants.M_ID; WEBSITE is the one value
            // taken from Constants.
            jsonObject.put("MID", paytm.getmId());
            jsonObject.put("CUST_ID", paytm.getCustId());
            jsonObject.put("WEBSITE", Constants.WEBSITE);
            jsonObject.put("CALLBACK_URL", paytm.getCallBackUrl());
            jsonObject.put("ORDER_ID", paytm.getOrderId());
            jsonObject.put("TXN_AMOUNT", paytm.getTxnAmount());

            // Log here is the Paytm SDK class from the imports, while the callbacks below name
            // android.util.Log explicitly.
            Log.e("cheksumJson", jsonObject.toString() + " ");

            Call<String> dbAdapter = APIClient.getPayTmClient(context).create(APIInterface.class).getpayTmToken(jsonObject.toString());
            dbAdapter.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    android.util.Log.e(logTag, " respo " + response.isSuccessful() + "");
                    android.util.Log.e(logTag, " respo = " + response.body());
                    // 200 carries the token; any other status, an error one too, goes to the error-code callback
                    if (response.code() == 200) {
                        // A 200 whose body is an empty array or object carries no token and is
                        // reported as failure type 1.
                        if(!response.body().equalsIgnoreCase("[]") && !response.body().equalsIgnoreCase("{}") )
                        gatewayListener.fn_paytm_transtoken_success(0,response.body());
                        else
                            gatewayListener.fn_paytm_transtoken_falied(1,"Something went wrong!!");
                    } else {
                        // Example: a 503 falls to default, shows "unknown error" and sends "503";
                        // 404 and 500 get their own toast text. Retrofit on Android delivers
                        // callbacks on the main thread, so the toasts can be shown here.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(context,
                                        "not found", Toast.LENGTH_SHORT).show();
                                statusCode = "404";
                                break;
                            case 500:
                                Toast.makeText(context,
                                        "server broken", Toast.LENGTH_SHORT).show();
                                statusCode = "500";
                                break;
                            default:
                                Toast.makeText(context,
                                        "unknown error", Toast.LENGTH_SHORT).show();
                                statusCode = response.code() + "";
                                break;

                        }
                        gatewayListener.fn_paytm_transtoken_errorcode(statusCode);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures also use type 1, so the listener can tell them from an
                    // empty-body reply only by the message.
                    gatewayListener.fn_paytm_transtoken_falied(1, t.getMessage());
                    android.util.Log.e(logTag, " response error " + t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
