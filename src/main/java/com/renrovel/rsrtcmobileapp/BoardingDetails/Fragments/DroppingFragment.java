/*
 * Shows the alighting stops for the selected service and records the user's pick. setupViews sends
 * the same Presenter request as the boarding screen, built from Globalclass and the "busSevice"
 * preference. It also schedules one retry after 20 seconds while droppingList is empty.
 * onGetDataSuccess reads the "alightStop" array into Dropping rows for an AdapterDropping, whose
 * taps return to boarding_droppingcode. A "d" pick is stored in Globalclass and PassInfo is
 * started.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.AdapterDropping;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Core.GetDataContract;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Core.Presenter;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Ilistener;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Model.Dropping;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.PassInfo.PassInfo;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DroppingFragment extends BaseFragment implements GetDataContract.View, Ilistener {
    @BindView(R.id.recycler_dropping)
    RecyclerView recyclerView;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    public Ilistener listener;

    public JSONObject responseJson;
    /**
     * Holds the parsed Dropping rows; the retry task reads its size to decide whether to request
     * again.
     */
    public ArrayList droppingList;
    public AdapterDropping adapter;
    public Globalclass globalData;
    public LinearLayoutManager layoutManager;
    public Presenter presenter;
    public ViewPager viewPager;
    public DBHelper dbHelper3;
    public CoordinatorLayout coordinatorLayout;
    private Timer timer;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dropping;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        listener = this;
        viewPager = getActivity().findViewById(R.id.pager);
        coordinatorLayout = getActivity().findViewById(R.id.coordinatorLayout);
        dbHelper3 = new DBHelper(getActivity());
        presenter = new Presenter(this);
        droppingList = new ArrayList();
        droppingList.clear();
        globalData = Globalclass.getInstance();
        spin_kit.setVisibility(android.view.View.VISIBLE);
        Log.d("zzzz", "run: called api 67  ");
        // The argument order matches BoardingFragment: destination stop code fourth, "busSevice"
        // preference fifth.
        presenter.getDataFromURL_(getActivity(),
                "", globalData.getServiceid(),
                globalData.getFromstopcode(),
                globalData.getTostopcode(), Sharedpref.getPreferences(getActivity(), "busSevice"));

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        // retry once after 20 seconds if nothing has been loaded yet
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The retry runs on the Timer thread, and a null activity skips the request.
                Context activity = getActivity();
                if (droppingList.size() == 0 && activity != null) {
                    Log.e("execeute", "execeute");
                    Log.d("zzzz", "run: called api 79  ");

                    presenter.getDataFromURL_(activity,
                            "", globalData.getServiceid(),
                            globalData.getFromstopcode(),
                            globalData.getTostopcode(), Sharedpref.getPreferences(activity, "busSevice"));
                }
            }
        }, 20 * 1000);


        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onDestroyView() {
        // Stops a pending retry once the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onGetDataSuccess(String message, String response) {
        try {
            // A body that is not a JSON object, such as "[]", throws here and is handled by the
            // outer catch with a toast.
            responseJson = new JSONObject(response);

            String dept_tm;
            try {
                // Any exception while reading "alightStop" or an entry's five fields ends the
                // loop, and rows added before it stay in droppingList.
                JSONArray jsonArray = responseJson.getJSONArray("alightStop");
                // Cleared before filling, so a later response such as the timed retry replaces the
                // rows instead of adding to them.
                droppingList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String busStopName = jsonObject.getString("busStopName");
                    String busStopcode = jsonObject.getString("busStopcode");
                    dept_tm = jsonObject.getString("deptTM");
                    String date = jsonObject.getString("date");
                    String address = jsonObject.getString("address");

                    Dropping obj_dropdata = new Dropping(busStopName, busStopcode, dept_tm,date,address);
                    droppingList.add(obj_dropdata);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The spinner hides once the response is parsed, even when the array is empty.
            spin_kit.setVisibility(android.view.View.GONE);
            // Once any JSON object has been parsed, the retry is cancelled, even when no row was
            // added.
            if (timer != null) {
                timer.cancel();
            }

            // A new AdapterDropping is built for each response, sharing droppingList, the listener
            // and the Globalclass singleton.
            adapter = new AdapterDropping(getActivity(), droppingList, listener, globalData);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            spin_kit.setVisibility(android.view.View.GONE);
            Toast.makeText(context, "Unable to load dropping points", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onGetDataFailure(String message) {
        // Only the spinner hides, and the timer keeps running, so the 20-second retry still fires
        // while the list is empty.
        spin_kit.setVisibility(android.view.View.GONE);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void boarding_droppingcode(String type, String name, String time, String aligting_code_, String datetime,String address) {
        Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        // Only "d" taps (any case) are stored; other types get just the toast.
        if (type.equalsIgnoreCase("d")) {

            globalData.setDroppingname(name);
            globalData.setDroppingtime(time);
            globalData.setAligntingcode_(aligting_code_);
            globalData.setDr_datetime(datetime);
            globalData.setDropingAddress(address);

            // All five dropping values are written to the shared Globalclass instance before
            // PassInfo is started.
            startActivity(new Intent(getActivity(),PassInfo.class));

        }


    }
}
