package com.drabedex.mpos_integration.baseActivity;

import android.app.Activity;

/**
 * The payment part's own launcher entry; ActivitySwipe disables it once a caller starts a
 * transaction.
 */
public class MainActivity extends Activity {
}
