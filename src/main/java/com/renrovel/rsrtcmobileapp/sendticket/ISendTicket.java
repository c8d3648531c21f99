/*
 * Callbacks for a send-ticket call: success, failure or HTTP error.
 */
package com.renrovel.rsrtcmobileapp.sendticket;

public interface ISendTicket {

    public void sendTSuccess(String response);
    public void sendTFailed(String response);
    public void sendTerror(String error);
}
