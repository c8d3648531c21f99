/*
 * A callback receiving a recent search's stop codes, stop names and date when it is clicked.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

public interface IrecentsearchClick {
    void Recentclick(String fromstopcode, String tostopcode, String fromstopname, String tostopname, String date);
}
