/*
 * Callback for a bottom-sheet tap, given the control's name and the progress bar.
 */
package com.renrovel.rsrtcmobileapp.bottomsheet;

import android.widget.ProgressBar;

public interface ClickedBottom {
    void clicked(String type, ProgressBar progressBar);
}
