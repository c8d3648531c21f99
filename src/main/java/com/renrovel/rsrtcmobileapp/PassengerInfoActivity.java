/*
 * Runs a multi-step passenger details form in a booking flow: step 0 collects the contact email
 * and mobile number, and steps 1 to totalSeats collect each booked passenger's name, age and
 * gender. initScreen reads the seat count and journey summary from the Globalclass instance, sizes
 * the StepView to totalSeats + 1 steps and attaches a GenericTextWatcher to every input. The
 * watchers keep per-field valid flags and the canProceed gate up to date. The Next button calls
 * validateAndGoNext, which checks the step the pass*Step flags point at, switches the visible card
 * with LinearHide and advances with GotoNext; the Back button calls goToPreviousStep. Once
 * stepIndex equals totalSeats, Updatebutton swaps Next for the pay button, whose handler re-checks
 * every field for the seat count, starts DoTempB and copies the values into the shared Globalclass
 * state.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.shuhart.stepview.StepView;

import java.util.ArrayList;

/**
 * Form screen whose views ButterKnife binds from the layout that getLayoutId returns. card0 holds
 * the contact fields and card1 to card6 hold one passenger each; LinearHide keeps exactly one of
 * them visible as the steps change.
 */
public class PassengerInfoActivity extends BaseActivity {
    @BindView(R.id.edtemailid)
    EditText edtemailid;
    @BindView(R.id.edtMobileNumber)
    EditText edtMobileNumber;
    @BindView(R.id.edtName1)
    EditText edtName1;
    @BindView(R.id.edtName2)
    EditText edtName2;
    @BindView(R.id.edtName3)
    EditText edtName3;
    @BindView(R.id.edtName4)
    EditText edtName4;
    @BindView(R.id.edtName5)
    EditText edtName5;
    @BindView(R.id.edtName6)
    EditText edtName6;
    @BindView(R.id.edtAge1)
    EditText edtAge1;
    @BindView(R.id.edtAge2)
    EditText edtAge2;
    @BindView(R.id.edtAge3)
    EditText edtAge3;
    @BindView(R.id.edtAge4)
    EditText edtAge4;
    @BindView(R.id.edtAge5)
    EditText edtAge5;
    @BindView(R.id.edtAge6)
    EditText edtAge6;

    @BindView(R.id.txtJourneyDate)
    TextView txtJourneyDate;
    @BindView(R.id.txtTotalSeats)
    TextView txtTotalSeats;
    @BindView(R.id.txtSeatNumbers)
    TextView txtSeatNumbers;
    @BindView(R.id.txtSeatboarding)
    TextView txtSeatboarding;
    @BindView(R.id.txtSeatdropping)
    TextView txtSeatdropping;
    @BindView(R.id.txttotalfare)
    TextView txttotalfare;

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;

    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup2;

    @BindView(R.id.radioGroup3)
    RadioGroup radioGroup3;

    @BindView(R.id.radioGroup4)
    RadioGroup radioGroup4;

    @BindView(R.id.radioGroup5)
    RadioGroup radioGroup5;

    @BindView(R.id.radioGroup6)
    RadioGroup radioGroup6;

    @BindView(R.id.linearclose)
    LinearLayout linearclose;
    @BindView(R.id.card0)
    LinearLayout cardView0;
    @BindView(R.id.card1)
    LinearLayout cardView1;
    @BindView(R.id.card2)
    LinearLayout cardView2;
    @BindView(R.id.card3)
    LinearLayout cardView3;
    @BindView(R.id.card4)
    LinearLayout cardView4;
    @BindView(R.id.card5)
    LinearLayout cardView5;
    @BindView(R.id.card6)
    LinearLayout cardView6;

    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.buttonBack)
    Button buttonBack;
    @BindView(R.id.buttonNext)
    Button buttonNext;

    @BindView(R.id.toolbarheader_fromto)
    TextView toolbarheader_fromto;

    @BindView(R.id.toolbarheader_date)
    TextView toolbarheader_date;
    @BindView(R.id.lin3)
    LinearLayout linearlayout_viewdetailsclick;
    @BindView(R.id.lin2)
    LinearLayout linearviewdetails;
    @BindView(R.id.step_view)
    StepView step_view_2;
    @BindView(R.id.close_service)
    ImageButton close_service;
    /**
     * Shared booking state. It supplies the seat count, stop codes, date, seat numbers, boarding
     * and dropping names and fare, and receives the entered passenger and contact details when the
     * pay button succeeds.
     */
    public Globalclass globalState;
    /**
     * Gate that stops validateAndGoNext from advancing twice in a row. Each advance sets it to
     * false. A watcher sets it back to true after a qualifying edit, and goToPreviousStep also
     * sets it to true, so moving forward again needs a fresh edit or a Back press in between.
     */
    public boolean canProceed = true;
    /**
     * Marks the contact step as passed. Until it is true, validateAndGoNext checks only email and
     * mobile. Together with the pass flags below it selects which step the Next button validates,
     * and at most one of pass1Step to pass5Step is set after each transition.
     */
    public boolean emailStepDone = false;
    public boolean pass1Step = false;
    public boolean pass2Step = false;
    public boolean pass3Step = false;
    public boolean pass4Step = false;
    public boolean pass5Step = false;
    public boolean pass6Step = false;

    /**
     * Index of the visible step: 0 is the contact card and n (1 to totalSeats) is passenger n.
     * With totalSeats = 3 the steps are 0, 1, 2 and 3, and at 3 Updatebutton shows the pay button
     * instead of Next.
     */
    public int stepIndex = 0;

    public SharedPreferences prefs;
    private int position = 0;
    /**
     * Follows stepIndex, but it is capped below the StepView's step count when going forward and
     * never goes under 0 when going back. GotoNext uses it to decide between moving the StepView
     * and marking it done.
     */
    private int currentstep = 0;

    /**
     * Each gender stays "M" until the matching radio group reports a checked button; after that it
     * holds that button's label text, and the pay handler passes that text on.
     */
    public String gender1 = "M";
    public String gender2 = "M";
    public String gender3 = "M";
    public String gender4 = "M";
    public String gender5 = "M";
    public String gender6 = "M";
    /**
     * Records whether the journey-details panel (linearviewdetails) is open. The lin1, lin2 and
     * lin3 clicks flip it, and any text edit hides the panel without resetting it.
     */
    public boolean viewDetailsExpanded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_passenger_info;
    }

    /**
     * Number of passenger steps, parsed from the seat-size string in initScreen. The step labels,
     * the StepView step count and the last-step test in Updatebutton and validateAndGoNext all
     * depend on it.
     */
    public int totalSeats = 0;
    /**
     * Raw list of StepView labels: "ContactDetails" followed by "Pass1" up to "PassN". For
     * totalSeats = 2 it holds three labels, which matches stepsNumber(totalSeats + 1).
     */
    public ArrayList stepLabels = new ArrayList();

    /**
     * Validity flags for the contact and passenger fields. The GenericTextWatcher sets them, and
     * validateAndGoNext only reads them; it does not re-check the field text. name/age n are only
     * updated while stepIndex is n.
     */
    public boolean emailValid = false;
    public boolean mobileValid = false;
    public boolean name1Valid = false;
    public boolean name2Valid = false;
    public boolean name3Valid = false;
    public boolean name4Valid = false;
    public boolean name5Valid = false;
    public boolean name6Valid = false;
    public boolean age1Valid = false;
    public boolean age2Valid = false;
    public boolean age3Valid = false;
    public boolean age4Valid = false;
    public boolean age5Valid = false;
    public boolean age6Valid = false;


    @Override
    public void initScreen(@Nullable Bundle savedInstanceState) {


        globalState = Globalclass.getInstance();
        // Integer.parseInt throws NumberFormatException if the stored seat size is null or not a
        // plain integer, so the screen needs a numeric string such as "3" here.
        totalSeats = Integer.parseInt(globalState.getTotalseatsize());
        // Only card1 is hidden here. Whatever the layout shows is left as it is, and the contact
        // card is expected to be visible on step 0.
        cardView1.setVisibility(View.GONE);
        edtemailid.requestFocus();

        // Used to turn the from and to stop codes into names for the header text.
        DBHelper db = new DBHelper(this);
        // Saved contact details prefill the fields; the mobile is marked valid right away and the
        // email only if it passes the email check. The watchers
        // are attached further down, so these setText calls do not run the watcher checks.
        if (!Sharedpref.getPreferences(this, Sharedpref.EMAILID).equalsIgnoreCase("")) {
            edtemailid.setText(Sharedpref.getPreferences(this, Sharedpref.EMAILID));
            emailValid = CommonMethods.isEmailValid(edtemailid.getText().toString());
        }
        if (!Sharedpref.getPreferences(this, Sharedpref.CONTACTNO).equalsIgnoreCase("")) {
            edtMobileNumber.setText(Sharedpref.getPreferences(this, Sharedpref.CONTACTNO));

            mobileValid = true;
        }
        // The header reads "<from name> → <to name>", using names looked up from the stop codes
        // held in the global state.
        toolbarheader_fromto.setText(db.getnamebycode(globalState.getFromstopcode()) + " → " + db.getnamebycode(globalState.getTostopcode()));

        toolbarheader_date.setText("Journey Date: " + globalState.getDate());

        // Both the close area and the close button leave the screen through onBackPressed, not
        // through goToPreviousStep, so they exit the whole form rather than going back one step.
        linearclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        close_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // If some view already holds focus (edtemailid asked for focus just above), its soft
        // keyboard is hidden so that the form opens without the keyboard covering it.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // On the first step there is nothing to go back to. INVISIBLE keeps the button's space in
        // the layout, so the Next button does not shift.
        if (stepIndex == 0) {
            buttonBack.setVisibility(View.INVISIBLE);

        }
        // Labels are only built for 1 to 6 seats, which matches the six passenger cards. For any
        // other count, stepLabels stays empty even though stepsNumber is still set to totalSeats +
        // 1.
        if (totalSeats >= 1 && totalSeats <= 6) {
            stepLabels.add("ContactDetails");
            for (int passenger = 1; passenger <= totalSeats; passenger++) {
                stepLabels.add("Pass" + passenger);
            }
        }
        // Sets up the progress indicator with one circle for the contact step plus one per
        // passenger, using dimension resources for sizes and the system short animation time.
        // commit() applies all the settings at once.
        step_view_2.getState().animationType(1)
                .selectedCircleRadius(getResources().getDimensionPixelSize(R.dimen._10sdp))
                .selectedStepNumberColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .stepsNumber(totalSeats + 1)
                .animationDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .stepLineWidth(getResources().getDimensionPixelSize(R.dimen._1sdp))
                .textSize(getResources().getDimensionPixelSize(R.dimen._8sdp))
                .stepNumberTextSize(getResources().getDimensionPixelSize(R.dimen._10sdp))
                .steps(stepLabels)
                .commit();


        // ADJUST_RESIZE makes the window shrink above the soft keyboard, so the lower fields and
        // the buttons stay reachable while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DBHelper db1 = new DBHelper(this);
        // The activity title repeats the route as "<from> - <to>", built from the same stop-code
        // lookup as the header.
        setTitle(db1.getnamebycode(globalState.getFromstopcode()) + " - " + db1.getnamebycode(globalState.getTostopcode()));

        // Fills the collapsible journey-details panel that lin1, lin2 and lin3 toggle.
        txtJourneyDate.setText("Journey Date :" + globalState.getDate());
        txtTotalSeats.setText("Total Seats :" + globalState.getTotalseatsize());
        txtSeatNumbers.setText("Seat Number :" + globalState.getTotalseatnumbers());
        txtSeatboarding.setText("Boarding Point :" + globalState.getBoardingname());
        txtSeatdropping.setText("Dropping Point:" + globalState.getDroppingname());
        txttotalfare.setText("Total Fare :" + globalState.getTotalfare());

        btn_pay.setText("CONTINUE BOOKING");
        showMessageToast(String.valueOf(totalSeats));
        // Each field gets its own watcher instance holding that view. afterTextChanged switches on
        // the view's id to decide which flag to update.
        edtemailid.addTextChangedListener(new GenericTextWatcher(edtemailid));
        edtMobileNumber.addTextChangedListener(new GenericTextWatcher(edtMobileNumber));
        edtName1.addTextChangedListener(new GenericTextWatcher(edtName1));
        edtName2.addTextChangedListener(new GenericTextWatcher(edtName2));
        edtName3.addTextChangedListener(new GenericTextWatcher(edtName3));
        edtName4.addTextChangedListener(new GenericTextWatcher(edtName4));
        edtName5.addTextChangedListener(new GenericTextWatcher(edtName5));
        edtName6.addTextChangedListener(new GenericTextWatcher(edtName6));
        edtAge1.addTextChangedListener(new GenericTextWatcher(edtAge1));
        edtAge2.addTextChangedListener(new GenericTextWatcher(edtAge2));
        edtAge3.addTextChangedListener(new GenericTextWatcher(edtAge3));
        edtAge4.addTextChangedListener(new GenericTextWatcher(edtAge4));
        edtAge5.addTextChangedListener(new GenericTextWatcher(edtAge5));
        edtAge6.addTextChangedListener(new GenericTextWatcher(edtAge6));


        //Passenger 1
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the group is cleared, checkedId is -1, so findViewById finds no button; the
                // null check skips that case and leaves the earlier gender value unchanged.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton) {
                    Toast.makeText(PassengerInfoActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    gender1 = radioButton.getText().toString();
                    showMessageToast(gender1);
                    edtName2.requestFocus();
                }
            }
        });

        //Passenger 2
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton) {
                    Toast.makeText(PassengerInfoActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    gender2 = radioButton.getText().toString();
                    edtName3.requestFocus();
                }

            }
        });

        //Passenger 3
        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton) {
                    Toast.makeText(PassengerInfoActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    gender3 = radioButton.getText().toString();
                    edtName4.requestFocus();
                }
            }
        });

        //Passenger 4
        radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton) {
                    Toast.makeText(PassengerInfoActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    gender4 = radioButton.getText().toString();
                    edtName5.requestFocus();
                }
            }
        });

        //Passenger 5
        radioGroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton) {
                    Toast.makeText(PassengerInfoActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    gender5 = radioButton.getText().toString();
                    edtName6.requestFocus();
                }
            }
        });

        //Passenger 6
        radioGroup6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton) {
                    Toast.makeText(PassengerInfoActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    gender6 = radioButton.getText().toString();

                }
            }
        });
    }

    /**
     * Moves forward one step. stepIndex always increases. The StepView only moves while
     * currentstep is below its last index; past that it is marked done. Example with totalSeats =
     * 2 (step count 3): from stepIndex 0, currentstep 0 < 2 becomes 1 and the view goes to 1; the
     * next call gives currentstep 2 and the view goes to 2. Updatebutton then shows the pay button
     * because 2 equals totalSeats.
     */
    public void GotoNext() {
        stepIndex++;
        showMessageToast(String.valueOf(stepIndex));
        if (currentstep < step_view_2.getStepCount() - 1) {
            currentstep++;
            step_view_2.go(stepIndex, true);

        } else {
            step_view_2.done(true);
        }
        Updatebutton();
    }

    /**
     * Chooses the buttons from the step position. Only on the last passenger step (stepIndex ==
     * totalSeats) does the pay button replace Next. Back is made visible in both cases, even
     * though initScreen hides it on step 0.
     */
    public void Updatebutton() {
        if (totalSeats == stepIndex) {
            btn_pay.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.GONE);
            buttonBack.setVisibility(View.VISIBLE);

        } else {
            btn_pay.setVisibility(View.GONE);
            buttonNext.setVisibility(View.VISIBLE);
            buttonBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single click handler for the views listed in the annotation. The switch compares the clicked
     * view's id with R.id values, so a listed view whose id matches no case does nothing.
     */
    @OnClick({2131361966, 2131361967, 2131362447, 2131362449, 2131362448, 2131361954, 2131362191, 2131362192,
            2131362193, 2131362194, 2131362195, 2131362196, 2131362183, 2131362184, 2131362185, 2131362186, 2131362187,
            2131362188})
    public void Buttonpress(View view) {
        switch (view.getId()) {
            case R.id.buttonNext:
                validateAndGoNext();
                break;

            case R.id.buttonBack:
                goToPreviousStep();
                break;

            // The details panel toggles between shown and hidden. The lin1 and lin2 case below
            // does the same toggle and ends with return instead of break, which has the same
            // effect here.
            case R.id.lin3:
                if (!viewDetailsExpanded) {
                    linearviewdetails.setVisibility(View.VISIBLE);
                    viewDetailsExpanded = true;
                } else {
                    linearviewdetails.setVisibility(View.GONE);
                    viewDetailsExpanded = false;
                }
                break;
            case R.id.lin1:
            case R.id.lin2:
                if (!viewDetailsExpanded) {
                    linearviewdetails.setVisibility(View.VISIBLE);
                    viewDetailsExpanded = true;
                } else {
                    linearviewdetails.setVisibility(View.GONE);
                    viewDetailsExpanded = false;
                }return;

            // The final check before handing off. Email must be non-blank and pass isEmailValid,
            // and the mobile must have at least 10 characters. The method then branches on the
            // seat-size string "1" to "6" and checks each passenger's name and age in order. The
            // first failing field gets the error and nothing else is checked, so entering "abc" as
            // the email reports only the email. A seat size outside "1" to "6" passes the contact
            // checks and then does nothing.
            case R.id.btn_pay:
                if (edtemailid.getText().toString().trim().equalsIgnoreCase("") || !CommonMethods.isEmailValid(edtemailid.getText().toString())) {
                    edtemailid.setError("Please Enter ValidEmail");
                } else if (edtMobileNumber.getText().toString().trim().equalsIgnoreCase("") || edtMobileNumber.getText().toString().length() < 10) {
                    edtMobileNumber.setError("Please Enter ValidMobileNo");
                } else if (globalState.getTotalseatsize().equalsIgnoreCase("1")) {
                    if (edtName1.getText().toString().trim().equalsIgnoreCase("")) {
                        edtName1.setError("Enter name");
                    } else if (edtAge1.getText().toString().equalsIgnoreCase("")) {
                        edtAge1.setError("Enter age");
                    } else {
                        // startActivity only requests the launch; the new activity runs after this
                        // handler returns on the main thread. Because of that, the globalState
                        // setters below still run before DoTempB can read the values.
                        startActivity(new Intent(getApplicationContext(), DoTempB.class));
                        globalState.setName(edtName1.getText().toString());
                        globalState.setAge(edtAge1.getText().toString());
                        globalState.setGender(gender1);
                        globalState.setEmail(edtemailid.getText().toString());
                        globalState.setMobile(edtMobileNumber.getText().toString());
                    }
                }
                else if (globalState.getTotalseatsize().equalsIgnoreCase("2")) {
                    if (edtName1.getText().toString().trim().equalsIgnoreCase("")) {
                      edtName1.setError("Enter name");
                  } else if (edtAge1.getText().toString().trim().equalsIgnoreCase("")) {
                      edtAge1.setError("Enter age");
                  } else if (edtName2.getText().toString().trim().equalsIgnoreCase("")) {
                      edtName2.setError("Enter name");
                  } else if (edtAge2.getText().toString().trim().equalsIgnoreCase("")) {
                           edtAge2.setError("Enter age");

                } else {
                        startActivity(new Intent(getApplicationContext(), DoTempB.class));
                        globalState.setName(edtName1.getText().toString());
                        globalState.setAge(edtAge1.getText().toString());
                        globalState.setGender(gender1);
                        globalState.setEmail(edtemailid.getText().toString());
                        globalState.setMobile(edtMobileNumber.getText().toString());
                        globalState.setName2(edtName2.getText().toString());
                        globalState.setAge2(edtAge2.getText().toString());
                        globalState.setGender2(gender2);
                    }
                } else if (globalState.getTotalseatsize().equalsIgnoreCase("3")) {
                if (edtName1.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName1.setError("Enter name");
                } else if (edtAge1.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge1.setError("Enter age");
                } else if (edtName2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName2.setError("Enter name");
                } else if (edtAge2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge2.setError("Enter age");
                } else if (edtName3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName3.setError("Enter name");
                } else if (edtAge3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge3.setError("Enter age");
                } else {
                    startActivity(new Intent(getApplicationContext(), DoTempB.class));
                    globalState.setName3(edtName3.getText().toString());
                    globalState.setAge3(edtAge3.getText().toString());
                    globalState.setGender3(gender3);
                    globalState.setName(edtName1.getText().toString());
                    globalState.setAge(edtAge1.getText().toString());
                    globalState.setGender(gender1);
                    globalState.setEmail(edtemailid.getText().toString());
                    globalState.setMobile(edtMobileNumber.getText().toString());
                    globalState.setName2(edtName2.getText().toString());
                    globalState.setAge2(edtAge2.getText().toString());
                    globalState.setGender2(gender2);
                }
            } else if (globalState.getTotalseatsize().equalsIgnoreCase("4")) {
                if (edtName1.getText().toString().equalsIgnoreCase("")) {
                    edtName1.setError("Enter name");
                } else if (edtAge1.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge1.setError("Enter age");
                } else if (edtName2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName2.setError("Enter name");
                } else if (edtAge2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge2.setError("Enter age");
                } else if (edtName3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName3.setError("Enter name");
                } else if (edtAge3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge3.setError("Enter age");
                } else if (edtName4.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName4.setError("Enter name");
                } else if (edtAge4.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge4.setError("Enter age");
                } else {
                    startActivity(new Intent(getApplicationContext(), DoTempB.class));
                    globalState.setName4(edtName4.getText().toString());
                    globalState.setAge4(edtAge4.getText().toString());
                    globalState.setGender4(gender4);
                    globalState.setName3(edtName3.getText().toString());
                    globalState.setAge3(edtAge3.getText().toString());
                    globalState.setGender3(gender3);
                    globalState.setName(edtName1.getText().toString());
                    globalState.setAge(edtAge1.getText().toString());
                    globalState.setGender(gender1);
                    globalState.setEmail(edtemailid.getText().toString());
                    globalState.setMobile(edtMobileNumber.getText().toString());
                    globalState.setName2(edtName2.getText().toString());
                    globalState.setAge2(edtAge2.getText().toString());
                    globalState.setGender2(gender2);
                }
            } else if (globalState.getTotalseatsize().equalsIgnoreCase("5")) {
                if (edtName1.getText().toString().equalsIgnoreCase("")) {
                    edtName1.setError("Enter name");
                } else if (edtAge1.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge1.setError("Enter age");
                } else if (edtName2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName2.setError("Enter name");
                } else if (edtAge2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge2.setError("Enter age");
                } else if (edtName3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName3.setError("Enter name");
                } else if (edtAge3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge3.setError("Enter age");
                } else if (edtName4.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName4.setError("Enter name");
                } else if (edtAge4.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge4.setError("Enter age");
                } else if (edtName5.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName5.setError("Enter name");
                } else if (edtAge5.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge5.setError("Enter age");
                } else {
                    startActivity(new Intent(getApplicationContext(), DoTempB.class));
                    globalState.setName5(edtName5.getText().toString());
                    globalState.setAge5(edtAge5.getText().toString());
                    globalState.setGender5(gender5);
                    globalState.setName4(edtName4.getText().toString());
                    globalState.setAge4(edtAge4.getText().toString());
                    globalState.setGender4(gender4);
                    globalState.setName3(edtName3.getText().toString());
                    globalState.setAge3(edtAge3.getText().toString());
                    globalState.setGender3(gender3);
                    globalState.setName(edtName1.getText().toString());
                    globalState.setAge(edtAge1.getText().toString());
                    globalState.setGender(gender1);
                    globalState.setEmail(edtemailid.getText().toString());
                    globalState.setMobile(edtMobileNumber.getText().toString());
                    globalState.setName2(edtName2.getText().toString());
                    globalState.setAge2(edtAge2.getText().toString());
                    globalState.setGender2(gender2);
                }
            } else if (globalState.getTotalseatsize().equalsIgnoreCase("6")) {
                if (edtName1.getText().toString().equalsIgnoreCase("")) {
                    edtName1.setError("Enter name");
                } else if (edtAge1.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge1.setError("Enter age");
                } else if (edtName2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName2.setError("Enter name");
                } else if (edtAge2.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge2.setError("Enter age");
                } else if (edtName3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName3.setError("Enter name");
                } else if (edtAge3.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge3.setError("Enter age");
                } else if (edtName4.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName4.setError("Enter name");
                } else if (edtAge4.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge4.setError("Enter age");
                } else if (edtName5.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName5.setError("Enter name");
                } else if (edtAge5.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge5.setError("Enter age");
                } else if (edtName6.getText().toString().trim().equalsIgnoreCase("")) {
                    edtName6.setError("Enter name");
                } else if (edtAge6.getText().toString().trim().equalsIgnoreCase("")) {
                    edtAge6.setError("Enter age");
                } else {
                    startActivity(new Intent(getApplicationContext(), DoTempB.class));
                    globalState.setName6(edtName6.getText().toString());
                    globalState.setAge6(edtAge6.getText().toString());
                    globalState.setGender6(gender6);
                    globalState.setName5(edtName5.getText().toString());
                    globalState.setAge5(edtAge5.getText().toString());
                    globalState.setGender5(gender5);
                    globalState.setName4(edtName4.getText().toString());
                    globalState.setAge4(edtAge4.getText().toString());
                    globalState.setGender4(gender4);
                    globalState.setName3(edtName3.getText().toString());
                    globalState.setAge3(edtAge3.getText().toString());
                    globalState.setGender3(gender3);
                    globalState.setName(edtName1.getText().toString());
                    globalState.setAge(edtAge1.getText().toString());
                    globalState.setGender(gender1);
                    globalState.setEmail(edtemailid.getText().toString());
                    globalState.setMobile(edtMobileNumber.getText().toString());
                    globalState.setName2(edtName2.getText().toString());
                    globalState.setAge2(edtAge2.getText().toString());
                    globalState.setGender2(gender2);
                }
            }

                break;

        }
    }

    /**
     * Shows one card and hides the others. The arguments are handled in order 0 to 6: a non-zero
     * argument shows its card and hides all the rest, and a zero argument hides only its own card.
     * Example LinearHide(0,1,0,0,0,0,0): card0 is hidden, card1 is shown and the others are
     * hidden, then cards 2 to 6 are hidden again, leaving only card1. If several arguments are
     * non-zero, the last one wins.
     */
    public void LinearHide(int cardv0, int cardv1, int cardv2, int cardv3, int cardv4, int cardv5, int cardv6) {
        if (cardv0 == 0) {
            cardView0.setVisibility(View.GONE);
        } else {
            cardView0.setVisibility(View.VISIBLE);
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView3.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
        }
        if (cardv1 == 0) {
            cardView1.setVisibility(View.GONE);
        } else {
            cardView0.setVisibility(View.GONE);
            cardView1.setVisibility(View.VISIBLE);
            cardView2.setVisibility(View.GONE);
            cardView3.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
        }
        if (cardv2 == 0) {
            cardView2.setVisibility(View.GONE);
        } else {
            cardView2.setVisibility(View.VISIBLE);
            cardView0.setVisibility(View.GONE);
            cardView1.setVisibility(View.GONE);
            cardView3.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
        }
        if (cardv3 == 0) {
            cardView3.setVisibility(View.GONE);
        } else {
            cardView3.setVisibility(View.VISIBLE);
            cardView0.setVisibility(View.GONE);
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
        }
        if (cardv4 == 0) {
            cardView4.setVisibility(View.GONE);
        } else {
            cardView4.setVisibility(View.VISIBLE);
            cardView3.setVisibility(View.GONE);
            cardView0.setVisibility(View.GONE);
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
        }
        if (cardv5 == 0) {
            cardView5.setVisibility(View.GONE);
        } else {
            cardView5.setVisibility(View.VISIBLE);
            cardView3.setVisibility(View.GONE);
            cardView0.setVisibility(View.GONE);
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView6.setVisibility(View.GONE);
        }
        if (cardv6 == 0) {
            cardView6.setVisibility(View.GONE);
        } else {
            cardView6.setVisibility(View.VISIBLE);
            cardView3.setVisibility(View.GONE);
            cardView0.setVisibility(View.GONE);
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView4.setVisibility(View.GONE);
            cardView5.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the soft keyboard for the given view's window. Any exception is ignored, including the
     * NullPointerException a null view would cause.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar home arrow behaves like the back key and leaves the screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handler for the Next button. It reads only the valid flags and the step flags. On the last
     * step it just refreshes the buttons. Otherwise it validates the current step, showing an
     * error on the first field that fails. When both flags pass and canProceed allows it, it shows
     * the next card, calls GotoNext and moves the step flag forward. Example: at step 1 with
     * name1Valid and age1Valid true and canProceed true, card2 is shown, stepIndex becomes 2 and
     * pass2Step is set.
     */
    public void validateAndGoNext() {
        if (totalSeats == stepIndex) {
            Updatebutton();
        } else if (!emailStepDone) {
            if (!emailValid) {
                edtemailid.setError("Please Enter ValidEmail");
            } else if (!mobileValid) {
                edtMobileNumber.setError("Please Enter ValidMobileNo");
            } else if (mobileValid && emailValid) {
                buttonBack.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                // The switch to card1 happens before the canProceed test, so card1 becomes visible
                // even when the advance itself is blocked and stepIndex stays at 0.
                LinearHide(0, 1, 0, 0, 0, 0, 0);
                if (canProceed) {
                    GotoNext();
                    emailStepDone = true;
                    // pass1Step is raised together with emailStepDone. The next press then
                    // validates passenger 1, and emailStepDone keeps the contact branch from
                    // running again until goToPreviousStep resets it at step 0.
                    pass1Step = true;
                    canProceed = false;
                }
            }
        }
        else if (pass1Step) {

            if (!name1Valid) {
                edtName1.setError("Please EnterName");
            } else if (!age1Valid) {
                edtAge1.setError("Please EnterAge");
            } else if (name1Valid && age1Valid) {
                btn_pay.setVisibility(View.GONE);
                if (canProceed) {
                    LinearHide(0, 0, 1, 0, 0, 0, 0);
                    GotoNext();
                    pass2Step = true;
                    pass1Step = false;
                    canProceed = false;
                }
            }

        } else if (pass2Step) {
            if (!name2Valid) {
                edtName2.setError("Please EnterName");
            } else if (!age2Valid) {
                edtAge2.setError("Please EnterAge");
            } else if (name2Valid && age2Valid) {
                btn_pay.setVisibility(View.GONE);

                if (canProceed) {
                    LinearHide(0, 0, 0, 1, 0, 0, 0);
                    GotoNext();
                    pass2Step = false;
                    canProceed = false;
                    pass3Step = true;
                }
            }
        } else if (pass3Step) {
            if (!name3Valid) {
                edtName3.setError("Please EnterName");
            } else if (!age3Valid) {
                edtAge3.setError("Please EnterAge");
            } else if (name3Valid && age3Valid) {
                btn_pay.setVisibility(View.GONE);
                if (canProceed) {
                    LinearHide(0, 0, 0, 0, 1, 0, 0);
                    pass3Step = false;
                    GotoNext();
                    canProceed = false;
                    pass4Step = true;
                }
            }
        } else if (pass4Step) {
            if (!name4Valid) {
                edtName4.setError("Please EnterName");
            } else if (!age4Valid) {
                edtAge4.setError("Please EnterAge");
            } else if (name4Valid && age4Valid) {
                btn_pay.setVisibility(View.GONE);
                if (canProceed) {
                    LinearHide(0, 0, 0, 0, 0, 1, 0);
                    pass4Step = false;
                    GotoNext();
                    canProceed = false;
                    pass5Step = true;
                }
            }
        } else if (pass5Step) {
            if (!name5Valid) {
                edtName5.setError("Please EnterName");
            } else if (!age5Valid) {
                edtAge5.setError("Please EnterAge");
            } else if (name5Valid && age5Valid) {
                btn_pay.setVisibility(View.GONE);
                if (canProceed) {
                    LinearHide(0, 0, 0, 0, 0, 0, 1);
                    pass5Step = false;
                    GotoNext();
                    canProceed = false;
                    pass6Step = true;
                }
            }
        }
    }

    /**
     * Handler for the Back button. It steps back one position, clears the StepView's done state
     * and moves it back, then rebuilds the flags from scratch: all pass flags are cleared and
     * canProceed is set to true. Only the flag for the new stepIndex is raised. Example: going
     * back from 3 to 2 shows card2 and sets pass2Step, and because canProceed is now true, a Next
     * press with name2Valid and age2Valid still true advances again without any new edit.
     */
    public void goToPreviousStep() {
        stepIndex--;
        if (currentstep > 0) {
            currentstep--;
        }
        step_view_2.done(false);
        step_view_2.go(stepIndex, true);
        showMessageToast(String.valueOf(stepIndex));
        canProceed = true;
        pass1Step = pass2Step = pass3Step = pass4Step = pass5Step = pass6Step = false;
        // Back on the contact step, emailStepDone is cleared so the next Next press validates
        // email and mobile again, and the Back button is hidden.
        if (stepIndex == 0) {
            LinearHide(1, 0, 0, 0, 0, 0, 0);
            buttonBack.setVisibility(View.INVISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
            emailStepDone = false;
        } else if (stepIndex == 1) {
            LinearHide(0, 1, 0, 0, 0, 0, 0);
            buttonBack.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
            pass1Step = true;
        } else if (stepIndex == 2) {
            LinearHide(0, 0, 1, 0, 0, 0, 0);
            buttonBack.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
            pass2Step = true;
        } else if (stepIndex == 3) {
            LinearHide(0, 0, 0, 1, 0, 0, 0);
            buttonBack.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
            pass3Step = true;
        } else if (stepIndex == 4) {
            LinearHide(0, 0, 0, 0, 1, 0, 0);
            buttonBack.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);

            pass4Step = true;
        } else if (stepIndex == 5) {
            LinearHide(0, 0, 0, 0, 0, 1, 0);
            buttonBack.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
            pass5Step = true;

        } else if (stepIndex == 6) {
            LinearHide(0, 0, 0, 0, 0, 0, 1);
            buttonBack.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);

        }
    }

    /**
     * One watcher per input field. Each edit updates that field's validity flag, and for most
     * fields also canProceed and the button state. Passenger fields are only checked while their
     * own step is showing, so edits to fields on other steps leave the flags unchanged.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            editable.toString();
            linearviewdetails.setVisibility(View.GONE);

            switch (view.getId()) {
                case R.id.edtemailid:
                    // The email is only checked on step 0. It must be non-empty and pass
                    // isEmailValid. The text is saved to preferences after every edit, valid or
                    // not, and canProceed is then set to true whatever the check found. The Next
                    // handler still blocks through emailValid.
                    if (stepIndex == 0) {
                        if (!edtemailid.getText().toString().equalsIgnoreCase("") && CommonMethods.isEmailValid(edtemailid.getText().toString())) {
                            emailValid = true;
                        } else {
                            edtemailid.setError("Please enter valid email");
                            emailValid = false;
                            canProceed = false;
                        }
                    }
                    Sharedpref.savePreferences(PassengerInfoActivity.this, Sharedpref.EMAILID, edtemailid.getText().toString());
                    canProceed = true;
                    buttonNext.setVisibility(View.VISIBLE);
                    break;

                case R.id.edtMobileNumber:

                    // A mobile number counts as valid once it has at least 10 characters; "98765"
                    // has 5 and fails. Only a valid number is saved to preferences, so the saved
                    // contact number is never shorter than 10 characters.
                    if (stepIndex == 0) {
                        if (edtMobileNumber.getText().toString().equalsIgnoreCase("") || edtMobileNumber.getText().toString().length() < 10) {
                            edtMobileNumber.setError("Please Enter ValidMobileNo");
                            mobileValid = false;
                            canProceed = false;
                        } else {
                            mobileValid = true;
                            canProceed = true;
                            buttonNext.setVisibility(View.VISIBLE);
                            Sharedpref.savePreferences(PassengerInfoActivity.this, Sharedpref.CONTACTNO, edtMobileNumber.getText().toString());
                        }
                    }
                    break;

                case R.id.edtName1:
                    // A name counts as valid as soon as it is non-empty; a single space passes
                    // here, although the pay handler later trims it. A name edit is what sets
                    // canProceed to true again after an advance.
                    if (stepIndex == 1 && stepIndex == 1) {
                        if (edtName1.getText().toString().equalsIgnoreCase("")) {
                            edtName1.setError("Enter name");
                            name1Valid = false;
                            canProceed = false;
                        } else {
                            name1Valid = true;
                            canProceed = true;
                            buttonNext.setVisibility(View.VISIBLE);
                        }
                    }
                    Updatebutton();
                    break;
                // Age watchers update only their flag and leave canProceed alone. After arriving
                // at a passenger step, the name field must be edited before Next can advance.
                case R.id.edtAge1:
                    if (stepIndex == 1) {

                        // Any age that is not empty counts as valid: "25" and "7" both pass.
                        if (edtAge1.getText().toString().length() > 0) {
                            age1Valid = true;
                        } else {
                            age1Valid = false;
                        }
                    }
                    Updatebutton();
                    break;


                case R.id.edtName2:
                    if (stepIndex == 2) {
                        if (edtName2.getText().toString().equalsIgnoreCase("")) {
                            edtName2.setError("Enter name");
                            name2Valid = false;
                            canProceed = false;
                        } else {
                            buttonNext.setVisibility(View.VISIBLE);
                            name2Valid = true;
                            canProceed = true;
                        }
                    }
                    Updatebutton();
                    break;
                // The age-2 case sets its flag without calling Updatebutton, unlike the other
                // fields, so the buttons keep whatever state the last call left.
                case R.id.edtAge2:
                    if (stepIndex == 2) {
                        if (edtAge2.getText().toString().length() > 0) {
                            age2Valid = true;
                        } else {
                            age2Valid = false;
                        }
                    }
                    break;


                // Passengers 3 to 6 repeat the passenger 1 and 2 rules, each active only while
                // stepIndex equals its own passenger number.
                case R.id.edtName3:
                    if (stepIndex == 3) {
                        if (edtName3.getText().toString().equalsIgnoreCase("")) {
                            edtName3.setError("Enter name");
                            name3Valid = false;
                            canProceed = false;
                        } else {
                            buttonNext.setVisibility(View.VISIBLE);
                            name3Valid = true;
                            canProceed = true;
                        }
                    }
                    Updatebutton();
                    break;

                case R.id.edtAge3:
                    if (stepIndex == 3) {

                        if (edtAge3.getText().toString().length() > 0) {
                            age3Valid = true;
                        } else {
                            age3Valid = false;
                        }
                    }
                    Updatebutton();
                    break;

                case R.id.edtName4:
                    if (stepIndex == 4) {
                        if (edtName4.getText().toString().equalsIgnoreCase("")) {
                            edtName4.setError("Enter name");
                            name4Valid = false;
                            canProceed = false;
                        } else {
                            name4Valid = true;
                            canProceed = true;
                            buttonNext.setVisibility(View.VISIBLE);
                        }
                    }
                    Updatebutton();
                    break;
                case R.id.edtAge4:
                    if (stepIndex == 4) {

                        if (edtAge4.getText().toString().length() > 0) {
                            age4Valid = true;
                        } else {
                            age4Valid = false;
                        }
                    }
                    Updatebutton();
                    break;

                case R.id.edtName5:
                    if (stepIndex == 5) {
                        if (edtName5.getText().toString().equalsIgnoreCase("")) {
                            edtName5.setError("Enter name");
                            name5Valid = false;
                            canProceed = false;
                        } else {
                            name5Valid = true;
                            canProceed = true;
                            buttonNext.setVisibility(View.VISIBLE);
                        }
                    }
                    Updatebutton();
                    break;
                case R.id.edtAge5:
                    if (stepIndex == 5) {

                        if (edtAge5.getText().toString().length() > 0) {
                            age5Valid = true;
                        } else {
                            age5Valid = false;
                        }
                    }
                    Updatebutton();
                    break;

                case R.id.edtName6:
                    if (stepIndex == 6) {
                        if (edtName6.getText().toString().equalsIgnoreCase("")) {
                            edtName6.setError("Enter name");
                            name6Valid = false;
                            canProceed = false;
                        } else {
                            name6Valid = true;
                            canProceed = true;
                            buttonNext.setVisibility(View.VISIBLE);
                        }
                    }
                    Updatebutton();
                    break;
                case R.id.edtAge6:
                    if (stepIndex == 6) {
                        if (edtAge6.getText().toString().length() > 0) {
                            age6Valid = true;
                        } else {
                            age6Valid = false;
                        }
                    }
                    Updatebutton();
                    break;
            }

        }

    }

}
