/*
 * Gives the history tab its layout and fills that layout's ViewPager with a TabsAdapter.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;

/**
 * Hosts the ticket-history tab: FragmentHistory2 for a logged-in user, FragmentHistory1 otherwise.
 */
public class FragmentHistory extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fragment_history;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findRootViewById(R.id.viewPager);
        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than to the activity's.
        viewPager.setAdapter(new TabsAdapter(getChildFragmentManager(), 1, getActivity()));
    }
}
