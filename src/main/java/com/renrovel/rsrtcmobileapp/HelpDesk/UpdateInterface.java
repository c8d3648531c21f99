/*
 * Called by the adapter with a PNR, typed text and status WIP or RESOLVED.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

public interface UpdateInterface {

    void updateparams(String pnr, String desc,String status);
}
