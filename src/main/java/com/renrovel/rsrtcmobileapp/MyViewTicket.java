/*
 * Shows one bus ticket, found by mobile number and ticket number, and lets the user cancel it or
 * have it sent. The search button checks the inputs and starts a history search. Its JSON reply
 * arrives in rtnServiceData, which fills the ticket views, stores the PNR, seat count, ticket
 * number, contact number, email and route in fields, and builds the passenger table through init.
 * Those stored fields later feed the cancel request, started from the bottom sheet through
 * clicked, and the send-ticket request. Their replies come back to success and the sendT
 * callbacks. The search button's own label also serves as state, switching it between running a
 * search and reopening the search header.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.NavigationActivity.ICancelInterface;
import com.renrovel.rsrtcmobileapp.NavigationActivity.IHistory;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ReqNResCancelBooking;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RequestNResponseHistorySearch;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.bottomsheet.BottomSheetDialog;
import com.renrovel.rsrtcmobileapp.bottomsheet.ClickedBottom;
import com.renrovel.rsrtcmobileapp.sendticket.ISendTicket;
import com.renrovel.rsrtcmobileapp.sendticket.SendTicketReqNResp;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for four callback interfaces. Each request object created below
 * is given this activity and reports back through the matching methods.
 */
public class MyViewTicket extends BaseActivity implements IHistory,ClickedBottom,ICancelInterface,ISendTicket {
    public ScrollView scrollView;
    public ClickedBottom clickedBottom;
    public String passengerAge,email;
    public String passengerName;
    public String passengerGender;
    /**
     * Created in setupViews and used by init to post the delayed hiding of the search header.
     */
    public Handler handler;
    public String passengerSeatNo;
    public Typeface fontTtt, fontCrochet, fontAlian, fontGamerobot, fontAthletic, fontFutureHollow, fontFutureLight, fontFallback;
    public Date boardingTime, alightingTime, currentTime;
    /**
     * These listener fields all hold this activity, so that the anonymous click listeners can pass
     * it to request objects without naming the outer class.
     */
    public IHistory historyListener;
    public ISendTicket sendTicketListener;
    public ICancelInterface cancelListener;
    public BottomSheetDialogFragment bottomSheet;
    public String contactNumber;
    /**
     * These are filled only by a successful search in rtnServiceData. clicked uses pnrNo and
     * seatCount for cancellation, and the send icon uses ticketNo. Before the first successful
     * search they are still null.
     */
    public String pnrNo, seatCount, ticketNo;
    public Globalclass globalState;
    public ProgressBar cancelProgressBar;
    public ImageView cancelBusImage;
    /**
     * Built in rtnServiceData as "boarding → alighting" and passed to the cancel bottom sheet.
     */
    public String route;
    /**
     * Set to TRUE by init once at least one passenger row has been added. It is never reset to
     * FALSE here.
     */
    public Boolean hasTicketRows = Boolean.FALSE;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.buttondone)
    Button buttondone;
    @BindView(R.id.edt_mblno)
    EditText edt_mblno;
    @BindView(R.id.edt_tktno)
    EditText edt_tktno;
    @BindView(R.id.lineararrowdown)
    LinearLayout lineararrowdown;
    @BindView(R.id.linearheader)
    LinearLayout linearheader;
    @BindView(R.id.imageButtonarrowdown)
    ImageButton imageButtonarrowdown;
    @BindView(R.id.request_type)
    TextView request_type;
    @BindView(R.id.txt_journeydate)
    TextView txt_journeydate;
    @BindView(R.id.txt_ticketno)
    TextView txt_ticketno;
    @BindView(R.id.txt_bustype)
    TextView txt_bustype;
    @BindView(R.id.txt_reportingtime)
    TextView txt_reportingtime;
    @BindView(R.id.txt_pnr)
    TextView txt_pnr;
    @BindView(R.id.txt_departuretime)
    TextView txt_departuretime;
    @BindView(R.id.txt_fromto)
    TextView txt_fromto;
    @BindView(R.id.txt_board)
    TextView txt_board;
    @BindView(R.id.txt_drop)
    TextView txt_drop;
    @BindView(R.id.txt_email)
    TextView txt_email;
    @BindView(R.id.txt_contactNumber)
    TextView txt_contactNumber;
    @BindView(R.id.txt_totalfare)
    TextView txt_totalfare;
    @BindView(R.id.txt_passname)
    TextView txt_passname;
    @BindView(R.id.txt_age)
    TextView txt_age;
    @BindView(R.id.txt_gender)
    TextView txt_gender;
    @BindView(R.id.txt_seattype)
    TextView txt_seattype;
    @BindView(R.id.txt_seatno)
    TextView txt_seatno;
    @BindView(R.id.close_up)
    ImageButton close_up;
    @BindView(R.id.imagebus_down)
    ImageView imagebus_down;
    @BindView(R.id.progressbar_up)
    ProgressBar progressbar_up;
    @BindView(R.id.progressbar_down)
    ProgressBar progressbar_down;
    @BindView(R.id.linearlayout_tickethistory)
    LinearLayout linearlayout_tickethistory;
    @BindView(R.id.nodatetext)
    TextView nodatetext;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    @BindView(R.id.sendticket)
    ImageView sendticket;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textViewcancel)
    TextView textViewcancel;
    @BindView(R.id.table_main)
    TableLayout stk;
    @BindView(R.id.progress_barsendticket)
    ProgressBar progress_barsendticket;
    @BindView(R.id.sendinvtxt)
    TextView sendinvtxt;



    @Override
    public int getLayoutId() {
        // Supplies the layout whose views the @BindView fields above refer to.
        return R.layout.fragment_fragment_history1;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The listener fields are assigned before any click handler is installed, so every handler
        // finds them non-null.
        setTitle("ViewTicket");
        clickedBottom = this;
        sendTicketListener=this;
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cancelListener = this;

        // Fonts are loaded from assets once per setup. fontAlian is applied to the route text and
        // fontGamerobot to the fare. fontFallback loads the same file as fontTtt.
        fontTtt = Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
        fontCrochet = Typeface.createFromAsset(getAssets(), "fonts/CROCHETPATTERN.otf");
        fontAlian = Typeface.createFromAsset(getAssets(), "fonts/ALIAN.ttf");
        fontGamerobot = Typeface.createFromAsset(getAssets(), "fonts/GAMEROBOT.otf");
        fontAthletic = Typeface.createFromAsset(getAssets(), "fonts/ATHLETIC.otf");
        fontFutureHollow = Typeface.createFromAsset(getAssets(), "fonts/FUTUREHollow.otf");
        fontFutureLight = Typeface.createFromAsset(getAssets(), "fonts/FUTURELight.otf");
        fontFallback = Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
        // The same Globalclass instance is handed to every request object this screen creates.
        globalState = Globalclass.getInstance();

        // The cancel link stays hidden until rtnServiceData shows a ticket whose request type is
        // "B".
        textViewcancel.setVisibility(View.GONE);
        buttondone.setVisibility(View.GONE);

        historyListener = this;
        handler = new Handler();
        progressbar_up.setVisibility(View.GONE);
        progressbar_down.setVisibility(View.GONE);
        imagebus_down.setVisibility(View.GONE);
        close_up.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the result panel's space in the layout while no ticket
        // is shown.
        linearlayout_tickethistory.setVisibility(View.INVISIBLE);
        // These two views are looked up directly rather than bound. success later hides them when
        // a cancellation reply arrives.
        cancelProgressBar = (ProgressBar) findViewById(R.id.progressbarcancel);
        cancelBusImage = (ImageView)findViewById(R.id.imagebuscancel);

        sendticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar shown here is hidden again by whichever of sendTSuccess, sendTFailed or
                // sendTerror receives the reply.
                progress_barsendticket.setVisibility(View.VISIBLE);
                SendTicketReqNResp t=new SendTicketReqNResp(getApplicationContext(),sendTicketListener,globalState);
                 // Sends the ticket number and contact number stored by the last successful
                 // search.
                 t.printticketparams(ticketNo,contactNumber);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so any tooltip below is not covered by
                // it.
                CommonMethods.hideKeyBoard(getApplicationContext(), button);
                // The label acts as state. After a successful search, rtnServiceData sets it to
                // "CLICK HERE TO SEARCH", so this click only slides the search header back down
                // and relabels the button "SEARCH". The next click then validates the fields and
                // searches.
                if (button.getText().toString().equalsIgnoreCase("CLICK HERE TO SEARCH")) {
                    linearlayout_tickethistory.setVisibility(View.INVISIBLE);
                    lineararrowdown.setVisibility(View.VISIBLE);
                    button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, 0, 0);
                    button.setBackground(getResources().getDrawable(R.drawable.bluebtn_));
                    button.setTextColor(getResources().getColor(R.color.white));

                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slidedown);
                    linearheader.startAnimation(slideUpAnimation);
                    linearheader.setVisibility(View.VISIBLE);
                    button.setText("SEARCH");
                    lineararrowdown.setVisibility(View.GONE);
                } else if (edt_mblno.getText().toString().equalsIgnoreCase("")) {
                    ToolTip(edt_mblno, "Mobileno Empty");
                } else if (edt_mblno.getText().toString().length() < 10) {
                    ToolTip(edt_mblno, "Mobileno not valid");
                } else if (edt_tktno.getText().toString().equalsIgnoreCase("")) {
                    ToolTip(edt_tktno, "TicketNo Empty");
                } else {
                    // Both progress bars and the bus image stay visible until rtnServiceData hides
                    // them when the reply is parsed.
                    nodatetext.setVisibility(View.GONE);
                    progressbar_up.setVisibility(View.VISIBLE);
                    progressbar_down.setVisibility(View.VISIBLE);
                    imagebus_down.setVisibility(View.VISIBLE);
                    RequestNResponseHistorySearch historysearch = new RequestNResponseHistorySearch(getApplicationContext(), globalState, historyListener);
                    // The stored login flag decides the third search argument. The saved user name
                    // is used when the flag equals DONE, ignoring case; otherwise GUEST is used.
                    if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).
                            equalsIgnoreCase(DONE)) {
                        /* logged-in user: search under the stored user name */
                        historysearch.HistorySearch(edt_tktno.getText().toString(), edt_mblno.getText().toString(), Sharedpref.getPreferences(getApplicationContext(), "userName"));
                    } else {
                        historysearch.HistorySearch(edt_tktno.getText().toString(), edt_mblno.getText().toString(), GUEST);
                    }

                }
            }
        });
        textViewcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet receives this activity as its ClickedBottom listener, along with the
                // route, journey date and fare text from the last shown ticket. clicked below is
                // that listener method.
                bottomSheet = BottomSheetDialog.newInstance("Modal Bottom Sheet", getApplicationContext(), clickedBottom,route,txt_journeydate.getText().toString()
                ,txt_totalfare.getText().toString());
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            }
        });
        buttondone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button starts hidden in setupViews and only shows this toast.
                Toast.makeText(getApplicationContext(), "Cancel clicked", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void rtnServiceErrorcode(String error) {

    }

    @Override
    public void Errorcode(String error) {
        // Errorcode and Failed(String) both show a toast and then call onBackPressed, which closes
        // the screen through the superclass.
        TastyToast.makeText(getApplicationContext(), "ERROR CODE " + error, TastyToast.LENGTH_LONG, TastyToast.ERROR);

        onBackPressed();
    }

    @Override
    public void Failed(String error) {
        TastyToast.makeText(getApplicationContext(), error + " Please try after sometime...", TastyToast.LENGTH_LONG,
                TastyToast.ERROR);
        onBackPressed();

    }

    @Override
    public void Failed(int responseCode, String response) {

    }

    @Override
    public void clicked(String clickedAction, ProgressBar cancelProgressBar) {
        // The action is compared ignoring case. "close" only dismisses the sheet and scrolls back
        // to the top. Any other action starts the cancellation.
        if (clickedAction.equalsIgnoreCase("close")) {
            bottomSheet.dismiss();
            scrollView.fullScroll(View.FOCUS_UP);
        } else {
            // This is the bar passed in by the caller, since the parameter shadows the field of
            // the same name. success hides the field's bar instead.
            cancelProgressBar.setVisibility(View.VISIBLE);
            // Touch input stays disabled until success calls TouchEnable.
            TouchDisable();
            ReqNResCancelBooking cancelBooking = new ReqNResCancelBooking(getApplicationContext(), globalState, cancelListener);
            // Cancels using the stored login name and password, a fixed "0", and the PNR and seat
            // count saved by the last successful search.
            cancelBooking.getCancelTicket(Sharedpref.getPreferences(getApplicationContext(), "userName"),
                    Sharedpref.getPreferences(getApplicationContext(), "password"), "0", pnrNo, seatCount);
        }
    }

    @Override
    public void success(String response) {
        // The views are reset and touch is enabled before parsing, so the screen is usable again
        // whatever the reply says.
        cancelProgressBar.setVisibility(View.GONE);
        cancelBusImage.setVisibility(View.GONE);
        bottomSheet.dismiss();
        TouchEnable();
        try {
            JSONObject jsonObj = new JSONObject(response);
            String seatSelectedStr = jsonObj.getString("status");
            // On "SUCCESS", compared ignoring case, the status text is toasted and MainActivity is
            // started. Any other status shows serviceError.errorReason instead.
            if (seatSelectedStr.equalsIgnoreCase("SUCCESS")) {
                TastyToast.makeText(getApplicationContext(), seatSelectedStr, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            } else {
                // A missing serviceError object or errorReason throws, and that reaches the catch
                // below, so nothing is shown in that case.
                JSONObject serviceError_jsonobj = jsonObj.getJSONObject("serviceError");
                String errorReason = serviceError_jsonobj.getString("errorReason");
                TastyToast.makeText(getApplicationContext(), errorReason, TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void rtnServiceData(int responseCode, String response) {
        // The raw reply is logged under the tag "searchhist" before parsing.
        Log.e("searchhist", response);
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // The progress views are hidden before main_status is checked, so both the found and
            // not-found branches stop the loading display.
            progressbar_up.setVisibility(View.GONE);
            progressbar_down.setVisibility(View.GONE);
            cancelProgressBar.setVisibility(View.GONE);
            imagebus_down.setVisibility(View.GONE);
            close_up.setVisibility(View.VISIBLE);
            String mainstatus = jsonObject1.getString("main_status");
            // "success" is compared ignoring case. Any other main_status shows "No Tickets
            // Available" in the else branch.
            if (mainstatus.equalsIgnoreCase("success")) {
                linearlayout_tickethistory.setVisibility(View.VISIBLE);
                nodatetext.setVisibility(View.GONE);
                spin_kit.setVisibility(View.GONE);
                String passengerborpoint = jsonObject1.getString("passengerBorPoint");
                String passengeraliboint = jsonObject1.getString("passengerAliPoint");
                // The text between "(" and ")" becomes the route label, so "Stop A (SA1)" gives
                // "SA1". Without a ")" the label runs to the end of the string.
                String boarding = passengerborpoint.substring((passengerborpoint.indexOf("(") + 1),
                        passengerborpoint.indexOf(")") < 0 ? passengerborpoint.length() : passengerborpoint.indexOf(")"));
                // If a point name has no "(", indexOf gives -1 and the start becomes 0. "Stop B)"
                // then gives "Stop B".
                String allights = passengeraliboint.substring((passengeraliboint.indexOf("(") + 1),
                        passengeraliboint.indexOf(")") < 0 ? passengeraliboint.length() : passengeraliboint.indexOf(")"));
                route = boarding + " " +"\u2192"+ " " + allights;
                // The on-screen text breaks the line after the arrow, while route keeps it on one
                // line for the bottom sheet.
                txt_fromto.setText( boarding + " "+"\u2192"+" "+"\n" + allights);
                txt_fromto.setTypeface(fontAlian);
                txt_bustype.setText(jsonObject1.getString("busServiceType"));
                txt_journeydate.setText(jsonObject1.getString("doj"));
                txt_ticketno.setText("TICKET No :" + jsonObject1.getString("ticket_no"));
                txt_pnr.setText("PNR :" + jsonObject1.getString("pnr_no"));
                // The PNR and seat count are kept for the cancel request that clicked sends.
                pnrNo = jsonObject1.getString("pnr_no");
                seatCount = jsonObject1.getString("noOfSeats");

                txt_bustype.setText(jsonObject1.getString("busServiceType"));
                txt_reportingtime.setText(jsonObject1.getString("boarding_tm"));
                txt_departuretime.setText(jsonObject1.getString("alighting_tm"));
                txt_board.setText(jsonObject1.getString("passengerBorPoint"));
                txt_drop.setText(jsonObject1.getString("passengerAliPoint"));
                // "B" shows the BOOKED badge and the cancel link. "C" shows the cancelled badge
                // and hides the link. Any other code leaves the badge and link as a previous
                // search set them.
                if (jsonObject1.getString("request_type").equalsIgnoreCase("B")) {
                    request_type.setBackgroundColor(getResources().getColor(R.color.black));
                    request_type.setText("BOOKED");
                    textViewcancel.setVisibility(View.VISIBLE);
                    imageView.setBackground(getResources().getDrawable(R.drawable.booked));
                } else if (jsonObject1.getString("request_type").equalsIgnoreCase("C")) {
                    request_type.setText("CANCLELLED");
                    request_type.setBackgroundColor(getResources().getColor(R.color.red_d8));
                    textViewcancel.setVisibility(View.GONE);
                    imageView.setBackground(getResources().getDrawable(R.drawable.cancellation));
                }
                email = jsonObject1.getString("email");
                txt_email.setText(" EMIAL: " + email);
                txt_contactNumber.setText("CONTACT NO: " + jsonObject1.getString("contactNo"));
                // The contact number and ticket number are kept for the send-ticket request.
                contactNumber=jsonObject1.getString("contactNo");
                ticketNo=jsonObject1.getString("ticket_no");
                // The fare text is prefixed with the rupee string resource.
                txt_totalfare.setText(getApplicationContext().getString(R.string.rupee) + jsonObject1.getString("total_fare_str"));
                txt_totalfare.setTypeface(fontGamerobot);
                // A missing bookingTicketList key throws JSONException here. The catch at the end
                // skips the rest, so the table is not rebuilt and the button keeps its label.
                JSONArray jsonArray = jsonObject1.getJSONArray("bookingTicketList");
                Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slideup);
                // The header slides up as the result appears. init also hides it after 500 ms once
                // passenger rows are added.
                linearheader.startAnimation(slideUpAnimation);
                init(jsonArray);
                // These steps put the button into the "reopen search" state that the click handler
                // checks at its first branch.
                button.setText("CLICK HERE TO SEARCH");
                lineararrowdown.setVisibility(View.VISIBLE);
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0);
                button.setBackgroundColor(getResources().getColor(R.color.white));
                button.setTextColor(getResources().getColor(R.color.light_grey));
                Animation slide = null;
                // The panel starts 100 pixels right of and below its place and slides into
                // position over 1000 ms, once.
                slide = new TranslateAnimation(100, 0, 100, 0);
                slide.setDuration(1000);
                slide.setRepeatCount(0);
                linearlayout_tickethistory.startAnimation(slide);
                Calendar c = Calendar.getInstance();
                // boarding_tm and alighting_tm are expected as "dd/MM/yyyy HH:mm:ss". A reply in
                // another format throws ParseException, which is only printed, and leaves the
                // earlier Date values unchanged.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                try {
                    boardingTime = df.parse(jsonObject1.getString("boarding_tm"));
                    alightingTime = df.parse(jsonObject1.getString("alighting_tm"));
                    // Formatting and re-parsing the current time drops milliseconds. For example,
                    // 10:15:30.742 becomes 10:15:30.000, so it has the same one-second precision
                    // as the parsed ticket times.
                    currentTime = df.parse(df.format(c.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                linearlayout_tickethistory.setVisibility(View.INVISIBLE);
                nodatetext.setVisibility(View.VISIBLE);
                spin_kit.setVisibility(View.GONE);
                nodatetext.setText("No Tickets Available");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendTFailed(String message) {
        progress_barsendticket.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(),message,TastyToast.LENGTH_SHORT,TastyToast.ERROR);
    }

    @Override
    public void sendTSuccess(String response) {
        try {
            JSONObject json1 = new JSONObject(response);
            String message = json1.getString("message");
            // The check is a case-sensitive substring match. A message such as "Mail sent Success"
            // matches, but "success" does not and is shown as-is in the snackbar.
            if (message.contains("Success")) {
                // Scrolls to the bottom before showing the snackbar, which names the email stored
                // by the last search.
                scrollView.fullScroll(View.FOCUS_DOWN);
                SnackBar(coordinator_layout, "Ticket Sent to : " + email);
                progress_barsendticket.setVisibility(View.GONE);
            } else {
                progress_barsendticket.setVisibility(View.GONE);
                SnackBar(coordinator_layout, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendTerror(String error) {
        progress_barsendticket.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(),"Error code :"+error,TastyToast.LENGTH_SHORT,TastyToast.ERROR);
    }

    public void init(JSONArray JSONArr) {
        // Clearing first means a repeated search replaces the table rather than adding rows
        // beneath the old ones.
        stk.removeAllViews();
        TableRow titlerow = new TableRow(getApplicationContext());
        titlerow.setGravity(10);
        titlerow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The header row has four grey label cells, NAME, AGE, Gender and SeatNo, in the same
        // order the passenger cells are added below.
        TextView label_name = new TextView(getApplicationContext());
        label_name.setBackgroundResource(R.color.gray_background);
        label_name.setPadding(5, 5, 5, 5);
        label_name.setText("NAME ");
        label_name.setGravity(Gravity.LEFT);
        label_name.setTextSize(10);
        label_name.setTextColor(Color.GRAY);
        titlerow.addView(label_name);
        TextView lable_val = new TextView(getApplicationContext());
        lable_val.setBackgroundResource(R.color.gray_background);
        lable_val.setPadding(5, 5, 5, 5);
        lable_val.setText("AGE ");
        lable_val.setGravity(Gravity.LEFT);
        lable_val.setTextSize(10);
        lable_val.setTextColor(Color.GRAY);
        titlerow.addView(lable_val);
        TextView label_gender = new TextView(getApplicationContext());
        label_gender.setBackgroundResource(R.color.gray_background);
        label_gender.setPadding(5, 5, 5, 5);
        label_gender.setText("Gender ");
        label_gender.setGravity(Gravity.LEFT);
        label_gender.setTextSize(10);
        label_gender.setTextColor(Color.GRAY);
        titlerow.addView(label_gender);
        TextView label_seatnumber = new TextView(getApplicationContext());
        label_seatnumber.setBackgroundResource(R.color.gray_background);
        label_seatnumber.setPadding(5, 5, 5, 5);
        label_seatnumber.setText("SeatNo ");
        label_seatnumber.setGravity(Gravity.LEFT);
        label_seatnumber.setTextSize(10);
        label_seatnumber.setTextColor(Color.GRAY);
        titlerow.addView(label_seatnumber);
        stk.addView(titlerow);

        // The loop runs once per passenger object. With an empty array only the header row is
        // shown, the search header is not hidden by this method, and hasTicketRows keeps its
        // earlier value.
        for (int i = 0; i <= JSONArr.length() - 1; i++) {
            try {
                // The shared fields are reset on every pass so that values from the previous
                // passenger do not carry over. If "gender" is missing, getString throws after name
                // and age are read, and the row shows name and age with empty gender and seat
                // cells.
                passengerName = passengerAge = passengerGender = passengerSeatNo = "";
                JSONObject JSONobj = JSONArr.getJSONObject(i);
                passengerName = JSONobj.getString("name");
                passengerAge = JSONobj.getString("age");
                passengerGender = JSONobj.getString("gender");
                passengerSeatNo = JSONobj.getString("seatNo");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A row is added even when reading the object failed, so the table keeps one row per
            // array entry.
            TableRow row = new TableRow(getApplicationContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView txtname = new TextView(getApplicationContext());
            txtname.setPadding(5, 5, 5, 5);
            txtname.setText(" " + passengerName);
            txtname.setTextColor(Color.GRAY);
            row.addView(txtname);
            TextView txtage = new TextView(getApplicationContext());
            txtage.setPadding(5, 5, 5, 5);
            txtage.setText(" " + passengerAge);
            txtage.setTextColor(Color.GRAY);
            row.addView(txtage);
            TextView txtgender = new TextView(getApplicationContext());
            txtgender.setPadding(5, 5, 5, 5);
            txtgender.setText(" " + passengerGender);
            txtgender.setTextColor(Color.GRAY);
            row.addView(txtgender);
            TextView txtseatno = new TextView(getApplicationContext());
            txtseatno.setPadding(5, 5, 5, 5);
            txtseatno.setText(" " + passengerSeatNo);
            txtseatno.setTextColor(Color.GRAY);
            row.addView(txtseatno);
            stk.addView(row);
            // hide the search header shortly after the passenger rows are shown
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    linearheader.setVisibility(View.GONE);
                }
            },500);
            // Marks that the table now holds at least one passenger row.
            hasTicketRows = Boolean.TRUE;
        }
    }
}
