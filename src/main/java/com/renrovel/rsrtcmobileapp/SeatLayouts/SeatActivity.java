/*
 * Loads a bus's seat layout and then its seat availability, draws a tappable seat grid, and tracks
 * the passenger's picks and running fare before moving on to boarding. initViews sends the layout
 * request, and fnSuccess passes the reply body to JsonResponse. JsonResponse fills seatLayoutList
 * and then requests availability. availSeatseccuess hands that reply to prseSA, which stores each
 * fare part in the shared Globalclass instance and calls BuildTable. BuildTable inflates one cell
 * per grid position and gives bookable and reserved seats a MyOnclickListener, which edits the
 * activity's selection lists and totalFare. The Next button copies the selection into globalData
 * and opens BoardingTab.
 */
package com.renrovel.rsrtcmobileapp.SeatLayouts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.model.SeatAvailabityRes;
import com.renrovel.rsrtcmobileapp.SeatLayouts.model.SeatLayoutRes;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.TempBooking.ItempReponseListener;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as both callback targets to SeatLayoutReqNResp, so layout replies arrive in the
 * fn* methods and availability replies in the avail* methods.
 */
public class SeatActivity extends BaseActivity implements ItempReponseListener, Iseatavailabilty {

    @BindView(R.id.headerrelative)
    LinearLayout headerrelative;
    @BindView(R.id.headerlinear)
    LinearLayout headerlinear;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.linearclose)
    LinearLayout linearclose;
    @BindView(R.id.refreshbtn)
    Button refreshbtn;
    @BindView(R.id.linearprogress)
    LinearLayout linearprogress;
    @BindView(R.id.fab_excla)
    FloatingActionButton fab_excla;
    @BindView(R.id.header)
    RelativeLayout relativeheader;
    @BindView(R.id.shimmer_layout_seat)
    ShimmerFrameLayout shimmer_layout_seat;
    @BindView(R.id.progressbar)
    ProgressBar progressbar_;
    @BindView(R.id.imagebus)
    ImageView imagebus;
    @BindView(R.id.toolbattextviewdate)
    TextView toolbattextviewdate;
    @BindView(R.id.close_service)
    ImageButton close_service;
    @BindView(R.id.toolbartextviewfrom_to_)
    TextView toolbartextviewfrom_to;

    private float mReleasePosition;
    private float mTouchPosition;

    /**
     * Emptied and refilled on every BuildTable call, so its rows always reflect the latest
     * availability reply.
     */
    public TableLayout seatTable;
    public RelativeLayout contentLayout;
    public Context context;
    /**
     * Working slots that BuildTable reassigns for each seat from its type and quota. Each listener
     * gets the values current at its seat, so later reassignments do not change it.
     */
    public Drawable availableDrawable;
    public Drawable bookedDrawable;
    public Drawable blockedDrawable;
    public Globalclass globalData;
    public ItempReponseListener listener;
    public Iseatavailabilty availabilityListener;
    /**
     * Replaced by a new instance on each refresh and on each timer retry, and each new instance
     * receives the same two listeners.
     */
    public SeatLayoutReqNResp seatLayoutRequest;
    /**
     * Holds the last seat parsed by JsonResponse. BuildTable reads the grid's row and column
     * counts from it, and every item carries the bus-wide counts copied from the header.
     */
    public SeatLayoutRes lastSeatLayout;
    public ImageView loadingWheel;
    public TextView totalSeatsText;
    public LinearLayout parentLayout;
    public LinearLayout bottomBar;
    public LinearLayout bottomLayout;
    public TextView patientText;
    public Button nextButton;
    /**
     * True while headerlinear is shown. The exclamation button toggles it, and any seat tap clears
     * it.
     */
    public boolean headerExpanded = false;

    public String currentSeatNumber;
    public String busName;
    public String busType;
    public String rowCount;
    public String columnCount;
    public JSONArray seatLayoutArray;
    /**
     * Scratch fields that JsonResponse overwrites for each seat object before building its
     * SeatLayoutRes.
     */
    public String seatNumber;
    public String seatType;
    public String seatAlignment;
    public String xCoordinate;
    public String yCoordinate;
    public String quota;
    public String status;
    public ImageButton popupAnchor;
    public CommonMethods commonMethods;
    public boolean responseReceived = false;
    public boolean popupShown = false;

    /**
     * Raw list of SeatLayoutRes built by JsonResponse. It stays empty until a layout has been
     * parsed, and the retry timer checks for that.
     */
    public ArrayList seatLayoutList = new ArrayList<>();
    public List seatList = new ArrayList<>();
    /**
     * Keeps at most one SeatAvailabityRes, the most recent one, because prseSA clears the list
     * before each add.
     */
    public ArrayList availabilityList;

    /**
     * Moves in step with selectedSeatNumbers: it goes up by one per pick and down by one per
     * un-pick. MyOnclickListener refuses a new pick once it reaches 6.
     */
    public int selectedSeatCount = 0;
    /**
     * Each entry has the form "number:type", for example "12:Seater", and is passed to globalData
     * as the comma-joined seat list.
     */
    public ArrayList selectedSeatNumbers = new ArrayList<>();
    /**
     * Holds only the seat numbers, for example "12". After each tap it is sorted the same way as
     * selectedSeatNumbers.
     */
    public ArrayList selectedSeatIds = new ArrayList<>();
    /**
     * Running sum of the per-seat fares of the current picks. Un-picking a seat subtracts the same
     * amount its listener added.
     */
    public int totalFare = 0;
    /**
     * Fare parts parsed by prseSA from the availability reply. Each is also copied into globalData
     * as a string.
     */
    public int fare;
    public int sleeperFare;
    public int childFare;
    public int adultFareGst;
    public int childFareGst;

    public int interStateAmount;
    public int tollAmount;
    public int sleeperAmount;
    public int otherAmount;
    public int octroiAmount;
    public int baseFareAdult;
    public int baseFareChild;
    public int mahilaConcession;
    public int seniorConcession;
    public int mahilaConcessionWithoutGst;
    public int seniorConcessionWithoutGst;
    public int reservationAmount;
    public int itAmount;
    public int hrAmount;
    public int accAmount;

    public String availableSeats;
    public String serviceTax;
    public int concessionRate;
    public String defaultServiceRate = "6.0";
    public String defaultCessRate = "5.0";
    public String defaultSurchargeRate = "2.0";
    public String defaultGstRate = "6.0";
    public String defaultDiscountRate = "0.0";
    public String defaultRefundRate = "0.0";
    public String defaultBaseRate = "6.0";
    public DBHelper dbHelper;
    /**
     * Stays null until isFirstTime first reads preferences. The cached value is then reused for
     * the rest of this activity's life.
     */
    public Boolean firstTime = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seat;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any views bound with @BindView are already usable here, because refreshbtn is used
        // straight away. The refresh button stays hidden until a request fails or returns an empty
        // layout.
        contentLayout=findViewById(R.id.r1);
        refreshbtn.setVisibility(View.GONE);

        // Keeps the activity as both listeners, so the anonymous classes below can pass them on
        // when they rebuild the request object.
        listener = this;
        availabilityListener = this;
        commonMethods = new CommonMethods(this);
        seatTable = findViewById(R.id.tblSeatLayout);
        bottomLayout = findViewById(R.id.linearbottom);
        patientText = (TextView) findViewById(R.id.txt_bepatient);
        loadingWheel = (ImageView) findViewById(R.id.imgWheel);
        totalSeatsText = (TextView) findViewById(R.id.txtTotalSeats);
        parentLayout = (LinearLayout) findViewById(R.id.linearparent);
        bottomBar = (LinearLayout) findViewById(R.id.linearlayout_touch);

        nextButton = (Button) findViewById(R.id.btnNext);

        availabilityList = new ArrayList<>();
        dbHelper = new DBHelper(this);
        context = this;
        globalData = Globalclass.getInstance();

        // Each tap toggles the seat-category header. Opening it plays the left_to_right animation
        // and switches to the red icon, while closing it hides the header at once with no
        // animation.
        fab_excla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!headerExpanded) {
                    headerlinear.setVisibility(View.VISIBLE);
                    headerExpanded = true;
                    Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                    headerlinear.startAnimation(slideUp);
                    fab_excla.setImageDrawable(getResources().getDrawable(R.drawable.exclared));
                } else {
                    headerExpanded = false;
                    fab_excla.setImageDrawable(getResources().getDrawable(R.drawable.excla));
                    headerlinear.setVisibility(View.GONE);
                }
            }
        });
        // Sets the loading state: progress shown, close row hidden, bus image shown. prseSA and
        // the failure callbacks undo it.
        toolbattextviewdate.setText("Loading seats be patient.....!");
        linearprogress.setVisibility(View.VISIBLE);
        linearclose.setVisibility(View.GONE);
        imagebus.setVisibility(View.VISIBLE);

        toolbattextviewdate.setVisibility(View.VISIBLE);

        toolbartextviewfrom_to.setText(globalData.getFromstopname()+" → "+globalData.getTostopname());
        close_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        shimmer_layout_seat.setVisibility(View.VISIBLE);
        shimmer_layout_seat.startShimmerAnimation();
        // Starts the request chain. Only the layout is requested here, and the availability
        // request follows from JsonResponse once the layout is parsed.
        seatLayoutRequest = new SeatLayoutReqNResp(this, listener, availabilityListener,globalData);
        seatLayoutRequest.getBusFormatLayout();
        // Sets the title from the names DBHelper returns for the from and to stop codes held in
        // globalData.
        setTitle(dbHelper.getnamebycode(globalData.getFromstopcode()) + " - " + dbHelper.getnamebycode(globalData.getTostopcode()));
        Log.e("ccc", String.valueOf(availabilityList.size()));

        // Copies the current selection into globalData before BoardingTab opens. The seat list
        // itself was already stored by the last seat tap.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores the number of picks as a string; for example, three seats give "3".
                globalData.setTotalseatsize(String.valueOf(selectedSeatNumbers.size()));
                globalData.setTotalfare(String.valueOf(stringBuffer_totalamount(totalFare)));
                // Clears the RFID and concession data held in globalData, so the next screen
                // starts without values from an earlier pass.
                globalData.resetAllRfids();
                globalData.resetAllConcession();

                Intent i = new Intent(getApplicationContext(), BoardingTab.class);
                startActivity(i);
                new ArrayList<>();


            }
        });


        // Puts back the same loading state as initViews and sends a fresh layout request, which
        // runs the whole chain again.
        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshbtn.setVisibility(View.GONE);
                shimmer_layout_seat.setVisibility(View.VISIBLE);
                shimmer_layout_seat.startShimmerAnimation();
                toolbattextviewdate.setText("Loading seats be patient.....!");
                linearprogress.setVisibility(View.VISIBLE);
                linearclose.setVisibility(View.GONE);
                seatLayoutRequest = new SeatLayoutReqNResp(getApplicationContext(), listener, availabilityListener,globalData);
                seatLayoutRequest.getBusFormatLayout();

            }
        });

        // A single delayed check, 20 seconds after initViews, that resends the layout request if
        // either list is still empty. The task runs on the Timer's own thread, not the UI thread.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // The two checks are separate, so when both lists are empty two layout requests
                // are sent.
                if (seatLayoutList.size() == 0) {
                    Log.e("excecute", "excecute");
                    seatLayoutRequest = new SeatLayoutReqNResp(getApplicationContext(), listener, availabilityListener,globalData);
                    seatLayoutRequest.getBusFormatLayout();
                }
                if (availabilityList.size() == 0) {
                    Log.e("excecute11", "excecute11");
                    seatLayoutRequest = new SeatLayoutReqNResp(getApplicationContext(), listener, availabilityListener,globalData);
                    seatLayoutRequest.getBusFormatLayout();
                }
            }
        }, 20000);
    }

    /**
     * Builds an empty rows by columns grid of cells, then places each layout item in the cell at
     * its coordinates and styles it from the availability reply. Only res's row and column counts
     * and availabilityList's first entry are read, and seats_number is not used.
     */
    private void BuildTable(SeatLayoutRes res, List<SeatAvailabityRes> availabilityList, List<SeatLayoutRes> seatLayoutList, String seats_number) {
        // Both counts arrive as strings and must parse as integers, or a NumberFormatException
        // ends the build.
        int totalRows = Integer.parseInt(res.getRowCount());
        int numCols = Integer.parseInt(res.getColumnCount());
        // Turns dp sizes into pixels; at density 2.0 the padding is (int)(10*2.0+0.5) = 20 px, the
        // width 80 px and the height 90 px.
        final float scale = getResources().getDisplayMetrics().density;
        int paddingpixels = (int) (10 * scale + 0.5f);
        int widthpixels = (int) (40 * scale + 0.5f);
        int heightpixels = (int) (45 * scale + 0.5f);
        // The seat-category tooltip on the exclamation button is shown whenever isFirstTime
        // returns false.
        if (!isFirstTime()) {
            ToolTipseat(fab_excla, "Please check seats category");
        }
        // Clears the old grid, so a repeat availability reply redraws it instead of adding rows.
        seatTable.removeAllViews();
        // One TableRow for each row of seats:
        for (int r = 1; r <= totalRows; r += 1) {
            // Rows are centred horizontally, and every row gets exactly numCols inflated cells, so
            // the coordinate lookups below can find a cell by index.
            TableRow row = new TableRow(this);
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(rowParams);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < numCols; i++) {
                // Inflated with no parent. The vertical padding keeps a gap between rows.
                View v = LayoutInflater.from(context).inflate(R.layout.seat_layout_cell, null);
                // Standard cell layout params
                TableRow.LayoutParams cellParams = new TableRow.LayoutParams(widthpixels, heightpixels);
                v.setPadding(0, paddingpixels, 0, paddingpixels);

                v.setVisibility(View.VISIBLE);
                row.addView(v);
            }
            seatTable.addView(row);
        }
        // Becomes true when any item lies in column 3 of a six-column grid. It decides below
        // whether that column is hidden.
        boolean hasMiddleSeat = false;
        for (int m = 0; m < seatLayoutList.size(); m++) {
            SeatLayoutRes layoutItem = seatLayoutList.get(m);

            // Coordinates are 1-based: x picks the row and y the column, so the item at x=2, y=3
            // goes to the cell at child index 1 of row index 1.
            int r = Integer.parseInt(layoutItem.getxCoordinate());
            int c = Integer.parseInt(layoutItem.getyCoordinate());

            if (numCols == 6 && c == 3) {
                hasMiddleSeat = true;
            }
            // Any type other than "Seater", compared without case, takes the sleeper images. For a
            // quota that is not LADIES, GENERAL or SENIORCITIZEN, the three drawables keep the
            // values the previous item set.
            String seatCategory = layoutItem.getSeatType();
            if (seatCategory.equalsIgnoreCase("Seater")) {
                if (layoutItem.getQuota().equalsIgnoreCase("LADIES")) {
                    availableDrawable = context.getResources().getDrawable(R.mipmap.ladies_available_seat);
                    bookedDrawable = context.getResources().getDrawable(R.mipmap.ladies_booked_seat);
                    blockedDrawable = context.getResources().getDrawable(R.mipmap.ladies_bookedseat);
                } else if (layoutItem.getQuota().equalsIgnoreCase("GENERAL")) {
                    availableDrawable = context.getResources().getDrawable(R.mipmap.available_seat);
                    bookedDrawable = context.getResources().getDrawable(R.mipmap.booked_seat);
                    blockedDrawable = context.getResources().getDrawable(R.mipmap.blocked_seat);

                } else if (layoutItem.getQuota().equalsIgnoreCase("SENIORCITIZEN")) {
                    availableDrawable = context.getResources().getDrawable(R.drawable.senior_citizen_available_seat);
                    bookedDrawable = context.getResources().getDrawable(R.drawable.senior_citizen_blockedseat);
                    blockedDrawable = context.getResources().getDrawable(R.drawable.senior_citizen_bookedseat);
                }

            } else {
                if (layoutItem.getQuota().equalsIgnoreCase("LADIES")) {
                    availableDrawable = context.getResources().getDrawable(R.mipmap.ladies_sleeper_available_seat);
                    bookedDrawable = context.getResources().getDrawable(R.mipmap.ladies_sleeper_bllookedseat);
                    blockedDrawable = context.getResources().getDrawable(R.mipmap.ladies_sleeper_booocked_seat);
                } else if (layoutItem.getQuota().equalsIgnoreCase("GENERAL")) {
                    availableDrawable = context.getResources().getDrawable(R.mipmap.sleeper_available_seat);
                    bookedDrawable = context.getResources().getDrawable(R.mipmap.sleeper_bloooocked_seat);
                    blockedDrawable = context.getResources().getDrawable(R.mipmap.sleeper_bookked_seat);

                } else if (layoutItem.getQuota().equalsIgnoreCase("SENIORCITIZEN")) {
                    availableDrawable = context.getResources().getDrawable(R.drawable.senior_citizen_available_seat);
                    bookedDrawable = context.getResources().getDrawable(R.drawable.senior_citizen_blockedseat);
                    blockedDrawable = context.getResources().getDrawable(R.drawable.senior_citizen_bookedseat);
                }
            }
            // Items whose coordinates fall outside the built grid are skipped.
            if (seatTable.getChildCount() >= r) {
                View toplevel = seatTable.getChildAt(r - 1);
                if (toplevel instanceof TableRow) {
                    TableRow currentRow = (TableRow) toplevel;
                    if (currentRow.getChildCount() >= c) {
                        View cellContainer = currentRow.getChildAt(c - 1);
                        // Each inflated cell must contain relativelayout, seatImg and SeatNo
                        // views.
                        RelativeLayout layout = (RelativeLayout) cellContainer.findViewById(R.id.relativelayout);
                        ImageView seatImage = (ImageView) cellContainer.findViewById(R.id.seatImg);
                        TextView seatNumberText = (TextView) cellContainer.findViewById(R.id.SeatNo);
                        String quota = layoutItem.getQuota();
                        String seatType = layoutItem.getSeatType();
                        // Overwritten for every item, so after the loop it holds the last placed
                        // seat's number.
                        currentSeatNumber = layoutItem.getSeatNumber();

                        // This check is case-sensitive: only the exact upper-case GENERAL, LADIES
                        // and SENIORCITIZEN quotas can be booked. Any other quota is drawn as
                        // reserved.
                        if (quota.equals("GENERAL") || quota.equals("LADIES") || quota.equals("SENIORCITIZEN")) {
                            seatNumberText.setText(String.valueOf(currentSeatNumber));
                            List<Integer> availableSeatList = new ArrayList<>();
                            try {
                                // The availableSeats string must be a JSON array of integers. It
                                // is parsed again for every seat, always from the latest
                                // availability entry. If parsing fails, the list stays empty and
                                // the seat is drawn as blocked.
                                JSONArray availableSeatsArray = new JSONArray(availabilityList.get(0).getAvailableSeats());
                                Integer[] seats = new Integer[availableSeatsArray.length()];
                                for (int i = 0; i < availableSeatsArray.length(); i++) {
                                    seats[i] = availableSeatsArray.getInt(i);
                                    availableSeatList.add(seats[i]);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The seat number must parse as an integer. A seat counts as available
                            // only when its number appears in the parsed list, for example 12 in
                            // [3,7,12].
                            if (availableSeatList.contains(Integer.parseInt(currentSeatNumber))) {
                                seatImage.setVisibility(View.VISIBLE);
                                seatImage.setClickable(true);
                                seatImage.setBackground(availableDrawable);
                                String seat_category = res.getSeatType();
                                String seatnumber = res.getSeatNumber();
                                Log.d("shiv", "seat type");
                                Log.d("shiv", "BUS  type =" + busType);
                                Log.d("shiv", "seat getSeatType =" + layoutItem.getSeatType());
                                Log.d("shiv", "seat getSeatNumber =" + layoutItem.getSeatNumber());
                                // Seater seats on a bus whose type contains "SLEEPER SEMIDELUX"
                                // use sleeperFare, which prseSA reads from "adultFaregstSeater".
                                // All other seats use fare. So a Seater on an "AC SLEEPER
                                // SEMIDELUX" bus takes sleeperFare.
                                int fare_to_pass;
                                if (layoutItem.getSeatType().equals("Seater") && busType.contains("SLEEPER SEMIDELUX")) {
                                    fare_to_pass = availabilityList.get(0).getSleeperFare();
                                } else {
                                    fare_to_pass = availabilityList.get(0).getFare();
                                }
                                Log.d("passed_fare", "fare_to_pass =" + fare_to_pass);

                                // The listener keeps this seat's row, column, item, fare and the
                                // three drawables current at this point, so later reassignment of
                                // the fields does not affect it.
                                seatImage.setOnClickListener(new MyOnclickListener(context, r, c, layoutItem, fare_to_pass, 0, availabilityList.get(0).getFare(), availabilityList.get(0).getSleeperFare(), availableDrawable, blockedDrawable, bookedDrawable, quota, "", quota));
                                // The view tag is the state MyOnclickListener reads: "available",
                                // "booked" or "reserved".
                                seatImage.setTag("available");

                            } else {
                                // Unavailable seats get no tag and no click listener, so tapping
                                // them does nothing.
                                seatImage.setBackground(blockedDrawable);
                                seatImage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Seats of any other quota show the reserved image. A tap only shows a
                            // toast naming the quota.
                            seatNumberText.setText(String.valueOf(currentSeatNumber));
                            seatImage.setBackground(this.getResources().getDrawable(R.drawable.n_reserved_seat));
                            seatImage.setVisibility(View.VISIBLE);
                            seatImage.setTag("reserved");
                            seatImage.setOnClickListener(new MyOnclickListener(context, r, c, layoutItem, availabilityList.get(0).getFare(), 0, availabilityList.get(0).getFare(), availabilityList.get(0).getSleeperFare(), availableDrawable, blockedDrawable, bookedDrawable, quota, "", quota));
                        }
                    }
                }
            }
        }
        // When no item used column 3, its cell, child index 2, in every row is set to GONE. A
        // GONE cell takes no space, so the row closes up.
        if (numCols == 6 && !hasMiddleSeat) {
            // Child index 2 is column 3 in 1-based terms. The loop expects every row to have at
            // least three cells, which holds when numCols is 6.
            for (int i = 0; i < totalRows; i++) {
                View child = seatTable.getChildAt(i);
                if (child instanceof TableRow) {
                    TableRow row = (TableRow) child;
                    View middleCell = row.getChildAt(2);
                    middleCell.setVisibility(View.GONE);
                }
            }
        }

        // loadingWheel is made visible at the end of every build.
        loadingWheel.setVisibility(View.VISIBLE);
    }

    /**
     * The first argument carries the outcome word and the second the reply body. A body of "[]"
     * means an empty layout and leads to the retry state instead of an error exit.
     */
    @Override
    public void fnSuccess(String jsonObjectnfo, String status) {
        Log.e("success_SEATLAYOUT - 1", status);
        refreshbtn.setVisibility(View.GONE);
        // Set on any layout reply, including an empty one.
        responseReceived = true;
        if (!status.equalsIgnoreCase("[]")) {
            // Compared without case, so "SUCCESS" also passes. The journey date replaces the
            // loading text before parsing starts.
            if (jsonObjectnfo.equalsIgnoreCase("success")) {
                toolbattextviewdate.setText("Journey Date: " + globalData.getDate());

                JsonResponse(status);
            } else {
                BaseActivity.SnackBar(coordinatorLayout, "Error code :" + status);
                TastyToast.makeText(getApplicationContext(), "Failed error code " + status, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                // Any other outcome shows the code and leaves through onBackPressed, which opens
                // ServiceActivity2.
                onBackPressed();
            }

        } else {
            TastyToast.makeText(getApplicationContext(), "Layout is empty", TastyToast.LENGTH_SHORT, TastyToast.ERROR);

            BaseActivity.SnackBar(coordinatorLayout, "Layout is empty" + status);
            refreshbtn.setVisibility(View.VISIBLE);
            linearprogress.setVisibility(View.GONE);
            linearclose.setVisibility(View.VISIBLE);
            shimmer_layout_seat.setVisibility(View.GONE);
            shimmer_layout_seat.stopShimmerAnimation();
        }
    }

    /**
     * Shows the failure text in the toolbar and in both messages, and moves to the retry state
     * with the refresh button shown.
     */
    @Override
    public void fnFailed(String jsonObjectnfo) {
        Log.e("failed", jsonObjectnfo);
        TastyToast.makeText(getApplicationContext(), "Failed " + jsonObjectnfo, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        BaseActivity.SnackBar(coordinatorLayout, "Failed " + jsonObjectnfo);
        toolbattextviewdate.setText(jsonObjectnfo);
        refreshbtn.setVisibility(View.VISIBLE);
        linearprogress.setVisibility(View.GONE);
        linearclose.setVisibility(View.VISIBLE);
        shimmer_layout_seat.setVisibility(View.GONE);
        shimmer_layout_seat.stopShimmerAnimation();

        responseReceived = true;
    }

    /**
     * Ends the loading state like fnFailed but does not show the refresh button, so the screen
     * offers only the close row.
     */
    @Override
    public void fnErrorcode(String jsonObjectnfo) {
        linearprogress.setVisibility(View.GONE);
        toolbattextviewdate.setText(jsonObjectnfo);
        linearclose.setVisibility(View.VISIBLE);
        shimmer_layout_seat.setVisibility(View.GONE);
        shimmer_layout_seat.stopShimmerAnimation();
    }

    /**
     * Reads the bus header from the first array element, then turns each seatLayout entry into a
     * SeatLayoutRes that also carries the header's bus name, type and grid size.
     */
    public void JsonResponse(String response) {
        try {
            toolbattextviewdate.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray(response);
            // Runs once, so only element 0 is read, and its seatLayout array is the one used
            // below.
            for (int i = 0; i < 1; i++) {
                JSONObject seatInfo = jsonArray.getJSONObject(i);
                busName = seatInfo.getString("busName");
                busType = seatInfo.getString("busType");
                rowCount = seatInfo.getString("rowCount");
                columnCount = seatInfo.getString("columnCount");
                seatLayoutArray = seatInfo.getJSONArray("seatLayout");
            }
            // Cleared first, so a repeat reply from a refresh or the timer replaces the list
            // instead of adding to it.
            seatLayoutList.clear();
            for (int i = 0; i < seatLayoutArray.length(); i++) {
                JSONObject seatObject = seatLayoutArray.getJSONObject(i);
                seatNumber = seatObject.getString("seatNumber");
                seatType = seatObject.getString("seatType");
                Log.e("seatType", seatType);
                seatAlignment = seatObject.getString("seatAlignment");
                xCoordinate = seatObject.getString("xCoordinate");
                yCoordinate = seatObject.getString("yCoordinate");
                quota = seatObject.getString("quota");
                status = seatObject.getString("status");
                // Every field must be present in each entry. A missing key throws before this
                // line, and then no availability request is sent for that reply.
                lastSeatLayout = new SeatLayoutRes(busName, busType, rowCount, columnCount, seatNumber, seatType, seatAlignment, xCoordinate, yCoordinate, quota, status);
                seatLayoutList.add(lastSeatLayout);
                // The availability request is sent once, after the last seat has been added, so
                // BuildTable always gets the full layout.
                if (seatLayoutArray.length() == seatLayoutList.size()) {
                    seatLayoutRequest.getSeatAvailability(globalData.getServiceid(), globalData.getFromstopcode(), globalData.getTostopcode(), globalData.getDate());
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged. With an empty seatLayout array the loop never runs and
            // availability is never requested.
            e.printStackTrace();
        }
    }

    /**
     * The literal text "null" counts as no data: only messages are shown, and the loading state
     * stays as it is.
     */
    @Override
    public void availSeatseccuess(String s) {
        if (!s.equalsIgnoreCase("null")) {
            prseSA(s);

        } else {
            BaseActivity.SnackBar(coordinatorLayout, "Data not fetching due to some issue \n select other service");
            TastyToast.makeText(getApplicationContext(), "Data not fetching due to some issue \n select other service", TastyToast.LENGTH_LONG, TastyToast.ERROR);

        }

    }

    /**
     * Shows the failure and moves to the retry state, so the refresh button can run the whole
     * layout and availability chain again.
     */
    @Override
    public void availSeatfailed(String s) {
        TastyToast.makeText(getApplicationContext(), "Failed :" + s, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        BaseActivity.SnackBar(coordinatorLayout, "Failed :" + s);
        refreshbtn.setVisibility(View.VISIBLE);
        linearprogress.setVisibility(View.GONE);
        linearclose.setVisibility(View.VISIBLE);
        shimmer_layout_seat.setVisibility(View.GONE);
        shimmer_layout_seat.stopShimmerAnimation();


    }

    /**
     * Ends the loading state without showing the refresh button.
     */
    @Override
    public void availErrorcode(String s) {
        linearprogress.setVisibility(View.GONE);
        linearclose.setVisibility(View.VISIBLE);
        shimmer_layout_seat.setVisibility(View.GONE);
        shimmer_layout_seat.stopShimmerAnimation();


    }

    /**
     * Shows the popupseatheader layout in a wrap-content PopupWindow anchored at the right of
     * popupAnchor's window.
     */
    public void Popup() {
        popupShown = false;
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupseatheader, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // popupAnchor has to be set before this call, because showAtLocation takes its window
        // token from that view.
        popupWindow.showAtLocation(popupAnchor, Gravity.RIGHT, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens ServiceActivity2 with CLEAR_TOP, so an instance already in the task is brought forward
     * and the activities above it are removed, and then this activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), ServiceActivity2.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        super.onBackPressed();
    }

    /**
     * Only the toolbar home button is handled, and it takes the same path as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One instance per seat cell, made in BuildTable. It toggles that seat in and out of the
     * shared selection and refreshes the seat text and fare on the bottom bar.
     */
    public class MyOnclickListener implements View.OnClickListener {
        public Context context;
        public String tag;
        public SeatLayoutRes seat;
        public int column;
        public int row;
        public int fare;
        public int sleeperFare;
        public Drawable availableDrawable;
        public Drawable bookedDrawable;
        public Drawable blockedDrawable;
        public String quota;
        public String headerText = "";
        public String footerText = "";
        public String noteText = "";
        public String statusText = "";
        public String priceText = "";
        public int fallbackSleeperFare;
        public String concessionFlag;
        public int fallbackFare;

        /**
         * Both calls in BuildTable pass 0 for sleeperFare, an empty concessionFlag, and the quota
         * again as tag. The fallback fares are the reply's fare and sleeperFare.
         */
        public MyOnclickListener(Context context, int row, int column, SeatLayoutRes seat, int fare, int sleeperFare, int fallbackFare, int fallbackSleeperFare, Drawable availableDrawable, Drawable blockedDrawable, Drawable bookedDrawable, String quota,
                                 String concessionFlag, String tag) {
            this.context = context;
            this.tag = tag;
            this.row = row;
            this.column = column;
            this.fare = fare;
            this.sleeperFare = sleeperFare;
            this.fallbackFare = fallbackFare;
            this.availableDrawable = availableDrawable;
            this.blockedDrawable = blockedDrawable;
            this.bookedDrawable = bookedDrawable;
            this.seat = seat;
            this.quota = quota;
            this.fallbackSleeperFare = fallbackSleeperFare;
            this.concessionFlag=concessionFlag;

        }

        /**
         * Reads the view's tag to decide the action. Every branch then re-sorts the selection and
         * refreshes the seat text and fare.
         */
        @Override
        public void onClick(View v) {
            // Scrolls to the bottom so the bottom bar with the Next button is in view, and closes
            // the category header.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            headerlinear.setVisibility(View.GONE);
            headerExpanded = false;
            fab_excla.setImageDrawable(getResources().getDrawable(R.drawable.excla));
            String st = (String) v.getTag();
            if (st.equals("available")) {
                // The check comes before any change, so a seventh tap leaves the seat, the lists
                // and the total as they were.
                if (selectedSeatCount == 6) {
                    TastyToast.makeText(getApplicationContext(), "Maximum 6 seats are allowed per booking", TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                } else {
                    // The tag switches to "booked", so the next tap on this seat takes the un-pick
                    // branch.
                    v.setBackground(bookedDrawable);
                    v.setTag("booked");
                    // Both lists gain an entry for the same seat. Un-picking removes them by
                    // value, so the order inside the lists does not matter.
                    selectedSeatNumbers.add(seat.getSeatNumber() + ":" + seat.getSeatType());
                    selectedSeatIds.add(seat.getSeatNumber());
                    Log.e("selectedSeatNos: ", String.valueOf(selectedSeatNumbers));
                    if (selectedSeatNumbers.size() == 0) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < selectedSeatNumbers.size(); i++) {
                        Log.e("seatno", String.valueOf(selectedSeatNumbers.get(i)));

                    }
                    // Adds the per-seat amount that the un-pick branch takes away again, which
                    // keeps totalFare equal to the sum over the current picks.
                    if (quota.equals("SENIOR CITIZEN") && concessionFlag.equals("1")) {
                        totalFare += sleeperFare;
                    } else {
                        totalFare += fare;
                    }

                    // Counted after the add, so the limit check at 6 sees exactly the number of
                    // picks.
                    selectedSeatCount++;
                }
            } else if (st.equals("booked")) {
                v.setBackground(availableDrawable);
                v.setTag("available");
                // Removal goes by value. Once an entry is gone, later passes find nothing, so each
                // seat's entries are removed a single time.
                for (int i = 0; i <= selectedSeatNumbers.size(); i++) {
                    if (selectedSeatNumbers.contains(seat.getSeatNumber() + ":" + seat.getSeatType())) {
                        selectedSeatNumbers.remove(seat.getSeatNumber() + ":" + seat.getSeatType());
                    }
                    if (selectedSeatIds.contains(seat.getSeatNumber())) {
                        selectedSeatIds.remove(seat.getSeatNumber());
                    }
                }

                Log.e("seatno__", String.valueOf(selectedSeatNumbers.size()));
                if (quota.equals("SENIORCITIZEN") && concessionFlag.equals("1")) {
                    totalFare -= sleeperFare;
                } else {
                    totalFare -= fare;
                }
                // Goes down by one per un-pick, in step with the list removals above.
                selectedSeatCount--;
            } else if (st.equals("reserved")) {
                TastyToast.makeText(getApplicationContext(), "Reserved For " + quota, TastyToast.LENGTH_SHORT, TastyToast.DEFAULT);
            }
            // The bottom bar is hidden whenever nothing is picked, for example after the last seat
            // is un-picked.
            if (selectedSeatNumbers.size() == 0) {
                bottomLayout.setVisibility(View.GONE);

            } else {
                bottomLayout.setVisibility(View.VISIBLE);

            }
            // Stays empty when nothing is picked, and then the seat text shows no numbers.
            String seatsTogether1 = "";
            if (selectedSeatNumbers.size() > 0) {
                // Both lists are sorted by seat number, so entry i of each is the same seat.
                Comparator<Object> bySeatNumber = (a, b) -> Integer.parseInt(a.toString().split(":")[0]) - Integer.parseInt(b.toString().split(":")[0]);
                Collections.sort(selectedSeatNumbers, bySeatNumber);
                Collections.sort(selectedSeatIds, bySeatNumber);
                String seatsTogether = "";
                for (int i = 0; i < selectedSeatNumbers.size(); i++) {
                    seatsTogether = seatsTogether + selectedSeatNumbers.get(i);
                    // For ids ["9","12"] this builds "9,12", with no trailing comma. The
                    // number-with-type string goes to globalData, and the ids-only string is saved
                    // under "seatNostemp".
                    seatsTogether1 = seatsTogether1 + selectedSeatIds.get(i);
                    if (i != selectedSeatNumbers.size() - 1) {
                        seatsTogether = seatsTogether + ",";
                        seatsTogether1 = seatsTogether1 + ",";

                    }
                }
                // Shows only the ids, for example "Seat no : 9,12".
                totalSeatsText.setText("Seat no : " + seatsTogether1);
                globalData.setTotalseatnumbers(seatsTogether);
                // Saved only while at least one seat is picked. When the list becomes empty,
                // globalData is cleared but the saved value keeps the last non-empty list.
                Sharedpref.savePreferences(getApplicationContext(), "seatNostemp", seatsTogether1);

            } else {
                totalSeatsText.setText("Seat no : ");
                globalData.setTotalseatnumbers("");
            }
            // Shows the running total through the base formatting helper, the same one the Next
            // button uses for globalData's total.
            nextButton.setText("Fare : " + stringBuffer_totalamount(totalFare));
        }
    }

    /**
     * Returns true only the first time it is called after the flag was never set, and writes false
     * at that point. Later calls return the cached or stored false.
     */
    public boolean isFirstTime() {

        // The preference is read a single time per activity instance. After that the Boolean field
        // answers.
        if (firstTime == null) {
            SharedPreferences mPreferences = getSharedPreferences("first_time2", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTime2", true);
            if (firstTime) {

                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTime2", false);
                // commit writes the flag synchronously, so the stored value is false before this
                // method returns.
                editor.commit();

            }
        }

        return firstTime;
    }


    /**
     * Handles the availability reply: it ends the loading state, copies every fare part into
     * fields and globalData, keeps the parsed result as the single availability entry, and redraws
     * the grid.
     */
    public void prseSA(String response) {

        // The "null" check repeats the one in availSeatseccuess, so this method is also safe to
        // call directly with that text.
        if (!response.equalsIgnoreCase("null")) {
            // The loading state ends before parsing. If parsing then fails, the screen shows the
            // content area without a new grid.
            refreshbtn.setVisibility(View.GONE);
            toolbattextviewdate.setVisibility(View.VISIBLE);
            linearprogress.setVisibility(View.GONE);
            linearclose.setVisibility(View.VISIBLE);
            shimmer_layout_seat.setVisibility(View.GONE);
            shimmer_layout_seat.stopShimmerAnimation();
            imagebus.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            try {
                // Each getInt or getString throws when its key is missing, so everything after
                // that key is skipped, including BuildTable.
                JSONObject jsonObject = new JSONObject(response);
                fare = jsonObject.getInt("fare");
                globalData.setTemp_fare(String.valueOf(fare));
                childFare = jsonObject.getInt("childFare");
                globalData.setTemp_childFare(String.valueOf(childFare));
                // The seater GST fare is stored as sleeperFare. BuildTable charges it for Seater
                // seats on "SLEEPER SEMIDELUX" buses.
                sleeperFare = jsonObject.getInt("adultFaregstSeater");
                globalData.setTemp_sleeperFare(String.valueOf(sleeperFare));
                adultFareGst = jsonObject.getInt("adultFaregst");
                globalData.setTemp_adultFaregst(String.valueOf(adultFareGst));
                childFareGst = jsonObject.getInt("childFaregst");
                globalData.setTemp_childFaregst(String.valueOf(childFareGst));
                interStateAmount = jsonObject.getInt("interStateAmt");
                globalData.setTemp_interStateAmt(String.valueOf(interStateAmount));
                tollAmount = jsonObject.getInt("tollAmt");
                globalData.setTemp_tollAmt(String.valueOf(tollAmount));
                sleeperAmount = jsonObject.getInt("sleeperAmt");
                globalData.setTemp_sleeperAmt(String.valueOf(sleeperAmount));
                otherAmount = jsonObject.getInt("otherAmt");
                globalData.setTemp_otherAmt(String.valueOf(otherAmount));
                octroiAmount = jsonObject.getInt("octroiAmt");
                globalData.setTemp_octroiAmt(String.valueOf(octroiAmount));
                baseFareAdult = jsonObject.getInt("baseFareAdult");
                globalData.setTemp_baseFareAdult(String.valueOf(baseFareAdult));
                baseFareChild = jsonObject.getInt("baseFareChild");
                globalData.setTemp_baseFareChild(String.valueOf(baseFareChild));
                mahilaConcession = jsonObject.getInt("mahilaConcession");
                globalData.setTemp_mahilaConcession(String.valueOf(mahilaConcession));
                seniorConcession = jsonObject.getInt("seniorConcession");
                globalData.setTemp_seniorConcession(String.valueOf(seniorConcession));
                mahilaConcessionWithoutGst = jsonObject.getInt("mahilaConcessionWithoutGST");
                globalData.setTemp_mahilaConcessionWithoutGST(String.valueOf(mahilaConcessionWithoutGst));
                seniorConcessionWithoutGst = jsonObject.getInt("seniorConcessionWithoutGST");
                globalData.setTemp_seniorConcessionWithoutGST(String.valueOf(seniorConcessionWithoutGst));
                reservationAmount = jsonObject.getInt("reservationAmt");
                globalData.setTemp_reservationAmt(String.valueOf(reservationAmount));
                itAmount = jsonObject.getInt("itAmt");
                globalData.setTemp_itAmt(String.valueOf(itAmount));
                hrAmount = jsonObject.getInt("hrAmt");
                globalData.setTemp_hrAmt(String.valueOf(hrAmount));
                accAmount = jsonObject.getInt("accAmt");
                globalData.setTemp_accAmt(String.valueOf(accAmount));
                concessionRate = jsonObject.getInt("concessionRate");
                serviceTax = jsonObject.getString("serviceTax");
                globalData.setTempservicetax(serviceTax);
                globalData.setTemp_concessionRate(String.valueOf(concessionRate));
                Log.e("seat_fare", String.valueOf(fare));
                globalData.setChildfare(String.valueOf(childFare));
                // Kept as the raw JSON array text. BuildTable parses it again for every seat to
                // check availability.
                availableSeats = jsonObject.getString("availableSeats");
                // The constructor already receives the three fares and the seat text. The setters
                // below write the same values again.
                SeatAvailabityRes availabilityRes = new SeatAvailabityRes(fare, sleeperFare, childFare, availableSeats);
                availabilityRes.setFare(fare);
                availabilityRes.setChildFare(childFare);
                availabilityRes.setSleeperFare(sleeperFare);
                Log.e("availableSeats_uppar", availableSeats);
                availabilityRes.setAvailableSeats(availableSeats);
                // BuildTable reads get(0), so only the latest response is kept.
                availabilityList.clear();
                availabilityList.add(availabilityRes);
                // Uses the last seat parsed by JsonResponse as the source of the grid size.
                // JsonResponse must have run first, because the availability request is only sent
                // from there.
                SeatLayoutRes layRes = lastSeatLayout;
                BuildTable(layRes, availabilityList, seatLayoutList, availableSeats);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
