/*
 * Fills a profile screen from values saved in Sharedpref. setupViews reads each stored key through
 * the host activity and writes labelled text into the bound TextViews. It joins first and last
 * name, turns the gender code into a word, and hides rows whose value equals a "SELECT ..."
 * placeholder; the country row is always hidden.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;

public class FragmentProfile extends BaseFragment  {


    @BindView(R.id.fname)
    TextView fname;
    @BindView(R.id.fgender)
    TextView fgender;
    @BindView(R.id.fdob)
    TextView fdob;
    @BindView(R.id.fmobileno)
    TextView fmobileno;
    @BindView(R.id.faddress)
    TextView faddress;
    @BindView(R.id.fcountry)
    TextView fcountry;
    @BindView(R.id.fstate)
    TextView fstate;
    @BindView(R.id.fcity)
    TextView fcity;
    @BindView(R.id.fpincode)
    TextView fpincode;
    @BindView(R.id.femailid)
    TextView femailid;
    @Override
    public int getLayoutResId() {

        // This layout must contain every @BindView id above, because the generated binding treats
        // each one as required.
        return R.layout.fragment_fragment_profile;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // getActivity() must be non-null here, since every line below reads preferences through
        // it.
        getActivity().setTitle("Profile");
        // Joins first and last name with a single space, so stored values "A" and "B" show as "A
        // B".
        fname.setText(Sharedpref.getPreferences(getActivity(),"fname")+" "+Sharedpref.getPreferences(getActivity(),"lname"));
        // Only "m" or "M" shows MALE; any other stored value shows FEMALE.
        if(Sharedpref.getPreferences(getActivity(),"gender").equalsIgnoreCase("m"))
        {
            fgender.setText("GENDER : MALE");
        }
        else
        {
            fgender.setText("GENDER : FEMALE");
        }
        fdob.setText("DATE OF BIRTH :"+Sharedpref.getPreferences(getActivity(),"dob"));
        fmobileno.setText("CONTACTNO : "+Sharedpref.getPreferences(getActivity(),"mobileno"));
        faddress.setText("ADDRESS : "+Sharedpref.getPreferences(getActivity(),"address"));
        // The country row is hidden every time; its text is still set on the next line but stays
        // invisible.
        fcountry.setVisibility(View.GONE);
        fcountry.setText("COUNTRY :"+Sharedpref.getPreferences(getActivity(),"country"));
        // A stored state equal to "SELECT STATE", in any letter case, hides the row instead of
        // showing a label.
        if(Sharedpref.getPreferences(getActivity(),"state").equalsIgnoreCase("SELECT STATE"))
        {
            fstate.setVisibility(View.GONE);
        }
        else
        {
            fstate.setText("STATE : "+Sharedpref.getPreferences(getActivity(),"state"));
        }
        // The city row follows the same rule as state, using the "SELECT CITY" placeholder.
        if(Sharedpref.getPreferences(getActivity(),"city").equalsIgnoreCase("SELECT CITY"))
        {
            fcity.setVisibility(View.GONE);
        }
        else
        {
            fcity.setText("CITY :"+Sharedpref.getPreferences(getActivity(),"city"));
        }


        fpincode.setText("PINCODE :"+Sharedpref.getPreferences(getActivity(),"pincode"));
        femailid.setText("EMAILID :"+Sharedpref.getPreferences(getActivity(),"emailid"));
    }
}
