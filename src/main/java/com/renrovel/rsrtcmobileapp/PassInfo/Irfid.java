/*
 * Callbacks through which RfidRequestNResponse reports success, network failure or HTTP error
 * codes.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

public interface Irfid {
    public void Rfidsuccess(String msg);
    public void Rfidfailed(String msg);
    public void Rfiderror(String msg);
}
