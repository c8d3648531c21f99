// Stand-in for SpinKitView of the SpinKit library (com.github.ybq:Android-SpinKit, not served):
// an indeterminate spinner, the platform's ProgressBar.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
