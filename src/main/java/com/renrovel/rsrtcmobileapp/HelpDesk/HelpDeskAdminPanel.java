/*
 * Loads every help desk ticket for the admin, lists them, and sends status updates for single
 * tickets. A SignUpReqResp request is started in initViews and answers through the IHelpDesk
 * callbacks getSuccess and getErrorcode. A successful JSON array is parsed into HelpDeskPojo items
 * in helpDeskList, which is also handed to the request helper, and the list is shown through
 * HelpDeskPanelAdapter. updateparams sends an update through DoConfirmBookingRequestParams, whose
 * answer arrives in fnBookingSuccess or fnBookingFailed. A "Success" answer relaunches this
 * activity so the list starts over, and back needs two presses within two seconds.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SignUp.SignUpReqResp;
import com.renrovel.rsrtcmobileapp.TempBooking.DoConfirmBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.IconfirmBookingListener;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDeskAdminPanel extends BaseActivity implements IHelpDesk, HelpDeskAdptrClick, UpdateInterface, IconfirmBookingListener {
    public CoordinatorLayout coordinatorLayout;
    /**
     * Raw list filled by getSuccess and passed to both the request helper and the adapter, so all
     * three work on the same instance.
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
     * Set by the first back press and cleared 2000 ms later by the Handler in onBackPressed.
     */
    public boolean backPressedOnce = false;
    public ImageView logoutImage, busImage;
    public IconfirmBookingListener bookingListener;
    public UpdateInterface updateListener;
    public HelpDeskAdptrClick adapterClickListener;
    private RecyclerView recyclerView;
    private HelpDeskPanelAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_desk_admin_panel;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("HelpDesk Admin Panel");
        progressBar = findViewById(R.id.progressbar);
        topProgressBar = findViewById(R.id.progressbartop);
        closeButton = findViewById(R.id.close_);
        busImage = findViewById(R.id.imagebus);
        noDataText = findViewById(R.id.nodata);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        toolbarText = findViewById(R.id.toolbartext);
        logoutImage = findViewById(R.id.logout);
        // The activity is every listener itself; these fields hand it to the helpers and adapter
        // typed by the interface each expects.
        helpDeskView = this;
        adapterClickListener = this;
        bookingListener = this;
        updateListener = this;
        globalClass = Globalclass.getInstance();
        helpDeskList = new ArrayList<>();
        helpDeskList.clear();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading state: spinners and bus image are shown and the close button hidden until
        // getSuccess or getErrorcode undoes it.
        progressBar.setVisibility(View.VISIBLE);
        busImage.setVisibility(View.VISIBLE);
        requestParams = new JSONObject();
        topProgressBar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        logoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUp_logout();
            }
        });
        // The request starts at once; its result comes back only through getSuccess or
        // getErrorcode on this activity.
        signUpReqResp = new SignUpReqResp(getApplicationContext(), helpDeskView, helpDeskList);
        signUpReqResp.getAdminHelppanel();
    }

    @Override
    public  void getvalues(String pnrNo, String mobileNo, String ticketNo) {
    }

    @Override
    public void updateparams(String status, String ticketno, String description) {
        // Each update uses a new helper with this activity as IconfirmBookingListener, so the
        // outcome lands in fnBookingSuccess or fnBookingFailed.
        new DoConfirmBookingRequestParams(HelpDeskAdminPanel.this,bookingListener,globalClass).updateFeedbackadmin(status,ticketno,description);
    }

    @Override
    public void getSuccess(String responseStr) {
        topProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        // The branch is chosen by a substring test: a body like [{"pnr_no":...}] goes to the list
        // branch, while {"message":"null"} goes to the else branch. An object that merely contains
        // '[' inside a value also goes here, fails the array parse and ends at the no-data text.
        if (responseStr.contains("[")) {
            try {
                JSONArray jArray = new JSONArray(responseStr);

                for (int i = 0; i < jArray.length(); i++) {
                    // A per-item try means an entry missing any of the eight keys is skipped while
                    // the other tickets are still added.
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
                        Log.e("created_date: ", CreatedDate);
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
                return;
            }
            // An empty array "[]" also reaches here: the no-data text is hidden and an empty list
            // is bound.
            noDataText.setVisibility(View.GONE);
            generateDataList(helpDeskList);

        } else {
            // Only a message equal to "null", ignoring case, shows the no-data text; any other
            // message leaves the screen as it is, and a body without "message" is just logged.
            try {
                JSONObject obj = new JSONObject(responseStr);
                String message = obj.getString("message");
                if (message.equalsIgnoreCase("null")) {
                    noDataText.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

    }

    @Override
    public void getErrorcode(String message) {
        topProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        busImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFailed(String message) {

    }

    /**
     * Creates a new adapter on every call, so it must receive the full list each time.
     */
    private void generateDataList(List<HelpDeskPojo> optionlist) {
        recyclerView = findViewById(R.id.floating_action_button_recycler_view);
        adapter = new HelpDeskPanelAdapter(this, optionlist,adapterClickListener,updateListener);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds runs the normal back handling and then finishAffinity,
        // which finishes every activity below this one in the task.
        if (backPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }
        this.backPressedOnce = true;
        SnackBar(coordinatorLayout, "Please click BACK again to exit");
        // A Handler built with no arguments posts to the current thread's looper, here the main
        // thread, clearing the flag after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void fnBookingSuccess(String response) {
        Log.e("response",response);
        try {
            JSONObject jo = new JSONObject(response);
            String Message = jo.getString("message");
            // Only "Success", ignoring case, relaunches this activity. CLEAR_TOP without
            // SINGLE_TOP finishes the running instance and creates a new one. Any other message is
            // shown as an error toast.
            if (Message.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(getApplicationContext(), HelpDeskAdminPanel.class);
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
        // A transport-level failure from the update request is shown to the admin as an error
        // toast.
        TastyToast.makeText(getApplicationContext(), Message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
}
