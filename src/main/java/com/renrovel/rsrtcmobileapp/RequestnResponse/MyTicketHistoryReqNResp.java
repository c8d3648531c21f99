/*
 * Fetches a user's ticket history, parses the JSON array into mMyticketResp objects and hands the
 * list to an IMyTicket listener. The list belongs to the DataHolder singleton, not to this class.
 * Every instance fills and clears that same list, and the listener receives the shared object
 * itself rather than a copy. Each reply clears the list first, so results from an earlier call
 * never mix with new ones. Success codes 0 and 1 tell a filled list from an empty "[]" reply, and
 * HTTP errors go to rtnServiceErrorcode.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

import android.content.Context;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.IMyTicket;
import com.renrovel.rsrtcmobileapp.NavigationActivity.mMyticketResp;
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

public class MyTicketHistoryReqNResp {

    public Globalclass globalState;
    public Context context;
    public IMyTicket listener;
    /**
     * Starts empty and holds the status text of the last HTTP error.
     */
    public String errorCode="";

    /**
     * Aliases the singleton's raw ArrayList; the later casts to ArrayList<mMyticketResp> succeed
     * because DataHolder creates an ArrayList.
     */
    private List<mMyticketResp> arrayList = DataHolder.getInstance().items;

    public MyTicketHistoryReqNResp(Context cont, IMyTicket res, Globalclass globalClass) {
        context=cont;
        listener=res;
    globalState=globalClass;
    }

    /**
     * Sends the mobile number and password with the fixed user type "0" and gets the ticket
     * history back in the same request.
     */
    public void getMyHist(String mobilenum,String Password){
        APIInterface apiInterface= APIClient.getClient(context).create(APIInterface.class);
        JSONObject obj= new JSONObject();
        try {
            obj.put("uName",mobilenum);
            obj.put("pwd",Password);
            obj.put("usertype","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.getTicketHistory(obj.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Cleared on every reply, HTTP errors included, so after a failed call the shared
                // list is empty.
                arrayList.clear();

                if (response.isSuccessful()) {
                    if(!response.body().equalsIgnoreCase("[]")) {
                        JSONArray jarray;
                        JSONObject jobj = null;
                        // getString throws on a missing key and stops the loop. The failure is
                        // then reported through Failed instead of delivering a partial list.
                        try {
                            jarray = new JSONArray(response.body());
                            for (int i = 0; i < jarray.length(); i++) {
                                jobj = jarray.getJSONObject(i);

                                String ticketNo = jobj.getString("ticketNo");
                                String actualTicketNo=jobj.getString("actualTicketNo");
                                String requestType = jobj.getString("requestType");
                                String pnr = jobj.getString("pnr");
                                String fromStop = jobj.getString("fromStop");
                                String tillStop = jobj.getString("tillStop");
                                String mobileNo = jobj.getString("mobileNo");
                                String departureTm = jobj.getString("departureTm");
                                String boardingTm = jobj.getString("boardingTm");
                                String departureDt = jobj.getString("departureDt");
                                String bookDt = jobj.getString("bookDt");
                                String boardingDt= jobj.getString("boardingDt");
                                String deptm= jobj.getString("deptm");
                                String alightingTm= jobj.getString("alightingTm");
                                String journeyStatus= jobj.getString("journeyStatus");

                                // Each array element must carry all fifteen string fields. The
                                // constructor order differs from the read order: deptm,
                                // actualTicketNo, boardingDt, alightingTm and journeyStatus are
                                // passed last.
                                mMyticketResp mMyticketResp = new mMyticketResp(ticketNo, requestType, pnr,
                                        fromStop, tillStop, mobileNo, departureTm, boardingTm, departureDt, bookDt,deptm,actualTicketNo,boardingDt,alightingTm,journeyStatus);
                                arrayList.add(mMyticketResp);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Elements parsed before the error stay in the shared list, but the
                            // listener only gets Failed with code 1.
                            listener.Failed(1, "Failed to read ticket history..");
                            return;
                        }
                        // Code 0 means the body was a JSON array other than the literal "[]"; a
                        // two-element array, for example, delivers a list of size 2.
                        listener.Success(0, (ArrayList<mMyticketResp>) arrayList);
                    }
                    else{
                        // Code 1 with the just-cleared, empty list means there are no tickets.
                        listener.Success(1, (ArrayList<mMyticketResp>) arrayList);
                    }


                } else {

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
                    // Only the status text reaches the listener here; the list stays empty.
                    listener.rtnServiceErrorcode(errorCode);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Connection failures use code 1, the same as a parse failure, with a fixed
                // message.
                listener.Failed(1, "Failed to connect server..");

            }
        });

    }

}
