/*
 * Runs sign-up in two network rounds that share state through the activity's fields. The register
 * button first runs isFormValid, then passes twenty form values to SignUpReqResp.getsignup, and
 * fnRegistersuccess or fnRegisterfailed gets the reply. A successful reply stores uid and opens
 * the OTP sheet, whose button sends uid, the entered pin and the mobile field to
 * UserAuthorization; Sucess_activation or Failed_activation gets that reply. gender is set only by
 * the two gender buttons, and each reply handler hides the spinner its request showed.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SignUp.widget.MyBottomSheetDialog;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Registration: checks the form, sends it (getRegister), then activates the account with the OTP
 * that the answer carries (getUserAuthorisation) and goes to the login screen, or back to the
 * booking's login popup that opened it.
 */
public class RegisterActivity extends BaseActivity implements ISignupListner, ILoginActivation {

    /**
     * Index 0 is a placeholder, and spinner positions index straight into this list, so its order
     * must match the spinner's; position 0 means no state was picked.
     */
    private static final List<String> STATES = Arrays.asList("SELECT STATE", "RAJASTHAN", "DELHI", "GUJARAT",
            "HARYANA", "MADHYA PRADESH", "MAHARASHTRA", "PUNJAB", "UTTAR PRADESH", "UTTARAKHAND");

    @BindView(R.id.reg_fullname) EditText reg_fullname;
    @BindView(R.id.citytxt) TextView citytxt;
    @BindView(R.id.stateSpinner) Spinner stateSpinner;
    @BindView(R.id.citiesSpinner) Spinner citiesSpinner;
    @BindView(R.id.gnder) TextView gnder;
    @BindView(R.id.questionSpinner) Spinner questionSpinner;
    @BindView(R.id.reg_lastname) EditText reg_lastname;
    @BindView(R.id.reg_dob) TextView reg_dob;
    @BindView(R.id.reg_mobileno) EditText reg_mobileno;
    @BindView(R.id.reg_std) EditText reg_std;
    @BindView(R.id.reg_landline) EditText reg_landline;
    @BindView(R.id.reg_address) EditText reg_address;
    @BindView(R.id.reg_country) EditText reg_country;
    @BindView(R.id.reg_state) EditText reg_state;
    @BindView(R.id.reg_city) EditText reg_city;
    @BindView(R.id.reg_pincode) EditText reg_pincode;
    @BindView(R.id.reg_username) EditText reg_username;
    @BindView(R.id.reg_email) EditText reg_email;
    @BindView(R.id.reg_cemail) EditText reg_cemail;
    @BindView(R.id.reg_password) EditText reg_password;
    @BindView(R.id.reg_cpassword) EditText reg_cpassword;
    @BindView(R.id.reg_question) EditText reg_question;
    @BindView(R.id.reg_answer) EditText reg_answer;
    @BindView(R.id.link_to_login) TextView link_to_login;
    @BindView(R.id.btnRegister) Button btnRegister;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.spin_kit) SpinKitView spin_kit;
    @BindView(R.id.spin_kit1) SpinKitView spin_kit1;
    @BindView(R.id.reg_male) ImageButton reg_male;
    @BindView(R.id.reg_female) ImageButton reg_female;
    @BindView(R.id.linearlayouthide) LinearLayout linearlayouthide;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;

    /** "m" or "f", set by the gender buttons. */
    public String gender = "";
    /**
     * Empty until a successful registration reply fills it; the OTP button sends whatever it
     * holds.
     */
    public String uid = "";
    /**
     * Created only when registration succeeds, so the dismiss in Sucess_activation relies on that
     * earlier reply.
     */
    public MyBottomSheetDialog otpDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Each name is wrapped in a State in the same order, which keeps spinner positions equal
        // to list indexes.
        List<State> states = new ArrayList<>();
        for (String name : STATES) {
            states.add(new State(name));
        }
        stateSpinner.setAdapter(new StateAdapter(this, R.layout.state_list, R.id.spinnerText, states));
        // The city spinner holds only its placeholder; the city sent comes from the reg_city text
        // field.
        citiesSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"SELECT CITY"}));
        questionSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.Questions)));
        reg_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens on today's day and month, eighteen years back.
                new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, hence month + 1; day 5 with month index 0
                        // is written 05/01, followed by the four-digit year.
                        reg_dob.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
                    }
                }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @OnClick({R.id.link_to_login, R.id.btnRegister, R.id.reg_male, R.id.reg_female})
    public void buttonloginclicked(View view) {
        switch (view.getId()) {
            case R.id.link_to_login:
                // Finishing here means back from the login screen does not return to the
                // half-filled form.
                startActivity(new Intent(getApplicationContext(), Login_Activity.class));
                finish();
                break;
            case R.id.reg_male:
                gender = "m";
                gnder.setText("MALE");
                break;
            case R.id.reg_female:
                gender = "f";
                gnder.setText("FEMALE");
                break;
            case R.id.btnRegister:
                if (isFormValid()) {
                    spin_kit.setVisibility(View.VISIBLE);
                    // A picked state (position above 0) is sent by name, so position 1 sends
                    // RAJASTHAN; otherwise the typed reg_state text is used.
                    String state = stateSpinner.getSelectedItemPosition() > 0 ? STATES.get(stateSpinner.getSelectedItemPosition()) : text(reg_state);
                    // The arguments are positional strings, so their order must match getsignup;
                    // the security question is sent both as text and as its spinner index. The
                    // cast gives the listener argument the ISignupListner type, since the activity
                    // also implements ILoginActivation.
                    new SignUpReqResp(this, (ISignupListner) this).getsignup(text(reg_fullname), text(reg_lastname), gender,
                            reg_dob.getText().toString(), text(reg_mobileno), text(reg_std), text(reg_landline), text(reg_address),
                            text(reg_country), state, text(reg_city), text(reg_pincode), text(reg_username), text(reg_email),
                            text(reg_cemail), text(reg_password), text(reg_cpassword), questionSpinner.getSelectedItem().toString(),
                            text(reg_answer), String.valueOf(questionSpinner.getSelectedItemPosition()));
                }
                break;
        }
    }

    private static String text(EditText editText) {
        // Every field is read through this, so leading and trailing spaces never reach the checks
        // or the request.
        return editText.getText().toString().trim();
    }

    /** The first failed check is shown on its field. */
    private boolean isFormValid() {
        // Checks run top to bottom and stop at the first failure; with an empty first name and a
        // bad email, only the first-name field shows an error.
        String error = null;
        EditText field = null;
        // The confirm email may differ in letter case, but the confirm password must match
        // exactly.
        if (text(reg_fullname).isEmpty()) { field = reg_fullname; error = "Enter first name"; }
        else if (text(reg_lastname).isEmpty()) { field = reg_lastname; error = "Enter last name"; }
        else if (!CommonMethods.isValid(text(reg_mobileno))) { field = reg_mobileno; error = "Enter valid mobile number"; }
        else if (text(reg_username).isEmpty()) { field = reg_username; error = "Enter username"; }
        else if (!CommonMethods.isEmailValid(text(reg_email))) { field = reg_email; error = "Enter valid email"; }
        else if (!text(reg_email).equalsIgnoreCase(text(reg_cemail))) { field = reg_cemail; error = "Emails do not match"; }
        else if (text(reg_password).isEmpty()) { field = reg_password; error = "Enter password"; }
        else if (!text(reg_password).equals(text(reg_cpassword))) { field = reg_cpassword; error = "Passwords do not match"; }
        else if (text(reg_answer).isEmpty()) { field = reg_answer; error = "Enter answer"; }
        // Field errors are reported before gender and birth date, which have no text field of
        // their own and use a snackbar instead.
        if (field != null) {
            field.setError(error);
            field.requestFocus();
            return false;
        }
        // Empty until one of the gender buttons is pressed.
        if (gender.isEmpty()) {
            SnackBar(coordinatorLayout, "Select gender");
            return false;
        }
        if (reg_dob.getText().toString().trim().isEmpty()) {
            SnackBar(coordinatorLayout, "Select date of birth");
            return false;
        }
        return true;
    }

    /** A "Success" answer carries the new account's uid; the OTP sheet then activates it. */
    @Override
    public void fnRegistersuccess(String status, String message) {
        // The spinner is hidden before parsing, so it goes away on every path out of this method.
        spin_kit.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Both the status argument "s" and a JSON status of Success, in any letter case, are
            // needed; anything else shows the server's message.
            if (status.equals("s") && jsonObject.optString("status").equalsIgnoreCase("Success")) {
                uid = jsonObject.optString("uid");
                showOtpDialog(jsonObject.optString("message"));
            } else {
                // "Registration failed" is shown when the reply has no message key.
                SnackBar(coordinatorLayout, jsonObject.optString("message", "Registration failed"));
            }
        } catch (JSONException e) {
            // A reply that is not JSON is shown raw after the failure text.
            SnackBar(coordinatorLayout, "Registration failed " + message);
        }
    }

    @Override
    public void fnRegisterfailed(String status, String message) {
        spin_kit.setVisibility(View.GONE);
        SnackBar(coordinatorLayout, message);
    }

    private void showOtpDialog(String message) {
        otpDialog = new MyBottomSheetDialog(this);
        // The server's message from the registration reply is shown as the sheet opens.
        SnackBar(coordinatorLayout, message);
        otpDialog.circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a pin is entered do nothing; the pin's length is not checked here,
                // and the mobile number is read from the field at click time.
                if (otpDialog.enteredPin != null) {
                    spin_kit1.setVisibility(View.VISIBLE);
                    new SignUpReqResp(RegisterActivity.this, (ILoginActivation) RegisterActivity.this)
                            .UserAuthorization(uid, otpDialog.enteredPin, text(reg_mobileno));
                }
            }
        });
        otpDialog.show();
    }

    @Override
    public void Sucess_activation(String status, String message) {
        spin_kit1.setVisibility(View.GONE);
        String msg = message;
        try {
            // The reply may be JSON with a message key or plain text; on a parse error or a
            // missing key, the raw text is kept.
            msg = new JSONObject(message).optString("message", message);
        } catch (JSONException ignored) {
        }
        // The match is case-sensitive and may fall anywhere in the text, so any message containing
        // Success counts as activated.
        if (msg.contains("Success")) {
            otpDialog.dismiss();
            // Stored under the key username before this screen closes.
            Sharedpref.savePreferences(getApplicationContext(), "username", text(reg_username));
            // from "2": opened by the booking's login popup, which is still there to log in
            if (!Globalclass.getInstance().getFrom().equals("2")) {
                startActivity(new Intent(getApplicationContext(), Login_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            // Finished on both paths; when from is "2", nothing new is started, so the screen
            // below comes back.
            finish();
        } else {
            SnackBar(coordinatorLayout, msg);
        }
    }

    @Override
    public void Failed_activation(String status, String message) {
        // The OTP sheet is not dismissed here, so its button can send another pin.
        spin_kit1.setVisibility(View.GONE);
        SnackBar(coordinatorLayout, message);
    }
}
