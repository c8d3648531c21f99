/*
 * Sends a temporary seat booking request when the screen is created, and handles the reply through
 * the ItempReponseListener callbacks. A reply whose status is SUCCESS, in any letter case, is
 * parsed for the block key, seats and the first passenger's fare details. Any other status, a
 * failure or an error code is shown as an error toast.
 */
package com.renrovel.rsrtcmobileapp;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.renrovel.rsrtcmobileapp.TempBooking.DoTemoBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.ItempReponseListener;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class TempBookingActivity extends AppCompatActivity implements ItempReponseListener {

    public Globalclass globalClass;
    public ItempReponseListener itempListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_booking);

        itempListener = this;
        // The request is started from onCreate, so it is sent again whenever the activity is
        // recreated.
        new DoTemoBookingRequestParams(this, TempBookingActivity.this, globalClass).doTempBooking();

    }

    @Override
    public void fnSuccess(String tag, String response) {
        Log.e("success_response",response);

        try {
            JSONObject object = new JSONObject(response);
            // A reply that isn't JSON, or one with no status key, lands in the catch and shows
            // "Invalid response".
            String status = object.getString("status");

            // The status is compared ignoring case. Any other status text is shown to the user
            // unchanged.
            if (status.equalsIgnoreCase("SUCCESS"))
            {
                successParse(object);
            }else {
                TastyToast.makeText(getApplicationContext(), status, TastyToast.LENGTH_SHORT, TastyToast.ERROR);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            TastyToast.makeText(getApplicationContext(), "Invalid response", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }

    }

    @Override
    public void fnFailed(String error) {
        TastyToast.makeText(getApplicationContext(), error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void fnErrorcode(String error) {
        TastyToast.makeText(getApplicationContext(), "Error code :"+error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    /**
     * Reads the block details and the first passenger's fare breakdown into local variables.
     * getString throws on the first missing key.
     */
    public void successParse(JSONObject object) {
        try {
            String blockKey = object.getString("blockKey");
            String seatNumbers = object.getString("seatNumbers");
            String blockTime = object.getString("blockTime");
            String serviceError = object.getString("serviceError");

            // Only index 0 is read. An empty passenger array throws here and ends the parse in the
            // catch.
            JSONObject jsonObject = object.getJSONArray("passengerDetails").getJSONObject(0);

            String passengerName = jsonObject.getString("passengerName");
            String age = jsonObject.getString("age");
            String sex = jsonObject.getString("sex");
            String contactNumber = jsonObject.getString("contactNumber");
            String email = jsonObject.getString("email");
            String seatNo = jsonObject.getString("seatNo");
            String seatType = jsonObject.getString("seatType");
            String totalFare = jsonObject.getString("totalFare");

            JSONObject fareDetail = jsonObject.getJSONObject("fareDetail");

            String adultFare = fareDetail.getString("adultFare");
            String childFare = fareDetail.getString("childFare");
            String reservationCharge = fareDetail.getString("reservationCharge");
            String hr = fareDetail.getString("hr");
            String acc = fareDetail.getString("acc");
            String sleeperCharge = fareDetail.getString("sleeperCharge");
            String it = fareDetail.getString("it");
            String toll = fareDetail.getString("toll");
            String octroi = fareDetail.getString("octroi");
            String other = fareDetail.getString("other");
            String discount = fareDetail.getString("discount");
            String interstate = fareDetail.getString("interstate");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
