/*
 * Sends guest-user OTP requests and reports each outcome through an Iotp_get callback. Each of the
 * three methods puts two strings into a JSONObject and sends its text to an APIInterface endpoint
 * asynchronously with enqueue. A 2xx response calls success with the body. Any other status shows
 * a toast, stores the status in errorCode and calls error with it. A request that gets no response
 * calls failed with the throwable's message. errorCode is one field shared by all requests, so
 * each error response overwrites it.
 */
package com.renrovel.rsrtcmobileapp.Login.guestuser;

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

public class RequestNResponse {
    public Context context;
    /**
     * Every response of every method goes to this callback. The first argument is "get" for the
     * two lookups and "post" for OTP submission.
     */
    public Iotp_get callback;
    /**
     * Holds the last error status as text, for example "404". It stays null until an error
     * response arrives.
     */
    public String errorCode;
    public RequestNResponse(Context context, Iotp_get callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Requests an OTP for an email and mobile number through getotp. On Android, JSONObject.put
     * with a null value removes that key, so a null argument leaves it out of the body.
     */
    public void getGuestuser(String email,String mobileno) {
        JSONObject rs = new JSONObject();

        // With fixed string keys and string values, put does not throw here. A failure would still
        // be printed and the request sent with whatever keys were added.
        try {
            rs.put("email",email);
            rs.put("mobileNo",mobileno);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> getotp = APIClient.getClient(context).create(APIInterface.class).getotp(rs.toString());
        getotp.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // isSuccessful is true for any status from 200 to 299. The raw body string goes to
                // success unchanged.
                if (response.isSuccessful()) {
                    callback.success("get", response.body());
                } else {
                    // Only 404 and 500 get their own toast text. Any other code, such as 401,
                    // takes the default branch, and errorCode becomes "401".
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            errorCode = String.valueOf(404);
                            break;
                        case 500:

                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                            errorCode = String.valueOf(500);
                            break;
                        default:
                            errorCode = String.valueOf(response.code());
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // The callback always runs after the toast and receives the same status that
                    // was stored in errorCode.
                    callback.error("get", errorCode);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no HTTP response arrived, for example on a connection error.
                // getMessage() may be null, and that null is passed on.
                callback.failed("get", t.getMessage());
            }
        });


    }


    /**
     * Sends the same email and mobileNo body to getcheckEmailMobileGuest. Its outcomes also use
     * the tag "get", so a caller running both lookups cannot tell them apart by the tag.
     */
    public void getGuestusercheck(String email,String mobileno) {
        JSONObject rs = new JSONObject();

        try {
            rs.put("email",email);
            rs.put("mobileNo",mobileno);
            // Writes the full request body, email and mobile number included, to the log at error
            // level.
            Log.e("getGuestusercheck: ", String.valueOf(rs));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> getotpcheck = APIClient.getClient(context).create(APIInterface.class).getcheckEmailMobileGuest(rs.toString());
        getotpcheck.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.success("get", response.body());
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            errorCode = String.valueOf(404);
                            break;
                        case 500:
                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                            errorCode = String.valueOf(500);
                            break;
                        default:
                            errorCode = String.valueOf(response.code());
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    callback.error("get", errorCode);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failed("get", t.getMessage());
            }
        });


    }



    /**
     * Submits the OTP the user entered together with the mobile number through postotp. Every
     * callback from this method uses the tag "post".
     */
    public void postGuestuser(String otp,String mobileno) {
        JSONObject rs = new JSONObject();

        try {
            rs.put("otp",otp);
            rs.put("mobileNo",mobileno);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> postotp = APIClient.getClient(context).create(APIInterface.class).postotp(rs.toString());
        postotp.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.success("post", response.body());
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            errorCode = String.valueOf(404);
                            break;
                        case 500:

                            Toast.makeText(context, "server 500 error ", Toast.LENGTH_SHORT).show();
                            errorCode = String.valueOf(500);
                            break;
                        default:
                            errorCode = String.valueOf(response.code());
                            Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    callback.error("post", errorCode);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failed("post", t.getMessage());
            }
        });


    }

}
