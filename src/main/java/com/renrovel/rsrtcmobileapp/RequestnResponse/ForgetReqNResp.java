/*
 * Sends forgot-password, set-new-password and change-password requests as JSON strings through the
 * Retrofit API client and reports the results through listener interfaces. Each of the three
 * methods fills a JSON body, enqueues the call asynchronously, and in its callback either passes
 * the body to a success method or shows a toast for the HTTP status and passes that status as
 * text. Each constructor sets just one listener. The IForgetforgetListener one serves
 * ForgetAPiCall and ForgetAPiCall_create, which tag their callbacks "get" and "post". The
 * IchangePass one serves ChangePass, which uses an empty tag. So an instance must be built with
 * the constructor that matches the method it will call.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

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

public class ForgetReqNResp {

    public Context context;
    public IForgetforgetListener forgetListener;
    public IchangePass changePassListener;
    /**
     * Status text of the last HTTP error. The callbacks compute the same value again from
     * response.code() instead of reading this field.
     */
    public String errorCode;
    /**
     * Request bodies kept on the instance; requestJson is rebuilt by both ForgetAPiCall and
     * ChangePass, so each call replaces the previous body.
     */
    public JSONObject requestJson,newPassJson;

    /**
     * Forgot-password flow; changePassListener stays null with this constructor.
     */
    public ForgetReqNResp(Context context, IForgetforgetListener forgetListener) {
        this.context=context;
        this.forgetListener=forgetListener;
    }

    /**
     * Change-password flow; only changePassListener is set here, so ForgetAPiCall and
     * ForgetAPiCall_create need the other constructor.
     */
    public ForgetReqNResp(Context context, IchangePass forgetListener) {
        this.context=context;
        this.changePassListener=forgetListener;
    }

    /**
     * Asks the server to start password recovery for an email address. Callbacks carry the tag
     * "get" so a listener shared with ForgetAPiCall_create can tell the two kinds of reply apart.
     */
    public void ForgetAPiCall(String email){


        // If put throws, the stack trace is printed and the request is still sent with whatever
        // the object holds at that point.
        try {
            requestJson=new JSONObject();
            requestJson.put("email",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new APIInterface proxy is created from the client on every call.
        APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);
        apiService.getforgetpass(requestJson.toString()).enqueue(new Callback<String>() {
                                                                     @Override
                                                                     public void onResponse(Call<String> call, Response<String> response) {
                                                                         if (response.isSuccessful()) {
                                                                            forgetListener.fn_forgetsuccess("get",response.body());

                                                                         } else {

                                                                             // Only 404 and 500 get their own toast text; any
                                                                             // other code, such as 403, shows "unknown error".
                                                                             switch (response.code()) {

                                                                                 case 404:
                                                                                     Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                                                                     errorCode = "404";
                                                                                     break;

                                                                                 case 500:
                                                                                     Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                                                                                     errorCode = "500";
                                                                                     break;

                                                                                 default:
                                                                                     errorCode = String.valueOf(response.code());
                                                                                     Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                                                                                     break;
                                                                             }
                                                                             // The reported code comes straight from
                                                                             // response.code(), e.g. "500", the same text the
                                                                             // switch stored in errorCode.
                                                                             forgetListener.fn_forgeterrorcode("get",String.valueOf(response.code()));
                                                                         }

                                                                     }

                                                                     @Override
                                                                     public void onFailure(Call<String> call, Throwable t) {
                                                                         // Network or conversion failures pass the
                                                                         // Throwable's message, which may be null.
                                                                         forgetListener.fn_forgetfalied("get",t.getMessage());
                                                                     }
                                                                 }
        );


    }

    /**
     * Sends the new password, its confirmation and the email address; this method does not compare
     * the two passwords. Callbacks carry the tag "post" and go to forgetListener, so this method
     * also needs the IForgetforgetListener constructor.
     */
    public void ForgetAPiCall_create(String password,String confirmpass ,String email){

        try {
            newPassJson=new JSONObject();
            newPassJson.put("newPassword",password);
            newPassJson.put("cNewPassword",confirmpass);
            newPassJson.put("emailId",email);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);
        apiService.setNewPass(newPassJson.toString()).enqueue(new Callback<String>() {
                                                                     @Override
                                                                     public void onResponse(Call<String> call, Response<String> response) {
                                                                         if (response.isSuccessful()) {
                                                                             // The success body is logged at error level before
                                                                             // it is handed on.
                                                                             Log.e("forget_post: ",response.body());
                                                                             forgetListener.fn_forgetsuccess("post",response.body());
                                                                         } else {

                                                                             // Same status mapping as ForgetAPiCall: 404 and 500
                                                                             // have their own toast text, and any other code
                                                                             // shows "unknown error".
                                                                             switch (response.code()) {

                                                                                 case 404:
                                                                                     Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                                                                     errorCode = "404";
                                                                                     break;

                                                                                 case 500:
                                                                                     Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                                                                                     errorCode = "500";
                                                                                     break;

                                                                                 default:
                                                                                     errorCode = String.valueOf(response.code());
                                                                                     Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                                                                                     break;
                                                                             }
                                                                             forgetListener.fn_forgeterrorcode("post",String.valueOf(response.code()));
                                                                         }

                                                                     }

                                                                     @Override
                                                                     public void onFailure(Call<String> call, Throwable t) {
                                                                         // The failure text is the cause's toString when
                                                                         // there is a cause, otherwise the Throwable's own
                                                                         // toString, so it starts with the exception class
                                                                         // name.
                                                                         forgetListener.fn_forgetfalied("post",t.getCause() != null ? t.getCause().toString() : t.toString());
                                                                     }
                                                                 }
        );


    }

    /**
     * Sends the current credentials and user type together with the new password and its
     * confirmation. Results go to changePassListener with an empty tag, so this method needs the
     * IchangePass constructor.
     */
    public void ChangePass(String uName,String pwd,String usertype,String newpass,String confpass){

        try {
            requestJson=new JSONObject();
            requestJson.put("uName",uName);
            requestJson.put("pwd",pwd);
            requestJson.put("usertype",usertype);
            requestJson.put("newpass",newpass);
            requestJson.put("confpass",confpass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiService = APIClient.getClient(context).create(APIInterface.class);
        apiService.getchangepass(requestJson.toString()).enqueue(new Callback<String>() {
                                                                     @Override
                                                                     public void onResponse(Call<String> call, Response<String> response) {
                                                                         if (response.isSuccessful()) {
                                                                            changePassListener.fn_changepass_success("",response.body());
                                                                         } else {

                                                                             // 404 and 500 get their own toast; any other code
                                                                             // shows "unknown error" and is stored as its number.
                                                                             switch (response.code()) {

                                                                                 case 404:
                                                                                     Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                                                                     errorCode = "404";
                                                                                     break;

                                                                                 case 500:
                                                                                     Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                                                                                     errorCode = "500";
                                                                                     break;

                                                                                 default:
                                                                                     errorCode = String.valueOf(response.code());
                                                                                     Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                                                                                     break;
                                                                             }
                                                                             // The listener gets the status as text, e.g. "404".
                                                                             changePassListener.fn_changepass_errorcode("",String.valueOf(response.code()));
                                                                         }

                                                                     }

                                                                     @Override
                                                                     public void onFailure(Call<String> call, Throwable t) {
                                                                         // As in ForgetAPiCall_create, the failure text
                                                                         // prefers the cause's toString over the Throwable's
                                                                         // own.
                                                                         changePassListener.fn_changepass_falied("",t.getCause() != null ? t.getCause().toString() : t.toString());
                                                                     }
                                                                 }
        );


    }
}
