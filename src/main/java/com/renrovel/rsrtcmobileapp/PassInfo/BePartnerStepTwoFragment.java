/*
 * Collects the second passenger's name, age and gender and, unless rfidCheckBox is ticked, an
 * age-based concession with an RFID card number, writing the results into the shared Globalclass
 * singleton. Age edits and gender clicks call fillConcessionSpinner, which cancels any earlier
 * request and loads the concession list for the entered age. Picking a concession can enable the
 * card field, and every card edit runs validateRFIDCard, which sends a lookup whose answer comes
 * back through the Irfid callbacks. validateRFIDCard hides the Next button; an approved card,
 * choosing MCT for a female passenger, or ticking rfidCheckBox shows it again. The host activity
 * must implement OnStepTwoListener and is told when Back or Next is pressed.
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
 * A simple {@link Fragment} subclass.
 * Use the {@link BePartnerStepTwoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BePartnerStepTwoFragment extends Fragment implements View.OnClickListener,Irfid{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public EditText ageEditText;
    public EditText nameEditText;
    public EditText rfidEditText;
    public ProgressBar rfidProgressBar;
    public RadioGroup genderGroup;
    public CheckBox maleCheckBox;
    public CheckBox femaleCheckBox;
    public CheckBox transCheckBox;
    public CheckBox rfidCheckBox;

    public RelativeLayout concessionLayout;
    public ProgressBar concessionProgressBar;
    public LinearLayout reloadLayout;
    /**
     * The concession list request most recently started. fillConcessionSpinner cancels it before
     * starting another, onDetach cancels it too, and the callback returns silently for a cancelled
     * call.
     */
    public Call concessionCall;
    /**
     * Backs the concession spinner. fillConcessionSpinner refills it with a placeholder whose code
     * is empty at index 0, followed by the server entries, so position 0 means no concession.
     */
    public List concessionList=new ArrayList();
    public ConcessionAdapter concessionAdapter;

    public TextView seatTypeText;
    public ImageButton seatImageButton;
    public Globalclass globalData;
    public TextView eligibleText;
    public ScrollView scrollView;
    /**
     * Gender code "M", "F" or "T", set by the checkbox click handlers. The Next handler recomputes
     * it from the boxes before saving, because setChecked calls elsewhere do not run those click
     * handlers.
     */
    public String gender="";
    public String placeholder="";
    /**
     * Receives RFID lookup results; onViewCreated points it at this fragment.
     */
    public Irfid rfidListener;
    /**
     * Cardholder name taken from the last lookup answer that parsed.
     */
    public String responseName;
    public boolean checkedFlag=false;

    /**
     * Host activity that moves between steps; set in onAttach and cleared in onDetach.
     */
    private OnStepTwoListener mListener;
    private Button backBT;

    private Button nextBT;
    private AppCompatSpinner spinner_concession_2;
    // The card text sent with the last lookup; an answer that arrives after it was edited is not
    // this card's.
    private String requestedCard;

    public BePartnerStepTwoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BePartnerStepTwoFragment.
     */
    public static BePartnerStepTwoFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle, which Android keeps across fragment
        // recreation, and onCreate reads them back.
        BePartnerStepTwoFragment fragment = new BePartnerStepTwoFragment();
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_be_partner_step_two, container, false);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Button listeners are attached only while the fragment is resumed, so taps during a pause
        // or transition never reach onClick; onResume attaches them again.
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
    public void onDetach() {
        super.onDetach();
        // Cancelling a pending concession request makes its onFailure see a cancelled call and
        // return without touching views that are going away.
        cancelCocessionRequest();
        mListener = null;
        backBT=null;
        nextBT=null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement OnStepTwoListener fails here with a
        // RuntimeException, before the fragment is used.
        if (context instanceof OnStepTwoListener) {
            mListener = (OnStepTwoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBT:
                // While the concession section is in use, going back discards the card,
                // eligibility text and stored concession. Next must be shown after the reset,
                // because clearing the card text runs validateRFIDCard, which hides it.
                if(!rfidCheckBox.isChecked()){
                    resetConcessionLayout();

                    // A count above 1 means the list holds more than the placeholder, so a female
                    // passenger gets MCT reselected.
                    if(femaleCheckBox.isChecked() && spinner_concession_2.getCount()>1){
                        spinner_concession_2.setSelection(getMahilaArakshanPosition());
                        nextBT.setVisibility(View.VISIBLE);
                    }
                }
                if (mListener != null) {
                    mListener.onBackPressed(this);
                }
                break;

            // Shown after a failed or empty concession answer; tapping it retries the fetch.
            case R.id.layout_reload_concession_2:{
                fillConcessionSpinner();
                break;
            }


            case R.id.nextBT:
                // Name, age and gender are checked in that order, and only the first one missing
                // is reported.
                if(nameEditText.getText().toString().equalsIgnoreCase(""))
                {
                    CommonMethods.ToolTip1(nameEditText, "EnterName",getActivity());

                }

                else if(ageEditText.getText().toString().equalsIgnoreCase(""))
                {

                    CommonMethods.ToolTip1(ageEditText, "EnterAge",getActivity());
                }



                else if(!(maleCheckBox.isChecked() || femaleCheckBox.isChecked() || transCheckBox.isChecked())){

                    TastyToast.makeText(getActivity(), "select gender", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                else {
                    // Name and age are saved even when the card check further down stops the step.
                    if (mListener != null) {
                        globalData.setName2(nameEditText.getText().toString());
                        globalData.setAge2(ageEditText.getText().toString());
                        // When rfid2check is true, the selected spinner code and the card text are
                        // stored as concession code and proof. Otherwise both are blanked and the
                        // rate is set to "0.0".
                        if(globalData.isRfid2check()){
                            ConcessionModel concessionObj=(ConcessionModel)spinner_concession_2.getSelectedItem();
                            globalData.setConcessionCD_2(concessionObj.getCode());
                            globalData.setConcessionProof_2(rfidEditText.getText().toString());
                        }else {
                            globalData.setConcessionCD_2("");
                            globalData.setConcessionProof_2("");
                            globalData.setConcessionRate_2("0.0");
                        }

                        // The ticked box, not the gender field, decides the code. Passing the
                        // earlier check means at least one box is ticked, so the last branch is T.
                        if(maleCheckBox.isChecked()){
                            gender="M";
                        } else if(femaleCheckBox.isChecked()){
                            gender="F";
                        } else {
                            gender="T";
                        }
                        globalData.setGender2(gender);


                        // A repeated card blocks the step only when it is not empty, because
                        // isRFIDUsed would also match an empty card against any stored card that
                        // is empty.
                        if(globalData.isRfid2check() && isRFIDUsed() && !rfidEditText.getText().toString().trim().equalsIgnoreCase("")){
                            eligibleText.setText("This RFID is already used");
                        }else {
                            mListener.onNextPressed(this);

                        }
                    }
                }


                break;

        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {//get all views from layouts
        super.onViewCreated(v, savedInstanceState);

        globalData=Globalclass.getInstance();
        globalData.setCheck2("true");
        // The fragment itself receives lookup results through its Irfid methods.
        this.rfidListener=this;
        backBT = v.findViewById(R.id.backBT);
        rfidEditText =v. findViewById(R.id.edtrfid2);
        eligibleText = v.findViewById(R.id.eligibletv);
        rfidCheckBox = v.findViewById(R.id.rfid2);
        rfidProgressBar = v.findViewById(R.id.progressbar_rfid);

        nextBT = v.findViewById(R.id.nextBT);
        ageEditText =v. findViewById(R.id.edtAge2);
        nameEditText = v.findViewById(R.id.edtName2);
        scrollView =v. findViewById(R.id.scrollView);
        genderGroup = v.findViewById(R.id.radioGroup2);

        seatTypeText = v.findViewById(R.id.txtseattype);
        seatImageButton = v.findViewById(R.id.imagebtn);
        maleCheckBox =v. findViewById(R.id.male2);
        femaleCheckBox =v. findViewById(R.id.female2);
        transCheckBox =v. findViewById(R.id.trasn2);

        String set2 = CommonMethods.seatno(globalData.getTotalseatnumbers(),1);
        concessionLayout=v.findViewById(R.id.rfid_cocession_layout_2);
        spinner_concession_2 =v. findViewById(R.id.spinner_concession_2);
        concessionProgressBar=v. findViewById(R.id.progressbar_concession_2);
        reloadLayout =v. findViewById(R.id.layout_reload_concession_2);
        reloadLayout.setOnClickListener(this);


        // The seat string must hold at least two ':'-separated tokens, and the second one is the
        // seat type. With fewer tokens, nextToken throws NoSuchElementException.
        StringTokenizer seatinformation2 = new StringTokenizer(set2,":");
        seatinformation2.nextToken();
        String seattype2=seatinformation2.nextToken();//seat type, used to detect ladies-only seats
        globalData.setSeat2(CommonMethods.lettersOnly(set2));
        globalData.setSetseattype2(seattype2);

        // A seat type containing LADIES picks the ladies drawable. The label text is the full seat
        // string either way.
        if (seattype2.contains("LADIES")){
            seatImageButton.setBackground(getResources().getDrawable(R.drawable.ladies_available_seat));
            seatTypeText.setText(set2);
        }else {
            seatImageButton.setBackground(getResources().getDrawable(R.drawable.n_available_seat));
            seatTypeText.setText(set2);
        }


        // The three gender boxes act as one choice: checking one unchecks the others. Clicking a
        // box that is already checked unchecks it and the handler does nothing, leaving no gender,
        // which Next then rejects.
        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (maleCheckBox.isChecked() ) {
                 gender="M";
                    femaleCheckBox.setChecked(false);
                    transCheckBox.setChecked(false);
                    maleCheckBox.setChecked(true);

                    // Refetching lets the response preselect CT for a male passenger aged 60 or
                    // more.
                    if(!rfidCheckBox.isChecked()){
                        fillConcessionSpinner();
                    }


                }
            }
        });



        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (femaleCheckBox.isChecked() ) {
                    gender="F";



                    maleCheckBox.setChecked(false);
                    transCheckBox.setChecked(false);
                    femaleCheckBox.setChecked(true);

                    // Refetching lets the response preselect MCT for a female passenger.
                    if(!rfidCheckBox.isChecked()){
                        fillConcessionSpinner();
                    }




                }
            }
        });

        transCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (transCheckBox.isChecked()) {
                    gender="T";
                    femaleCheckBox.setChecked(false);
                    maleCheckBox.setChecked(false);
                    // Nothing is preselected for T, so the concession state is cleared instead of
                    // refetched.
                    if(!rfidCheckBox.isChecked()){
                        resetConcessionLayout();
                    }
                }
            }
        });

        rfidCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking hides and clears the concession section and sets rfid2check false. Next
                // is shown after resetConcessionLayout because that call's card clear hides it.
                // Unticking hides Next, reloads the list and sets rfid2check true.
                if (rfidCheckBox.isChecked()) {
                    resetConcessionLayout();
                    concessionLayout.setVisibility(View.GONE);
                    nextBT.setVisibility(View.VISIBLE);
                    globalData.setRfid2check(false);
                }else {
                    nextBT.setVisibility(View.GONE);
                    fillConcessionSpinner();
                    globalData.setRfid2check(true);
                }
            }
        });

        ageEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For a ladies seat, every age edit forces female and locks the male and female
                // boxes. setChecked does not fire their click handlers, so the fetch below is what
                // reloads concessions.
                if (seattype2.contains("LADIES")) {
                   femaleCheckBox.setChecked(true);
                    maleCheckBox.setChecked(false);

                    femaleCheckBox.setClickable(false);

                    maleCheckBox.setClickable(false);
                }

                // A non-empty age shows rfidCheckBox and reloads concessions, since the list
                // depends on age. Clearing the age cancels a pending load and hides the section.
                if(editable.length()>0){

                    rfidCheckBox.setVisibility(View.VISIBLE);

                    if(!rfidCheckBox.isChecked()){
                        fillConcessionSpinner();
                    }


                }else if(editable.length()==0){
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
              // Every card edit runs validation again, which hides Next and clears the stored card
              // until a new lookup approves it.
              validateRFIDCard();
            }

        });

        spinner_concession_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ConcessionModel concessionObj=(ConcessionModel)spinner_concession_2.getSelectedItem();
                // For a female passenger, MCT is accepted at once at rate "30" with no card, so
                // the card field is disabled and Next shown. Any other choice needs a card and
                // hides Next.
                if(femaleCheckBox.isChecked()){
                    if(concessionObj.getCode().equalsIgnoreCase("MCT")){
                        globalData.setConcessionRate_2("30");
                        globalData.setConcessionCD_2("MCT");
                        globalData.setRfid2check(true);
                        rfidEditText.setEnabled(false);
                        nextBT.setVisibility(View.VISIBLE);
                    }else {
                        rfidEditText.setEnabled(true);
                        nextBT.setVisibility(View.GONE);
                    }
                }else {
                    // For other passengers, Next stays hidden until a card lookup succeeds. The
                    // placeholder (empty code) disables the card field, and a real code checks any
                    // card already typed against the new concession.
                    nextBT.setVisibility(View.GONE);
                    if(concessionObj.getCode().equalsIgnoreCase("")){
                        rfidEditText.setEnabled(false);
                    }else {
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

    /**
     * Compares the trimmed card, ignoring case, with the cards stored under getRfid1 and getRfid3
     * through getRfid6. The slot this fragment writes, Rfid2, is not part of the comparison.
     */
    private boolean isRFIDUsed(){
        String rfidNumber=rfidEditText.getText().toString().trim();
        boolean result=false;

        if(rfidNumber.equalsIgnoreCase(globalData.getRfid1()) || rfidNumber.equalsIgnoreCase(globalData.getRfid3()) || rfidNumber.equalsIgnoreCase(globalData.getRfid4()) || rfidNumber.equalsIgnoreCase(globalData.getRfid5()) || rfidNumber.equalsIgnoreCase(globalData.getRfid6())){
          result=true;
        }
        return result;
    }

    /**
     * Returns the index of the first entry whose code is MCT, ignoring case. Returns 0, the
     * placeholder, when MCT is absent or the list holds only the placeholder. For [placeholder,
     * CT, MCT] it returns 2.
     */
    private int getMahilaArakshanPosition(){

        int position=0;
        if (concessionList.size()>1) {
            for (int i = 0; i < concessionList.size(); i++) {
                ConcessionModel cocession = (ConcessionModel) concessionList.get(i);
                if (cocession.getCode().equalsIgnoreCase("MCT")) {
                    position = i;
                    break;
                }
            }
        }
        return  position;
    }

    /**
     * Same search for code CT; for [placeholder, CT, MCT] it returns 1, and it falls back to 0
     * when CT is absent.
     */
    private int getSeniorCitizenPosition(){

        int position=0;
        if (concessionList.size()>1) {
            for (int i = 0; i < concessionList.size(); i++) {
                ConcessionModel cocession = (ConcessionModel) concessionList.get(i);
                if (cocession.getCode().equalsIgnoreCase("CT")) {
                    position = i;
                    break;
                }
            }
        }
        return  position;
    }

    /**
     * Returns the concession section to its empty state and clears this passenger's stored card,
     * code and rate. Clearing the card text also runs validateRFIDCard through the card watcher,
     * which hides Next and the eligibility text.
     */
    private void resetConcessionLayout(){
        nameEditText.setEnabled(true);
        rfidEditText.setText("");
        rfidEditText.setEnabled(false);
        eligibleText.setText("");
        eligibleText.setVisibility(View.GONE);
        spinner_concession_2.setSelection(0);
        globalData.setRfid2("");
        globalData.setConcessionCD_2("");
        globalData.setConcessionRate_2("");
    }

    private void validateRFIDCard(){
        nextBT.setVisibility(View.GONE);
        eligibleText.setVisibility(View.GONE);
        globalData.setRfid2("");
        // A trimmed card of 13 characters or fewer counts as incomplete: the name becomes editable
        // again and no lookup is sent. At 13 characters nothing is sent; at 14 the lookup starts.
        if (rfidEditText.getText().toString().trim().length() <= 13) {
            nameEditText.setEnabled(true);
        }

        if(rfidEditText.getText().toString().trim().length() > 13){

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // hide the  keyboard from the editText
            imm.hideSoftInputFromWindow(ageEditText.getWindowToken(), 0);

            // A card that matches another stored card is refused locally, with no network call.
            if(isRFIDUsed()){
                eligibleText.setVisibility(View.VISIBLE);
                eligibleText.setText("This RFID Number already used");
            } else {
                eligibleText.setVisibility(View.GONE);
                rfidProgressBar.setVisibility(View.VISIBLE);

                RfidRequestNResponse rfidRequestNResponse = new RfidRequestNResponse(getActivity(), rfidListener);
                try {
                    JSONObject request = new JSONObject();

                    // The request carries the untrimmed card text, the bus service name, the age,
                    // the selected concession code and the journey date.
                    request.put("cardNumber", rfidEditText.getText().toString());
                    request.put("busType", globalData.getBusServiceName());
                    request.put("age", ageEditText.getText().toString());
                    ConcessionModel concessionObj=(ConcessionModel)spinner_concession_2.getSelectedItem();
                    request.put("concessionCd", concessionObj.getCode());
                    request.put("journeyDate", globalData.getDate());

                    // Stored as the raw text. Rfidsuccess compares it with equals, so any later
                    // change, even letter case or spaces, makes the answer stale.
                    requestedCard = rfidEditText.getText().toString();

                    rfidRequestNResponse.RfidProof(request.toString());


                } catch (Exception e) {

                }
            }
        }
    }

    private void fillConcessionSpinner(){
        // Does nothing unless an age is entered and rfidCheckBox is unticked. Otherwise it cancels
        // the previous request so only the newest answer fills the list, then shows the progress
        // bar in place of the spinner and card field.
        if(ageEditText.getText().toString().length()>0&&!rfidCheckBox.isChecked()){
            cancelCocessionRequest();
            nameEditText.setEnabled(true);
            concessionLayout.setVisibility(View.VISIBLE);
            concessionList.clear();
            // The placeholder goes in first, so server entries start at index 1 and selecting 0
            // means no concession.
            ConcessionModel obj=new ConcessionModel();
            obj.setCode("");
            obj.setName("SELECT CONCESSION");
            concessionList.add(obj);
            concessionProgressBar.setVisibility(View.VISIBLE);
            spinner_concession_2.setVisibility(View.INVISIBLE);
            rfidEditText.setVisibility(View.INVISIBLE);
            rfidProgressBar.setVisibility(View.INVISIBLE);
            reloadLayout.setVisibility(View.GONE);

            try {

                JSONObject request=new JSONObject();

                request.put("age",ageEditText.getText());

                APIInterface apiInterface = APIClient.getClient(getContext()).create(APIInterface.class);
                concessionCall = apiInterface.getConcessionList(request.toString());

                // On Android, Retrofit delivers enqueue callbacks on the main thread, so they can
                // update views directly.
                concessionCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null body is handled like a failure and offers the reload option.
                        if (response.body()!=null) {

                            concessionProgressBar.setVisibility(View.GONE);
                            reloadLayout.setVisibility(View.GONE);
                            rfidProgressBar.setVisibility(View.GONE);

                                    spinner_concession_2.setVisibility(View.VISIBLE);
                                    rfidEditText.setVisibility(View.VISIBLE);
                                    // Clearing the card runs validateRFIDCard, so any earlier
                                    // approval, stored card and visible Next are dropped whenever
                                    // the list reloads.
                                    rfidEditText.setText("");
                                    rfidEditText.setEnabled(false);
                                    Log.i("Concessions = ",response.body().toString());
                            try {
                                // Each element needs concessionCd and concessionName. A missing
                                // key or malformed JSON goes to the catch below, which offers
                                // reload.
                                JSONArray array =new JSONArray(response.body().toString());
                                for (int i=0;i<array.length();i++) {
                                    JSONObject object =array.getJSONObject(i);
                                    ConcessionModel obj=new ConcessionModel();
                                    obj.setCode(object.getString("concessionCd"));
                                    obj.setName(object.getString("concessionName"));
                                    concessionList.add(obj);
                                }

                                concessionAdapter= new ConcessionAdapter(concessionList, getActivity());
                                spinner_concession_2.setAdapter(concessionAdapter);
                                // Preselection: a male aged 60 or more gets CT, and a female gets
                                // MCT. If the code is missing, the position falls back to 0. For
                                // example, age 65, male, with list [placeholder, CT], selects 1.
                                if(Integer.parseInt(ageEditText.getText().toString())>=60 && maleCheckBox.isChecked()){
                                    spinner_concession_2.setSelection(getSeniorCitizenPosition());
                                    rfidEditText.setEnabled(true);
                                }

                                if(femaleCheckBox.isChecked()){
                                    spinner_concession_2.setSelection(getMahilaArakshanPosition());
                                    rfidEditText.setEnabled(true);
                                }



                                // The card field ends up enabled only when a real concession is
                                // selected. This overrides the enabling above when the preselected
                                // code was not found.
                                ConcessionModel selectedObj=(ConcessionModel)spinner_concession_2.getSelectedItem();

                                if(selectedObj.getCode().equalsIgnoreCase("")){
                                    rfidEditText.setEnabled(false);
                                }else {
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

                            // A cancel from a newer fetch or from onDetach ends here. Returning
                            // early leaves the progress bar and layout to the newer request.
                            if (call.isCanceled()) {
                                return;
                            }
                            concessionProgressBar.setVisibility(View.GONE);
                            reloadLayout.setVisibility(View.VISIBLE);

                    }
                });

            }catch (Exception e){
                concessionProgressBar.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void cancelCocessionRequest(){
        // Does nothing before the first fetch has been started.
        if(concessionCall!=null){
            concessionCall.cancel();
        }
    }


    @Override
    public void Rfiderror(String message) {
        // The step was left before the answer came.
        if (!isAdded()) return;
        // Error and failure both only toast the message and hide the progress bar. Next stays
        // hidden from validateRFIDCard, so a new lookup needs another card edit or concession
        // change.
        TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void Rfidfailed(String message) {
        // Same guard as Rfiderror: callbacks arriving after the fragment left its activity are
        // ignored.
        if (!isAdded()) return;
        TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        rfidProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void Rfidsuccess(String message) {
        if (!isAdded()) return;

        try  {
            // Both "msg" and "name" must be present. A missing key throws here, before the
            // progress bar is hidden, and the catch below hides it and asks to retry.
            JSONObject result=new JSONObject(message);
            String msg = result.getString("msg");
            responseName=result.getString("name");
            rfidProgressBar.setVisibility(View.GONE);
            // An answer for anything other than the last requested card text is ignored. For
            // example, a reply for a 14-character card that arrives after a 15th character was
            // typed.
            if (!rfidEditText.getText().toString().equals(requestedCard)) return;
            nextBT.setVisibility(View.VISIBLE);
            eligibleText.setVisibility(View.VISIBLE);
            // A msg containing "null" means the concession does not apply: the stored card and
            // rfid2check are cleared, the name is unlocked and Next stays hidden.
            if(!msg.contains("null")) {
                // Only "Success", in any case, approves the card. Any other msg is shown as the
                // reason and Next is hidden again.
                if (msg.equalsIgnoreCase("Success")) {
                   globalData.setRfid2(rfidEditText.getText().toString());
                    eligibleText.setText("concession applicable for you");
                    eligibleText.setTextColor(getResources().getColor(R.color.gray_text));
                    // If concessionRate is missing, the catch runs after the card was already
                    // stored and clears it again.
                    globalData.setConcessionRate_2(result.getString("concessionRate"));
                    nameEditText.setText(result.getString("name"));
                    nameEditText.setEnabled(false);
                    globalData.setRfid2check(true);
                } else {
                    eligibleText.setText(msg);
                    nextBT.setVisibility(View.GONE);
                }
            }else {
                nameEditText.setEnabled(true);
                globalData.setRfid2("");
                globalData.setRfid2check(false);
                nextBT.setVisibility(View.GONE);
                eligibleText.setText("concession not applicable for you !");
            }
        }  catch (JSONException e) {
            // A parse failure leaves the step unapproved: the stored card is cleared and Next
            // stays hidden.
            e.printStackTrace();
            rfidProgressBar.setVisibility(View.GONE);
            globalData.setRfid2("");
            nextBT.setVisibility(View.GONE);
            eligibleText.setVisibility(View.VISIBLE);
            eligibleText.setText("Unable to verify RFID, please try again");
        }
    }

    /**
     * Implemented by the host activity. Each call passes this fragment so the host can tell which
     * step sent it.
     */
    public interface OnStepTwoListener {

        void onNextPressed(Fragment fragment);
        void onBackPressed(Fragment fragment);
    }
}
