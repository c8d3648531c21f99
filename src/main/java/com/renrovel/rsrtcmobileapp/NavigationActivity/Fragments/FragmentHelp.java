/*
 * Shows the fixed help layout as a fragment, the layout AboutFragment also shows in a dialog for
 * value 4; its only job is to inflate it.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentHelp extends Fragment {

    // Declaration
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.help, container, false);
        return rootView;
    }
}
