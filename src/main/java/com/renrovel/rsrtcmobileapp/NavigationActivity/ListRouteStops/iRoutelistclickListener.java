/*
 * Callback through which a stop list reports a tapped stop's position, name and code.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops;

public interface iRoutelistclickListener
{
     void onItemclick(int position, String Name, String Code);
}
