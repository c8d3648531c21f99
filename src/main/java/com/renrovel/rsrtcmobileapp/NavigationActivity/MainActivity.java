/*
 * Runs the app's main screen: a sliding navigation drawer whose entries either swap a fragment
 * into the container or start another screen, plus an options menu with guest and logout items.
 * The menu titles, the visible menu items and the drawer header and footer all depend on the login
 * state string stored under Sharedpref.LOGINCHECKDONEOTNOT, compared ignoring case against DONE,
 * GUEST and GUESTCHECKED. initViews builds the view holder, toolbar, menu adapter and drawer
 * toggle and shows FragmentHome. onResume rebuilds the adapter and reapplies the labels, so a
 * login or logout made on another screen shows up on return. A background task compares a version
 * string with BuildConfig.VERSION_NAME as floats and opens a non-cancelable update dialog when the
 * installed one is lower.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.BuildConfig;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskGet;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.MyViewTicket;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.FragmentHome;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.FragmentProfile;
import com.renrovel.rsrtcmobileapp.NearestStopActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.WebViewActivity;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

public class MainActivity extends BaseActivity implements DuoMenuView.OnMenuClickListener {

    /**
     * Passed with the store intent from the update dialog. onActivityResult only forwards to
     * super, so the result of that launch is not handled in this class.
     */
    private static int YOUR_REQUEST_CODE = 101;
    /**
     * Set in initViews before handleToolbar, handleMenu and handleDrawer. Those methods and
     * onOptionClicked dereference it, so it must exist before any of them runs.
     */
    private ViewHolder mViewHolder;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.duo_view_footer_text)
    Button duo_view_footer_text;
    @BindView(R.id.duo_view_header_text_sub_title)
    TextView duo_view_header_text_sub_title;
    @BindView(R.id.duo_view_header_text_title)
    TextView duo_view_header_text_title;


    private MenuAdapter mMenuAdapter;
    /**
     * Holds menuOptions when the state is DONE and menuOptions1 otherwise. onOptionClicked maps
     * positions by index into whichever array is active, so its switch cases must follow that
     * array's order.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Set only by fragment entries in onOptionClicked and by initViews. After startup it is never
     * null, so a drawer click that starts an activity still re-commits a replace with the last
     * chosen fragment.
     */
    public Fragment currentFragment;
    /**
     * guestUserItem and logoutItem stay null until onCreateOptionsMenu runs, which is why
     * onResumeInit checks them before use.
     */
    public MenuItem guestUserItem;
    public MenuItem logoutItem;
    public Globalclass globalClass;

    public String deviceVersion;
    public String storeVersion;
    public Context context;
    /**
     * A null value means the "first_time" preferences have not been read yet. isFirstTime fills it
     * on its first call.
     */
    public Boolean firstTime = null;

    @Override
    public void onResume() {
        super.onResume();
        onResumeInit();
    }

    /**
     * A fresh adapter is built on each resume because the login state may have changed while
     * another screen was in front.
     */
    private void onResumeInit() {
        if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(DONE)) {
            mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));
        } else {
            mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.menuOptions1)));
        }
        handleMenu();


        // Any exception here is only printed, so the header and footer update below still runs.
        try {
            if (guestUserItem == null || logoutItem == null) {

            } else {

                // GUEST, GUESTCHECKED and the empty state all show the guest item and hide logout.
                // Any other value, DONE included, shows logout instead.
                if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(GUEST)) {
                    guestUserItem.setVisible(true);
                    logoutItem.setVisible(false);
                    guestUserItem.setTitle("GuestUser");
                } else if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(GUESTCHECKED)) {
                    guestUserItem.setVisible(true);
                    logoutItem.setVisible(false);
                    guestUserItem.setTitle("GuestUser");
                } else if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase("")) {
                    guestUserItem.setVisible(true);
                    logoutItem.setVisible(false);
                } else {
                    guestUserItem.setVisible(false);
                    logoutItem.setVisible(true);
                }
            }

        } catch (Exception e) {
            System.out.println("onResumeinit exception = " + e);
        }


        // Only these three states change the header and footer. Any other value, including empty,
        // leaves the texts set in initViews or by an earlier resume.
        if (Sharedpref.getPreferences(this, Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(DONE)) {
            duo_view_footer_text.setText("SIGNOUT");
            duo_view_header_text_title.setText(Sharedpref.getPreferences(getApplicationContext(), Sharedpref.USERNAME));
        } else if (Sharedpref.getPreferences(this, Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(GUEST)) {
            duo_view_footer_text.setText("DO U WANNA LOGIN?");
            duo_view_header_text_title.setText("GUEST USER");
        } else if (Sharedpref.getPreferences(this, Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(GUESTCHECKED)) {
            duo_view_footer_text.setText("DO U WANNA LOGIN?");
            duo_view_header_text_title.setText("GUEST USER");
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are routed to Doubleclicktoexit with the coordinator layout instead of the
        // default finish.
        Doubleclicktoexit(coordinatorLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Returns true for every item, listed or not, so no selection reaches the superclass
        // handler.
        switch (item.getItemId()) {
            case R.id.logout:
                PopUp_logout();
                break;

            case R.id.guestUser:
                // The guest item clears the stored preferences through clearshared and sets
                // globalClass's origin to "home" before opening the login screen.
                clearshared(new Sharedpref());
                new Sharedpref();
                globalClass.setFrom("home");
                Intent mainMenuintent = new Intent(getApplicationContext(), Login_Activity.class);
                // With CLEAR_TOP, an instance of Login_Activity already in the task is brought to
                // the front, and the activities above it are finished.
                mainMenuintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainMenuintent);
                break;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are kept in fields so that later onResumeInit calls can change their
        // visibility. The rules below match the ones in onResumeInit.
        getMenuInflater().inflate(R.menu.menu_logout, menu);

        guestUserItem = menu.findItem(R.id.guestUser);
        logoutItem = menu.findItem(R.id.logout);

        if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(GUEST)) {
            guestUserItem.setVisible(true);
            logoutItem.setVisible(false);
            guestUserItem.setTitle("GuestUser");
        } else if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(GUESTCHECKED)) {
            guestUserItem.setVisible(true);
            logoutItem.setVisible(false);
            guestUserItem.setTitle("GuestUser");
        } else if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase("")) {
            guestUserItem.setVisible(true);
            logoutItem.setVisible(false);
        } else {
            guestUserItem.setVisible(false);
            logoutItem.setVisible(true);
        }
        return true;
    }

    @Override
    public void onFooterClicked() {
    }

    @Override
    public void onHeaderClicked() {
    }

    @Override
    public void onOptionClicked(int position, Object objectClicked) {
        // Highlight the clicked menu entry
        mMenuAdapter.setItemSelected(position, true);
        // Each state uses its own position map. For example, position 1 shows FragmentHome when
        // the state is DONE but opens MyViewTicket otherwise. DONE handles positions 0 to 10 and
        // the other states 0 to 7. Any other position changes nothing except the re-commit below.
        if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(DONE)) {

            switch (position) {

                case 0:
                    currentFragment = new FragmentProfile();
                    break;
                case 1:
                    currentFragment = new FragmentHome();
                    break;

                case 2:
                    Intent intent2 = new Intent(getApplicationContext(), MyTicketActivity.class);
                    startActivity(intent2);
                    break;

                case 3:
                    Intent intent3 = new Intent(getApplicationContext(), MyCashbackActivity.class);
                    startActivity(intent3);

                    break;

                case 4:
                    Intent intent4 = new Intent(getApplicationContext(), NearestStopActivity.class);
                    startActivity(intent4);

                    break;

                case 5:
                    Intent intent5 = new Intent(getApplicationContext(), HelpDeskGet.class);
                    startActivity(intent5);

                    break;

                case 6:
                    Intent intent6 = new Intent(getApplicationContext(), MyFaq.class);
                    startActivity(intent6);
                    break;

                case 7:
                    Intent intent7 = new Intent(getApplicationContext(), MyTermsNCondition.class);
                    startActivity(intent7);
                    break;

                case 8:
                    Intent intent8 = new Intent(getApplicationContext(), MyPrivacyPolicy.class);
                    startActivity(intent8);
                    break;

                case 9:
                    Intent intent9 = new Intent(getApplicationContext(), MyAbout.class);
                    startActivity(intent9);
                    break;


                case 10:
                    Intent intent10 = new Intent(getApplicationContext(), WebViewActivity.class);
                    startActivity(intent10);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    currentFragment = new FragmentHome();
                    break;

                case 1:
                    Intent intent2 = new Intent(getApplicationContext(), MyViewTicket.class);
                    startActivity(intent2);
                    break;

                case 2:
                    Intent intent4 = new Intent(getApplicationContext(), NearestStopActivity.class);
                    startActivity(intent4);

                    break;

                case 3:
                    Intent intent5 = new Intent(getApplicationContext(), HelpDeskGet.class);
                    startActivity(intent5);

                    break;

                case 4:
                    Intent intent7 = new Intent(getApplicationContext(), MyFaq.class);
                    startActivity(intent7);
                    break;

                case 5:
                    Intent intent8 = new Intent(getApplicationContext(), MyTermsNCondition.class);
                    startActivity(intent8);
                    break;

                case 6:
                    Intent intent9 = new Intent(getApplicationContext(), MyPrivacyPolicy.class);
                    startActivity(intent9);
                    break;

                case 7:
                    Intent intent10 = new Intent(getApplicationContext(), MyAbout.class);
                    startActivity(intent10);
                    break;
            }
        }

        // Only fragment entries change currentFragment. The replace swaps it into R.id.container
        // and discards the fragment that was there.
        if (currentFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commit();
        }

        // Close the drawer
        ViewHolder.getDrawerLayout(mViewHolder).closeDrawer();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main__;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        globalClass = Globalclass.getInstance();
        // context must be set before the task starts, because its onPreExecute builds the progress
        // dialog on it.
        context = this;
        // Starts the version check, which covers the screen with a non-cancelable spinner until
        // onPostExecute dismisses it.
        new GetLatestVersion().execute();

        if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(DONE)) {
            mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));
        } else {
            mTitles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.menuOptions1)));
        }


        // Guest defaults for the header and footer. onResumeInit later replaces them for the DONE
        // state.
        duo_view_header_text_sub_title.setText("WELCOME");

        duo_view_footer_text.setText("DO U WANNA LOGIN?");
        duo_view_header_text_title.setText("GUEST USER");

        duo_view_footer_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The footer reads "SIGNOUT" only in the DONE state. In that case it asks before
                // logging out; any other label opens the login screen.
                if (duo_view_footer_text.getText().toString().equalsIgnoreCase("SIGNOUT")) {
                    PopUp_logout();
                } else {
                    Intent signupIntent = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(signupIntent);
                }

            }
        });

        // The holder must exist first because the three handle calls below read it. handleMenu
        // must run before setItemSelected because it creates mMenuAdapter.
        mViewHolder = new ViewHolder();
        handleToolbar();
        handleMenu();
        handleDrawer();

        // Show the home page on start up: entry 1 of menuOptions, entry 0 of menuOptions1
        int homePosition = Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(DONE) ? 1 : 0;
        // The home position is 1 when logged in and 0 otherwise, matching where FragmentHome sits
        // in each switch of onOptionClicked.
        mMenuAdapter.setItemSelected(homePosition, true);
        setTitle(mTitles.get(homePosition));

        currentFragment = new FragmentHome();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.container, currentFragment);

        fragmentTransaction.commit();

    }

    private void handleToolbar() {
        // Making the toolbar the action bar is what lets the items from onCreateOptionsMenu appear
        // on it.
        setSupportActionBar(ViewHolder.getToolbar(mViewHolder));
    }

    private void handleMenu() {
        // The adapter keeps a reference to mTitles rather than a copy. Each call replaces the
        // adapter in the menu view, which drops any highlight the old adapter set.
        mMenuAdapter = new MenuAdapter(mTitles);
        mViewHolder.mDuoMenuView.setOnMenuClickListener(this);
        mViewHolder.mDuoMenuView.setAdapter(mMenuAdapter);
    }

    private void handleDrawer() {
        // The toggle links the drawer to the toolbar's navigation button. syncState then matches
        // the button's icon to the drawer's current open or closed state.
        DuoDrawerToggle duoDrawerToggle = new DuoDrawerToggle(this,
                ViewHolder.getDrawerLayout(mViewHolder),
                ViewHolder.getToolbar(mViewHolder),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        ViewHolder.getDrawerLayout(mViewHolder).setDrawerListener(duoDrawerToggle);
        duoDrawerToggle.syncState();
    }

    /**
     * Looks up the drawer, the menu view held by the drawer, and the toolbar. It also shows the
     * toolbar tooltip and calls isFirstTime, whose return value it ignores; the call still writes
     * the first-run flag.
     */
    public class ViewHolder {
        private DuoDrawerLayout mDuoDrawerLayout;
        public DuoMenuView mDuoMenuView;
        private Toolbar mToolbar;

        public ViewHolder() {
            mDuoDrawerLayout = findViewById(R.id.drawer);
            mDuoMenuView = (DuoMenuView) mDuoDrawerLayout.getMenuView();
            mToolbar = findViewById(R.id.toolbar);
            ToolTipmenu(mToolbar, "left menu to view menu and right to login.", MainActivity.this);

            isFirstTime();


        }

        /**
         * These two static accessors return the toolbar and drawer stored in the given holder.
         */
        public static Toolbar getToolbar(ViewHolder viewHolder) {
            return viewHolder.mToolbar;
        }

        public static DuoDrawerLayout getDrawerLayout(ViewHolder viewHolder) {
            return viewHolder.mDuoDrawerLayout;
        }
    }

    /**
     * Each version check appends three lines here. Nothing in this class clears it, so the text
     * grows with every check.
     */
    public StringBuilder logBuilder = new StringBuilder();

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. The result travels through the storeVersion field rather than the parameter of
     * onPostExecute.
     */
    public class GetLatestVersion extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;

        private GetLatestVersion() {
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... voids) {
            try {
                getPackageName();

                // Writes the shared field that onPostExecute reads after the background step ends.
                storeVersion = "4.7";


            } catch (Exception e) {
                e.printStackTrace();
            }

            return storeVersion;
        }

        @Override
        public void onPostExecute(String sLatestVersion) {
            progressDialog.dismiss();

            deviceVersion = BuildConfig.VERSION_NAME;
            Log.d("SplashScreen", "PlaysCurrentVersion : " + storeVersion);
            Log.d("SplashScreen", "sLatestVersion : " + deviceVersion);

            logBuilder.append("All = " + "\n");
            logBuilder.append("Device Verson = " + deviceVersion + "\n");
            logBuilder.append("PlaysCurrentVersion = " + storeVersion + "\n");

            try {
                if (storeVersion != null) {
                    // Both strings are parsed as floats. For example, an installed "4.6" against
                    // "4.7" gives 4.6 < 4.7, so the dialog opens. A value such as "1.2.3" fails to
                    // parse; it is caught below and logged, and no dialog is shown.
                    float playVersion = Float.parseFloat(storeVersion);
                    float localVersion = Float.parseFloat(deviceVersion);

                    if (localVersion < playVersion) {
                        // Update Current Version
                        showUpdateDialog(MainActivity.this);
                    } else {
                        Log.d("NoVersionFound", deviceVersion + " ");
                    }
                } else {
                    Log.e("NullVersionFound", deviceVersion + " ");
                }

            } catch (Exception e) {
                Log.e("NullVersionCatch", deviceVersion + " " + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    /**
     * A static entry point, so code that only holds an activity reference can open the update
     * dialog.
     */
    public static void showUpdateDialog(MainActivity mainActivity) {
        mainActivity.updateAlertDialog();
    }

    /**
     * The dialog cannot be canceled and has only an Update button, so it stays open until that
     * button is tapped.
     */
    private void updateAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("RSRTC");
        builder.setIcon(R.drawable.logo);
        builder.setMessage("New Update Available");
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName(); // package name of the app
                // Tries the store app's market URI first. If no app handles it,
                // ActivityNotFoundException sends the same package to the https store page.
                try {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)),
                            getRequestCode());
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)),
                            getRequestCode());
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public static int getRequestCode() {
        return YOUR_REQUEST_CODE;
    }



    /**
     * Reads "firstTime" from the "first_time" preferences, default true, and writes false back
     * with a synchronous commit. The cached field means this instance keeps returning true after
     * the write. On a fresh install it returns true here, and the next new instance reads false.
     */
    public boolean isFirstTime() {
        if (firstTime == null) {
            SharedPreferences mPreferences = this.getSharedPreferences("first_time", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTime", false);
                editor.commit();
            }
        }
        return firstTime;
    }


}
