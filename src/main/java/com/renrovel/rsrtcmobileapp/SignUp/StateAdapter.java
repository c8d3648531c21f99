/*
 * Supplies State items to a Spinner, drawing both the closed view and each drop-down row from the
 * state_list layout with the state's name in its spinnerText view. The constructor's list is
 * passed to ArrayAdapter and also kept here, so getItem reads from the same list the adapter
 * counts.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrovel.rsrtcmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends ArrayAdapter<State> {

    private List<State> stateList = new ArrayList<>();

    public StateAdapter(Context context, int resource, int textViewResourceId, List<State> objects) {
        super(context, resource, textViewResourceId, objects);
        stateList = objects;
    }

    @Nullable
    @Override
    public State getItem(int position) {
        // Reads the constructor's list directly; a position outside it throws
        // IndexOutOfBoundsException.
        return stateList.get(position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position);
    }

    /**
     * Inflates a fresh row on each call and ignores convertView, so no views are recycled.
     */
    private View initView(int position) {
        State state = getItem(position);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.state_list, null);

        TextView text = view.findViewById(R.id.spinnerText);
        text.setText(state.getStateName());

        return view;

    }
}
