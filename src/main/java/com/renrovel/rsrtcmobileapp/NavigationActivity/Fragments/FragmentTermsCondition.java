/*
 * Fragment that only inflates the terms-and-conditions layout and returns it as its view, also
 * keeping that view in the public rootView field.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentTermsCondition extends Fragment {
    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.termsncond, container, false);

return rootView;

    }
}
