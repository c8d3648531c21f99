/*
 * Login callbacks: success gets a token, a number, a progress view and two dialogs; failure gets a
 * message, a code and a view.
 */
package com.renrovel.rsrtcmobileapp;

import androidx.appcompat.app.AlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;

public interface ILoginResponseListner {
    void fnloginsuccess(String token1, String emlNo, SpinKitView p_bar, AlertDialog enterPassDailog, AlertDialog passExpiryDialog);
    void fnloginfalied(String msg, String errorCode, SpinKitView pBar);
    void errorcode(String error_cd);



}
