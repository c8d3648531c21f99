/*
 * Callback receiving one ticket's text fields plus a ProgressBar.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

import android.widget.ProgressBar;

public interface ReopenInterface {
    void params(String pnr, String ticket, String mobile, String desc, String solu, ProgressBar progressBar);
}
