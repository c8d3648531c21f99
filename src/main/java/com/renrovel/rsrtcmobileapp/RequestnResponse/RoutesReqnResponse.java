/*
 * Requests the route details of a bus service for a date through the Retrofit API client. It
 * reports to an IRoutesResponseListener with a status number: 0 on success, 1 for an empty or
 * HTTP-error reply, and -1 when the server cannot be reached. HTTP errors also show a toast, and
 * the status text is kept in errorCode.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

import android.content.Context;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.ServiceRoutes.IRoutesResponseListener;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoutesReqnResponse {

    public Context context;
    public IRoutesResponseListener listener;
    public String errorCode;


    public RoutesReqnResponse(Context cont, IRoutesResponseListener res) {
        context=cont;
        listener=res;
    }

    /**
     * The service number is sent as a string built by concatenation, so null becomes "null". The
     * date is passed as given, with no format check here.
     */
    public void getRouteDeatials(String sno,String date ){

        // An exception while building the body or starting the call is caught and ignored, so no
        // callback fires.
        try {
            JSONObject obj=new JSONObject();
            obj.put("busServiceNo",""+sno);
            obj.put("date",date);

            APIClient.getClient(context).create(APIInterface.class).getRouteDetail(obj.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                        // A literal "[]" body (no route) or an HTTP error goes to
                        // routesAvailablEerrorCode with status 1 instead of the success callback.
                        if(response.isSuccessful() && !response.body().equalsIgnoreCase("[]")){
                            listener.routesAvailableSuccess(0, response.body());
                        }
                        else{

                            // 404 and 500 get their own toast; a "[]" reply with status 200 sets
                            // errorCode to "200" and shows "unknown error".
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
                            listener.routesAvailablEerrorCode(1,errorCode);
                        }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is not passed on; the listener gets this fixed message on
                    // every connection failure.
                    listener.routesAvailableFailed(-1,"Failed to connect server..");
                }
            });
        } catch (Exception e) {

        }



    }

}
