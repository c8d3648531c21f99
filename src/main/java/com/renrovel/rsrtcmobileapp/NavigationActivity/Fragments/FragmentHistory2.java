/*
 * Lists the signed-in user's ticket history, shows a detail dialog for a tapped ticket and lets a
 * booked ticket be cancelled. setupViews makes the fragment every listener and requests the
 * history with the stored userName and password; Success fills the RecyclerView or shows the
 * no-data text. A tap reaches Itemclick, which records the request type in bookingType and runs a
 * history search whose reply, in rtnServiceData, opens showCustomDialog, with init building the
 * passenger table. A cancel request answers in success(), which shows DOnePopup, and its OK button
 * reloads the history, so the list goes round again.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ICancelInterface;
import com.renrovel.rsrtcmobileapp.NavigationActivity.IHistory;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ItemClickHistory;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ReqNResCancelBooking;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RequestNResponseHistorySearch;
import com.renrovel.rsrtcmobileapp.NavigationActivity.mMyticketResp;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.MyTicketHistoryReqNResp;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHistory2 extends BaseFragment implements IMyTicket, ItemClickHistory, IHistory, ICancelInterface {
    /**
     * Singleton from Globalclass.getInstance(), passed to every request; the cancel button also
     * reads the seat number from it.
     */
    public Globalclass globalState;
    /**
     * Kept in a field so the OK handler inside the popup can dismiss its own dialog.
     */
    public AlertDialog popupDialog;
    public TextView noDataText;
    public RecyclerView recyclerView;
    /**
     * listProgress covers the history list and is hidden by both Success and Failed;
     * dialogProgress belongs to the current detail dialog and is hidden as it opens.
     */
    public ProgressBar listProgress, dialogProgress;
    /**
     * The listener fields all point at this fragment once setupViews runs; each request must be
     * built after that, since it receives them as its callbacks.
     */
    public IMyTicket myTicketListener;
    public ICancelInterface cancelListener;
    public IHistory historyListener;
    public LinearLayout ticketHistoryLayout;
    /**
     * Reassigned from each newly inflated detail dialog, so init always adds rows to the table of
     * the dialog about to be shown.
     */
    public TableLayout passengerTable;
    public ImageButton closeButton;
    public AlertDialog customDialog;
    public ItemClickHistory historyClickListener;

    /**
     * The passenger fields hold only the row init parsed last; bookingType comes from Itemclick
     * and pnrNo from the shown ticket, and the cancel button sends pnrNo.
     */
    public String passengerName, passengerAge, passengerGender, passengerSeatNo, bookingType, pnrNo;

    /**
     * Confirms a finished cancellation; pressing OK closes it and asks for the history again with
     * the stored credentials, so the list comes back through Success with the new state.
     */
    private void DOnePopup() {

        ViewGroup viewGroup = findRootViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.cancelpopup, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                new MyTicketHistoryReqNResp(getActivity(), myTicketListener, globalState)
                        .getMyHist(Sharedpref.getPreferences(getActivity(), "userName"), Sharedpref.getPreferences(getActivity(), "password"));
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        popupDialog = builder.create();
        // The window animation is set before show() so it already applies to the opening of the
        // dialog.
        popupDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        popupDialog.show();
    }

    /**
     * Returns the context field the fragment inherits from BaseFragment; the cancel button's
     * anonymous listener uses it for its toast.
     */
    public static Context getHostContext(FragmentHistory2 history) {
        return history.context;
    }

    /**
     * Receives the search response and its bookingTicketList. Each call inflates a fresh layout
     * and reassigns ticketHistoryLayout, passengerTable, dialogProgress, closeButton and
     * customDialog, so init, the animation in rtnServiceData and the close button act on the
     * newest dialog. bookingType must already be set by Itemclick, as it is read without a null
     * check.
     */
    private void showCustomDialog(JSONObject jsonObject1, JSONArray jsonArray2) {

        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.searchhistorylayout, viewGroup, false);
        final TextView txt_fromto = dialogView.findViewById(R.id.txt_fromto);
        final CheckBox checkBox = dialogView.findViewById(R.id.checkbox);
        final ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scrollView);
        final Button doneButton = dialogView.findViewById(R.id.buttondone);

        TextView txt_ticketno = dialogView.findViewById(R.id.txt_ticketno);
        TextView txt_journeydate = dialogView.findViewById(R.id.txt_journeydate);
        TextView txt_pnr = dialogView.findViewById(R.id.txt_pnr);
        TextView txt_bustype = dialogView.findViewById(R.id.txt_bustype);
        TextView texttext = dialogView.findViewById(R.id.texttext);
        TextView txt_reportingtime = dialogView.findViewById(R.id.txt_reportingtime);
        TextView txt_departuretime = dialogView.findViewById(R.id.txt_departuretime);
        TextView txt_board = dialogView.findViewById(R.id.txt_board);
        TextView txt_drop = dialogView.findViewById(R.id.txt_drop);
        TextView txt_totalfare = dialogView.findViewById(R.id.txt_totalfare);
        TextView request_type = dialogView.findViewById(R.id.request_type);
        TextView txt_contactNumber = dialogView.findViewById(R.id.txt_contactNumber);
        TextView txt_email = dialogView.findViewById(R.id.txt_email);
        TextView txt_seattype = dialogView.findViewById(R.id.txt_seattype);
        TextView txt_seatno = dialogView.findViewById(R.id.txt_seatno);
         ticketHistoryLayout = dialogView.findViewById(R.id.linearlayout_tickethistory);
        passengerTable = dialogView.findViewById(R.id.table_main);
        dialogProgress  = dialogView.findViewById(R.id.progressbar);
        closeButton = dialogView.findViewById(R.id.closeimage);
        closeButton.setVisibility(View.VISIBLE);
        dialogProgress.setVisibility(View.GONE);
        ticketHistoryLayout.setVisibility(View.VISIBLE);
        // Ticking reveals the cancel button and scrolls down to bring it into view; unticking
        // hides it again and scrolls back to the top.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkBox.isChecked())
                {
                   doneButton.setVisibility(View.VISIBLE);
                   scrollView.fullScroll(View.FOCUS_DOWN);
                }else
                {
                    doneButton.setVisibility(View.GONE);
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // customDialog is assigned near the end of this method, before show(), so it is
                // set by the time any click can arrive.
                customDialog.cancel();
            }
        });

        // Only booked tickets ("B" in any case) get the checkbox, and the cancel button shows
        // once it is ticked; for every other type both stay hidden.
        if(bookingType.equalsIgnoreCase("B"))
        {
            checkBox.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
        }else {
            checkBox.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Sends the stored userName, password and userType with pnrNo, which the parsing
                 // below sets from pnr_no before any click is possible, and the seat number held
                 // in globalState; the reply comes back to success().
                 new ReqNResCancelBooking(getActivity(),globalState,cancelListener)
                        .getCancelTicket(Sharedpref.getPreferences(getActivity(),"userName"),
                                Sharedpref.getPreferences(getActivity(),"password"),
                                Sharedpref.getPreferences(getActivity(),"userType"),
                                pnrNo,globalState.getSeatno());

                Toast.makeText(getHostContext(FragmentHistory2.this),"Cancel clicked",Toast.LENGTH_SHORT).show();
            }
        });

        // A missing key throws at that field and stops the filling, leaving the fields after it as
        // the layout has them; the table and dialog are still built, since init and show come
        // after the catch.
        try {
            txt_bustype.setText(jsonObject1.getString("busServiceType"));
            txt_journeydate.setText(jsonObject1.getString("doj"));
            txt_pnr.setText("PNR :" + jsonObject1.getString("pnr_no"));
            pnrNo = jsonObject1.getString("pnr_no");
                txt_bustype.setText(jsonObject1.getString("busServiceType"));
                txt_reportingtime.setText(jsonObject1.getString("boarding_tm"));
                txt_departuretime.setText(jsonObject1.getString("alighting_tm"));
                txt_board.setText(jsonObject1.getString("passengerBorPoint"));
                txt_drop.setText(jsonObject1.getString("passengerAliPoint"));

                txt_contactNumber.setText("MOBILE No  :" + jsonObject1.getString("contactNo"));

                // "B" shows BOOKED in black with ticket_no, "C" shows CANCELLED in red with
                // actualTicketNo; any other value leaves both the status and the ticket number as
                // the layout has them.
                if (jsonObject1.getString("request_type").equalsIgnoreCase("B")) {
                    request_type.setText("BOOKED");
                    request_type.setTextColor(getResources().getColor(R.color.black));
                    txt_ticketno.setText("TICKET No :" + jsonObject1.getString("ticket_no"));
                }else if(jsonObject1.getString("request_type").equalsIgnoreCase("C"))
                {
                    request_type.setText("CANCELLED");
                    txt_ticketno.setText("actualTicketNo :" + jsonObject1.getString("actualTicketNo"));
                    request_type.setTextColor(getResources().getColor(R.color.red_d8));
                }

                txt_email.setText("EMAIL Id  :" + jsonObject1.getString("email_id"));
                txt_totalfare.setText(getContext().getString(R.string.rupee) + jsonObject1.getString("total_fare_str"));
                // Boarding point, an arrow, then the alighting point on a second line.
                txt_fromto.setText(jsonObject1.getString("passengerBorPoint") + " \u2192 \n" + jsonObject1.getString("passengerAliPoint"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs while passengerTable still belongs to this dialogView, so its rows land in the
        // dialog shown next.
        init(jsonArray2);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * History callback. An empty list shows the no-data text; otherwise a new adapter is set each
     * time, given this fragment as ticket and click listener so a tapped row reaches Itemclick.
     */
    @Override
    public void Success(int rescode, ArrayList<mMyticketResp> mArraylist) {
        Log.e("sss: ", String.valueOf(mArraylist.size()));
        listProgress.setVisibility(View.GONE);
        if (mArraylist.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            AdapterMyHistory myadapter = new AdapterMyHistory(getActivity(), mArraylist, myTicketListener,historyClickListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(myadapter);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loader and shows the no-data text; the RecyclerView's visibility is left as it
     * was.
     */
    @Override
    public void Failed(int code, String message) {
        listProgress.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    /**
     * Only requestType is stored, in bookingType for showCustomDialog to read; the pnrNo parameter
     * hides the field of the same name, which is later set from the response instead. The search
     * reply arrives in rtnServiceData.
     */
    @Override
    public void Itemclick(String pnrNo, String busServiceType, String requestType) {
        bookingType = requestType;
        new RequestNResponseHistorySearch(getActivity(),globalState,historyListener)
                .HistorySearch(busServiceType,pnrNo, Sharedpref.getPreferences(getActivity(),"userName"));

    }

    /**
     * Adds a header row, then one row for each passenger. For an array of two passengers the table
     * gets three rows; an empty array leaves just the header.
     */
    public void init(JSONArray jsonArray)
    {
        TableRow tableRow = new TableRow(getActivity());
        tableRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView txt = new TextView(getContext());
        txt.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        txt.setPadding(5,5,5,5);
        txt.setText("NAME ");
        txt.setTextColor(Color.BLACK);
        tableRow.addView(txt);

        TextView txt2 = new TextView(getActivity());
        txt2.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        txt2.setPadding(5,5,5,5);
        txt2.setText("AGE ");
        txt2.setTextColor(Color.BLACK);
        tableRow.addView(txt2);

        TextView txt3 = new TextView(getActivity());
        txt3.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        txt3.setPadding(5,5,5,5);
        txt3.setText("Gender ");
        txt3.setTextColor(Color.BLACK);
        tableRow.addView(txt3);

        TextView txt4 = new TextView(getActivity());
        txt4.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        txt4.setPadding(5,5,5,5);
        txt4.setText("SeatNo ");
        txt4.setTextColor(Color.BLACK);
        tableRow.addView(txt4);

        passengerTable.addView(tableRow);
        // An entry lacking any of name, age, gender or seatNo is skipped by the continue, so no
        // half-filled row is added.
        for(int i = 0 ; i <= jsonArray.length()-1; i++)
        {
            try {
                JSONObject jobj = jsonArray.getJSONObject(i);
                 passengerName = jobj.getString("name");
                 passengerAge = jobj.getString("age");
                 passengerGender = jobj.getString("gender");
                 passengerSeatNo = jobj.getString("seatNo");

            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            TableRow tableRow1 = new TableRow(getActivity());
            tableRow1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView txt_tblname = new TextView(getActivity());
            txt_tblname.setPadding(5,5,5,5);
            // The leading space sets the text slightly apart from the cell edge, under the header
            // labels.
            txt_tblname.setText(" "+passengerName);
            txt_tblname.setTextColor(Color.GRAY);
            tableRow1.addView(txt_tblname);

            TextView txt_tblage = new TextView(getActivity());
            txt_tblage.setPadding(5,5,5,5);
            txt_tblage.setText(" "+passengerAge);
            txt_tblage.setTextColor(Color.GRAY);
            tableRow1.addView(txt_tblage);

            TextView txt_tblgender = new TextView(getActivity());
            txt_tblgender.setPadding(5,5,5,5);
            txt_tblgender.setText(" "+passengerGender);
            txt_tblgender.setTextColor(Color.GRAY);
            tableRow1.addView(txt_tblgender);

            TextView txt_tblseatno = new TextView(getActivity());
            txt_tblseatno.setPadding(5,5,5,5);
            txt_tblseatno.setText(" "+passengerSeatNo);
            txt_tblseatno.setTextColor(Color.GRAY);
            tableRow1.addView(txt_tblseatno);

            passengerTable.addView(tableRow1);
        }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fragment_history2;
    }

    /**
     * The listeners are set before the request is built, because its constructor receives
     * myTicketListener; the result comes back to Success or Failed.
     */
    @Override
    public void setupViews(Bundle savedInstanceState) {
        globalState = Globalclass.getInstance();
        myTicketListener = this;
        cancelListener = this;
        historyClickListener = this;
        historyListener = this;
        noDataText = findRootViewById(R.id.nodata);
        recyclerView = findRootViewById(R.id.recyclerView);
        listProgress = findRootViewById(R.id.progressbar11);

        new MyTicketHistoryReqNResp(getActivity(), myTicketListener, globalState)
                .getMyHist(Sharedpref.getPreferences(getActivity(), "userName"), Sharedpref.getPreferences(getActivity(), "password"));

    }


    /**
     * Handles the history-search reply and opens the detail dialog only when ticket_no is not
     * empty and not the text "null" in any case. The animation is attached after showCustomDialog
     * has pointed ticketHistoryLayout at the new dialog; a parse failure opens nothing.
     */
    @Override
    public void rtnServiceData(int StatusCode, String output) {
        try {
            JSONObject jsonObject = new JSONObject(output);
            if (!jsonObject.getString("ticket_no").equalsIgnoreCase("") && !jsonObject.getString("ticket_no").equalsIgnoreCase("null") && !jsonObject.getString("ticket_no").equalsIgnoreCase(null)) {
                showCustomDialog(jsonObject, jsonObject.getJSONArray("bookingTicketList"));
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right);
                ticketHistoryLayout.setAnimation(animation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rtnServiceErrorcode(String message) {

    }

    /**
     * Handles the cancel reply. A status of SUCCESS in any case gives a success toast and the done
     * popup; otherwise serviceError.errorReason is shown as an error toast. If parsing or a
     * missing key fails, nothing is shown.
     */
    @Override
    public void success(String output) {
        Log.e("success_cancelResp: ", output);
        try {
            JSONObject jsonObject = new JSONObject(output);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("SUCCESS")) {
               TastyToast.makeText(getActivity(),status,TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
                DOnePopup();

            } else {

                JSONObject jobj = jsonObject.getJSONObject("serviceError");
                String strtext = jobj.getString("errorReason");
                TastyToast.makeText(getActivity(),strtext,TastyToast.LENGTH_LONG,TastyToast.ERROR);

            }

        } catch (Exception e) {

        }
    }

    @Override
    public void Failed(String message) {

    }

    @Override
    public void Errorcode(String message) {

    }
}
