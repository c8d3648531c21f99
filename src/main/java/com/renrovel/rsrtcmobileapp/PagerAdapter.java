/*
 * Builds a new fragment for each page from its position, and reports the page count the caller
 * passed in.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Fragments.BoardingFragment;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Fragments.DroppingFragment;

/**
 * The boarding and dropping tabs of BoardingTab.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private final int mNumOfTabs;

    public PagerAdapter(TabLayout tabLayout, FragmentManager fm, int numOfTabs, Context context, Globalclass globalclass) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives BoardingFragment and any other position gives DroppingFragment, so a
        // count of 3 would show two dropping pages.
        return position == 0 ? new BoardingFragment() : new DroppingFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
