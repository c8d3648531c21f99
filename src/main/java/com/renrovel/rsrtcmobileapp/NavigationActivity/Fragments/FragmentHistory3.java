/*
 * Shows the fragment_fragment_history3 layout through BaseFragment and does no setup of its own.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.os.Bundle;

import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.bases.BaseFragment;

public class FragmentHistory3 extends BaseFragment  {
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fragment_history3;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {


}

}
