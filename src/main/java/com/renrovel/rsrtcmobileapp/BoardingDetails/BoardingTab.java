/*
 * Hosts a two-tab pager for boarding and dropping points and handles the login prompt shown over
 * it. setupViews builds the tabs and hands them, together with Globalclass, to PagerAdapter. A tab
 * tap only switches pages once Globalclass holds a non-empty boarding name. setupViews also opens
 * the guest/login popup from BaseActivity, passing this activity as both listeners, and the popup
 * reports back through guestuser, errorcode, fnloginfalied and fnloginsuccess. A successful login
 * marks both the shared preference flag and Globalclass as DONE and copies the returned profile
 * into preferences.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.ILoginResponseListner;
import com.renrovel.rsrtcmobileapp.Login.Iguestuser_login;
import com.renrovel.rsrtcmobileapp.PagerAdapter;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardingTab extends BaseActivity implements Iguestuser_login, ILoginResponseListner {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Both listener fields point at this activity and are handed to the popup.
     */
    public Iguestuser_login guestListener;
    public ILoginResponseListner loginListener;
    public Globalclass globalData;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_boarding_tab2;
    }

    @Override
    public void setupViews(Bundle state) {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        guestListener = this;
        loginListener = this;
        globalData = Globalclass.getInstance();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("BOARDING"));
        tabLayout.addTab(tabLayout.newTab().setText("DROPPING"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter receives the tab count, 2 here, plus the shared Globalclass instance.
        final PagerAdapter adapter = new PagerAdapter
                (tabLayout,getSupportFragmentManager(), tabLayout.getTabCount(),getApplicationContext(),globalData);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator through this listener; the boarding check
        // below applies only to tab taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab currentTab) {
                // While the boarding name is empty, no tab tap changes the page; a snackbar asks
                // for a boarding point instead.
                if (!globalData.getBoardingname().equalsIgnoreCase(""))
                {
                    viewPager.setCurrentItem(currentTab.getPosition());
                }
                else
                {
                    SnackBar(coordinatorLayout, "Select boarding point");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The popup is skipped only when the stored flag equals DONE and does not equal
        // GUESTCHECKED; every other value shows it.
        if (Sharedpref.getPreferences(getApplicationContext(),Sharedpref.LOGINCHECKDONEOTNOT)
                .equalsIgnoreCase(GUESTCHECKED))
        {
            PopUp_alreadyGuestUser(guestListener,loginListener,globalData);
        }
        else if (!Sharedpref.getPreferences(getApplicationContext(),Sharedpref.LOGINCHECKDONEOTNOT)
                .equalsIgnoreCase(DONE))
        {
            PopUp_alreadyGuestUser(guestListener,loginListener,globalData);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed(); }

    @Override
    public void guestuser(String guestuser) {
        SnackBar(coordinatorLayout, "Your proceeding as a Guest User");
        // Saving GUESTCHECKED means the next setupViews meets the first check and shows the popup
        // again.
        Sharedpref.savePreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT, GUESTCHECKED);

    }

    @Override
    public void loginuser(String loguser) {

    }

    @Override
    public void errorcode(String error) {
       Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fnloginfalied(String errormsg, String responsemsg, SpinKitView spin_kit) {
        Toast.makeText(this, responsemsg, Toast.LENGTH_SHORT).show();
        spin_kit.setVisibility(View.GONE);
    }

    @Override
    public void fnloginsuccess(String status_, String data, SpinKitView spin_kit,
                               AlertDialog popupDialog, AlertDialog alertDialog) {
        try {
            // status and msg are read first; if either key is missing, the JSONException skips
            // everything after it, including hiding the spinner.
            JSONObject jsonObject =new JSONObject(data);
            String status=jsonObject.getString("status");
            String msg=jsonObject.getString("msg");
            spin_kit.setVisibility(View.GONE);
            // Status is compared ignoring case; any other value only shows msg as a toast and
            // leaves both dialogs open.
            if (status.equalsIgnoreCase("Success"))
            {
                popupDialog.dismiss();
                alertDialog.dismiss();
                // The flag is stored both in preferences and in Globalclass, so the next
                // setupViews no longer meets the not-DONE branch.
                Sharedpref.savePreferences(this, Sharedpref.LOGINCHECKDONEOTNOT, DONE);
                globalData.setLogindone(DONE);
                Sharedpref.savePreferences(this, Sharedpref.USERNAME, jsonObject.getString("userName"));
                // Each profile key is required; a missing one throws and stops the remaining
                // saves, after the dialogs are already dismissed and DONE is stored.
                Sharedpref.savePreferences(getApplicationContext(), "fname",jsonObject.getString("fname"));
                Sharedpref.savePreferences(getApplicationContext(), "lname",jsonObject.getString("lname"));
                Sharedpref.savePreferences(getApplicationContext(), "gender",jsonObject.getString("gender"));
                Sharedpref.savePreferences(getApplicationContext(), "dob",jsonObject.getString("dob"));
                Sharedpref.savePreferences(getApplicationContext(), "mobileno",jsonObject.getString("mobileno"));
                Sharedpref.savePreferences(getApplicationContext(), "address",jsonObject.getString("address"));
                Sharedpref.savePreferences(getApplicationContext(), "country",jsonObject.getString("country"));
                Sharedpref.savePreferences(getApplicationContext(), "state",jsonObject.getString("state"));
                Sharedpref.savePreferences(getApplicationContext(), "city",jsonObject.getString("city"));
                Sharedpref.savePreferences(getApplicationContext(), "pincode",jsonObject.getString("pincode"));
                Sharedpref.savePreferences(getApplicationContext(), "emailid",jsonObject.getString("emailid"));
                Sharedpref.savePreferences(getApplicationContext(), "userName",jsonObject.getString("userName"));
                Sharedpref.savePreferences(getApplicationContext(), "password",jsonObject.getString("password"));
                Sharedpref.savePreferences(getApplicationContext(), "userType",jsonObject.getString("userType"));
            }
            else
            {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
