/*
 * Shows a journey summary read from the Globalclass singleton and shared preferences, then steps
 * through a pager holding an info page followed by one page per seat. seatCount, parsed in init,
 * decides both the page count and which step ends the flow by starting DoTempB. The step fragments
 * call back through onNextPressed and onBackPressed, which close the open details panel and then
 * move the pager. init must run before the pager adapter is used, since getCount reads seatCount.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.badoualy.stepperindicator.StepperIndicator;
import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.DoTempB;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PassInfo extends AppCompatActivity implements View.OnClickListener, BePartnerStepZeroFragment.OnStepZeroListener, BePartnerStepOneFragment.OnStepOneListener, BePartnerStepTwoFragment.OnStepTwoListener, BePartnerStepthreeFragment.OnStepThreeListener, BePartnerStepFourFragment.OnStepFourListener, BePartnerStepFiveFragment.OnStepFiveListener, BePartnerStepSixFragment.OnStepSixListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private NonSwipeableViewPager mViewPager;

    private StepperIndicator stepperIndicator;
    public Globalclass globalData;
    public TextView fromToText;
    public TextView dateText;
    public TextView routeText;
    public ImageButton expandButton;
    public TextView boardingText;
    public TextView droppingText;
    public TextView fareText;
    public TextView boardingTimeText;
    public TextView seatNumbersText;
    public TextView journeyDateText;
    public TextView totalSeatsText;
    public LinearLayout summaryLayout;
    public LinearLayout detailsLayout;
    public LinearLayout footerLayout;
    public ImageButton closePassButton;

    /**
     * Number of seats booked, parsed in init and 0 until then; the step whose index equals
     * seatCount starts DoTempB.
     */
    public int seatCount = 0;

    /**
     * True while detailsLayout is shown; Collapse flips it together with the panel's visibility
     * and the button's rotation.
     */
    public boolean expanded = false;
    public AlertDialog policyDialog;
    public DBHelper dbHelper;
    private void ShowPrivacyPolicy() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cancellationpolicy, viewGroup, false);
        ImageView closeImg = dialogView.findViewById(R.id.close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setView(dialogView);
        policyDialog = builder.create();

        policyDialog.show();

    }

    /**
     * Toggles rather than only collapsing: a hidden panel is shown with the button rotated from 0
     * to 180 degrees, a shown one is hidden and the button turned back, so two calls restore the
     * starting state.
     */
    public void Collapse() {
        if (!expanded) {

            detailsLayout.setVisibility(View.VISIBLE);
            expanded = true;
            CommonMethods.createRotateAnimator(expandButton, 0, 180).start();

        } else {

            detailsLayout.setVisibility(View.GONE);

            CommonMethods.createRotateAnimator(expandButton, 180, 0).start();

            expanded = false;

        }
    }

    /**
     * Needs the content view set first. Binds the summary views, routes clicks from the three
     * layouts, the expand button and the close button to onClick, then fills the texts.
     */
    public void init() {
        summaryLayout = findViewById(R.id.lin1);
        detailsLayout = findViewById(R.id.lin2);
        footerLayout = findViewById(R.id.lin3);


        expandButton = findViewById(R.id.imageButton);


        closePassButton = findViewById(R.id.close_pass);

        fromToText = findViewById(R.id.toolbartextviewfrom_to);
        dateText = findViewById(R.id.toolbattextviewdate_);
        routeText = findViewById(R.id.txt_src_dest);

        summaryLayout.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
        closePassButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);

        boardingText = findViewById(R.id.txtSeatboarding);
        journeyDateText = findViewById(R.id.txtJourneyDate);
        droppingText = findViewById(R.id.txtSeatdropping);
        fareText = findViewById(R.id.txttotalfare);
        totalSeatsText = findViewById(R.id.txtTotalSeats);
        seatNumbersText = findViewById(R.id.txtSeatNumbers);
        boardingTimeText = findViewById(R.id.txtboardingtime);


        globalData = Globalclass.getInstance();

        // Throws NumberFormatException if the stored size is null or not a whole number. A value
        // of "3" gives seatCount 3 and so four pager pages.
        seatCount = Integer.parseInt(globalData.getTotalseatsize());
        Log.e("initSeatSize", seatCount + " ");
        journeyDateText.setText(globalData.getDate());
        totalSeatsText.setText("Total Seats :" + globalData.getTotalseatsize());
        seatNumbersText.setText("Seat No :" + Sharedpref.getPreferences(getApplicationContext(), "seatNostemp"));
        boardingText.setText("Boarding Point :" + globalData.getBoardingname());
        droppingText.setText("Dropping Point:" + globalData.getDroppingname());
        fareText.setText("Total Fare :" + globalData.getTotalfare());
        dateText.setText("Journey Date: " + globalData.getDate());
        // getBoardingtime must not return null here; when it returns the text "null" in any letter
        // case, the boarding time view keeps its layout text.
        if (!globalData.getBoardingtime().equalsIgnoreCase("null")) {
            boardingTimeText.setText(globalData.getBoardingtime());
        }
        // Joins the two stop names with a rightwards arrow, giving e.g. "A → B".
        fromToText.setText(globalData.getFromstopname() + " " + '\u2192' + " " + globalData.getTostopname());
        String routename = Sharedpref.getPreferences(getApplicationContext(), "routeName");
        routeText.setText(routename);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pass_info);
        dbHelper = new DBHelper(this);

        // Runs before the pager adapter is created and attached, so seatCount is set when the
        // pager first asks for its page count.
        init();

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);

        // A limit of 6 on each side keeps every page of a pager with up to seven pages alive, so
        // moving between steps does not destroy and recreate the step fragments.
        mViewPager.setOffscreenPageLimit(6);


        mViewPager.setAdapter(mSectionsPagerAdapter);

        stepperIndicator = findViewById(R.id.stepperIndicator);

        // Stepper labels are "Info" followed by each comma-separated seat number saved under
        // seatNostemp; for "12,13" the labels are Info, Seat No: 12 and Seat No: 13.
        List<String> seatList = new ArrayList<>();
        seatList.add("Info");
        String[] partnersArray = Sharedpref.getPreferences(getApplicationContext(), "seatNostemp").split(",");
        Log.e("TempSeat", partnersArray.length + " " + partnersArray[0]);

        seatList.addAll(Arrays.asList(partnersArray));

        String[] labels = new String[seatList.size()];

        for (int i = 0; i < seatList.size(); i++) {
            Log.e("seatLoop", seatList.get(i) + " ");
            // Entries are told apart by text: any entry equal to Info, ignoring case, keeps its
            // bare text, and every other one gets the Seat No prefix.
            if (seatList.get(i).equalsIgnoreCase("Info")) {
                labels[i] = seatList.get(i);
            } else {
                labels[i] = "Seat No: " + seatList.get(i);
            }
        }


        Log.e("seatArray", labels.length + " " + labels[0]);

        // A single seat gives a two-step indicator: the info page and that seat.
        if (seatCount == 1) {
            stepperIndicator.setStepCount(2);
        }

        stepperIndicator.setLabels(labels);
        stepperIndicator.showLabels(true);
        stepperIndicator.setViewPager(mViewPager);

        // Passes the page count. For example, 3 seats give 4 pages and pass 4.
        stepperIndicator.setViewPager(mViewPager, mViewPager.getAdapter().getCount());

    }

    @Override
    public void onNextPressed(Fragment fragment) {
        // Checks visibility instead of calling Collapse every time, because Collapse toggles and
        // would open a closed panel.
        if (detailsLayout.getVisibility() == View.VISIBLE) {
            Collapse();
        }
        // Each step fragment stands for a page index, Zero as 0 up to Six as 6. When the index
        // equals seatCount the last seat is done and DoTempB starts; otherwise the pager moves to
        // the next page. With seatCount 2, Zero goes to page 1, One goes to page 2 and Two starts
        // DoTempB.
        if (fragment instanceof BePartnerStepZeroFragment) {
            if (seatCount == 0) {
                // With no seats the info page itself finishes the flow.
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(1, true);
            }

        } else if (fragment instanceof BePartnerStepOneFragment) {
            if (seatCount == 1) {
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(2, true);
            }

        } else if (fragment instanceof BePartnerStepTwoFragment) {
            if (seatCount == 2) {
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(3, true);
            }


        } else if (fragment instanceof BePartnerStepthreeFragment) {
            if (seatCount == 3) {
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(4, true);
            }
        } else if (fragment instanceof BePartnerStepFourFragment) {
            if (seatCount == 4) {
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(5, true);
            }
        } else if (fragment instanceof BePartnerStepFiveFragment) {
            if (seatCount == 5) {
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(6, true);
            }
        } else if (fragment instanceof BePartnerStepSixFragment) {
            if (seatCount == 6) {
                startActivity(new Intent(getApplicationContext(), DoTempB.class));
            } else {
                mViewPager.setCurrentItem(7, true);
            }
        }

    }

    /**
     * Overload taking the calling fragment, separate from the no-argument Activity back handling;
     * each step goes to the page one lower, and the info step has no branch, so back on it does
     * nothing here.
     */
    @Override
    public void onBackPressed(Fragment fragment) {
        if (detailsLayout.getVisibility() == View.VISIBLE) {
            Collapse();
        }
        if (fragment instanceof BePartnerStepOneFragment) {
            mViewPager.setCurrentItem(0, true);

        } else if (fragment instanceof BePartnerStepTwoFragment) {
            mViewPager.setCurrentItem(1, true);


        } else if (fragment instanceof BePartnerStepthreeFragment) {
            mViewPager.setCurrentItem(2, true);
        } else if (fragment instanceof BePartnerStepFourFragment) {
            mViewPager.setCurrentItem(3, true);
        } else if (fragment instanceof BePartnerStepFiveFragment) {
            mViewPager.setCurrentItem(4, true);
        } else if (fragment instanceof BePartnerStepSixFragment) {
            mViewPager.setCurrentItem(5, true);
        }



    }

    /**
     * Maps positions 0 to 6 to the step fragment classes in order; these page indices are the ones
     * onNextPressed and onBackPressed use.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for that position, so each step is built once and then reused.
            switch (position) {
                case 0:
                    return BePartnerStepZeroFragment.newInstance("", "");
                case 1:
                    return BePartnerStepOneFragment.newInstance("", "");
                case 2:
                    return BePartnerStepTwoFragment.newInstance("", "");
                case 3:
                    return BePartnerStepthreeFragment.newInstance("", "");
                case 4:
                    return BePartnerStepFourFragment.newInstance("", "");
                case 5:
                    return BePartnerStepFiveFragment.newInstance("", "");
                case 6:
                    return BePartnerStepSixFragment.newInstance("", "");

            }
            return null;
        }

        @Override
        public int getCount() {
            // One info page plus one page per seat.
            return seatCount + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Zero Level";
                case 1:
                    return "First Level";
                case 2:
                    return "Second Level";
                case 3:
                    return "Third Level";
                case 4:
                    return "Forth Level";
                case 5:
                    return "Fifth Level";
                case 6:
                    return "Sixth Level";
                case 7:
                    return "Seventh Level";
            }
            return null;
        }
    }


    /**
     * The close button runs the Activity's own back handling, not the fragment overload; any other
     * registered view, whether summary, details, footer or expand button, toggles the details
     * panel.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.close_pass) {
            this.onBackPressed();

        } else {
            Collapse();
        }
    }

}
