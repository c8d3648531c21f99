/*
 * Sends cashback requests to the server as JSON strings through the Retrofit API client and
 * reports each outcome to one ICashbackResponseListener. Both methods build a JSON body, enqueue
 * the call asynchronously and route the reply to the success, error-code or connection-failure
 * callback. HTTP errors also show a short toast and record the status in errorCode. The context
 * given to the constructor is used both to get the client and to show toasts, so it must stay
 * valid until the callbacks arrive.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.cashback.ICashbackResponseListener;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashbackReqnResponse {

    public Context context;
    public ICashbackResponseListener listener;
    /**
     * Status text of the most recent HTTP error, overwritten by each failing reply; it is set
     * before cashbackAvailablEerrorCode is called, which receives the same value.
     */
    public String errorCode;


    public CashbackReqnResponse(Context cont, ICashbackResponseListener res) {
        context=cont;
        listener=res;
    }

    /**
     * Requests cashback for a fare. The fare is sent as a string built by concatenation, so 125.5
     * becomes "125.5" and a null fare becomes "null".
     */
    public void getCashbackOnFair(Double fare,String username  ) {

        // An exception while building the JSON or starting the call is caught and ignored, so the
        // listener gets no callback in that case.
        try {
            JSONObject obj=new JSONObject();
            obj.put("fare",""+fare);
            obj.put("username",username);

            APIClient.getClient(context).create(APIInterface.class).getRedumptionPointOnFair(obj.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Non-2xx status codes go to the error-code callback.
                        // A literal "[]" body, compared case-insensitively, counts as no cashback.
                        // It goes to the error-code callback instead of the success callback.
                        if(response.isSuccessful() && !response.body().equalsIgnoreCase("[]")){
                            listener.cashbackAvailableSuccess(response.body());
                        }
                        else{

                            // Only 404 and 500 get their own toast text; a 401 reply, for example,
                            // sets errorCode to "401" and shows "unknown error". A successful "[]"
                            // reply also reaches this switch with its 2xx code, so errorCode
                            // becomes e.g. "200".
                            switch (response.code()){

                                case 404:
                                    Toast.makeText(context,"not found",Toast.LENGTH_SHORT).show();
                                    errorCode="404";
                                    break;

                                case 500:
                                    Toast.makeText(context,"server broken",Toast.LENGTH_SHORT).show();
                                    errorCode="500";
                                    break;

                                default:
                                    errorCode=String.valueOf(response.code());
                                    Toast.makeText(context,"unknown error",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            listener.cashbackAvailablEerrorCode(errorCode);
                        }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Connection failures pass a fixed message rather than the Throwable's text,
                    // unlike getCashbackSummary.
                    listener.cashbackAvailableFailed("Failed to connect server..");
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Requests the cashback summary for a user; unlike getCashbackOnFair, any 2xx body, including
     * "[]", goes to the success callback, and the body is logged first.
     */
    public void getCashbackSummary(String username  ) {

        try {
            JSONObject obj=new JSONObject();
            obj.put("username",""+username);

            APIClient.getClient(context).create(APIInterface.class).getcashbackSummary(obj.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                            Log.i("Response is = ",response.body());
                            listener.cashbackAvailableSuccess(response.body());

                    } else {
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                errorCode = "404";
                                break;
                            case 500:
                                Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                                errorCode = "500";
                                break;
                            default:
                                errorCode = String.valueOf(response.code());
                                Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        listener.cashbackAvailablEerrorCode(errorCode);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The failure callback gets the Throwable's own message, which may be null for
                    // some exceptions.
                    listener.cashbackAvailableFailed(t.getMessage());
                }
            });
        } catch (Exception e) {

        }


    }
}
