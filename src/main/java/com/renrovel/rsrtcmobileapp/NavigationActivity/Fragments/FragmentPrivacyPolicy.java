/*
 * Shows the privacypolicy layout as a plain Fragment, keeping the inflated root in rootView and
 * adding no behaviour of its own.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentPrivacyPolicy extends Fragment {
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.privacypolicy, container, false);



        return rootView;
    }

}
