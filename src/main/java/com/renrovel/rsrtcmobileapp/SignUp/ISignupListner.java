/*
 * Callback pair through which SignUpReqResp.RegisterAPiCall reports the registration result as a
 * status letter and message.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

public interface ISignupListner
{

   void fnRegistersuccess(String status, String Message);
   void fnRegisterfailed(String status, String Message);

}
