/*
 * Collects the first passenger's name, age and gender for a booking, and lets that passenger claim
 * a fare concession backed by a card number. Typing an age starts a request for the concession
 * list, which fills a spinner behind a placeholder entry and may preselect an entry based on
 * gender and age. A card number longer than 13 characters is checked by a lookup whose answer
 * comes back through the Irfid callbacks. Every outcome is written to the shared Globalclass
 * singleton. Next validates the form and hands control to the host through OnStepOneListener.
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

import androidx.annotation.NonNull;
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
 * Works as the click listener for the back button, the next button and the reload panel, and as
 * the Irfid receiver for card lookups it starts itself.
 */
public class BePartnerStepOneFragment extends Fragment implements View.OnClickListener, Irfid {

    /**
     * Bundle keys with the same text as the literals that newInstance and onCreate use.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public Button backBT;
    public EditText nameEdit;
    public EditText ageEdit;
    public CheckBox maleCheck;
    public CheckBox femaleCheck;
    public CheckBox transgenderCheck;
    /**
     * The host activity, set in onAttach and cleared in onDetach; Next and Back call it only while
     * it is non-null.
     */
    private OnStepOneListener mListener;
    public Button nextBT;
    public TextView eligibleText;
    /**
     * When checked, no concession is claimed: the concession panel is hidden and rfid1check is set
     * to false. When unchecked, the list is fetched again and rfid1check is set to true.
     */
    public CheckBox rfidCheck;
    public EditText rfidEdit;
    /**
     * Shared singleton across the booking steps; this fragment writes the slot-1 fields and reads
     * the card numbers of slots 2 to 6.
     */
    public Globalclass globalData;
    /**
     * Always this fragment; it is passed to each RfidRequestNResponse so that lookup answers reach
     * Rfiderror, Rfidfailed or Rfidsuccess.
     */
    public Irfid rfidListener;
    public String rfidHolderName;
    public ImageButton seatIcon;
    public TextView seatTypeText;
    private AppCompatSpinner concessionSpinner;
    /**
     * Holds "M", "F" or "T". onClick works it out again from the checkboxes before saving it.
     */
    public String gender = "";
    public ScrollView scrollView;
    private String mParam1;
    private String mParam2;
    public ProgressBar rfidProgress;
    public RelativeLayout concessionLayout;
    public ProgressBar concessionProgress;
    public LinearLayout reloadLayout;
    public List itemList = new ArrayList<>();
    /**
     * Backs the spinner. After each fill, index 0 is a placeholder with an empty code, and the
     * server entries follow in the order they were received.
     */
    public List concessionModels = new ArrayList<>();
    /**
     * The concession request that is in flight. It is cancelled before a new request starts, when
     * the age is cleared and on detach.
     */
    public Call<String> pendingCall;
    public ConcessionAdapter concessionAdapter;
    // The card text sent with the last lookup; an answer that arrives after it was edited is not
    // this card's.
    private String requestedCard;

    public BePartnerStepOneFragment() {
        // Required empty public constructor
    }

    /**
     * A cancelled call ends in onFailure with isCanceled() true, and that handler returns without
     * touching the views.
     */
    private void cancelCocessionRequest() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Does nothing unless an age is typed and the no-concession box is unchecked. It hides Next,
     * shows the panel with its progress bar, rebuilds the list with only the placeholder, then
     * posts the age and appends the server's entries when the answer arrives.
     */
    private void fillConcessionSpinner() {
        if (ageEdit.getText().toString().length() > 0 && !rfidCheck.isChecked()) {
            nextBT.setVisibility(View.INVISIBLE);
            nameEdit.setEnabled(true);
            concessionLayout.setVisibility(View.VISIBLE);
            // Cancelled before the clear so that an answer to an earlier request, for example one
            // sent for an earlier age, cannot append its entries to the list rebuilt below.
            cancelCocessionRequest();
            concessionModels.clear();
            // The empty code marks "nothing chosen"; several places disable card entry when the
            // selected code is empty.
            ConcessionModel concessionModel = new ConcessionModel();
            concessionModel.setCode("");
            concessionModel.setName("SELECT CONCESSION");
            concessionModels.add(concessionModel);
            concessionProgress.setVisibility(View.VISIBLE);
            concessionSpinner.setVisibility(View.INVISIBLE);
            rfidEdit.setVisibility(View.INVISIBLE);
            rfidProgress.setVisibility(View.INVISIBLE);
            reloadLayout.setVisibility(View.GONE);
            try {
                JSONObject postData = new JSONObject();
                // The body carries the typed age under "age".
                postData.put("age", ageEdit.getText());
                APIInterface retrofitInterface = APIClient.getClient(getContext()).create(APIInterface.class);
                pendingCall = retrofitInterface.getConcessionList(postData.toString());
                pendingCall.enqueue(new Callback<String>() {


                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A response with a null body shows the reload panel.
                        if (response.body() != null) {
                            concessionProgress.setVisibility(View.GONE);
                            reloadLayout.setVisibility(View.GONE);
                            rfidProgress.setVisibility(View.GONE);
                            concessionSpinner.setVisibility(View.VISIBLE);
                            rfidEdit.setVisibility(View.VISIBLE);
                            // Any earlier card text is cleared. Card entry stays disabled until a
                            // selection with a code is made below.
                            rfidEdit.setText("");
                            rfidEdit.setEnabled(false);
                            Log.i("Concessions = ", response.body().toString());
                            try {
                                // The body must be a JSON array of objects with concessionCd and
                                // concessionName. For example, entries CT then MCT give the list
                                // [placeholder, CT, MCT] at positions 0, 1 and 2.
                                JSONArray jsonArray =
                                        new JSONArray(response.body().toString());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ConcessionModel concessionModel = new ConcessionModel();
                                    concessionModel.setCode(jsonObject.getString("concessionCd"));
                                    concessionModel.setName(jsonObject.getString("concessionName"));
                                    concessionModels.add(concessionModel);
                                }

                                concessionAdapter = new ConcessionAdapter(concessionModels, getActivity());
                                concessionSpinner.setAdapter(concessionAdapter);
                                // A male passenger aged 60 or over gets the CT entry preselected;
                                // a female passenger gets MCT and an immediate Next. If the code
                                // is absent, the position helpers return 0, the placeholder.
                                if (Integer.parseInt(ageEdit.getText().toString()) >= 60 && maleCheck.isChecked()) {
                                    concessionSpinner.setSelection(getSeniorCitizenPosition());
                                    rfidEdit.setEnabled(true);
                                }
                                if (femaleCheck.isChecked()) {
                                    concessionSpinner.setSelection(getMahilaArakshanPosition());
                                    nextBT.setVisibility(View.VISIBLE);
                                }
                                // After any preselection, card entry is allowed only if the chosen
                                // entry has a non-empty code. With the placeholder selected, it
                                // stays disabled.
                                ConcessionModel selectedConcession = (ConcessionModel) concessionSpinner.getSelectedItem();
                                if (selectedConcession.getCode().equalsIgnoreCase("")) {
                                    rfidEdit.setEnabled(false);
                                } else {
                                    rfidEdit.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                // An answer that is not a valid array of the expected objects
                                // hides the progress bar and offers the reload panel. The
                                // placeholder stays in the list.
                                concessionProgress.setVisibility(View.GONE);
                                reloadLayout.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        } else {
                            concessionProgress.setVisibility(View.GONE);
                            reloadLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Cancellation happens on purpose (a newer request, a cleared age or
                        // detach), so it does not offer a reload.
                        if (call.isCanceled()) {
                            return;
                        }
                        concessionProgress.setVisibility(View.GONE);
                        reloadLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                // A failure while building or sending the request falls back to the reload panel,
                // just as a failed call does.
                concessionProgress.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepOneListener) {
            this.mListener = (OnStepOneListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.backBT) {
            if (id != R.id.layout_reload_concession_1) {
                if (id == R.id.nextBT) {
                    // Checks run in order: name, then age, then gender. The first failure shows
                    // its hint and stops, so only one problem is reported at a time.
                    if (this.nameEdit.getText().toString().equalsIgnoreCase("")) {
                        CommonMethods.ToolTip1(this.nameEdit, "EnterName", getActivity());
                    } else if (this.ageEdit.getText().toString().equalsIgnoreCase("")) {
                        CommonMethods.ToolTip1(this.ageEdit, "EnterAge", getActivity());
                    } else if (!this.maleCheck.isChecked() && !this.femaleCheck.isChecked() && !this.transgenderCheck.isChecked()) {
                        TastyToast.makeText(getActivity(), "select gender", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    } else if (this.mListener != null) {
                        this.globalData.setName(this.nameEdit.getText().toString());
                        this.globalData.setAge(this.ageEdit.getText().toString());
                        // rfid1check true means a concession is in use. It is set when the box is
                        // unchecked, when MCT is chosen for a female passenger, or after a
                        // successful card lookup. The selected code and the card text are saved as
                        // that concession and its proof.
                        if (this.globalData.isRfid1check()) {
                            ConcessionModel selectedConcession = (ConcessionModel) concessionSpinner.getSelectedItem();
                            this.globalData.setConcessionCD_1(selectedConcession.getCode());
                            this.globalData.setConcessionProof_1(rfidEdit.getText().toString());
                        } else {
                            this.globalData.setConcessionCD_1("");
                            this.globalData.setConcessionProof_1("");
                            // Without a concession, the code and proof are cleared and the rate is
                            // stored as "0.0".
                            this.globalData.setConcessionRate_1("0.0");
                        }
                        if (this.maleCheck.isChecked()) {
                            this.gender = "M";
                        } else if (this.femaleCheck.isChecked()) {
                            this.gender = "F";
                        } else {
                            this.gender = "T";
                        }
                        this.globalData.setGender(this.gender);
                        // A non-empty card number that passengers 2 to 6 already hold blocks Next.
                        // For example, "ABCDEFGHIJKLMN" stored as rfid3 shows the message, and the
                        // host is not told.
                        if (this.globalData.isRfid1check() && isRFIDUsed()
                                && !this.rfidEdit.getText().toString().trim().equalsIgnoreCase("")) {
                            this.eligibleText.setText("This RFID is already used");
                        } else {
                            this.mListener.onNextPressed(this);
                        }
                    }
                }
            } else {
                fillConcessionSpinner();
            }
        } else {
            // Leaving with a concession in use clears its state. A female passenger gets MCT
            // selected again, but only when the list holds more than the placeholder.
            if (!this.rfidCheck.isChecked()) {
                resetConcessionLayout();
                if (femaleCheck.isChecked() && concessionSpinner.getCount() > 1) {
                    concessionSpinner.setSelection(getMahilaArakshanPosition());
                    nextBT.setVisibility(View.VISIBLE);
                }
            }
            OnStepOneListener onStepOneListener = this.mListener;
            if (onStepOneListener != null) {
                onStepOneListener.onBackPressed(this);
            }
        }
    }

    /**
     * Trims the typed card number and compares it, ignoring case, with the stored cards of slots 2
     * to 6. Both callers pass only a non-empty number, because an empty one would match any slot
     * holding an empty string.
     */
    private boolean isRFIDUsed() {
        String cardNumber = rfidEdit.getText().toString().trim();
        return cardNumber.equalsIgnoreCase(globalData.getRfid2()) || cardNumber.equalsIgnoreCase(globalData.getRfid3()) || cardNumber.equalsIgnoreCase(globalData.getRfid4()) || cardNumber.equalsIgnoreCase(globalData.getRfid5()) || cardNumber.equalsIgnoreCase(globalData.getRfid6());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString("param1");
            this.mParam2 = getArguments().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching; the fragment manager adds the view to the container.
        return layoutInflater.inflate(R.layout.fragment_be_partner_step_one, viewGroup, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelCocessionRequest();
        this.mListener = null;
        this.backBT = null;
        this.nextBT = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.backBT.setOnClickListener(null);
        this.nextBT.setOnClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.backBT.setOnClickListener(this);
        this.nextBT.setOnClickListener(this);
        this.nameEdit.requestFocus();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.globalData = Globalclass.getInstance();
        this.globalData.setCheck1("true");
        this.rfidListener = this;
        this.backBT = (Button) view.findViewById(R.id.backBT);
        this.nextBT = (Button) view.findViewById(R.id.nextBT);
        this.ageEdit = (EditText) view.findViewById(R.id.edtAge1);
        this.nameEdit = (EditText) view.findViewById(R.id.edtName1);
        this.rfidEdit = (EditText) view.findViewById(R.id.edtrfid1);
        this.nameEdit.requestFocus();
        this.scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        this.seatTypeText = (TextView) view.findViewById(R.id.txtseattype);
        this.eligibleText = (TextView) view.findViewById(R.id.eligibletv);
        this.maleCheck = (CheckBox) view.findViewById(R.id.male1);
        this.femaleCheck = (CheckBox) view.findViewById(R.id.female1);
        this.seatIcon = (ImageButton) view.findViewById(R.id.imagebtn);
        this.rfidProgress=(ProgressBar)view.findViewById(R.id.progressbar_rfid);
        this.transgenderCheck = (CheckBox) view.findViewById(R.id.trasn1);
        this.rfidCheck = (CheckBox) view.findViewById(R.id.rfid1);
        this.concessionLayout = view.findViewById(R.id.rfid_cocession_layout_1);
        this.concessionSpinner = view.findViewById(R.id.spinner_concession_1);
        this.concessionProgress = view.findViewById(R.id.progressbar_concession_1);
        reloadLayout = view.findViewById(R.id.layout_reload_concession_1);

        reloadLayout.setOnClickListener(this);

        // The seat value for index 0 must split on ':' into at least two tokens, number then type,
        // or nextToken throws NoSuchElementException. For example, "7:LADIES" gives SeatNo "7" and
        // SeatType "LADIES".
        String totalSeatNumbers = globalData.getTotalseatnumbers();
        String SeatTypeAndNo = CommonMethods.seatno(totalSeatNumbers, 0);

        StringTokenizer seatno = new StringTokenizer(SeatTypeAndNo, ":");
        final String SeatNo = seatno.nextToken();
        final String SeatType = seatno.nextToken();
        globalData.setSetseattype1(SeatType);
        globalData.setSeat1(CommonMethods.lettersOnly(SeatTypeAndNo));

        // Only the icon depends on the seat type; the label text is the same in both branches.
        if (SeatType.contains("LADIES")) {
            this.seatIcon.setBackground(getResources().getDrawable(R.drawable.ladies_available_seat));
            this.seatTypeText.setText("Seat No :" + SeatNo);
        } else {
            this.seatIcon.setBackground(getResources().getDrawable(R.drawable.n_available_seat));
            this.seatTypeText.setText("Seat No :" + SeatNo);
        }


        /*
            Gender selection
         */
        this.maleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BePartnerStepOneFragment.this.maleCheck.isChecked()) {
                    BePartnerStepOneFragment.this.gender = "M";
                    BePartnerStepOneFragment.this.femaleCheck.setChecked(false);
                    BePartnerStepOneFragment.this.transgenderCheck.setChecked(false);
                    BePartnerStepOneFragment.this.maleCheck.setChecked(true);
                    // Preselection depends on gender, so with a concession in use the list is
                    // cleared and fetched again for the new choice.
                    if (!rfidCheck.isChecked()) {
                        resetConcession(BePartnerStepOneFragment.this);
                        fillConcession(BePartnerStepOneFragment.this);
                    }
                }
            }
        });
        this.femaleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BePartnerStepOneFragment.this.femaleCheck.isChecked()) {
                    BePartnerStepOneFragment.this.gender = "F";
                    BePartnerStepOneFragment.this.maleCheck.setChecked(false);
                    BePartnerStepOneFragment.this.transgenderCheck.setChecked(false);
                    BePartnerStepOneFragment.this.femaleCheck.setChecked(true);
                    if (!rfidCheck.isChecked()) {
                        resetConcession(BePartnerStepOneFragment.this);
                        fillConcession(BePartnerStepOneFragment.this);
                    }
                }
            }
        });
        // Choosing transgender clears the concession state but keeps the current list, since no
        // entry is preselected for this gender.
        this.transgenderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BePartnerStepOneFragment.this.transgenderCheck.isChecked()) {
                    BePartnerStepOneFragment.this.gender = "T";
                    BePartnerStepOneFragment.this.maleCheck.setChecked(false);
                    BePartnerStepOneFragment.this.femaleCheck.setChecked(false);
                    BePartnerStepOneFragment.this.transgenderCheck.setChecked(true);
                    if (!rfidCheck.isChecked()) {
                        resetConcession(BePartnerStepOneFragment.this);
                    }
                }
            }
        });

        rfidCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rfidCheck.isChecked()) {
                    resetConcession(BePartnerStepOneFragment.this);
                    concessionLayout.setVisibility(View.GONE);
                    nextBT.setVisibility(View.VISIBLE);
                    globalData.setRfid1check(false);
                } else {
                    nextBT.setVisibility(View.GONE);
                    fillConcession(BePartnerStepOneFragment.this);
                    globalData.setRfid1check(true);
                }
            }
        });
        this.ageEdit.addTextChangedListener(new TextWatcher() {

            // Runs on every age edit, so each keystroke cancels the running request and starts a
            // new one.
            @Override
            public void afterTextChanged(Editable editable) {
                //IF TYPE IS LADIES THEN CHECK FEMALE
                if (SeatType.contains("LADIES")) {
                    BePartnerStepOneFragment.this.femaleCheck.setChecked(true);
                    BePartnerStepOneFragment.this.maleCheck.setChecked(false);
                    BePartnerStepOneFragment.this.femaleCheck.setClickable(false);
                    BePartnerStepOneFragment.this.maleCheck.setClickable(false);
                    BePartnerStepOneFragment.this.transgenderCheck.setClickable(false);
                }
                //IF EDIT TEXT IS NOT EMPTY THEN SHOW RFID CHECKBOX
                if (editable.length() > 0) {
                    BePartnerStepOneFragment.this.rfidCheck.setVisibility(View.VISIBLE);
                    if (!rfidCheck.isChecked()) {
                        resetConcession(BePartnerStepOneFragment.this);
                        fillConcession(BePartnerStepOneFragment.this);
                    }
                } else if (editable.length() == 0) {
                    // With the age cleared, the request is cancelled and the whole concession area
                    // is hidden.
                    cancelCocessionRequest();
                    BePartnerStepOneFragment.this.rfidCheck.setVisibility(View.GONE);
                    BePartnerStepOneFragment.this.concessionLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });


        this.nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        this.rfidEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                validateRfid(BePartnerStepOneFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        concessionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ConcessionModel selectedConcession = (ConcessionModel) concessionSpinner.getSelectedItem();

                if (femaleCheck.isChecked()) {
                    // A female passenger with MCT gets code MCT and rate "30" stored directly,
                    // with no card needed, marked in use (rfid1check), and Next is shown at once.
                    // Any other code for her requires a card.
                    if (selectedConcession.getCode().equalsIgnoreCase("MCT")) {
                        globalData.setConcessionRate_1("30");
                        globalData.setConcessionCD_1("MCT");
                        globalData.setRfid1check(true);
                        rfidEdit.setEnabled(false);
                        nextBT.setVisibility(View.VISIBLE);
                    } else {
                        rfidEdit.setEnabled(true);
                        nextBT.setVisibility(View.GONE);
                    }
                } else {
                    // For everyone except a female passenger, Next stays hidden until a card
                    // lookup succeeds. Choosing a real code enables the card field and rechecks
                    // any number already typed against the new code.
                    nextBT.setVisibility(View.GONE);
                    if (selectedConcession.getCode().equalsIgnoreCase("")) {
                        rfidEdit.setEnabled(false);
                    } else {
                        rfidEdit.setEnabled(true);
                        validateRfid(BePartnerStepOneFragment.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    /**
     * Undoes any concession progress for slot 1: it clears the card, the message, and the stored
     * card, code and rate, and selects the placeholder. rfid1check is left as it is. Clearing the
     * card text also triggers the card watcher, which hides Next.
     */
    private void resetConcessionLayout() {

        nameEdit.setEnabled(true);


        rfidEdit.setText("");
        rfidEdit.setEnabled(false);


        eligibleText.setText("");
        eligibleText.setVisibility(View.GONE);
        concessionSpinner.setSelection(0);
        globalData.setRfid1("");
        globalData.setConcessionCD_1("");
        globalData.setConcessionRate_1("");
    }

    /**
     * Static entry point used by the listeners to reach the private reset.
     */
    public static void resetConcession(BePartnerStepOneFragment bePartnerStepOneFragment) {
        bePartnerStepOneFragment.resetConcessionLayout();
    }


/*
    RFID VALIDATION
*/

    private void validateRFIDCard() {
        // Each check starts by hiding Next and clearing the stored card, so only a fresh
        // successful answer can restore them.
        this.nextBT.setVisibility(View.GONE);
        this.eligibleText.setVisibility(View.GONE);
        this.globalData.setRfid1("");
        // At 13 characters or fewer, no lookup is made, and the name is editable again in case a
        // previous success locked it.
        if (this.rfidEdit.getText().toString().trim().length() <= 13) {
            nameEdit.setEnabled(true);
        }

        // The lookup starts only above 13 characters. For example, the 14th character triggers it
        // and every later keystroke sends another lookup.
        if (this.rfidEdit.getText().toString().trim().length() > 13) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.ageEdit.getWindowToken(), 0);
            // A number already held by passengers 2 to 6 is rejected locally without a lookup.
            if (isRFIDUsed()) {
                this.eligibleText.setVisibility(View.VISIBLE);
                this.eligibleText.setText("This RFID Number already used");
                return;
            }
            this.eligibleText.setText("");
            this.eligibleText.setVisibility(View.GONE);
            rfidProgress.setVisibility(View.VISIBLE);
            // A new request object is made for each lookup, and its answer is delivered to
            // rfidListener.
            RfidRequestNResponse rfidRequestResponse = new RfidRequestNResponse(getActivity(), this.rfidListener);
            try {
                JSONObject rfidJson = new JSONObject();
                rfidJson.put("cardNumber", this.rfidEdit.getText().toString());
                rfidJson.put("busType", this.globalData.getBusServiceName());
                rfidJson.put("age", this.ageEdit.getText().toString());
                rfidJson.put("concessionCd", ((ConcessionModel) concessionSpinner.getSelectedItem()).getCode());
                rfidJson.put("journeyDate", this.globalData.getDate());
                // Saved just before sending so that Rfidsuccess can drop answers for text that has
                // since changed.
                this.requestedCard = this.rfidEdit.getText().toString();
                rfidRequestResponse.RfidProof(rfidJson.toString());
            } catch (Exception e) {
            }
        }
    }

    public static void validateRfid(BePartnerStepOneFragment bePartnerStepOneFragment) {
        // Static entry point used by the card watcher and the spinner listener.
        bePartnerStepOneFragment.validateRFIDCard();
    }

    @Override
    public void Rfiderror(String message) {
        // The step was left before the answer came.
        if (!isAdded()) return;
        // The message shows as an error toast, and the spinner stops; the card state stays as
        // validateRFIDCard left it.
        TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
        rfidProgress.setVisibility(View.GONE);
    }

    @Override
    public void Rfidfailed(String message) {
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
        rfidProgress.setVisibility(View.GONE);
    }

    @Override
    public void Rfidsuccess(String response) {
        if (!isAdded()) return;
        try {
            Log.e("RFID=", response);
            JSONObject rfidJsonResponse = new JSONObject(response);
            String message = rfidJsonResponse.getString("msg");
            // "name" is read before the message is checked, so a response without it ends in the
            // JSONException handler.
            this.rfidHolderName = rfidJsonResponse.getString("name");
            rfidProgress.setVisibility(View.GONE);
            // Stale answers are dropped. For example, if the card was "ABCDEFGHIJKLMN" when sent
            // and one more character has been typed since, the newer lookup's answer decides. The
            // progress bar is already hidden at this point.
            if (!this.rfidEdit.getText().toString().equals(this.requestedCard)) return;
            this.nextBT.setVisibility(View.VISIBLE);
            this.eligibleText.setVisibility(View.VISIBLE);
            if (!message.contains("null")) {

                boolean equalsIgnoreCase = message.equalsIgnoreCase("Success");
                String rateKey = "concessionRate";
                // On success, the card and the server's rate are stored, the name is replaced by
                // the card holder's name and locked, and rfid1check is set to true.
                if (equalsIgnoreCase) {
                    this.globalData.setRfid1(this.rfidEdit.getText().toString());
                    this.eligibleText.setText("concession applicable for you");
                    this.eligibleText.setTextColor(getResources().getColor(R.color.gray_text));
                    // A success answer without "concessionRate" throws after the card has been
                    // stored. The handler below then clears it again and hides Next.
                    this.globalData.setConcessionRate_1(rfidJsonResponse.getString(rateKey));
                    this.nameEdit.setText(rfidJsonResponse.getString("name"));
                    this.nameEdit.setEnabled(false);
                    this.globalData.setRfid1check(true);
                } else {
                    this.eligibleText.setText(message);
                    this.nextBT.setVisibility(View.GONE);
                }
            } else {
                this.rfidEdit.setEnabled(true);
                this.globalData.setRfid1("");
                this.globalData.setRfid1check(false);
                this.nextBT.setVisibility(View.GONE);
                this.eligibleText.setText("concession not applicable for you !");
            }
        } catch (JSONException e) {
            // Any malformed answer leaves no stored card and no Next, and asks the user to try
            // again.
            e.printStackTrace();
            rfidProgress.setVisibility(View.GONE);
            this.globalData.setRfid1("");
            this.nextBT.setVisibility(View.GONE);
            this.eligibleText.setVisibility(View.VISIBLE);
            this.eligibleText.setText("Unable to verify RFID, please try again");
        }
    }


    /**
     * Gives other classes read access to the private spinner.
     */
    public static AppCompatSpinner getConcessionSpinner(BePartnerStepOneFragment bePartnerStepOneFragment) {
        return bePartnerStepOneFragment.concessionSpinner;
    }

    /**
     * Static entry point used by the listeners to start a concession fetch.
     */
    public static void fillConcession(BePartnerStepOneFragment bePartnerStepOneFragment) {
        bePartnerStepOneFragment.fillConcessionSpinner();
    }

    /**
     * Returns the index of the first entry with code CT, ignoring case. It returns 0, the
     * placeholder, when CT is absent or the list holds only the placeholder. For example,
     * [placeholder, MCT, CT] gives 2.
     */
    private int getSeniorCitizenPosition() {
        int selection = 0;
        if (concessionModels.size() > 1) {
            for (int i = 0; i < concessionModels.size(); i++) {
                ConcessionModel concessionModel = (ConcessionModel) concessionModels.get(i);
                if (concessionModel.getCode().equalsIgnoreCase("CT")) {
                    selection = i;
                    break;
                }
            }
        }
        return selection;
    }

    /**
     * Same search as getSeniorCitizenPosition, for code MCT. For example, [placeholder, MCT, CT]
     * gives 1.
     */
    private int getMahilaArakshanPosition() {
        int selection = 0;
        if (concessionModels.size() > 1) {
            for (int i = 0; i < concessionModels.size(); i++) {
                ConcessionModel concessionModel = (ConcessionModel) concessionModels.get(i);
                if (concessionModel.getCode().equalsIgnoreCase("MCT")) {
                    selection = i;
                    break;
                }
            }
        }
        return selection;
    }


    /**
     * Static access to the CT position.
     */
    public static int seniorCitizenPosition(BePartnerStepOneFragment bePartnerStepOneFragment) {
        return bePartnerStepOneFragment.getSeniorCitizenPosition();
    }

    /**
     * Static access to the MCT position.
     */
    public static int mahilaPosition(BePartnerStepOneFragment bePartnerStepOneFragment) {
        return bePartnerStepOneFragment.getMahilaArakshanPosition();
    }





    /**
     * Implemented by the host activity. onNextPressed is called only after the form checks pass,
     * and onBackPressed after any concession reset.
     */
    public interface OnStepOneListener {
        void onBackPressed(Fragment fragment);

        void onNextPressed(Fragment fragment);
    }

    /**
     * Passes the two values as arguments, so they survive the fragment being created again and are
     * read back in onCreate.
     */
    public static  BePartnerStepOneFragment newInstance(String param1, String param2) {
        BePartnerStepOneFragment bePartnerStepOneFragment = new BePartnerStepOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        bePartnerStepOneFragment.setArguments(bundle);
        return bePartnerStepOneFragment;
    }
}
