// Stand-in for the R class of FabulousFilter (com.allattentionhere:fabulousfilter, not served):
// the library's R carries the material library's ids, and the app reads snackbar_text from it.
package com.allattentionhere.fabulousfilter;

public final class R {
    public static final class id {
        public static final int snackbar_text = com.google.android.material.R.id.snackbar_text;
    }
}
