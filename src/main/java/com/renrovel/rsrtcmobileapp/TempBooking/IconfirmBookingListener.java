/*
 * Callbacks that receive either a request's response body or a failure message.
 */
package com.renrovel.rsrtcmobileapp.TempBooking;

public interface IconfirmBookingListener {
    void fnBookingSuccess(String response);
    void fnBookingFailed(String message);
}
