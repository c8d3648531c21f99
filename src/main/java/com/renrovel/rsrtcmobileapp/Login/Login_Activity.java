/*
 * Runs the sign-in screen and three dialog flows: password login, forgot-password by email OTP
 * followed by a new-password form, and change-password using the old password. Each user action
 * builds a request helper (LoginReqnResponse, ForgetReqNResp or RequestNResponse) and passes this
 * activity as its listener. Replies come back through the callback methods below, which parse
 * JSON, hide the matching progress view and move the UI on. Dialog views live in fields so those
 * callbacks can reach them, which makes the forgot flow order-dependent. The Globalclass
 * singleton's from value decides where a successful login and the back key lead.
 */
package com.renrovel.rsrtcmobileapp.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskAdminPanel;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskGet;
import com.renrovel.rsrtcmobileapp.ILoginResponseListner;
import com.renrovel.rsrtcmobileapp.Login.guestuser.Iotp_get;
import com.renrovel.rsrtcmobileapp.Login.guestuser.RequestNResponse;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.ForgetReqNResp;
import com.renrovel.rsrtcmobileapp.RequestnResponse.IForgetforgetListener;
import com.renrovel.rsrtcmobileapp.RequestnResponse.IchangePass;
import com.renrovel.rsrtcmobileapp.RequestnResponse.LoginReqnResponse;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SignUp.RegisterActivity;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.github.ybq.android.spinkit.SpinKitView;
import com.goodiebag.pinview.Pinview;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends BaseActivity implements Iotp_get,ILoginResponseListner, IForgetforgetListener, IchangePass {

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.et_username_login)
    EditText editText_username;

    @BindView(R.id.et_password_login)
    EditText editText_password;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.text_create)
    TextView text_create;

    @BindView(R.id.changepas)
    TextView changepas;

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    @BindView(R.id.checkpass)
    CheckBox checkpass;

    @BindView(R.id.skiptext)
    TextView skiptext;

    /**
     * forgetDialog is the email/OTP dialog; resetDialog holds whichever of the reset-password or
     * change-password dialog was built last, so every dismiss through it closes the most recent
     * one.
     */
    AlertDialog forgetDialog,resetDialog;
    /**
     * Listener fields are set to this activity in setupViews so anonymous click handlers can hand
     * the activity to request helpers as the callback target.
     */
    ILoginResponseListner loginListener;
    Globalclass globalData;
    SharedPreferences prefs;
    IForgetforgetListener forgetListener;
    /**
     * Views of the forgot dialog, rebound each time PopUpForgetpass runs and read later by
     * fn_forgetsuccess and success.
     */
    TextView timerText,resendText,otpShowText,forgetButton;
    Pinview pinView;
    /**
     * otpTimer counts down the OTP window once an OTP is sent; onDestroy and the dialog's close
     * button cancel it.
     */
    private CountDownTimer otpTimer;
    /**
     * 3*60*1000 = 180000 ms, overwritten on every tick with the time still left.
     */
    private long otpMillisLeft = (3*60*1000);
    /**
     * Becomes true on the first tick and false in onFinish; the close button only cancels the
     * timer while it is true.
     */
    private boolean timerRunning = false;
    private long millisUntilFinished;
    /**
     * Both come from the forgot reply's mobile field; mobileNumber is sent along with the entered
     * pin for verification.
     */
    String mobileNumber;
    private String otpValue;
    Iotp_get otpListener;
    /**
     * Kept as a field because fn_changepass_success copies its text into the login username box.
     */
    EditText changeUsernameField;
    CoordinatorLayout forgetCoordinator,createCoordinator,changeCoordinator;
    /**
     * Also read by the reset form's submit, so PopUpForgetpass must have run before
     * PopUpForgetpass_create.
     */
    EditText forgetEmailField;
    /**
     * Each stays null until its dialog is first built, which is why the forget failure callbacks
     * null-check them.
     */
    ProgressBar forgetProgress,createProgress,changeProgress,resendProgress;
    ScrollView scrollView;
    LinearLayout headerLayout,forgetHeaderLayout;
    Animation slideUpAnimation;
    IchangePass changePassListener;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        loginListener = this;
        forgetListener = this;
        changePassListener = this;
        globalData = Globalclass.getInstance();
        otpListener = this;
        prefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Resizes the window for the soft keyboard so the login fields stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slideup);

        TouchEnable();
        // Reads the "username" key, which the reset-password success path writes just before
        // restarting this activity, so the new screen opens pre-filled.
        editText_username.setText(Sharedpref.getPreferences(getApplicationContext(),"username"));

        changepas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePass(Login_Activity.this);
            }
        });

        // Checked shows the password as plain text, unchecked masks it again.
        checkpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }
    /**
     * Builds and shows the forgot-password dialog: the user enters an email, the reply switches
     * the dialog to OTP entry, and a full pin starts verification. All its views are stored in
     * fields for the callbacks.
     */
    private void PopUpForgetpass() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.forgetpass1, viewGroup, false);

         forgetEmailField = dialogView.findViewById(R.id.forget_email);
         scrollView = dialogView.findViewById(R.id.scrollView_);
         headerLayout = dialogView.findViewById(R.id.layout_header);
         pinView = dialogView.findViewById(R.id.pinview1);
         timerText = dialogView.findViewById(R.id.txttimer);
         resendText = dialogView.findViewById(R.id.resendotptxt);
         otpShowText = dialogView.findViewById(R.id.otpshow);
         resendProgress = dialogView.findViewById(R.id.progressbar_resend);
         forgetCoordinator = dialogView.findViewById(R.id.coordinatorLayoutforget);
         forgetButton = dialogView.findViewById(R.id.btnForget);
         forgetProgress = dialogView.findViewById(R.id.progressbar_forgetpass);
         forgetHeaderLayout = dialogView.findViewById(R.id.linearlayoutheaderforget);

        ImageView image_close = dialogView.findViewById(R.id.forgot_closeimage);

        // Slides the field in from an offset of 100 px right and 100 px down to its place over
        // 1000 ms, played once.
        Animation fadeAnimation = new TranslateAnimation(100, 0, 100, 0);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatCount(0);
        forgetEmailField.startAnimation(fadeAnimation);

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                // Scrolls to the bottom so the pin boxes and timer stay in view while typing.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                // Verification starts only when more than 5 characters are present, i.e. once six
                // are entered; the reply arrives in success().
                if (pinview.getValue().length() > 5) {
                    resendProgress.setVisibility(View.VISIBLE);
                    RequestNResponse requestNResponse = new RequestNResponse(getApplicationContext(), otpListener);
                    requestNResponse.postGuestuser(pinview.getValue(),mobileNumber);
                }
            }
        });

        // Only an empty field is rejected; any other text, including spaces, is sent. The reply
        // reaches fn_forgetsuccess with tag "get".
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgetEmailField.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(forgetCoordinator,"Please enter valid mail");
                    return;
                }
                forgetProgress.setVisibility(View.VISIBLE);
                ForgetReqNResp forgetReqNResp = new ForgetReqNResp(Login_Activity.this,forgetListener);
                forgetReqNResp.ForgetAPiCall(forgetEmailField.getText().toString());
            }
        });

        // Resend repeats the same request; it is only reachable after the timer's onFinish shows
        // it, because each tick hides it again.
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgetEmailField.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(forgetCoordinator,"Please enter valid mail");
                    return;
                }
                forgetProgress.setVisibility(View.VISIBLE);
                ForgetReqNResp forgetReqNResp = new ForgetReqNResp(Login_Activity.this,forgetListener);
                forgetReqNResp.ForgetAPiCall(forgetEmailField.getText().toString());
            }
        });

        image_close.setVisibility(View.VISIBLE);
        // Dismisses the dialog and stops a running countdown so no further ticks update its views.
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetDialog.dismiss();
                if (timerRunning) {
                    otpTimer.cancel();
                }
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Login_Activity.this);
        alertDialog.setView(dialogView);
        forgetDialog = alertDialog.create();
        forgetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        // Not cancelable, so the close image is the only way out of the dialog.
        forgetDialog.setCancelable(false);
        forgetDialog.show();
    }
    /**
     * Builds the new-password dialog shown after a verified OTP; it submits both password fields
     * together with the email typed in the earlier forgot dialog.
     */
    private void PopUpForgetpass_create() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.resetpass, viewGroup, false);

        final EditText newPass = dialogView.findViewById(R.id.newpass);
        final EditText changePass = dialogView.findViewById(R.id.cnewpass);
        TextView submitButton = dialogView.findViewById(R.id.btn_create);
        createProgress = dialogView.findViewById(R.id.progressbar_forgetpass_create);
        ImageView image_close = dialogView.findViewById(R.id.forgot_closeimage_create);
        createCoordinator = dialogView.findViewById(R.id.coordinatorLayoutforgetcreate);

        Animation fadeAnimation = new TranslateAnimation(100, 0, 100, 0);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatCount(0);
        newPass.startAnimation(fadeAnimation);
        changePass.startAnimation(fadeAnimation);

        image_close.setVisibility(View.VISIBLE);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and the first empty one stops submission with a
                // message; only emptiness is tested here.
                if (newPass.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(createCoordinator,"Please enter New Password");
                    return;
                }
                else if (changePass.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(createCoordinator,"Please enter New cPassword");
                    return;
                }
                createProgress.setVisibility(View.VISIBLE);
                ForgetReqNResp forgetReqNResp = new ForgetReqNResp(Login_Activity.this, forgetListener);
                // The reply reaches fn_forgetsuccess through forgetListener, taking its non-"get"
                // branch.
                forgetReqNResp.ForgetAPiCall_create(newPass.getText().toString(),changePass.getText().toString(),forgetEmailField.getText().toString());
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Login_Activity.this);
        alertDialog.setView(dialogView);
        resetDialog = alertDialog.create();
        resetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        resetDialog.setCancelable(false);
        resetDialog.show();

    }
    /**
     * Builds the change-password dialog asking for username, old password and the new password
     * twice; results come back through the IchangePass callbacks.
     */
    private void PopUp_ChangePass() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.changepass, viewGroup, false);

        final EditText newPass = dialogView.findViewById(R.id.newpass_change);
        final EditText changePass = dialogView.findViewById(R.id.cnewpass_change);
        changeUsernameField = dialogView.findViewById(R.id.username_change);
        final EditText oldPass = dialogView.findViewById(R.id.password_change);
        TextView submitButton = dialogView.findViewById(R.id.btn_create_change);
        changeProgress = dialogView.findViewById(R.id.progressbar_change);
        ImageView image_close = dialogView.findViewById(R.id.closeimage_changepass);
        changeCoordinator = dialogView.findViewById(R.id.coordinatorLayoutchangepass);

        Animation fadeAnimation = new TranslateAnimation(100, 0, 100, 0);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatCount(0);
        changeUsernameField.startAnimation(fadeAnimation);
        oldPass.startAnimation(fadeAnimation);
        newPass.startAnimation(fadeAnimation);
        changePass.startAnimation(fadeAnimation);



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first empty field, each showing its own
                // message in the dialog's coordinator.
                if (changeUsernameField.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(changeCoordinator,"Enter username");
                    return;
                } else if (oldPass.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(changeCoordinator,"Enter password");
                    return;
                } else if (newPass.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(changeCoordinator,"Enter NewPass");
                    return;
                } else if (changePass.getText().toString().equalsIgnoreCase("")) {
                    SnackBar(changeCoordinator,"Enter cNewPass");
                    return;
                }
                changeProgress.setVisibility(View.VISIBLE);
                // Uses changePassListener, so the reply lands in fn_changepass_success,
                // fn_changepass_falied or fn_changepass_errorcode.
                ForgetReqNResp forgetReqNResp = new ForgetReqNResp(getApplicationContext(), changePassListener);
                forgetReqNResp.ChangePass(changeUsernameField.getText().toString(),
                        oldPass.getText().toString(),"0",
                        newPass.getText().toString(),changePass.getText().toString());
            }
        });

        image_close.setVisibility(View.VISIBLE);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Login_Activity.this);
        alertDialog.setView(dialogView);
        // Overwrites resetDialog, so fn_changepass_success dismisses this dialog through that
        // field.
        resetDialog = alertDialog.create();
        resetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        // Unlike the forgot and reset dialogs, setCancelable(false) is not called, so the
        // AlertDialog default lets back or an outside tap close it.
        resetDialog.show();
    }

    /**
     * One handler for four views, dispatched by view id.
     */
    @OnClick({R.id.btn_login, R.id.skiptext, R.id.text_create,R.id.forgotpass})
    public void buttonloginclicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                buttonEffect(btn_login);
                // Username is checked before password, and only one error is shown per click.
                if (editText_username.getText().toString().equalsIgnoreCase("")) {
                    editText_username.setError("EnterUsername");
                } else if (editText_password.getText().toString().equalsIgnoreCase("")) {
                    editText_password.setError("EnterPassword");
                } else {
                        // The spinner and TouchDisable stay in effect until a login callback hides
                        // the spinner and calls TouchEnable.
                        spin_kit.setVisibility(View.VISIBLE);
                        TouchDisable();
                        LoginReqnResponse loginReqnResponse = new LoginReqnResponse(Login_Activity.this, loginListener,globalData);
                        loginReqnResponse.getlogin(editText_username.getText().toString(), editText_password.getText().toString(),"0","login",spin_kit, forgetDialog, forgetDialog);
                }
                break;

            case R.id.skiptext:
                // Guest entry clears the from value and saves GUEST under LOGINCHECKDONEOTNOT
                // before opening MainActivity.
                globalData.setFrom("");
                Sharedpref.savePreferences(Login_Activity.this,Sharedpref.LOGINCHECKDONEOTNOT,GUEST);
                startActivity(new Intent(Login_Activity.this, MainActivity.class));
                break;

            case R.id.text_create:
                // Marks the origin as "1" before opening registration.
                globalData.setFrom("1");
                startActivity(new Intent(getApplicationContext() ,RegisterActivity.class));
                break;

            case R.id.forgotpass:
                PopUpForgetpass();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        if (globalData.getFrom().equalsIgnoreCase("help")) {
           Intent intent = new Intent(getApplicationContext(),HelpDeskGet.class);
           intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           startActivity(intent);
        } else if (globalData.getFrom().equalsIgnoreCase("home")) {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Doubleclicktoexit(coordinatorLayout);
        }
    }

    @Override
    public void error(String tag, String msg) {
        TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void failed(String tag, String msg) {
        TastyToast.makeText(getApplicationContext(), "ERROR CODE :" + msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void fnloginsuccess(String tag, String msg, SpinKitView spin, AlertDialog alertDialog, AlertDialog forgetDialog) {

        try {
            JSONObject jsonObject = new JSONObject(msg);
            String status = jsonObject.getString("status");
            String message =jsonObject.getString("msg");

            // Runs only after status and msg parsed; if either key is absent the catch block hides
            // the spinner instead.
            spin_kit.setVisibility(View.GONE);
            TouchEnable();

            if (status.equalsIgnoreCase("Success")) {
                // Each getString throws if its key is missing, so a missing later field leaves the
                // values before it saved and skips navigation.
                Sharedpref.savePreferences(Login_Activity.this,Sharedpref.LOGINCHECKDONEOTNOT,DONE);
                globalData.setLogindone(DONE);
                Sharedpref.savePreferences(Login_Activity.this,Sharedpref.USERNAME,editText_username.getText().toString());
                Sharedpref.savePreferences(getApplicationContext(),"fname",jsonObject.getString("fname"));
                Sharedpref.savePreferences(getApplicationContext(),"lname",jsonObject.getString("lname"));
                Sharedpref.savePreferences(getApplicationContext(),"gender",jsonObject.getString("gender"));
                // Keeps only the part of dob before the first space.
                Sharedpref.savePreferences(getApplicationContext(),"dob",CommonMethods.split(jsonObject.getString("dob")," ",0));
                Sharedpref.savePreferences(getApplicationContext(),"mobileno",jsonObject.getString("mobileno"));
                Sharedpref.savePreferences(getApplicationContext(),"address",jsonObject.getString("address"));
                Sharedpref.savePreferences(getApplicationContext(),"country",jsonObject.getString("country"));
                Sharedpref.savePreferences(getApplicationContext(),"state",jsonObject.getString("state"));
                Sharedpref.savePreferences(getApplicationContext(),"city",jsonObject.getString("city"));
                Sharedpref.savePreferences(getApplicationContext(),"pincode",jsonObject.getString("pincode"));
                Sharedpref.savePreferences(getApplicationContext(),"emailid",jsonObject.getString("emailid"));
                Sharedpref.savePreferences(getApplicationContext(),"userName",jsonObject.getString("userName"));
                Sharedpref.savePreferences(getApplicationContext(),"password",jsonObject.getString("password"));
                Sharedpref.savePreferences(getApplicationContext(),"userType",jsonObject.getString("userType"));


                // A from value of "board" goes to BoardingTab; otherwise a userName of "HELPDESK"
                // wins over a "help" origin, which opens HelpDeskGet without history, and
                // everything else opens MainActivity.
                if (!globalData.getFrom().equalsIgnoreCase("board"))
                {
                    if (jsonObject.getString("userName").equalsIgnoreCase("HELPDESK")) {
                        Intent cancel = new Intent(Login_Activity .this, HelpDeskAdminPanel.class);
                        startActivity(cancel);
                    } else if (globalData.getFrom().equalsIgnoreCase("help")) {
                       Intent intent = new Intent(Login_Activity .this,HelpDeskGet.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                       startActivity(intent);
                    }
                   else {
                        Intent i = new Intent(Login_Activity .this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                }
                else {
                    Intent i = new Intent(Login_Activity .this, BoardingTab.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                }
            } else {
                SnackBar(coordinatorLayout,message);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            spin_kit.setVisibility(View.GONE);
            TouchEnable();
        }
    }

    @Override
    public void fnloginfalied(String tag, String msg, SpinKitView spin) {

        showMessageToast(msg);
        spin_kit.setVisibility(View.GONE);
        fnEnable();
        TouchEnable();

    }

    @Override
    public void errorcode(String msg) {
        showMessageToast(msg);
        spin_kit.setVisibility(View.GONE);
        fnEnable();
        TouchEnable();
    }

    /**
     * Re-enables the username, password and login button after a failed attempt.
     */
    public void fnEnable() {
        editText_username.setEnabled(true);
        editText_password.setEnabled(true);
        btn_login.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        super.onDestroy();

    }

    @Override
    public void fn_forgetsuccess(String tag, String msg) {
        forgetProgress.setVisibility(View.GONE);
        if (tag.equalsIgnoreCase("get")) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String message = jsonObject.getString("message");
                // Any message containing "true" counts as sent: the email header is swapped for
                // the OTP header, and the send button is hidden.
                if (message.contains("true")) {
                    forgetHeaderLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);

                    Animation fadeAnimation = new TranslateAnimation(100, 0, 100, 0);
                    fadeAnimation.setDuration(1000);
                    fadeAnimation.setRepeatCount(0);
                    headerLayout.startAnimation(fadeAnimation);


                    // Splits the mobile value on "-": index 0 becomes mobileNumber, index 1
                    // otpValue.
                    mobileNumber = CommonMethods.split(jsonObject.getString("mobile"),"-",0);
                    otpValue  = CommonMethods.split(jsonObject.getString("mobile"),"-",1);

                    forgetButton.setVisibility(View.GONE);

                    TastyToast.makeText(getApplicationContext(), "OTP sent..", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    // 180000 ms with a tick every 1000 ms gives a three-minute window; each reply
                    // that reaches here starts a fresh timer in otpTimer.
                    otpTimer = new CountDownTimer(180000L, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Login_Activity.this.millisUntilFinished = millisUntilFinished;
                            // Minutes within the hour, a colon, then seconds within the minute,
                            // unpadded: 125000 ms left gives 2 - 0 = 2 and 125 - 120 = 5, shown as
                            // "2:5".
                            String hms = (TimeUnit.MILLISECONDS.toMinutes(Login_Activity.this.millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Login_Activity.this.millisUntilFinished)))
                                    + ":"
                                    + (TimeUnit.MILLISECONDS.toSeconds(Login_Activity.this.millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Login_Activity.this.millisUntilFinished)));
                            timerText.setText("Otp expire in : " + hms);
                            otpMillisLeft = Login_Activity.this.millisUntilFinished;
                            timerRunning = true;
                            resendText.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            // On expiry the resend link reappears; pin entry itself is not blocked
                            // by this method.
                            timerRunning = false;
                            timerText.setText("OTP EXPIRED");
                            resendText.setVisibility(View.VISIBLE);
                        }
                    }.start();

                    SnackBar(forgetCoordinator , "Otp Sent To : " + mobileNumber);

                } else {
                    SnackBar(forgetCoordinator, "Otp sending failed try again");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // New-password branch: a message containing "Success" dismisses the reset dialog,
            // saves the returned username and restarts this activity with CLEAR_TOP; otherwise the
            // raw reply is shown.
            createProgress.setVisibility(View.GONE);
            Log.e("fn_forgetsuccess_post: ",msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String status = jsonObject.getString("message");
                if (status.contains("Success")) {
                    resetDialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                    Sharedpref.savePreferences(getApplicationContext(),"username",jsonObject.getString("username"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    SnackBar(createCoordinator, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }
    @Override
    public void fn_forgetfalied(String tag, String msg) {
        if (forgetProgress != null) forgetProgress.setVisibility(View.GONE);
        if (createProgress != null) createProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(),msg,TastyToast.LENGTH_LONG,TastyToast.ERROR);
    }

    @Override
    public void fn_forgeterrorcode(String tag, String msg) {
        if (forgetProgress != null) forgetProgress.setVisibility(View.GONE);
        if (createProgress != null) createProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(),"ERROR CODE :" + msg,TastyToast.LENGTH_LONG,TastyToast.ERROR);

    }

    @Override
    public void success(String tag, String msg) {
        resendProgress.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String str = jsonObject.getString("message");
            if (!str.contains("failed")) {
                forgetDialog.dismiss();
                PopUpForgetpass_create();
                TastyToast.makeText(getApplicationContext(), "Otp verified", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            } else {
                pinView.clearValue();
                TastyToast.makeText(getApplicationContext(), "Otp Not verified", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void fn_changepass_success(String tag, String msg) {
        Log.e("ssss111", msg);
        changeProgress.setVisibility(View.GONE);

        try {
            JSONObject jsonObject = new JSONObject(msg);
            String str = jsonObject.getString("message");
            if (str.contains("Password Update Succesfully")) {
                editText_username.setText(changeUsernameField.getText().toString());
                resetDialog.dismiss();
                SnackBar(coordinatorLayout,str);
            } else {
                SnackBar(changeCoordinator,str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void fn_changepass_falied(String tag, String msg) {
        changeProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void fn_changepass_errorcode(String tag, String msg) {
        changeProgress.setVisibility(View.GONE);
        TastyToast.makeText(getApplicationContext(), "ERROR CODE :" + msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    /**
     * Static entry point used by the change-password link to open the dialog on the given activity
     * instance.
     */
    public static void showChangePass(Login_Activity activity) {
        activity.PopUp_ChangePass();
    }
}
