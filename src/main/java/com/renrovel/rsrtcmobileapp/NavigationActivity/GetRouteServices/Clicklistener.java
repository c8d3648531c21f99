/*
 * Callback that passes a chosen list position, service id, bus type, date and stop code.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices;

public interface Clicklistener {
  void getvalues(int position,String getServiceid,String getbustype,String date,String stopcode);
}
