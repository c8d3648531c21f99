/*
 * Fetches the bus services running between two stops on a date and turns the server's JSON reply
 * into ServiceRes objects. services posts the date and stop pair through the Retrofit client. Its
 * callback either hands the reply text to serviceData, which fills serviceList and wraps it in a
 * ServiceData, or reports an HTTP status or connection failure to the Iservices listener. The
 * context, listener and Globalclass arrive through the constructor, and the callback uses the
 * context for toasts and the listener for each outcome.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
import com.renrovel.rsrtcmobileapp.Service.Iservices;
import com.renrovel.rsrtcmobileapp.Service.ServiceData;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesRequestNResponse {

    public Context context;

    public Iservices serviceListener;

    public Globalclass globalClass;

    /**
     * Holds the status code of the most recent unsuccessful HTTP reply as text. It is only
     * assigned on that path, so after a later success it still shows the earlier failure.
     */
    public String errorCode = "";

    /**
     * Scratch fields overwritten for each array element while parsing. After serviceData returns
     * they hold the last element's values, or earlier ones if parsing stopped partway.
     */
    public String serviceId,routeName,routeNo,
                                                                busType,departureTime,
                                                                boardingTime,alightingTime,
                                                                arrivalTime,busFormatCode,
                                                                arrivalDay,depotCode,
                                                                dateOfJourney,duration,busService;

    /**
     * Refers to the last ServiceRes built by serviceData.
     */
    public ServiceRes currentService;

    /**
     * The same list object is reused on every call. It is cleared at the start of each parse.
     */
    public List serviceList = new ArrayList();

    public ServicesRequestNResponse(Context context, Iservices serviceListener,Globalclass globalClass){
        this.context = context;
        this.serviceListener = serviceListener;
        this.globalClass = globalClass;
    }

    /**
     * Parses a JSON array reply into ServiceRes entries. Parse problems are logged rather than
     * thrown, so the caller gets a ServiceData back that may hold a partial or empty list.
     */
    public ServiceData serviceData(String body) {
        try {

            Log.d("InServiceData",body+" ");

            // Clearing happens before the comparison below. A null body, which makes that
            // comparison throw into the outer catch, therefore still yields an empty list.
            serviceList.clear();
            // This compares the exact text, ignoring case, so "[ ]" with a space still goes
            // through parsing.
            if (!body.equalsIgnoreCase("[]")) {
                try {

                    Log.d("InIfServiceData",body+" ");
                    JSONArray jsonArray=new JSONArray(body);
                    for (int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws JSONException when a key is absent, which ends the
                        // loop, and elements already added stay in the list. The keys read for bus
                        // format and service are busFormatCd and busSevice, not the field names.
                        serviceId = jsonObject.getString("serviceId");
                        routeName = jsonObject.getString("routeName");
                        routeNo = jsonObject.getString("routeNo");
                        busType = jsonObject.getString("busType");
                        departureTime = jsonObject.getString("departureTime");
                        boardingTime = jsonObject.getString("boardingTime");
                        alightingTime = jsonObject.getString("alightingTime");
                        arrivalTime = jsonObject.getString("arrivalTime");
                        busFormatCode = jsonObject.getString("busFormatCd");
                        arrivalDay = jsonObject.getString("arrivalDay");
                        depotCode = jsonObject.getString("depotCode");
                        dateOfJourney = jsonObject.getString("dateOfJourney");
                        duration = jsonObject.getString("duration");
                        busService = jsonObject.getString("busSevice");

                        // The last constructor argument joins bus type and depot code with a
                        // hyphen: busType "A" and depotCode "D1" give "A-D1".
                        currentService = new ServiceRes(serviceId,routeName,routeNo,
                                busType,departureTime,boardingTime,
                                alightingTime,arrivalTime,busFormatCode,
                                arrivalDay,depotCode,dateOfJourney,
                                duration,busService,busType+"-"+depotCode);

                        // These setters pass the same values already given to the constructor.
                        currentService.setServiceId(serviceId);
                        currentService.setRouteName(routeName);
                        currentService.setRouteNo(routeNo);
                        currentService.setBusType(busType);
                        currentService.setDepartureTime(departureTime);
                        currentService.setBoardingTime(boardingTime);
                        currentService.setAlightingTime(alightingTime);
                        currentService.setArrivalTime(arrivalTime);
                        currentService.setBusFormatCd(busFormatCode);
                        currentService.setArrivalDay(arrivalDay);
                        currentService.setDepotCode(depotCode);
                        currentService.setDateOfJourney(dateOfJourney);
                        currentService.setDuration(duration);
                        currentService.setBusSevice(busService);

                        serviceList.add(currentService);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("service_exception: ", e.getStackTrace().toString());

                }

            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("onResponse: ",e.toString() );
        }

        return new ServiceData(serviceList);
    }

    /**
     * Builds a request body with the keys date, fromstop and tostop and sends it asynchronously.
     * The result arrives later through the listener, never as a return value.
     */
    public void services(String date,String fromStop,String toStop){

        APIInterface apii = APIClient.getClient(context).create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
            jsonObject.put("fromstop", fromStop);
            jsonObject.put("tostop", toStop);
            Log.e("serviceparams",jsonObject.toString());
        }catch (JSONException e){
            // If building the JSON fails, the request is still sent with whatever keys were added
            // before the failure.
            e.printStackTrace();
        }
        Log.d("InService",date+" "+fromStop);

        apii.getservices(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.d("InResponse", date + " " + fromStop);

                // Retrofit on Android runs these callbacks on the main thread, which is what lets
                // them show toasts directly.
                if (response.isSuccessful()) {
                    Log.d("InIfResponse", date + " " + fromStop);
                    // Code 0 means services were found. Code 1 means the server returned an empty
                    // array, and serviceData("[]") then passes back an empty list rather than
                    // null.
                    if (!response.body().equalsIgnoreCase("[]")) {
                        Log.d("InIfIfResponse", date + " " + fromStop);

                        serviceListener.rtnServiceData(0,serviceData(response.body()));

                    } else {

                        Log.d("InElseResponse", date + " " + fromStop);

                        serviceListener.rtnServiceData(1,serviceData("[]"));
                    }

                } else {
                    Log.d("ErrorResponse", date + " " +response.code());

                    // 404 and 500 get their own messages and any other status shows a generic one.
                    // Each branch stores the status as text before the listener is told.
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

                    serviceListener.rtnServiceErrorcode(errorCode);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Log.d("onFailure", date + " " + t.getMessage());

                // Connection-level failures such as timeouts come here with code 1 and a fixed
                // message; the throwable's text is only logged.
                serviceListener.Failed(1,"Failed to connect server..");
            }
        });
    }
}
