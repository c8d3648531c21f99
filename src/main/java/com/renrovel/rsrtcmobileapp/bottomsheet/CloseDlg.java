/*
 * Callback for closing the guest dialog, given a mobile number or empty text.
 */
package com.renrovel.rsrtcmobileapp.bottomsheet;

public interface CloseDlg {
    void close(String mobile);
}
