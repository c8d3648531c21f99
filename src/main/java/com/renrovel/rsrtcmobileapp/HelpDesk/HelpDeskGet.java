/*
 * Shows the help desk tickets that belong to the current user's mobile number and lets the user
 * reopen one. initViews uses the saved registered number first and the guest contact number
 * second. If neither is saved, it hides the list area, sends no request and offers login or guest
 * entry. A guest number entered in BottomSheetDialogGuestuser comes back through close(), is
 * saved, and the activity is relaunched so the guest branch runs. Responses reach getSuccess or
 * getErrorcode and are parsed into HelpDeskPojo items bound to HelpDeskAdapter. A shimmer
 * placeholder runs until the list is built or the server reports no tickets, and reopen requests
 * go through DoConfirmBookingRequestParams and answer in fnBookingSuccess or fnBookingFailed.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyHelp;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SignUp.SignUpReqResp;
import com.renrovel.rsrtcmobileapp.TempBooking.DoConfirmBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.IconfirmBookingListener;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.bottomsheet.BottomSheetDialogGuestuser;
import com.renrovel.rsrtcmobileapp.bottomsheet.CloseDlg;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDeskGet extends BaseActivity implements CloseDlg, IHelpDesk, HelpDeskAdptrClick, ReopenInterface, IconfirmBookingListener {
    public CoordinatorLayout coordinatorLayout;
    /**
     * Shared by the request helper, getSuccess and the adapter; the same instance is passed to
     * each.
     */
    public ArrayList helpDeskList;
    public ProgressBar progressBar, topProgressBar;
    public TextView noDataText, toolbarText;
    public IHelpDesk helpDeskView;
    public SignUpReqResp signUpReqResp;
    public ImageButton closeButton;
    public JSONObject requestParams;
    public Globalclass globalClass;
    /**
     * Assigned only in the guest button handler; close() calls dismiss on it, so it must have been
     * shown first.
     */
    public BottomSheetDialogGuestuser guestSheet;
    public CloseDlg closeDialogListener;
    public ReopenInterface reopenListener;
    public IconfirmBookingListener bookingListener;
    public HelpDeskAdptrClick adapterClickListener;
    public Button guestButton, loginButton;
    public LinearLayout bottomLayout;
    public FrameLayout containerLayout;
    public ImageView busImage;
    public ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private HelpDeskAdapter adapter;
    public FloatingActionButton floatingButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_desk_get;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        progressBar = findViewById(R.id.progressbar);
        containerLayout = findViewById(R.id.container);
        topProgressBar = findViewById(R.id.progressbartop);
        guestButton = findViewById(R.id.guestbtn);
        loginButton = findViewById(R.id.loginbtn);
        closeButton = findViewById(R.id.close_);
        busImage = findViewById(R.id.imagebus);
        noDataText = findViewById(R.id.nodata);
        toolbarText = findViewById(R.id.toolbartext);
        coordinatorLayout = findViewById(R.id.main_content);
        bottomLayout = findViewById(R.id.linearlayoutbottom);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        helpDeskView = this;
        closeDialogListener = this;
        adapterClickListener = this;
        reopenListener = this;
        bookingListener = this;
        globalClass = Globalclass.getInstance();
        helpDeskList = new ArrayList<>();
        helpDeskList.clear();
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records "help" in the Globalclass singleton as the origin before opening the
                // login screen; the guest path below does the same.
                globalClass.setFrom("help");
                Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalClass.setFrom("help");
                // The sheet gets this activity as CloseDlg, so the number entered there returns
                // through close().
                guestSheet = new BottomSheetDialogGuestuser(closeDialogListener);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                guestSheet.show(ft, BottomSheetDialogGuestuser.TAG);
            }
        });
        floatingButton = findViewById(R.id.floating_action_button);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MyHelp.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading state: the shimmer runs and the floating button stays hidden until
        // generateDataList or the "null" message ends it.
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.VISIBLE);
        requestParams = new JSONObject();
        topProgressBar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        floatingButton.setVisibility(View.GONE);
        shimmerLayout.startShimmerAnimation();
        signUpReqResp = new SignUpReqResp(getApplicationContext(), helpDeskView, helpDeskList);
        // Checks the registered number first, so when both "mobileno" and CONTACTNO are saved the
        // registered one is used. A stored empty string counts as not set.
        if (!Sharedpref.getPreferences(getApplicationContext(), "mobileno").equalsIgnoreCase("")) {
            toolbarText.setText("HelpDesk/" + "RegisteredUser");
            try {
                // The request body is {"mobile": number}; the catch only covers put failing.
                requestParams.put("mobile", Sharedpref.getPreferences(getApplicationContext(), "mobileno"));
                signUpReqResp.getHelpDesk(requestParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!Sharedpref.getPreferences(getApplicationContext(), Sharedpref.CONTACTNO).equalsIgnoreCase("")) {
            toolbarText.setText("HelpDesk/" + "GuestUser");
            try {
                requestParams.put("mobile", Sharedpref.getPreferences(getApplicationContext(), Sharedpref.CONTACTNO));
                signUpReqResp.getHelpDesk(requestParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Neither number is saved, so no request is sent and none of the IHelpDesk callbacks
            // will run for this launch.
            coordinatorLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getvalues(String pnrNo, String mobileNo, String ticketno) {

    }

    @Override
    public void params(String status, String Ticketno, String reasonid, String ActionByEntity, String description, ProgressBar progressBar) {
        // The reopen outcome arrives later in fnBookingSuccess or fnBookingFailed. The caller's
        // progress bar is hidden right after sending, not when that answer comes.
        new DoConfirmBookingRequestParams(HelpDeskGet.this, bookingListener, globalClass).reopenhelpdesk(status, Ticketno, reasonid, ActionByEntity, description);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void close(String user) {
        // A non-empty number is saved as CONTACTNO, and the relaunch with CLEAR_TOP recreates this
        // activity so initViews takes the guest branch. An empty value only closes the sheet.
        if (!user.equalsIgnoreCase("")) {
            Sharedpref.savePreferences(getApplicationContext(), Sharedpref.CONTACTNO, user);
            guestSheet.dismiss();
            Intent i = new Intent(getApplicationContext(), HelpDeskGet.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            guestSheet.dismiss();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void getSuccess(String responseStr) {
        topProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        // The no-data text is reset here and shown again below only on a parse failure or a "null"
        // message.
        noDataText.setVisibility(View.GONE);
        // The tooltip shows only when isFirstTime() returns true. That is the first launch that
        // reaches this point.
        if (isFirstTime()) {
            ToolTipHelp(floatingButton, "Enter Query");
        }
        // Same substring test as the admin panel. Unlike there, a failed array parse does not
        // return: generateDataList still runs with the list as it stands. For example, a body of
        // "[oops" leaves the no-data text visible over an empty list.
        if (responseStr.contains("[")) {
            try {
                JSONArray jArray = new JSONArray(responseStr);

                for (int i = 0; i < jArray.length(); i++) {
                    // An entry missing any of the eight keys is skipped; the rest are still added.
                    try {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        // Pulling items from the ticket array.
                        String Pnrno = jsonObject.getString("pnr_no");
                        String Ticketno = jsonObject.getString("ticket_no");
                        String MobileNo = jsonObject.getString("mobile_no");
                        String Discription = jsonObject.getString("discreption");
                        String Solution = jsonObject.getString("solution");
                        String Status = jsonObject.getString("status");
                        String CreatedDate = jsonObject.getString("created_date");
                        String Updated_Date = jsonObject.getString("updated_date");
                        HelpDeskPojo data = new HelpDeskPojo(MobileNo, Pnrno, Ticketno, Discription, Solution, Status, CreatedDate, Updated_Date);
                        helpDeskList.add(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                noDataText.setVisibility(View.VISIBLE);
            }
            generateDataList(helpDeskList);
        } else {
            // Only a "null" message stops the shimmer and shows the floating button. Any other
            // message leaves the loading placeholder running.
            try {
                JSONObject obj = new JSONObject(responseStr);
                String message = obj.getString("message");
                if (message.equalsIgnoreCase("null")) {
                    noDataText.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmerAnimation();
                    floatingButton.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void getErrorcode(String message) {
        // Ends loading and shows the server's message in place of the no-data text; the floating
        // button stays hidden.
        topProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        busImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.GONE);
        noDataText.setText(message);
        noDataText.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFailed(String message) {
        // Network-level failures are only toasted, with "Failed " before the message; loading
        // views are left as they are.
        TastyToast.makeText(getApplicationContext(), "Failed " + message, Toast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @SuppressLint("RestrictedApi")
    private void generateDataList(List<HelpDeskPojo> optionlist) {
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmerAnimation();
        floatingButton.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.floating_action_button_recycler_view);
        adapter = new HelpDeskAdapter("", this, optionlist, adapterClickListener, reopenListener);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the "firstTimehelp" flag, which defaults to true, once and caches it in firstTime.
     * When it is true, false is written back with the synchronous commit. The first run therefore
     * returns true, and later calls return the cached value without reading preferences.
     */
    public boolean isFirstTime() {
        if (firstTime == null) {
            SharedPreferences mPreferences = this.getSharedPreferences("first_timehelp", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTimehelp", true);
            if (firstTime) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTimehelp", false);
                editor.commit();
            }
        }
        return firstTime;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        super.onBackPressed();
    }

    @Override
    public void fnBookingSuccess(String response) {
        Log.e("response", response);
        try {
            JSONObject jo = new JSONObject(response);
            String Message = jo.getString("message");
            // Only "Success", ignoring case, relaunches this activity, which finishes the current
            // instance and reloads the ticket list. Any other message is toasted as an error.
            if (Message.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(getApplicationContext(), HelpDeskGet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                TastyToast.makeText(getApplicationContext(), Message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fnBookingFailed(String Message) {
        // A failed reopen request is shown as an error toast.
        TastyToast.makeText(getApplicationContext(), Message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
}
