/*
 * Callback that receives a chosen day as a formatted date string.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Calender;

public interface Icalenderdata {
    void ondate(String date);
}
