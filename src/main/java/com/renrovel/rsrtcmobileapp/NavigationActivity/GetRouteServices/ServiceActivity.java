/*
 * Lists the bus services between the from and to stop codes held in the shared Globalclass, for
 * the journey date stored there. initViews wires the views and asks the Presenter for data. A
 * shimmer placeholder and a progress bar stay up until onGetDataSuccess or onGetDataFailure ends
 * loading through showClose. Picking a date in the horizontal calendar saves it in Globalclass and
 * runs the same fetch again. Tapping a service stores its id and bus type in Globalclass and opens
 * SeatActivity, so Globalclass is the state passed between these screens.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.IServiceResPojo;
import com.renrovel.rsrtcmobileapp.MyFabFragment;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core.Adapter.ServiceAdapter;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core.GetDataContract;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core.Presenter;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.Service.ServiceData;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceActivity extends BaseActivity implements GetDataContract.View,
        Clicklistener, AAH_FabulousFragment.Callbacks, IServiceResPojo {


    /**
     * Created in initViews with this activity as its view; it replies through onGetDataSuccess or
     * onGetDataFailure.
     */
    private Presenter mPresenter;

    public Animation zoomInAnimation;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.toolbartextviewfrom_to)
    TextView toolbartextviewfrom_to;
    @BindView(R.id.toolbattextviewdate)
    TextView toolbattextviewdate;
    @BindView(R.id.datetext)
    TextView datetext;
    @BindView(R.id.toolbar_service)
    Toolbar toolbar_service;
    @BindView(R.id.toolbarcalender)
    ImageView toolbarcalender;
    @BindView(R.id.progressbar_service)
    ProgressBar progressbar_service;
    @BindView(R.id.coordinatorLayout_service)
    CoordinatorLayout coordinatorLayout_service;
    @BindView(R.id.calendarViewlinear)
    LinearLayout linearLayoutcalender;
    @BindView(R.id.close_service)
    ImageButton close_service;
    @BindView(R.id.linearclose)
    LinearLayout linearclose;
    @BindView(R.id.tv_hide)
    TextView textViewhide;
    @BindView(R.id.linearprogress)
    LinearLayout linearprogress;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    public MyFabFragment fabFragment;

    public HorizontalCalendar calendar;
    public IServiceResPojo serviceResListener;
    public ServiceAdapter adapter;
    public DBHelper dbHelper;
    public CommonMethods commonMethods;
    public Globalclass globalClass;
    public Clicklistener clickListener;
    public LinearLayoutManager layoutManager;
    public  boolean calendarVisible = false;
    /**
     * The raw bus type list from the most recent successful reply; it is null until then, and
     * PopupBusType does nothing while it is null.
     */
    public ArrayList busTypes;
    /**
     * Holds the ServiceRes records being shown and is handed to each new ServiceAdapter;
     * onGetDataSuccess refills it and onResult can clear it.
     */
    public ArrayList selectedBusTypes = new ArrayList();
    public ServiceData serviceData;
    private static int firstvisible;
    public boolean acFilterOn = false, nonAcFilterOn = false, seaterFilterOn = false, sleeperFilterOn = false;
    public String selectedBusType = "AC";

    @Override
    public int getLayoutResId() {

        return R.layout.activity_service;
    }


    @Override
    public void initViews(Bundle bundle) {

        // Both listeners point at this activity, so rows call back into getvalues and the
        // presenter calls back into OnServicePojoReturn.
        clickListener = this;
        serviceResListener = this;
        globalClass = Globalclass.getInstance();
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        dbHelper = new DBHelper(this);
        mPresenter = new Presenter(this, serviceResListener, getApplicationContext());
        commonMethods = new CommonMethods(this);

        Log.e("ss", globalClass.getTostopcode());
        // The header is built from station names looked up by code and joined with a right arrow:
        // names "A" and "B" show as "A → B".
        toolbartextviewfrom_to.setText(dbHelper.getnamebycode(globalClass.getFromstopcode()) + " \u2192 " + dbHelper.getnamebycode(globalClass.getTostopcode()));
        // Removing the adapter keeps rows from an earlier result off screen while the new fetch is
        // loading.
        recyclerView.setAdapter(null);
        progressbar_service.setVisibility(View.VISIBLE);
        linearclose.setVisibility(View.GONE);
        linearprogress.setVisibility(View.VISIBLE);
        // Uses the date and both stop codes already stored in Globalclass; the result comes back
        // through one of the two data callbacks below.
        mPresenter.getDataFromURL(getApplicationContext(), globalClass.getDate(), globalClass.getFromstopcode(), globalClass.getTostopcode());
        /**
         * Set recyclerview layoutManager
         */
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        /**
         * Show the shimmer placeholder while loading
         */

        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // The shimmer keeps running until a data callback stops it; onPause and onDestroy also
        // stop it.
        shimmerFrameLayout.startShimmerAnimation();
        // This must run before setCalendarListener below, because it is what creates the calendar
        // field.
        calendermethod();
        /**
         * Setup the FloatingActionButton
         */
        FloatingActionButton fab = this.fab;
        /**
         * Create the filter fragment and attach it to the FloatingActionButton
         */
        fabFragment = MyFabFragment.newInstance();
        // Linking the filter sheet to the button makes the sheet report back through onResult,
        // from AAH_FabulousFragment.Callbacks.
        fabFragment.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabFragment.show(getSupportFragmentManager(), fabFragment.getTag());
            }
        });

        // Returning true for every item keeps the tapped item selected; only the AC item does more
        // than show a toast.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.menu_ac:
                        showMessageToast("ac clicked");
                        // This has no effect until a successful reply has filled busTypes.
                        PopupBusType();
                        break;
                    case R.id.menu_nonac:
                        showMessageToast("non ac clicked");
                        break;
                    case R.id.menu_seater:
                        showMessageToast("seater clicked");
                        break;
                    case R.id.menu_sleeper:
                        showMessageToast("sleeper clicked");
                        break;
                    case R.id.menu_all:
                        showMessageToast("all clicked");
                        break;
                }
                return true;
            }
        });


        calendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                // The date is formatted with a zero-padded day and month and a four-digit year, so
                // day 5 of month 3 becomes "05/03/" followed by the year.
                String dateTime = android.text.format.DateFormat.format("dd/MM/yyyy", date).toString();

                Toast.makeText(ServiceActivity.this, dateTime, Toast.LENGTH_SHORT).show();
                recyclerView.setAdapter(null);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                textViewhide.setVisibility(View.GONE);
                // The date is stored before the fetch so the "Journey Date:" header and later
                // screens read the new value from Globalclass.
                globalClass.setDate(dateTime);
                progressbar_service.setVisibility(View.VISIBLE);
                linearprogress.setVisibility(View.VISIBLE);
                linearclose.setVisibility(View.GONE);
                // This placeholder stays until onGetDataSuccess replaces it with the date or with
                // "No data available".
                toolbattextviewdate.setText("Loading.....!");
                mPresenter.getDataFromURL(getApplicationContext(), dateTime, globalClass.getFromstopcode(), globalClass.getTostopcode());


            }
        });


        toolbarcalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // calendarVisible tracks the panel: one tap shows it and swaps the icon, the next
                // tap hides it and restores the icon.
                if (!calendarVisible) {
                    linearLayoutcalender.setVisibility(View.VISIBLE);
                    toolbarcalender.setBackground(getResources().getDrawable(R.drawable.ic_calender));
                    calendarVisible = true;

                } else {

                    toolbarcalender.setBackground(getResources().getDrawable(R.drawable.calender));
                    linearLayoutcalender.setVisibility(View.GONE);
                    calendarVisible = false;
                }
            }
        });


    }


    /*
     * Callback if presenter call to fetch data from url fails
     */
    @Override
    public void onGetDataFailure(String data) {
        // The failure path stops the placeholder, ends loading through showClose, then shows the
        // presenter's message in a toast.
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        showClose();
        CommonMethods.Displaytoast(data, this, "center");
    }

    /** Either reply ends the loading: the progress views go and the close button, wired to back, shows. */
    private void showClose() {
        progressbar_service.setVisibility(View.GONE);
        linearprogress.setVisibility(View.GONE);
        linearclose.setVisibility(View.VISIBLE);
        close_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /*
     * Callback if presenter call is successful
     */
    @Override
    public void onGetDataSuccess(String msg, List<ServiceRes> getRecords, ArrayList<String> busTypeList) {
        // This is replaced on every successful reply, including with null if the presenter passes
        // null.
        busTypes = busTypeList;
        // Called before the branch, so both a non-empty and an empty reply hide the progress views
        // and show the close button.
        showClose();

        selectedBusTypes.clear();
        // A null record list is treated like an empty one and leads to the "No data available"
        // branch.
        if (getRecords != null) selectedBusTypes.addAll(getRecords);
        if (selectedBusTypes.size() > 0) {
            // A new adapter is built for each reply and given clickListener, so tapping a row
            // reaches getvalues.
            adapter = new ServiceAdapter(getApplicationContext(), selectedBusTypes, clickListener,
                    commonMethods, globalClass);
            recyclerView.setAdapter(adapter);
            // Shows the date saved in Globalclass, which the calendar listener updates before each
            // fetch.
            toolbattextviewdate.setText("Journey Date: " + globalClass.getDate());
            toolbattextviewdate.setVisibility(View.VISIBLE);
            // INVISIBLE hides the empty-result text but keeps its space in the layout; the empty
            // branch makes it VISIBLE instead.
            textViewhide.setVisibility(View.INVISIBLE);
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            toolbattextviewdate.setVisibility(View.VISIBLE);
        } else {
            textViewhide.setVisibility(View.VISIBLE);
            shimmerFrameLayout.stopShimmerAnimation();
            toolbattextviewdate.setText("No data available");
            toolbattextviewdate.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);
            toolbattextviewdate.setVisibility(View.VISIBLE);
        }


    }


    public void calendermethod() {
        Calendar startDate = Calendar.getInstance();
        // Adding zero months leaves startDate at the current moment; it is both the first
        // selectable day and the default selection.
        startDate.add(Calendar.MONTH, 0);

        Calendar endDate = Calendar.getInstance();
        // Calendar clamps the day of the month, so day 31 plus one month lands on the last day of
        // a shorter month.
        endDate.add(Calendar.MONTH, 1);

        // The calendar attaches to the R.id.calendarView view in this layout, shows three dates at
        // a time, and allows only dates from startDate to endDate.
        calendar = new HorizontalCalendar.Builder(ServiceActivity.this, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(3)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .showTopText(true)
                .showBottomText(true)
                .textColor(Color.LTGRAY, Color.BLACK)
                .colorTextMiddle(Color.LTGRAY, getResources().getColor(R.color.blue_addon1))
                .colorTextBottom(Color.LTGRAY, getResources().getColor(R.color.light_blue_cross_sell_bg))
                .end()

                .defaultSelectedDate(startDate).build();
    }

    /**
     * Filter key mapped to its chosen values; other code can read it through getApplied_filters.
     */
    private ArrayMap<String, List<String>> applied_filters = new ArrayMap<>();


    @Override
    public void onResult(Object result) {
        Log.d("k9res", "onResult: " + result.toString());
        // The string "swiped_down", in any letter case, means the sheet closed without applying
        // anything, so nothing changes.
        if (result.toString().equalsIgnoreCase("swiped_down")) {
        } else {

            // Any other result is cast to this map type, so the callback must deliver either that
            // string or an ArrayMap.
            ArrayMap<String, List<String>> applieFilters = ((ArrayMap<String, List<String>>) result);
            if (applieFilters.size() != 0) {
                for (Map.Entry<String, List<String>> entry : applieFilters.entrySet()) {
                    Log.d("k9res", "entry.key: " + entry.getKey());
                    switch (entry.getKey()) {
                        case "BUSTYPE":

                            break;
                    }
                }
                // A non-empty filter map empties the shown records and refreshes the adapter; an
                // empty map only refreshes it.
                selectedBusTypes.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
            } else {

                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns the ServiceData last delivered to OnServicePojoReturn, or null before any delivery.
     */
    public ServiceData getmData() {
        return serviceData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the animation here and in onPause keeps it from running after the screen has
        // gone.
        shimmerFrameLayout.stopShimmerAnimation();

    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmerAnimation();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void getvalues(int position, String getServiceid, String getbustype, String date, String stopcode) {
        // Both positions are reset to -1 for each newly picked service, so values stored for an
        // earlier service do not carry into SeatActivity.
        globalClass.setBoardingpos(-1);
        globalClass.setDroppingpos(-1);
        Log.e("date", date);
        // The intent carries no extras; the service id and bus type reach the next screen only
        // through Globalclass.
        globalClass.setServiceid(getServiceid);
        globalClass.setBustype(getbustype);
        Intent start = new Intent(this, SeatActivity.class);
        startActivity(start);


    }

    public ArrayMap<String, List<String>> getApplied_filters() {
        return applied_filters;
    }


    public void PopupBusType() {
        // Returns without showing a menu until a successful reply has set busTypes.
        if (busTypes == null) return;
        PopupMenu popup = new PopupMenu(getApplicationContext(), bottomNavigation);
        popup.getDragToOpenListener();

        // One menu item per distinct bus type
        Set<String> hashSet = new HashSet<>(busTypes);
        // The HashSet removes duplicates but does not keep order, so [AC, AC, Sleeper] gives two
        // items in an unspecified order.
        for (String x : new ArrayList<>(hashSet)) {
            popup.getMenu().add(x);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // A pick only shows a toast with the item's title.
                Toast.makeText(getApplicationContext(), "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        popup.show();
    }

    @Override
    public void OnServicePojoReturn(ServiceData msg_) {
        // Kept so that getmData can return it later.
        serviceData = msg_;
    }
}
