/*
 * Callback that hands a ticket's PNR, mobile number and ticket number to a listener.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

public interface HelpDeskAdptrClick {
    public void getvalues(String pnrNo,String mobile_no,String ticketno);
}
