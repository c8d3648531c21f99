/*
 * Builds the filter sheet's view once, in onCreate: one titled group of tick boxes per filter key,
 * filled from the host's loaded ServiceData and pre-ticked from the map that
 * host.getApplied_filters() returns. Each box click edits that map in place straight away. Apply
 * therefore passes that same map object on to closeFilter as it stands, and reset empties it
 * first.
 */
package com.renrovel.rsrtcmobileapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.Service.ServiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The service filter sheet of ServiceActivity2: a tick box per service id, bus type and arrival
 * day of the loaded services. Apply hands the ticked values (key to values, keys SERVICEID,
 * BUSTYPE, DURATIONDAY) to the host's onResult; reset hands an empty map.
 */
public class MyFabFragment extends AAH_FabulousFragment {

    public static MyFabFragment newInstance() {
        return new MyFabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_view, null, false);
        LinearLayout content = contentView.findViewById(R.id.rl_content);
        // The cast requires the sheet to be shown from a ServiceActivity2; any other host activity
        // throws ClassCastException here.
        final ServiceActivity2 host = (ServiceActivity2) getActivity();
        final ArrayMap<String, List<String>> applied = host.getApplied_filters();
        ServiceData data = host.getmData();
        // With no loaded data, no tick boxes are added, but reset and apply still work on the map.
        if (data != null) {
            addSection(content, "SERVICE", "SERVICEID", data.getUniqueServKeys(), applied);
            addSection(content, "BUS TYPE", "BUSTYPE", data.getUniqueBusTypeKeys(), applied);
            addSection(content, "ARRIVAL DAY", "DURATIONDAY", data.getUniqueDurationKeys(), applied);
        }
        contentView.findViewById(R.id.imgbtn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing in place before closing means reset hands over an empty map, dropping
                // every key at once.
                applied.clear();
                closeFilter(applied);
            }
        });
        contentView.findViewById(R.id.imgbtn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter(applied);
            }
        });
        setViewMain(contentView);
    }

    /** A title and a tick box per value; ticking adds the value under key, unticking removes it. */
    private void addSection(LinearLayout content, String title, final String key, List<String> values,
                            final ArrayMap<String, List<String>> applied) {
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        content.addView(titleView);
        for (final String value : values) {
            CheckBox box = new CheckBox(getActivity());
            box.setText(value);
            // A box starts ticked only if its value is already listed under its key; the
            // containsKey check keeps get from returning null. Example: if applied holds BUSTYPE
            // to [AC], the AC box under BUS TYPE starts ticked.
            box.setChecked(applied.containsKey(key) && applied.get(key).contains(value));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A key's list is created on the first tick, and the key is removed once its
                    // last value is unticked, so these clicks never leave an empty list in the
                    // map.
                    List<String> chosen = applied.get(key);
                    if (((CheckBox) v).isChecked()) {
                        if (chosen == null) {
                            chosen = new ArrayList<>();
                            applied.put(key, chosen);
                        }
                        chosen.add(value);
                    } else if (chosen != null) {
                        chosen.remove(value);
                        if (chosen.isEmpty()) {
                            applied.remove(key);
                        }
                    }
                }
            });
            content.addView(box);
        }
    }
}
