/*
 * Drives the home screen's trip search: two stop fields, a trip date, optional tourist-place
 * spinners, and a row of recent searches. Typing three or more characters into a stop field sends
 * the text to the stops API through Search_. A tapped result comes back through onItemclick, which
 * fills the field and stores its code, while the skip flags keep that programmatic setText from
 * searching again. The search button checks source, destination and date, copies them into the
 * Globalclass singleton and Sharedpref, opens ServiceActivity2 and records the pair in
 * NoteRepository, whose LiveData redraws the recent row. Picker results return through
 * onActivityResult under request codes 0, 1 and 2, and a Timer pages a banner ViewPager every five
 * seconds until onDestroyView cancels it.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Calender.CalendarActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.HorizontalRecyclerViewAdapter;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops.ListRoutesStopActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.IrecentsearchClick;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops.AdapterListRoutes;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops.iRoutelistclickListener;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops.mStops;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.repository.NoteRepository;
import com.renrovel.rsrtcmobileapp.NavigationActivity.UltraPagerAdapter;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SlideBanner.ViewPagerAdapter;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IrecentsearchClick so recent-search rows call Recentclick, and
 * iRoutelistclickListener so rows of the stop-search lists call onItemclick; setupViews passes
 * this fragment as both listeners.
 */
public class FragmentHome extends BaseFragment implements IrecentsearchClick, iRoutelistclickListener {

    /**
     * Static, so the pager, page counter and page count are shared by every instance of this
     * fragment; the Runnable built in init reads them through the static accessors below.
     */
    private static ViewPager mPager;
    /**
     * Next banner position the auto-advance Runnable will show; nextPage reads it and then
     * increments it, and it wraps to 0 once it equals NUM_PAGES.
     */
    private static int currentPage = 0;
    /**
     * Set from urls.length in init, so it is 14 with the drawables listed below, and zero until
     * init runs.
     */
    private static int NUM_PAGES = 0;

    // Set when a city field's text is changed by code, so the next text change skips the stop search
    public int skipFromTextSearch = 0;
    /**
     * Each flag holds 1 for exactly one onTextChanged call on its field, which resets it to 0
     * instead of searching, so it must be set before the setText it guards.
     */
    public int skipToTextSearch = 0;
    /**
     * Name of the stop last chosen for each side, from a list row, a picker result or a recent
     * search; it is copied into Globalclass and Sharedpref when a search runs.
     */
    public String fromStopName = "";
    public String toStopName = "";
    /**
     * Trip date string passed to showDate and saved with each search. setupViews sets it to today
     * when it is empty, and the calendar's FULL_DATE extra, the today button or a recent search
     * replace it.
     */
    public String fullDate;
    /**
     * Stop names read by the search button and by swap. They come from the text fields in text
     * mode, or from the tourist spinner's selection when that side's checkbox is checked, and they
     * are cleared whenever a checkbox changes.
     */
    public String sourceText = "";
    public String destinationText = "";
    /**
     * Receives every stop array returned by Search_, through insertFast, before the list rows are
     * built.
     */
    public DBHelper dbHelper4;
    /**
     * Tracks whether the recent-searches panel is open, so the arrow button and the panel header
     * flip the same state and the same arrow icon.
     */
    public boolean bottomExpanded = false;
    /**
     * Drive the field colours in GenericTextWatcher and are set to false when the search button
     * rejects a field; once sourceValid is true, the source colour is no longer re-evaluated.
     */
    public boolean sourceValid = false;
    public boolean destinationValid = false;
    public boolean dateValid = false;
    public View preView;
    /**
     * Stop codes sent with a search. A tapped result, a picker result, a tourist spinner or a
     * recent search sets them, setupViews restores them from Sharedpref, and swap exchanges them
     * together with the names.
     */
    public String fromStopCode;
    public String toStopCode;
    public boolean pendingFlag = false;
    /**
     * Display string from the calendar result's DATE extra, shown in the day-of-month label.
     */
    public String pickedDate;
    @BindView(R.id.linearbottom)
    LinearLayout linearbottom;
    @BindView(R.id.lineartoday)
    LinearLayout lineartoday;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.city1SelectLayout)
    LinearLayout city1SelectLayout;
    @BindView(R.id.city2SelectLayout)
    LinearLayout city2SelectLayout;
    @BindView(R.id.dateSelectLayout)
    LinearLayout dateSelectLayout;
    @BindView(R.id.cityName1)
    EditText txtcityName1;
    @BindView(R.id.cityName2)
    EditText txtcityName2;
    @BindView(R.id.btnsearch)
    CircleButton circleButton;
    @BindView(R.id.textviewclear)
    TextView textviewclear;
    @BindView(R.id.linear_bottom)
    LinearLayout linear_bottom;
    @BindView(R.id.coordinatorLayout_homefragment)
    CoordinatorLayout coordinatorLayout_homefragment;
    @BindView(R.id.todaytext)
    TextView todaytext;
    @BindView(R.id.swap)
    ImageButton swap_btn;
    @BindView(R.id.txt_j_date)
    TextView txt_j_date;
    @BindView(R.id.txt_j_day)
    TextView txt_j_day;
    @BindView(R.id.txt_j_month)
    TextView txt_j_month;
    @BindView(R.id.txt_j_year)
    TextView txt_j_year;
    @BindView(R.id.imagebtn_bottom)
    ImageView imagebtn_bottom;
    @BindView(R.id.recyclerView_recentsearches)
    RecyclerView recyclerView_recentsearches;
    public Animation shakeAnim;
    public CoordinatorLayout root;
    /**
     * Drawable resources shown by the banner ViewPager, in this order; the array's length sets
     * NUM_PAGES, so adding an entry lengthens the auto-advance cycle with no other change.
     */
    private int[] urls = new int[]{
            R.drawable.femaleconc,
            R.drawable.seniorconc,
            R.drawable.b1,
            R.drawable.b2,
            R.drawable.b3,
            R.drawable.b5,
            R.drawable.b6,
            R.drawable.b7,
            R.drawable.b8,
            R.drawable.b9,
            R.drawable.b10,
            R.drawable.b11,
            R.drawable.b12,
            R.drawable.b13
    };
    /**
     * Adapter for the recent-search row, replaced on every LiveData change in updateTaskList.
     */
    private HorizontalRecyclerViewAdapter horizontalAdapter;
    private LinearLayoutManager horizontalLayoutManager;
    /**
     * Tooltip dimensions and colour, read from resources in setupViews after init has run.
     */
    private int tipRadius;
    private int tipSizeRegular;
    private int tipSizeSmall;
    private int tooltipColor;
    private int tooltipPadding;
    private int tooltipSize;

    /**
     * Static accessor pair used by the LiveData observer; the setter returns the adapter it
     * stored.
     */
    public static HorizontalRecyclerViewAdapter getHorizontalAdapter(FragmentHome fragmentHome) {
        return fragmentHome.horizontalAdapter;
    }

    public static HorizontalRecyclerViewAdapter setHorizontalAdapter(FragmentHome fragmentHome, HorizontalRecyclerViewAdapter horizontalRecyclerViewAdapter) {
        fragmentHome.horizontalAdapter = horizontalRecyclerViewAdapter;
        return horizontalRecyclerViewAdapter;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the value it stored, matching the setter style above.
     */
    public static int setCurrentPage(int i) {
        currentPage = i;
        return i;
    }


    /**
     * Post-increment: returns the current page and then advances the counter. With currentPage at
     * 13 the pager shows page 13 and the counter becomes 14, which the next tick resets to 0.
     */
    public static int nextPage() {
        return currentPage++;
    }

    public static int getNumPages() {
        return NUM_PAGES;
    }

    public static ViewPager getPager() {
        return mPager;
    }

    /**
     * Starts the banner auto-advance and attaches the tourist checkbox listeners; setupViews calls
     * it only after findRootViewById has bound the checkboxes and spinners it uses.
     */
    private void init() {
        mPager = (ViewPager) findRootViewById(R.id.pager);
        mPager.setAdapter(new ViewPagerAdapter(getActivity(), urls));
        NUM_PAGES = urls.length;
        // The Handler belongs to the thread that runs init, so the Timer's background thread posts
        // Update through it instead of touching the pager directly.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                int i = getCurrentPage();
                int j = getNumPages();
                // Wrap check: once the counter reaches NUM_PAGES (14) it returns to 0 before
                // nextPage is read, so pages 0 to 13 repeat in a loop.
                if (i == j) {
                    setCurrentPage(0);
                }
                getPager().setCurrentItem(FragmentHome.nextPage(), true);
            }
        };
        // First tick after 5000 ms, then one every 5000 ms until onDestroyView cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);


        // Checking the box replaces the source text field with a spinner and loads tourist places
        // into it with flag 0. In either state sourceText is cleared, so no name from the other
        // mode survives the change.
        fromTouristCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    txtcityName1.setVisibility(View.GONE);
                    fromTouristSpinner.setVisibility(View.VISIBLE);
                    getTouristStop(0);
                } else {
                    txtcityName1.setVisibility(View.VISIBLE);
                    fromTouristSpinner.setVisibility(View.GONE);
                }
                sourceText = "";
                // Swap is hidden while either side is in tourist mode and shown only when both
                // sides are text fields.
                if (fromTouristCheckBox.isChecked() || toTouristCheckBox.isChecked()) {
                    swap_btn.setVisibility(View.GONE);
                } else {
                    swap_btn.setVisibility(View.VISIBLE);
                }
            }
        });
        // Destination counterpart of the listener above: it loads the spinner with flag 1 and
        // clears destinationText.
        toTouristCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    txtcityName2.setVisibility(View.GONE);
                    toTouristSpinner.setVisibility(View.VISIBLE);
                    getTouristStop(1);
                } else {
                    txtcityName2.setVisibility(View.VISIBLE);
                    toTouristSpinner.setVisibility(View.GONE);
                }
                destinationText = "";
                if (fromTouristCheckBox.isChecked() || toTouristCheckBox.isChecked()) {
                    swap_btn.setVisibility(View.GONE);
                } else {
                    swap_btn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Created in init and cancelled in onDestroyView; it is null until init runs, which the null
     * check in onDestroyView allows for.
     */
    private Timer swipeTimer;
    private UltraViewPager.Orientation gravity_indicator;
    private UltraViewPager ultraViewPager;
    private PagerAdapter adapter;
    public RecyclerView sourceList;
    public RecyclerView destinationList;
    public ProgressBar progressBar;
    public AdapterListRoutes routeAdapter;
    public LinearLayout centerLayout;
    public iRoutelistclickListener routeClickListener;
    /**
     * Result list shared by both stop searches and the tourist fetch. Each call replaces it with a
     * new list, and Search_ compares list identity to drop responses that a newer call has
     * superseded.
     */
    public ArrayList stopList;
    public ArrayList itemList;
    /**
     * Holds the row currently being parsed in a response loop.
     */
    public mStops currentStop;
    public CheckBox fromTouristCheckBox, toTouristCheckBox;
    public Spinner fromTouristSpinner, toTouristSpinner;
    private NoteRepository noteRepository;
    /**
     * Set to this fragment in setupViews and handed to the recent-search adapter.
     */
    public IrecentsearchClick recentSearchClickListener;
    public Globalclass globalData;
    /**
     * Played on both text fields when swap exchanges them, and set on the date label when the date
     * is missing.
     */
    public Animation fadeOutAnim;


    /**
     * Selects the first spinner item equal to value, comparing with equals in position order; with
     * no match the spinner keeps its current selection.
     */
    private void selectValue(Spinner spinner, Object value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Observes the recent-search LiveData with this fragment as owner. Each change rebuilds the
     * horizontal adapter from the full list, so inserts and deletes in NoteRepository reach the
     * screen without a direct refresh.
     */
    private void updateTaskList() {
        noteRepository.getTasks().observe(this, new Observer<List<RecentS>>() {
            @Override
            public void onChanged(@Nullable List<RecentS> tasks) {
                // A non-empty list shows the clear label, the row and the bottom panel and scrolls
                // back to the first entry; an empty list, as after deleteRecentSAll, hides all
                // three.
                if (tasks.size() > 0) {
                    textviewclear.setVisibility(View.VISIBLE);
                    recyclerView_recentsearches.setVisibility(View.VISIBLE);
                    setHorizontalAdapter(FragmentHome.this, new HorizontalRecyclerViewAdapter(tasks, getActivity(), recentSearchClickListener));
                    // A grid with one span, set to horizontal, lays the recent searches out as a
                    // single scrolling row.
                    LinearLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
                    layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView_recentsearches.setLayoutManager(layoutManager1);
                    recyclerView_recentsearches.setAdapter(getHorizontalAdapter(FragmentHome.this));
                    recyclerView_recentsearches.scrollToPosition(0);
                    linear_bottom.setVisibility(View.VISIBLE);
                    imagebtn_bottom.setBackground(getResources().getDrawable(R.drawable.up_));
                } else {
                    recyclerView_recentsearches.setVisibility(View.GONE);
                    textviewclear.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void Recentclick(String fromcode, String tocode, String fromstop, String tostop, String selecteddate) {
        globalData.setFromstopname(fromstop);
        globalData.setFromstopcode(fromcode);
        globalData.setTostopcode(tocode);
        globalData.setTostopname(tostop);
        globalData.setDate(selecteddate);
        Log.e("fulldate_", selecteddate);
        Intent intent = new Intent(getActivity(), ServiceActivity2.class);
        startActivity(intent);

        fromStopName = fromstop;
        toStopName = tostop;

        // Both skip flags are raised before the two setText calls, so refilling the fields from
        // the recent entry starts no stop search.
        skipFromTextSearch = 1;
        skipToTextSearch = 1;
        txtcityName1.setText(fromStopName);
        txtcityName2.setText(toStopName);
        showDate(selecteddate);

        fromStopCode = fromcode;
        toStopCode = tocode;
        globalData.setDate(selecteddate);
        fullDate = selecteddate;

        Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_from, fromStopName);
        Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_to, toStopName);
        Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_tocode, toStopCode);
        Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_fromcode, fromStopCode);
        Sharedpref.savePreferences(getActivity(), Sharedpref.date, fullDate);
    }

    /**
     * Looks up stops matching src and shows them under the source field for flag 1, or under the
     * destination field for any other flag. The body is a JSON object with one stopName key, and
     * the call is queued, so results arrive later in onResponse.
     */
    public void Search_(final String src, final int flag) {
        progressBar.setVisibility(View.VISIBLE);
        final ArrayList<mStops> results = new ArrayList<mStops>();
        // Installing a fresh list before the call lets the callback tell whether it still belongs
        // to the latest request.
        stopList = results;
        stopList.clear();
        JSONObject j1 = new JSONObject();
        try {
            j1.put("stopName", src);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        Call<String> call1 = apiInterface.getstops(j1.toString());
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A later Search_ or getTouristStop has replaced stopList, so this response is
                // discarded without touching the progress bar or the lists. Typing "abc" then
                // "abcd" quickly shows only the "abcd" results, whichever reply arrives first.
                if (stopList != results) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A body of exactly "[]" means no match; any other successful body is parsed
                    // as a JSON array.
                    if (!response.body().equalsIgnoreCase("[]")) {
                        String jsonString = response.body();
                        Log.e("fromResponse", jsonString + " ");
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            // The raw array goes to the local database before any row is built.
                            dbHelper4.insertFast(jsonArray);
                            // Each element supplies busStopName and busStopcode. A JSONException
                            // ends the loop, but rows added before it remain and are still shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String src = obj.getString("busStopName");
                                String dest = obj.getString("busStopcode");
                                currentStop = new mStops(src, dest, 0);
                                stopList.add(currentStop);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a non-empty list is shown. The matching RecyclerView gets a new
                        // adapter over stopList, and the centre layout is hidden so the list has
                        // the space.
                        if (stopList.size() > 0) {
                            Log.e("listsize", stopList.size() + " ");
                            if (flag == 1) {
                                sourceList.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                sourceList.setLayoutManager(layoutManager);
                                routeAdapter = new AdapterListRoutes("N", getActivity(), stopList, routeClickListener, true);
                                sourceList.setAdapter(routeAdapter);
                                sourceList.setVisibility(View.VISIBLE);
                                routeAdapter.notifyDataSetChanged();
                                Log.e("iflistsize", stopList.size() + " ");
                            } else {
                                destinationList.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                destinationList.setLayoutManager(layoutManager);
                                routeAdapter = new AdapterListRoutes("N", getActivity(), stopList, routeClickListener, true);
                                destinationList.setAdapter(routeAdapter);
                                destinationList.setVisibility(View.VISIBLE);
                                routeAdapter.notifyDataSetChanged();
                                Log.e("elselistsize", stopList.size() + " ");
                            }
                            centerLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // The "not found" toast appears only for queries of four characters or
                        // fewer: "abcd" with no match toasts, while "abcde" only hides its list.
                        if (src.length() <= 4) {
                            TastyToast.makeText(getActivity(), "not found", Toast.LENGTH_SHORT, TastyToast.CONFUSING);
                        }
                        if (flag == 1) {
                            sourceList.setVisibility(View.GONE);
                        } else {
                            destinationList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Non-2xx replies get a toast naming 404 or 500, and every other status gets a
                    // generic message; the lists stay as they were.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(getActivity(), "server 404 error ", Toast.LENGTH_LONG).show();
                            break;
                        case 500:
                            Toast.makeText(getActivity(), "server 500 error ", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(getActivity(), "unknown error", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            // Network or conversion failures hide the progress bar and toast the throwable's
            // message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Response : " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @OnClick({R.id.btnsearch, R.id.imagebtn_bottom, R.id.linear_bottom, R.id.dateSelectLayout, R.id.swap,
            R.id.lineartoday, R.id.textviewclear, R.id.city1SelectLayout, R.id.city2SelectLayout})
    public void SwipeButton(View view) {
        String pCityName1 = "";
        switch (view.getId()) {
            case R.id.btnsearch:
                // In tourist mode the name already came from the spinner, so only a text-mode
                // field is read here; an empty field clears the stored name.
                if (!fromTouristCheckBox.isChecked()) {
                    if (txtcityName1.getText().length() != 0) {
                        sourceText = txtcityName1.getText().toString();
                    } else {
                        sourceText = "";
                    }
                }
                if (!toTouristCheckBox.isChecked()) {
                    if (txtcityName2.getText().length() != 0) {
                        destinationText = txtcityName2.getText().toString();
                    } else {
                        destinationText = "";
                    }
                }
                // Checks run in the order source, destination, date, and only the first failure
                // gets a tooltip, so a form missing all three flags only the source.
                if (sourceText.equalsIgnoreCase("")) {
                    ToolTip(city1SelectLayout, "please enter source stop");
                    sourceValid = false;
                } else {
                    if (destinationText.equalsIgnoreCase("")) {
                        ToolTip(city2SelectLayout, "please enter destination stop");
                        destinationValid = false;
                    } else {
                        // The date counts as missing while the day label still reads "date".
                        if (txt_j_date.getText().toString().equalsIgnoreCase("date")) {
                            ToolTip(dateSelectLayout, "please enter date");
                            txt_j_date.setAnimation(fadeOutAnim);
                            dateValid = false;
                        } else {

                            fromStopName = sourceText;
                            toStopName = destinationText;
                            // Globalclass and Sharedpref receive the same route and date. The
                            // names come from the fields or spinners and the codes from the last
                            // pick.
                            globalData.setFromstopname(fromStopName);
                            globalData.setFromstopcode(fromStopCode);
                            globalData.setTostopcode(toStopCode);
                            globalData.setTostopname(destinationText);
                            globalData.setDate(fullDate);
                            Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_from, fromStopName);
                            Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_to, toStopName);
                            Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_tocode, toStopCode);
                            Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_fromcode, fromStopCode);
                            Sharedpref.savePreferences(getActivity(), Sharedpref.date, fullDate);
                            Intent intent = new Intent(getActivity(), ServiceActivity2.class);
                            // If ServiceActivity2 is already in the task, the activities above it
                            // are closed instead of another copy being stacked on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Deleting any entry for the same name pair before inserting keeps
                            // that pair once in recent searches, now with the new timestamp.
                            noteRepository.deleteifexist(sourceText, destinationText);
                            noteRepository.insertTask(sourceText, fromStopCode, destinationText, toStopCode, fullDate, CommonMethods.getCurrentdateNtime());
                            updateTaskList();
                        }
                    }
                }
                break;
            case R.id.imagebtn_bottom:
                // Opens or closes the recent-searches panel and flips the arrow icon;
                // bottomExpanded keeps this button and the panel header in step.
                if (!bottomExpanded) {
                    linearbottom.setVisibility(View.VISIBLE);
                    imagebtn_bottom.setBackground(getResources().getDrawable(R.drawable.down_));
                    bottomExpanded = true;

                } else {
                    bottomExpanded = false;
                    imagebtn_bottom.setBackground(getResources().getDrawable(R.drawable.up_));
                    linearbottom.setVisibility(View.GONE);
                }
                break;
            case R.id.linear_bottom:
                if (!bottomExpanded) {
                    linearbottom.setVisibility(View.VISIBLE);
                    imagebtn_bottom.setBackground(getResources().getDrawable(R.drawable.down_));
                    bottomExpanded = true;
                    // The scroll is posted so it runs after the visibility change has been laid
                    // out; scrolling at once would use the old content height.
                    scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    bottomExpanded = false;
                    imagebtn_bottom.setBackground(getResources().getDrawable(R.drawable.up_));
                    linearbottom.setVisibility(View.GONE);
                    scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.fullScroll(View.FOCUS_UP);
                        }
                    });

                }
                break;
            case R.id.dateSelectLayout:
                // Request code 2 routes the calendar's reply to the date branch of
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class), 2);
                break;
            case R.id.lineartoday:
                // Today's date replaces fullDate and fills the four date labels.
                fullDate = CommonMethods.getCurrentdate();
                showDate(fullDate);
                break;

            case R.id.swap:
                // Pulls the current text from any text-mode field, so swap works on what is typed
                // and not only on names from earlier picks.
                if (!fromTouristCheckBox.isChecked() && txtcityName1.getText().length() != 0) {
                    sourceText = txtcityName1.getText().toString();
                }
                if (!toTouristCheckBox.isChecked() && txtcityName2.getText().length() != 0) {
                    destinationText = txtcityName2.getText().toString();
                }
                // With nothing on either side, swap only shows the source tooltip.
                if (sourceText.equalsIgnoreCase("") && destinationText.equalsIgnoreCase("")) {
                    ToolTip(city1SelectLayout, "please enter source stop");
                } else if (fromTouristCheckBox.isChecked() && toTouristCheckBox.isChecked()) {
                    if (sourceText.length() != 0 && destinationText.length() != 0) {
                        selectValue(toTouristSpinner, sourceText);
                        selectValue(fromTouristSpinner, destinationText);
                        pCityName1 = sourceText;
                        sourceText = destinationText;
                        destinationText = pCityName1;

                        String pCityCode1 = fromStopCode;
                        fromStopCode = toStopCode;
                        toStopCode = pCityCode1;
                        CommonMethods.createRotateAnimator360(swap_btn, 180f, 0f).start();
                    }
                } else {
                    if (!fromTouristCheckBox.isChecked() && txtcityName1.getText().length() != 0) {
                        sourceText = txtcityName1.getText().toString();
                    }
                    if (!toTouristCheckBox.isChecked() && txtcityName2.getText().length() != 0) {
                        destinationText = txtcityName2.getText().toString();
                    }
                    // Swap goes ahead when there is a source name, or a destination name with both
                    // sides in text mode. For example, an empty source and a typed destination
                    // moves the text to the source field and leaves the destination empty.
                    if (!sourceText.equalsIgnoreCase("") || (!destinationText.equalsIgnoreCase("") && !fromTouristCheckBox.isChecked() && !toTouristCheckBox.isChecked())) {
                        txtcityName1.startAnimation(fadeOutAnim);
                        txtcityName2.startAnimation(fadeOutAnim);

                        // Names and codes are exchanged as pairs, so each field keeps the code of
                        // the stop it now shows.
                        pCityName1 = sourceText;
                        String pCityCode1 = fromStopCode;
                        sourceText = destinationText;
                        fromStopCode = toStopCode;
                        destinationText = pCityName1;
                        toStopCode = pCityCode1;

                        // These setText calls pass through GenericTextWatcher like typed input;
                        // the flags, set first, keep them from starting a search.
                        skipFromTextSearch = 1;
                        skipToTextSearch = 1;
                        txtcityName1.setText(sourceText);
                        txtcityName2.setText(destinationText);
                        CommonMethods.createRotateAnimator360(swap_btn, 180f, 0f).start();

                    }
                }


                break;
            case R.id.city1SelectLayout:
            case R.id.city2SelectLayout:
                // The top-cities picker answers with the request code 0 (source) or 1 (destination).
                globalData.setRequestCode(view.getId() == R.id.city1SelectLayout ? 0 : 1);
                // The same request code goes into the string extra "requestcode" and becomes the
                // code onActivityResult branches on.
                startActivityForResult(new Intent(getActivity(), ListRoutesStopActivity.class)
                        .putExtra("requestcode", String.valueOf(globalData.getRequestCode())), globalData.getRequestCode());
                break;
            case R.id.textviewclear:
                // Clears the whole recent-search table; the LiveData observer then sees an empty
                // list and hides the row, the clear label and the panel.
                noteRepository.deleteRecentSAll();
                break;

        }

    }

    /**
     * Loads the tourist-place list into the source spinner for flag 0, or into the destination
     * spinner otherwise. It also replaces stopList, so any Search_ response still in flight is
     * dropped when it arrives.
     */
    public void getTouristStop(final int flag) {
        progressBar.setVisibility(View.VISIBLE);
        stopList = new ArrayList<mStops>();
        stopList.clear();

        APIInterface api = APIClient.getClient(getActivity()).create(APIInterface.class);
        Call<String> call1 = api.getTouristPlace();
        call1.enqueue(new Callback<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (!response.body().equalsIgnoreCase("[]")) {
                        String jsonString = response.body();
                        Log.e("fromResponse", jsonString + " ");
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element supplies touristPlace, nearestDepotName and
                                // nearestDeoptCd, which go to the four-argument mStops constructor
                                // in that order.
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String src = obj.getString("touristPlace");
                                String bcode = obj.getString("nearestDepotName");
                                String dest = obj.getString("nearestDeoptCd");
                                currentStop = new mStops(src, bcode, dest, 0);
                                stopList.add(currentStop);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a non-empty list rebuilds a spinner; an empty "[]" body toasts "not
                        // found" and leaves the spinner as it was.
                        if (stopList.size() > 0) {
                            if (flag == 0) {
                                showFromSpinner();
                            } else {
                                showToSpinner();
                            }
                        }
                    } else {
                        TastyToast.makeText(getActivity(), "not found", Toast.LENGTH_SHORT, TastyToast.CONFUSING);
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(getActivity(), "server 404 error ", Toast.LENGTH_LONG).show();
                            break;
                        case 500:
                            Toast.makeText(getActivity(), "server 500 error ", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(getActivity(), "unknown error", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Response : " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });


    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fragment1;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        preView = getActivity().getWindow().getDecorView();
        getActivity().setTitle("HOME");
        globalData = Globalclass.getInstance();
        itemList = new ArrayList<String>();
        recentSearchClickListener = this;

        ultraViewPager = (UltraViewPager) findRootViewById(R.id.ultra_viewpager);
        sourceList = (RecyclerView) findRootViewById(R.id.lstSource);
        destinationList = (RecyclerView) findRootViewById(R.id.lstDestination);
        centerLayout = (LinearLayout) findRootViewById(R.id.centerLayout);
        fromTouristCheckBox = (CheckBox) findRootViewById(R.id.fromTouristCheckBox);
        toTouristCheckBox = (CheckBox) findRootViewById(R.id.toTouristCheckBox);
        fromTouristSpinner = (Spinner) findRootViewById(R.id.fromTouristSpinner);
        toTouristSpinner = (Spinner) findRootViewById(R.id.toTouristSpinner);

        progressBar = (ProgressBar) findRootViewById(R.id.progress_bar);
        routeClickListener = this;
        // Carousel setup: each page takes 80% of the width so its neighbours show, and pages loop
        // without end and scroll by themselves.
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        adapter = new UltraPagerAdapter(true, getActivity());
        ultraViewPager.setAdapter(adapter);
        ultraViewPager.setMultiScreen(0.8f);
        ultraViewPager.setItemRatio(1.0);
        ultraViewPager.setRatio(2.0f);
        ultraViewPager.setMaxHeight(800);
        ultraViewPager.setAutoMeasureHeight(true);
        //set auto scroll time interval
        SparseIntArray sparseIntArray = new SparseIntArray();
        // The default interval is 3000 ms, while the sparse array gives position 0 an interval of
        // 5000 ms and position 1 an interval of 1500 ms.
        sparseIntArray.put(0, 5000);
        sparseIntArray.put(1, 1500);
        ultraViewPager.setAutoScroll(3000, sparseIntArray);

        gravity_indicator = UltraViewPager.Orientation.HORIZONTAL;

        ultraViewPager.initIndicator();
        ultraViewPager.getIndicator().setOrientation(gravity_indicator);

        ultraViewPager.setInfiniteLoop(true);
        ultraViewPager.setPageTransformer(false, new UltraDepthScaleTransformer());

        init();

        Resources resources = getResources();
        tooltipSize = resources.getDimensionPixelOffset(R.dimen.tooltip_width);
        tooltipColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        tooltipPadding = resources.getDimensionPixelOffset(R.dimen.tooltip_padding);
        tipSizeSmall = resources.getDimensionPixelSize(R.dimen.tip_dimen_small);
        tipSizeRegular = resources.getDimensionPixelSize(R.dimen.tip_dimen_regular);
        tipRadius = resources.getDimensionPixelOffset(R.dimen.tip_radius);

        // The repository, database helper and animations must exist before updateTaskList and the
        // text watchers use them.
        noteRepository = new NoteRepository(getActivity());
        dbHelper4 = new DBHelper(getContext());
        fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_animation);

        // A saved name (a previous search, or a stop picked in NearestStopActivity) fills the
        // field before the text watchers are added. The hint is set only for an empty form.
        if (!Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_from).equalsIgnoreCase("")) {
            Log.e("fromClick", skipFromTextSearch + " ");
            txtcityName1.setText(Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_from));
        } else {
            txtcityName1.setHint("ENTER CITY");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                txtcityName1.setTooltipText("ENTER CITY");

            }
        }
        // An empty saved destination leaves the field blank with a hint; otherwise the saved name
        // is shown.
        if (Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_to).equalsIgnoreCase("")) {
            txtcityName2.setHint("ENTER CITY");
        } else {
            txtcityName2.setText(Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_to));
        }
        // Codes are restored only when non-empty; with nothing saved, both codes stay null.
        if (!Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_tocode).equalsIgnoreCase("")) {
            toStopCode = Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_tocode);
        }
        if (!Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_fromcode).equalsIgnoreCase("")) {
            fromStopCode = Sharedpref.getPreferences(getActivity(), Sharedpref.SAVEANDRESTORE_fromcode);
        }
        // fullDate is null in a newly created fragment, so today's date is shown; a value this
        // instance already holds is kept.
        if (fullDate != null && !fullDate.equalsIgnoreCase("")) {
            showDate(fullDate);
        } else {
            fullDate = CommonMethods.getCurrentdate();
            showDate(fullDate);
        }

        updateTaskList();

        // The Globalclass temporary names start as whatever the fields now show.
        globalData.setTempfrom(txtcityName1.getText().toString());
        globalData.setTempto(txtcityName2.getText().toString());

        // The watchers are added after the restore, so the saved names set above never reached
        // them.
        txtcityName1.addTextChangedListener(new GenericTextWatcher(txtcityName1));
        txtcityName2.addTextChangedListener(new GenericTextWatcher(txtcityName2));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops the banner timer so it no longer posts page changes for a view that is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are first forwarded to every child fragment; a result without a data intent then
        // ends handling here.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (data == null) {
            return;
        }
        // Request code 0: the stop code is read from Globalclass and the name from the NAME extra,
        // and the name is also saved under its own Sharedpref key.
        if (requestCode == 0) {
            fromStopCode = globalData.getFromstopcode();
            fromStopName = data.getStringExtra("NAME");
            Sharedpref.savePreferences(getContext(), "selectedfromBusStopName", fromStopName);
            skipFromTextSearch = 1;  // the picked name starts no new search, as in onItemclick
            txtcityName1.setText(fromStopName);
            // When Globalclass reports the "back" origin, the destination field is refilled with
            // toStopName under its own skip flag.
            if (globalData.getFrom().equalsIgnoreCase("back")) {
                skipToTextSearch = 1;
                txtcityName2.setText(toStopName);
            }
            globalData.setTempfrom(txtcityName1.getText().toString());
        } else if (requestCode == 1) {
            // Request code 1 mirrors the source branch for the destination field.
            toStopCode = globalData.getTostopcode();
            toStopName = data.getStringExtra("NAME");
            Sharedpref.savePreferences(getContext(), "selectedToBusStopName", toStopName);
            skipToTextSearch = 1;
            txtcityName2.setText(toStopName);
            globalData.setTempto(txtcityName2.getText().toString());
            if (globalData.getFrom().equalsIgnoreCase("back")) {
                skipToTextSearch = 1;
                txtcityName2.setText(toStopName);
            }
        } else if (requestCode == 2) {
            // Request code 2: the calendar returns each date part as a separate extra plus
            // FULL_DATE, which becomes the date of the next search.
            pickedDate = data.getStringExtra("DATE");
            txt_j_date.setText(pickedDate);
            txt_j_day.setText(data.getStringExtra("DAY"));
            txt_j_month.setText(data.getStringExtra("MONTH"));
            txt_j_year.setText(data.getStringExtra("YEAR"));
            fullDate = data.getStringExtra("FULL_DATE");
            Log.e("onActivityResult: ", fullDate);
        }

    }


    /**
     * One instance is attached to each city field. afterTextChanged recolours the field by
     * branching on the watched view's id, while onTextChanged identifies the field by comparing
     * hash codes and decides whether to search.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            switch (view.getId()) {
                case R.id.cityName1:
                    // Once sourceValid is true, the source colour is no longer updated; it is
                    // checked again only after the search button sets sourceValid back to false.
                    if (!sourceValid) {
                        if (txtcityName1.getText().toString().equalsIgnoreCase("")) {
                            txtcityName1.setTextColor(getResources().getColor(R.color.red_d8));
                            sourceValid = false;
                        } else {
                            txtcityName1.setTextColor(getResources().getColor(R.color.gray_shade));
                            sourceValid = true;
                        }
                    }
                    break;

                case R.id.cityName2:
                    // The destination is checked on every change: empty text turns red and clears
                    // destinationValid, and any other text turns gray and sets it.
                    if (txtcityName2.getText().toString().equalsIgnoreCase("")) {
                        txtcityName2.setTextColor(getResources().getColor(R.color.red_d8));
                        destinationValid = false;
                    } else {
                        txtcityName2.setTextColor(getResources().getColor(R.color.gray_shade));
                        destinationValid = true;
                    }
                    break;

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The changed text's hashCode is compared with each field's Editable hashCode to find
            // which field changed.
            if (s.hashCode() == txtcityName1.getText().hashCode()) {
                Log.e("onChange", skipFromTextSearch + " ");
                try {
                    // A pending skip flag is used up here: this one change is ignored and the flag
                    // goes back to 0.
                    if (skipFromTextSearch == 0) {

                        // Request code 0 tells onItemclick that a tapped result belongs to the
                        // source field.
                        globalData.setRequestCode(0);
                        // Three or more characters start a search: "ab" only clears the list,
                        // while "abc" calls Search_ with flag 1.
                        if (s.length() > 2) {
                            sourceList.setVisibility(View.VISIBLE);
                            Search_(s.toString(), 1);
                        } else {
                            // Emptying the field also erases the saved source name and code, so
                            // setupViews will not restore them.
                            if (s.length() == 0) {
                                Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_from, "");
                                Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_fromcode, "");
                            }
                            sourceList.setAdapter(null);
                            sourceList.setVisibility(View.GONE);

                            // With no list showing, the centre layout comes back.
                            if (centerLayout.getVisibility() == View.GONE) {
                                centerLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        skipFromTextSearch = 0;
                    }

                } catch (Exception ex) {
                    Log.e("catchlist: ", ex.getMessage());
                }
            }
            if (s.hashCode() == txtcityName2.getText().hashCode()) {
                try {
                    // The same rules apply to the destination, with flag 2 and request code 1;
                    // here the list is hidden until Search_ shows it again with results.
                    if (skipToTextSearch == 0) {
                        globalData.setRequestCode(1);
                        if (s.length() > 2) {
                            destinationList.setVisibility(View.GONE);
                            Search_(s.toString(), 2);
                        } else {

                            if (s.length() == 0) {
                                Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_to, "");
                                Sharedpref.savePreferences(getActivity(), Sharedpref.SAVEANDRESTORE_tocode, "");
                            }

                            destinationList.setAdapter(null);
                            destinationList.setVisibility(View.GONE);
                            if (centerLayout.getVisibility() == View.GONE) {
                                centerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        skipToTextSearch = 0;
                    }

                } catch (Exception ex) {
                    Log.e("catchlist: ", ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onItemclick(int position, String stopName, String stopCode) {
        routeAdapter.notifyDataSetChanged();
        if (globalData.getRequestCode() == 0) {
            globalData.setTempfrom(stopName);
            globalData.setTempfromcode(stopCode);
            globalData.setFromstopcode(stopCode);
            fromStopCode = globalData.getFromstopcode();
            fromStopName = stopName;
            // The flag is set before setText, so filling in the tapped name does not search again.
            skipFromTextSearch = 1;
            txtcityName1.setText(stopName);
            Sharedpref.savePreferences(getContext(), "selectedfromBusStopName", fromStopName);
            // The list is hidden and its adapter dropped, and the centre layout reappears below
            // for either field.
            sourceList.setVisibility(View.GONE);
            sourceList.setAdapter(null);

        } else {
            globalData.setTempto(stopName);
            globalData.setTemptocode(stopCode);
            globalData.setTostopcode(stopCode);
            toStopCode = globalData.getTostopcode();
            toStopName = stopName;
            Sharedpref.savePreferences(getContext(), "selectedToBusStopName", toStopName);
            skipToTextSearch = 1;
            txtcityName2.setText(toStopName);
            destinationList.setVisibility(View.GONE);
            destinationList.setAdapter(null);
        }
        centerLayout.setVisibility(View.VISIBLE);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showFromSpinner() {

        ArrayList list = new ArrayList<>();
        final ArrayList spinnerStops = stopList;
        list.add("SELECT CITY");
        for (int i = 0; i < stopList.size(); i++) {
            list.add(((mStops) stopList.get(i)).getTouriststopname());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, null, parent);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        fromTouristSpinner.setAdapter(adapter);
        fromTouristSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list this spinner was built from, so a later Search_ or tourist
                // fetch that replaces stopList does not change what a position means.
                if (position > 0) {
                    // Position 3 reads list index 2. Emptying the hidden text field runs its
                    // watcher, which, with no skip flag pending, also clears the saved source name
                    // and code.
                    sourceText = ((mStops) spinnerStops.get(position - 1)).getStopname();
                    fromStopCode = ((mStops) spinnerStops.get(position - 1)).getStopcode();
                    txtcityName1.setText("");
                } else {
                    // Position 0, the "SELECT CITY" prompt, clears the name and code, so the
                    // search button reports a missing source.
                    sourceText = "";
                    fromStopCode = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showToSpinner() {

        ArrayList list = new ArrayList<>();
        final ArrayList spinnerStops = stopList;
        list.add("SELECT CITY");
        for (int i = 0; i < stopList.size(); i++) {
            list.add(((mStops) stopList.get(i)).getTouriststopname());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, null, parent);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        toTouristSpinner.setAdapter(adapter);
        toTouristSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    destinationText = ((mStops) spinnerStops.get(position - 1)).getStopname();
                    toStopCode = ((mStops) spinnerStops.get(position - 1)).getStopcode();
                    txtcityName2.setText("");
                } else {
                    destinationText = "";
                    toStopCode = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Parses the date string with convertString_to_Date and fills the date, day, month and year
     * labels through the CommonMethods formatters.
     */
    public void showDate(String fullDate) {
        txt_j_date.setText(CommonMethods.getdate(convertString_to_Date(fullDate)));
        txt_j_day.setText(CommonMethods.getday(convertString_to_Date(fullDate)));
        txt_j_month.setText(CommonMethods.getmonth(convertString_to_Date(fullDate)));
        txt_j_year.setText(CommonMethods.getyear(convertString_to_Date(fullDate)));
    }

}
