/*
 * Callbacks for the Paytm token request; the shown caller passes type 0 on success and 1 on
 * failure.
 */
package com.renrovel.rsrtcmobileapp.paytm;

public interface IPaytmGateway {

    public void fn_paytm_transtoken_success(int type, String response);

    public void fn_paytm_transtoken_errorcode(String errorcode);

    public void fn_paytm_transtoken_falied(int type, String response);
}
