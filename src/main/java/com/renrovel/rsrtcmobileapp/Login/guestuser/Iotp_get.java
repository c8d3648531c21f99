/*
 * Callback for OTP requests with three outcomes, each carrying a tag and a message.
 */
package com.renrovel.rsrtcmobileapp.Login.guestuser;

public interface Iotp_get {

    void success(String otp, String message);
    void error(String otp, String message);
    void failed(String otp, String message);

}
