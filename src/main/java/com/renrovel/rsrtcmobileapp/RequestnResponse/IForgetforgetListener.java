/*
 * Receives forgot-password results; ForgetReqNResp passes "get" or "post" as the first argument.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

public interface IForgetforgetListener {
   void fn_forgetsuccess(String tag ,String Response);
   void fn_forgetfalied(String reqtype,String ErrorMsg);
   void fn_forgeterrorcode(String reqtype,String ErrorCode);
}
