/*
 * Collects one passenger's name, age, gender and optional concession for a booking step, and
 * writes them into the Globalclass shared state before handing control to the host. This step uses
 * seat index 4 and the shared fields whose names end in 5. Entering an age or ticking a gender
 * fetches a concession list over Retrofit into a spinner. Choosing a concession enables the card
 * field, and a card longer than 13 characters is sent for checking through RfidRequestNResponse,
 * whose answer comes back through the Irfid methods. The Next button is the gate: it is hidden
 * while a concession is unresolved, and its click validates the form and stores the values. The
 * host activity must implement OnStepFiveListener, and back and next respond only between onResume
 * and onPause.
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
 * Acts as the click listener for back, next and the reload row, and as the Irfid receiver for
 * card-check results, so one instance owns both the UI state and the asynchronous answers that
 * change it.
 */
public class BePartnerStepFiveFragment extends Fragment implements View.OnClickListener,Irfid {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null first.
     */
    private OnStepFiveListener mListener;

    private String mParam1;
    private String mParam2;
    private Button backBT;
    private Button nextBT;
    private EditText edtAge5;
    private EditText edtName5;
    public ScrollView scrollView;
    public RadioGroup radioGroup;
    public TextView seatTypeText;
    public ImageButton seatImageButton;
    public CheckBox maleCheckBox;
    public CheckBox femaleCheckBox;
    public CheckBox transCheckBox;
    public EditText rfidEditText;
    public CheckBox rfidCheckBox;
    public Globalclass globalState ;
    public String fetchedName;
    public RelativeLayout concessionLayout;
    private AppCompatSpinner spinner_concession_5;
    /**
     * Holds ConcessionModel entries. After fillConcessionSpinner runs, index 0 is always the
     * placeholder with an empty code, followed by the server entries. The same list instance is
     * handed to each new adapter.
     */
    public List concessionList = new ArrayList();
    /**
     * Points at this fragment and is passed to RfidRequestNResponse so card-check replies arrive
     * in Rfidsuccess, Rfidfailed or Rfiderror.
     */
    public Irfid rfidCallback;
    public ProgressBar rfidProgressBar;
    public ProgressBar concessionProgressBar;
    public LinearLayout reloadLayout;
    public ConcessionAdapter concessionAdapter;
    public boolean isConcessionPending = false;
    public TextView eligibilityText;
    /**
     * The latest concession-list request, kept so it can be cancelled when a new request starts,
     * when the age is cleared or on detach.
     */
    public Call concessionCall;
    /**
     * Holds "M", "F" or "T" once a gender box is clicked, or is empty until then; the Next handler
     * recomputes it from the checkboxes anyway.
     */
    public String gender="";
    // The card text sent with the last lookup; an answer that arrives after it was edited is not
    // this card's.
    private String requestedCard;

    public BePartnerStepFiveFragment() {
        // Required empty public constructor
    }
    /**
     * Parameters go into the arguments Bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static BePartnerStepFiveFragment newInstance(String param1, String param2) {
        BePartnerStepFiveFragment fragment = new BePartnerStepFiveFragment();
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
        return inflater.inflate(R.layout.fragment_be_partner_step_five, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored once the view exists so validateRFIDCard can hand this fragment to the card-check
        // request.
        rfidCallback=this;


        globalState = Globalclass.getInstance();

        // Marks in shared state, as the string "true", that this step's view has been built.
        globalState.setCheck5("true");

        backBT= view.findViewById(R.id.backBT);
        nextBT= view.findViewById(R.id.nextBT);
        edtAge5=view.findViewById(R.id.edtAge5);
        edtName5=view.findViewById(R.id.edtName5);
        scrollView=view.findViewById(R.id.scrollView);
        radioGroup=view.findViewById(R.id.radioGroup5);
        seatTypeText=view.findViewById(R.id.txtseattype);
        seatImageButton=view.findViewById(R.id.imagebtn);
        maleCheckBox=view.findViewById(R.id.male5);
        femaleCheckBox=view.findViewById(R.id.female5);
        transCheckBox=view.findViewById(R.id.trans5);
        rfidEditText = view.findViewById(R.id.edtrfid5);
        eligibilityText = view.findViewById(R.id.eligibletv);
        rfidCheckBox=view.findViewById(R.id.rfid5);
        rfidProgressBar = view.findViewById(R.id.progressbar_rfid);
        concessionLayout = view.findViewById(R.id.rfid_cocession_layout_5);
        spinner_concession_5 = view.findViewById(R.id.spinner_concession_5);
        concessionProgressBar = (ProgressBar)view.findViewById(R.id.progressbar_concession_5);
        reloadLayout = view.findViewById(R.id.layout_reload_concession_5);
        reloadLayout.setOnClickListener(this);


        // The seat string for index 4 must split on ':' into at least two tokens. With fewer,
        // StringTokenizer.nextToken throws NoSuchElementException and the view setup fails.
        String totalseatno=CommonMethods.seatno(globalState.getTotalseatnumbers(),4);
        StringTokenizer st=new StringTokenizer(totalseatno,":");
        // first token is skipped, the second one is the seat type
        st.nextToken();
        String type=st.nextToken();

        // Shared state gets a letters-only form of the seat string and its type; both branches
        // below show the full seat string and differ only in the seat drawable.
        globalState.setSeat5(CommonMethods.lettersOnly(totalseatno));
        globalState.setSetseattype5(type);

        if(type.contains("LADIES")){


            seatImageButton.setBackground(getResources().getDrawable(R.drawable.ladies_available_seat));

            seatTypeText.setText(totalseatno);
        }else {
            seatImageButton.setBackground(getResources().getDrawable(R.drawable.n_available_seat));

            seatTypeText.setText(totalseatno);
        }
        // The three gender boxes behave like radio buttons: ticking one unticks the others.
        // Unticking the ticked box fails the isChecked test, so nothing changes and gender keeps
        // its old value.
        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (maleCheckBox.isChecked()) {
                    gender = "M";
                    femaleCheckBox.setChecked(false);
                    transCheckBox.setChecked(false);
                    maleCheckBox.setChecked(true);


                    // Male and female refetch the concession list, because the preselected entry
                    // depends on gender, unless the no-concession box is ticked.
                    if(!rfidCheckBox.isChecked()) {

                        triggerFillConcessions(BePartnerStepFiveFragment.this);

                    }
                }
            }


        });
        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (femaleCheckBox.isChecked()) {
                    gender = "F";
                    maleCheckBox.setChecked(false);
                    transCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(true);


                    if(!rfidCheckBox.isChecked()) {

                        triggerFillConcessions(BePartnerStepFiveFragment.this);

                    }
                }
            }


        });

        transCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (transCheckBox.isChecked()) {
                    gender = "T";
                    maleCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(false);
                    // Trans does not refetch; it resets the spinner to the placeholder and clears
                    // any card data, leaving the concession layout as it was.
                    if (!rfidCheckBox.isChecked()) {
                        triggerResetConcession(BePartnerStepFiveFragment.this);
                    }
                }

            }


        });
        // Ticking this box drops the concession path: the layout is reset and hidden, and Next is
        // shown at once. Unticking hides Next until a concession resolves and refetches the list.
        // The shared Rfid5check flag is set false on tick and true on untick, and the Next handler
        // reads it to decide whether to store a concession code and proof.
        rfidCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(rfidCheckBox.isChecked()) {

                    triggerResetConcession(BePartnerStepFiveFragment.this);
                    concessionLayout.setVisibility(View.GONE);
                    getNextButton(BePartnerStepFiveFragment.this).setVisibility(View.VISIBLE);
                    globalState.setRfid5check(false);

                } else {
                    getNextButton(BePartnerStepFiveFragment.this).setVisibility(View.GONE);
                    triggerFillConcessions(BePartnerStepFiveFragment.this);
                    globalState.setRfid5check(true);
                }

            }
        });

        edtAge5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // On every age edit, a seat type containing "LADIES" forces female and makes male
                // and female unclickable. setChecked does not fire the click listeners, so the
                // gender field is not updated here; Next recomputes it.
                if(type.contains("LADIES")){

                    femaleCheckBox.setChecked(true);
                    maleCheckBox.setChecked(false);
                    femaleCheckBox.setClickable(false);
                    maleCheckBox.setClickable(false);

                }


                // A non-empty age reveals the no-concession box and refetches the list on each
                // keystroke; each refetch cancels the previous call inside fillConcessionSpinner.
                // An empty age cancels any pending call and hides both the box and the concession
                // layout.
                if (s.length() > 0) {

                    rfidCheckBox.setVisibility(View.VISIBLE);


                    if(!rfidCheckBox.isChecked()) {

                        triggerFillConcessions(BePartnerStepFiveFragment.this);

                    }

                } else if (s.length() == 0) {

                    cancelCocessionRequest();
                    rfidCheckBox.setVisibility(View.GONE);
                    concessionLayout.setVisibility(View.GONE);

                }

            }
        });
        rfidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit re-runs validation, which hides Next first. A verified card that is
                // edited therefore needs a fresh check, and programmatic setText("") calls land
                // here too.
                triggerValidateRfid(BePartnerStepFiveFragment.this);

            }
        });
        spinner_concession_5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The cast holds because the list only ever contains ConcessionModel entries.
                ConcessionModel selectedModel = (ConcessionModel) getConcessionSpinner(BePartnerStepFiveFragment.this).getSelectedItem();
                // For female, an "MCT" choice is final without a card: it stores rate "30", the
                // code and the flag, disables card entry and shows Next. Any other female choice
                // enables card entry and hides Next until the check succeeds.
                if (femaleCheckBox.isChecked()) {
                    if (selectedModel.getCode().equalsIgnoreCase("MCT")) {
                        globalState.setConcessionRate_5("30");
                        globalState.setConcessionCD_5("MCT");
                        globalState.setRfid5check(true);
                        rfidEditText.setEnabled(false);
                        getNextButton(BePartnerStepFiveFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        rfidEditText.setEnabled(true);
                        getNextButton(BePartnerStepFiveFragment.this).setVisibility(View.GONE);
                    }
                }
                else {
                    getNextButton(BePartnerStepFiveFragment.this).setVisibility(View.GONE);
                    if (selectedModel.getCode().equalsIgnoreCase("")) {
                        rfidEditText.setEnabled(false);
                    } else {
                        rfidEditText.setEnabled(true);
                        triggerValidateRfid(BePartnerStepFiveFragment.this);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * These static helpers take the fragment explicitly so the anonymous listeners can call them
     * with BePartnerStepFiveFragment.this.
     */
    public static void triggerFillConcessions(BePartnerStepFiveFragment stepFiveFragment) {

        stepFiveFragment.fillConcessionSpinner();
    }

    public static void triggerResetConcession(BePartnerStepFiveFragment stepFiveFragment) {

        stepFiveFragment.resetConcessionLayout();
    }

    public static Button getNextButton(BePartnerStepFiveFragment stepFiveFragment) {

        return stepFiveFragment.nextBT;
    }

    public static void triggerValidateRfid(BePartnerStepFiveFragment stepFiveFragment) {

        stepFiveFragment.validateRFIDCard();
    }

    public static AppCompatSpinner getConcessionSpinner(BePartnerStepFiveFragment stepFiveFragment) {

        return stepFiveFragment.spinner_concession_5;
    }
    /**
     * Returns the index of the first entry whose code equals "CT", ignoring case, or 0 (the
     * placeholder) when none is found or the list holds only the placeholder. For example,
     * [placeholder, "MCT", "CT"] gives 2.
     */
    private int getSeniorCitizenPosition() {

        int position = 0;
        if (concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                if (((ConcessionModel) concessionList.get(i)).getCode().equalsIgnoreCase("CT")) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
    /**
     * Same search for "MCT": [placeholder, "MCT"] gives 1, and a list of size 1 gives 0 without
     * looping.
     */
    private int getMahilaArakshanPosition() {

        int position = 0;
        if (concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                if (((ConcessionModel) concessionList.get(i)).getCode().equalsIgnoreCase("MCT")) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
    /**
     * A cancelled call ends in onFailure, which checks isCanceled and returns without touching the
     * views.
     */
    private void cancelCocessionRequest() {
        if (concessionCall != null) {
            concessionCall.cancel();
        }
    }
    /**
     * Runs only with a non-empty age and the no-concession box unticked. It cancels the previous
     * call and rebuilds the list from the placeholder. While waiting, it shows progress and hides
     * the spinner, the card field and the reload row. Every error path ends with the reload row
     * visible, and clicking that row calls this method again.
     */
    private void fillConcessionSpinner() {

        if (edtAge5.getText().toString().length() > 0 && !rfidCheckBox.isChecked()) {
            cancelCocessionRequest();
            concessionList.clear();
            edtName5.setEnabled(true);
            concessionLayout.setVisibility(View.VISIBLE);
            ConcessionModel concessionModel = new ConcessionModel();
            concessionModel.setCode("");
            concessionModel.setName("SELECT CONCESSION");
            concessionList.add(concessionModel);
            concessionProgressBar.setVisibility(View.VISIBLE);
            spinner_concession_5.setVisibility(View.INVISIBLE);
            rfidEditText.setVisibility(View.INVISIBLE);
            rfidProgressBar.setVisibility(View.INVISIBLE);
            reloadLayout.setVisibility(View.GONE);
            try {

                JSONObject jsonObjectConcession = new JSONObject();
                jsonObjectConcession.put("age", edtAge5.getText());

                // The service returns the body as a String, which is parsed below as a JSON array.
                APIInterface apiInterface = APIClient.getClient(getContext()).create(APIInterface.class);
                concessionCall = apiInterface.getConcessionList(jsonObjectConcession.toString());
                concessionCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // Only a non-null body updates the list; otherwise the reload option is shown.
                        if (response.body() != null) {
                            concessionProgressBar.setVisibility(View.GONE);
                            reloadLayout.setVisibility(View.GONE);
                            rfidProgressBar.setVisibility(View.GONE);
                            getConcessionSpinner(BePartnerStepFiveFragment.this).setVisibility(View.VISIBLE);
                            rfidEditText.setVisibility(View.VISIBLE);
                            // The card field is emptied and disabled before the selection is
                            // chosen. setText("") fires the card watcher, which hides Next and
                            // clears the stored card for this slot.
                            rfidEditText.setEnabled(false);
                            rfidEditText.setText("");
                            Log.i("Concessions = ", response.body().toString());
                            try {

                                // Each element must carry "concessionCd" and "concessionName"; a
                                // missing key or a non-array body throws JSONException and shows
                                // the reload row. Entries are appended after the placeholder added
                                // before the request.
                                JSONArray jsonArray = new JSONArray(response.body().toString());
                                for (int j = 0; j < jsonArray.length(); ++j) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    ConcessionModel concessionModel = new ConcessionModel();
                                    concessionModel.setCode(jsonObject.getString("concessionCd"));
                                    concessionModel.setName(jsonObject.getString("concessionName"));
                                    concessionList.add(concessionModel);
                                }

                                // A new adapter is built on every load so the spinner reflects the
                                // rebuilt list.
                                concessionAdapter = new ConcessionAdapter(concessionList, getActivity());
                                getConcessionSpinner(BePartnerStepFiveFragment.this).setAdapter(concessionAdapter);

                                // The age text is parsed as an integer. For example, "65" with
                                // male ticked preselects the "CT" entry, while female preselects
                                // "MCT" at any age.
                                if (Integer.parseInt(getAgeEditText(BePartnerStepFiveFragment.this).getText().toString()) >= 60 && maleCheckBox.isChecked()) {

                                    getConcessionSpinner(BePartnerStepFiveFragment.this).setSelection(seniorCitizenIndexOf(BePartnerStepFiveFragment.this));
                                    rfidEditText.setEnabled(true);

                                }
                                if (femaleCheckBox.isChecked()) {

                                    // Mahila Vishesh Arkashan Set Here
                                    getConcessionSpinner(BePartnerStepFiveFragment.this).setSelection(mahilaArakshanIndexOf(BePartnerStepFiveFragment.this));
                                    rfidEditText.setEnabled(true);

                                }
                                // The final enabled state follows the entry actually selected.
                                // When "CT" or "MCT" is absent, the index falls back to 0, the
                                // placeholder stays selected and the card field is disabled again
                                // despite the enables above.
                                if (((ConcessionModel) getConcessionSpinner(BePartnerStepFiveFragment.this).getSelectedItem()).getCode().equalsIgnoreCase("")) {


                                    rfidEditText.setEnabled(false);

                                } else {

                                    rfidEditText.setEnabled(true);

                                }

                            } catch (JSONException e) {

                                concessionProgressBar.setVisibility(View.GONE);
                                reloadLayout.setVisibility(View.VISIBLE);
                                e.printStackTrace();

                            }
                        } else {

                            concessionProgressBar.setVisibility(View.GONE);
                            reloadLayout.setVisibility(View.VISIBLE);

                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        // A superseded or abandoned request returns here, so it never shows the
                        // reload row over a newer request.
                        if (call.isCanceled()) {
                            return;
                        }
                        concessionProgressBar.setVisibility(View.GONE);
                        reloadLayout.setVisibility(View.VISIBLE);

                    }
                });
            } catch (Exception e) {

                concessionProgressBar.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    public static EditText getAgeEditText(BePartnerStepFiveFragment stepFiveFragment) {

        return stepFiveFragment.edtAge5;
    }

    public static int seniorCitizenIndexOf(BePartnerStepFiveFragment stepFiveFragment) {

        return stepFiveFragment.getSeniorCitizenPosition();
    }

    public static int mahilaArakshanIndexOf(BePartnerStepFiveFragment stepFiveFragment) {

        return stepFiveFragment.getMahilaArakshanPosition();
    }

    /**
     * Clears the card text, which fires the card watcher and hides Next. It then disables the card
     * field, clears the eligibility message, moves the spinner to the placeholder and blanks the
     * card, code and rate for this slot in shared state.
     */
    private void resetConcessionLayout() {

        edtName5.setEnabled(true);
        rfidEditText.setText("");
        rfidEditText.setEnabled(false);
        eligibilityText.setText("");
        eligibilityText.setVisibility(View.GONE);
        spinner_concession_5.setSelection(0);
        globalState.setRfid5("");
        globalState.setConcessionCD_5("");
        globalState.setConcessionRate_5("");

    }

    /**
     * Compares the trimmed card text, ignoring case, with the cards stored for slots 1, 2, 3, 4
     * and 6; this slot's own value is left out, so re-checking the same card here does not count
     * as a duplicate.
     */
    private boolean isRFIDUsed() {

        String rfid = rfidEditText.getText().toString().trim();
        return rfid.equalsIgnoreCase(globalState.getRfid1()) || rfid.equalsIgnoreCase(globalState.getRfid3()) || rfid.equalsIgnoreCase(globalState.getRfid4()) || rfid.equalsIgnoreCase(globalState.getRfid2()) || rfid.equalsIgnoreCase(globalState.getRfid6());
    }
    /**
     * First hides Next and the eligibility message and clears the stored card, so a stale verified
     * card cannot pass. At 13 characters or fewer it only re-enables the name field. Above 13, for
     * example at 14, it hides the keyboard, rejects a card already used in another slot and
     * otherwise sends the card, bus type, age, selected code and journey date. The answer comes
     * back through the Irfid methods.
     */
    private void validateRFIDCard() {

        nextBT.setVisibility(View.GONE);
        eligibilityText.setVisibility(View.GONE);
        globalState.setRfid5("");

        if (rfidEditText.getText().toString().trim().length() <= 13) {
            edtName5.setEnabled(true);
        }
        if (rfidEditText.getText().toString().trim().length() > 13) {

            // Any view in the window gives the same window token, so the age field's token closes
            // the keyboard even while the card field has focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtAge5.getWindowToken(), 0);
            if (isRFIDUsed()) {

                eligibilityText.setVisibility(View.VISIBLE);
                eligibilityText.setText("This RFID Number already used");

            } else {
                eligibilityText.setVisibility(View.GONE);
                rfidProgressBar.setVisibility(View.VISIBLE);
                RfidRequestNResponse rfid = new RfidRequestNResponse(getActivity(), rfidCallback);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cardNumber", rfidEditText.getText().toString());
                    jsonObject.put("busType", globalState.getBusServiceName());
                    jsonObject.put("age", edtAge5.getText().toString());
                    jsonObject.put("concessionCd", ((ConcessionModel) spinner_concession_5.getSelectedItem()).getCode());
                    jsonObject.put("journeyDate", globalState.getDate());
                    // Recorded just before sending, so Rfidsuccess can drop a reply for card text
                    // the user has since changed.
                    requestedCard = rfidEditText.getText().toString();
                    rfid.RfidProof(jsonObject.toString());

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Only shows the message and stops the spinner; Next stays hidden because validateRFIDCard hid
     * it before the request.
     */
    @Override
    public void Rfiderror(String error) {
        // The step was left before the answer came.
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);

    }

    /**
     * Handled like Rfiderror: a toast, and the spinner stops, with Next left hidden.
     */
    @Override
    public void Rfidfailed(String error) {
        if (!isAdded()) return;

        TastyToast.makeText(getActivity(), error, TastyToast.LENGTH_SHORT, TastyToast.ERROR);


        rfidProgressBar.setVisibility(View.GONE);
    }

    /**
     * Parses the reply and stops the spinner before the staleness check, so it stops even for
     * dropped replies. A msg containing "null" means not applicable. A msg equal to "Success",
     * ignoring case, stores the card and rate, fills and locks the name and sets the flag. Any
     * other msg is shown and hides Next. A JSON error shows a retry message and clears the stored
     * card.
     */
    @Override
    public void Rfidsuccess(String result) {
        if (!isAdded()) return;

        try {
            JSONObject jsonObject = new JSONObject(result);

            rfidProgressBar.setVisibility(View.GONE);
            // "msg" and "name" must both be present; a missing key throws JSONException.
            String msg = jsonObject.getString("msg");
            fetchedName = jsonObject.getString("name");
            rfidProgressBar.setVisibility(View.GONE);
            // If the user typed another character after sending, a newer request is already out,
            // and this older reply must not show Next or store a card.
            if (!rfidEditText.getText().toString().equals(requestedCard)) return;
            nextBT.setVisibility(View.VISIBLE);

            eligibilityText.setVisibility(View.VISIBLE);

            // The "null" test comes first, so a msg containing both "null" and "Success" takes the
            // not-applicable branch.
            if (!msg.contains("null")){

                if (msg.equalsIgnoreCase("Success")){

                        globalState.setRfid5(rfidEditText.getText().toString());
                        eligibilityText.setText("concession applicable for you");
                        eligibilityText.setTextColor(getResources().getColor(R.color.gray_text));
                        // A success reply without "concessionRate" or "name" throws here. The
                        // catch block then clears the card already stored above and hides Next.
                        globalState.setConcessionRate_5(jsonObject.getString("concessionRate"));
                        edtName5.setText(jsonObject.getString("name"));
                        edtName5.setEnabled(false);
                        globalState.setRfid5check(true);

                }else {

                    eligibilityText.setText(msg);
                    nextBT.setVisibility(View.GONE);

                }



            }else {

                edtName5.setEnabled(true);
                globalState.setRfid5("");
                globalState.setRfid5check(false);
                nextBT.setVisibility(View.GONE);
                eligibilityText.setText("concession not applicable for you !");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rfidProgressBar.setVisibility(View.GONE);
            globalState.setRfid5("");
            nextBT.setVisibility(View.GONE);
            eligibilityText.setVisibility(View.VISIBLE);
            eligibilityText.setText("Unable to verify RFID, please try again");
        }
    }
    /**
     * Fails fast with a RuntimeException when the host does not implement OnStepFiveListener, so
     * mListener is non-null until detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepFiveListener) {
            mListener = (OnStepFiveListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onClick(View v) {

        // Back resets the concession unless the no-concession box is ticked. For female with a
        // loaded list, it then reselects "MCT" and shows Next, and finally notifies the host.
        switch (v.getId()) {
            case R.id.backBT:
                if (!rfidCheckBox.isChecked()) {
                    resetConcessionLayout();
                    if (femaleCheckBox.isChecked() &&  spinner_concession_5.getCount() > 1)
                    {
                        getConcessionSpinner(this).setSelection(getMahilaArakshanPosition());
                        nextBT.setVisibility(View.VISIBLE);
                    }
                }
                if (mListener != null) {
                    mListener.onBackPressed(this);
                }
                break;
            case R.id.nextBT:
                // Next requires the name, then the age, then a gender, in that order; only the
                // first missing item is reported.
                if (edtName5.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtName5, "EnterName", getActivity());
                }else if (edtAge5.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtAge5, "EnterAge", getActivity());
                }
                else if(!maleCheckBox.isChecked()&&!femaleCheckBox.isChecked()&&!transCheckBox.isChecked())
                    TastyToast.makeText(getActivity(),"select gender", TastyToast.LENGTH_SHORT, TastyToast.ERROR);

                else {
                    if (mListener != null) {

                        if (maleCheckBox.isChecked()) {
                            gender = "M";
                        } else if (femaleCheckBox.isChecked()) {
                            gender = "F";
                        } else {
                            gender = "T";
                        }

                        globalState.setName5(edtName5.getText().toString());
                        globalState.setAge5(edtAge5.getText().toString());


                        // With the flag set, the selected code and the card text are stored as the
                        // concession. Otherwise, the code and proof are emptied and the rate
                        // becomes "0.0".
                        if(globalState.isRfid5check()){

                            ConcessionModel selectedItem = (ConcessionModel) getConcessionSpinner(BePartnerStepFiveFragment.this).getSelectedItem();

                            globalState.setConcessionCD_5(selectedItem.getCode());
                            globalState.setConcessionProof_5(rfidEditText.getText().toString());
                        } else {

                            globalState.setConcessionCD_5("");
                            globalState.setConcessionProof_5("");
                            globalState.setConcessionRate_5("0.0");
                        }

                        globalState.setGender5(gender);

                        // The duplicate check runs after the values are stored, so a card held by
                        // another slot blocks advancing even though this step's fields were
                        // already written. An empty card never blocks.
                        if (globalState.isRfid5check() && isRFIDUsed() && !rfidEditText.getText().toString().trim().equalsIgnoreCase("")) {

                            eligibilityText.setText("This RFID is already used");

                        } else {

                            mListener.onNextPressed(this);

                        }
                    }
                }
                break;
            // The reload row retries the concession-list fetch with the current age.
            case R.id.layout_reload_concession_5:
                fillConcessionSpinner();
                break;
        }
    }
    /**
     * Cancels any pending concession call so its callback does not touch views after detach, and
     * drops the listener and button references.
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
     * Back and next have click listeners only while resumed, so taps during transitions are
     * ignored; the reload row keeps the listener set in onViewCreated.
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
    /**
     * The host receives this fragment on each back and next so it can tell which step sent the
     * event.
     */
    public interface OnStepFiveListener {
        void onNextPressed(Fragment fragment);
        void onBackPressed(Fragment fragment);
    }
}
