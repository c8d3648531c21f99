/*
 * Callbacks for a response body with its request parameters, or for failure messages.
 */
package com.renrovel.rsrtcmobileapp.TempBooking;

public interface ItempReponseListener {
    void fnSuccess(String responseBody,String requrestParams);
    void fnFailed(String msg);
    void fnErrorcode(String msg);
}
