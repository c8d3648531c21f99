/*
 * Fetches the bus services between two stops on a date and turns the JSON reply into ServiceRes
 * objects. services builds the request body and enqueues it through Retrofit, and the callback
 * passes a non-null body to parseResponse. parseResponse fills the shared serviceList and
 * busTypes, hands each entry to the IServiceResPojo and reports results to the onGetDataListener.
 * Call failures, null bodies and JSON errors reach onFailure with a "FAILED :" message. The
 * per-entry string fields are reused for every array element, so after a parse they hold the last
 * entry's values.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core;

import android.content.Context;
import android.util.Log;

import com.renrovel.rsrtcmobileapp.IServiceResPojo;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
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

public class Intractor implements GetDataContract.Interactor{

    public IServiceResPojo servicePojo;
    private GetDataContract.onGetDataListener mOnGetDatalistener;
    /**
     * Cleared at the start of each parse and passed to the listener by reference, so a list handed
     * out earlier changes when a later response is parsed.
     */
    public List serviceList = new ArrayList();


    public String serviceId;
    public String routeName;
    public String routeNo;
    public String busType;
    public String departureTime;
    public String boardingTime;
    public String alightingTime;
    public String arrivalTime;
    public String busFormatCd;
    public String arrivalDay;
    public String depotCode;
    public String dateOfJourney;
    public String duration;
    public String busService;


    public ServiceRes res;

    /**
     * Gets one bus type string per parsed entry, in response order, with duplicates kept; e.g.
     * three services of one type give three equal strings.
     */
    public ArrayList busTypes = new ArrayList();

    public Context context;


    public Intractor(GetDataContract.onGetDataListener onGetDataListener, IServiceResPojo servicePojo, Context context) {

        this.mOnGetDatalistener=onGetDataListener;
        this.servicePojo = servicePojo;
        this.context = context;
    }




    @Override
    public void initRetrofitCall(Context context,String params, String fromstop, String tostop) {
        // Delegates to services, which builds its API client from the context given to the
        // constructor.
        services(params,fromstop,tostop);

    }

    /**
     * Wraps a single ServiceRes in a one-element list inside a new ServiceData.
     */
    public ServiceData getservices(ServiceRes res){
        List<ServiceRes> serviceRes = new ArrayList<>();

        serviceRes.add(res);

        return new ServiceData(serviceRes);
    }



    public void parseResponse(String response){

        try {
            serviceList.clear();
            busTypes.clear();
            // A body equal to "[]" (ignoring case) skips parsing and reports success with the
            // just-cleared empty lists. Other spellings of an empty array, such as "[ ]", go
            // through JSON parsing and reach the check after the loop.
            if (!response.equalsIgnoreCase("[]")) {
                try {



                    JSONArray jsonArr = new JSONArray(response);

                    // onSuccess runs after every element, so N elements give N success calls, the
                    // k-th carrying a list of size k. For example, 3 services yield "List Size:
                    // 1", "List Size: 2" and "List Size: 3". A missing key makes getString throw,
                    // which ends the loop and reports failure after any successes already sent.
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonobjstop = jsonArr.getJSONObject(i);


                      serviceId = jsonobjstop.getString("serviceId");
                      routeName = jsonobjstop.getString("routeName");
                      routeNo = jsonobjstop.getString("routeNo");


                         busType = jsonobjstop.getString("busType");
                         busTypes.add(busType);
                      departureTime = jsonobjstop.getString("departureTime");
                      boardingTime = jsonobjstop.getString("boardingTime");
                       alightingTime = jsonobjstop.getString("alightingTime");
                       arrivalTime = jsonobjstop.getString("arrivalTime");
                       busFormatCd = jsonobjstop.getString("busFormatCd");
                      arrivalDay = jsonobjstop.getString("arrivalDay");
                      depotCode = jsonobjstop.getString("depotCode");
                        dateOfJourney = jsonobjstop.getString("dateOfJourney");
                      // The key read here is "busSevice"; an element without exactly this key
                      // throws JSONException.
                      busService = jsonobjstop.getString("busSevice");
                      // The reply does not supply duration; every entry gets an empty string.
                      duration = "";

                       // The last argument joins busType and depotCode with no separator, e.g.
                       // "AC" and "D1" give "ACD1".
                       res = new ServiceRes(serviceId,routeName,routeNo,busType,departureTime,boardingTime,alightingTime,arrivalTime,busFormatCd,arrivalDay,depotCode,dateOfJourney,duration,busService,busType+depotCode);

                        res.setServiceId(serviceId);
                        res.setRouteName(routeName);
                        res.setRouteNo(routeNo);
                        res.setBusType(busType);
                        res.setDepartureTime(departureTime);
                        res.setBoardingTime(boardingTime);
                        res.setAlightingTime(alightingTime);
                        res.setArrivalTime(arrivalTime);
                        res.setBusFormatCd(busFormatCd);
                        res.setArrivalDay(arrivalDay);
                        res.setDepotCode(depotCode);
                        res.setDateOfJourney(dateOfJourney);
                        res.setDuration(duration);
                        res.setBusSevice(busService);

                        serviceList.add(res);

                      getservices(res);

                             // Each entry goes to the IServiceResPojo as its own single-entry
                             // ServiceData, not as part of the accumulated list.
                             servicePojo.OnServicePojoReturn(getservices(res));

                        mOnGetDatalistener.onSuccess("List Size: "+serviceList.size(), serviceList, busTypes);
                    }
                    // If the array parses but has no elements, the loop sends nothing, so this
                    // line sends the one success call with empty lists.
                    if (jsonArr.length() == 0)
                        mOnGetDatalistener.onSuccess("List Size: "+serviceList.size(), serviceList, busTypes);

                }catch (JSONException e){
                    e.printStackTrace();
                    Log.e("service_exception: ",e.getStackTrace().toString());
                    mOnGetDatalistener.onFailure("FAILED :"+e.getMessage());
                }


            }else
                mOnGetDatalistener.onSuccess("List Size: "+serviceList.size(), serviceList, busTypes);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("onResponse: ",e.toString());
        }
    }



    public  void services(String params,String fromstop,String tostop){
        APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);

        // The request body is a JSON object with the keys date, fromstop and tostop, sent to
        // getservices as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", params);
            jsonObject.put("fromstop", fromstop);
            jsonObject.put("tostop", tostop);
            Log.e("serviceparams",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Call<String> call = apiInterface.getservices(jsonObject.toString());
        // enqueue runs the call asynchronously, so services returns before any listener callback
        // fires.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for non-2xx responses; this reports failure with the
                // HTTP status, e.g. "FAILED :500".
                if (response.body() == null) {
                    mOnGetDatalistener.onFailure("FAILED :"+response.code());
                    return;
                }
                parseResponse(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                mOnGetDatalistener.onFailure("FAILED :"+t.getMessage());
            }
        });


    }
}
