/*
 * Help desk request form. When a mobile number is stored, it loads the user's ticket history and
 * turns it into a filterable suggestion list for the ticket field. Typing in the ticket field
 * hides the form and filters the suggestions. Picking a suggestion fills in the ticket, PNR and
 * mobile fields and shows the form again. Submit checks the ticket, PNR and description in that
 * order, then posts the request through DoConfirmBookingRequestParams and blocks touch. A reply
 * whose message is "Success" opens HelpDeskGet; any other reply or error re-enables touch and
 * shows a toast.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.HelpDesk.AutoAdpterclick;
import com.renrovel.rsrtcmobileapp.HelpDesk.AutoMyAdapter;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskGet;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.IMyTicket;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.MyTicketHistoryReqNResp;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.TempBooking.DoConfirmBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.IconfirmBookingListener;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHelp extends BaseActivity implements  IconfirmBookingListener, IMyTicket, AutoAdpterclick {


    public Globalclass globalData;
    public IconfirmBookingListener bookingListener;
    private ArrayList<mMyticketResp> ArrayList;
    public IMyTicket myTicketListener;
    public ImageView busImage;
    public ProgressBar progressBar;
    public ImageButton closeButton;
    public EditText pnrField;
    public EditText descriptionField;
    private EditText autoTextViewCustom = null;
    public EditText mobileField;
    public LinearLayout hiddenLayout, headerLayout;
    public ListView suggestionList;
    public Button submitButton;
    public TextView contactText, mailText1, mailText2;
    public String supportPhone;
    public AutoAdpterclick autoClickListener;
    /**
     * Stays null until the ticket history Success callback builds it, which is why the watcher
     * checks it before filtering.
     */
    private AutoMyAdapter autoMyAdapter;
    private TextView textViewticket;


    /**
     * Attached only when a mobile number preference is stored, so the suggestion list is used only
     * in that case.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing "1" hides the form and filters the suggestions. Deleting back to empty shows
            // the form and hides the list.
            if (s.length() > 0) {
                hiddenLayout.setVisibility(View.GONE);
                if (getAutoAdapter(MyHelp.this) != null) {
                    getAutoAdapter(MyHelp.this).getFilter().filter(s);
                    suggestionList.setVisibility(View.VISIBLE);
                } else {
                    Log.e("filter", "no filter availible");
                    suggestionList.setVisibility(View.GONE);
                }
            } else {
                hiddenLayout.setVisibility(View.VISIBLE);
                suggestionList.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static accessors that read the private fields of the given instance. The adapter one returns
     * null before the history load succeeds.
     */
    public static AutoMyAdapter getAutoAdapter(MyHelp help) {
        return help.autoMyAdapter;
    }

    public static EditText getAutoTextView(MyHelp help) {
        return help.autoTextViewCustom;

    }

    @Override
    public void Autoclickdata(String orgIdbookId, String pnr, String mobile) {
        suggestionList.setVisibility(View.GONE);
        mobileField.setText(mobile);
        pnrField.setText(pnr);
        autoTextViewCustom.setText(orgIdbookId);
        hiddenLayout.setVisibility(View.VISIBLE);
        suggestionList.setVisibility(View.GONE);
    }

    @Override
    public void Success(int statuscode, ArrayList<mMyticketResp> data) {
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        autoMyAdapter = new AutoMyAdapter(this, R.layout.hint_completion_layout, data, autoClickListener);
        suggestionList.setAdapter(autoMyAdapter);
        suggestionList.setVisibility(View.GONE);

    }

    @Override
    public void Failed(int errorcode, String message) {
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void fnBookingFailed(String errorDescription) {

        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        TouchEnable();
        TastyToast.makeText(getApplicationContext(), errorDescription, Toast.LENGTH_SHORT, TastyToast.ERROR);

    }

    @Override
    public void fnBookingSuccess(String response) {
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        TouchEnable();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply with no "message" key throws, and the catch shows a generic toast.
            String sPayload = jsonObject.getString("message");
            // Set before the outcome is checked, so it applies in both branches.
            globalData.setFrom("myhelp");
            if (sPayload.equalsIgnoreCase("Success")) {
                Intent intent=new Intent(getApplicationContext(),HelpDeskGet.class);
                // If HelpDeskGet is already in the task, the activities above it are finished
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                TastyToast.makeText(getApplicationContext(), sPayload, Toast.LENGTH_SHORT, TastyToast.ERROR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TastyToast.makeText(getApplicationContext(), "Unable to submit request", Toast.LENGTH_SHORT, TastyToast.ERROR);
        }

    }

    @Override
    public void rtnServiceErrorcode(String errorcode) {
        progressBar.setVisibility(View.GONE);
        busImage.setVisibility(View.GONE);
        TouchEnable();
        TastyToast.makeText(getApplicationContext(), "ERROR CODE :" + errorcode, Toast.LENGTH_SHORT, TastyToast.ERROR);

    }

    @Override
    public int getLayoutId() {
        return R.layout.help;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        busImage = (ImageView) findViewById(R.id.imagebus);
        closeButton = (ImageButton) findViewById(R.id.close_);
        pnrField = (EditText) findViewById(R.id.etpnr);
        autoTextViewCustom = (EditText) findViewById(R.id.autoTextViewCustom);
        headerLayout = (LinearLayout) findViewById(R.id.linearlayoutheader);
        hiddenLayout = (LinearLayout) findViewById(R.id.linearlayouthide);
        mobileField = (EditText) findViewById(R.id.etmob);
        descriptionField = (EditText) findViewById(R.id.etdescr);
        suggestionList = (ListView) findViewById(R.id.list_item);
        submitButton = (Button) findViewById(R.id.btn_sub);

        contactText = (TextView) findViewById(R.id.txt_contact);
        mailText1 = (TextView) findViewById(R.id.mail1);
        mailText2 = (TextView) findViewById(R.id.mail2);
        bookingListener = this;
        myTicketListener = this;
        globalData = Globalclass.getInstance();
        autoClickListener = this;
        supportPhone = "02240681001";
        // The history load and the filter watcher are both skipped when the "mobileno" preference
        // is empty.
        if (!Sharedpref.getPreferences(getApplicationContext(), "mobileno").equalsIgnoreCase("")) {
            progressBar.setVisibility(View.VISIBLE);
            busImage.setVisibility(View.VISIBLE);
            suggestionList.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            this.autoTextViewCustom.addTextChangedListener(filterTextWatcher);
            // The history request sends the stored userName and password preferences.
            new MyTicketHistoryReqNResp(getApplicationContext(), myTicketListener, globalData).getMyHist(Sharedpref.getPreferences(getApplicationContext(), "userName"), Sharedpref.getPreferences(getApplicationContext(), "password"));
        }


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. The first empty field gets a tooltip and
                // stops the submit.
                if (getAutoTextView(MyHelp.this).getText().toString().trim().equalsIgnoreCase("")) {
                    ToolTip(getAutoTextView(MyHelp.this), "Enter TicketNo");
                } else {
                    if (pnrField.getText().toString().trim().equalsIgnoreCase("")) {
                        ToolTip(pnrField, "Enter PnrNo");

                    } else {
                        if (descriptionField.getText().toString().trim().equalsIgnoreCase("")) {
                            ToolTip(descriptionField, "Enter description");
                        } else {
                            // The number sent comes from the "mobileno" preference, or from
                            // Sharedpref.CONTACTNO when that is empty, not from mobileField.
                            if (!Sharedpref.getPreferences(getApplicationContext(), "mobileno").equalsIgnoreCase("")) {

                                new DoConfirmBookingRequestParams(MyHelp.this, bookingListener, globalData).posthelpdesk(pnrField.getText().toString(), getAutoTextView(MyHelp.this).getText().toString(), Sharedpref.getPreferences(getApplicationContext(), "mobileno"), descriptionField.getText().toString());
                            } else {
                                new DoConfirmBookingRequestParams(MyHelp.this, bookingListener, globalData).posthelpdesk(pnrField.getText().toString(), getAutoTextView(MyHelp.this).getText().toString(), Sharedpref.getPreferences(getApplicationContext(), Sharedpref.CONTACTNO), descriptionField.getText().toString());
                            }
                            progressBar.setVisibility(View.VISIBLE);
                            busImage.setVisibility(View.VISIBLE);
                            // Touch stays disabled until a result callback enables it again.
                            TouchDisable();
                        }
                    }
                }
            }
        });


        mobileField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks start only after more than five characters, so "98765" is not checked but
                // "987654" goes through CommonMethods.isValid.
                if (s.length() > 5) {
                    if (!CommonMethods.isValid(s.toString())) {
                        mobileField.setError("InValid Number");
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
