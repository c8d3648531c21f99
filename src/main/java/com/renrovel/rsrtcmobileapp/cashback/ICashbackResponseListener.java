/*
 * Callbacks reporting a cashback availability check: a success response, a failure message, or an
 * error status code.
 */
package com.renrovel.rsrtcmobileapp.cashback;

public interface ICashbackResponseListener {

    public void cashbackAvailableSuccess(String response);

    public void cashbackAvailableFailed(String message);

    public void cashbackAvailablEerrorCode(String statuscode);

}
