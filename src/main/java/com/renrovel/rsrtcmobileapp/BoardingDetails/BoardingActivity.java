/*
 * Shows a screen where the user picks a boarding stop and a dropping stop for the journey held in
 * the Globalclass singleton. setupViews fills the headers with stop names from the local database,
 * asks the Presenter for the stop list and wires up the spinners. onGetDataSuccess then parses the
 * reply's boardStop and alightStop arrays into parallel name and code lists behind each spinner.
 * Each spinner selection writes its code, name and position back to Globalclass, and the OK button
 * relies on that when it opens the passenger screen without passing any extras.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.Core.GetDataContract;
import com.renrovel.rsrtcmobileapp.BoardingDetails.Core.Presenter;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.PassengerInfoActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardingActivity extends BaseActivity implements GetDataContract.View, Clicklistener_boarding {
    private  Presenter mPresenter;
    public JSONObject jsonResponse;
    public Globalclass globalData;
    public Clicklistener_boarding clickListener;
    @BindView(R.id.spin_kit_bord)
    SpinKitView progressBar;

    /**
     * Display labels for the boarding spinner; index i matches boardingCodes index i because both
     * lists are appended in the same loop step.
     */
    public List boardingNames;
    public List boardingCodes;
    @BindView(R.id.bordingspinner)
    Spinner spinnerboarding;
    @BindView(R.id.droppingspinner)
    Spinner spinnerdropping;
    public List dropNames;
    @BindView(R.id.textheader)
    TextView textheader;
    @BindView(R.id.toolbartextviewfrom_to_)
    TextView toolbartextviewfrom_to;
    @BindView(R.id.toolbattextviewdate_)
    TextView toolbattextviewdate;

    @BindView(R.id.linearvisible)
    LinearLayout linearvisible;
    public List dropCodes;
    public ArrayAdapter boardingAdapter;
    public ArrayAdapter boardingCodeAdapter;
    public ArrayAdapter dropAdapter;
    public ArrayAdapter dropCodeAdapter;
    /**
     * Last picked codes and names; the same values are also copied into Globalclass.
     */
    public String boardingCode,boardingName,dropCode,dropName;

    public ArrayList tempList= new ArrayList();

    @BindView(R.id.buttonOk)
    Button buttonOk;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_boarding;
    }

    @Override
    public void setupViews(Bundle state) {
        DBHelper db = new DBHelper(this);

        // Until the stop list arrives, only the progress indicator shows and OK stays hidden, so
        // no selection can be confirmed early.
        progressBar.setVisibility(View.VISIBLE);
        buttonOk.setVisibility(View.GONE);
        clickListener = this;
        mPresenter = new Presenter(this);
        globalData = Globalclass.getInstance();
        // Stop names come from the local database, looked up by the from and to codes already
        // stored in Globalclass.
        setTitle(db.getnamebycode(globalData.getFromstopcode()) + " - " + db.getnamebycode(globalData.getTostopcode()));
        toolbattextviewdate.setText("Journey Date: "+ globalData.getDate());
        toolbartextviewfrom_to.setText(db.getnamebycode(globalData.getFromstopcode()) + " \u2192 " + db.getnamebycode(globalData.getTostopcode()));
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(R.drawable.back);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed(); }
        });
        // Requests the stops for the chosen service between the two stop codes; the spinners stay
        // empty until onGetDataSuccess fills them.
        mPresenter.getDataFromURL_(getApplicationContext(),
                "", globalData.getServiceid(),
                 globalData.getFromstopcode(), globalData.getTostopcode(), Sharedpref.getPreferences(this, "busSevice"));

        boardingNames = new ArrayList<>();
        dropNames = new ArrayList<>();
        boardingCodes = new ArrayList<>();
        dropCodes = new ArrayList<>();

        textheader.setText(db.getnamebycode(globalData.getFromstopcode()) + " - " + db.getnamebycode(globalData.getTostopcode()));

        // The code adapters run parallel to the name adapters shown in the spinners
        spinnerboarding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boardingCodeAdapter.getItem(position);
                // The spinner position also indexes the code adapter, so with stops A and B,
                // picking position 1 yields B's busStopcode.
                boardingCode = (String)boardingCodeAdapter.getItem(position);
                boardingName = parent.getItemAtPosition(position).toString();
                globalData.setBoardindcode(boardingCode);
                globalData.setBoardingname(boardingName);
                // The position is stored so that a return from the passenger screen can restore
                // the same item.
                int pos=spinnerboarding.getSelectedItemPosition();
                globalData.setBoardingpos(pos);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerdropping.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dropCodeAdapter.getItem(position);
                dropCode = (String)dropCodeAdapter.getItem(position);
                dropName = parent.getItemAtPosition(position).toString();
                globalData.setDroppongcode(dropCode);
                globalData.setDroppingname(dropName);
                int pos=spinnerdropping.getSelectedItemPosition();
                globalData.setDroppingpos(pos);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent, so the chosen stops reach the next screen only through
                // Globalclass.
                Intent intent = new Intent(getApplicationContext(), PassengerInfoActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onGetDataSuccess(String from, String messag) {

        // Controls are shown before parsing starts; any parse failure hides OK again so an
        // unusable list cannot be confirmed.
        progressBar.setVisibility(View.INVISIBLE);
        buttonOk.setVisibility(View.VISIBLE);
        linearvisible.setVisibility(View.VISIBLE);
        try {
            jsonResponse = new JSONObject(messag);

        } catch (JSONException e) {
            e.printStackTrace();
            buttonOk.setVisibility(View.GONE);
            // Without a top-level object neither array can be read, so the method stops here.
            return;
        }
        try {
            JSONArray jsonArray = jsonResponse.getJSONArray("boardStop");
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject ob = jsonArray.getJSONObject(i);
                // Each label joins the stop name and the departure time, so Central with deptTM
                // 10:30 shows as Central-10:30.
                boardingNames.add(ob.getString("busStopName") +"-"+ ob.getString("deptTM"));
                boardingCodes.add(ob.getString("busStopcode"));
                // The adapters are rebuilt for every element, so after the loop the spinner is
                // backed by adapters over the complete lists.
                boardingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, boardingNames);
                boardingCodeAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, boardingCodes);
                spinnerboarding.setAdapter(boardingAdapter);
                // When the activity is opened with the extra from set to passinfo, in any letter
                // case, the saved position is restored instead of the default first item.
                if ("passinfo".equalsIgnoreCase(getIntent().getStringExtra("from")))
                {
                    spinnerboarding.setSelection(globalData.getBoardingpos());
                }
            }

        } catch (JSONException e) {
            // A missing array or field leaves the items read so far in place, and the method still
            // goes on to the dropping stops.
            e.printStackTrace();
            buttonOk.setVisibility(View.GONE);
        }
        try {
            JSONArray jsonArray = jsonResponse.getJSONArray("alightStop");
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject ob = jsonArray.getJSONObject(i);
                dropNames.add(ob.getString("busStopName")+"-"+ob.getString("deptTM"));
                dropCodes.add(ob.getString("busStopcode"));
                dropAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dropNames);
                dropCodeAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, dropCodes);
                spinnerdropping.setAdapter(dropAdapter);
                if ("passinfo".equalsIgnoreCase(getIntent().getStringExtra("from")))
                {
                    spinnerdropping.setSelection(globalData.getDroppingpos());
                }
            }
        } catch (Exception e) {
            // This block catches any exception, not only JSON errors, and likewise hides OK.
            e.printStackTrace();
            buttonOk.setVisibility(View.GONE);
        }
    }

    /**
     * A failure makes no UI change, so the progress indicator stays visible and OK stays hidden.
     */
    @Override
    public void onGetDataFailure(String message) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed(); }

    @Override
    public void getvalues(int pos, String getfrom) {


    }

}
