/*
 * Shows the boarding stops for the selected service and lets the user pick one. setupViews
 * requests the stop list through Presenter, using values from the Globalclass singleton and
 * preferences. It also schedules one retry after 20 seconds in case the list is still empty. The
 * presenter answers through onGetDataSuccess or onGetDataFailure, and parsed stops go into
 * boardingList and an Adapter. The Adapter calls back boarding_droppingcode on a tap; a "b" pick
 * is written into Globalclass and the pager moves to index 1.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.Adapter;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Core.GetDataContract;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Core.Presenter;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Ilistener;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Model.Boarding;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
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

public class BoardingFragment extends BaseFragment implements GetDataContract.View , Ilistener {
    @BindView(R.id.recycler_boarding)
    RecyclerView recyclerView;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    @BindView(R.id.tv_hide)
    TextView textViewhide;
    /**
     * Set to this fragment itself and handed to each new Adapter, so taps come back to
     * boarding_droppingcode.
     */
    public Ilistener listener;
    @BindView(R.id.txtnodata)
    TextView txtnodata;
    public JSONObject responseJson;
    /**
     * Holds the parsed Boarding rows; the retry task reads its size to decide whether another
     * request is needed.
     */
    public ArrayList boardingList;
    public Adapter boardingAdapter;
    public DBHelper dbHelper2;
    public ViewPager viewPager;
    private Presenter mPresenter;
    public Globalclass globalData;
    public LinearLayoutManager layoutManager;
    private Timer timer;

     @Override
    public int getLayoutResId() {
        return R.layout.fragment_boarding;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        listener = this;
        dbHelper2 = new DBHelper(getActivity());
        mPresenter = new Presenter(this);
        boardingList = new ArrayList();
        boardingList.clear();
        // The ViewPager is looked up in the host activity, not in this fragment's layout.
        viewPager = getActivity().findViewById(R.id.pager);
        globalData = Globalclass.getInstance();
        // Clears any boarding stop chosen earlier in the shared Globalclass state before this list
        // loads.
        globalData.setBoardingname("");

        Log.d("zzzz", "run: called api 93  ");
        // The fourth argument is the destination stop code and the fifth is the "busSevice"
        // preference; Intractor maps them to request keys.
        mPresenter.getDataFromURL_(getActivity(), "", globalData.getServiceid(), globalData.getFromstopcode(), globalData.getTostopcode(), Sharedpref.getPreferences(getActivity(), "busSevice"));
        layoutManager = new LinearLayoutManager(getActivity());
        // retry once after 20 seconds if nothing has been loaded yet
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's thread, so getActivity() is read once and checked
                // for null before the retry uses it.
                android.app.Activity activity = getActivity();
                // The retry runs only when no stop has been parsed, so an empty "boardStop" array
                // also triggers it. Here the timer is cancelled only in onDestroyView, not on
                // success.
                if (activity != null && boardingList.size() == 0) {
                    Log.e("execeute", "execeute");
                    Log.d("zzzz", "run: called api 103  ");
                    mPresenter.getDataFromURL_(activity, "", globalData.getServiceid(), globalData.getFromstopcode(), globalData.getTostopcode(), Sharedpref.getPreferences(activity, "busSevice"));
                }
            }
        }, 20 * 1000);

        recyclerView.setLayoutManager(layoutManager);
        spin_kit.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Cancelling drops the pending retry so it cannot fire after the view is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onGetDataSuccess(String message, String response) {
        Log.e("onGetDataSuccess: ", response);
        try {
            String dept_tm;
            // The message argument is not read, and the body must be a JSON object. A body of
            // "[]", which Intractor reports with "0", throws here and lands in the outer catch
            // that shows the no-data text.
            responseJson = new JSONObject(response);

            try {
                // A missing "boardStop" key, or a missing field in any entry, throws into the
                // inner catch. Entries parsed before that stay in the list and the adapter is
                // still rebuilt below. If no entry was reached, the spinner stays visible.
                JSONArray jsonArray = responseJson.getJSONArray("boardStop");
                // Clearing first keeps a second response, such as the timed retry, from appending
                // duplicate rows.
                boardingList.clear();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String busStopName = jsonObject.getString("busStopName");
                        String busStopcode = jsonObject.getString("busStopcode");
                        dept_tm = jsonObject.getString("deptTM");
                        String date = jsonObject.getString("date");
                        String address = jsonObject.getString("address");

                        Boarding obj_boardingdetails = new Boarding(busStopName, busStopcode, dept_tm, date, address);
                        boardingList.add(obj_boardingdetails);
                        spin_kit.setVisibility(android.view.View.GONE);
                        txtnodata.setVisibility(android.view.View.GONE);

                    }
                } else {
                    txtnodata.setVisibility(android.view.View.VISIBLE);
                    spin_kit.setVisibility(android.view.View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A fresh Adapter is made on every parsed response, sharing boardingList, the listener
            // and the Globalclass singleton.
            boardingAdapter = new Adapter(getActivity(), boardingList, listener, globalData);
            recyclerView.setAdapter(boardingAdapter);
            boardingAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
            txtnodata.setVisibility(android.view.View.VISIBLE);
            spin_kit.setVisibility(android.view.View.GONE);
        }
    }
    @Override
    public void onGetDataFailure(String message) {
        // Only the spinner is hidden and the message toasted. The list is left unchanged, so the
        // timed retry still fires if it is empty.
        spin_kit.setVisibility(android.view.View.GONE);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void boarding_droppingcode(String type, String name, String time, String boarding_code_, String datetime, String address) {
        Log.e("br_date", datetime);
        // Every tap, whatever its type, sets "checktab" to "true" in preferences.
        Sharedpref.savePreferences(getActivity(), "checktab", "true");
        Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        // Only "b" taps (any case) are stored in Globalclass; other types get just the toast and
        // the preference.
        if (type.equalsIgnoreCase("b")) {
            globalData.setBoardingname(name);
            globalData.setBoardingtime(time);
            globalData.setBoardingcode_(boarding_code_);
            globalData.setBr_datetime(datetime);
            globalData.setBoardingAddress(address);

            // The pager moves to index 1 through a main-looper Handler after a 100 ms delay rather
            // than inside the tap callback.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1);

                }
            }, 100);

        }
    }
}
