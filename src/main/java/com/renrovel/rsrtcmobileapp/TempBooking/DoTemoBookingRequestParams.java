/*
 * Builds the JSON request for a temporary seat booking and posts it to the server, for one to six
 * passengers. Trip, fare and passenger data are read from the shared Globalclass instance, and the
 * login details come from Sharedpref. doTempBooking always builds passenger 1, then adds
 * passengers 2 to 6 in turn, each only when its check flag is "true". The request goes out through
 * TempB from the block whose number equals getTotalseatsize(). TempB reports the HTTP outcome to
 * the ItempReponseListener through fnSuccess, fnErrorcode or fnFailed, and logs the request with
 * its password masked.
 */
package com.renrovel.rsrtcmobileapp.TempBooking;

import android.content.Context;
import android.util.Log;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no state between bookings except its public fields, which doTempBooking and the TempB
 * callback overwrite on every call.
 */
public class DoTemoBookingRequestParams {

    /**
     * Used to build the Retrofit client and to read Sharedpref values, so it must stay valid until
     * the asynchronous calls finish.
     */
    public Context context;
    /**
     * Receives the result of TempB: fnSuccess on a 2xx response, fnErrorcode for any other HTTP
     * status, and fnFailed when the call itself fails.
     */
    public ItempReponseListener listener;
    /**
     * Passenger objects are rebuilt on each doTempBooking call; passengerN is only reassigned when
     * block N runs.
     */
    public JSONObject passenger1;
    public JSONObject passenger2;
    public JSONObject passenger3;
    public JSONObject passenger4;
    public JSONObject passenger5;
    public JSONObject passenger6;
    /**
     * Supplies every trip, fare and passenger value placed in the request; doTempBooking reads it
     * at call time and does not cache it, apart from the two dates and the service tax.
     */
    public Globalclass globalValues;
    /**
     * Set from getBr_datetime() at the start of doTempBooking; passengers 2 to 6 join it with
     * getBoardingtime() to form the "boardingTime" of their discount entry.
     */
    public String boardingDateTime;
    /**
     * Set from getDr_datetime() at the start of doTempBooking and joined with getDroppingtime()
     * for the "alightingTime" of passengers 2 to 6.
     */
    public String alightingDateTime;
    /**
     * Written by the TempB response callback just before it is passed to listener.fnErrorcode.
     */
    public String errorCode;
    public String rateD="5.0";
    public String rateE="6.0";
    public String rateF="2.0";
    public String rateG="6.0";
    /**
     * Sent unchanged as "roundedAmt" for every passenger.
     */
    public String roundedAmount="0.0";
    /**
     * Starts as "0.0" and is replaced by getTempservicetax() on each doTempBooking call, so
     * "serviceChrg" always carries the global value.
     */
    public String serviceTax="0.0";
    public String rateJ="6.0";


    /**
     * Only stores the three collaborators. Nothing is built or sent until doTempBooking or TempB
     * is called.
     */
    public DoTemoBookingRequestParams(Context context, ItempReponseListener listener, Globalclass globalValues) {
        this.context = context;
        this.listener = listener;
        this.globalValues = globalValues;
    }

    // Copy of the request for logging, with the password masked
    private static String maskPassword(String request) {
        // A null request is logged as the text "null" rather than causing an exception.
        if (request == null) {
            return "null";
        }
        try {
            // Parsing the text creates a separate JSONObject, so masking never alters the request
            // string that is actually sent.
            JSONObject copy = new JSONObject(request);
            JSONArray authentication = copy.optJSONArray("authentication");
            if (authentication != null) {
                for (int index = 0; index < authentication.length(); index++) {
                    JSONObject entry = authentication.optJSONObject(index);
                    // Only entries of the "authentication" array that already hold a "pwd" key are
                    // changed. Example: {"authentication":[{"uName":"a","pwd":"x"}]} is logged as
                    // {"authentication":[{"uName":"a","pwd":"****"}]}.
                    if (entry != null && entry.has("pwd")) {
                        entry.put("pwd", "****");
                    }
                }
            }
            // The re-serialized copy keeps all the other fields, but org.json may order the keys
            // differently from the input.
            return copy.toString();
        } catch (JSONException e) {
            // Text that is not a JSON object is logged as an empty string, so a raw password can't
            // leak through the log.
            return "";
        }
    }

    /**
     * Posts a record of a payment request and response to saveBilldeskReqResp. The request text
     * and the "guid" come from the "billDeskReq" and "blockKey" preferences, so those must be
     * stored before this runs.
     */
    private void SendBillDeskReqResp(String responseMsg) {
        try {

            JSONObject jsonObjectReq = new JSONObject();
            jsonObjectReq.put("requestMsg",Sharedpref.getPreferences(context,"billDeskReq"));
            jsonObjectReq.put("responseMsg",responseMsg);
            jsonObjectReq.put("guid", Sharedpref.getPreferences(context, "blockKey"));
            Log.e("inSendBillDeskReqResp",Sharedpref.getPreferences(context,"billDeskReq")+" \n"+Sharedpref.getPreferences(context, "blockKey") );
            // A fresh Retrofit service proxy is created for each call, built from the client that
            // APIClient returns for this context.
            APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
            Call<String> call = apiInterface.saveBilldeskReqResp(jsonObjectReq.toString());

            // The call runs asynchronously. Its outcome is only logged: a success logs the
            // response body, and a failure logs the exception message.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("sendBillResp", response.body()+" ");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("sendBillError", t.getMessage()+" ");
                }
            });
        } catch (Exception e) {
            // Any exception while building or enqueuing the call is printed, and the method
            // returns without a retry.
            e.printStackTrace();
        }
    }



    /**
     * Takes the request already serialized as a JSON string, so callers must have finished
     * building it. It returns at once, and the listener is called later from the Retrofit
     * callback.
     */
    public void TempB(String params) {
        // The password is masked only in the log line; params itself is sent unchanged.
        Log.e("inTembB", maskPassword(params)+" ");
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
        // gettempbooking receives the whole JSON text as a String body, as declared in
        // APIInterface.
        Call<String> call = apiInterface.gettempbooking(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // isSuccessful is true for HTTP status codes 200 to 299. The body is handed over
                // unparsed, and it may be null if the server sent none.
                if (response.isSuccessful()) {
                    listener.fnSuccess("success", response.body());
                } else {
                    // Every branch stores the numeric status as decimal text, so 404 gives "404",
                    // 500 gives "500" and 503 gives "503" through the default branch.
                    switch (response.code()) {

                        case 404:
                            errorCode = "404";
                            break;
                        case 500:
                            errorCode = "500";
                            break;
                        default:
                            errorCode = String.valueOf(response.code());
                            break;
                    }

                    // fnErrorcode is reached only for a non-2xx HTTP reply. Network and conversion
                    // failures go to onFailure instead.
                    listener.fnErrorcode(errorCode);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Called for I/O errors, cancellations and conversion failures. The message passed
                // on may be null.
                listener.fnFailed(t.getMessage());
            }
        });
    }

    /**
     * Builds the request for all selected passengers in order 1 to 6. The request is sent from the
     * block whose number matches getTotalseatsize(). Example: with total seats "3" and check2 and
     * check3 both "true", passengers 1, 2 and 3 are appended and the call fires inside block 3.
     * Each passenger block catches its own JSONException, so a failure in one block does not stop
     * the next. Integer.parseInt on the seat count and on the ages throws NumberFormatException
     * for non-numeric text, and the JSONException handlers do not catch that.
     */
    public void doTempBooking() {
        // The dates are read once here, so passengers 2 to 6 share the same boarding and alighting
        // date strings.
        boardingDateTime=globalValues.getBr_datetime();
        alightingDateTime=globalValues.getDr_datetime();
        // Replaces the default "0.0" before any passenger is built, because every passenger writes
        // serviceTax into "serviceChrg".
        serviceTax = globalValues.getTempservicetax();
        globalValues.getAdultfare();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject1 = new JSONObject();
            // When the login-done preference equals Sharedpref.DONE, ignoring case, the stored
            // user name and password are sent. Otherwise both are sent as empty strings, and
            // "usertype" is "0" in both cases.
            if (Sharedpref.getPreferences(context, Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.DONE)) {
                jsonObject1.put("uName", Sharedpref.getPreferences(context, "userName"));
                jsonObject1.put("pwd", Sharedpref.getPreferences(context, "password"));
            } else {
                jsonObject1.put("uName", "");
                jsonObject1.put("pwd", "");
            }
            jsonObject1.put("usertype", "0");

            jsonArray.put(jsonObject1);
            // The server expects "authentication" as an array holding a single credentials object,
            // and maskPassword looks for "pwd" in that same array.
            jsonObject.put("authentication", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The trip keys are written in a separate try, so a failure here still leaves the
        // authentication part in place.
        try {
            jsonObject.put("serviceid", globalValues.getServiceid());
            jsonObject.put("fromstop", globalValues.getFromstopcode());
            jsonObject.put("tostop", globalValues.getTostopcode());
            jsonObject.put("jdate", globalValues.getDate());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single array that collects every passenger object. It is attached as
        // "passengerDetails" only at the moment the request is sent.
        JSONArray arrayPaasnger1 = new JSONArray();
        try {

            // Passenger 1 is built unconditionally, unlike passengers 2 to 6, which each depend on
            // a check flag.
            passenger1 = new JSONObject();
            passenger1.put("passengerName", globalValues.getName());
            passenger1.put("age", globalValues.getAge());
            passenger1.put("sex", globalValues.getGender());

            // Every passenger is sent with the same contact number and email, both read from
            // globalValues.
            passenger1.put("contactNo", globalValues.getMobile());
            passenger1.put("email", globalValues.getEmail());

            Log.e("mobi",globalValues.getMobile());
            Log.e("email",globalValues.getEmail());
            // Passenger N gets a "seatNo" only when the total seat count is at least N; here the
            // count must be above 0.
            if (Integer.parseInt(globalValues.getTotalseatsize()) > 0) {
                passenger1.put("seatNo", globalValues.getSeat1());
                Log.e("sss111: ", globalValues.getSeat1());

            }

            // When the RFID flag is set, the fare follows age: 12 or under takes the child fare
            // with GST, and older takes the adult fare with GST. Example: age "12" gives the child
            // fare, and "13" gives the adult fare.
            if(globalValues.isRfid1check()){

                if(Integer.parseInt(globalValues.getAge())<=12){
                    passenger1.put("totalFare", globalValues.getTemp_childFaregst());
                }else {
                    passenger1.put("totalFare", globalValues.getTemp_adultFaregst());
                }
            }else
            {

                // Without the RFID flag, age is not consulted for the fare: gender "F" or "f"
                // takes the mahila concession fare, and anything else takes the adult fare with
                // GST. Example: a 10-year-old male without RFID is charged the adult fare.
                if(globalValues.getGender().equalsIgnoreCase("F")) {
                    passenger1.put("totalFare", globalValues.getTemp_mahilaConcessionWithoutGST());
                }else
                {
                    passenger1.put("totalFare", globalValues.getTemp_adultFaregst());
                }
            }
            // The same rounding amount and service charge are sent for every passenger.
            passenger1.put("roundedAmt", roundedAmount);
            passenger1.put("serviceChrg", serviceTax);
            // Passenger 1 takes its "concessionProof" from getConcessionProof_1(), while
            // passengers 2 to 6 take theirs from getRfid2() to getRfid6().
            passenger1.put("concession", globalValues.getConcessionCD_1());
            passenger1.put("concessionProof", globalValues.getConcessionProof_1());
            passenger1.put("seatType", globalValues.getSetseattype1());

            // The object is added to the array before it is complete. Because org.json keeps
            // references, the "fareDetail" added afterwards still appears in the serialized
            // request.
            arrayPaasnger1.put(passenger1);
            // Each passenger gets its own fareDetail array holding one object of the base-fare
            // components, all read from the same global values.
            JSONArray fareDetailArray = new JSONArray();
            JSONObject fareDetailObj = new JSONObject();
            fareDetailObj.put("adultFare", globalValues.getTemp_baseFareAdult());
            fareDetailObj.put("childFare", globalValues.getTemp_baseFareChild());
            fareDetailObj.put("reservationCharge", globalValues.getTemp_reservationAmt());
            fareDetailObj.put("hr", globalValues.getTemp_hrAmt());
            fareDetailObj.put("acc", globalValues.getTemp_accAmt());
            fareDetailObj.put("sleeperCharge", globalValues.getTemp_sleeperAmt());
            fareDetailObj.put("it", globalValues.getTemp_itAmt());
            fareDetailObj.put("toll", globalValues.getTemp_tollAmt());
            fareDetailObj.put("octroi", globalValues.getTemp_octroiAmt());
            fareDetailObj.put("other", globalValues.getTemp_otherAmt());

            fareDetailObj.put("interstate", globalValues.getTemp_interStateAmt());
            fareDetailArray.put(fareDetailObj);
            passenger1.put("fareDetail", fareDetailArray);

            // The discount entry describes the service and stop codes along with this passenger's
            // concession rate.
            JSONArray discountarrray = new JSONArray();
            JSONObject discountobj = new JSONObject();

            discountobj.put("busServiceNo", globalValues.getServiceid());
            // Discount entries are always marked not applicable, with type "P".
            discountobj.put("isApplicable", "N");
            discountobj.put("discountType", "P");
            discountobj.put("maxNumSeats", globalValues.getTotalseatsize());
            discountobj.put("fromStopCode", globalValues.getFromstopcode());
            discountobj.put("tillStopCode", globalValues.getTostopcode());
            discountobj.put("boardingStop", globalValues.getBoardingcode_());
            discountobj.put("alightingStop", globalValues.getAligntingcode_());
            // Each timestamp is the date from globalValues, then a space, then the time of day.
            // Passenger 1 reads the date straight from globalValues, while the other passengers
            // use the copies stored at the start of this method.
            discountobj.put("boardingTime", globalValues.getBr_datetime() + " " + globalValues.getBoardingtime());
            discountobj.put("alightingTime", globalValues.getDr_datetime() + " " + globalValues.getDroppingtime());
            discountobj.put("concessionRate", globalValues.getConcessionRate_1());
            // Starts from this passenger's own concession rate, then switches to
            // getTemp_concessionRate() when there is no RFID and the passenger is a child (age 12
            // or under), female, or 60 or older. Example: a 65-year-old male without RFID gets the
            // temporary rate, although his "totalFare" stays the adult fare.
            if(!globalValues.isRfid1check()) {
                if(Integer.parseInt(globalValues.getAge())<=12 ||globalValues.getGender().equalsIgnoreCase("F") || Integer.parseInt(globalValues.getAge())>=60){
                    discountobj.put("concessionRate", globalValues.getTemp_concessionRate());
                }
            }

            discountarrray.put(discountobj);
            // "discount" is nested inside the fare-detail object, not in the passenger object. The
            // fare-detail object is already in the array, so the discount still reaches the
            // request.
            fareDetailObj.put("discount", discountarrray);

            // the request is sent once the last booked passenger has been added
            if(globalValues.getTotalseatsize().equalsIgnoreCase("1")) {
                // Attached only at send time, so the request carries exactly the passengers added
                // so far, here just passenger 1.
                jsonObject.put("passengerDetails", arrayPaasnger1);
                Log.e("doTempBooking_params1",maskPassword(jsonObject.toString()));
                TempB(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Passenger 2 is included only when check2 is the text "true", ignoring case. The request
        // is sent from this block only when the seat count is "2".
        if (globalValues.getCheck2().equalsIgnoreCase("true")) {
            try {

                // The field order differs from passenger 1, but the keys and the rules for
                // choosing values are the same.
                passenger2 = new JSONObject();

                passenger2.put("passengerName", globalValues.getName2());
                passenger2.put("age", globalValues.getAge2());
                passenger2.put("sex", globalValues.getGender2());

                passenger2.put("contactNo", globalValues.getMobile());
                passenger2.put("email", globalValues.getEmail());
                // Passenger 2 gets a seat number only when at least two seats are booked.
                if (Integer.parseInt(globalValues.getTotalseatsize()) > 1) {
                    passenger2.put("seatNo", globalValues.getSeat2());
                }
                if(globalValues.isRfid2check()) {
                    if(Integer.parseInt(globalValues.getAge2())<=12){
                        passenger2.put("totalFare", globalValues.getTemp_childFaregst());
                    }else{
                        passenger2.put("totalFare", globalValues.getTemp_adultFaregst());
                    }

                }else {

                    if(globalValues.getGender2().equalsIgnoreCase("F")) {
                        passenger2.put("totalFare", globalValues.getTemp_mahilaConcessionWithoutGST());
                    }else {
                        passenger2.put("totalFare", globalValues.getTemp_adultFaregst());
                    }


                }

                passenger2.put("roundedAmt", roundedAmount);
                passenger2.put("serviceChrg", serviceTax);
                passenger2.put("concession", globalValues.getConcessionCD_2());
                // The proof value for this passenger comes from the RFID getter rather than a
                // concession-proof getter.
                passenger2.put("concessionProof", globalValues.getRfid2());


                passenger2.put("seatType", globalValues.getSetseattype2());

                // Appended after passenger 1, so the array order follows passenger number.
                arrayPaasnger1.put(passenger2);
                JSONArray fareDetailArray = new JSONArray();
                JSONObject fareDetailObj = new JSONObject();
                fareDetailObj.put("adultFare", globalValues.getTemp_baseFareAdult());
                fareDetailObj.put("childFare", globalValues.getTemp_baseFareChild());
                fareDetailObj.put("reservationCharge", globalValues.getTemp_reservationAmt());
                fareDetailObj.put("hr", globalValues.getTemp_hrAmt());
                fareDetailObj.put("acc", globalValues.getTemp_accAmt());
                fareDetailObj.put("sleeperCharge", globalValues.getTemp_sleeperAmt());
                fareDetailObj.put("it", globalValues.getTemp_itAmt());
                fareDetailObj.put("toll", globalValues.getTemp_tollAmt());
                fareDetailObj.put("octroi", globalValues.getTemp_octroiAmt());
                fareDetailObj.put("other", globalValues.getTemp_otherAmt());

                fareDetailObj.put("interstate", globalValues.getTemp_interStateAmt());
                fareDetailArray.put(fareDetailObj);
                passenger2.put("fareDetail", fareDetailArray);

                JSONArray discountarrray = new JSONArray();
                JSONObject discountobj = new JSONObject();

                discountobj.put("busServiceNo", globalValues.getServiceid());

                // Set first to this passenger's own rate and possibly overwritten below. Calling
                // put again on the same key replaces the earlier value.
                discountobj.put("concessionRate", globalValues.getConcessionRate_2());


                // The same override rule as passenger 1, applied to age2 and gender2. Example: age
                // "8" without RFID takes the temporary concession rate.
                if(!globalValues.isRfid2check()) {
                    if(Integer.parseInt(globalValues.getAge2())<=12 ||globalValues.getGender2().equalsIgnoreCase("F") || Integer.parseInt(globalValues.getAge2())>=60){
                        discountobj.put("concessionRate", globalValues.getTemp_concessionRate());
                    }
                }

                discountobj.put("isApplicable", "N");

                discountobj.put("discountType", "P");
                discountobj.put("maxNumSeats", globalValues.getTotalseatsize());
                discountobj.put("fromStopCode", globalValues.getFromstopcode());
                discountobj.put("tillStopCode", globalValues.getTostopcode());
                discountobj.put("boardingStop", globalValues.getBoardingcode_());
                discountobj.put("alightingStop", globalValues.getAligntingcode_());
                discountobj.put("boardingTime", boardingDateTime + " " + globalValues.getBoardingtime());

                discountobj.put("alightingTime", alightingDateTime + " " + globalValues.getDroppingtime());
                discountarrray.put(discountobj);
                fareDetailObj.put("discount", discountarrray);

                // The seat count is compared as text, so "2" matches but a value such as "02"
                // would not.
                if(globalValues.getTotalseatsize().equalsIgnoreCase("2")) {
                    jsonObject.put("passengerDetails", arrayPaasnger1);
                    Log.e("doTempBooking_params2",maskPassword(jsonObject.toString()));
                    // Passing the serialized text freezes the request. Any passenger added later
                    // in this method does not change what was sent.
                    TempB(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Passenger 3 follows the same build-and-send pattern, using the index-3 getters and
        // sending only when the seat count is "3".
        if (globalValues.getCheck3().equalsIgnoreCase("true")) {
            try {

                passenger3 = new JSONObject();
                passenger3.put("passengerName", globalValues.getName3());
                passenger3.put("age", globalValues.getAge3());
                passenger3.put("sex", globalValues.getGender3());

                passenger3.put("contactNo", globalValues.getMobile());
                passenger3.put("email", globalValues.getEmail());
                // The seat number is included only when the total seat count exceeds 2.
                if (Integer.parseInt(globalValues.getTotalseatsize()) > 2) {
                    passenger3.put("seatNo", globalValues.getSeat3());
                }

                if(globalValues.isRfid3check()) {
                    if(Integer.parseInt(globalValues.getAge3())<=12){
                        passenger3.put("totalFare", globalValues.getTemp_childFaregst());
                    }else {
                        passenger3.put("totalFare", globalValues.getTemp_adultFaregst());
                    }

                }else
                {
                    if(globalValues.getGender3().equalsIgnoreCase("F")) {
                        passenger3.put("totalFare", globalValues.getTemp_mahilaConcessionWithoutGST());
                    }else {
                        passenger3.put("totalFare", globalValues.getTemp_adultFaregst());
                    }

                }
                passenger3.put("roundedAmt", roundedAmount);
                passenger3.put("serviceChrg", serviceTax);
                passenger3.put("concession", globalValues.getConcessionCD_3());
                passenger3.put("concessionProof", globalValues.getRfid3());


                passenger3.put("seatType", globalValues.getSetseattype3());

                // The object becomes the third element only if passenger 2 was added. Otherwise it
                // occupies the second position.
                arrayPaasnger1.put(passenger3);
                JSONArray fareDetailArray = new JSONArray();
                JSONObject fareDetailObj = new JSONObject();
                fareDetailObj.put("adultFare", globalValues.getTemp_baseFareAdult());
                fareDetailObj.put("childFare", globalValues.getTemp_baseFareChild());
                fareDetailObj.put("reservationCharge", globalValues.getTemp_reservationAmt());
                fareDetailObj.put("hr", globalValues.getTemp_hrAmt());
                fareDetailObj.put("acc", globalValues.getTemp_accAmt());
                fareDetailObj.put("sleeperCharge", globalValues.getTemp_sleeperAmt());
                fareDetailObj.put("it", globalValues.getTemp_itAmt());
                fareDetailObj.put("toll", globalValues.getTemp_tollAmt());
                fareDetailObj.put("octroi", globalValues.getTemp_octroiAmt());
                fareDetailObj.put("other", globalValues.getTemp_otherAmt());

                fareDetailObj.put("interstate", globalValues.getTemp_interStateAmt());
                fareDetailArray.put(fareDetailObj);
                passenger3.put("fareDetail", fareDetailArray);

                JSONArray discountarrray = new JSONArray();
                JSONObject discountobj = new JSONObject();

                discountobj.put("busServiceNo", globalValues.getServiceid());
                discountobj.put("concessionRate", globalValues.getConcessionRate_3());

                if(!globalValues.isRfid3check()) {
                    if(Integer.parseInt(globalValues.getAge3())<=12 ||globalValues.getGender3().equalsIgnoreCase("F") || Integer.parseInt(globalValues.getAge3())>=60){
                        discountobj.put("concessionRate", globalValues.getTemp_concessionRate());
                    }
                }

                discountobj.put("isApplicable", "N");
                discountobj.put("discountType", "P");
                discountobj.put("maxNumSeats", globalValues.getTotalseatsize());
                discountobj.put("fromStopCode", globalValues.getFromstopcode());
                discountobj.put("tillStopCode", globalValues.getTostopcode());
                discountobj.put("boardingStop", globalValues.getBoardingcode_());
                discountobj.put("alightingStop", globalValues.getAligntingcode_());
                discountobj.put("boardingTime", boardingDateTime + " " + globalValues.getBoardingtime());
                discountobj.put("alightingTime", alightingDateTime + " " + globalValues.getDroppingtime());
                discountarrray.put(discountobj);
                fareDetailObj.put("discount", discountarrray);

                // Sends with every passenger appended so far once the seat count equals "3".
                if(globalValues.getTotalseatsize().equalsIgnoreCase("3")) {
                    jsonObject.put("passengerDetails", arrayPaasnger1);
                    Log.e("doTempBooking_params3",maskPassword(jsonObject.toString()));
                    TempB(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Passenger 4 is added only when check4 is "true", and the request is sent here only when
        // the seat count is "4".
        if (globalValues.getCheck4().equalsIgnoreCase("true")) {
            try {
                passenger4 = new JSONObject();

                passenger4.put("passengerName", globalValues.getName4());
                passenger4.put("age", globalValues.getAge4());
                passenger4.put("sex", globalValues.getGender4());

                passenger4.put("contactNo", globalValues.getMobile());
                passenger4.put("email", globalValues.getEmail());
                // The seat number is included only when more than three seats are booked.
                if (Integer.parseInt(globalValues.getTotalseatsize()) > 3) {
                    passenger4.put("seatNo", globalValues.getSeat4());
                }
                if(globalValues.isRfid4check()) {
                    if(Integer.parseInt(globalValues.getAge4())<=12){
                        passenger4.put("totalFare", globalValues.getTemp_childFaregst());
                    }else {
                        passenger4.put("totalFare", globalValues.getTemp_adultFaregst());
                    }

                }else {

                    if(globalValues.getGender4().equalsIgnoreCase("F")) {
                        passenger4.put("totalFare", globalValues.getTemp_mahilaConcessionWithoutGST());
                    }else {
                        passenger4.put("totalFare", globalValues.getTemp_adultFaregst());
                    }

                }



                passenger4.put("roundedAmt", roundedAmount);
                passenger4.put("serviceChrg", serviceTax);
                passenger4.put("concession", globalValues.getConcessionCD_4());
                passenger4.put("concessionProof", globalValues.getRfid4());
                passenger4.put("seatType", globalValues.getSetseattype4());

                arrayPaasnger1.put(passenger4);
                JSONArray fareDetailArray = new JSONArray();
                JSONObject fareDetailObj = new JSONObject();
                fareDetailObj.put("adultFare", globalValues.getTemp_baseFareAdult());
                fareDetailObj.put("childFare", globalValues.getTemp_baseFareChild());
                fareDetailObj.put("reservationCharge", globalValues.getTemp_reservationAmt());
                fareDetailObj.put("hr", globalValues.getTemp_hrAmt());
                fareDetailObj.put("acc", globalValues.getTemp_accAmt());
                fareDetailObj.put("sleeperCharge", globalValues.getTemp_sleeperAmt());
                fareDetailObj.put("it", globalValues.getTemp_itAmt());
                fareDetailObj.put("toll", globalValues.getTemp_tollAmt());
                fareDetailObj.put("octroi", globalValues.getTemp_octroiAmt());
                fareDetailObj.put("other", globalValues.getTemp_otherAmt());

                fareDetailObj.put("interstate", globalValues.getTemp_interStateAmt());
                fareDetailArray.put(fareDetailObj);
                passenger4.put("fareDetail", fareDetailArray);

                JSONArray discountarrray = new JSONArray();
                JSONObject discountobj = new JSONObject();

                discountobj.put("busServiceNo", globalValues.getServiceid());

                discountobj.put("concessionRate", globalValues.getConcessionRate_4());
                // Without RFID, a child, a female or a senior switches to the temporary concession
                // rate, as for the earlier passengers.
                if(!globalValues.isRfid4check()) {
                    if(Integer.parseInt(globalValues.getAge4())<=12 ||globalValues.getGender4().equalsIgnoreCase("F") || Integer.parseInt(globalValues.getAge4())>=60){
                        discountobj.put("concessionRate", globalValues.getTemp_concessionRate());
                    }
                }

                discountobj.put("isApplicable", "N");
                discountobj.put("discountType", "P");
                discountobj.put("maxNumSeats", globalValues.getTotalseatsize());
                discountobj.put("fromStopCode", globalValues.getFromstopcode());
                discountobj.put("tillStopCode", globalValues.getTostopcode());
                discountobj.put("boardingStop", globalValues.getBoardingcode_());
                discountobj.put("alightingStop", globalValues.getAligntingcode_());
                discountobj.put("boardingTime", boardingDateTime + " " + globalValues.getBoardingtime());
                discountobj.put("alightingTime", alightingDateTime + " " + globalValues.getDroppingtime());
                discountarrray.put(discountobj);
                fareDetailObj.put("discount", discountarrray);

                // Sends once the seat count is "4", carrying passengers 1 to 4 or whichever of
                // them were added.
                if(globalValues.getTotalseatsize().equalsIgnoreCase("4")) {
                    jsonObject.put("passengerDetails", arrayPaasnger1);
                    Log.e("doTempBooking_params4",maskPassword(jsonObject.toString()));
                    TempB(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Passenger 5 is added when check5 is "true", and the request is sent from here when the
        // seat count is "5".
        if (globalValues.getCheck5().equalsIgnoreCase("true")) {
            try {
                passenger5 = new JSONObject();

                passenger5.put("passengerName", globalValues.getName5());
                passenger5.put("age", globalValues.getAge5());
                passenger5.put("sex", globalValues.getGender5());

                passenger5.put("contactNo", globalValues.getMobile());
                passenger5.put("email", globalValues.getEmail());
                // The seat number is included only when more than four seats are booked.
                if (Integer.parseInt(globalValues.getTotalseatsize()) > 4) {
                    passenger5.put("seatNo", globalValues.getSeat5());
                }

                if(globalValues.isRfid5check()) {

                    if(Integer.parseInt(globalValues.getAge5())<=12){
                        passenger5.put("totalFare", globalValues.getTemp_childFaregst());
                    }else {
                        passenger5.put("totalFare", globalValues.getTemp_adultFaregst());
                    }


                }else
                {

                    if(globalValues.getGender5().equalsIgnoreCase("F")) {
                        passenger5.put("totalFare", globalValues.getTemp_mahilaConcessionWithoutGST());
                    }else {
                        passenger5.put("totalFare", globalValues.getTemp_adultFaregst());
                    }
                }




                passenger5.put("roundedAmt", roundedAmount);
                passenger5.put("serviceChrg", serviceTax);
                passenger5.put("concession", globalValues.getConcessionCD_5());
                passenger5.put("concessionProof", globalValues.getRfid5());
                passenger5.put("seatType", globalValues.getSetseattype5());

                arrayPaasnger1.put(passenger5);
                JSONArray fareDetailArray = new JSONArray();
                JSONObject fareDetailObj = new JSONObject();
                fareDetailObj.put("adultFare", globalValues.getTemp_baseFareAdult());
                fareDetailObj.put("childFare", globalValues.getTemp_baseFareChild());
                fareDetailObj.put("reservationCharge", globalValues.getTemp_reservationAmt());
                fareDetailObj.put("hr", globalValues.getTemp_hrAmt());
                fareDetailObj.put("acc", globalValues.getTemp_accAmt());
                fareDetailObj.put("sleeperCharge", globalValues.getTemp_sleeperAmt());
                fareDetailObj.put("it", globalValues.getTemp_itAmt());
                fareDetailObj.put("toll", globalValues.getTemp_tollAmt());
                fareDetailObj.put("octroi", globalValues.getTemp_octroiAmt());

                fareDetailObj.put("other", globalValues.getTemp_otherAmt());
                fareDetailObj.put("interstate", globalValues.getTemp_interStateAmt());
                fareDetailArray.put(fareDetailObj);
                passenger5.put("fareDetail", fareDetailArray);

                JSONArray discountarrray = new JSONArray();
                JSONObject discountobj = new JSONObject();

                discountobj.put("busServiceNo", globalValues.getServiceid());

                discountobj.put("concessionRate", globalValues.getConcessionRate_5());


                if(!globalValues.isRfid5check()) {
                    if(Integer.parseInt(globalValues.getAge5())<=12 ||globalValues.getGender5().equalsIgnoreCase("F") || Integer.parseInt(globalValues.getAge5())>=60){
                        discountobj.put("concessionRate", globalValues.getTemp_concessionRate());
                    }
                }
                discountobj.put("isApplicable", "N");
                discountobj.put("discountType", "P");
                discountobj.put("maxNumSeats", globalValues.getTotalseatsize());
                discountobj.put("fromStopCode", globalValues.getFromstopcode());
                discountobj.put("tillStopCode", globalValues.getTostopcode());
                discountobj.put("boardingStop", globalValues.getBoardingcode_());
                discountobj.put("alightingStop", globalValues.getAligntingcode_());
                discountobj.put("boardingTime", boardingDateTime + " " + globalValues.getBoardingtime());
                discountobj.put("alightingTime", alightingDateTime + " " + globalValues.getDroppingtime());
                discountarrray.put(discountobj);
                fareDetailObj.put("discount", discountarrray);

                // Sends once the seat count is "5", carrying every passenger appended up to this
                // point.
                if(globalValues.getTotalseatsize().equalsIgnoreCase("5")) {
                    jsonObject.put("passengerDetails", arrayPaasnger1);
                    Log.e("doTempBooking_params5",maskPassword(jsonObject.toString()));
                    TempB(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Passenger 6 is the last slot. A seat count above "6" matches none of the send checks, so
        // no request is made.
        if (globalValues.getCheck6().equalsIgnoreCase("true")) {
            try {
                passenger6 = new JSONObject();

                passenger6.put("passengerName", globalValues.getName6());
                passenger6.put("age", globalValues.getAge6());
                passenger6.put("sex", globalValues.getGender6());

                passenger6.put("contactNo", globalValues.getMobile());
                passenger6.put("email", globalValues.getEmail());
                // The seat number is included only when all six seats are booked.
                if (Integer.parseInt(globalValues.getTotalseatsize()) > 5) {
                    passenger6.put("seatNo", globalValues.getSeat6());
                }
                if(globalValues.isRfid6check()) {

                    if(Integer.parseInt(globalValues.getAge6())<=12){
                        passenger6.put("totalFare", globalValues.getTemp_childFaregst());
                    }else {
                        passenger6.put("totalFare", globalValues.getTemp_adultFaregst());
                    }


                }else
                {

                    if(globalValues.getGender6().equalsIgnoreCase("F")) {
                        passenger6.put("totalFare", globalValues.getTemp_mahilaConcessionWithoutGST());
                    }else {
                        passenger6.put("totalFare", globalValues.getTemp_adultFaregst());
                    }
                }


                passenger6.put("roundedAmt", roundedAmount);
                passenger6.put("serviceChrg", serviceTax);
                passenger6.put("concession", globalValues.getConcessionCD_6());
                passenger6.put("concessionProof", globalValues.getRfid6());
                passenger6.put("seatType", globalValues.getSetseattype6());

                arrayPaasnger1.put(passenger6);
                JSONArray fareDetailArray = new JSONArray();
                JSONObject fareDetailObj = new JSONObject();
                fareDetailObj.put("adultFare", globalValues.getTemp_baseFareAdult());
                fareDetailObj.put("childFare", globalValues.getTemp_baseFareChild());
                fareDetailObj.put("reservationCharge", globalValues.getTemp_reservationAmt());
                fareDetailObj.put("hr", globalValues.getTemp_hrAmt());
                fareDetailObj.put("acc", globalValues.getTemp_accAmt());
                fareDetailObj.put("sleeperCharge", globalValues.getTemp_sleeperAmt());
                fareDetailObj.put("it", globalValues.getTemp_itAmt());
                fareDetailObj.put("toll", globalValues.getTemp_tollAmt());
                fareDetailObj.put("octroi", globalValues.getTemp_octroiAmt());
                fareDetailObj.put("other", globalValues.getTemp_otherAmt());
                fareDetailObj.put("interstate", globalValues.getTemp_interStateAmt());
                fareDetailArray.put(fareDetailObj);
                passenger6.put("fareDetail", fareDetailArray);

                JSONArray discountarrray = new JSONArray();
                JSONObject discountobj = new JSONObject();

                discountobj.put("busServiceNo", globalValues.getServiceid());

                discountobj.put("concessionRate", globalValues.getConcessionRate_6());
                if(!globalValues.isRfid6check()) {
                    if(Integer.parseInt(globalValues.getAge6())<=12 ||globalValues.getGender6().equalsIgnoreCase("F") || Integer.parseInt(globalValues.getAge6())>=60){
                        discountobj.put("concessionRate", globalValues.getTemp_concessionRate());
                    }
                }

                discountobj.put("isApplicable", "N");
                discountobj.put("discountType", "P");
                discountobj.put("maxNumSeats", globalValues.getTotalseatsize());
                discountobj.put("fromStopCode", globalValues.getFromstopcode());
                discountobj.put("tillStopCode", globalValues.getTostopcode());
                discountobj.put("boardingStop", globalValues.getBoardingcode_());
                discountobj.put("alightingStop", globalValues.getAligntingcode_());
                discountobj.put("boardingTime", boardingDateTime + " " + globalValues.getBoardingtime());
                discountobj.put("alightingTime", alightingDateTime + " " + globalValues.getDroppingtime());
                discountarrray.put(discountobj);
                fareDetailObj.put("discount", discountarrray);

                // The final send point, when the seat count is "6". If the seat count matches no
                // block that ran, the method returns without calling TempB or the listener.
                if(globalValues.getTotalseatsize().equalsIgnoreCase("6")) {
                    jsonObject.put("passengerDetails", arrayPaasnger1);
                    Log.e("doTempBooking_params6",maskPassword(jsonObject.toString()));
                    TempB(jsonObject.toString());
                }
            } catch (JSONException e) {
                // A JSON error here is printed and the method ends. The listener is not notified
                // of build failures, only of server outcomes.
                e.printStackTrace();
            }
        }
    }


}
