/*
 * Supplies pages for a fragment state pager. The page count is fixed when the adapter is built.
 * getItem chooses which history fragment to create from a login flag stored in Sharedpref, read
 * fresh each time a page is requested.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

public class TabsAdapter extends FragmentStatePagerAdapter {
    public int count;
    public Context context;
    public TabsAdapter(FragmentManager fm, int count,Context context) {
        super(fm);
        this.count = count;
        this.context=context;
    }
    @Override
    public int getCount() {
        return this.count;
    }
    @Override
    public Fragment getItem(int position) {
        // A LOGINCHECKDONEOTNOT value of "DONE", in any letter case, gives FragmentHistory2 for
        // page 0; any other value gives FragmentHistory1.
        if(Sharedpref.getPreferences(context,Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase("DONE"))
        {
            switch (position) {
                case 0:
                    return new FragmentHistory2();

                // Only position 0 produces a fragment, so a count of 1 is the only count for which
                // every page has one.
                default:
                    return null;
            }
        }
        else
        {
            switch (position) {
                case 0:
                    return new FragmentHistory1();

                default:
                    return null;
            }
        }

    }
}
