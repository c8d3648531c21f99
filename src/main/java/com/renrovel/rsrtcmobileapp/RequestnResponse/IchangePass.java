/*
 * Receives change-password results; ForgetReqNResp.ChangePass passes an empty first argument.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

public interface IchangePass {
   void fn_changepass_success(String tag ,String Response);
   void fn_changepass_falied(String reqtype,String ErrorMsg);
   void fn_changepass_errorcode(String reqtype,String ErrorCode);
}
