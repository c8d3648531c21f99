/*
 * Sends sign-up, OTP activation and help-desk requests through the Retrofit APIInterface that
 * APIClient builds, and reports results to the listener stored by the chosen constructor. Each
 * constructor sets only one listener and leaves the others null, so an instance should call only
 * the methods that report to that listener. For example, getsignup serialises the form fields to a
 * JSON string and hands it to RegisterAPiCall, which reports through the ISignupListner. All calls
 * run asynchronously via enqueue. Non-success HTTP codes in the activation and help-desk paths
 * show a Toast and pass a code string on, and the shared errorCode field keeps the latest such
 * code.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskPojo;
import com.renrovel.rsrtcmobileapp.HelpDesk.IHelpDesk;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpReqResp

{

    public Context context;
    public ILoginActivation loginActivationListener;
    public ISignupListner signupListener;
    public IHelpDesk helpDeskListener;
    public ArrayList helpDeskPojos;
    /**
     * Starts empty and is overwritten by each failing response in UserAuthorization,
     * getAdminHelppanel and getHelpDesk.
     */
    public String errorCode="";



    /**
     * For UserAuthorization; signupListener and helpDeskListener stay null.
     */
    public SignUpReqResp(Context context, ILoginActivation loginActivationListener)
    {
        this.context = context;
        this.loginActivationListener = loginActivationListener;
    }

    /**
     * For getsignup and RegisterAPiCall.
     */
    public SignUpReqResp(Context context, ISignupListner signupListener)
    {
        this.context = context;
        this.signupListener = signupListener;
    }

    /**
     * For getAdminHelppanel and getHelpDesk.
     */
    public SignUpReqResp(Context context, IHelpDesk helpDeskListener, ArrayList<HelpDeskPojo> helpDeskPojos)
    {
        this.context = context;
        this.helpDeskListener = helpDeskListener;
        this.helpDeskPojos = helpDeskPojos;
    }

   public void  RegisterAPiCall(String postData)
    {
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        // postData is sent as given; getsignup supplies it as a JSON object string.
        Call<String> call = apiInterface.getRegister(postData);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // isSuccessful covers HTTP codes 200 to 299; any other code goes to
                // fnRegisterfailed with the code as text.
                if (response.isSuccessful())
                {
                    // An empty 2xx body is still reported through fnRegistersuccess, but with
                    // status "f" and the HTTP code, e.g. an empty 200 yields ("f", "200"), so
                    // listeners must check the status letter, not just which method fired.
                    if (!(response.body().equalsIgnoreCase("")))
                     {


                        signupListener.fnRegistersuccess("s", response.body());
                    }
                    else
                    {

                        signupListener.fnRegistersuccess("f", String.valueOf(response.code()));

                    }

                }
                else
                {
                    signupListener.fnRegisterfailed("f", String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null.
                signupListener.fnRegisterfailed("f", String.valueOf(t.getMessage()));
            }
        });
    }

    public void UserAuthorization(String uid, String otp, String mobile)
    {
        // On JSONException the request still goes out, carrying whatever keys were added before
        // the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("otp", otp);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        Call<String> call = apiInterface.getUserAuthorisation(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {

                if (response.isSuccessful())
                {
                    // Any 2xx response counts as activated whatever the body says, and the raw
                    // body is passed on.
                    loginActivationListener.Sucess_activation("s", response.body());
                } else {
                    int statusCode = response.code();
                    // 404 and 500 get their own Toast text; every other code shows a generic Toast
                    // and is passed on as its number, e.g. 403 gives errorCode "403".
                    switch(statusCode)
                    {


                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();

                            errorCode="404";
                            break;
                        case 500:
                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();

                            errorCode="500";
                            break;
                        default:
                            errorCode=String.valueOf(response.code());
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    loginActivationListener.Failed_activation("f", errorCode);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
              // Unlike the other failure paths, the message is passed without String.valueOf, so
              // it may be null.
              loginActivationListener.Failed_activation("f", t.getMessage());

            }
        });

    }

    public void getAdminHelppanel()
    {
        // Builds a fixed help-desk login body with user type "0"; no method argument feeds this
        // request.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("uName", "HELPDESK");
            jsonObject.put("pwd", "YOUR_HELPDESK_PASSWORD");
            jsonObject.put("usertype", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getClient(context).create(APIInterface.class).getadminpanelHelp(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                if (response.isSuccessful())
                {
                    // Only the literal body text "null" is treated as no data and reported through
                    // getFailed; an empty body still goes to getSuccess.
                    if (!(response.body().equals("null")))
                    {
                        Log.e("ihelpdesk",response.body()+"");
                        helpDeskListener.getSuccess(response.body());

                    }
                    else
                    {
                        helpDeskListener.getFailed("null");
                    }
                }
                else
                {
                    // Same code-to-Toast mapping as UserAuthorization, but the result goes to
                    // getErrorcode.
                    int statusCode = response.code();
                    switch(statusCode)
                    {
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            errorCode="404";
                            break;
                        case 500:
                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                            errorCode="500";
                            break;
                        default:
                            errorCode=String.valueOf(response.code());
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    helpDeskListener.getErrorcode(errorCode);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                // Network or conversion failures show the exception message as a Toast and also
                // report it, as the text "null" when it is absent.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                helpDeskListener.getErrorcode(String.valueOf(t.getMessage()));
            }
        });
    }

    public void  getHelpDesk(String postData)
    {
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        Call<String> call = apiInterface.getHelpDeskData(postData);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                // Every 2xx body, including an empty one, goes to getSuccess before it is logged.
                if (response.isSuccessful())
                {
                                helpDeskListener.getSuccess(response.body());
                                Log.e("getFeedback",response.body()+"");
                } else
                {
                    int statusCode = response.code();
                    switch (statusCode)
                    {

                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            // Unlike the other two methods, codes here carry an "Error code"
                            // prefix, e.g. a 403 becomes "Error code :403", with no space after
                            // the colon in the default case.
                            errorCode="Error code : 404";
                            break;
                        case 500:
                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                            errorCode="Error code : 500";
                            break;
                        default:
                            errorCode="Error code :"+String.valueOf(response.code());
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    helpDeskListener.getErrorcode(errorCode);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                helpDeskListener.getErrorcode(String.valueOf(t.getMessage()));
            }
        });

    }


    /**
     * Builds the registration body from twenty parameters, each stored under a JSON key with the
     * same name, and sends it via RegisterAPiCall.
     */
    public void  getsignup(String firstname,String lastname,String gender,String dob,String mobileno,String std,String landlineno,
                                 String address1,String country,String state,String city,String pincode,String username,String email,String cemail,
                                 String password,String cpassword,String question,String answer,String security)
    {
        try
        {
            JSONObject jsonObject1=new JSONObject();


            jsonObject1.put("firstname",firstname);
            jsonObject1.put("lastname",lastname);
            jsonObject1.put("gender",gender);
            jsonObject1.put("dob",dob);
            jsonObject1.put("mobileno",mobileno);
            jsonObject1.put("std",std);
            jsonObject1.put("landlineno",landlineno);
            jsonObject1.put("address1",address1);
            jsonObject1.put("country",country);
            jsonObject1.put("state",state);
            jsonObject1.put("city",city);
            jsonObject1.put("pincode",pincode);
            jsonObject1.put("username",username);
            jsonObject1.put("email",email);
            jsonObject1.put("cemail",cemail);
            jsonObject1.put("password",password);
            jsonObject1.put("cpassword",cpassword);
            jsonObject1.put("question",question);
            jsonObject1.put("answer",answer);
            jsonObject1.put("security",security);

              // Inside the try, so if any put throws, no request is sent and no listener is
              // called.
              RegisterAPiCall(jsonObject1.toString());


        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
