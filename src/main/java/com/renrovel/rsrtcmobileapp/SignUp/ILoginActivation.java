/*
 * Callback pair that SignUpReqResp.UserAuthorization uses to report OTP activation success or
 * failure.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

public interface ILoginActivation
{
   void Sucess_activation(String status, String Message);
   void Failed_activation(String status, String Message);

}
