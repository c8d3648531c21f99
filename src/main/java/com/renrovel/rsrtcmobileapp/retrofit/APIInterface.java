/*
 * Declares the server calls for Retrofit, each mapped to a relative path resolved against the base
 * URL of the instance APIClient builds. A method only creates a Call, which the caller then runs
 * with execute or enqueue, and the reply body comes back as the raw String.
 */
package com.renrovel.rsrtcmobileapp.retrofit;

import com.renrovel.rsrtcmobileapp.paytm.PayTmDoConfirm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The server's calls: each posts a JSON text and answers a JSON text (paths: the method names). */
public interface APIInterface {
    /**
     * A String body goes through the scalars converter that APIClient registers first, so the text
     * itself is sent rather than a quoted JSON string; the caller builds the JSON.
     */
    @POST("getstops") Call<String> getstops(@Body String body);
    @POST("getNearestStops") Call<String> getNearestStops(@Body String body);
    /**
     * The only GET, and so the only call without a body.
     */
    @GET("getTouristPlace") Call<String> getTouristPlace();
    @POST("getservices") Call<String> getservices(@Body String body);
    @POST("getRouteDetail") Call<String> getRouteDetail(@Body String body);
    @POST("getBusFormatDetail") Call<String> getBusFormatDetail(@Body String body);
    @POST("getSeatAvailability") Call<String> getSeatAvailability(@Body String body);
    @POST("getboarding") Call<String> getboarding(@Body String body);
    @POST("getlogin") Call<String> getlogin(@Body String body);
    @POST("getRegister") Call<String> getRegister(@Body String body);
    @POST("getUserAuthorisation") Call<String> getUserAuthorisation(@Body String body);
    @POST("getcheckEmailMobileGuest") Call<String> getcheckEmailMobileGuest(@Body String body);
    @POST("getotp") Call<String> getotp(@Body String body);
    @POST("postotp") Call<String> postotp(@Body String body);
    @POST("getforgetpass") Call<String> getforgetpass(@Body String body);
    @POST("setNewPass") Call<String> setNewPass(@Body String body);
    @POST("getchangepass") Call<String> getchangepass(@Body String body);
    @POST("getConcessionList") Call<String> getConcessionList(@Body String body);
    @POST("rfidProof") Call<String> rfidProof(@Body String body);
    @POST("rfidCardVerify") Call<String> rfidCardVerify(@Body String body);
    @POST("gettempbooking") Call<String> gettempbooking(@Body String body);
    /**
     * A Call runs only once; to repeat a request, clone it or call the method again.
     */
    @POST("doConfirmBooking") Call<String> doConfirmBooking(@Body String body);
    /**
     * The only object body: the scalars converter takes only strings and primitives, so the Gson
     * converter turns this object into JSON.
     */
    @POST("doPayTmConfirmBooking") Call<String> doPayTmConfirmBooking(@Body PayTmDoConfirm body);
    @POST("saveConfirmationJson") Call<String> saveConfirmationJson(@Body String body);
    @POST("saveBilldeskReqResp") Call<String> saveBilldeskReqResp(@Body String body);
    @POST("getpayTmToken") Call<String> getpayTmToken(@Body String body);
    @POST("verifyPayment") Call<String> verifyPayment(@Body String body);
    @POST("getTicketHistory") Call<String> getTicketHistory(@Body String body);
    @POST("SendTicket") Call<String> SendTicket(@Body String body);
    @POST("getcashbackSummary") Call<String> getcashbackSummary(@Body String body);
    @POST("getRedumptionPointOnFair") Call<String> getRedumptionPointOnFair(@Body String body);
    @POST("posthelpdesk") Call<String> posthelpdesk(@Body String body);
    @POST("getHelpDeskData") Call<String> getHelpDeskData(@Body String body);
    @POST("reopenhelpdesk") Call<String> reopenhelpdesk(@Body String body);
    @POST("getadminpanelHelp") Call<String> getadminpanelHelp(@Body String body);
    @POST("updateFeedback") Call<String> updateFeedback(@Body String body);
    @POST("getHistorySearch") Call<String> getHistorySearch(@Body String body);
    @POST("getCancelTicket") Call<String> getCancelTicket(@Body String body);
}
