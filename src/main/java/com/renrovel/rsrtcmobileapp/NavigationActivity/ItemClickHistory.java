/*
 * A click callback carrying a category, a transaction number and a transaction status.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

public interface ItemClickHistory {

    void Itemclick(String category,String txnNo,String txnStatus);
}
