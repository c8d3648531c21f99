/*
 * Callback carrying an item position and a string tag.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails;

public interface Clicklistener_boarding {
    public void getvalues(int pos, String getfrom);
}
