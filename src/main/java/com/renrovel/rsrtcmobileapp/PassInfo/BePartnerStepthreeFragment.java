/*
 * Collects the third passenger's name, age, gender and optional concession in a multi-step booking
 * flow, and writes the results into the shared Globalclass singleton under the slot-3 setters.
 * Entering an age, or picking male or female, fetches the concession list from the server, which
 * fills the spinner with a placeholder at index 0 and preselects a code by age and gender. Picking
 * a concession enables the card field; a card longer than 13 characters is sent for a server check
 * through RfidRequestNResponse, which reports back on the Irfid methods. Next validates the form,
 * stores the slot-3 values and hands control to the hosting OnStepThreeListener.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BePartnerStepthreeFragment extends Fragment implements View.OnClickListener, Irfid {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, set in onAttach and cleared in onDetach; back and next navigation goes only
     * through it.
     */
    private OnStepThreeListener mListener;

    private ScrollView scrollView;

    /**
     * Process-wide singleton shared with the other steps; this fragment writes only the slot-3
     * values and reads the other slots' cards.
     */
    public Globalclass globalState;
    private Button backBT, nextBT;
    private EditText edtName3, edtAge3, edtrfid3;
    public TextView seatTypeText,eligibilityText;
    public String passengerName;
    public ImageButton seatIconButton;
    public boolean concessionEnabled = true;

    public CheckBox maleCheck, femaleCheck,transgenderCheck, rfidCheck;

    public RelativeLayout rfidConcessionLayout;
    private AppCompatSpinner spinner_concession_3;
    public ProgressBar concessionProgress,rfidProgress;
    public LinearLayout reloadConcessionLayout;

    public Irfid rfidCallback;
    /**
     * Raw list of ConcessionModel rows; index 0 is always the "SELECT CONCESSION" placeholder with
     * an empty code once a fetch has started.
     */
    public List concessionList = new ArrayList();
    public ConcessionAdapter concessionAdapter;

    /**
     * Last gender picked, "M", "F" or "T"; Next recomputes it from the checkboxes before storing
     * it.
     */
    public String genderCode = "";

    /**
     * Pending concession-list request, kept so a newer fetch, an emptied age or onDetach can
     * cancel it.
     */
    public Call concessionCall;
    // The card text sent with the last lookup; an answer that arrives after it was edited is not
    // this card's.
    private String requestedCard;

    public BePartnerStepthreeFragment() {
        // Required empty public constructor
    }

    /**
     * Cancelling makes the callback's onFailure see isCanceled() and return, so a superseded
     * answer neither shows the reload link nor fills the list.
     */
    private void cancelCocessionRequest() {
        if (concessionCall != null) {
            concessionCall.cancel();
        }
    }

    /**
     * Runs only with a non-empty age and the card toggle unchecked. It cancels any pending fetch,
     * resets the list to the placeholder and shows the spinner, then posts the age. For example,
     * typing "65" sends one request for "6" and a second for "65", and the first is cancelled.
     */
    private void fillConcessionSpinner() {
        if (edtAge3.getText().toString().length() > 0) {

            if (!rfidCheck.isChecked()) {

                cancelCocessionRequest();

                concessionList.clear();
                edtName3.setEnabled(true);
                rfidConcessionLayout.setVisibility(View.VISIBLE);
                ConcessionModel partPojo = new ConcessionModel();
                partPojo.setCode("");
                partPojo.setName("SELECT CONCESSION");
                concessionList.add(partPojo);
                concessionProgress.setVisibility(View.VISIBLE);
                spinner_concession_3.setVisibility(View.INVISIBLE);
                edtrfid3.setVisibility(View.INVISIBLE);
                rfidProgress.setVisibility(View.INVISIBLE);
                reloadConcessionLayout.setVisibility(View.GONE);


                // Any exception while building or queuing the request falls to the catch below,
                // which offers the reload link instead of the spinner.
                try {
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("age", edtAge3.getText());
                    concessionCall = APIClient.getClient(getContext()).create(APIInterface.class).getConcessionList(jsonBody.toString());

                    concessionCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A null body counts as a failed fetch: the progress spinner goes and
                            // the reload link shows.
                            if (response.body() != null) {
                                concessionProgress.setVisibility(View.GONE);
                                reloadConcessionLayout.setVisibility(View.GONE);
                                rfidProgress.setVisibility(View.GONE);
                                spinner_concession_3.setVisibility(View.VISIBLE);
                                edtrfid3.setVisibility(View.VISIBLE);
                                // The card field is cleared and disabled until a concession with a
                                // non-empty code ends up selected below.
                                edtrfid3.setText("");
                                edtrfid3.setEnabled(false);

                                Log.i("Concessions = ", response.body().toString());

                                try {

                                    JSONArray jsonArray3 = new JSONArray(response.body().toString());


                                    // Server rows are appended after the placeholder, so a server
                                    // row at index i sits at spinner position i + 1.
                                    for (int i = 0; i < jsonArray3.length(); i++) {
                                        JSONObject jsonObject = jsonArray3.getJSONObject(i);
                                        ConcessionModel partPojo = new ConcessionModel();
                                        partPojo.setCode(jsonObject.getString("concessionCd"));
                                        partPojo.setName(jsonObject.getString("concessionName"));
                                        concessionList.add(partPojo);
                                    }

                                    concessionAdapter = new ConcessionAdapter(concessionList, getActivity());
                                    spinner_concession_3.setAdapter(concessionAdapter);

                                    // Age 60 or more with male picked preselects the "CT" row; at
                                    // 59 the placeholder stays selected.
                                    if (Integer.parseInt(edtAge3.getText().toString()) >= 60) {
                                        if (maleCheck.isChecked()) {
                                            spinner_concession_3.setSelection(getSeniorCitizenPosition());
                                            edtrfid3.setEnabled(true);
                                        }
                                    }

                                    // Female preselects the "MCT" row regardless of age; the
                                    // checkboxes are kept exclusive, so at most one of these two
                                    // blocks selects.
                                    if (femaleCheck.isChecked()) {
                                        spinner_concession_3.setSelection(getMahilaArakshanPosition());
                                        edtrfid3.setEnabled(true);
                                    }


                                    // The selection is read back after any preselect: if no row
                                    // matched, the placeholder's empty code keeps the card field
                                    // disabled.
                                    ConcessionModel concessionModel = (ConcessionModel) spinner_concession_3.getSelectedItem();

                                    if (concessionModel.getCode().equalsIgnoreCase("")) {
                                        edtrfid3.setEnabled(false);
                                    } else {
                                        edtrfid3.setEnabled(true);

                                    }


                                } catch (JSONException e) {
                                    // Malformed JSON leaves the placeholder-only list and offers
                                    // the reload link.
                                    concessionProgress.setVisibility(View.GONE);
                                    reloadConcessionLayout.setVisibility(View.VISIBLE);
                                    e.printStackTrace();
                                }
                            } else {
                                concessionProgress.setVisibility(View.GONE);
                                reloadConcessionLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // Network failures show the reload link, whose click calls
                        // fillConcessionSpinner again.
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (call.isCanceled()) {
                                return;
                            }
                            concessionProgress.setVisibility(View.GONE);
                            reloadConcessionLayout.setVisibility(View.VISIBLE);
                        }
                    });

                } catch (Exception e) {
                    concessionProgress.setVisibility(View.GONE);
                    reloadConcessionLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Returns the position of the first row whose code is "MCT", ignoring case, or 0, the
     * placeholder, when nothing matched or only the placeholder is loaded. With [placeholder, CT,
     * MCT] it returns 2.
     */
    private int getMahilaArakshanPosition() {
        if (concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                ConcessionModel concessionModel = (ConcessionModel) concessionList.get(i);
                if (concessionModel.getCode().equalsIgnoreCase("MCT")) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same search as above for the code "CT"; with [placeholder, CT, MCT] it returns 1.
     */
    private int getSeniorCitizenPosition() {
        if (concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                ConcessionModel concessionModel = (ConcessionModel) concessionList.get(i);
                if (concessionModel.getCode().equalsIgnoreCase("CT")) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Compares the trimmed card text, ignoring case, with the cards stored for slots 1, 2, 4, 5
     * and 6; slot 3 is this fragment's own and is skipped. An empty field matches any slot whose
     * stored card is also empty.
     */
    private boolean isRFIDUsed() {
        String rfidNumber = edtrfid3.getText().toString().trim();
        if (rfidNumber.equalsIgnoreCase(globalState.getRfid1())) {
            return true;
        } else if (rfidNumber.equalsIgnoreCase(globalState.getRfid2())) {
            return true;
        } else if (rfidNumber.equalsIgnoreCase(globalState.getRfid4())) {
            return true;
        } else if (rfidNumber.equalsIgnoreCase(globalState.getRfid5())) {
            return true;
        } else if (rfidNumber.equalsIgnoreCase(globalState.getRfid6())) {
            return true;
        }

        return false;
    }

    /**
     * Puts both strings into the argument bundle, which onCreate copies into mParam1 and mParam2.
     */
    public static BePartnerStepthreeFragment newInstance(String param1, String param2) {
        BePartnerStepthreeFragment fragment = new BePartnerStepthreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        return inflater.inflate(R.layout.fragment_be_partner_step_three, container, false);
    }

    /**
     * Returns the concession section to its starting state: placeholder selected, card cleared and
     * disabled, eligibility text hidden, and slot-3 card, code and rate emptied. Rfid3check is
     * left as it is.
     */
    private void resetConcessionLayout() {
        edtName3.setEnabled(true);
        edtrfid3.setText("");
        edtrfid3.setEnabled(false);
        eligibilityText.setText("");
        eligibilityText.setVisibility(View.GONE);
        spinner_concession_3.setSelection(0);
        globalState.setRfid3("");
        globalState.setConcessionCD_3("");
        globalState.setConcessionRate_3("");
    }

    /**
     * Called on every card edit and on picking a non-empty concession for a passenger who isn't
     * female. Next is hidden and the stored card cleared first, so Next only returns through a
     * successful check or an "MCT" pick.
     */
    private void validateRFIDCard() {
        nextBT.setVisibility(View.GONE);
        eligibilityText.setVisibility(View.GONE);
        globalState.setRfid3("");
        int rfidDigits = edtrfid3.getText().toString().trim().length();
        if (rfidDigits <= 13) {
            edtName3.setEnabled(true);
        }
        // card numbers longer than 13 characters are checked with the server
        if (rfidDigits > 13) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is dismissed through the age field's window token so the reply isn't
            // hidden behind it.
            inputManager.hideSoftInputFromWindow(edtAge3.getWindowToken(), 0);

            // A card already used by another passenger slot is rejected locally and no request is
            // sent.
            if (isRFIDUsed()) {
                eligibilityText.setVisibility(View.VISIBLE);
                eligibilityText.setText("This RFID Number already used");
            } else {

                eligibilityText.setVisibility(View.GONE);
                rfidProgress.setVisibility(View.VISIBLE);
                // Answers return to rfidCallback, which is this fragment, on Rfidsuccess,
                // Rfidfailed or Rfiderror.
                RfidRequestNResponse rfidRequest = new RfidRequestNResponse(getActivity(), rfidCallback);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cardNumber", edtrfid3.getText().toString());
                    jsonObject.put("busType", globalState.getBusServiceName());
                    jsonObject.put("age", edtAge3.getText().toString());
                    ConcessionModel concessionModel = (ConcessionModel) spinner_concession_3.getSelectedItem();
                    jsonObject.put("concessionCd", concessionModel.getCode());
                    jsonObject.put("journeyDate", globalState.getDate());
                    // Recorded just before sending, so Rfidsuccess can drop an answer meant for
                    // card text that has since been edited.
                    requestedCard = edtrfid3.getText().toString();
                    rfidRequest.RfidProof(jsonObject.toString());
                } catch (Exception ex) {

                }

            }


        }
    }

    @Override
    public void Rfiderror(String msg) {
        // The step was left before the answer came.
        if (!isAdded()) return;

        // The server error code is shown with a prefix; Next stays hidden because validateRFIDCard
        // hid it before sending.
        TastyToast.makeText(getActivity(), "ERROR CODE :" + msg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgress.setVisibility(View.GONE);
    }

    @Override
    public void Rfidfailed(String msg) {
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgress.setVisibility(View.GONE);
    }

    @Override
    public void Rfidsuccess(String value) {
        if (!isAdded()) return;
        try {

            // The spinner is hidden before the stale check, so an answer for an older card still
            // clears it.
            rfidProgress.setVisibility(View.GONE);

            // A missing "msg" or "name" key throws here and falls to the catch at the end, which
            // asks the user to retry.
            JSONObject jsonObject = new JSONObject(value);
            String msg = jsonObject.getString("msg");
            passengerName = jsonObject.getString("name");

            rfidProgress.setVisibility(View.GONE);
            // A reply whose card no longer matches the field is ignored; the request for the
            // current text will answer instead.
            if (!edtrfid3.getText().toString().equals(requestedCard)) return;
            nextBT.setVisibility(View.VISIBLE);
            eligibilityText.setVisibility(View.VISIBLE);

            // Any message containing "null" anywhere counts as not applicable: the card is
            // cleared, Rfid3check is reset and Next stays hidden.
            if (!msg.contains("null")) {
                // Only "Success", ignoring case, stores the card and rate, fills and locks the
                // name with the server's name and sets Rfid3check, which Next uses to save the
                // concession. Any other message is shown as is and keeps Next hidden.
                if (msg.equalsIgnoreCase("Success")) {
                    globalState.setRfid3(edtrfid3.getText().toString());
                    eligibilityText.setText("concession applicable for you");
                    eligibilityText.setTextColor(getResources().getColor(R.color.gray_text));
                    globalState.setConcessionRate_3(jsonObject.getString("concessionRate"));
                    edtName3.setText(jsonObject.getString("name"));
                    edtName3.setEnabled(false);
                    globalState.setRfid3check(true);
                } else {
                    eligibilityText.setText(msg);
                    nextBT.setVisibility(View.GONE);
                }

            } else {
                edtName3.setEnabled(true);
                globalState.setRfid3("");
                globalState.setRfid3check(false);
                nextBT.setVisibility(View.GONE);
                eligibilityText.setText("concession not applicable for you !");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            rfidProgress.setVisibility(View.GONE);
            globalState.setRfid3("");
            nextBT.setVisibility(View.GONE);
            eligibilityText.setVisibility(View.VISIBLE);
            eligibilityText.setText("Unable to verify RFID, please try again");
        }
    }

    /**
     * The host must implement OnStepThreeListener; any other context fails at attach time with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepThreeListener) {
            mListener = (OnStepThreeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Back resets the concession section unless the card toggle is checked. For a female
            // passenger with a loaded list (more than the placeholder), it re-selects the "MCT"
            // row and shows Next before telling the host.
            case R.id.backBT:

                if (!rfidCheck.isChecked()) {
                    resetConcessionLayout();
                    if (femaleCheck.isChecked()) {
                        if (spinner_concession_3.getCount() > 1) {
                            spinner_concession_3.setSelection(getMahilaArakshanPosition());
                            nextBT.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onBackPressed(this);
                }
                break;
            // The reload link retries the concession fetch after a failed or malformed answer.
            case R.id.layout_reload_concession_3:
                fillConcessionSpinner();
                break;
            // Checks run in order: name, then age, then gender. Only the first missing item is
            // reported, and nothing is stored until all three pass.
            case R.id.nextBT:

                // Name, age and a gender choice are required before moving on.
                if (edtName3.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtName3, "EnterName", getActivity());
                } else if (edtAge3.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtAge3, "EnterAge", getActivity());
                } else if (!maleCheck.isChecked() && !femaleCheck.isChecked() && !transgenderCheck.isChecked()) {
                    TastyToast.makeText(getActivity(), "select gender", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (mListener != null) {

                    globalState.setName3(edtName3.getText().toString());
                    globalState.setAge3(edtAge3.getText().toString());

                    // The concession code and card are saved only after a successful card check
                    // or an MCT pick.
                    // Otherwise the code and card are cleared and the rate is set to "0.0".
                    if (globalState.isRfid3check()) {
                        ConcessionModel concessionModel = (ConcessionModel) spinner_concession_3.getSelectedItem();
                        globalState.setConcessionCD_3(concessionModel.getCode());
                        globalState.setConcessionProof_3(edtrfid3.getText().toString());
                    } else {
                        globalState.setConcessionCD_3("");
                        globalState.setConcessionProof_3("");
                        globalState.setConcessionRate_3("0.0");
                    }


                    // Validation has already ensured one box is ticked, so the final branch covers
                    // transgender.
                    if (maleCheck.isChecked()) {
                        genderCode = "M";
                    } else if (femaleCheck.isChecked()) {
                        genderCode = "F";
                    } else {
                        genderCode = "T";

                    }
                    globalState.setGender3(genderCode);


                    // A checked card that is non-empty and used by another slot blocks moving on.
                    // An empty card text goes forward even when isRFIDUsed matched it against an
                    // empty slot.
                    if (globalState.isRfid3check()) {
                        if (isRFIDUsed()) {
                            if (!edtrfid3.getText().toString().trim().equalsIgnoreCase("")) {
                                eligibilityText.setText("This RFID is already used");
                            } else {
                                mListener.onNextPressed(this);
                            }
                        } else {
                            mListener.onNextPressed(this);
                        }
                    } else {
                        mListener.onNextPressed(this);

                    }


                }
                break;
        }
    }

    /**
     * Cancelling here makes a late concession answer end in onFailure's cancelled branch instead
     * of touching views of a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        cancelCocessionRequest();
        mListener = null;
        backBT = null;
        nextBT = null;
    }

    /**
     * The back and next listeners are attached only while the fragment is resumed, so clicks
     * during a transition are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();

        backBT.setOnClickListener(null);
        nextBT.setOnClickListener(null);


    }

    @Override
    public void onResume() {
        super.onResume();

        backBT.setOnClickListener(this);
        nextBT.setOnClickListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check-3 flag marks this step's view as created in the shared state.
        globalState = Globalclass.getInstance();
        globalState.setCheck3("true");
        rfidCallback = this;

        backBT = (Button) view.findViewById(R.id.backBT);
        nextBT = (Button) view.findViewById(R.id.nextBT);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        edtAge3 = (EditText) view.findViewById(R.id.edtAge3);

        edtName3 = (EditText) view.findViewById(R.id.edtName3);

        edtrfid3 = (EditText) view.findViewById(R.id.edtrfid3);

        seatTypeText = (TextView) view.findViewById(R.id.txtseattype);
        eligibilityText = (TextView) view.findViewById(R.id.eligibletv);
        rfidProgress = (ProgressBar) view.findViewById(R.id.progressbar_rfid);


        seatIconButton = (ImageButton) view.findViewById(R.id.imagebtn);

        maleCheck = (CheckBox) view.findViewById(R.id.male3);
        femaleCheck = (CheckBox) view.findViewById(R.id.female3);
        transgenderCheck = (CheckBox) view.findViewById(R.id.trasn3);
        rfidCheck = (CheckBox) view.findViewById(R.id.rfid3);
        rfidConcessionLayout = (RelativeLayout) view.findViewById(R.id.rfid_cocession_layout_3);

        spinner_concession_3 = (AppCompatSpinner) view.findViewById(R.id.spinner_concession_3);


        concessionProgress = (ProgressBar) view.findViewById(R.id.progressbar_concession_3);
        reloadConcessionLayout = (LinearLayout) view.findViewById(R.id.layout_reload_concession_3);
        reloadConcessionLayout.setOnClickListener(this);


        // The seat string for index 2 is split on ':' and its second token is taken as the seat
        // type; a string with fewer than two tokens makes StringTokenizer throw
        // NoSuchElementException.
        String totalSeatNumber = globalState.getTotalseatnumbers();
        String seatno_ = CommonMethods.seatno(totalSeatNumber, 2);
        StringTokenizer st = new StringTokenizer(seatno_, ":");
        st.nextToken();
        String seatType = st.nextToken();

        globalState.setSeat3(CommonMethods.lettersOnly(seatno_));
        globalState.setSetseattype3(seatType);


        // A seat type containing "LADIES" shows the ladies seat icon; any other type shows the
        // general icon. The text is the full seat string either way.
        if (seatType.contains("LADIES")) {
            seatIconButton.setBackground(getResources().getDrawable(R.drawable.ladies_available_seat));
            seatTypeText.setText(seatno_);
        } else {
            seatIconButton.setBackground(getResources().getDrawable(R.drawable.n_available_seat));
            seatTypeText.setText(seatno_);
        }

        // The three gender boxes act as one choice: ticking one unticks the others. Unticking the
        // current box does nothing more, so no box may be ticked afterwards.
        maleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maleCheck.isChecked()) {

                    genderCode = "M";
                    femaleCheck.setChecked(false);
                    transgenderCheck.setChecked(false);
                    maleCheck.setChecked(true);
                    // Male and female reload the concession list because the preselected row
                    // depends on gender.
                    if (!rfidCheck.isChecked()) {
                        fillConcessionSpinner();
                    }
                }
            }
        });

        femaleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (femaleCheck.isChecked()) {
                    genderCode = "F";
                    maleCheck.setChecked(false);
                    transgenderCheck.setChecked(false);
                    femaleCheck.setChecked(true);
                    if (!rfidCheck.isChecked()) {
                        fillConcessionSpinner();
                    }
                }

            }
        });
        transgenderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transgenderCheck.isChecked()) {

                    genderCode = "T";
                    maleCheck.setChecked(false);
                    femaleCheck.setChecked(false);
                    // Transgender doesn't fetch; it only returns the concession section to the
                    // placeholder.
                    if (!rfidCheck.isChecked()) {
                        resetConcessionLayout();
                    }

                }

            }
        });
        // Ticking the card toggle hides the concession section, clears the slot-3 values and shows
        // Next. Unticking it hides Next and fetches the list again.
        rfidCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rfidCheck.isChecked()) {
                    resetConcessionLayout();
                    rfidConcessionLayout.setVisibility(View.GONE);
                    nextBT.setVisibility(View.VISIBLE);
                    globalState.setRfid3check(false);
                } else {
                    nextBT.setVisibility(View.GONE);
                    fillConcessionSpinner();
                    globalState.setRfid3check(true);
                }
            }
        });

        edtAge3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // On a "LADIES" seat every age edit forces female and locks both male and female
                // boxes. setChecked doesn't fire their click listeners, so this path doesn't fetch
                // by itself.
                if (seatType.contains("LADIES")) {

                    femaleCheck.setChecked(true);
                    maleCheck.setChecked(false);
                    femaleCheck.setClickable(false);
                    maleCheck.setClickable(false);

                }

                // A non-empty age shows the card toggle and refetches on each keystroke. Clearing
                // the age cancels any pending fetch and hides both the toggle and the concession
                // section.
                if (editable.length() > 0) {

                    rfidCheck.setVisibility(View.VISIBLE);
                    if (!rfidCheck.isChecked()) {
                        fillConcessionSpinner();
                    }
                } else if (editable.length() == 0) {
                    cancelCocessionRequest();
                    rfidCheck.setVisibility(View.GONE);
                    rfidConcessionLayout.setVisibility(View.GONE);
                }
            }
        });


        edtrfid3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit re-runs the check, so the stored card and Next follow the current
                // text.
                validateRFIDCard();
            }
        });

        spinner_concession_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Fires for user picks and for the setSelection calls elsewhere in this class.
                ConcessionModel concessionModel = (ConcessionModel) spinner_concession_3.getSelectedItem();

                // For a female passenger, picking "MCT" alone is enough to go on: a rate of "30",
                // the code and Rfid3check are stored, the card field is disabled and Next shows.
                // Any other pick needs a card, so Next hides.
                if (femaleCheck.isChecked()) {
                    if (concessionModel.getCode().equalsIgnoreCase("MCT")) {
                        globalState.setConcessionRate_3("30");
                        globalState.setConcessionCD_3("MCT");
                        globalState.setRfid3check(true);
                        edtrfid3.setEnabled(false);
                        nextBT.setVisibility(View.VISIBLE);
                    } else {
                        edtrfid3.setEnabled(true);
                        nextBT.setVisibility(View.GONE);
                    }
                } else {
                    // For other passengers the placeholder disables the card field. A real
                    // concession enables it and re-runs the card check, so a card already typed is
                    // checked against the new code.
                    nextBT.setVisibility(View.GONE);
                    if (concessionModel.getCode().equalsIgnoreCase("")) {
                        edtrfid3.setEnabled(false);
                    } else {
                        edtrfid3.setEnabled(true);
                        validateRFIDCard();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Implemented by the host activity, which decides which step to show on back or next; the
     * fragment passes itself as the argument.
     */
    public interface OnStepThreeListener {
        void onBackPressed(Fragment fragment);

        void onNextPressed(Fragment fragment);
    }
}
