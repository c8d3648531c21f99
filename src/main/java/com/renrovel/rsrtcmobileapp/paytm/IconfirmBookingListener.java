/*
 * Success and failure callbacks shared by booking confirmation and help-desk requests.
 */
package com.renrovel.rsrtcmobileapp.paytm;

public interface IconfirmBookingListener {

    public void fnBookingSuccess(String response);
    public void fnBookingFailed(String t);
}
