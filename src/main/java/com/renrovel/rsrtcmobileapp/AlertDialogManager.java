/*
 * Builds and shows Android alert dialogs with up to three buttons, and sends each click back to
 * the hosting activity through a listener callback. The constructor takes one context and treats
 * it as the Activity that owns the dialog and also as the AlertDialogListener that receives
 * clicks. The seven-argument showAlertDialog does all the work. The shorter overloads fill missing
 * button labels with empty strings and default cancelable to false. The caller's from code is
 * passed unchanged to every callback so one listener can tell dialogs apart, and the most recently
 * shown dialog stays in alertDialog.
 */
package com.renrovel.rsrtcmobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlertDialogManager {

    /**
     * Used to store alert dialog instance object
     */
    public AlertDialog alertDialog = null;

    /**
     * Used to call interface method implemented in activity
     */
    public AlertDialogListener listener;
    public Context context;
    /**
     * Same object as context, kept as an Activity because the dialog builder is given this
     * reference.
     */
    public Activity activity;


    /**
     * Callbacks for the dialog buttons, implemented by the hosting activity
     */
    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }

    /**
     * Constructor
     *
     * @param context : Activity context
     */
    public AlertDialogManager(Context context) {
        this.context = context;
        // Both casts throw ClassCastException unless the context is an Activity that also
        // implements AlertDialogListener, so this manager must be built from such an activity.
        this.activity = (Activity) context;
        listener = (AlertDialogListener) context;
    }

    /**
     * The title, message and each button label are added only when non-empty, so passing "" or
     * null leaves that part out; from is captured by the click handlers and handed back unchanged,
     * e.g. from=2 with the positive button clicked calls onPositiveClick(2) and then dismisses.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, final int from, boolean cancelable) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set title
        if (!TextUtils.isEmpty(title)) {
            alertDialogBuilder.setTitle(title);
        }

        // set message
        if (!TextUtils.isEmpty(message)) {
            alertDialogBuilder.setMessage(message);
        }

        // set positive button: Yes message
        if (!TextUtils.isEmpty(positiveButtonText))
            alertDialogBuilder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                // Each handler calls the listener first and then dismisses the dialog whose
                // button was clicked.
                public void onClick(DialogInterface dialog, int id) {
                    listener.onPositiveClick(from);
                    dialog.dismiss();
                }
            });
        // The neutral handler follows the same pattern: callback with from, then dismiss.
        if (!TextUtils.isEmpty(neutralButtonText))
            alertDialogBuilder.setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    listener.onNeutralClick(from);
                    dialog.dismiss();
                }
            });
        // set negative button: No message
        if (!TextUtils.isEmpty(negativeButtonText))
            alertDialogBuilder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    listener.onNegativeClick(from);
                    dialog.dismiss();
                }
            });

        // With cancelable false, back presses and touches outside do not close the dialog, so
        // pressing a button is the only way out.
        alertDialogBuilder.setCancelable(cancelable);

        // create alert dialog
        alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        // Disable Cancel button if it is empty.
        if (TextUtils.isEmpty(negativeButtonText))
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
    }

    /**
     * Positive button only; the caller chooses whether the dialog can be cancelled.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, final int from, boolean cancelable) {
        showAlertDialog(title, message, positiveButtonText, "", "", from, cancelable);
    }

    /**
     * Positive button only, and the dialog cannot be cancelled.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, final int from) {
        showAlertDialog(title, message, positiveButtonText, "", "", from, false);
    }

    /**
     * Positive and negative buttons, no neutral button, caller-chosen cancelable.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, String negativeButtonText, final int from, boolean cancelable) {
        showAlertDialog(title, message, positiveButtonText, negativeButtonText, "", from, cancelable);
    }

    /**
     * Positive and negative buttons, not cancelable.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, String negativeButtonText, final int from) {
        showAlertDialog(title, message, positiveButtonText, negativeButtonText, "", from, false);
    }

    /**
     * All three buttons, not cancelable.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, final int from) {
        showAlertDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText, from, false);
    }

}
