/*
 * Looks up one booked ticket by ticket number and mobile number, then shows its journey details,
 * status, fare and a passenger table. setupViews wires the main button, which uses its own label
 * as its mode: while it reads "CLICK HERE TO SEARCH" a tap reopens the search header, and
 * otherwise a tap validates the inputs and sends the request through RequestNResponseHistorySearch
 * with this fragment as the IHistory listener. The reply arrives in rtnServiceData, which fills
 * the result views, calls init to rebuild the passenger table and sets the label back, so the next
 * tap reopens the header. init hides the header after a delay through the handler that setupViews
 * creates.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.IHistory;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RequestNResponseHistorySearch;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are assigned by FragmentHistory1_ViewBinding from the R.id in each
 * annotation, and its unbind sets them back to null.
 */
public class FragmentHistory1 extends BaseFragment implements IHistory {

    @BindView(R.id.edt_tktno)
    EditText edt_tktno;
    @BindView(R.id.edt_mblno)
    EditText edt_mblno;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.txt_fromto)
    TextView txt_fromto;
    @BindView(R.id.txt_journeydate)
    TextView txt_journeydate;
    @BindView(R.id.txt_ticketno)
    TextView txt_ticketno;
    @BindView(R.id.txt_pnr)
    TextView txt_pnr;
    @BindView(R.id.txt_bustype)
    TextView txt_bustype;
    @BindView(R.id.txt_reportingtime)
    TextView txt_reportingtime;
    @BindView(R.id.txt_departuretime)
    TextView txt_departuretime;
    @BindView(R.id.txt_board)
    TextView txt_board;
    @BindView(R.id.txt_drop)
    TextView txt_drop;
    @BindView(R.id.txt_totalfare)
    TextView txt_totalfare;
    @BindView(R.id.request_type)
    TextView request_type;
    @BindView(R.id.txt_passname)
    TextView txt_passname;
    @BindView(R.id.txt_age)
    TextView txt_age;
    @BindView(R.id.txt_gender)
    TextView txt_gender;
    @BindView(R.id.txt_contactNumber)
    TextView txt_contactNumber;
    @BindView(R.id.txt_email)
    TextView txt_email;
    @BindView(R.id.txt_seattype)
    TextView txt_seattype;
    @BindView(R.id.txt_seatno)
    TextView txt_seatno;
    @BindView(R.id.linearlayout_tickethistory)
    LinearLayout linearlayout_tickethistory;
    @BindView(R.id.linearheader)
    LinearLayout linearheader;
    @BindView(R.id.lineararrowdown)
    LinearLayout lineararrowdown;
    @BindView(R.id.imageButtonarrowdown)
    ImageButton imageButtonarrowdown;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.nodatetext)
    TextView nodatetext;
    /**
     * Bound to R.id.table_main even though the field is named stk. init empties and refills it on
     * every successful search.
     */
    @BindView(R.id.table_main)
    TableLayout stk;


    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.buttondone)
    Button buttondone;
    public Globalclass globalClass;
    /**
     * Set to this fragment in setupViews and handed to each search request, so replies come back
     * to rtnServiceData.
     */
    public IHistory historyListener;
    /**
     * Created with no arguments in setupViews, so it posts to the looper of the thread that ran
     * setupViews. init uses it for the delayed header hide.
     */
    public Handler handler;
    /**
     * The four passenger fields hold the most recently parsed row. A row that fails to parse is
     * skipped.
     */
    public String passengerName;
    public String passengerAge;
    public String passengerGender;
    public String seatNumber;
    /**
     * Set to true by init once a passenger row is added. Nothing in this class sets it back to
     * false.
     */
    public Boolean rowsAdded = false;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fragment_history1;
    }


    @Override
    public void setupViews(Bundle bundle) {
        globalClass = Globalclass.getInstance();
        historyListener = this;
        handler = new Handler();
        progressbar.setVisibility(View.GONE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button label is the only state that separates "reopen header" from "submit
                // search". rtnServiceData writes this exact text after a result is shown, and the
                // comparison ignores case.
                if (button.getText().toString().equalsIgnoreCase("CLICK HERE TO SEARCH")) {
                    linearlayout_tickethistory.setVisibility(View.INVISIBLE);
                    lineararrowdown.setVisibility(View.VISIBLE);
                    button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, 0, 0);
                    button.setBackground(getResources().getDrawable(R.drawable.bluebtn_));
                    button.setTextColor(getResources().getColor(R.color.white));
                    Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slidedown);
                    linearheader.startAnimation(animation2);
                    linearheader.setVisibility(View.VISIBLE);
                    // After the label changes, the next tap on the button takes the search branch.
                    button.setText("SEARCH");
                    lineararrowdown.setVisibility(View.GONE);
                } else {
                    // Checks run in order: mobile empty, mobile shorter than 10 characters, ticket
                    // empty. Only the first failing check shows a tooltip. For example, "98765"
                    // has length 5 and gets "Mobileno not valid". Only a minimum length is
                    // checked, so a 12-character entry passes.
                    if (edt_mblno.getText().toString().equalsIgnoreCase("")) {
                        ToolTip(edt_mblno, "Mobileno Empty");
                    } else {
                        if (edt_mblno.getText().toString().length() < 10) {
                            ToolTip(edt_mblno, "Mobileno not valid");
                        } else {
                            if (edt_tktno.getText().toString().equalsIgnoreCase("")) {
                                ToolTip(edt_tktno, "TicketNo Empty");
                            } else {
                                // The progress bar is hidden in rtnServiceData, including when
                                // the response fails to parse.
                                progressbar.setVisibility(View.VISIBLE);
                                // The third argument is always an empty string. The result is
                                // delivered later to rtnServiceData through historyListener.
                                new RequestNResponseHistorySearch(getActivity(), globalClass, historyListener).HistorySearch(edt_tktno.getText().toString(), edt_mblno.getText().toString(), "");
                            }
                        }
                    }
                }
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button is visible only while the checkbox is checked.
                if (checkBox.isChecked()) {
                    buttondone.setVisibility(View.VISIBLE);

                } else {
                    buttondone.setVisibility(View.GONE);
                }
            }
        });

        buttondone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only action on tapping done is a short toast.
                Toast.makeText(context, "Cancel clicked", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Parses the search response. Any missing key makes getString throw JSONException, which
     * hides the result panel and the progress bar and shows the no-data text.
     */
    @Override
    public void rtnServiceData(int RequestCode, String ResponseData) {
        // Logs the full raw response under the "searchhist" tag.
        Log.e("searchhist", ResponseData);
        try {
            JSONObject jsonObject = new JSONObject(ResponseData);

            // A ticket is shown only when ticket_no is neither empty nor the text "null", ignoring
            // case. A JSON null value reads back through getString as "null". For example,
            // {"ticket_no":""} takes the else branch and shows the no-data text.
            if (!(jsonObject.getString("ticket_no").equalsIgnoreCase("") || jsonObject.getString("ticket_no").equalsIgnoreCase("null") || jsonObject.getString("ticket_no").equalsIgnoreCase(null))) {
                nodatetext.setVisibility(View.GONE);
                linearlayout_tickethistory.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                // The boarding point and the alighting point are split over two lines, with the
                // arrow at the end of the first line.
                txt_fromto.setText(jsonObject.getString("passengerBorPoint") + " \u2192 " + "\n" + jsonObject.getString("passengerAliPoint"));
                txt_bustype.setText(jsonObject.getString("busServiceType"));
                txt_journeydate.setText(jsonObject.getString("doj"));
                // Views are filled one at a time. A key missing further down throws after earlier
                // views have already been set, and the catch then hides the whole panel.
                txt_ticketno.setText("TICKET No :" + jsonObject.getString("ticket_no"));
                txt_pnr.setText("PNR  :" + jsonObject.getString("pnr_no"));
                txt_bustype.setText(jsonObject.getString("busServiceType"));
                txt_reportingtime.setText(jsonObject.getString("boarding_tm"));
                txt_departuretime.setText(jsonObject.getString("alighting_tm"));
                txt_board.setText(jsonObject.getString("passengerBorPoint"));
                txt_drop.setText(jsonObject.getString("passengerAliPoint"));

                // "B" shows BOOKED on black and "C" shows the cancelled text on red. Any other
                // value leaves the text and color from the previous search.
                if (jsonObject.getString("request_type").equalsIgnoreCase("B")) {
                    request_type.setBackgroundColor(getResources().getColor(R.color.black));
                    request_type.setText("BOOKED");
                } else if (jsonObject.getString("request_type").equalsIgnoreCase("C")) {
                    request_type.setText("CANCLELLED");
                    request_type.setBackgroundColor(getResources().getColor(R.color.red_d8));
                }
                txt_email.setText(jsonObject.getString("email_id"));
                txt_contactNumber.setText(jsonObject.getString("contactNo"));
                // The fare is prefixed with the rupee string resource.
                txt_totalfare.setText(getContext().getString(R.string.rupee) + jsonObject.getString("total_fare_str"));
                // If bookingTicketList is missing, this throws before the table is rebuilt, so the
                // old rows stay in stk behind the hidden panel.
                JSONArray jsonArray = jsonObject.getJSONArray("bookingTicketList");

                Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slideup);
                linearheader.startAnimation(animation2);
                init(jsonArray);
                // Restoring this label, together with the down icon and white style, makes the
                // next tap reopen the header instead of searching.
                button.setText("CLICK HERE TO SEARCH");
                lineararrowdown.setVisibility(View.VISIBLE);
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0);
                button.setBackgroundColor(getResources().getColor(R.color.white));
                button.setTextColor(getResources().getColor(R.color.light_grey));
                Animation animation12 = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right);
                linearlayout_tickethistory.setAnimation(animation12);
            } else {
                // A blank or "null" ticket number gives the same outcome as a parse failure: the
                // panel is hidden and the no-data text is shown.
                linearlayout_tickethistory.setVisibility(View.INVISIBLE);
                progressbar.setVisibility(View.GONE);
                nodatetext.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            linearlayout_tickethistory.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            nodatetext.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void Failed(int RequestCode, String message) {

    }

    @Override
    public void rtnServiceErrorcode(String range) {

    }

    /**
     * Clears stk, then adds a header row and one row per passenger, so each successful search
     * replaces the earlier rows.
     */
    public void init(JSONArray JsonArray1) {
        stk.removeAllViews();
        TableRow row = new TableRow(getActivity());
        // The header row and each data row get match-parent width and wrap-content height.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(parms);

        // Header cells appear in the order name, age, gender, seat. The data cells added below
        // must keep the same order to line up.
        TextView name = new TextView(getContext());
        name.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        name.setPadding(5, 5, 5, 5);
        name.setText("NAME ");
        name.setTextColor(Color.BLACK);
        row.addView(name);

        TextView age = new TextView(getActivity());
        age.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        age.setPadding(5, 5, 5, 5);
        age.setText("AGE ");
        age.setTextColor(Color.BLACK);
        row.addView(age);

        TextView gender = new TextView(getActivity());
        gender.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        gender.setPadding(5, 5, 5, 5);
        gender.setText("Gender ");
        gender.setTextColor(Color.BLACK);
        row.addView(gender);

        TextView seatNo = new TextView(getActivity());
        seatNo.setBackgroundColor(getResources().getColor(R.color.voucher_bg));
        seatNo.setPadding(5, 5, 5, 5);
        seatNo.setText("SeatNo ");
        seatNo.setTextColor(Color.BLACK);
        row.addView(seatNo);

        stk.addView(row);


        // Visits indexes 0 through length − 1. An empty array leaves only the header row.
        for (int i = 0; i <= JsonArray1.length() - 1; i++) {
            try {
                JSONObject jsonObject = JsonArray1.getJSONObject(i);
                passengerName = jsonObject.getString("name");
                passengerAge = jsonObject.getString("age");
                passengerGender = jsonObject.getString("gender");
                seatNumber = jsonObject.getString("seatNo");
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            TableRow row1 = new TableRow(getActivity());
            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(parms1);


            TextView tv1 = new TextView(getActivity());
            tv1.setPadding(5, 5, 5, 5);
            // Each data cell starts with one space before its value.
            tv1.setText(" " + passengerName);
            tv1.setTextColor(Color.GRAY);
            row1.addView(tv1);

            TextView tv2 = new TextView(getActivity());
            tv2.setPadding(5, 5, 5, 5);
            tv2.setText(" " + passengerAge);
            tv2.setTextColor(Color.GRAY);
            row1.addView(tv2);

            TextView tv3 = new TextView(getActivity());
            tv3.setPadding(5, 5, 5, 5);
            tv3.setText(" " + passengerGender);
            tv3.setTextColor(Color.GRAY);
            row1.addView(tv3);

            TextView tv4 = new TextView(getActivity());
            tv4.setPadding(5, 5, 5, 5);
            tv4.setText(" " + seatNumber);
            tv4.setTextColor(Color.GRAY);
            row1.addView(tv4);


            stk.addView(row1);

            // hide the search header once the result rows are shown
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    linearheader.setVisibility(View.GONE);
                }
            }, 500);
            rowsAdded = true;


        }

    }

}
