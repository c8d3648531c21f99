/*
 * Inflates the layout chosen for the type, puts the message into its toastMessage view and shows
 * it at once as a custom toast. The toast is returned so the caller can cancel it.
 */
package com.renrovel.rsrtcmobileapp.tasty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.R;

/**
 * A toast in one of six looks (its layout per type), shown at once.
 */
public class TastyToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    /** Shows the message and returns the shown toast. */
    public static Toast makeText(Context context, String msg, int length, int type) {
        int layout;
        // Any type without its own case, DEFAULT included, gets the default layout, e.g. 0 or 7.
        switch (type) {
            case SUCCESS: layout = R.layout.success_toast_layout; break;
            case WARNING: layout = R.layout.warning_toast_layout; break;
            case ERROR: layout = R.layout.error_toast_layout; break;
            case INFO: layout = R.layout.info_toast_layout; break;
            case CONFUSING: layout = R.layout.confusing_toast_layout; break;
            default: layout = R.layout.default_toast_layout; break;
        }
        // Every layout above needs a TextView with id toastMessage, or the next line throws a
        // NullPointerException.
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        ((TextView) view.findViewById(R.id.toastMessage)).setText(msg);
        Toast toast = new Toast(context);
        // Only LENGTH_LONG gives a long toast; any other value is short.
        toast.setDuration(length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }
}
