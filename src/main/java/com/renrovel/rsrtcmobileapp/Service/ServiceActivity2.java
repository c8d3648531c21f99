/*
 * Shows the bus services found between two stops for one journey date. It loads them through
 * ServicesRequestNResponse, which reports back to this activity through callbacks such as
 * rtnServiceData. initViews binds the views, shows a shimmer while loading and fires the first
 * request with the date and stop codes held in the Globalclass singleton; the horizontal calendar
 * and the refresh button re-run that request. On success the rows are sorted by boarding time,
 * split into two groups by departure and alighting time, and handed to a list adapter and a
 * three-column grid adapter, only one of which is visible at a time. The filter fragment returns
 * its selections to onResult, which narrows the last response kept in serviceData and rebuilds
 * both adapters, and the adapters get this activity as their Clicklistener, whose getvalues opens
 * the route screen.
 */
package com.renrovel.rsrtcmobileapp.Service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.MyFabFragment;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Clicklistener;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.ServicesRequestNResponse;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.ActivityServiceRoutes;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.bases.TypeShow;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wooplr.spotlight.SpotlightView;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Acts as its own request listener, its own Clicklistener for the adapters and the callback target
 * of the filter fragment, so every result lands in this one instance's fields.
 */
public class ServiceActivity2 extends BaseActivity implements Clicklistener, Iservices, AAH_FabulousFragment.Callbacks, AAH_FabulousFragment.AnimationListener {

    /**
     * Set to this in initViews and passed to each ServicesRequestNResponse so request results come
     * back to this activity.
     */
    public Iservices servicesListener;

    public Globalclass globalData;
    /**
     * Set to this in initViews and handed to every adapter built here, so the adapters can call
     * getvalues on this activity.
     */
    public Clicklistener clickListener;
    public MyFabFragment fabFragment,filterFragment;


    public TextView message,datetosource;
    public LinearLayout linearLayout,linearclose;
    public ImageButton imageButtonCalender,img_cancel;
    public DBHelper myDb;
    public CommonMethods common;
    public ShimmerFrameLayout cotainer;
    public CoordinatorLayout coordinatorLayout;
    /**
     * isListvisiable is true while the horizontal calendar strip is shown; the calendar button
     * sets and clears it, and a touch on either list clears it. isGridvisiable is true while the
     * grid replaces the list.
     */
    public boolean isListvisiable=false,isGridvisiable=false;

    public HorizontalCalendar horizontalCalendar;
    public LinearLayout calendarViewlinear;

    public Button refresh;
    public RelativeLayout r1;
    public ProgressBar progressBar;
    public ImageView imagebus;
    public TextView totalServices;

    private GuideView.Builder builder;
    private GuideView mGuideView;
	private static final String SHOWCASE_ID = "sequence example";




    private static final String INTRO_CAL = "cal";
    private static final String INTRO_FILTER = "filter";

    public FloatingActionButton fab,fab_Calender;
    public ImageView fab_list;

    public RecyclerView recyclerView, recyclerViewgrid;

    /**
     * Last successful response, kept so onResult can refilter from the full set; it stays null
     * until rtnServiceData receives what == 0.
     */
    public ServiceData serviceData;

    public ServiceAdapter2 myadapter;

    public ServiceAdapter3 myadapter1;
    public LinearLayout ll;

    /**
     * Rows currently shown. nightServiceFilter replaces this reference with a new list, so the
     * adapters must be recreated after each call to see the new rows.
     */
    public List<ServiceRes> services = new ArrayList<>();
    private ArrayMap<String, List<String>> applied_filters = new ArrayMap<>();

    /**
     * Text shown in the snackbar and the header when rtnServiceData gets a non-zero code.
     */
    public String err_msg="No service available";

    @SuppressLint("RestrictedApi")
    public TypeShow typeShowList = TypeShow.List;


    /*nightserice*/
    public List<ServiceRes> daytiemservices = new ArrayList<>();
    /**
     * Buckets filled by timeDSpan and timeASpan during nightServiceFilter; both are cleared at the
     * start of each call.
     */
    public List<ServiceRes> nightservice = new ArrayList<>();
    public List<ServiceRes> pendingservice = new ArrayList<>();

    /**
     * Runs every entry through timeDSpan, which appends it to daytiemservices or nightservice in
     * input order, so a list sorted by boarding time stays sorted inside each group. Any exception
     * is printed, and services then keeps its previous reference.
     */
    private void nightServiceFilter(List<ServiceRes> response) {
        try {
            nightservice.clear();
            daytiemservices.clear();

            for(int i=0;i<response.size();i++)
            {
               // For example, a departure of 20:30 goes straight to daytiemservices; a departure
               // of 10:00 with alighting at 23:00 gets there through timeASpan; a departure of
               // 10:00 with alighting at 15:00 lands in nightservice. An unparsable time is caught
               // in those methods, so that service ends up in neither list and is not displayed.
               timeDSpan("17:59:00","05:01:00",response.get(i).getDepartureTime(),response.get(i).getAlightingTime(),i,response);

            }
            // nightservice entries first, then a placeholder separator row, then daytiemservices
            services = new ArrayList<>();
            services.addAll(nightservice);
            if(daytiemservices.size()>0) {
                // The all-"0" row is added only when daytiemservices has rows and marks the
                // boundary between the two groups. It counts toward services.size() but not toward
                // the totals shown, which callers compute before or apart from this step.
                services.add(new ServiceRes("0", "0",
                        "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                        "0", "0", "0"));
            }
            services.addAll(daytiemservices);

            for (int i=0;i<services.size();i++){
                Log.e("AllList",services.size()+" "+nightservice.size()+" "+daytiemservices.size());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a SpotlightView overlay pointing at view, with fixed heading and subheading text, and
     * passes id as the library's usage id.
     */
    private void showIntro(View view,String id)
    {
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(32)
                .headingTvText("Love")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("Like the picture?\nLet others know.")
                .maskColor(Color.parseColor("#dc000000"))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(id)
                .show();
    }

/**
 * These static accessors let the anonymous GuideListener in Tooltip read and replace the
 * activity's builder and current guide when it chains the next step.
 */
public static GuideView.Builder getBuilder(ServiceActivity2 activity) {
        return activity.builder;
        }

public static GuideView getGuideView(ServiceActivity2 activity) {
        return activity.mGuideView;
        }

public static GuideView setGuideView(ServiceActivity2 activity,GuideView guideView) {
        activity.mGuideView = guideView;
        return guideView;
        }


                        /**
                         * The parameter message shadows the message TextView field, so the field
                         * is reached as this.message. Every code first hides the loading views and
                         * buttons and shows the message panel.
                         */
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void Failed(int what, String message) {

                        fab_list.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        imagebus.setVisibility(View.GONE);
                        this.message.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        linearclose.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);
                        cotainer.setVisibility(View.GONE);
                        cotainer.stopShimmerAnimation();
                        r1.setBackgroundColor(getResources().getColor(R.color.white));
                        this.message.setTextColor(getResources().getColor(R.color.blue_addon));

                        // what == 0 labels the header as an unresponsive server. what == 1 also
                        // toasts and puts the given text in the header. Both show the refresh
                        // button; any other code sets no text and shows no refresh button.
                        if (what == 0) {

                        this.message.setText(message);
                        datetosource.setText("Server is not responding");
                        SnackBar(coordinatorLayout, message);
                        refresh.setVisibility(View.VISIBLE);

                        } else if (what == 1) {
                            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                        this.message.setText(message);
                        datetosource.setText(message);
                        SnackBar(coordinatorLayout, message);
                        refresh.setVisibility(View.VISIBLE);
                        }
                        }

/**
 * Two-step guide on the shared builder. It starts on the filter button; when that step is
 * dismissed, the same builder is retargeted to the calendar button and rebuilt.
 */
public void Tooltip(){

        builder = new GuideView.Builder(this)
        .setTargetView(fab)
        .setTitle("Filter routes \n Using  bustype,serviceid,durationday")
        .setContentText("")
        .setGravity(Gravity.center)

        .setDismissType(DismissType.anywhere)
        .setGuideListener(new GuideListener() {
@Override
public void onDismiss(View view) {
        // Dismissing the calendar step ends the chain. A dismiss from any other view rebuilds the
        // builder with its current target and shows it again.
        switch (view.getId()) {
        case R.id.fab:
        getBuilder(ServiceActivity2.this)
        .setTargetView(fab_Calender)
        .setTitle("Change Journey day");
        break;
        case R.id.fab_calender:
        // last step of the guide
        return;
default:
        break;
        }
        // Builds a fresh GuideView from the builder and stores it as the current guide before
        // showing it.
        setGuideView(ServiceActivity2.this,getBuilder(ServiceActivity2.this).build());
        getGuideView(ServiceActivity2.this).show();
        }
                });
                mGuideView = builder.build();
                mGuideView.show();
                }


/**
 * The range runs from now to one month ahead, with today selected and three dates on screen;
 * adding 0 months leaves cal at the current date. This must run before initViews attaches the
 * calendar listener, since horizontalCalendar is null until build().
 */
public void fncalender(){
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, 0);
    Calendar cal1 = Calendar.getInstance();
    cal1.add(Calendar.MONTH, 1);
    Log.e("DateCal",cal+" "+cal1);

    horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
            .range(cal, cal1)
            .datesNumberOnScreen(3)
            .configure()
            .formatTopText("MMM")
            .formatMiddleText("dd")
            .formatBottomText("EEE")
            .showTopText(true)
            .showBottomText(true)
            .textColor(Color.LTGRAY, Color.BLACK)
            .colorTextMiddle(Color.LTGRAY, getResources().getColor(R.color.blue_addon1))
            .colorTextBottom(Color.LTGRAY,getResources().getColor(R.color.light_blue_cross_sell_bg))
            .end()
            .defaultSelectedDate(cal)
            .build();
 }

public ArrayMap<String, List<String>> getApplied_filters() {
                return applied_filters;
                }

public ServiceData getmData() {
                return serviceData;
                }

/**
 * Resets boarding and dropping positions to -1, stores the chosen service id and bus type on the
 * Globalclass singleton and saves result_att as the routeName preference, then opens
 * ActivityServiceRoutes.
 */
@Override
public void getvalues(int val, String service_id, String bus_type, String cityname, String result_att) {
                globalData.setBoardingpos(-1);
                globalData.setDroppingpos(-1);
                globalData.setServiceid(service_id);
                globalData.setBustype(bus_type);
                Sharedpref.savePreferences(getApplicationContext(),"routeName",result_att);
                Intent intent=new Intent(ServiceActivity2.this, ActivityServiceRoutes.class);
                startActivity(intent);
                }

/**
 * Reads the firstTime1 flag (default true) on the first call in an activity instance and writes
 * false back when it was true, so only the first read ever sees true. The answer is cached in
 * firstTime, so later calls in that same instance keep returning it, and each successful load
 * there shows the guide again.
 */
public boolean isFirstTime() {
                if (null == firstTime) {
                SharedPreferences sp = getSharedPreferences("first_time1", MODE_PRIVATE);
                firstTime = sp.getBoolean("firstTime1", true);
                if(firstTime) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("firstTime1", false);
                // commit writes synchronously, so the flag is stored before the method returns.
                editor.commit();
                }
                }
                return firstTime;
                }

@Override
public void onBackPressed() {
        super.onBackPressed();
        }

/**
 * An open filter sheet is dismissed and shown again with the same tag, so it is laid out again for
 * the new configuration.
 */
@Override
public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (filterFragment != null && filterFragment.isAdded()) {  //filterFragment showing.
        filterFragment.dismiss();
        filterFragment.show(getSupportFragmentManager(), filterFragment.getTag());
        }
        if (fabFragment.isAdded()) {
        fabFragment.dismiss();
        fabFragment.show(getSupportFragmentManager(), fabFragment.getTag());
        }
        }

/**
 * A result whose text is swiped_down is ignored. Any other result is cast to the map from filter
 * name to chosen values.
 */
@Override
public void onResult(Object result) {
        Log.d("k9res", "onResult: " + result.toString());
        if (!result.toString().equalsIgnoreCase("swiped_down")) {

            // handle result here
            //hashMap contains all filters and its items to be filterd
            ArrayMap<String, List<String>> hashMap = (ArrayMap<String, List<String>>) result;
            // An empty map restores every service of the last response, and the total counts those
            // services rather than the displayed rows with the separator.
            if (hashMap.size() == 0) {
                List<ServiceRes> backup2 = serviceData.getAllservices();
                // Clearing empties the list still held by the current adapters; the new adapters
                // then take the list that nightServiceFilter builds.
                services.clear();
                nightServiceFilter(backup2);
                totalServices.setText("TOTAL SERVICES :" + serviceData.getAllservices().size());
                myadapter1 = new ServiceAdapter3(services, this, clickListener,common,globalData);
                myadapter = new ServiceAdapter2(TypeShow.List,services, this, clickListener,common,globalData);
                recyclerViewgrid.setAdapter(myadapter1);
                recyclerView.setAdapter(myadapter);

            } else {

                List<ServiceRes> backup;
                backup = serviceData.getAllservices();
                // Each known key narrows backup further, so filters combine. For example, with
                // SERVICEID and BUSTYPE, the bus type filter runs on the output of the service id
                // filter. Keys other than the three listed leave backup unchanged.
                for (Map.Entry<String, List<String>> entry : hashMap.entrySet()) {
                    Log.d("k9res", "entry.key: " + entry.getKey());

                    switch (entry.getKey()) {
                        case "SERVICEID":
                            backup = serviceData.getServFiltered(entry.getValue(), backup);
                            break;

                        case "BUSTYPE":
                            backup = serviceData.getBusTypeFiltered(entry.getValue(), backup);
                            break;

                        case "DURATIONDAY":
                            backup = serviceData.getDurationFiltered(entry.getValue(), backup);
                            break;
                    }
                }

                //backup contains final list now
                Log.d("k9res", "new size: " + backup.size());
                // The total and the toast use the filtered count, taken before nightServiceFilter
                // adds the separator row.
                totalServices.setText("TOTAL SERVICES :" + backup.size());

                TastyToast.makeText(this, String.valueOf(backup.size()+" Services Found"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                services.clear();
                nightServiceFilter(backup);

                myadapter1 = new ServiceAdapter3(services, this, clickListener,common,globalData);
                myadapter = new ServiceAdapter2(TypeShow.List,services, this, clickListener,common,globalData);

                recyclerViewgrid.setAdapter(myadapter1);
                recyclerView.setAdapter(myadapter);

            }


        }
}

/**
 * what == 0 is success: the response is kept in serviceData, copied into services, sorted by
 * ServiceRes.byBoardingTime, split by nightServiceFilter and bound to fresh list and grid
 * adapters, with the list shown. Any other code shows err_msg and hides the filter and view-switch
 * buttons. The calendar button stays visible from the common setup, so another date can be chosen.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
@SuppressLint("RestrictedApi")
@Override
public void rtnServiceData(int what, ServiceData response) {


    fab_list.setVisibility(View.VISIBLE);

        cotainer.setVisibility(View.GONE);
        cotainer.stopShimmerAnimation();
        fab.setVisibility(View.VISIBLE);
        fab_Calender.setVisibility(View.VISIBLE);
        fab_list.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imagebus.setVisibility(View.GONE);
        // Empties the rows from the previous load; the sort below applies to services after the
        // response's rows are copied into it.
        services.clear();
        if (what == 0) {
            if (isFirstTime()) {
                Tooltip();
            }
            serviceData = response;
            services.addAll(response.getAllservices());
            Collections.sort(services, ServiceRes.byBoardingTime);
            totalServices.setVisibility(View.VISIBLE);
            totalServices.setText("TOTAL SERVICES :" + services.size());

            TastyToast.makeText(this, String.valueOf(services.size()+ " Service Found"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
            // nightServiceFilter points services at a new list, which is why the adapters below
            // are built after this call.
            nightServiceFilter(services);

            myadapter1 = new ServiceAdapter3(services, this, clickListener,common,globalData);
            myadapter = new ServiceAdapter2(TypeShow.List,services, this, clickListener,common,globalData);
            // Layout managers are replaced on every successful load along with the adapters; the
            // grid uses three vertical columns.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
            recyclerViewgrid.setLayoutManager(gridLayoutManager);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewgrid.setAdapter(myadapter1);
            recyclerView.setAdapter(myadapter);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            message.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            linearclose.setVisibility(View.VISIBLE);
            datetosource.setText("Journey date: " + globalData.getDate());
            fab.setVisibility(View.VISIBLE);
            recyclerViewgrid.setVisibility(View.GONE);

        } else {
            fab_list.setVisibility(View.GONE);
            SnackBar(coordinatorLayout, err_msg);
            message.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            linearclose.setVisibility(View.VISIBLE);
            datetosource.setText(err_msg);
            fab.setVisibility(View.GONE);

        }
}

/**
 * Like Failed, switches to the error screen and shows the refresh button. It labels the snackbar,
 * message and header with "Error code" plus the given code and resets the total to 0.
 */
@SuppressLint("RestrictedApi")
@Override
public void rtnServiceErrorcode(String error_code) {

        fab_list.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imagebus.setVisibility(View.GONE);
        SnackBar(coordinatorLayout, "Error code " +error_code);
        message.setText("Error code "+error_code);
        this.message.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        linearclose.setVisibility(View.VISIBLE);
        datetosource.setText("Error code "+error_code);
        fab.setVisibility(View.GONE);
        cotainer.setVisibility(View.GONE);
        cotainer.stopShimmerAnimation();
        refresh.setVisibility(View.VISIBLE);
        totalServices.setText("TOTAL SERVICES :" + "0");
}



// sorts the service by its alighting time into daytiemservices or nightservice
public void timeASpan(String timeI, String timeF, String timeC,int postion,List<ServiceRes> services1){
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    try {
        Date initialTime = sdf.parse(timeI);
        Date checkTime = sdf.parse(timeC);
        Date finalTime = sdf.parse(timeF);

        if (checkTime.after(initialTime) || checkTime.before(finalTime)){
            daytiemservices.add(services1.get(postion));
        }else {
            nightservice.add(services1.get(postion));
        }
    } catch (ParseException e) {
        e.printStackTrace();
    }
}
    // sorts the service by its departure time; services departing between timeF and timeI are checked again by alighting time
    public void timeDSpan(String timeI, String timeF, String timeACD,String timeAC,int postion,List<ServiceRes> services1){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        try {
            Date initialTime = sdf.parse(timeI);
            Date checkTime = sdf.parse(timeACD);
            Date finalTime = sdf.parse(timeF);

            if (checkTime.after(initialTime) || checkTime.before(finalTime)){
                daytiemservices.add(services1.get(postion));
            }else {
                timeASpan("21:59:00","05:01:00",timeAC,postion,services1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
                /**
                 * Layout resource for this screen; initViews finds its views by id.
                 */
                @Override
                public int getLayoutId() {
                return R.layout.activity_service2;
                }
public TextView horizontal_from_to;

                /**
                 * Order matters here: the views and globalData are bound before the first request,
                 * and fncalender runs before its listener is attached. The filter, calendar and
                 * view-switch buttons start hidden, and rtnServiceData shows them.
                 */
                @Override
                public void initViews(Bundle savedInstanceState) {

                myDb = new DBHelper(this);
                common=new CommonMethods(this);

                services.clear();
                servicesListener=this;
                clickListener=this;
                progressBar = (ProgressBar)findViewById(R.id.progressbar);
                cotainer = (ShimmerFrameLayout)findViewById(R.id.shimmer_layout);
                imagebus = (ImageView)findViewById(R.id.imagebus);
                coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorLayout);
                totalServices=(TextView)findViewById(R.id.totalservices);

                calendarViewlinear = (LinearLayout) findViewById(R.id.calendarViewlinear);


                refresh = (Button) findViewById(R.id.refreshbtn);
                r1 = (RelativeLayout) findViewById(R.id.r1);
                fab= (FloatingActionButton) findViewById(R.id.fab);
                fab_Calender = (FloatingActionButton) findViewById(R.id.fab_calender);
                fab_list = (ImageView) findViewById(R.id.fab_listgrid);
                message=(TextView)findViewById(R.id.tv_hide);
                horizontal_from_to = (TextView)findViewById(R.id.toolbartextviewfrom_to);
                datetosource=(TextView)findViewById(R.id.toolbattextviewdate);
                linearLayout=(LinearLayout)findViewById(R.id.linearprogress);
                linearclose=(LinearLayout)findViewById(R.id.linearclose);
                imageButtonCalender=(ImageButton)findViewById(R.id.imgcalender);
                img_cancel=(ImageButton)findViewById(R.id.close_service);
                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                recyclerViewgrid = (RecyclerView) findViewById(R.id.recyclerViewgrid);
                ll = (LinearLayout) findViewById(R.id.ll);


                globalData = Globalclass.getInstance();

                horizontal_from_to.setText(globalData.getFromstopname() + " \u2192 " + globalData.getTostopname());
                cotainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imagebus.setVisibility(View.VISIBLE);
                cotainer.startShimmerAnimation();
                refresh.setVisibility(View.GONE);


                // The first request uses the date and stop codes already stored in Globalclass;
                // results arrive through servicesListener.
                new ServicesRequestNResponse(ServiceActivity2.this,servicesListener,globalData).services(globalData.getDate(),globalData.getFromstopcode(),globalData.getTostopcode());

                // Puts the screen back into its loading state and repeats the request with the
                // date currently in globalData, which onDateSelected keeps up to date.
                refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        refresh.setVisibility(View.GONE);
                        datetosource.setText("Please be patience loading services");
                        linearLayout.setVisibility(View.VISIBLE);
                        linearclose.setVisibility(View.GONE);
                        cotainer.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imagebus.setVisibility(View.VISIBLE);
                        cotainer.startShimmerAnimation();
                        message.setVisibility(View.GONE);
                        ServicesRequestNResponse sr = new ServicesRequestNResponse(ServiceActivity2.this,servicesListener,globalData);
                        sr.services(globalData.getDate(),globalData.getFromstopcode(),globalData.getTostopcode());
                }
                });

       fab.setVisibility(View.GONE);
        fab_Calender.setVisibility(View.GONE);
        fab_list.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        datetosource.setText("Please be patience loading services");



        fncalender();



                /*filter region*/
                fabFragment = MyFabFragment.newInstance();
                // The filter button opens this sheet, and its selections come back through
                // onResult.
                fabFragment.setParentFab(fab);

                fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                fabFragment.show(getSupportFragmentManager(), fabFragment.getTag());
                }
                });

                img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                onBackPressed();
                }
                });

                // Toggles the calendar strip with a slide animation. It switches the button icon
                // and isListvisiable together, so the touch listeners below know whether the strip
                // is open.
                fab_Calender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                if(!isListvisiable){
                calendarViewlinear.setVisibility(View.VISIBLE);

                fab_Calender.setImageDrawable(getResources().getDrawable(R.drawable.ic_calender));

                Animation slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.left_to_right);
                calendarViewlinear.startAnimation(slideInAnimation);
                isListvisiable=true;
                }else {
        Animation slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
        R.anim.right_to_left);
        calendarViewlinear.startAnimation(slideInAnimation);
        fab_Calender.setImageDrawable(getResources().getDrawable(R.drawable.calender));
        calendarViewlinear.setVisibility(View.GONE);
        isListvisiable=false;
        }
        }
                });


                // fab_list becomes visible only after a successful rtnServiceData has created
                // myadapter and myadapter1, so the notify calls here have adapters to act on.
                fab_list.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                if(!isGridvisiable){

                fab_list.setImageDrawable(getResources().getDrawable(R.drawable.list));
                isGridvisiable=true;
                recyclerViewgrid.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                myadapter1.notifyDataSetChanged();
                }else{
                fab_list.setImageDrawable(getResources().getDrawable(R.drawable.grid));
                isGridvisiable=false;
                recyclerViewgrid.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                myadapter.notifyDataSetChanged();
                }
                }
                });



                // Picking a date first returns to list mode, matching rtnServiceData, which shows
                // the list and hides the grid. The date is then formatted as dd/MM/yyyy, stored in
                // globalData and requested, with the loading screen shown.
                horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onDateSelected(Calendar date, int position) {

        if(isGridvisiable){
        isGridvisiable=false;
        fab_list.setImageDrawable(getResources().getDrawable(R.drawable.grid));
        isGridvisiable=false;
        recyclerViewgrid.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        myadapter.notifyDataSetChanged();
        }
        String selectedDateStr = android.text.format.DateFormat.format("dd/MM/yyyy",date).toString();
        recyclerView.setAdapter(null);
        totalServices.setVisibility(View.GONE);
        cotainer.setVisibility(View.VISIBLE);
        cotainer.startShimmerAnimation();
        message.setVisibility(View.GONE);
        globalData.setDate(selectedDateStr);
        linearLayout.setVisibility(View.VISIBLE);
        linearclose.setVisibility(View.GONE);
        datetosource.setText("Please be patience loading services.");
        fab.setVisibility(View.GONE);
        fab_Calender.setVisibility(View.GONE);
        // Empties the list the current adapters hold while the new date loads.
        services.clear();
        new ServicesRequestNResponse(ServiceActivity2.this,servicesListener,globalData).services(selectedDateStr,globalData.getFromstopcode(),globalData.getTostopcode());
        globalData.setDate(selectedDateStr);
                }

                });

                // Any touch on the list closes an open calendar strip. Returning false lets the
                // list still handle the touch for scrolling and clicks.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isListvisiable)
                {
                fab_Calender.setImageDrawable(getResources().getDrawable(R.drawable.calender));
                calendarViewlinear.setVisibility(View.GONE);
                isListvisiable=false;
                }
                return false;
                }
                });

                // Same as the list: a touch closes the calendar strip and is passed on to the
                // grid.
                recyclerViewgrid.setOnTouchListener(new View.OnTouchListener() {
@Override
public boolean onTouch(View view, MotionEvent motionEvent) {
        if(isListvisiable)
        {
        fab_Calender.setImageDrawable(getResources().getDrawable(R.drawable.calender));
        calendarViewlinear.setVisibility(View.GONE);
        isListvisiable=false;
        }
        return false;
        }
        });

        }

/**
 * Required by AAH_FabulousFragment.AnimationListener; nothing happens when the filter sheet starts
 * or finishes opening.
 */
@Override
public void onOpenAnimationStart() {

        }

@Override
public void onOpenAnimationEnd() {

        }

/**
 * Likewise empty for the start and end of the sheet's close animation.
 */
@Override
public void onCloseAnimationStart() {

        }

@Override
public void onCloseAnimationEnd() {

        }




                }
