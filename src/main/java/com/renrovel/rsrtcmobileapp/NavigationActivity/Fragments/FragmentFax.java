/*
 * Shows the fixed fax layout as a fragment, the same layout AboutFragment opens in a dialog for
 * value 3; its only job is to inflate that layout.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentFax extends Fragment {

    // Declaration
    public View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Initialize
        rootView = inflater.inflate(R.layout.fax, container, false);
        return rootView;


    }
}
