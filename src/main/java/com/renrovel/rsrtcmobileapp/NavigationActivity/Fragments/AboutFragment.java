/*
 * Builds the About screen. Four labels open a dialog, and the version label shows its own text in
 * a toast. Each dialog label passes a number to openDialog, which forwards it to showCustomDialog:
 * 1 opens the privacy policy, 2 the terms, 3 the fax layout and 4 the help layout.
 * showCustomDialog inflates the chosen layout, wires its close image and stores the built dialog
 * in the dialog field, so the close handler can dismiss that same instance.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

public class AboutFragment extends Fragment {

    // Declaration
    public TextView privacyPolicyView;
    public TextView termsView;
    public TextView faqView;
    public TextView helpView;
    public TextView versionView;
    public AlertDialog dialog;
    public View rootView;

    /**
     * Static entry point the click listeners use to open the dialog numbered by value on the given
     * fragment.
     */
    public static void openDialog(AboutFragment view, int value) {
        view.showCustomDialog(value);
    }

    //Dialog
    private void showCustomDialog(int value) {
        View viewInflated = null;
        ViewGroup viewGroup;
        TextView t;
        // The activity's content view is passed only as the parent for layout parameters; with
        // attach set to false, the inflated view is not added to it.
        viewGroup = getActivity().findViewById(android.R.id.content);

        // Callers must pass 1 to 5, because only these values inflate a layout, and the close
        // lookup below needs one.
        if (value == 0) {

        } else if (value == 1) {
            viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.privacypolicy, viewGroup, false);
            t = viewInflated.findViewById(R.id.textview);

        } else if (value == 2) {
            viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.termsncond, viewGroup, false);
            t = viewInflated.findViewById(R.id.textview);

        } else if (value == 3) {
            viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.fax, viewGroup, false);
            t = viewInflated.findViewById(R.id.textview);


        } else if (value == 4) {
            viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.help, viewGroup, false);
            t = viewInflated.findViewById(R.id.textview);

        } else if (value == 5) {
            // Value 5 inflates the cancellation policy layout, which has no textview lookup.
            viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.cancellationpolicy, viewGroup, false);


        }

        // Every layout this method can inflate must contain a view with id close.
        ImageView imageview = viewInflated.findViewById(R.id.close);

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog stored in the field when the dialog was created; it is
                // assigned before the dialog is shown and before any tap can arrive.
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewInflated);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Initialize
        rootView = inflater.inflate(R.layout.aboutfragment, container, false);
        privacyPolicyView = rootView.findViewById(R.id.privacypolicy);
        termsView = rootView.findViewById(R.id.termsncondition);
        faqView = rootView.findViewById(R.id.faq);
        helpView = rootView.findViewById(R.id.help);
        versionView = rootView.findViewById(R.id.versionno);
        // Sets the host activity's title each time this view is created.
        getActivity().setTitle("About");

        //ClickListener
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(AboutFragment.this, 1);
            }
        });
        versionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows whatever text the version label currently holds.
                TastyToast.makeText(getActivity(), versionView.getText().toString(), TastyToast.LENGTH_SHORT, TastyToast.INFO);

            }
        });

        faqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(AboutFragment.this, 3);

            }
        });

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(AboutFragment.this, 4);

            }
        });

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(AboutFragment.this, 2);

            }
        });

        return rootView;
    }
}
