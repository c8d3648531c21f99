/*
 * Receives seat-availability outcomes: the reply body on success, a failure message, or an HTTP
 * error code.
 */
package com.renrovel.rsrtcmobileapp.SeatLayouts;

public interface Iseatavailabilty {

    void availSeatseccuess(String body);

    void availSeatfailed(String message);

    void availErrorcode(String errorcode);
}
