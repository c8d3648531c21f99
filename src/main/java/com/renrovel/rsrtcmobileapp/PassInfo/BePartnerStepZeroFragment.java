/*
 * Collects an email address and mobile number as the first step of a partner sign-up, and for
 * guest sessions confirms the number with an OTP before the host activity moves on. Saved login
 * state in Sharedpref, read in onViewCreated, decides the button label and which stored values
 * prefill the fields. A valid tap on the button either calls the host's onNextPressed at once,
 * when that state is DONE, or sends a guest check through RequestNResponse. Replies come back to
 * success(act, data): the "get" branch starts a three-minute countdown, and any other act is
 * treated as an OTP check that advances the host on success. The OTP timer and the host listener
 * are the shared state, so the timer is cancelled before it is replaced or the view is destroyed,
 * and the listener is cleared on detach.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

/**
 * Acts as its own click handler for the next button and as the Iotp_get callback, so the
 * RequestNResponse built in onViewCreated reports every reply back to this fragment.
 */
public class BePartnerStepZeroFragment extends Fragment implements View.OnClickListener, Iotp_get {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnStepZeroListener mListener;
    private EditText edtemailid, edtMobileNumber;
    private Button nextBT;
    public Globalclass globalClass;
    public Iotp_get otpCallback;
    public TextView otpTextView,passTextView;
    public Pinview pinView;
    public ProgressBar mainProgressBar;
    public TextView timerTextView, resendTextView, mailTextView;
    public ProgressBar resendProgressBar;
    /**
     * Milliseconds left on the OTP countdown, starting at 180000 (3 minutes, the same length the
     * timer is created with) and overwritten on every tick.
     */
    public long remainingMillis = 180000;
    /**
     * Set to true only in the timer's onFinish and reset to false on each tick, so it is true only
     * after a full countdown ran out.
     */
    public boolean otpExpired =false;
    public RequestNResponse guestUserRequest;
    public LinearLayout headerLayout;
    private ScrollView scrollView;
    /**
     * At most one countdown runs at a time: success cancels the old timer before starting a new
     * one, and onDestroyView cancels it so ticks stop writing to views that no longer exist.
     */
    private CountDownTimer otpTimer;


    public BePartnerStepZeroFragment() {
        // Required empty public constructor
    }

    /**
     * The values go through the arguments Bundle rather than fields, because the fragment
     * framework keeps the arguments when it recreates the fragment with the empty constructor.
     */
    public static BePartnerStepZeroFragment newInstance(String param1, String param2) {
        BePartnerStepZeroFragment fragment = new BePartnerStepZeroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnStepZeroListener, since onClick and success hand
        // control to it through onNextPressed; any other host fails at attach time with a
        // RuntimeException.
        if (context instanceof OnStepZeroListener) {
            mListener = (BePartnerStepZeroFragment.OnStepZeroListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the next button is handled; nextBT is the only view given this fragment as its
        // click listener.
        switch ( v.getId() ) {
            case R.id.nextBT:
                //condition for validation before moving to the next stage
                if ( edtemailid.getText().toString().equalsIgnoreCase("") ) {
                    CommonMethods.ToolTip1( edtemailid,"Enter Mail" ,getActivity());
                } else if (!CommonMethods.isEmailValid(edtemailid.getText().toString() )) {
                    CommonMethods.ToolTip1( edtemailid,"Enter Valid Mail",getActivity() );
                }
                else if (edtMobileNumber.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtMobileNumber, "Enter MobileNo", getActivity());
                }
                else if (edtMobileNumber.getText().toString().length() < 10) {
                    CommonMethods.ToolTip1(edtMobileNumber, "Enter Valid MobileNo", getActivity());
                }
                else {
                    if ( mListener != null ) {
                        globalClass.setEmail(edtemailid.getText().toString());
                    }
                    // Stored both in the shared Globalclass instance and in preferences under
                    // "EMAILID" and "CONTACTNO", which the guest branches of onViewCreated read
                    // back to prefill the fields next time.
                    globalClass.setMobile(edtMobileNumber.getText().toString());
                    Sharedpref.savePreferences(getActivity(), "EMAILID", edtemailid.getText().toString());
                    Sharedpref.savePreferences(getActivity(), "CONTACTNO", edtMobileNumber.getText().toString());
                    // A DONE login skips the OTP and advances the host at once. Any other state
                    // shows the main progress bar and starts the guest check, whose reply is
                    // handled in success.
                    if( Sharedpref.getPreferences(getActivity(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.DONE)){
                        mListener.onNextPressed(BePartnerStepZeroFragment.this);
                    }else {
                        mainProgressBar.setVisibility(View.VISIBLE);
                        guestUserRequest.getGuestusercheck( edtemailid.getText().toString(),edtMobileNumber.getText().toString() );
                    }
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_be_partner_step_zero, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView so no pending tick can call setText on a destroyed
        // timerTextView.
        if ( otpTimer != null ) {
            otpTimer.cancel();
            otpTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // The listener is cleared here so that success, which tests mListener, ignores replies
        // that arrive after detach.
        nextBT = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The click listener is attached only between onResume and onPause, so taps while the
        // fragment is paused do nothing.
        nextBT.setOnClickListener( null );
    }

    @Override
    public void onResume() {
        super.onResume();
        nextBT.setOnClickListener( this );
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view is looked up before any listener or request callback is registered, because
        // those callbacks use the fields without null checks.
        globalClass =Globalclass.getInstance();
        globalClass.resetAllRfids();
        otpCallback=this;
        otpTextView=view.findViewById(R.id.otptextview);
        nextBT = (Button) view.findViewById( R.id.nextBT );
        edtemailid=(EditText) view.findViewById( R.id.edtemailid );
        edtMobileNumber=(EditText) view.findViewById( R.id.edtMobileNumber );
        scrollView=view.findViewById( R.id.scrollView );
        pinView=(Pinview) view.findViewById( R.id.pinview1 );
        mainProgressBar = view.findViewById(R.id.progressbar_main);
        passTextView=view.findViewById( R.id.textviewpass_zero);
        timerTextView = view.findViewById(R.id.txttimer);
        resendTextView = view.findViewById(R.id.resendguestuser);
        mailTextView = view.findViewById( R.id.textviewmail );
        headerLayout = view.findViewById(R.id.layout_header);
        resendProgressBar = view.findViewById(R.id.progressbar_resend);
        // Passing this fragment as the callback routes the results of getGuestusercheck,
        // getGuestuser and postGuestuser to success.
        guestUserRequest = new RequestNResponse(getActivity(),otpCallback);
        // The header stays hidden until an OTP send succeeds in success.
        headerLayout.setVisibility(View.GONE);

        // GUEST and GUESTCHECKED are handled the same way: the button reads "SEND OTP" and
        // the fields are prefilled from the saved EMAILID and CONTACTNO values.
        if ( Sharedpref.getPreferences(getActivity(),Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase( Sharedpref.GUEST ) ) {
            passTextView.setVisibility( View.VISIBLE );
            nextBT.setText( "SEND OTP" );
            if ( !Sharedpref.getPreferences(getActivity(),Sharedpref.EMAILID).equalsIgnoreCase( "" ) ) {
                edtemailid.setText( Sharedpref.getPreferences(getActivity(),Sharedpref.EMAILID) );
            }
            if ( !Sharedpref.getPreferences(getActivity(),Sharedpref.CONTACTNO).equalsIgnoreCase( "" ) ) {
                edtMobileNumber.setText( Sharedpref.getPreferences(getActivity(),Sharedpref.CONTACTNO) );
            }
        }
        if ( Sharedpref.getPreferences(getActivity(),Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase( Sharedpref.GUESTCHECKED ) ) {
            passTextView.setVisibility( View.VISIBLE );
            nextBT.setText( "SEND OTP" );
            if ( !Sharedpref.getPreferences(getActivity(),Sharedpref.EMAILID).equalsIgnoreCase( "" ) ) {
                edtemailid.setText( Sharedpref.getPreferences(getActivity(),Sharedpref.EMAILID) );
            }
            if ( !Sharedpref.getPreferences(getActivity(),Sharedpref.CONTACTNO).equalsIgnoreCase( "" ) ) {
                edtMobileNumber.setText( Sharedpref.getPreferences(getActivity(),Sharedpref.CONTACTNO) );
            }
        }
        // A DONE login prefills from the keys "emailid" and "mobileno", not from the EMAILID and
        // CONTACTNO keys that onClick writes, and it labels the button "NEXT".
        if ( Sharedpref.getPreferences(getActivity(),Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.DONE ) ) {
            passTextView.setVisibility( View.GONE );
            nextBT.setText( "NEXT" );
            if ( !Sharedpref.getPreferences(getActivity(),"emailid" ).equalsIgnoreCase( "" ) ) {
                edtemailid.setText( Sharedpref.getPreferences(getActivity(),"emailid") );
            }
            if ( !Sharedpref.getPreferences(getActivity(),"mobileno" ).equalsIgnoreCase( "" ) ) {
                edtMobileNumber.setText( Sharedpref.getPreferences(getActivity(),"mobileno") );
            }
        }
        resendTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A resend takes the current field text, so edits made after the first send are
                // used, and its progress bar is hidden again in success.
                resendProgressBar.setVisibility( View.VISIBLE );
                guestUserRequest.getGuestuser( getEmailView(BePartnerStepZeroFragment.this).getText().toString(), getMobileView(BePartnerStepZeroFragment.this).getText().toString() );

            }
        } );

        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {

                // The value of the completed pin is posted together with the current mobile
                // number. The main progress bar stays visible until success hides it.
                String otp=pinview.getValue();

                mainProgressBar.setVisibility( View.VISIBLE );
                guestUserRequest.postGuestuser( otp, getMobileView(BePartnerStepZeroFragment.this).getText().toString());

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
        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Validation starts only after the sixth character. An invalid number marks the
                // field and hides the next button, and a later valid check shows it again.
                if (s.length() > 5) {
                    if (CommonMethods.isValid(s.toString())) {

                        nextBT.setVisibility(View.VISIBLE);

                    } else {
                        getMobileView(BePartnerStepZeroFragment.this).setError("InValid Number");
                        getNextButton(BePartnerStepZeroFragment.this).setVisibility(View.GONE);
                    }
                }if (s.length() == 10) {
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(getMobileView(BePartnerStepZeroFragment.this).getWindowToken(), 0);
                }
            }
        });
    }
    /**
     * These static accessors take an explicit fragment and return its views. The anonymous
     * listeners use them to reach the outer fragment's fields.
     */
    public static EditText getMobileView(BePartnerStepZeroFragment stepZeroFragment){
        return stepZeroFragment.edtMobileNumber;
    }
    public static Button getNextButton(BePartnerStepZeroFragment stepZeroFragment){
        return stepZeroFragment.nextBT;
    }
    public static EditText getEmailView(BePartnerStepZeroFragment stepZeroFragment){
        return stepZeroFragment.edtemailid;
    }
    /**
     * Host callback; the fragment passed in is the one whose step has finished.
     */
    public interface OnStepZeroListener {
        void onNextPressed(Fragment fragment);
    }

    @Override
    public void success(String act, String data) {
        // A reply that arrives after the fragment was detached has no screen left to update.
        if ( mListener == null ) {
            return;
        }
        // Both progress bars are hidden on every reply, because either the main request or a
        // resend may have shown them.
        mainProgressBar.setVisibility( View.GONE );
        resendProgressBar.setVisibility( View.GONE );


        // An act of "get" is treated as the reply to an OTP send; every other act falls to the
        // verification branch below.
        if(act.equalsIgnoreCase( "get" )) {
            passTextView.setVisibility( View.GONE );
            mailTextView.setText( "Sent Otp to " + edtMobileNumber.getText().toString() );
            JSONObject metaobject = null;
            try {
                metaobject = new JSONObject( data );

                // Hidden before the message is checked. A failure message or a JSON error shows
                // it again.
                nextBT.setVisibility( View.GONE );

                String msg = metaobject.getString( "message" );
                if (msg.contains( "Success" )) {
                    // The split result is only logged; the user sees a fixed "OTP sent.." toast
                    // instead.
                    String temp = CommonMethods.split( msg, "-", 1 );
                    headerLayout.setVisibility( View.VISIBLE );
                    Log.e( "TOP", temp + " " );
                    TastyToast.makeText( getActivity(), "OTP sent..", TastyToast.LENGTH_LONG, TastyToast.SUCCESS );


                    // A resend reaches here while the first timer may still be running, so the old
                    // timer is cancelled before a new one is created.
                    if ( otpTimer != null ) {
                        otpTimer.cancel();
                    }
                    otpTimer = new CountDownTimer( 180000L, 1000 ) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            remainingMillis = millisUntilFinished;

                            // This gives minutes within the hour and seconds within the minute,
                            // without zero padding. For example, 125000 ms gives 2 - 0 = 2 minutes
                            // and 125 - 120 = 5 seconds, which is shown as "2:5".
                            String hms = (TimeUnit.MILLISECONDS.toMinutes( millisUntilFinished ) -
                                            TimeUnit.HOURS.toMinutes(
                                                    TimeUnit.MILLISECONDS.toHours( millisUntilFinished ) ))
                                    + ":"
                                    + (TimeUnit.MILLISECONDS.toSeconds( millisUntilFinished ) -
                                            TimeUnit.MINUTES.toSeconds(
                                                    TimeUnit.MILLISECONDS.toMinutes( millisUntilFinished ) ));
                            timerTextView.setText( "Otp expire in : " + hms );
                            otpExpired = false;
                            // The resend link stays hidden while time remains and shows only from
                            // onFinish.
                            resendTextView.setVisibility( View.GONE );

                        }

                        @Override
                        public void onFinish() {
                            // Expiry only marks the flag, changes the label and offers a resend;
                            // the pin view is still active.
                            otpExpired = true;
                            timerTextView.setText( "OTP EXPIRED" );
                            resendTextView.setVisibility( View.VISIBLE );
                            resendTextView.setText( "Resend Otp" );
                        }
                    }.start();
                } else {
                    // For a failed send, the text at split index 0 is shown as an error toast. The
                    // header is hidden and the next button shown again so the user can retry.
                    msg = CommonMethods.split( msg, "-", 0 );
                    TastyToast.makeText( getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.ERROR );
                    headerLayout.setVisibility( View.GONE );
                    nextBT.setVisibility( View.VISIBLE );
                }
            } catch (JSONException e) {
                e.printStackTrace();
                nextBT.setVisibility( View.VISIBLE );

            }
        }else{
            // Here the reply is read as the result of an OTP check.
            passTextView.setVisibility( View.GONE );
            String msg= null;
            JSONObject metaobject = null;
            try {
                metaobject = new JSONObject( data );
                msg = metaobject.getString( "message" );
                if(msg.contains( "Success" )) {
                    pinView.setVisibility( View.VISIBLE );
                    // On a verified OTP the host is told to advance, with this fragment as the
                    // finished step.
                    mListener.onNextPressed( BePartnerStepZeroFragment.this );
                    TastyToast.makeText( getActivity(), "OTP verified..", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS );
                }else{
                    TastyToast.makeText( getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.ERROR );
                    // The pin is cleared so the user can type a new code, and completing it again
                    // posts another check.
                    pinView.clearValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }



    @Override
    public void error(String act, String data) {

    }

    @Override
    public void failed(String act, String data) {

    }


}
