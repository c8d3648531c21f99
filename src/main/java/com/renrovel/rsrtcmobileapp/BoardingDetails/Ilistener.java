/*
 * Callback carrying chosen boarding and dropping codes, names, date and trip.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails;

public interface Ilistener {
    void boarding_droppingcode(String bcode, String bname, String dcode, String dname, String date, String trip);
}
