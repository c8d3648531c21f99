/*
 * A callback with three outcomes: a success response, a failure message, or an error code.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

public interface ICancelInterface {
    void success(String response);
    void Failed(String msg);
    void Errorcode(String errorcode);
}
