/*
 * Runs the sixth passenger's step of a booking form. The user enters a name, an age and a gender,
 * and may pick a concession; the concession list is fetched from the server for the typed age, and
 * a card number is checked by a remote lookup. The concession request in concessionCall, the card
 * text in requestedCard and the Globalclass instance in globalData are shared by the field
 * watchers, the spinner listener and the lookup callbacks. Results for slot six are written into
 * globalData, and back and next are passed to the host activity through OnStepSixListener. The
 * host must implement that listener by attach time, and the views are bound in onViewCreated
 * before any listener can fire.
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
import android.widget.Toast;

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
 * Implements Irfid so that the card lookup started in validateRFIDCard reports back to Rfiderror,
 * Rfidfailed or Rfidsuccess. It is also the click listener for the reload layout and the back and
 * next buttons.
 */
public class BePartnerStepSixFragment extends Fragment implements View.OnClickListener, Irfid {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public LinearLayout genderRadioGroup;
    public CheckBox maleCheckBox, femaleCheckBox, transCheckBox;
    public TextView seatTypeText;
    public ImageButton seatTypeImageButton;
    public Globalclass globalData;
    public CheckBox rfidCheckBox;
    public LinearLayout rfidLinear;
    public String passengerName;
    public TextView eligibilityText;
    public EditText rfidEditText;
    public Irfid rfidListener;
    /**
     * Holds "M", "F" or "T" as set by the checkbox handlers and stays empty until one is chosen;
     * the next button derives it again from the boxes before saving.
     */
    public String gender = "";
    public ProgressBar rfidProgressBar;
    public RelativeLayout concessionLayout;
    private AppCompatSpinner spinner_concession_6;
    public LinearLayout reloadConcessionLayout;
    public ProgressBar concessionProgressBar;
    public ConcessionAdapter concessionAdapter;
    public boolean concessionFlag = false;
    /**
     * Raw list of ConcessionModel that backs the spinner. After each fetch, index 0 is the "SELECT
     * CONCESSION" placeholder with an empty code, and the position helpers and setSelection(0)
     * depend on that.
     */
    public List concessionList = new ArrayList();
    private EditText edtName6, edtAge6;
    private OnStepSixListener mListener;
    private ScrollView scrollView;
    private Button nextBT, backBT;
    /**
     * The single concession request in flight. It is kept so that a new fetch, an emptied age
     * field or onDetach can cancel it.
     */
    public Call concessionCall;
    private String mParam1;
    private String mParam2;
    // The card text sent with the last lookup; an answer that arrives after it was edited is not
    // this card's.
    private String requestedCard;

    /**
     * Puts both values in the arguments bundle rather than in fields, so they are still there when
     * the framework re-creates the fragment.
     */
    public static BePartnerStepSixFragment newInstance(String param1, String param2) {
        BePartnerStepSixFragment fragment = new BePartnerStepSixFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing if no fetch was ever started; a cancelled call reaches onFailure, which returns
     * early on isCanceled.
     */
    private void cancelCocessionRequest() {
        if (concessionCall != null) {
            concessionCall.cancel();
        }
    }

    /**
     * Acts only when the age field is not empty and the card checkbox is unchecked. It rebuilds
     * the list as the placeholder alone, shows the progress bar, posts the age to
     * getConcessionList, and on a good answer appends the entries, sets a new adapter and
     * preselects an entry from the gender and age.
     */
    private void fillConcessionSpinner() {
        if (edtAge6.getText().toString().length() > 0 && rfidCheckBox.isChecked() == false) {
            edtName6.setEnabled(true);
            // The previous request is cancelled before the list is cleared, so its answer goes to
            // onFailure and returns early instead of appending old entries to the list being
            // rebuilt.
            cancelCocessionRequest();
            concessionList.clear();
            concessionLayout.setVisibility(View.VISIBLE);
            // Its empty code is what keeps the card field disabled and what resetConcessionLayout
            // returns to by selecting position 0.
            ConcessionModel concessionModel = new ConcessionModel();
            concessionModel.setCode("");
            concessionModel.setName("SELECT CONCESSION");
            concessionList.add(concessionModel);
            concessionProgressBar.setVisibility(View.VISIBLE);
            spinner_concession_6.setVisibility(View.INVISIBLE);
            rfidEditText.setVisibility(View.INVISIBLE);
            rfidProgressBar.setVisibility(View.INVISIBLE);
            reloadConcessionLayout.setVisibility(View.GONE);
            try {
                JSONObject concessionListRequest = new JSONObject();
                concessionListRequest.put("age", edtAge6.getText());
                APIInterface apiInterface = APIClient.getClient(getContext()).create(APIInterface.class);
                concessionCall = apiInterface.getConcessionList(concessionListRequest.toString());
                concessionCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null body is handled like a failure: the progress bar is hidden and
                        // the reload layout is offered.
                        if (response.body() != null) {
                            concessionProgressBar.setVisibility(View.GONE);
                            reloadConcessionLayout.setVisibility(View.GONE);
                            rfidProgressBar.setVisibility(View.GONE);
                            spinner_concession_6.setVisibility(View.VISIBLE);
                            rfidEditText.setVisibility(View.VISIBLE);
                            // Each fresh list clears and disables the card field; only a
                            // preselected concession below enables it again.
                            rfidEditText.setText("");
                            rfidEditText.setEnabled(false);

                            Log.i("Concessions = ", response.body().toString());

                            try {
                                // The body must be a JSON array of objects that each have
                                // concessionCd and concessionName. A missing key throws
                                // JSONException, which shows the reload layout and keeps the
                                // entries already appended.
                                JSONArray array = new JSONArray(response.body().toString());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    ConcessionModel concession = new ConcessionModel();
                                    concession.setCode(obj.getString("concessionCd"));
                                    concession.setName(obj.getString("concessionName"));

                                    concessionList.add(concession);
                                }
                                //Fill Concession List
                                concessionAdapter = new ConcessionAdapter(concessionList, getActivity());
                                spinner_concession_6.setAdapter(concessionAdapter);
                                // Select senior citizen concession if age is 60 or above and gender is male
                                int age = Integer.parseInt(edtAge6.getText().toString());
                                if (age >= 60) {
                                    if (maleCheckBox.isChecked()) {
                                        spinner_concession_6.setSelection(getSeniorCitizenPosition());
                                        rfidEditText.setEnabled(true);
                                    }
                                }
                                // Select women's concession if gender is female
                                if (femaleCheckBox.isChecked()) {
                                    spinner_concession_6.setSelection(getMahilaArakshanPosition());
                                    rfidEditText.setEnabled(true);
                                }
                                // The final enabled state follows the item actually selected, so
                                // if the wanted code was not in the list and the selection fell
                                // back to the placeholder, the card field is disabled again.
                                ConcessionModel model = (ConcessionModel) spinner_concession_6.getSelectedItem();
                                if (model.getCode().equalsIgnoreCase("")) {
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
                        // A cancelled call is ignored so that the progress bar of the newer
                        // request that replaced it stays visible.
                        if (call.isCanceled()) {
                            return;
                        }
                        concessionProgressBar.setVisibility(View.GONE);
                        reloadConcessionLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                // Any exception while building or sending the request offers the reload layout
                // instead of leaving the progress bar spinning.
                concessionProgressBar.setVisibility(View.GONE);
                reloadConcessionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the index of the first entry whose code equals "MCT", ignoring case, or 0 when there
     * is none or the list holds only the placeholder. Example: [placeholder, "CT", "MCT"] gives 2.
     */
    private int getMahilaArakshanPosition() {
        if (concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                if (((ConcessionModel) concessionList.get(i)).getCode().equalsIgnoreCase("MCT")) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same search for code "CT"; equalsIgnoreCase compares whole strings, so "MCT" is not a match.
     * Example: [placeholder, "CT", "MCT"] gives 1.
     */
    private int getSeniorCitizenPosition() {
        if (concessionList.size() > 1) {
            for (int i = 0; i < concessionList.size(); i++) {
                if (((ConcessionModel) concessionList.get(i)).getCode().equalsIgnoreCase("CT")) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Clearing the card text fires the card watcher, which runs validateRFIDCard; that hides the
     * next button and clears the stored card as well.
     */
    private void resetConcessionLayout() {
        edtName6.setEnabled(true);
        rfidEditText.setText("");
        rfidEditText.setEnabled(false);
        eligibilityText.setText("");
        eligibilityText.setVisibility(View.GONE);
        spinner_concession_6.setSelection(0);

        // Clears the slot-six values so that a later next without a fresh choice carries no old
        // concession code or rate.
        globalData.setRfid6("");
        globalData.setConcessionCD_6("");
        globalData.setConcessionRate_6("");
    }

    /**
     * Compares the trimmed field text, ignoring case, with the card values stored for slots one to
     * five. A null stored value never matches, while an empty field matches any slot that stores
     * an empty string, which is why the next button also checks for a non-empty card.
     */
    private boolean isRFIDUsed() {
        String rfid = rfidEditText.getText().toString().trim();
        if (rfid.equalsIgnoreCase(globalData.getRfid1()) || rfid.equalsIgnoreCase(globalData.getRfid2()) ||
                rfid.equalsIgnoreCase(globalData.getRfid3()) || rfid.equalsIgnoreCase(globalData.getRfid4()) ||
                rfid.equalsIgnoreCase(globalData.getRfid5())) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every change to the card text and when a non-female passenger picks a real
     * concession. It first hides next and clears the stored card, so only a later successful
     * lookup shows the button again.
     */
    private void validateRFIDCard() {
        nextBT.setVisibility(View.GONE);
        eligibilityText.setVisibility(View.GONE);
        globalData.setRfid6("");

        // The trimmed text must be longer than 13 characters to be checked. Example: 13 characters
        // only re-enables the name field, while 14 hides the keyboard, checks for duplicates and
        // sends the lookup.
        if (rfidEditText.getText().toString().trim().length() <= 13) {
            edtName6.setEnabled(true);
        }

        if (rfidEditText.getText().toString().trim().length() > 13) {
            InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtAge6.getWindowToken(), 0);

            if (isRFIDUsed()) {
                eligibilityText.setVisibility(View.VISIBLE);
                eligibilityText.setText("RFID Number is already used");
            } else {
                eligibilityText.setVisibility(View.GONE);
                rfidProgressBar.setVisibility(View.VISIBLE);
                // Given rfidListener, which is this fragment, so the answer arrives in the three
                // Irfid callbacks below.
                RfidRequestNResponse rfidRequestNResponse = new RfidRequestNResponse(getActivity(), rfidListener);
                try {
                    JSONObject JSCALL = new JSONObject();
                    JSCALL.put("cardNumber", rfidEditText.getText().toString());
                    JSCALL.put("busType", globalData.getBusServiceName());
                    JSCALL.put("age", edtAge6.getText().toString());
                    // The selected concession code is sent with the card; with the placeholder
                    // selected, this is the empty string.
                    JSCALL.put("concessionCd", ((ConcessionModel) spinner_concession_6.getSelectedItem()).getCode());
                    JSCALL.put("journeyDate", globalData.getDate());
                    // Stores the untrimmed text that was sent. Rfidsuccess compares it exactly, so
                    // typing a 15th character before the answer to the 14-character lookup arrives
                    // makes that answer be dropped.
                    requestedCard = rfidEditText.getText().toString();
                    rfidRequestNResponse.RfidProof(JSCALL.toString());
                } catch (Exception e) {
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_be_partner_step_six, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnStepSixListener, or attaching throws a
        // RuntimeException.
        if (context instanceof OnStepSixListener) {
            mListener = (OnStepSixListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the pending concession fetch so that its callback does not touch the views after
        // the fragment leaves. Clearing mListener makes the null checks in onClick skip
        // navigation.
        cancelCocessionRequest();
        mListener = null;
        backBT = null;
        nextBT = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        // The buttons respond only while the fragment is resumed; the views already exist here
        // because onViewCreated runs before onResume.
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
        globalData = Globalclass.getInstance();
        globalData.setCheck6("true");

        // Kept as a field so validateRFIDCard can pass this fragment to each lookup helper it
        // creates.
        rfidListener = this;
        nextBT = view.findViewById(R.id.nextBT);
        seatTypeImageButton = view.findViewById(R.id.imagebtn);
        backBT = view.findViewById(R.id.backBT);
        edtAge6 = view.findViewById(R.id.edtAge6);
        edtName6 = view.findViewById(R.id.edtName6);
        scrollView = view.findViewById(R.id.scrollView);
        genderRadioGroup = view.findViewById(R.id.radioGroup6);
        maleCheckBox = view.findViewById(R.id.male6);
        femaleCheckBox = view.findViewById(R.id.female6);
        transCheckBox = view.findViewById(R.id.trans6);
        seatTypeText = view.findViewById(R.id.txtseattype);
        rfidLinear = view.findViewById(R.id.rfid_linear);
        rfidEditText = view.findViewById(R.id.edtrfid6);
        eligibilityText = view.findViewById(R.id.eligibletv);
        rfidCheckBox = view.findViewById(R.id.rfid6);
        rfidProgressBar = view.findViewById(R.id.progressbar_rfid);
        concessionLayout = view.findViewById(R.id.rfid_cocession_layout_6);
        spinner_concession_6 = view.findViewById(R.id.spinner_concession_6);
        concessionProgressBar = view.findViewById(R.id.progressbar_concession_6);
        reloadConcessionLayout = view.findViewById(R.id.layout_reload_concession_6);
        // A tap on the reload layout goes to onClick, which runs fillConcessionSpinner again.
        reloadConcessionLayout.setOnClickListener(this);

        //Add seat number to TextView
        String seatType = CommonMethods.seatno(globalData.getTotalseatnumbers(), 5);
        // The seat string must hold at least two tokens separated by ':', or nextToken throws
        // NoSuchElementException. The second token is the seat type.
        StringTokenizer tokens = new StringTokenizer(seatType, ":");
        tokens.nextToken();
        String second = tokens.nextToken();
        globalData.setSeat6(CommonMethods.lettersOnly(seatType));
        globalData.setSetseattype6(second);
        // The seat type picks the drawable; the same second token is captured by the age watcher
        // to force the female box on a LADIES seat.
        if (second.contains("LADIES")) {
            seatTypeImageButton.setBackground(getResources().getDrawable(R.drawable.ladies_available_seat));

            seatTypeText.setText(seatType);
        } else {
            seatTypeImageButton.setBackground(getResources().getDrawable(R.drawable.n_available_seat));
            seatTypeText.setText(seatType);
        }

        // The three boxes are made to act like radio buttons by unchecking the others by hand.
        // Unchecking male does nothing here, so gender stays "M" until another box is chosen.
        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maleCheckBox.isChecked()) {
                    gender = "M";
                    femaleCheckBox.setChecked(false);
                    transCheckBox.setChecked(false);
                    maleCheckBox.setChecked(true);
                    if (!rfidCheckBox.isChecked()) {
                        fillConcessionSpinner();
                    }
                }
            }
        });

        // Choosing female refetches the list, and the response handler then preselects code "MCT".
        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (femaleCheckBox.isChecked()) {
                    gender = "F";
                    maleCheckBox.setChecked(false);
                    transCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(true);

                    if (!rfidCheckBox.isChecked()) {
                        fillConcessionSpinner();
                    }
                }
            }
        });
        // Choosing the third gender fetches nothing; it only resets the concession section, so no
        // concession is preselected.
        transCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transCheckBox.isChecked()) {
                    gender = "T";
                    maleCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(false);
                    if (!rfidCheckBox.isChecked()) {
                        resetConcessionLayout();
                    }

                }
            }
        });
        // When checked, no concession is used: the section is hidden, the slot-six values are
        // cleared, next is shown and the check flag is set to false. When unchecked, the list is
        // fetched again and next stays hidden until a concession is settled.
        rfidCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rfidCheckBox.isChecked()) {
                    resetConcessionLayout();
                    concessionLayout.setVisibility(View.GONE);
                    nextBT.setVisibility(View.VISIBLE);
                    globalData.setRfid6check(false);
                } else {
                    nextBT.setVisibility(View.GONE);
                    fillConcessionSpinner();
                    globalData.setRfid6check(true);
                }
            }
        });

        // On a LADIES seat each age edit forces the female box on and makes both the male and
        // female boxes unclickable. Each keystroke refetches and cancels the previous request.
        // Example: typing "65" sends a fetch for "6", cancels it and sends one for "65".
        edtAge6.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (second.contains("LADIES")) {
                    femaleCheckBox.setChecked(true);
                    maleCheckBox.setChecked(false);
                    femaleCheckBox.setClickable(false);
                    maleCheckBox.setClickable(false);
                    maleCheckBox.setClickable(false);
                }
                if (s.length() > 0) {
                    rfidCheckBox.setVisibility(View.VISIBLE);
                    if (!rfidCheckBox.isChecked()) {
                        fillConcessionSpinner();
                    }
                }
                else if (s.length() == 0) {
                    // An emptied age cancels the fetch and hides both the card checkbox and the
                    // concession section.
                    cancelCocessionRequest();
                    rfidCheckBox.setVisibility(View.GONE);
                    concessionLayout.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

        rfidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including setText("") from resetConcessionLayout, runs the card
                // check again.
                validateRFIDCard();
            }
        });

        spinner_concession_6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // For a female passenger, "MCT" needs no card: rate "30" and the code are stored,
                // the card field is disabled and next is shown. Any other female choice asks for a
                // card and hides next until a lookup succeeds.
                ConcessionModel concession = ((ConcessionModel) spinner_concession_6.getSelectedItem());
                if (femaleCheckBox.isChecked()) {
                    if (concession.getCode().equalsIgnoreCase("MCT")) {
                        globalData.setConcessionRate_6("30");
                        globalData.setConcessionCD_6("MCT");
                        globalData.setRfid6check(true);
                        rfidEditText.setEnabled(false);
                        nextBT.setVisibility(View.VISIBLE);
                    } else {
                        rfidEditText.setEnabled(true);
                        nextBT.setVisibility(View.GONE);
                    }
                } else {
                    // For other genders, next waits for a card lookup. A real concession enables
                    // the field and checks at once any card text already there, since the code
                    // sent with it has changed.
                    nextBT.setVisibility(View.GONE);
                    if (concession.getCode().equalsIgnoreCase("")) {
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

    @Override
    public void Rfiderror(String ERRORCODE) {
        // The step was left before the answer came.
        if (!isAdded()) return;
        // Stops the progress bar and shows the code. Next stays hidden because validateRFIDCard
        // hid it before sending.
        TastyToast.makeText(getActivity(), "ERROR CODE :" + ERRORCODE, Toast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void Rfidfailed(String faillure) {
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), faillure, Toast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void Rfidsuccess(String passengerMobileResponse) {
        if (!isAdded()) return;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(passengerMobileResponse);
            rfidProgressBar.setVisibility(View.GONE);
            msg = jsonObject.getString("msg");
            passengerName = jsonObject.getString("name");
            rfidProgressBar.setVisibility(View.GONE);
            // If the card text changed after the request was sent, this answer belongs to another
            // card and is dropped.
            if (!rfidEditText.getText().toString().equals(requestedCard)) return;
            nextBT.setVisibility(View.VISIBLE);
            eligibilityText.setVisibility(View.VISIBLE);
            // contains rather than equals, so any message holding the text "null" counts as not
            // applicable.
            if (msg.contains("null")) {
                edtName6.setEnabled(true);
                globalData.setRfid6("");
                globalData.setRfid6check(false);
                nextBT.setVisibility(View.GONE);
                eligibilityText.setText("concession not applicable for you !");
            } else if (msg.equalsIgnoreCase("Success")) {
                globalData.setRfid6(rfidEditText.getText().toString());
                eligibilityText.setText("concession applicable for you");
                eligibilityText.setTextColor(getResources().getColor(R.color.gray_text));
                // A missing concessionRate throws after the card was already stored; the catch
                // block clears it again, so no partial result stays in globalData.
                globalData.setConcessionRate_6(jsonObject.getString("concessionRate"));
                edtName6.setText(jsonObject.getString("name"));
                edtName6.setEnabled(false);
                globalData.setRfid6check(true);
            } else {
                eligibilityText.setText(msg);
                nextBT.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rfidProgressBar.setVisibility(View.GONE);
            globalData.setRfid6("");
            nextBT.setVisibility(View.GONE);
            eligibilityText.setVisibility(View.VISIBLE);
            eligibilityText.setText("Unable to verify RFID, please try again");
        }
    }


    @Override
    public void onClick(View v) {

        // Handles the reload layout and the back and next buttons; their clicks come here only
        // while resumed.
        switch (v.getId()) {
            case R.id.layout_reload_concession_6:
                fillConcessionSpinner();
                break;
            case R.id.backBT:
                // When a concession is in use, back clears the slot-six concession. For a female
                // passenger with a loaded list (more entries than the placeholder), it selects
                // "MCT" again and shows next.
                if (rfidCheckBox.isChecked() == false) {
                    resetConcessionLayout();
                    if (femaleCheckBox.isChecked() && spinner_concession_6.getCount() > 1) {
                        spinner_concession_6.setSelection(getMahilaArakshanPosition());
                        nextBT.setVisibility(View.VISIBLE);
                    }
                }
                if (mListener != null) {
                    mListener.onBackPressed(this);
                }
                break;
            // Checks run in order: name, then age, then gender. One of the three gender boxes must be
            // checked, else the "select gender" toast.
            case R.id.nextBT:
                if (edtName6.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtName6, "EnterName", getActivity());
                } else if (edtAge6.getText().toString().equalsIgnoreCase("")) {
                    CommonMethods.ToolTip1(edtAge6, "EnterAge", getActivity());
                } else if (maleCheckBox.isChecked() || femaleCheckBox.isChecked() || transCheckBox.isChecked()) {
                    if (mListener != null) {
                        if (maleCheckBox.isChecked()) {
                            gender = "M";
                        } else if (femaleCheckBox.isChecked()) {
                            gender = "F";
                        } else {
                            gender = "T";
                        }
                        // Name and age are saved before the card check below, so they stay in
                        // globalData even if that check keeps the user on this step.
                        globalData.setName6(edtName6.getText().toString());
                        globalData.setAge6(edtAge6.getText().toString());
                        // When the flag is true, the selected code and the card text are saved as
                        // proof; on the "MCT" path the card text may be empty. The rate was
                        // already stored by the spinner listener or the lookup. When false,
                        // everything is cleared and the rate becomes "0.0".
                        if (globalData.isRfid6check()) {
                            ConcessionModel concession = ((ConcessionModel) spinner_concession_6.getSelectedItem());
                            globalData.setConcessionCD_6(concession.getCode());
                            globalData.setConcessionProof_6(rfidEditText.getText().toString());

                        } else {
                            globalData.setConcessionCD_6("");
                            globalData.setConcessionProof_6("");
                            globalData.setConcessionRate_6("0.0");
                        }
                        globalData.setGender6(gender);
                        // Checked again at next because other slots may have taken this card since
                        // the lookup. An empty card, as on the "MCT" path, skips the check.
                        if (globalData.isRfid6check() && isRFIDUsed() && !rfidEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            eligibilityText.setText("This RFID is already used");
                        } else {
                            mListener.onNextPressed(this);
                        }
                    }
                } else {
                    TastyToast.makeText(getActivity(), "select gender", Toast.LENGTH_SHORT, TastyToast.ERROR);
                }
                break;
        }
    }


    /**
     * Implemented by the hosting activity to receive back and next navigation
     * events from this step.
     */
    public interface OnStepSixListener {
        /**
         * Called only after name, age and gender pass and the card is not a duplicate, with this
         * fragment as the argument.
         */
        void onNextPressed(Fragment frag);

        /**
         * Called on back after any concession reset, as long as the fragment is still attached.
         */
        void onBackPressed(Fragment frag);
    }
}
