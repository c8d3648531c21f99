/*
 * Shows one booked or cancelled bus ticket from JSON passed in the launching Intent, and offers
 * three actions on it: cancel, send and share a screenshot. initView reads the extras, chooses
 * which actions are visible from the status and booking type, fills the text views and then calls
 * init to build the passenger table. Cancelling goes through the bottom sheet's clicked() callback
 * to ReqNResCancelBooking, which gets this activity as its ICancelInterface listener; success()
 * reacts to the cancellation reply. Sending goes through SendTicketReqNResp and comes back to the
 * sendT* callbacks. The send and share actions use fields that initView fills from the ticket
 * JSON.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.ZigzagView;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.bottomsheet.BottomSheetDialog;
import com.renrovel.rsrtcmobileapp.bottomsheet.ClickedBottom;
import com.renrovel.rsrtcmobileapp.sendticket.ISendTicket;
import com.renrovel.rsrtcmobileapp.sendticket.SendTicketReqNResp;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketHistoryView extends BaseActivity implements ICancelInterface,ClickedBottom,ISendTicket {
    private static final String TAG = MainActivity.class.getSimpleName();
    public Globalclass globalInstance;
    /**
     * Hold the parsed "jsonObject" and "jsonArray" extras and stay null if parsing fails.
     */
    public JSONObject ticketDetails;
    public TableLayout passengerTable;
    public JSONArray passengerList;
    public Typeface typefaceTttPrimary;
    public Typeface typefaceCrochet;
    public Typeface typefaceAlian;
    public Typeface typefaceGamerobot;
    public Typeface typefaceAthletic;
    public Typeface typefaceFutureHollow;
    public Typeface typefaceFutureLight;
    public Typeface typefaceTttSecondary;
    private View main;
    public ICancelInterface cancelListener;
    /**
     * Matched by substring against START, COMPLETED, DECLINED and RUNNING to choose which actions
     * are shown.
     */
    public String statusStr;
    public TextView statusText;
    public ImageView busCancelImage;
    public CoordinatorLayout coordinatorLayout;
    public ScrollView scrollView;
    public ClickedBottom clickedBottomListener;
    public BottomSheetDialogFragment bottomSheetDialog;
    public ProgressBar cancelProgressBar;
    /**
     * pnrNumber and seatLabel are the arguments of the cancellation request; pnrNumber and
     * journeyDate also go into the share text.
     */
    public String pnrNumber;
    public String seatLabel;
    /**
     * Scratch values that init resets and refills for each passenger row before the row's cells
     * are built.
     */
    public String passengerName;
    public String passengerAge;
    public String passengerGender;
    public String passengerSeatNo;
    public String routeText;
    public String bookingType = "";
    public String journeyDate;
    public boolean busy= false;
    public View preView;
    /**
     * Filled by MyTicketHistoryView_ViewBinding and set back to null by its unbind(), so they are
     * null before binding and after unbinding.
     */
    @BindView(R.id.bottom_sheet_)
    RelativeLayout layoutBottomSheet;
    @BindView(R.id.progress_barsendticket)
    ProgressBar progress_barsendticket;
    @BindView(R.id.sendticket)
    ImageView sendticket;
    @BindView(R.id.shareimage)
    ImageView shareimage;
    @BindView(R.id.sendinvtxt)
    TextView sendinvtxt;
    public ISendTicket sendTicketListener;
    /**
     * ticketNumber and contactNumber are the send request's arguments; email is shown in the
     * success snackbar.
     */
    public String ticketNumber;
    public String contactNumber;
    public String email;
    /**
     * Set by saveBitmap to the PNG that is then shared.
     */
    public File screenshotFile;


    @Override
    public void Errorcode(String errorcode) {
        TastyToast.makeText(getApplicationContext(),"ERROR CODE "+errorcode , TastyToast.LENGTH_LONG, TastyToast.ERROR);
        onBackPressed();
    }

    @Override
    public void Failed(String reason) {
        TastyToast.makeText(getApplicationContext(), reason+" Please try after sometime...", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        onBackPressed();
    }

    @Override
    public void clicked(String type, ProgressBar canceller) {
        if (type.equalsIgnoreCase("close"))
        {
            bottomSheetDialog.dismiss();
            // After the sheet closes, the ticket scrolls back to its top.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        else
            {
            canceller.setVisibility(View.VISIBLE);
                TouchDisable();
                new ReqNResCancelBooking(getApplicationContext(), globalInstance, cancelListener)
                        .getCancelTicket(Sharedpref.getPreferences(getApplicationContext(), "userName"), Sharedpref.getPreferences(getApplicationContext(), "password")
                                , Sharedpref.getPreferences(getApplicationContext(), "userType"), pnrNumber, seatLabel);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ticket_history_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Storing this in the listener fields lets the anonymous click handlers pass the activity
        // to the bottom sheet and the request classes as their callback target.
        globalInstance = Globalclass.getInstance();
        clickedBottomListener = this;
        cancelListener = this;
        sendTicketListener = this;
        preView = getWindow().getDecorView().findViewById(R.id.zigzag);
        typefaceTttPrimary = Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
        typefaceCrochet = Typeface.createFromAsset(getAssets(), "fonts/CROCHETPATTERN.otf");
        typefaceAlian = Typeface.createFromAsset(getAssets(), "fonts/ALIAN.ttf");
        typefaceGamerobot = Typeface.createFromAsset(getAssets(), "fonts/GAMEROBOT.otf");
        typefaceAthletic = Typeface.createFromAsset(getAssets(), "fonts/ATHLETIC.otf");
        typefaceFutureHollow = Typeface.createFromAsset(getAssets(), "fonts/FUTUREHollow.otf");
        typefaceFutureLight = Typeface.createFromAsset(getAssets(), "fonts/FUTURELight.otf");
        typefaceTttSecondary = Typeface.createFromAsset(getAssets(), "fonts/ttt.ttf");
        // Both JSON strings are parsed first. If either fails, the "type", "statusstr" and
        // "seat_l" extras are not read and keep their field defaults.
        String intentstring = getIntent().getStringExtra("jsonObject");
        try {
            ticketDetails = new JSONObject(intentstring);
            String passengerJson = getIntent().getStringExtra("jsonArray");
            passengerList = new JSONArray(passengerJson);
            bookingType = getIntent().getStringExtra("type");
            statusStr = getIntent().getStringExtra("statusstr");
            seatLabel = getIntent().getStringExtra("seat_l");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cancelProgressBar = findViewById(R.id.progressbarcancel);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        statusText = findViewById(R.id.status);
        busCancelImage = findViewById(R.id.imagebuscancel);
        TextView fromToText = findViewById(R.id.txt_fromto);
        ImageView statusImage = findViewById(R.id.imageView);
        TextView cancel = findViewById(R.id.textViewcancel);
        scrollView = findViewById(R.id.scrollView);
        Button done = findViewById(R.id.buttondone);
        TextView txt_ticketno = findViewById(R.id.txt_ticketno);
        TextView txt_journeyDate = findViewById(R.id.txt_journeydate);
        TextView txt_pnr = findViewById(R.id.txt_pnr);
        TextView texttext = findViewById(R.id.texttext);
        TextView txt_bustype = findViewById(R.id.txt_bustype);
        TextView txt_reportingtime = findViewById(R.id.txt_reportingtime);
        TextView txt_departuretime = findViewById(R.id.txt_departuretime);
        TextView txt_board = findViewById(R.id.txt_board);
        TextView txt_drop = findViewById(R.id.txt_drop);
        TextView txt_totalfare = findViewById(R.id.txt_totalfare);
        txt_totalfare.setTypeface(typefaceGamerobot);
        TextView txt_reqtype = findViewById(R.id.request_type);
        TextView txt_mob = findViewById(R.id.txt_contactNumber);
        TextView txt_email = findViewById(R.id.txt_email);
        TextView txt_seat = findViewById(R.id.txt_seattype);
        TextView txt_seatno = findViewById(R.id.txt_seatno);
        LinearLayout lin2 = findViewById(R.id.linearvisiblestatus);
        LinearLayout contact_lin = findViewById(R.id.contact_lin);
        LinearLayout lin1 = findViewById(R.id.lin1);

        ZigzagView zigzagView = (ZigzagView)findViewById(R.id.zigzag);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up_to_down);
        txt_totalfare.setAnimation(animation);

        passengerTable = findViewById(R.id.table_main);
        TextView header = findViewById(R.id.header);

        // Slides the whole coordinator layout into place from 100 px right and 100 px down, over
        // one second, and plays it once.
        TranslateAnimation anim = new TranslateAnimation(100, 0, 100, 0);
        anim.setDuration(1000);
        anim.setRepeatCount(0);
        coordinatorLayout.startAnimation(anim);

        shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One tap both saves and shares the screenshot; see saveBitmap.
                Bitmap bitmap =  takeScreenshot();
                        saveBitmap(bitmap);

            }
        });
        // The four checks are independent substring tests run in order. A status with more than
        // one keyword ends with the last matching block, and a status with none keeps the layout's
        // default visibility. For example, "RUNNING" hides cancel but keeps send and its label
        // visible, and calls Tooltip.
        if (statusStr.contains("START"))
        {
            cancel.setVisibility(View.VISIBLE);
            sendticket.setVisibility(View.VISIBLE);
            Tooltip(sendticket, shareimage);
            sendinvtxt.setVisibility(View.VISIBLE);

        }
        if(statusStr.contains("COMPLETED"))
        {
            cancel.setVisibility(View.GONE);
            sendticket.setVisibility(View.GONE);
            sendinvtxt.setVisibility(View.GONE);
        }
        if(statusStr.contains("DECLINED"))
        {
            cancel.setVisibility(View.GONE);
            sendticket.setVisibility(View.GONE);
            sendinvtxt.setVisibility(View.GONE);
        }
        if(statusStr.contains("RUNNING"))
        {
            cancel.setVisibility(View.GONE);
            sendticket.setVisibility(View.VISIBLE);
            Tooltip(sendticket, shareimage);
            sendinvtxt.setVisibility(View.VISIBLE);
        }
         cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Reads the route, journey date and fare at tap time, so the sheet shows the
                 // values filled in below. routeText is still null if the route parsing failed.
                 bottomSheetDialog = BottomSheetDialog.newInstance("Modal Bottom Sheet", getApplicationContext(), clickedBottomListener, routeText
                         ,txt_journeyDate.getText().toString(), txt_totalfare.getText().toString());
                bottomSheetDialog.show(getSupportFragmentManager(),bottomSheetDialog.getTag());
            }
        });
        // Runs after the status checks, so any booking type other than "B" hides cancel whatever
        // the status allowed.
        if (bookingType.equalsIgnoreCase("B"))
        {
            statusImage.setBackground(getResources().getDrawable(R.drawable.booked));
        }else
        {
            cancel.setVisibility(View.GONE);
            statusImage.setBackground(getResources().getDrawable(R.drawable.cancellation));
        }
        // ticketNumber and contactNumber are filled in the try block below. A click sends only
        // when both were filled.
        sendticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ticketNumber == null || contactNumber == null) {
                    TastyToast.makeText(getApplicationContext(), "Ticket details unavailable", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    return;
                }
                progress_barsendticket.setVisibility(View.VISIBLE);

                new SendTicketReqNResp(getApplicationContext(),sendTicketListener,globalInstance)
                        .printticketparams(ticketNumber,contactNumber);
            }
        });
        // Keys are read one after another, so a missing key throws JSONException and leaves every
        // later view and field unset. For example, without "contactNo" neither contactNumber nor
        // ticketNumber is set, and a send tap only shows "Ticket details unavailable".
        try {
            txt_bustype.setText(ticketDetails.getString("busServiceType"));
            txt_journeyDate.setText(ticketDetails.getString("doj"));
            txt_pnr.setText("PNR  :" + ticketDetails.getString("pnr_no"));
            pnrNumber = ticketDetails.getString("pnr_no");
            journeyDate = ticketDetails.getString("doj");
            txt_bustype.setText(ticketDetails.getString("busServiceType"));
            // the time is the second space-separated token
            StringTokenizer tok1 = new StringTokenizer(ticketDetails.getString("boarding_tm"), " ");
            StringTokenizer tok2 = new StringTokenizer(ticketDetails.getString("alighting_tm"), " ");
            tok1.nextToken();
            String reportingtme = tok1.nextToken();
            tok2.nextToken();
            String departuretime = tok2.nextToken();
            // The reporting time comes from boarding_tm and the departure time from alighting_tm.
            txt_reportingtime.setText(reportingtme);
            txt_departuretime.setText(departuretime);
            txt_board.setText(ticketDetails.getString("passengerBorPoint"));
            txt_drop.setText(ticketDetails.getString("passengerAliPoint"));
            txt_mob.setText("MOBILE No  :" + ticketDetails.getString("contactNo"));
            contactNumber = ticketDetails.getString("contactNo");
            String req_ty = ticketDetails.getString("request_type");
            // A "request_type" of "B" (any case) shows BOOKED in black with the "TICKET No" label.
            // Any other value shows CANCELLED in red with the "actualTicketNo" label. Both
            // branches store the same ticket_no as ticketNumber.
            if (req_ty.equalsIgnoreCase("B")) {
                txt_reqtype.setText("BOOKED");
                txt_reqtype.setTextColor(getResources().getColor(R.color.black));
                txt_ticketno.setText("TICKET No :" + ticketDetails.getString("ticket_no"));
            } else {
                txt_reqtype.setText("CANCELLED");
                txt_ticketno.setText("actualTicketNo :" + ticketDetails.getString("ticket_no"));
                txt_reqtype.setTextColor(getResources().getColor(R.color.red_d8));
            }
            ticketNumber = ticketDetails.getString("ticket_no");
            txt_email.setText("EMAIL Id  :" + ticketDetails.getString("email"));
            email = ticketDetails.getString("email");
            // The fare text is the rupee string resource followed by total_fare_str.
            txt_totalfare.setText(getApplicationContext().getString(R.string.rupee)+ ticketDetails.getString("total_fare_str"));
            String boardingPoint = ticketDetails.getString("passengerBorPoint");
            String alightingPoint = ticketDetails.getString("passengerAliPoint");
            // The code is the text between the first "(" and the first ")". For example, "Main
            // Stand (MST)" gives "MST". Both points must contain "(" before ")". Otherwise
            // substring() throws StringIndexOutOfBoundsException and the route stays empty.
            String boarding = boardingPoint.substring(boardingPoint.indexOf("(") + 1, boardingPoint.indexOf(")"));
            String alight = alightingPoint.substring(alightingPoint.indexOf("(") + 1, alightingPoint.indexOf(")"));
            // routeText keeps the route on one line for the cancel sheet, while the header text
            // breaks the line after the arrow.
            routeText = boarding+ " \u2192 " + alight;
            fromToText.setText(boarding + " \u2192 \n" + alight);
            fromToText.setTypeface(typefaceAlian);
        } catch (JSONException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // The passenger table is built even when part of the ticket JSON above failed.
        init(passengerList);


    }

    /**
     * Rebuilds the passenger table from scratch. removeAllViews comes first so repeated calls do
     * not stack rows. Then come a gray monospace header row (NAME, AGE, Gender, SeatNo) and one
     * row per array element, in array order. An empty array leaves only the header.
     */
    public void init (JSONArray passengerList)
    {
        passengerTable.removeAllViews();
        TableRow pRow = new TableRow(getApplicationContext());
        pRow.setGravity(10);
        pRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv1 = new TextView(getApplicationContext());
        tv1.setBackgroundResource(R.color.gray_background);
        tv1.setPadding(5, 5, 5, 5);
        tv1.setText("NAME ");
        tv1.setTypeface(Typeface.MONOSPACE);
        tv1.setGravity(Gravity.LEFT);
        tv1.setTextSize(10);
        tv1.setTextColor(Color.GRAY);
        pRow.addView(tv1);
        TextView tv2 = new TextView(getApplicationContext());
        tv2.setBackgroundResource(R.color.gray_background);
        tv2.setPadding(5, 5, 5, 5);
        tv2.setText("AGE ");
        tv2.setGravity(Gravity.LEFT);
        tv2.setTextSize(10);
        tv2.setTextColor(Color.GRAY);
        tv2.setTypeface(Typeface.MONOSPACE);
        pRow.addView(tv2);
        TextView tv3 = new TextView(getApplicationContext());
        tv3.setBackgroundResource(R.color.gray_background);
        tv3.setPadding(5, 5, 5, 5);
        tv3.setText("Gender ");
        tv3.setGravity(Gravity.LEFT);
        tv3.setTextSize(10);
        tv3.setTextColor(Color.GRAY);
        tv3.setTypeface(Typeface.MONOSPACE);
        pRow.addView(tv3);
        TextView tv4 = new TextView(getApplicationContext());
        tv4.setBackgroundResource(R.color.gray_background);
        tv4.setPadding(5, 5, 5, 5);
        tv4.setText("SeatNo ");
        tv4.setGravity(Gravity.LEFT);
        tv4.setTextSize(10);
        tv4.setTextColor(Color.GRAY);
        tv4.setTypeface(Typeface.MONOSPACE);
        pRow.addView(tv4);
        passengerTable.addView(pRow);
        // one row per passenger
        for (int i = 0; i <= passengerList.length() - 1; i++)
        {
            try {
                // Resetting to "" before each read means a missing key blanks that cell and the
                // ones after it, rather than repeating the previous passenger's values. For
                // example, a passenger with name and age but no "gender" shows name and age with
                // empty gender and seat cells.
                passengerName = passengerAge = passengerGender = passengerSeatNo = "";
                JSONObject c = passengerList.getJSONObject(i);
                passengerName = c.getString("name");
                passengerAge = c.getString("age");
                passengerGender = c.getString("gender");
                passengerSeatNo = c.getString("seatNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
                // The row is added even when parsing failed, so the table keeps one row per
                // element.
                TableRow Crow = new TableRow(getApplicationContext());
                Crow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView TName = new TextView(getApplicationContext());
                TName.setPadding(5, 5, 5, 5);
                TName.setText(" " + passengerName);
                TName.setTextColor(Color.GRAY);
                Crow.addView(TName);
                TextView TAge = new TextView(getApplicationContext());
                TAge.setPadding(5, 5, 5, 5);
                TAge.setText(" " + passengerAge);
                TAge.setTextColor(Color.GRAY);
                Crow.addView(TAge);
                TextView TGender = new TextView(getApplicationContext());
                TGender.setPadding(5, 5, 5, 5);
                TGender.setText(" " + passengerGender);
                TGender.setTextColor(Color.GRAY);
                Crow.addView(TGender);
                TextView TSeatNo = new TextView(getApplicationContext());
                TSeatNo.setPadding(5, 5, 5, 5);
                TSeatNo.setText(" " + passengerSeatNo);
                TSeatNo.setTextColor(Color.GRAY);
                Crow.addView(TSeatNo);
                passengerTable.addView(Crow);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Turns on the drawing cache of the window's root view and returns the cached bitmap, so the
     * image shows what is on screen at the tap.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {

        // The file lives in the app's own external Pictures directory under a fixed name, so each
        // share overwrites the previous screenshot.
        screenshotFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.png");

        try {

            // open a new file "screenshot.png"
            FileOutputStream outputStream = new FileOutputStream(screenshotFile); // overwrites this image every time

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // save the bitmap to the file as PNG
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            Log.e( "saveBitmap: ", String.valueOf(byteArrayOutputStream.toByteArray()));

            // close streams
            outputStream.flush();

            outputStream.close();

            // Installing an empty VM policy drops the VM checks, such as the file-URI exposure
            // check.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        // The share intent is built inside the try, so it starts only after the PNG was written
        // and closed without an IOException.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The file is offered as a content URI under the "<package>.provider" authority, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it. The text includes
        // journeyDate and pnrNumber, which are null if initView could not read them.
        Uri uri = GenericFileProvider.getUriForFile(this, getPackageName() + ".provider", screenshotFile);
        shareIntent.setType("image/*");
        String shareBody = "Ors Bus Ticket"+"DOJ -"+journeyDate+" PNR NO -"+pnrNumber;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));



        } catch (FileNotFoundException e) {

            // Both failures are only logged, so a failed save shows nothing to the user and opens
            // no chooser.
            Log.e("GREC", e.getMessage(), e);

        } catch (IOException e) {

            Log.e("GREC", e.getMessage(), e);

        }
    }

    @Override
    public void sendTFailed(String str) {
        progress_barsendticket.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), str, TastyToast.LENGTH_SHORT, TastyToast.ERROR);

    }

    @Override
    public void sendTSuccess(String str) {
        progress_barsendticket.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String message = jsonObject.getString("message");
                if (message.contains("Success"))
                {
                    SnackBar(coordinatorLayout,"Ticket Sent to : "+email);
                    progress_barsendticket.setVisibility(View.GONE);

                }
                else
                {
                    SnackBar(coordinatorLayout,message);
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendTerror(String str) {
        progress_barsendticket.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(),"Error code :"+str, TastyToast.LENGTH_SHORT, TastyToast.ERROR);

    }

    /**
     * The progress bar, the sheet and touch are restored before parsing, so the screen unlocks
     * even if the reply is malformed. On "SUCCESS", the ticket list opens with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of it in the
     * task. Otherwise serviceError.errorReason is shown. An exception shows a generic message.
     */
    @Override
    public void success(String successResult) {
        cancelProgressBar.setVisibility(View.GONE);
        bottomSheetDialog.dismiss();
        TouchEnable();
       try
        {
            JSONObject jsonObject = new JSONObject(successResult);
            String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("SUCCESS"))
                                 {
                     Intent main = new Intent(getApplicationContext(), MyTicketActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                }
                else
                {
                    String errMsg =  jsonObject.getJSONObject("serviceError").getString("errorReason");
                    TastyToast.makeText(getApplicationContext(),errMsg , TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }


        }
        catch (Exception e) {
            TastyToast.makeText(getApplicationContext(), "Cancellation status unknown. Please check your tickets.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
