/*
 * Shows the result of a bus ticket payment. On create it saves the payment status and transaction
 * id from the launching intent, sends a booking confirmation and fills a ticket view from the
 * reply. DoConfirmBookingRequestParams reports back through fnBookingSuccess or fnBookingFailed. A
 * SUCCESS reply fills in the PNR, ticket number, journey and passenger table, and any other status
 * moves on to SeatActivity. A refresh button and one timed retry resend the same confirmation
 * until ticketNoText holds a ticket number. Once the ticket is shown, the user can share a
 * screenshot through a chooser or send the ticket through SendTicketReqNResp, whose reply arrives
 * in sendTSuccess, sendTFailed or sendTerror.
 */
package com.renrovel.rsrtcmobileapp;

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

import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.TempBooking.DoConfirmBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.IconfirmBookingListener;
import com.renrovel.rsrtcmobileapp.paytm.PayTmDoConfirm;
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
 * The activity is the listener for both the booking confirmation and the send-ticket request, so
 * this class's callbacks handle each reply.
 */
public class StatusActivity extends AppCompatActivity implements IconfirmBookingListener , ISendTicket {

    /**
     * Views found in onCreate. The ticket fields among them are written in fnBookingSuccess from
     * the confirmation reply.
     */
    public TextView txtpaymentstatus,txtpnr,txtticketno,txtpassname,txtage,txtgender,txtemail,txtcontactNumber,txnRefNo,txtseatno,txtseattype,txt_journeydate,
            txt_fromto,txt_board,txt_drop,txt_totalfare,tvboardingaddress,tvalightingaddress,bustype,txt_departuretime,txt_reportingtime,txt_bustype,txttotalseatno;
    /**
     * linearvisiblestatus holds the ticket block and stays hidden until a SUCCESS reply.
     * linearprogress holds the loading display, which is shown on create and by the timed retry.
     */
    public LinearLayout linearvisiblestatus,linearclose,linearprogress;
    public Button refreshbtn;
    public ImageButton closeimage;
    public ProgressBar progressBar,sendTicketProgress;
    public ImageView imagebus,shareImage,sendticket;
    /**
     * Location of the last saved screenshot. Each share rewrites it.
     */
    public File imagePath;
    /**
     * Values copied from the last SUCCESS reply. pnr and doj go into the share text, contactNo
     * goes into the send-ticket request and email into its message. init reuses the passenger
     * fields for each row.
     */
    public String pnr,email,passengerName,passengerAge,passengerGender,passengerSeatNo,contactNo,doj;
    public Globalclass globalClass;
    /**
     * Holds this activity and is passed to each confirmation request as the object that receives
     * the reply.
     */
    public IconfirmBookingListener confirmListener;
    /**
     * Holds this activity so the anonymous click handler, where this means the handler, can pass
     * the activity as the callback.
     */
    public ISendTicket sendTicketListener;
 public Typeface typefaceTtt,typefaceCrochet,typefaceAlian,typefaceGameRobot,typefaceAthletic,typefaceFutureHollow,typefaceFutureLight,typefaceTttAlt;
 public CoordinatorLayout coordinatorLayout;
     public TableLayout tableMain;
    /**
     * builder is kept in a field so the dismiss listener can retarget the same builder for the
     * next guide step.
     */
    private GuideView mGuideView;
    private GuideView.Builder builder;
    /**
     * Stays empty until a SUCCESS reply stores the ticket number. The timed retry checks it, and
     * the send-ticket request sends it.
     */
    public String ticketNoText = "";
    /**
     * Scheduled once in onCreate. A non-SUCCESS reply or onDestroy cancels it, so a pending retry
     * does not run after that.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_);
        // Shared instance. It supplies the boarding and dropping addresses and is handed to every
        // request object.
        globalClass = Globalclass.getInstance();
        confirmListener=this;
        coordinatorLayout=findViewById(R.id.coordinator_layout);
        refreshbtn=findViewById(R.id.refreshbtn);
        shareImage=findViewById(R.id.shareimage);
        sendticket=findViewById(R.id.sendticket);
        sendTicketProgress=findViewById(R.id.progress_barsendticket);
        linearclose=findViewById(R.id.linearclose);
        tableMain = findViewById(R.id.table_main);
        // The close row appears only once a confirmation reply reaches fnBookingSuccess.
        linearclose.setVisibility(View.GONE);
        linearprogress=findViewById(R.id.linearprogress);
        progressBar=findViewById(R.id.progressbar);
        imagebus=findViewById(R.id.imagebus);

        // Loading state while the first confirmation runs. The refresh button comes back only when
        // a request fails or its reply can't be parsed.
        linearprogress.setVisibility(View.VISIBLE);
        refreshbtn.setVisibility(View.GONE);
        closeimage=findViewById(R.id.closeimage);
        txtpaymentstatus=findViewById(R.id.txtpaymentstatus);
        txt_departuretime=findViewById(R.id.txt_departuretime);
        txt_reportingtime=findViewById(R.id.txt_reportingtime);
        txt_bustype=findViewById(R.id.txt_bustype);
        txtpnr=findViewById(R.id.txtpnr);
        txtticketno=findViewById(R.id.txtticketno);
        txttotalseatno=findViewById(R.id.txttotalseatno);
        tvalightingaddress=findViewById(R.id.tvalightingaddress);
        tvboardingaddress=findViewById(R.id.tvboardingaddress);
        bustype=findViewById(R.id.bustype);
        txtpassname=findViewById(R.id.txtpassname);
        txtage=findViewById(R.id.txtage);
        txtgender=findViewById(R.id.txtgender);
        txtcontactNumber=findViewById(R.id.txtcontactNumber);
        txnRefNo=findViewById(R.id.txnRefNo);
        txtemail=findViewById(R.id.txtemail);
        txtseatno=findViewById(R.id.txtseatno);
        txtseattype=findViewById(R.id.txtseattype);
        txt_journeydate=findViewById(R.id.txt_journeydate);
        txt_fromto=findViewById(R.id.txt_fromto);
        txt_board=findViewById(R.id.txt_board);
        txt_drop=findViewById(R.id.txt_drop);
        txt_totalfare=findViewById(R.id.txt_totalfare);

        Button closebtn=findViewById(R.id.closebtn);
        linearvisiblestatus=findViewById(R.id.linearvisiblestatus);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is captured at tap time, so the image holds whatever the screen shows
                // at that moment.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
            }
        });

        sendTicketListener=this;
        sendticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send-ticket callbacks hide this progress bar again.
                sendTicketProgress.setVisibility(View.VISIBLE);
                SendTicketReqNResp resp = new SendTicketReqNResp(getApplicationContext(),
                        sendTicketListener, globalClass);
                // Sends the ticket number and contact number kept from the last SUCCESS reply.
                // Before such a reply arrives they are "" and null.
                resp.printticketparams(ticketNoText,contactNo
                        );
            }
        });

        // Fonts are read from the app's assets on every create. typefaceAlian styles the route
        // text in fnBookingSuccess.
        typefaceTtt=Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
        typefaceCrochet=Typeface.createFromAsset(getAssets(), "fonts/CROCHETPATTERN.otf");
        typefaceAlian=Typeface.createFromAsset(getAssets(), "fonts/ALIAN.ttf");
        typefaceGameRobot=Typeface.createFromAsset(getAssets(), "fonts/GAMEROBOT.otf");
        typefaceAthletic=Typeface.createFromAsset(getAssets(), "fonts/ATHLETIC.otf");
        typefaceFutureHollow=Typeface.createFromAsset(getAssets(), "fonts/FUTUREHollow.otf");
        typefaceFutureLight=Typeface.createFromAsset(getAssets(), "fonts/FUTURELight.otf");
        typefaceTttAlt=Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");

        // Appending a space keeps the log message non-null when the extra is absent.
        Log.e("payStatus", getIntent().getStringExtra("status")+" ");
        Log.e("payTid", getIntent().getStringExtra("transactionid")+" ");
        // The intent values are stored because confirm(), for the first request, the refresh
        // handler and the timed retry, reads them back from preferences. The reply arrives in
        // fnBookingSuccess or fnBookingFailed.
        Sharedpref.savePreferences(getApplicationContext(), "status", getIntent().getStringExtra("status") );
        Sharedpref.savePreferences(getApplicationContext(),"transactionid",
                getIntent().getStringExtra("transactionid"));
        // The first confirmation request. The refresh button and the timed retry repeat it.
        confirm();

        /*refresh!*/
        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refresh shows only the small progress bar, not the linearprogress block that the
                // timed retry shows.
                progressBar.setVisibility(View.VISIBLE);
                refreshbtn.setVisibility(View.GONE);

                // Resends with the same saved status and transaction id, or with the same Paytm
                // extras.
                confirm();

            }
        });

        timer = new Timer();
        TimerTask hourlyTask = new TimerTask() {
            @Override
            public void run() {

                // Retries only while no SUCCESS reply has set a ticket number. The task runs on
                // the Timer's background thread, so confirm() is also called from there.
                if(ticketNoText.equalsIgnoreCase("")){
                    // views may only be touched on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearprogress.setVisibility(View.VISIBLE);
                            refreshbtn.setVisibility(View.GONE);
                        }
                    });

                    confirm();
                }
            }
        };
// retry the confirmation once after 20 seconds if no ticket number has arrived yet
timer.schedule(hourlyTask, 20000L );




        // The ticket block stays hidden until fnBookingSuccess gets a SUCCESS status.
        linearvisiblestatus.setVisibility(View.GONE);
        closeimage.setVisibility(View.VISIBLE);
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // instead of stacking a new one on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });


        linearclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                // Unlike the close image handler, no flags are set here.
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and then MainActivity is started with
        // CLEAR_TOP.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Handles the confirmation reply. The loading views are hidden first so they are gone even if
     * parsing fails. A missing key throws JSONException, which shows the refresh button and can
     * leave the ticket block partly filled.
     */
    @Override
    public void fnBookingSuccess(String response) {
        linearprogress.setVisibility(View.GONE);
        linearclose.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imagebus.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.i("mStatus=",jsonObject.getString("status"));
            // The status is compared ignoring case, so "success" also counts.
            if(jsonObject.getString("status").equalsIgnoreCase("SUCCESS")){
             refreshbtn.setVisibility(View.GONE);

                linearvisiblestatus.setVisibility(View.VISIBLE);
                txtpnr.setText("Pnr : "+jsonObject.getString("pnr"));
                pnr=jsonObject.getString("pnr");
                txtticketno.setText("Ticket No : "+jsonObject.getString("ticketNo"));
                // Setting this stops the timed retry from resending, because the retry fires only
                // while the value is empty.
                ticketNoText=jsonObject.getString("ticketNo");

                // Journey and passenger details sit in this nested object. If it is missing, the
                // catch shows the refresh button.
                JSONObject jsonObject2 = jsonObject.getJSONObject("viewTicketResponse");

                String txRefNo=jsonObject2.getString("txnRefNo");
                email=jsonObject2.getString("email");
                contactNo=jsonObject2.getString("contactNo");

                // These sub-point names go straight into txt_board and txt_drop.
                final String boardingaddr=jsonObject2.getString("sub_boarding_nm");
                final String alightingaddr=jsonObject2.getString("sub_alighting_nm");

                // doj is shown as received and also goes into the share text.
                doj = jsonObject2.getString("doj");

                final String totalseat=jsonObject2.getString("noOfSeats");

                txttotalseatno.setText("Total Seats: "+totalseat);
                final String timeBoarding=jsonObject2.getString("boarding_tm");
                // The second space-separated token is kept, so "D 10:30" gives "10:30". A value
                // with no space is kept as it is.
                StringTokenizer st4=new StringTokenizer(timeBoarding," ");

                 if (st4.countTokens() > 1) st4.nextToken();
                String boardingTime=st4.nextToken();

                final String timeReporting=jsonObject2.getString("alighting_tm");
                StringTokenizer st5=new StringTokenizer(timeReporting," ");

                if (st5.countTokens() > 1) st5.nextToken();
                String reportingTime=st5.nextToken();

                final String totalFare=jsonObject2.getString("total_fare_str");
                final String bustyp=jsonObject2.getString("busServiceType");

                txt_journeydate.setText(doj);

                // init turns each entry of this array into one row of the passenger table.
                final JSONArray passengerDetails=jsonObject2.getJSONArray("bookingTicketList");

                init(passengerDetails);

                final String boardingpoint=jsonObject2.getString("passengerBorPoint");
                final String alightingpoint=jsonObject2.getString("passengerAliPoint");

                    // Keeps the text between the first "(" and the first ")", so "Stand (CITY)"
                    // gives "CITY". If ")" is absent the text runs to the end of the string.
                    String fromNam = boardingpoint.substring(
                            boardingpoint.indexOf("(") + 1,
                            boardingpoint.indexOf(")") < 0 ? boardingpoint.length() : boardingpoint.indexOf(")"));
                    String toNam = alightingpoint.substring(
                            alightingpoint.indexOf("(") + 1,
                            alightingpoint.indexOf(")") < 0 ? alightingpoint.length() : alightingpoint.indexOf(")"));

                // These addresses come from the shared Globalclass, not from this reply, unlike
                // the names from sub_boarding_nm and sub_alighting_nm.
                String bardingadd=globalClass.getBoardingAddress();
                String DropAdd=globalClass.getDropingAddress();


                    // The arrow and line break put the destination on a second line. For example,
                    // fromNam "A" and toNam "B" give "A→ " with "B" below it.
                    txt_fromto.setText(fromNam + "\u2192 " + "\n" + toNam);
                txt_fromto.setTypeface(typefaceAlian);
                txt_board.setText(boardingaddr);
                txt_drop.setText(alightingaddr);
                tvboardingaddress.setText(bardingadd);
                tvalightingaddress.setText(DropAdd);
            // The rupee sign comes from a string resource, and totalFare is the fare string from
            // the reply, used unchanged.
            txt_totalfare.setText("Total Fare: "+getApplicationContext().getString(R.string.rupee)+" : "+totalFare+"\n(Inclusive of all taxes.)");
                txnRefNo.setText("txnRefNo :"+txRefNo);
                txtcontactNumber.setText("ContactNumber: "+contactNo);
                txtemail.setText("Email: "+email);
                txt_reportingtime.setText(boardingTime);
                txt_departuretime.setText(reportingTime);
                bustype.setText(bustyp);

                // Starts the two-step guide over the send and share icons. It starts again on each
                // SUCCESS reply.
                Tooltip(sendticket,shareImage);

            }
            else{

                // Any other status hides the ticket block, shows the status, stops the timed retry
                // and opens SeatActivity.
                linearvisiblestatus.setVisibility(View.GONE);
                Toast.makeText(this, jsonObject.getString("status")+"  Try After Sometime", Toast.LENGTH_SHORT).show();
                timer.cancel();
                Intent i = new Intent(getApplicationContext(), SeatActivity.class);
                startActivity(i);
            }



        } catch (JSONException e) {
            e.printStackTrace();
            refreshbtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the passenger table: one grey heading row, then one row per array entry, in array
     * order.
     */
    public void init(JSONArray response) {

        // Clearing first keeps a repeated SUCCESS reply, from refresh or the retry, from adding a
        // second copy of the rows.
        tableMain.removeAllViews();
        // heading row
        TableRow row0 = new TableRow(getApplicationContext());
        row0.setGravity(10);
        row0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Heading cells use size 10, grey text and the colorHover background. The data cells
            // below keep the default size and have no background.
            TextView companyName = new TextView(getApplicationContext());
            companyName.setPadding(5, 5, 5, 5);
            companyName.setText("NAME ");
              companyName.setGravity(android.view.Gravity.LEFT);
            companyName.setTextSize(10);
            companyName.setTextColor(Color.GRAY);
            companyName.setBackgroundColor(getResources().getColor(R.color.colorHover));
            row0.addView(companyName);


            TextView address = new TextView(getApplicationContext());
        address.setTextSize(10);
        address.setBackgroundColor(getResources().getColor(R.color.colorHover));
        address.setGravity(android.view.Gravity.CENTER);
        address.setPadding(5,5,5,5);
        address.setText("AGE ");
        address.setTextColor(Color.GRAY);

            row0.addView(address);


            TextView mob = new TextView(getApplicationContext());
        mob.setTextSize(10);
        mob.setBackgroundColor(getResources().getColor(R.color.colorHover));
        mob.setGravity(android.view.Gravity.CENTER);
        mob.setPadding(5,5,5,5);
        mob.setText("Gender ");
        mob.setTextColor(Color.GRAY);

            row0.addView(mob);


            TextView email = new TextView(getApplicationContext());
        email.setTextSize(10);

            email.setGravity(android.view.Gravity.CENTER);
        email.setBackgroundColor(getResources().getColor(R.color.colorHover));
        email.setPadding(5,5,5,5);
        email.setText("SeatNo ");
        email.setTextColor(Color.GRAY);

            row0.addView(email);

            tableMain.addView(row0);



        //list of rows
        for (int i1 = 0; i1 <= response.length() - 1; i1++) {

            try {
                // If an entry lacks a key, the exception is logged and the row is still added,
                // with that field and the ones after it empty.
                passengerName = passengerAge = passengerGender = passengerSeatNo = "";
                JSONObject jsonObject = response.getJSONObject(i1);
                passengerName=jsonObject.getString("name");
                passengerAge=jsonObject.getString("age");
                passengerGender=jsonObject.getString("gender");
                passengerSeatNo=jsonObject.getString("seatNo");


            } catch (JSONException e) {
                e.printStackTrace();
            }

            TableRow row = new TableRow(getApplicationContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView companyName1 = new TextView(getApplicationContext());
                companyName1.setGravity(android.view.Gravity.LEFT);
                companyName1.setPadding(5, 5, 5, 5);
                companyName1.setText(" " + passengerName);
                companyName1.setTextColor(Color.GRAY);
                row.addView(companyName1);


                TextView address1 = new TextView(getApplicationContext());

                address1.setGravity(android.view.Gravity.CENTER);
                address1.setPadding(5,5,5,5);
                address1.setText(" " + passengerAge);
                address1.setTextColor(Color.GRAY);
                row.addView(address1);


                TextView mob1 = new TextView(getApplicationContext());
                mob1.setGravity(android.view.Gravity.CENTER);
                mob1.setPadding(5,5,5,5);
                mob1.setText(" " + passengerGender);
                mob1.setTextColor(Color.GRAY);
                row.addView(mob1);


                TextView email1 = new TextView(getApplicationContext());

                email1.setGravity(android.view.Gravity.CENTER);
                email1.setPadding(5,5,5,5);
                email1.setText(" " + passengerSeatNo);
                email1.setTextColor(Color.GRAY);
                row.addView(email1);

                tableMain.addView(row);



        }

    }

    @Override
    public void fnBookingFailed(String response) {
        // Shows the failure text as a centred toast and offers the refresh button. The timer is
        // not cancelled here, so a pending retry can still run.
        progressBar.setVisibility(View.GONE); CommonMethods.Displaytoast(response,StatusActivity.this,"center");
        refreshbtn.setVisibility(View.VISIBLE);
        linearprogress.setVisibility(View.GONE);
    }
    /**
     * Writes the bitmap as a PNG and opens a share chooser for it, with the journey date and PNR
     * as text.
     */
    public void saveBitmap(Bitmap bitmap) {

        // Uses the app-specific external pictures folder. The fixed file name means each share
        // overwrites the previous file.
        imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // An empty VmPolicy builder installs a policy with no checks, which replaces any VM
            // policy set earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Builds a content URI for the file under the authority packageName + ".provider".
            Uri uri = GenericFileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath);
            intent.setType("image/*");
            // Before a SUCCESS reply, doj and pnr are still null, and string concatenation writes
            // them as "null".
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Ors Bus Ticket" +
                    "DOJ -" + doj +" PNR NO" + " -" + pnr);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the app picked in the chooser open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share image using"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save screenshot", Toast.LENGTH_SHORT).show();
        }

    }

    public Bitmap takeScreenshot() {
        // Captures the window's root view through its drawing cache. The cache is left enabled
        // after the call.
        View v = findViewById(android.R.id.content).getRootView();
        v.setDrawingCacheEnabled(true);

        return v.getDrawingCache();
    }


    @Override
    public void sendTSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String mStatus = object.getString("message");
            // This is a case-sensitive substring test, so any message containing "Success" counts,
            // for example "Mail Sent Success".
            if (mStatus.contains("Success")) {
                // email is the address kept from the last SUCCESS confirmation reply.
                BaseActivity.SnackBar(coordinatorLayout, "Ticket Sent to : "+email);
                sendTicketProgress.setVisibility(View.GONE);
            } else {
                sendTicketProgress.setVisibility(View.GONE);
                BaseActivity.SnackBar(coordinatorLayout, mStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendTFailed(String error) {
        sendTicketProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void sendTerror(String error) {
        sendTicketProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), "Error code :"+error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    /**
     * Shows a guide on the send icon first. Tapping outside dismisses it, and the listener
     * retargets the same builder to the share icon and shows that guide. Dismissing the share
     * guide ends the chain.
     */
    public void Tooltip(final ImageView sendi, final ImageView share){
        builder = new GuideView.Builder(this)
                .setTargetView(sendi)
                .setTitle("Send Invoice Ticket to Mail")
                .setTitleTextSize(8)
                .setGravity(Gravity.center)
                .setDismissType(DismissType.outside)
        .setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View view) {
                // Any other view id skips both cases and shows a guide again from the builder
                // unchanged.
                switch (view.getId()) {
                    case R.id.sendticket:
                        builder.setTargetView(share).setTitle("Send Ticket Screenshot");
                        break;

                        case R.id.shareimage:
                            return;
                }

                mGuideView = builder.build();
                mGuideView.show();
            }


        });
        mGuideView = builder.build();
        mGuideView.show();
    }

    public void PopUp(){
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending retry from calling confirm() after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A Paytm payment comes with DO_REQUEST and its extras: the payment is verified, then the
     * booking confirmed (doPayTmConfirmBooking). A BillDesk one comes with status and
     * transactionid (doConfirmBooking).
     */
    private void confirm() {
        // A new request object is made for each call, and each one reports to this activity.
        DoConfirmBookingRequestParams params = new DoConfirmBookingRequestParams(getApplicationContext(), confirmListener, globalClass);
        // The DO_REQUEST extra alone selects the Paytm path. On that path the saved status and
        // transactionid are not read.
        if (getIntent().hasExtra("DO_REQUEST")) {
            params.doConfirmParams(getIntent().getStringExtra("UNIQUE_TXT_ID"), getIntent().getStringExtra("PAYTM_REQUEST"),
                    getIntent().getStringExtra("PAYTM_RESPONSE"), getIntent().getStringExtra("REDEMPTION_AMT"),
                    getIntent().getStringExtra("REDUMPTION_FLAG"), getIntent().getStringExtra("TXT_AMOUNT"),
                    (PayTmDoConfirm) getIntent().getSerializableExtra("DO_REQUEST"));
        } else {
            params.doConfirmParams(Sharedpref.getPreferences(getApplicationContext(), "status"),
                    Sharedpref.getPreferences(getApplicationContext(), "transactionid"));
        }
    }
}
