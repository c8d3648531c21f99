/*
 * Full-screen dialog that checks a guest by email and mobile number with an OTP. The button
 * validates the inputs and calls getGuestusercheck on RequestNResponse, which reports back through
 * this class's Iotp_get methods. When a success carries apitype "get", the OTP header appears and
 * a three-minute countdown starts; at the end of the countdown a resend link shows, which calls
 * getGuestuser. Once the pin is complete, postGuestuser is called, and any other success apitype
 * is treated as the verification result: on a "Success" message it calls closeListener.close with
 * the number and saves both inputs to preferences. Error and failed callbacks hide both spinners
 * and show a toast.
 */
package com.renrovel.rsrtcmobileapp.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.Login.guestuser.Iotp_get;
import com.renrovel.rsrtcmobileapp.Login.guestuser.RequestNResponse;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.goodiebag.pinview.Pinview;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BottomSheetDialogGuestuser extends DialogFragment implements Iotp_get {

    /**
     * Created in onCreateView with this dialog as its callback.
     */
    public RequestNResponse guestRequest;
    private ScrollView scrollView;
    private EditText edtemailid, edtMobileNumber;
    private Button nextBT;
    public Pinview otpPinView;
    public ProgressBar mainProgress, resendProgress;
    public TextView passZeroText, timerText, mailText, otpText, resendText, toolbarFromTo;
    public LinearLayout headerLayout;
    public static String TAG = "FullScreenDialog";
    public ImageButton closeButton;
    public LinearLayout closeLayout;
    public Globalclass globalClass;
    public Iotp_get otpListener;
    /**
     * 2 × 60000 + 60000 = 180000 ms, the same length as the countdown; each tick overwrites it.
     */
    public long timeRemaining = 1000 * 60 * 2 + 60000;
    /**
     * Set true by the countdown's onFinish and false on each tick.
     */
    public boolean otpExpired = false;
    public CloseDlg closeListener;
    /**
     * Kept so a new countdown can cancel the previous one and so onDestroyView can stop it.
     */
    private CountDownTimer otpTimer;

    /**
     * Leaves closeListener null, so onCreate dismisses a dialog built this way.
     */
    public BottomSheetDialogGuestuser() {
    }


    @SuppressLint("ValidFragment")
    public BottomSheetDialogGuestuser(CloseDlg closeListener) {
        this.closeListener = closeListener;
        closeLayout = closeLayout;
        closeButton = closeButton;
    }

    /**
     * Hides both progress bars because either the main request or the resend request may be in
     * flight.
     */
    @Override
    public void error(String apitype, String responseError) {
        mainProgress.setVisibility(View.GONE);
        resendProgress.setVisibility(View.GONE);
        TastyToast.makeText(getActivity(), "ERROR CODE :" + responseError, TastyToast.LENGTH_SHORT, TastyToast.ERROR);

    }

    @Override
    public void failed(String apitype, String message) {
        mainProgress.setVisibility(View.GONE);
        resendProgress.setVisibility(View.GONE);
        TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void success(String apitype, String response) {

        mainProgress.setVisibility(View.GONE);
        resendProgress.setVisibility(View.GONE);
        Log.e("ssss", response);

        // "get" responses come from sending an OTP; every other apitype is handled as an OTP
        // verification.
        if (apitype.equalsIgnoreCase("get")) {
            passZeroText.setVisibility(View.GONE);
            mailText.setText("Sent Otp to " + edtMobileNumber.getText().toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Hidden before the message is checked; the failure branch shows it again so the
                // user can retry.
                nextBT.setVisibility(View.GONE);
                String message = jsonObject.getString("message");
                // Case-sensitive substring match on the server message.
                if (message.contains("Success")) {
                    headerLayout.setVisibility(View.VISIBLE);
                    TastyToast.makeText(getActivity(), "OTP sent..", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);


                    // Cancels any running countdown first, so a resend does not leave two timers
                    // writing the same text.
                    if (otpTimer != null) {
                        otpTimer.cancel();
                    }
                    // Runs for 180000 ms and ticks every second.
                    otpTimer = new CountDownTimer(1000 * 60 * 3, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // Gives minutes within the hour and seconds within the minute, without
                            // zero padding: 125000 ms gives 2 and 125 − 120 = 5, shown as "2:5".
                            String hms = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                                    + ":" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                            timerText.setText("Otp expire in : " + hms);
                            timeRemaining = millisUntilFinished;
                            otpExpired = false;
                            resendText.setVisibility(View.GONE);
                            resendText.setVisibility(View.GONE);

                        }

                        public void onFinish() {
                            otpExpired = true;
                            timerText.setText("OTP EXPIRED");
                            resendText.setVisibility(View.VISIBLE);
                            resendText.setText("Resend Otp");
                        }
                    }.start();

                } else {
                    // Shows the piece CommonMethods.split returns for index 0 around "-", hides
                    // the OTP header, and brings the button back.
                    TastyToast.makeText(getActivity(), CommonMethods.split(message, "-", 0), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    headerLayout.setVisibility(View.GONE);
                    nextBT.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            passZeroText.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                if (message.contains("Success")) {
                    otpPinView.setVisibility(View.VISIBLE);
                    // Hands the typed number to the listener before the inputs are saved to
                    // preferences.
                    closeListener.close(edtMobileNumber.getText().toString());
                    Sharedpref.savePreferences(getActivity(), "EMAILID", edtemailid.getText().toString());
                    Sharedpref.savePreferences(getActivity(), "CONTACTNO", edtMobileNumber.getText().toString());
                    TastyToast.makeText(getActivity(), "OTP verified..", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    TastyToast.makeText(getActivity(), "Enter valid OTP..", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rebuilt by the framework after a restart without its listener: close it
        if (closeListener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.bottom_sheet_guestuser, container, false);
        closeLayout = v.findViewById(R.id.linearclose);
        closeButton = v.findViewById(R.id.close_button);

        globalClass = Globalclass.getInstance();
        // This dialog receives the request results itself.
        otpListener = this;

        edtemailid = v.findViewById(R.id.edtemailid);
        edtMobileNumber = v.findViewById(R.id.edtMobileNumber);
        scrollView = v.findViewById(R.id.scrollView);
        otpPinView = v.findViewById(R.id.pinview1);
        mainProgress = v.findViewById(R.id.progressbar_main);
        passZeroText = v.findViewById(R.id.textviewpass_zero);
        timerText = v.findViewById(R.id.txttimer);
        otpText = v.findViewById(R.id.otp);
        resendText = v.findViewById(R.id.resendguestuser);
        mailText = v.findViewById(R.id.textviewmail);
        headerLayout = v.findViewById(R.id.layout_header);
        resendProgress = v.findViewById(R.id.progressbar_resend);
        nextBT = (Button) v.findViewById(R.id.nextBT);

        toolbarFromTo = v.findViewById(R.id.toolbartextviewfrom_to);
        guestRequest = new RequestNResponse(getActivity(), otpListener);
        // Stays hidden until an OTP send reports success.
        headerLayout.setVisibility(View.GONE);
        edtemailid.requestFocus();


        edtMobileNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks only once more than 5 characters are typed; the error mark does not block
                // the button, which does its own length check.
                if (editable.length() > 5) {
                    if (!CommonMethods.isValid(editable.toString())) {
                        getEdtMobileNumber().setError("InValid Number");
                    }

                }
            }
        });

        // The guest and guestchecked states prefill from the same keys and label the button SEND
        // OTP; the done state below reads different keys, "emailid" and "mobileno", and uses the
        // NEXT label.
        if (Sharedpref.getPreferences(getActivity(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.GUEST)) {
            passZeroText.setVisibility(View.VISIBLE);
            nextBT.setText("SEND OTP");
            if (!Sharedpref.getPreferences(getActivity(), Sharedpref.EMAILID).equalsIgnoreCase("")) {
                edtemailid.setText(Sharedpref.getPreferences(getActivity(), Sharedpref.EMAILID));
            }
            if (!Sharedpref.getPreferences(getActivity(), Sharedpref.CONTACTNO).equalsIgnoreCase("")) {
                edtMobileNumber.setText(Sharedpref.getPreferences(getActivity(), Sharedpref.CONTACTNO));
            }

        }

        if (Sharedpref.getPreferences(getActivity(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.GUESTCHECKED)) {
            passZeroText.setVisibility(View.VISIBLE);
            nextBT.setText("SEND OTP");
            if (!Sharedpref.getPreferences(getActivity(), Sharedpref.EMAILID).equalsIgnoreCase("")) {
                edtemailid.setText(Sharedpref.getPreferences(getActivity(), Sharedpref.EMAILID));
            }
            if (!Sharedpref.getPreferences(getActivity(), Sharedpref.CONTACTNO).equalsIgnoreCase("")) {
                edtMobileNumber.setText(Sharedpref.getPreferences(getActivity(), Sharedpref.CONTACTNO));
            }
        }

        if (Sharedpref.getPreferences(getActivity(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.DONE)) {
            passZeroText.setVisibility(View.GONE);
            nextBT.setText("NEXT");
            if (!Sharedpref.getPreferences(getActivity(), "emailid").equalsIgnoreCase("")) {
                edtemailid.setText(Sharedpref.getPreferences(getActivity(), "emailid"));
            }
            if (!Sharedpref.getPreferences(getActivity(), "mobileno").equalsIgnoreCase("")) {
                edtMobileNumber.setText(Sharedpref.getPreferences(getActivity(), "mobileno"));
            }

        }


        nextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first failure gets a tooltip: empty email, bad
                // email format, empty mobile, then fewer than 10 characters; a longer number, such
                // as 12 digits, passes.
                if (edtemailid.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(getEdtEmailId(), "Enter Mail", getActivity());
                } else if (!(CommonMethods.isEmailValid(edtemailid.getText().toString()))) {
                    CommonMethods.ToolTip1(getEdtEmailId(), "Enter Valid Mail", getActivity());
                } else if (getEdtMobileNumber().getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(getEdtMobileNumber(), "Enter MobileNo", getActivity());

                } else if (getEdtMobileNumber().getText().toString().length() < 10) {
                    CommonMethods.ToolTip1(getEdtMobileNumber(), "Enter Valid MobileNo", getActivity());

                } else {
                    // Stores both inputs in the global singleton before the request is sent.
                    globalClass.setEmail(edtemailid.getText().toString());
                    globalClass.setMobile(getEdtMobileNumber().getText().toString());
                    mainProgress.setVisibility(View.VISIBLE);
                    guestRequest.getGuestusercheck(edtemailid.getText().toString(),
                            getEdtMobileNumber().getText().toString());
                }
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resend calls getGuestuser instead of getGuestusercheck; the apitype of the
                // response decides which branch of success runs.
                resendProgress.setVisibility(View.VISIBLE);
                guestRequest.getGuestuser(edtemailid.getText().toString(),
                        getEdtMobileNumber().getText().toString());
            }
        });


        otpPinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                String otpentered = pinview.getValue();
                mainProgress.setVisibility(View.VISIBLE);
                guestRequest.postGuestuser(otpentered,
                        getEdtMobileNumber().getText().toString());
            }
        });


        edtemailid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty number and leaves closing to the listener.
                closeListener.close("");
            }
        });

        // Empty handler, so taps on this layout have no effect.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return v;
    }

    private EditText getEdtMobileNumber() {
        return edtMobileNumber;
    }

    private EditText getEdtEmailId() {
        return edtemailid;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its ticks do not write to views that have been destroyed.
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog; the window is stretched in
        // onStart because by then it exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
