/*
 * Shows a bottom sheet holding a close image, a Pinview and a CircleButton, and records the PIN
 * the user types. getInstance caches one dialog per Context, so callers passing the same Context
 * get the same dialog along with its entered state. The constructor runs create(), which inflates
 * the layout, routes close clicks to onClick, and attaches the Pinview listener that stores
 * enteredPin and shows it in a Toast. Closing only hides the dialog, so the cached object can be
 * shown again.
 */
package com.renrovel.rsrtcmobileapp.SignUp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import at.markushi.ui.CircleButton;

import com.renrovel.rsrtcmobileapp.R;
import com.goodiebag.pinview.Pinview;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MyBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private ImageView ivClose;
    @SuppressLint("StaticFieldLeak")
    private static MyBottomSheetDialog instance = null;
    public Pinview pinView;
    public CircleButton circleButton;
    /**
     * Null until the Pinview reports entered data; after that it holds the Pinview's value at that
     * moment.
     */
    public String enteredPin;

    public MyBottomSheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        create();
    }

    public static MyBottomSheetDialog getInstance(@NonNull Context context) {

        // Contexts are compared by reference, so a new Activity object gets a new dialog even for
        // the same screen.
        if (instance == null || instance.context != context) {
            instance = new MyBottomSheetDialog(context);
        }
        return instance;

    }

    @Override
    public void create() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout_otp, null);
        setContentView(view);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());

        BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
        ivClose = view.findViewById(R.id.closeimage);
        pinView = view.findViewById(R.id.pinview1);
        circleButton = view.findViewById(R.id.button);
        ivClose.setOnClickListener(this);


        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                enteredPin = pinview.getValue();
                Toast.makeText(getDialogContext(MyBottomSheetDialog.this), enteredPin, Toast.LENGTH_SHORT).show();

            }
        });

    }

    public static Context getDialogContext(MyBottomSheetDialog myBottomSheetDialog) {
        return myBottomSheetDialog.context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeimage) {
            hide();
        }
    }
}
