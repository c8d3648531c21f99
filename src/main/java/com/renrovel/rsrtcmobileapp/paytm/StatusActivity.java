/*
 * Shows the result of a Paytm payment and confirms the bus booking as soon as the screen is
 * created, then renders the server's confirmation as a ticket. The confirmation parameters come
 * from intent extras and go to DoConfirmBookingRequestParams, which answers through
 * fnBookingSuccess or fnBookingFailed; these switch between the progress layout, the refresh
 * button and the ticket details. A one-shot timer and the refresh button resend the same request
 * while ticketNumber is still empty. After a ticket is shown, ticketNumber and contactNumber feed
 * the send-ticket request, answered through sendTSuccess, sendTerror or sendTFailed, and
 * journeyDate and pnrNumber label the shared screenshot.
 */
package com.renrovel.rsrtcmobileapp.paytm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.sendticket.ISendTicket;
import com.renrovel.rsrtcmobileapp.sendticket.SendTicketReqNResp;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GenericFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Implements both callback interfaces so the activity itself is handed to the confirmation and
 * send-ticket request objects as their listener.
 */
public class StatusActivity extends AppCompatActivity implements IconfirmBookingListener,ISendTicket

{
    public ImageView shareImageView,sendTicketButton,busImageView;
    public String journeyDate;
    public String passengerName;
    public String passengerAge,pnrNumber;
    public String passengerGender;
    public String passengerSeatNo;
    /**
     * The empty string means no confirmed ticket yet: the retry timer fires its request only while
     * this is empty, and it is set only in the success branch of fnBookingSuccess.
     */
    public String ticketNumber="";
    public IconfirmBookingListener bookingListener;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout closeLayout,visibleStatusLayout,progressLayout;
    public ProgressBar progressBar,sendTicketProgress;
    public Button refreshButton;
    public ISendTicket sendTicketListener;
    public TextView paymentStatusText,pnrText,seatNoView,seatTypeView,emailText,ticketNoText,totalSeatsText,busTypeText,contactNumberText,refNoText,passengerNameText,journeyDateView,passengerAgeText,passengerGenderText,fromToView,boardView,dropView,totalFareView,
            droppingAddressView,boardingAddressView,busTypeLabel,departureTimeText,reportingTimeText;
    public ImageButton closeImageButton;
    public String emailAddress,contactNumber;
    public File screenshotFile;
    public TableLayout tableMain;
    public Globalclass globalClass;
    /**
     * Kept in a field so both onDestroy and the non-success branch of fnBookingSuccess can cancel
     * the pending retry.
     */
    private Timer confirmTimer;

    /**
     * All are loaded in onCreate; fnBookingSuccess applies alianTypeface to the route line.
     */
    public Typeface tttTypeface,crochetTypeface,alianTypeface,gameRobotTypeface,athleticTypeface,futureHollowTypeface,futureLightTypeface,tttCopyTypeface;
@Override
    public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_status_);
    globalClass =Globalclass.getInstance();
    bookingListener = (IconfirmBookingListener) this;
    coordinatorLayout= (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    refreshButton = findViewById(R.id.refreshbtn);
    shareImageView =findViewById(R.id.shareimage);
    sendTicketButton =findViewById(R.id.sendticket);
    sendTicketProgress =findViewById(R.id.progress_barsendticket);
    closeLayout = findViewById(R.id.linearclose);
    tableMain =  findViewById(R.id.table_main);
    // Start state: the close layout and refresh button stay hidden and only the progress layout
    // shows until one of the booking callbacks changes them.
    closeLayout.setVisibility(View.GONE);
    progressLayout = findViewById(R.id.linearprogress);
    progressBar =  findViewById(R.id.progressbar);
    busImageView  =findViewById(R.id.imagebus);

        progressLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    closeImageButton = findViewById(R.id.closeimage);
    paymentStatusText =  findViewById(R.id.txtpaymentstatus);
    departureTimeText  = findViewById(R.id.txt_departuretime);
    reportingTimeText  =findViewById(R.id.txt_reportingtime);
    busTypeLabel  = findViewById(R.id.txt_bustype);
    droppingAddressView  = findViewById(R.id.tvalightingaddress);
    boardingAddressView = findViewById(R.id.tvboardingaddress);
    pnrText = findViewById(R.id.txtpnr);
    ticketNoText =  findViewById(R.id.txtticketno);
    totalSeatsText =  findViewById(R.id.txttotalseatno);
    busTypeText  = findViewById(R.id.bustype);
    passengerNameText = findViewById(R.id.txtpassname);
    passengerAgeText  =findViewById(R.id.txtage);
    passengerGenderText = findViewById(R.id.txtgender);
    contactNumberText  = findViewById(R.id.txtcontactNumber);
    refNoText  = findViewById(R.id.txnRefNo);
    emailText  = findViewById(R.id.txtemail);
    seatNoView = findViewById(R.id.txtseatno);
    seatTypeView = findViewById(R.id.txtseattype);
    journeyDateView  = findViewById(R.id.txt_journeydate);
    fromToView  = findViewById(R.id.txt_fromto);
    boardView = findViewById(R.id.txt_board);
    dropView = findViewById(R.id.txt_drop);
    totalFareView = findViewById(R.id.txt_totalfare);
    Button closeButton = findViewById(R.id.closebtn);
    visibleStatusLayout = findViewById(R.id.linearvisiblestatus);


    shareImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The screenshot is the whole window as currently drawn, so it only holds ticket
            // details once fnBookingSuccess has filled and shown them.
            Bitmap bp = takeScreenshot();
            saveBitmap(bp);

        }
    });



    // Stored in a field because inside the anonymous click listener "this" would be the listener,
    // not the activity.
    sendTicketListener= this;
        sendTicketButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendTicketProgress.setVisibility(View.VISIBLE);
            // A new request object is built on every click; the progress bar shown above is hidden
            // again by whichever of sendTSuccess, sendTerror or sendTFailed answers.
            final SendTicketReqNResp sendTicketReqNResp=new SendTicketReqNResp(getApplicationContext(),sendTicketListener,globalClass);
            sendTicketReqNResp.printticketparams(ticketNumber,contactNumber);
        }
    });


    // createFromAsset throws at runtime if a font file is missing under assets/fonts, which would
    // stop onCreate here.
    tttTypeface = Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
    crochetTypeface = Typeface.createFromAsset (getAssets(), "fonts/CROCHETPATTERN.otf");
    alianTypeface = Typeface.createFromAsset (getAssets(), "fonts/ALIAN.ttf");
    gameRobotTypeface = Typeface.createFromAsset (getAssets(), "fonts/GAMEROBOT.otf");
    athleticTypeface = Typeface.createFromAsset (getAssets(), "fonts/ATHLETIC.otf");
    futureHollowTypeface = Typeface.createFromAsset (getAssets(), "fonts/FUTUREHollow.otf");
    futureLightTypeface = Typeface.createFromAsset (getAssets(), "fonts/FUTURELight.otf");
    tttCopyTypeface = Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
    // The string concatenation turns a missing extra into the text "null" in the log.
    Log.e("payStatus",getIntent().getStringExtra("STATUS")+" " );
    Log.e("payTid",getIntent().getStringExtra("UNIQUE_TXT_ID")+" " );
    // First confirmation request, sent right away; it uses the activity as context, while the
    // refresh button and the timer use the application context. The DO_REQUEST extra must hold a
    // PayTmDoConfirm, or the cast throws ClassCastException.
    final   DoConfirmBookingRequestParams doConfirmBookingRequestParams=new DoConfirmBookingRequestParams(StatusActivity.this,bookingListener,globalClass);
    doConfirmBookingRequestParams.doConfirmParams(getIntent().getStringExtra("UNIQUE_TXT_ID"),getIntent().getStringExtra("PAYTM_REQUEST"),getIntent().getStringExtra("PAYTM_RESPONSE"),getIntent().getStringExtra("REDEMPTION_AMT"),
                getIntent().getStringExtra("REDUMPTION_FLAG"),getIntent().getStringExtra("TXT_AMOUNT"), (PayTmDoConfirm) getIntent().getSerializableExtra("DO_REQUEST"));

        // The status and transaction id are stored under "status" and "transactionid" before any
        // confirmation answer arrives, so they are kept even if the booking call fails.
        Sharedpref.savePreferences(getApplicationContext(),"status",getIntent().getStringExtra("STATUS"));
        Sharedpref.savePreferences(getApplicationContext(),"transactionid",getIntent().getStringExtra("UNIQUE_TXT_ID"));
    refreshButton.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {
            // Shows only the progress bar, not the whole progress layout; fnBookingFailed hides
            // both again and brings the refresh button back.
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            DoConfirmBookingRequestParams doConfirmBookingRequestParams=new DoConfirmBookingRequestParams(getApplicationContext(),bookingListener,globalClass);
            doConfirmBookingRequestParams.doConfirmParams(getIntent().getStringExtra("UNIQUE_TXT_ID"),getIntent().getStringExtra("PAYTM_REQUEST"),getIntent().getStringExtra("PAYTM_RESPONSE"),getIntent().getStringExtra("REDEMPTION_AMT"),
                    getIntent().getStringExtra("REDUMPTION_FLAG"),getIntent().getStringExtra("TXT_AMOUNT"), (PayTmDoConfirm) getIntent().getSerializableExtra("DO_REQUEST"));
        }
    });

    // Retry the confirmation once if no ticket number has arrived after 20 seconds
   final Timer timer=    new Timer();
    // The timer is also kept in confirmTimer so it can be cancelled; schedule with a delay and no
    // period runs the task a single time, 20000 ms after onCreate.
    confirmTimer = timer;
    timer.schedule(new TimerTask() 
    {
        @Override
        public void run() 
        {
            // The task runs on the Timer's own thread, so the view changes are posted to the UI
            // thread through progressLayout.post, while the retry request is started directly from
            // the timer thread.
            if (ticketNumber.equalsIgnoreCase(""))
            {
                progressLayout.post(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        progressLayout.setVisibility(View.VISIBLE);
                        refreshButton.setVisibility(View.GONE);
                    }
                });
                DoConfirmBookingRequestParams doConfirmBookingRequestParams=new DoConfirmBookingRequestParams(getApplicationContext(),bookingListener,globalClass);
                doConfirmBookingRequestParams.doConfirmParams(getIntent().getStringExtra("UNIQUE_TXT_ID"),getIntent().getStringExtra("PAYTM_REQUEST"),getIntent().getStringExtra("PAYTM_RESPONSE"),getIntent().getStringExtra("REDEMPTION_AMT"),
                        getIntent().getStringExtra("REDUMPTION_FLAG"),getIntent().getStringExtra("TXT_AMOUNT"), (PayTmDoConfirm) getIntent().getSerializableExtra("DO_REQUEST"));
            }
        }
    }, 20000L);

    // Ticket details stay hidden until a SUCCESS status arrives in fnBookingSuccess.
    visibleStatusLayout.setVisibility(View.GONE);

        closeImageButton.setVisibility(View.VISIBLE);

    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity and removes the activities above
    // it, this one included; the close layout below starts MainActivity without flags, so a new
    // instance is placed on top.
    closeImageButton.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    });

    closeLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
    });





}

    @Override
    public void fnBookingFailed(String failure) {
        progressBar.setVisibility(View.GONE);
      CommonMethods.Displaytoast(failure,StatusActivity.this,"center");
        refreshButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending retry from firing after the screen is gone; a timer that has
        // already run is unaffected.
        if (confirmTimer != null) confirmTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is brought to the front with the back
        // stack above it cleared.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void fnBookingSuccess(String confirmBookingResponse) {
        // These views change before parsing. If parsing fails, the progress is hidden and the
        // refresh button is shown.
        progressLayout.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        busImageView.setVisibility(View.GONE);
        try {
            // Each getString or getJSONObject throws JSONException on a missing key, which jumps
            // to the catch block and leaves the fields filled so far on screen.
            JSONObject jsonObjectStatus=new JSONObject(confirmBookingResponse);
            Log.i("mStatus=",jsonObjectStatus.getString("status"));
            // Compared without case, so "success" or "Success" also count as a confirmed booking.
            if (jsonObjectStatus.getString("status").equalsIgnoreCase("SUCCESS"))
            {
                refreshButton.setVisibility(View.GONE);
                visibleStatusLayout.setVisibility(View.VISIBLE);
                pnrText.setText("Pnr : "+jsonObjectStatus.getString("pnr"));
                pnrNumber=jsonObjectStatus.getString("pnr");
                ticketNoText.setText("Ticket No : "+jsonObjectStatus.getString("ticketNo"));
                // Setting a non-empty ticket number here stops the pending timer task from sending
                // another confirmation request.
                ticketNumber=jsonObjectStatus.getString("ticketNo");


                JSONObject innerObjectStatus=jsonObjectStatus.getJSONObject("viewTicketResponse");
                String txnRefNo=innerObjectStatus.getString("txnRefNo");
                emailAddress=innerObjectStatus.getString("email");
                contactNumber=innerObjectStatus.getString("contactNo");
                String sub_boarding_nm=innerObjectStatus.getString("sub_boarding_nm");
                String sub_alighting_nm=innerObjectStatus.getString("sub_alighting_nm");

                journeyDate =innerObjectStatus.getString("doj");
                 String noOfSeats=innerObjectStatus.getString("noOfSeats");
                totalSeatsText.setText("Total Seats: "+ noOfSeats );
                String boarding_tm =innerObjectStatus.getString("boarding_tm");
                // Expects a date and a time separated by a space. For "<date> 10:30" the kept
                // token is "10:30", and any third token is dropped. A value with a single token
                // is kept as it is.
                StringTokenizer stringTokenizer=new StringTokenizer(boarding_tm," ");
                // skip the date part, keep the time
                if (stringTokenizer.countTokens() > 1) stringTokenizer.nextToken();
                String time=stringTokenizer.nextToken();

                String boarding_time=time;
                String alighting_tm =innerObjectStatus.getString("alighting_tm");
                StringTokenizer stringTokenizer2=new StringTokenizer(alighting_tm," ");
                if (stringTokenizer2.countTokens() > 1) stringTokenizer2.nextToken();
                String time2=stringTokenizer2.nextToken();
                String alighting_time=time2;
                String total_fare =innerObjectStatus.getString("total_fare_str");
                String busServiceType =innerObjectStatus.getString("busServiceType");

                journeyDateView.setText(journeyDate);



                JSONArray jsonArray = innerObjectStatus.getJSONArray("bookingTicketList");
                // init clears and rebuilds the passenger table; getJSONArray throws if
                // "bookingTicketList" is missing, which ends in the catch block.
                init(jsonArray);

                String boardingPoint=innerObjectStatus.getString("passengerBorPoint");
                String lightingPoint=innerObjectStatus.getString("passengerAliPoint");

                // Takes the text between the first "(" and the first ")", so "Stop (ABC)" gives
                // "ABC". Without "(" the start is index 0. Without ")" the text runs to the end.
                String bPpoint = boardingPoint.substring(boardingPoint.indexOf("(")+1, boardingPoint.indexOf(")") < 0 ? boardingPoint.length() : boardingPoint.indexOf(")"));
                String aPoint = lightingPoint.substring(lightingPoint.indexOf("(")+1, lightingPoint.indexOf(")") < 0 ? lightingPoint.length() : lightingPoint.indexOf(")"));

                // The boarding and dropping addresses come from the Globalclass singleton, not
                // from this response.
                String boardingPointA=globalClass.getBoardingAddress();
                String dropPointA=globalClass.getDropingAddress();
                // Route text with an arrow after the boarding code and a line break before the
                // alighting code, e.g. "JPR→ " then "AJM" on the next line.
                fromToView.setText(bPpoint +"\u2192 \n"+ aPoint);
                fromToView.setTypeface(alianTypeface);
                boardView.setText(sub_boarding_nm);
                dropView.setText(sub_alighting_nm);
                boardingAddressView.setText(boardingPointA);
                droppingAddressView.setText(dropPointA);
                // The rupee sign comes from the string resource; e.g. a total_fare_str of "450"
                // shows "Total Fare: ₹ : 450" followed by the tax note on a new line.
                totalFareView.setText("Total Fare: "+ this.getApplicationContext().getString( R.string.rupee )+" : "+total_fare+"\n(Inclusive of all taxes.)");
               refNoText.setText("txnRefNo :"+txnRefNo);
               contactNumberText.setText("ContactNumber: "+contactNumber);
               emailText.setText("Email: "+ emailAddress);

               // The time from boarding_tm goes into reportingTimeText and the time from
               // alighting_tm into departureTimeText.
               reportingTimeText.setText(boarding_time);
               departureTimeText.setText(alighting_time);
               busTypeText.setText(busServiceType);

                // Starts the two-step guide that first points at the send-ticket button and then
                // at the share button.
                Tooltip(sendTicketButton,shareImageView);

            }
            else
            {
                // Any status other than SUCCESS cancels the retry timer and opens SeatActivity;
                // this activity is not finished, so it stays in the back stack.
                visibleStatusLayout.setVisibility(View.GONE);
                Toast.makeText(this, jsonObjectStatus.getString("status")+"  Try After Sometime", Toast.LENGTH_SHORT).show();
                if (confirmTimer != null) confirmTimer.cancel();
                Intent intent = new Intent(getApplicationContext(), SeatActivity.class);
                startActivity(intent);

            }


        } catch (JSONException e) {
            // By now the progress views are already hidden, so showing the refresh button is the
            // only way left to resend the confirmation.
            e.printStackTrace();
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the passenger table: one header row, then one row per array entry, so an array of
     * two passengers yields three rows and an empty array leaves only the header. optString
     * returns "" for a missing key, so a passenger without "age" gets a blank cell, and each cell
     * value is prefixed with a space.
     */
    public void init(final JSONArray jsonArrayt){


        tableMain.removeAllViews();

        TableRow rowMain;
        TextView textviewMain;
        TextView name;
        TextView age;
        TextView gender;
        TextView seatnumber;



        // heading row

        rowMain = new TableRow(getApplicationContext());
        rowMain.setGravity(10);
        rowMain.setLayoutParams(new LinearLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));


        // Header cells share size 10, gray text and the colorHover background; name is
        // left-aligned and the other three centred, matching the gravity used for the data cells
        // so the columns line up.
        name = new TextView(getApplicationContext());
        name.setPadding(5, 5, 5, 5);
        name.setText("NAME ");
        name.setGravity(android.view.Gravity.LEFT);
        name.setTextSize(10);
        name.setTextColor(Color.GRAY);
        name.setBackgroundColor(getResources().getColor(R.color.colorHover));
        rowMain.addView(name);

        age = new TextView(getApplicationContext());
        age.setTextSize(10);

        age.setBackgroundColor(getResources().getColor(R.color.colorHover));
        age.setGravity(android.view.Gravity.CENTER);
        age.setPadding(5, 5, 5, 5);
        age.setText("AGE ");
        age.setTextColor(Color.GRAY);
        rowMain.addView(age);

        gender = new TextView(getApplicationContext());
        gender.setTextSize(10);
        gender.setBackgroundColor(getResources().getColor(R.color.colorHover));
        gender.setGravity(android.view.Gravity.CENTER);
        gender.setPadding(5, 5, 5, 5);
        gender.setText("Gender ");
        gender.setTextColor(Color.GRAY);
        rowMain.addView(gender);

        seatnumber = new TextView(getApplicationContext());
        seatnumber.setTextSize(10);
        seatnumber.setGravity(android.view.Gravity.CENTER);
        seatnumber.setBackgroundColor(getResources().getColor(R.color.colorHover));
        seatnumber.setPadding(5, 5, 5, 5);
        seatnumber.setText("SeatNo ");
        seatnumber.setTextColor(Color.GRAY);
        rowMain.addView(seatnumber);


        tableMain.addView(rowMain);

        for (int i = 0; i <= jsonArrayt.length() - 1; i++) {

            try {

                JSONObject jsonObjectBusnos = jsonArrayt.getJSONObject(i);

             // The values go into the activity fields passengerName, passengerAge, passengerGender
             // and passengerSeatNo, which the cells below read, so after the loop these fields
             // hold the last passenger's data.
             passengerName = jsonObjectBusnos.optString("name");
                passengerAge = jsonObjectBusnos.optString("age");
                passengerGender = jsonObjectBusnos.optString("gender");
                passengerSeatNo = jsonObjectBusnos.optString("seatNo");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            rowMain = new TableRow(getApplicationContext());
            rowMain.setLayoutParams(new LinearLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            textviewMain = new TextView(getApplicationContext());
            textviewMain.setGravity(android.view.Gravity.LEFT);
            textviewMain.setPadding(5, 5, 5, 5);
            textviewMain.setText(" "+ passengerName);
            textviewMain.setTextColor(Color.GRAY);
            rowMain.addView(textviewMain);

            textviewMain = new TextView(getApplicationContext());
            textviewMain.setGravity(android.view.Gravity.CENTER);
            textviewMain.setPadding(5, 5, 5, 5);
            textviewMain.setText(" "+ passengerAge);
            textviewMain.setTextColor(Color.GRAY);
            rowMain.addView(textviewMain);

            textviewMain = new TextView(getApplicationContext());
            textviewMain.setGravity(android.view.Gravity.CENTER);
            textviewMain.setPadding(5, 5, 5, 5);
            textviewMain.setText(" "+passengerGender);
            textviewMain.setTextColor(Color.GRAY);
            rowMain.addView(textviewMain);

            textviewMain = new TextView(getApplicationContext());
            textviewMain.setGravity(android.view.Gravity.CENTER);
            textviewMain.setPadding(5, 5, 5, 5);
            textviewMain.setText(" "+ passengerSeatNo);
            textviewMain.setTextColor(Color.GRAY);
            rowMain.addView(textviewMain);

            tableMain.addView(rowMain);

        }



    }



    public void saveBitmap(Bitmap bitmap) {

        // A fixed file name in the app's external Pictures directory, so each share overwrites the
        // previous screenshot.
        screenshotFile=new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"screenshot.png");

        try {
            FileOutputStream outputStream = new FileOutputStream(screenshotFile);
            int quality = 100;
            // PNG is lossless, so Bitmap.compress ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // Installs a VM policy built with no detections or penalties, replacing any earlier VM
            // policy for the whole process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The authority is the package name plus ".provider" and has to match the provider's
            // authority declared in the manifest, or getUriForFile throws
            // IllegalArgumentException.
            Uri imageUri =  GenericFileProvider.getUriForFile(this, getPackageName() + ".provider", screenshotFile);
            shareIntent.setType("image/*");
            // The parts join without a space, giving text like "Ors Bus TicketDOJ -<date> PNR NO
            // -<pnr>".
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Ors Bus Ticket"+"DOJ -"+journeyDate+" PNR NO -"+pnrNumber);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Lets the app picked in the chooser read the content URI without holding storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share image using"));

        } catch (IOException e) {
            // Covers a failure to open, write or close the screenshot file; nothing is shared in
            // that case.
            Toast.makeText(this, "Unable to share the ticket", Toast.LENGTH_SHORT).show();
        }
    }

    public  Bitmap takeScreenshot()
{
    // The root view of the content frame covers the whole window, so the capture includes
    // everything drawn on screen at that moment.
    View rootView = findViewById(android.R.id.content).getRootView();
    rootView.setDrawingCacheEnabled(true);
    // Returns the cached bitmap of the current drawing; drawing-cache capture stays enabled on the
    // root view afterwards.
    return rootView.getDrawingCache();
}

    @Override
    public void sendTSuccess(String response) {

        try {
            JSONObject jsonObject=new JSONObject(response);
            String Message=jsonObject.getString("message");
            // The check is a case-sensitive substring test on "message".
            if (Message.contains("Success")) {
                // emailAddress is the email read from viewTicketResponse in fnBookingSuccess.
                BaseActivity.SnackBar(coordinatorLayout,"Ticket Sent to : "+emailAddress);
                sendTicketProgress.setVisibility(View.GONE);
            }
            else {
                BaseActivity.SnackBar(coordinatorLayout,Message);
                sendTicketProgress.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void sendTerror(String errorCode) {
        // Hides the send-ticket progress and shows the code prefixed with "Error code :" as an
        // error toast.
        sendTicketProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), "Error code :" + errorCode, Toast.LENGTH_SHORT, TastyToast.ERROR);

    }

    @Override
    public void sendTFailed(String errorCode) {
        // Same as sendTerror, but the text is shown without a prefix.
        sendTicketProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), errorCode, Toast.LENGTH_SHORT, TastyToast.ERROR);

    }
    private GuideView mGuideView;
    public void PopUp(){}

    /**
     * Kept in a field so the dismiss listener can retarget this same builder and build the next
     * guide step from it.
     */
    private GuideView.Builder builder;
    /**
     * Shows a guide on target; dismissing by a tap outside calls onDismiss with the dismissed
     * target's view. Traced with the call from fnBookingSuccess: the guide first points at the
     * send-ticket button; dismissing it retargets the builder to the share button with a new title
     * and shows it; dismissing that one ends the sequence. A view with any other id would rebuild
     * and show the guide again without retargeting.
     */
    public  void Tooltip(final ImageView target, final ImageView nextTarget){

        builder = new GuideView.Builder(this)
                .setTargetView(target)
                .setTitle("Send Invoice Ticket to Mail")
                .setTitleTextSize(8)
                .setGravity(Gravity.center)
                .setDismissType(DismissType.outside)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        int id = view.getId();
                        if (id == R.id.sendticket) {
                            // Only the target and title change; the text size, gravity, dismiss
                            // type and listener set above carry over to the second step.
                            builder.setTargetView(nextTarget).setTitle("Send Ticket Screenshot");
                        } else if (id == R.id.shareimage) {
                            // last guide step, nothing more to show
                            return;
                        }
                        mGuideView = builder.build();
                        mGuideView.show();
                    }
                });
        mGuideView = builder.build();
        mGuideView.show();
    }
}
