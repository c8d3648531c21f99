/*
 * Sends login credentials to the server through the Retrofit API client and reports the outcome to
 * an ILoginResponseListner. getlogin packs the username, password and user type into a JSON string
 * and hands it to LoginAPiCall, which enqueues the request asynchronously. This class does not
 * touch the tag, spinner view or the two dialogs. It forwards them to the listener: all of them on
 * success, and only the tag and spinner on connection failure. HTTP errors show a toast and report
 * the status through errorcode.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.ILoginResponseListner;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.github.ybq.android.spinkit.SpinKitView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginReqnResponse {

    public Context context;
    public ILoginResponseListner listener;
    public Globalclass globalClass;
    /**
     * Status text of the last HTTP error, passed to listener.errorcode.
     */
    public String errorCode;


    public LoginReqnResponse(Context cont, ILoginResponseListner res,Globalclass global) {
        context=cont;
        listener=res;
        globalClass=global;
    }



    /**
     * Builds the login JSON from the three credential fields and starts the call; the remaining
     * arguments are forwarded unchanged.
     */
    public void getlogin(String username, String password ,String type, final String tag, SpinKitView view, AlertDialog dialog, AlertDialog noTicketAlertdialog) {

        // If a put throws, the trace is printed and LoginAPiCall is never reached, so the listener
        // gets no callback.
        try {
            JSONObject obj=new JSONObject();
            obj.put("uName",username);
            obj.put("pwd",password);
            obj.put("usertype",type);
               LoginAPiCall(obj.toString(),tag,view,dialog,noTicketAlertdialog);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Can be called directly with a prepared JSON string. The reply body is logged and passed
     * whole to fnloginsuccess without parsing.
     */
    public void LoginAPiCall(String LoginJson,final String tag, SpinKitView view, AlertDialog dialog, AlertDialog noTicketAlertdialog){
        APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);
        apiService.getlogin(LoginJson).enqueue(new Callback<String>() {
                                                   @Override
                                                   public void onResponse(Call<String> call, Response<String> response) {
                                                       if (response.isSuccessful()) {
                                                           Log.e("loginresponse: ",response.body());
                                                           listener.fnloginsuccess(tag,response.body(),view,dialog,noTicketAlertdialog);

                                                       } else {

                                                           // 404 and 500 get their own toast text; any other
                                                           // code, e.g. 401, is stored as "401" and shows
                                                           // "unknown error".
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
                                                           listener.errorcode(errorCode);
                                                       }

                                                   }

                                                   @Override
                                                   public void onFailure(Call<String> call, Throwable t) {
                                                         // The Throwable's message may be null, and the
                                                         // dialogs are not passed on this path.
                                                         listener.fnloginfalied(tag, t.getMessage(),view);

                                                   }
                                               }
        );
    }

}
