/*
 * Lists the stored user's booked tickets and opens the details of a chosen one. setupViews shows a
 * shimmer placeholder and sends a history request with the saved credentials. That request answers
 * through Success or the Failed/Errorcode callbacks, which hide the loaders and then fill the list
 * or show a snackbar. Tapping a list item calls Itemclick, which stores the item's "type:status"
 * string and sends a per-ticket search. The search answers in rtnServiceData, which passes the
 * ticket JSON, type, status and seat count to MyTicketHistoryView, so selectedTypeStatus must be
 * set before that reply arrives.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.AdapterMyHistory;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.IMyTicket;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.MyTicketHistoryReqNResp;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements all four callback interfaces itself, so every network reply and list tap
 * comes back to this one object and shares its views and fields.
 */
public class MyTicketActivity extends BaseActivity implements IMyTicket, ItemClickHistory, IHistory, ICancelInterface {

    /**
     * setupViews sets each of these four listener fields to this activity; they are what the
     * requests and the adapter are given to call back.
     */
    public IMyTicket ticketListener;
    public ICancelInterface cancelListener;
    public ItemClickHistory itemClickListener;
    public IHistory historyListener;
    public ProgressBar progressBar, toolbarProgress, historyProgress, cancelProgress;
    public ImageButton closeButton;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public CoordinatorLayout coordinatorLayout;
    public Globalclass globalClass;
    public ImageView busImage, cancelImage;
    /**
     * Set by Itemclick from the adapter's statuscode argument and split on ":" into type and
     * status by rtnServiceData.
     */
    public String selectedTypeStatus;
    /**
     * Scratch values for one passenger; init overwrites them for each JSON entry before building
     * that passenger's row.
     */
    public String passengerName, passengerAge, passengerGender, passengerSeatNo;
    public TableLayout passengerTable;
    public ShimmerFrameLayout shimmerLayout;
    public AlertDialog dialog2;
    /**
     * Passenger count as text, recomputed by rtnServiceData for each opened ticket and sent as the
     * "seat_l" extra.
     */
    public String seatCount = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fragment_history2;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        globalClass = Globalclass.getInstance();
        ticketListener = this;
        cancelListener = this;
        itemClickListener = this;
        historyListener = this;
        noDataText = findViewById(R.id.nodata);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressbar11);
        toolbarProgress = findViewById(R.id.progressbartoolbar);
        closeButton = findViewById(R.id.closetoolbar);
        historyProgress = findViewById(R.id.progressbar_his);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        busImage = findViewById(R.id.imagebus);
        // The loading state is shown before the request starts, so the shimmer stays visible until
        // one of the callbacks hides it.
        toolbarProgress.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmerAnimation();
        historyProgress.setVisibility(View.GONE);
        setTitle("MyTicketDetails");
        busImage.setVisibility(View.VISIBLE);
        // The request is built with ticketListener, so its result arrives in Success, Failed or
        // Errorcode below.
        MyTicketHistoryReqNResp req = new MyTicketHistoryReqNResp(getApplicationContext(), ticketListener, globalClass);
        // Both credentials are read from shared preferences under the keys "userName" and
        // "password".
        req.getMyHist(Sharedpref.getPreferences(getApplicationContext(), "userName"), Sharedpref.getPreferences(getApplicationContext(), "password"));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar close button goes through onBackPressed, so it behaves the same as
                // the system back key.
                MyTicketActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void Success(int statuscode, ArrayList<mMyticketResp> lts) {
        // Every loader is hidden first, so the screen leaves the loading state whether or not any
        // tickets came back.
        busImage.setVisibility(View.GONE);
        toolbarProgress.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmerAnimation();
        historyProgress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        // Status code 1 means there is nothing to show, so the "no data" text replaces the list;
        // any other code binds lts to a new adapter.
        if (statuscode == 1) {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter gets itemClickListener, which routes taps on a ticket to Itemclick.
            AdapterMyHistory mAdapter = new AdapterMyHistory(getApplicationContext(), lts, ticketListener, itemClickListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void Failed(String failed) {
        // This overload only shows the message and leaves any loader that is still visible as it
        // is.
        SnackBarclose(coordinatorLayout, failed);
    }


    @Override
    public void Failed(int failcode, String failed) {
        // Stops and hides the shimmer and progress views, so a failed history load does not leave
        // the placeholder running.
        toolbarProgress.setVisibility(View.GONE);
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.GONE);
        historyProgress.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        SnackBarclose(coordinatorLayout, failed);
    }


    @Override
    public void Errorcode(String Errorcode) {
        // The code is shown with an "ERROR CODE " prefix; the loaders are not changed here.
        SnackBarclose(coordinatorLayout, "ERROR CODE " + Errorcode);
    }

    // FOR HISTORY // VIEW TICKET

    @Override
    public void Itemclick(String bookno, String type, String statuscode) {
        // Stored for rtnServiceData, which runs later, when the per-ticket search replies.
        selectedTypeStatus = statuscode;
        historyProgress.setVisibility(View.VISIBLE);
        busImage.setVisibility(View.VISIBLE);
        RequestNResponseHistorySearch req = new RequestNResponseHistorySearch(getApplicationContext(), globalClass, historyListener);
        // A finished login sends the stored user name; otherwise the search is made as GUEST.
        if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(DONE)) {
            req.HistorySearch(type, bookno, Sharedpref.getPreferences(getApplicationContext(), "userName"));
        } else {
            req.HistorySearch(type, bookno, GUEST);
        }

    }

    /**
     * Builds a table in passengerTable with one header row (name, age, gender, seat) followed by
     * one gray row per JSON entry, each cell prefixed by a space.
     */
    public void init(JSONArray jsonArray) {


        TableRow tbrow = new TableRow(getApplicationContext());
        tbrow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        TextView t0 = new TextView(getApplicationContext());
        t0.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        t0.setPadding(5, 5, 5, 5);
        t0.setText("NAME ");
        t0.setTextColor(Color.BLACK);
        tbrow.addView(t0);


        TextView t01 = new TextView(getApplicationContext());
        t01.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        t01.setPadding(5, 5, 5, 5);
        t01.setText("AGE ");
        t01.setTextColor(Color.BLACK);
        tbrow.addView(t01);

        TextView t1 = new TextView(getApplicationContext());
        t1.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        t1.setPadding(5, 5, 5, 5);
        t1.setText("Gender ");
        t1.setTextColor(Color.BLACK);
        tbrow.addView(t1);


        TextView t2 = new TextView(getApplicationContext());
        t2.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        t2.setPadding(5, 5, 5, 5);
        t2.setText("SeatNo ");
        t2.setTextColor(Color.BLACK);
        tbrow.addView(t2);


        // The header row is added before the loop, so it stays at the top of the table.
        passengerTable.addView(tbrow);


        // Runs from index 0 to length-1; an empty array adds only the header.
        for (int i = 0; i <= jsonArray.length() - 1; i++) {
            try {
                JSONObject ob = jsonArray.getJSONObject(i);
                passengerName = ob.getString("name");
                passengerAge = ob.getString("age");
                passengerGender = ob.getString("gender");
                passengerSeatNo = ob.getString("seatNo");
            } catch (JSONException e) {
                // On a parse error the loop goes on and still adds a row using whatever values the
                // passenger fields hold at that point.
                e.printStackTrace();
            }


            TableRow tbrow0 = new TableRow(getApplicationContext());
            tbrow0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView t3v = new TextView(getApplicationContext());
            t3v.setPadding(5, 5, 5, 5);
            t3v.setText(" " + passengerName);
            t3v.setTextColor(Color.GRAY);
            tbrow0.addView(t3v);

            TextView t4v = new TextView(getApplicationContext());
            t4v.setPadding(5, 5, 5, 5);
            t4v.setText(" " + passengerAge);
            t4v.setTextColor(Color.GRAY);
            tbrow0.addView(t4v);


            TextView t5v = new TextView(getApplicationContext());
            t5v.setPadding(5, 5, 5, 5);
            t5v.setText(" " + passengerGender);
            t5v.setTextColor(Color.GRAY);
            tbrow0.addView(t5v);

            TextView t6v = new TextView(getApplicationContext());
            t6v.setPadding(5, 5, 5, 5);
            t6v.setText(" " + passengerSeatNo);
            t6v.setTextColor(Color.GRAY);
            tbrow0.addView(t6v);

            passengerTable.addView(tbrow0);

        }

    }

    @Override
    public void rtnServiceData(int rtnCode, String rtnRespData) {
        try {

            // A response without a "ticket_no" key makes getString throw JSONException, so nothing
            // is opened and a message is shown.
            JSONObject jsonObject = new JSONObject(rtnRespData);
            // A ticket counts as found only when "ticket_no" is neither empty nor the text "null",
            // compared ignoring case.
            if (!jsonObject.getString("ticket_no").equalsIgnoreCase("") && !jsonObject.getString("ticket_no").equalsIgnoreCase("null") && !jsonObject.getString("ticket_no").equalsIgnoreCase(null)) {
                historyProgress.setVisibility(View.GONE);
                busImage.setVisibility(View.GONE);
                // A missing "bookingTicketList" throws here and goes to the catch, which shows the
                // same "not available" message.
                JSONArray jsonArray = jsonObject.getJSONArray("bookingTicketList");
                Intent history = new Intent(getApplicationContext(), MyTicketHistoryView.class);
                // Both JSON values are passed as strings, because the extras carry text rather
                // than JSON objects.
                history.putExtra("jsonObject", jsonObject.toString());
                history.putExtra("jsonArray", jsonArray.toString());
                // selectedTypeStatus holds "type:status"
                StringTokenizer st = new StringTokenizer(selectedTypeStatus, ":");
                String type = st.nextToken();
                // Each token is read with nextToken, so a value holding no ":" throws
                // NoSuchElementException, which the JSONException catch does not handle.
                String statusstr = st.nextToken();
                history.putExtra("type", type);
                history.putExtra("statusstr", statusstr);

                Log.e("statusstr: ", statusstr);

                // Maps the passenger count to text: for example a list of 3 gives "3". Any length
                // outside 1 to 5, including 0 or 7, gives "6".
                if (jsonArray.length() == 1) {
                    seatCount = "1";
                }else if (jsonArray.length() == 2){
                    seatCount = "2";
                }else if (jsonArray.length() == 3){
                    seatCount = "3";
                }else if (jsonArray.length() == 4){
                    seatCount = "4";
                }else if (jsonArray.length() == 5){
                    seatCount = "5";
                }else {
                    seatCount = "6";
                }

                history.putExtra("seat_l", seatCount);


                // Progress views are hidden before the details screen starts, so they are already
                // gone when the user comes back.
                startActivity(history);
            } else {
                historyProgress.setVisibility(View.GONE);
                busImage.setVisibility(View.GONE);
                SnackBarclose(coordinatorLayout, "Ticket details not available");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clears the loading indicators that Itemclick turned on, so a bad reply does not
            // leave them visible.
            historyProgress.setVisibility(View.GONE);
            busImage.setVisibility(View.GONE);
            SnackBarclose(coordinatorLayout, "Ticket details not available");
        }
    }

    @Override
    public void rtnServiceErrorcode(String errorcode) {
        // Hides every loader used by either the list load or the ticket search, then shows the
        // code with the same prefix as Errorcode.
        toolbarProgress.setVisibility(View.GONE);
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.GONE);
        historyProgress.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        SnackBarclose(coordinatorLayout, "ERROR CODE " + errorcode);
    }

    /**
     * Handles the reply to a cancellation; the loading views and dialog are closed before the
     * reply is parsed.
     */
    @Override
    public void success(String rtnData) {
        Log.e("success_cancelResp: ", rtnData);
        cancelProgress.setVisibility(View.GONE);
        cancelImage.setVisibility(View.GONE);
        dialog2.dismiss();

        try {
            JSONObject mobj = new JSONObject(rtnData);
            String rtnStatus = mobj.getString("status");
            // On "SUCCESS" (ignoring case), this activity is restarted with CLEAR_TOP, so the
            // ticket list is loaded again from a fresh request.
            if (rtnStatus.equalsIgnoreCase("SUCCESS")) {
                dialog2.dismiss();
                TastyToast.makeText(getApplicationContext(), rtnStatus, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                Intent intent = new Intent(getApplicationContext(), MyTicketActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // Any other status reads serviceError.errorReason from the reply and shows it as
                // an error toast.
                JSONObject jsonObject = mobj.getJSONObject("serviceError");
                String errorReason = jsonObject.getString("errorReason");
                TastyToast.makeText(getApplicationContext(), errorReason, TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }

        } catch (Exception e) {
            // Any exception, including a missing key in the reply, is only logged; the user sees
            // no message.
            Log.e("exception", e.getMessage());
        }

    }


}
