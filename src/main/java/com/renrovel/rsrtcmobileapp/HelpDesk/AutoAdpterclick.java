/*
 * Callback that AutoMyAdapter calls with a tapped row's ticket number, PNR and mobile.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

public interface AutoAdpterclick {
     public void Autoclickdata(String ticketNo,String pnr,String mobile);
}
