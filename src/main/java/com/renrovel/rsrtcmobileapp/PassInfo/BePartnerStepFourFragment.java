/*
 * Collects the name, age, gender and optional concession for one passenger of a multi-step booking
 * form, and writes the results into the shared Globalclass singleton under the "4" fields. When
 * the view is created, the fragment reads its seat from the shared seat string and shows it. Age
 * and gender changes load a concession list from the server for the entered age and preselect an
 * entry. Choosing a concession enables the card field, and each card edit runs an offline
 * duplicate check, then a server lookup whose answer returns through the Irfid callbacks. Next
 * reads the Globalclass flags set along that path, so the final concession depends on the last
 * lookup that matched the current card text. The host activity must implement OnStepFourListener,
 * and Back/Next respond only between onResume and onPause.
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
import android.widget.RadioGroup;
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

/**
 * Implements Irfid so that RfidRequestNResponse can deliver card-lookup results straight back to
 * this fragment.
 */
public class BePartnerStepFourFragment extends Fragment implements View.OnClickListener,Irfid{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; Back and Next reach the host only through it, and
     * each use is null-checked.
     */
    private OnStepFourListener mListener;
    private Button backBT,nextBT;

    public ScrollView scrollView;
    /**
     * Set to "M" or "F" by the checkbox clicks, but recomputed from the three checkboxes as M, F
     * or T on Next before it is stored.
     */
    public  String gender = "";
    public TextView seatTypeText;
    public  ImageButton seatImageButton;
    public RadioGroup genderRadioGroup;
    public  CheckBox maleCheckBox,femaleCheckBox,transgenderCheckBox;
    private EditText edtName4,edtAge4;

    public CheckBox rfidCheckBox;
    public ProgressBar rfidProgressBar;
    public EditText rfidEditText;
    public TextView eligibilityText;
    public Globalclass appGlobal;
    public Irfid rfidCallback;

    public RelativeLayout rfidConcessionLayout;
    private AppCompatSpinner spinner_concession_4;
    public ProgressBar concessionProgressBar;
    public LinearLayout reloadConcessionLayout;

    public boolean concessionFlag = false;
    /**
     * The concession-list request in flight. It is kept so that a newer request, an emptied age
     * field or onDetach can cancel it.
     */
    public Call concessionCall;
    public String passengerName;
    /**
     * Always starts with a placeholder entry whose code is empty, followed by the server's entries
     * in response order; the position lookups and the adapter both index into it.
     */
    public List concessionList = new ArrayList();
    public ConcessionAdapter concessionAdapter;
    // The card text sent with the last lookup; an answer that arrives after it was edited is not
    // this card's.
    private String requestedCard;

    public BePartnerStepFourFragment() {
        // Required empty public constructor
    }

    public static BePartnerStepFourFragment newInstance(String param1, String param2) {
        BePartnerStepFourFragment fragment = new BePartnerStepFourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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

        return inflater.inflate(R.layout.fragment_be_partner_step_four, container, false);
    }

    /**
     * Cancelling here makes the pending concession request end in onFailure with isCanceled true,
     * which returns before touching any views.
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
     * Fails fast with a RuntimeException when the host cannot receive Back/Next events, so later
     * listener calls can rely on the cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepFourListener) {
            mListener = (OnStepFourListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnStepFourListener {
        void onNextPressed(Fragment fragment);
        void onBackPressed(Fragment fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passed to each RfidRequestNResponse so that lookup answers arrive in Rfidsuccess,
        // Rfiderror or Rfidfailed.
        rfidCallback = this;
        appGlobal = Globalclass.getInstance();
        appGlobal.setCheck4("true");
        rfidCallback = rfidCallback;
        backBT = view.findViewById(R.id.backBT);
        nextBT = view.findViewById(R.id.nextBT);
        edtAge4 = view.findViewById(R.id.edtAge4);
        edtName4 = view.findViewById(R.id.edtName4);
        scrollView=view.findViewById(R.id.scrollView);
        genderRadioGroup = view.findViewById(R.id.radioGroup4);
        seatTypeText = view.findViewById(R.id.txtseattype);
        seatImageButton = view.findViewById(R.id.imagebtn);



        maleCheckBox = view.findViewById(R.id.male4);
        femaleCheckBox = view.findViewById(R.id.female4);
        transgenderCheckBox = view.findViewById(R.id.trasn4);

        rfidConcessionLayout = view.findViewById(R.id.rfid_cocession_layout_4);
        spinner_concession_4 = view.findViewById(R.id.spinner_concession_4);
        concessionProgressBar = view.findViewById(R.id.progressbar_concession_4);
        reloadConcessionLayout = view.findViewById(R.id.layout_reload_concession_4);
        reloadConcessionLayout.setOnClickListener(this);

        rfidEditText = view.findViewById(R.id.edtrfid4);
        eligibilityText  = view.findViewById(R.id.eligibletv);
        rfidCheckBox = view.findViewById(R.id.rfid4);
        rfidProgressBar = view.findViewById(R.id.progressbar_rfid);


        // The seat text is expected to hold at least two ':'-separated tokens, the second being
        // the seat type; with fewer, nextToken throws NoSuchElementException.
        String sno = appGlobal.getTotalseatnumbers();
        final String setwise = CommonMethods.seatno(sno, 3);
        StringTokenizer st = new StringTokenizer(setwise, ":");
        String someseat = st.nextToken();
        final String seattype = st.nextToken();
        String flname = CommonMethods.lettersOnly(setwise);


        appGlobal.setSeat4(flname);
        appGlobal.setSetseattype4(seattype);
        // Only the drawable depends on the seat type. Both branches show the same seat text, and
        // the age watcher below also uses the LADIES check to lock gender.
        if (seattype.contains("LADIES")) {

            seatImageButton.setBackground(getResources().getDrawable(R.drawable.ladies_available_seat));
            seatTypeText.setText(setwise);

        } else {
            seatImageButton.setBackground(getResources().getDrawable(R.drawable.n_available_seat));
            seatTypeText.setText(setwise);
        }

        // The three gender boxes are made to act like a radio group. A click only counts when it
        // leaves the box checked, so unchecking a box leaves gender unchanged. The concession list
        // is reloaded because the default selection depends on gender.
        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(maleCheckBox.isChecked()) {
                    gender = "M";
                    femaleCheckBox.setChecked(false);
                    transgenderCheckBox.setChecked(false);
                    maleCheckBox.setChecked(true);
                    if(!rfidCheckBox.isChecked())
                        fillConcessionSpinner();
                }
            }
        });

        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(femaleCheckBox.isChecked()) {
                    gender = "F";
                    maleCheckBox.setChecked(false);
                    transgenderCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(true);
                    if(!rfidCheckBox.isChecked())
                        fillConcessionSpinner();
                }
            }
        });

        // Unlike male and female, this box does not reload the list. It only resets the concession
        // area to the placeholder and clears the stored card, code and rate.
        transgenderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(transgenderCheckBox.isChecked()) {
                    gender = "F";
                    maleCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(false);
                    if(!rfidCheckBox.isChecked())
                        resetConcessionLayout();
                }
            }
        });

        // When the box is checked, the concession area is hidden, Next is shown and no concession
        // is flagged. When it is unchecked, Next is hidden until a concession is chosen or
        // verified, and the list is fetched again.
        rfidCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rfidCheckBox.isChecked()) {
                    resetConcessionLayout();
                    rfidConcessionLayout.setVisibility(View.GONE);
                    nextBT.setVisibility(View.VISIBLE);
                    appGlobal.setRfid4check(false);
                } else {
                    nextBT.setVisibility(View.GONE);
                    fillConcessionSpinner();
                    appGlobal.setRfid4check(true);
                }
            }
        });

        // On a LADIES seat, every age edit forces female and makes the male and female boxes
        // unclickable.
        edtAge4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (seattype.contains("LADIES")) {
                    maleCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(true);
                    femaleCheckBox.setClickable(false);
                    maleCheckBox.setClickable(false);

                }

                // The list is fetched on every keystroke. For example, typing "65" sends a request
                // for "6", which the request for "65" then cancels. Clearing the age cancels any
                // pending request and hides the concession controls.
                if(s.length() > 0) {
                    rfidCheckBox.setVisibility(View.VISIBLE);
                    if(!rfidCheckBox.isChecked())
                        fillConcessionSpinner();
                } else if(s.length() == 0){
                    cancelCocessionRequest();
                    rfidCheckBox.setVisibility(View.GONE);
                    rfidConcessionLayout.setVisibility(View.GONE);
                }
            }
        });


        // Every edit re-validates the card; a lookup is sent only once the trimmed text is longer
        // than 13 characters.
        rfidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateRFIDCard();
            }
        });

        // For a female passenger, MCT needs no card: it stores rate "30" and code MCT, disables
        // card entry and shows Next. Any other code requires a verified card before Next appears.
        spinner_concession_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                ConcessionModel model = (ConcessionModel) spinner_concession_4.getSelectedItem();

                if(femaleCheckBox.isChecked()) {
                    if (model.getCode().equalsIgnoreCase("MCT")) {
                        appGlobal.setConcessionRate_4("30");
                        appGlobal.setConcessionCD_4("MCT");
                        appGlobal.setRfid4check(true);
                        rfidEditText.setEnabled(false);
                        nextBT.setVisibility(View.VISIBLE);
                    } else {
                        rfidEditText.setEnabled(true);
                        nextBT.setVisibility(View.GONE);
                    }
                } else {
                    // For other genders, Next stays hidden. The placeholder disables card entry,
                    // while a real code re-validates the current card text, because the lookup
                    // sends the selected code.
                    nextBT.setVisibility(View.GONE);
                    if (model.getCode().equalsIgnoreCase("")) {
                        rfidEditText.setEnabled(false);
                    } else {
                        rfidEditText.setEnabled(true);
                        validateRFIDCard();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private void cancelCocessionRequest() {
        if (concessionCall != null)
            concessionCall.cancel();
    }

    /**
     * Does nothing while the age is empty or the box that hides concessions is checked. Otherwise
     * it resets the list to just the placeholder and shows the progress bar in place of the
     * spinner and card field until the answer arrives.
     */
    private void fillConcessionSpinner() {

        if(edtAge4.getText().toString().length() > 0) {
            if(!rfidCheckBox.isChecked()) {
                edtName4.setEnabled(true);
                // Cancelling first ensures that only the newest request's answer fills the list,
                // since both would append to the same concessionList.
                cancelCocessionRequest();
                concessionList.clear();
                rfidConcessionLayout.setVisibility(View.VISIBLE);

                ConcessionModel cModel = new ConcessionModel();
                cModel.setCode("");
                cModel.setName("SELECT CONCESSION");
                concessionList.add(cModel);
                concessionProgressBar.setVisibility(View.VISIBLE);
                spinner_concession_4.setVisibility(View.INVISIBLE);
                rfidEditText.setVisibility(View.INVISIBLE);
                rfidProgressBar.setVisibility(View.INVISIBLE);
                reloadConcessionLayout.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("age", edtAge4.getText());

                    APIInterface apiInterface = APIClient.getClient(getContext()).create(APIInterface.class);
                    concessionCall = apiInterface.getConcessionList(jsonObject.toString());
                    concessionCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A null body covers both an error response and an empty one; in
                            // either case the reload row is shown so the user can retry.
                            if (response.body() != null) {
                                concessionProgressBar.setVisibility(View.GONE);
                                reloadConcessionLayout.setVisibility(View.GONE);
                                rfidProgressBar.setVisibility(View.GONE);
                                spinner_concession_4.setVisibility(View.VISIBLE);
                                rfidEditText.setVisibility(View.VISIBLE);
                                // Clearing the card text fires its watcher, so validateRFIDCard
                                // runs with empty text, hiding Next and clearing any stored card
                                // from a previous list.
                                rfidEditText.setText("");
                                rfidEditText.setEnabled(false);
                                Log.i("Concessions = ", response.body().toString());

                                try {
                                    JSONArray jsonArray = new JSONArray(response.body().toString());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject proofObject = jsonArray.getJSONObject(i);
                                        ConcessionModel model = new ConcessionModel();
                                        model.setCode(proofObject.getString("concessionCd"));
                                        model.setName(proofObject.getString("concessionName"));
                                        concessionList.add(model);
                                    }

                                    concessionAdapter = new ConcessionAdapter(concessionList, getActivity());
                                    spinner_concession_4.setAdapter(concessionAdapter);

                                    //By default Selection based on gender
                                    if(Integer.parseInt(edtAge4.getText().toString()) >= 60) {
                                        if(maleCheckBox.isChecked()) {
                                            spinner_concession_4.setSelection(getSeniorCitizenPosition());
                                            rfidEditText.setEnabled(true);
                                        }
                                    }
                                    if (femaleCheckBox.isChecked()) {
                                        spinner_concession_4.setSelection(getMahilaArakshanPosition());
                                        rfidEditText.setEnabled(true);
                                    }

                                    //If Concession code is none eligible RFID shud be disabled
                                    ConcessionModel concession = (ConcessionModel)spinner_concession_4.getSelectedItem();
                                    if(concession.getCode().equalsIgnoreCase("")) {
                                        rfidEditText.setEnabled(false);
                                    } else {
                                        rfidEditText.setEnabled(true);
                                    }

                                } catch (JSONException e) {
                                    concessionProgressBar.setVisibility(View.GONE);
                                    reloadConcessionLayout.setVisibility(View.VISIBLE);
                                    e.printStackTrace();
                                }
                            } else {
                                concessionProgressBar.setVisibility(View.GONE);
                                reloadConcessionLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Cancelled requests have been replaced by a newer one or stopped on
                            // detach or an empty age, so they must not show the reload row.
                            if (call.isCanceled()) {
                                return;
                            }
                            concessionProgressBar.setVisibility(View.GONE);
                            reloadConcessionLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    concessionProgressBar.setVisibility(View.GONE);
                    reloadConcessionLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the index of the first entry whose code is MCT (ignoring case), or 0 if the list
     * holds only the placeholder or no MCT entry. For example, [placeholder, CT, MCT] gives 2.
     */
    private int getMahilaArakshanPosition() {
        int position = 0;
        if(concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                ConcessionModel model = (ConcessionModel) concessionList.get(i);
                if (model.getCode().equalsIgnoreCase("MCT")) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Same search as the MCT lookup, for code CT. For example, [placeholder, CT, MCT] gives 1.
     */
    private int getSeniorCitizenPosition() {
        int position = 0;
        if(concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                ConcessionModel model = (ConcessionModel) concessionList.get(i);
                if (model.getCode().equalsIgnoreCase("CT")) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Clearing the card text also fires its watcher, which hides Next. The selection returns to
     * the placeholder, and the shared card, code and rate for this passenger are emptied.
     */
    private void resetConcessionLayout() {
        edtName4.setEnabled(true);
        rfidEditText.setText("");
        rfidEditText.setEnabled(false);
        eligibilityText.setText("");
        eligibilityText.setVisibility(View.GONE);
        spinner_concession_4.setSelection(0);
        appGlobal.setRfid4("");
        appGlobal.setConcessionCD_4("");
        appGlobal.setConcessionRate_4("");
    }

    /**
     * Compares the trimmed card text, ignoring case, with the cards stored for passengers 1, 2, 3,
     * 5 and 6, so one card cannot back two passengers' concessions.
     */
    private boolean isRFIDUsed() {
        boolean isExist = false;
        String rfidNumber = rfidEditText.getText().toString().trim();
        if(rfidNumber.equalsIgnoreCase(appGlobal.getRfid1()) || rfidNumber.equalsIgnoreCase(appGlobal.getRfid2()) ||
                rfidNumber.equalsIgnoreCase(appGlobal.getRfid3()) || rfidNumber.equalsIgnoreCase(appGlobal.getRfid5()) ||
                rfidNumber.equalsIgnoreCase(appGlobal.getRfid6()))
            isExist = true;
        return isExist;
    }

    /**
     * Every call first hides Next and the eligibility text and clears the stored card, so any edit
     * voids an earlier success until a new answer matches.
     */
    private void validateRFIDCard() {
        nextBT.setVisibility(View.GONE);
        eligibilityText.setVisibility(View.GONE);
        appGlobal.setRfid4("");
        if(rfidEditText.getText().toString().trim().length() <=13)
            edtName4.setEnabled(true);

        //rfid offline validation
        if(rfidEditText.getText().toString().trim().length() > 13) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edtAge4.getWindowToken(), 0);

            if(isRFIDUsed()) {
                eligibilityText.setVisibility(View.VISIBLE);
                eligibilityText.setText("This RFID Number already used");
            } else {
                eligibilityText.setVisibility(View.GONE);
                rfidProgressBar.setVisibility(View.VISIBLE);
                // The request carries the card, bus type, age, selected concession code and
                // journey date, so changing the concession also needs a fresh lookup.
                RfidRequestNResponse rfidRequestNResponse = new RfidRequestNResponse(getActivity(), rfidCallback);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cardNumber", rfidEditText.getText().toString());
                    jsonObject.put("busType", appGlobal.getBusServiceName());
                    jsonObject.put("age", edtAge4.getText().toString());
                    jsonObject.put("concessionCd", ((ConcessionModel) spinner_concession_4.getSelectedItem()).getCode());
                    jsonObject.put("journeyDate", appGlobal.getDate());
                    // Recorded just before sending, so that Rfidsuccess can discard answers for
                    // text the user has since changed.
                    requestedCard = rfidEditText.getText().toString();
                    rfidRequestNResponse.RfidProof(jsonObject.toString());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The isAdded guard drops answers that arrive after the fragment has left its activity, since
     * the handler uses resources and the host activity.
     */
    @Override
    public void Rfidsuccess(String response) {
        if (!isAdded()) return;

        try {

            rfidProgressBar.setVisibility(View.GONE);
            JSONObject proofObject = new JSONObject(response);
            String message = proofObject.getString("msg");
            passengerName	= proofObject.getString("name");
            rfidProgressBar.setVisibility(View.GONE);
            // A stale answer still hides the progress bar and overwrites passengerName, but it
            // changes no eligibility state.
            if (!rfidEditText.getText().toString().equals(requestedCard)) return;
            nextBT.setVisibility(View.VISIBLE);
            eligibilityText.setVisibility(View.VISIBLE);
            // A msg containing "null" means not eligible, so the card and flag are cleared and
            // Next stays hidden. "Success" stores the card and rate, copies the returned name into
            // the locked name field and sets the flag. Any other msg is shown as is, with Next
            // hidden.
            if (message.contains("null")) {
                edtName4.setEnabled(true);
                appGlobal.setRfid4("");
                appGlobal.setRfid4check(false);
                nextBT.setVisibility(View.GONE);
                eligibilityText.setText("concession not applicable for you !");
            }
            else if (message.equalsIgnoreCase("Success")) {
                appGlobal.setRfid4(rfidEditText.getText().toString());
                eligibilityText.setText("concession applicable for you");
                eligibilityText.setTextColor(this.getResources().getColor(R.color.gray_text));
                appGlobal.setConcessionRate_4(proofObject.getString("concessionRate"));
                edtName4.setText(proofObject.getString("name"));
                edtName4.setEnabled(false);
                appGlobal.setRfid4check(true);
            } else {
                eligibilityText.setText(message);
                nextBT.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rfidProgressBar.setVisibility(View.GONE);
            appGlobal.setRfid4("");
            nextBT.setVisibility(View.GONE);
            eligibilityText.setVisibility(View.VISIBLE);
            eligibilityText.setText("Unable to verify RFID, please try again");
        }

    }

    /**
     * Next was already hidden by validateRFIDCard, so after an error the user must edit the card
     * to try again.
     */
    @Override
    public void Rfiderror(String error) {
        // The step was left before the answer came.
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), "ERROR CODE :" + error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void Rfidfailed(String error) {
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);

    }

    /**
     * Back/Next listeners are attached only while the fragment is resumed and are removed in
     * onPause, so clicks cannot reach the host in between.
     */
    @Override
    public void onResume() {
        super.onResume();
        backBT.setOnClickListener(this);
        nextBT.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        backBT.setOnClickListener(null);
        nextBT.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Unless concessions are hidden, going back resets the concession area. A female
            // passenger with a loaded list gets MCT reselected and Next shown again, restoring her
            // default before the host navigates.
            case R.id.backBT:
                if(!rfidCheckBox.isChecked()) {
                    resetConcessionLayout();
                    if(femaleCheckBox.isChecked() && spinner_concession_4.getCount() > 1) {
                        spinner_concession_4.setSelection(getMahilaArakshanPosition());
                        nextBT.setVisibility(View.VISIBLE);
                    }
                }
                if(mListener != null)
                    mListener.onBackPressed(this);
                break;

            // The reload row, shown after any failed list load, simply repeats the fetch.
            case R.id.layout_reload_concession_4:
                fillConcessionSpinner();
                break;

            // Checks run in a fixed order: name, then age, then gender, with a tooltip or toast
            // for the first one missing. The concession is saved only when the flag is set;
            // otherwise code and proof are cleared and the rate becomes "0.0".
            case R.id.nextBT:

                if (edtName4.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtName4,"EnterName",getActivity() );
                } else if (edtAge4.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1( edtAge4,"EnterAge",getActivity() );
                } else if(maleCheckBox.isChecked() || femaleCheckBox.isChecked() || transgenderCheckBox.isChecked()) {
                    if (mListener != null) {
                        appGlobal.setName4(edtName4.getText().toString());
                        appGlobal.setAge4(edtAge4.getText().toString());

                        if(appGlobal.isRfid4check()) {
                            ConcessionModel model = (ConcessionModel) spinner_concession_4.getSelectedItem();
                            appGlobal.setConcessionCD_4(model.getCode());
                            appGlobal.setConcessionProof_4(rfidEditText.getText().toString());
                        } else {
                            appGlobal.setConcessionCD_4("");
                            appGlobal.setConcessionProof_4("");
                            appGlobal.setConcessionRate_4("0.0");
                        }

                        if (maleCheckBox.isChecked())
                            gender = "M";
                        else if (femaleCheckBox.isChecked())
                            gender = "F";
                        else
                            gender = "T";
                        appGlobal.setGender4(gender);

                        // A final duplicate check catches a card that another passenger took after
                        // this one was verified. An empty card text skips the check, as with MCT
                        // for a female passenger.
                        if(appGlobal.isRfid4check() && isRFIDUsed() && !rfidEditText.getText().toString().trim().equalsIgnoreCase("")){
                            eligibilityText.setText("This RFID is already used");
                        } else {
                            mListener.onNextPressed(this);
                        }
                    }
                } else {
                    TastyToast.makeText(getActivity(), "select gender", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }

                break;
        }
    }
}
